package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the chat-app SDK's reply handler (the callback screen implements it).
 */
public interface IWXAPIEventHandler {
    void onResp(SendAuth.Resp resp);
}
