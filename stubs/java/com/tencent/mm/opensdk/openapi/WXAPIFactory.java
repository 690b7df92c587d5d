package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the chat-app SDK (the chat app can't be had here). sendReq does what the chat app
 * does once the user agrees to sign in: it opens the app's callback screen (the manifest's
 * ".wxapi.WXEntryActivity") with the reply in the Intent; handleIntent hands that reply to the
 * screen. The sign-in code is fixed, so the chat platform's stand-in endpoints give the same
 * account each time.
 */
public class WXAPIFactory {

    public static final String CODE = "chat-code-1001";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_ERR = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(SendAuth.Req req) {
                try {
                    for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_ACTIVITIES).activities) {
                        if (a.name.endsWith(".wxapi.WXEntryActivity")) {
                            Intent intent = new Intent().setClassName(context, a.name)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(EXTRA_CODE, CODE).putExtra(EXTRA_STATE, req.state)
                                    .putExtra(EXTRA_ERR, SendAuth.Resp.ERR_OK);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR, -1);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
