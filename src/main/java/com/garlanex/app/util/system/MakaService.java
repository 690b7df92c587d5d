/*
 * Bound-only service whose binder returns the service instance itself, so clients in the same
 * process can call it directly.
 */
package com.garlanex.app.util.system;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MakaService extends Service {

    private final LocalBind bind = new LocalBind();

    class LocalBind extends Binder {
        MakaService getServer() {
            return MakaService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return bind;
    }
}
