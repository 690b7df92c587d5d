/*
 * Callback for a loaded HomeNotice; it has no error method.
 */
package com.garlanex.app.mission.home;

import com.garlanex.app.model.homepage.HomeNotice;

/**
 * 获取通知栏内容的回调
 */

public interface HomeNoticeCallback {
    void onGetNoticeSuccess(HomeNotice homeNotice);
}
