package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the social sign-in and share service (the messenger and microblog apps can't be had
 * here). signIn answers as the partner app does once the user agrees: on the main thread, with an
 * account made from the platform alone, so the same platform always gives the same account. share
 * keeps what would be posted in {@link #SHARED}, newest last.
 */
public final class SocialSdk {

    public static final List<Post> SHARED = new ArrayList<Post>();

    public interface Listener {
        void onComplete(SHARE_MEDIA platform, Map<String, String> data);
    }

    /** One post that would have gone to a platform. */
    public static class Post {
        public SHARE_MEDIA platform;
        public String title;
        public String text;
        public String url;
    }

    /**
     * activity is never used and the listener only ever hears success; the partner apps can also
     * end a sign-in with an error or a cancel, which never happens here.
     */
    public void signIn(Activity activity, final SHARE_MEDIA platform, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String name = platform.name().toLowerCase(Locale.US);
                Map<String, String> data = new HashMap<String, String>();
                data.put("uid", name + "-uid-1001");
                data.put("openid", name + "-uid-1001");
                data.put("screen_name", name + " user");
                data.put("profile_image_url", "http://img1.picture-host.example/avatar/" + name + ".png");
                listener.onComplete(platform, data);
            }
        });
    }

    /** The partner app's activity result; the stand-in has already answered in signIn. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void share(Activity activity, SHARE_MEDIA platform, String title, String text, String url) {
        Post post = new Post();
        post.platform = platform;
        post.title = title;
        post.text = text;
        post.url = url;
        SHARED.add(post);
    }
}
