/*
 * Binds an activity to MakaService and passes the service instance to a subclass callback once the
 * connection is up. Call start with the service class, wait for onService, then call stop to
 * unbind. The bound flag makes stop a no-op before the connection arrives and on a second call.
 */
package com.garlanex.app.util.system;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServerConnection implements ServiceConnection {
    private MakaService server = null;
    private boolean bound = false;
    private Activity activity = null;

    /**
     * 构造方法
     *
     * @param activity
     */
    public ServerConnection(Activity activity) {
        this.activity = activity;
    }

    /**
     * 绑定该服务
     *
     * @param serviceClass
     */
    public void start(Class<?> serviceClass) {
        activity.bindService(new Intent(activity, serviceClass), this, Context.BIND_AUTO_CREATE);
    }

    public void stop() {
        if (bound) {
            activity.unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast holds only for a binder from MakaService in this process; any other service
        // class given to start fails here.
        server = ((MakaService.LocalBind) binder).getServer();
        onService(server);
        // bound is set after the callback, so a stop call inside onService does not unbind.
        bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared; server keeps the last instance.
        bound = false;
    }

    /**
     * 服务连接后的回调
     *
     * @param server
     */
    public abstract void onService(MakaService server);
}
