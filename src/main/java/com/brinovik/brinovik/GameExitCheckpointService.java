/*
 * Background service that only saves the last game checkpoint when the app's task is removed, then
 * stops itself; it is not restarted after being killed and refuses binding.
 */
package com.brinovik.brinovik;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class GameExitCheckpointService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        GameLog.e("task removed");
        GameView.writeLastCheckpoint();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
