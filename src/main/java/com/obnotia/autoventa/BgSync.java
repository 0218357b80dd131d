/*
 * Started service that runs a sync in a repeating cycle. The first run comes 120 seconds after
 * creation, and each run schedules the next after the interval SyncBO reports, until the service
 * is destroyed.
 */
package com.obnotia.autoventa;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.obnotia.autoventa.BO.SyncBO;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;

public class BgSync extends Service {
    /**
     * Bound to the looper of the thread that creates the service, the main thread, so each sync
     * runs there.
     */
    Handler handler = new Handler();
    Runnable Run1 = new Runnable() {
        @Override
        public void run() {
            SyncBO sb = new SyncBO();
            vConfigParam cp = new vConfigParamMO().getConfigParam(BgSync.this.getApplicationContext());
            sb.trySync(BgSync.this.getApplicationContext(), cp);
            // The interval is in seconds, so 300 becomes 300000 ms. If trySync throws, this line
            // is never reached and the cycle stops.
            handler.postDelayed(BgSync.this.Run1, sb.getIntervaloSync() * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        try {
            this.handler.postDelayed(this.Run1, 120000L);
        } catch (Exception e) {
            Log.d("Service", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending run so no sync fires after the service is destroyed.
        this.handler.removeCallbacks(this.Run1);
        super.onDestroy();
    }
}
