package standin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the chat-app sign-in (the chat app can't be had here). signIn does what the chat app
 * does once the user agrees: it opens the app's callback screen (the manifest's ".wxapi.WXEntryActivity")
 * with the reply in the Intent; handleReply hands that reply to the screen. The sign-in code is fixed,
 * so the chat platform's stand-in endpoints give the same account each time.
 */
public final class ChatAppSdk {

    public static final String CODE = "chat-code-1001";
    public static final int OK = 0;
    private static final String EXTRA_CODE = "standin.chat.code";
    private static final String EXTRA_STATE = "standin.chat.state";
    private static final String EXTRA_ERROR = "standin.chat.error";

    private ChatAppSdk() {
    }

    /** What the callback screen gets back from the chat app. */
    public static class Reply {
        public int error;
        public String code;
        public String state;
    }

    public interface Callback {
        void onReply(Reply reply);
    }

    /**
     * scope is never read, so every request gets the same grant, and an error is never sent back,
     * while the chat app replies with an error code when the user declines.
     */
    public static boolean signIn(Context context, String scope, String state) {
        try {
            for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                if (a.name.endsWith(".wxapi.WXEntryActivity")) {
                    Intent intent = new Intent().setClassName(context, a.name)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(EXTRA_CODE, CODE).putExtra(EXTRA_STATE, state)
                            .putExtra(EXTRA_ERROR, OK);
                    context.startActivity(intent);
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean handleReply(Intent intent, Callback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR)) {
            return false;
        }
        Reply reply = new Reply();
        reply.error = intent.getIntExtra(EXTRA_ERROR, -1);
        reply.code = intent.getStringExtra(EXTRA_CODE);
        reply.state = intent.getStringExtra(EXTRA_STATE);
        callback.onReply(reply);
        return true;
    }
}
