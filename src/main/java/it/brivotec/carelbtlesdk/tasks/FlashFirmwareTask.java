/*
 * Runs a firmware flash on a background thread. It holds a partial wake lock, runs a handshake
 * with the listener's device, and streams the listener's selected firmware only when the handshake
 * returns 1010. Any other handshake result, or an interrupted call, sets the flash status to
 * false.
 */
package it.brivotec.carelbtlesdk.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import it.brivotec.carelbtlesdk.carelblediscover.BrivotecBLEStatusListener;

public class FlashFirmwareTask extends AsyncTask<Void, Void, Void> {
    private BrivotecBLEStatusListener brivotecBLEStatusListener = null;

    public FlashFirmwareTask(BrivotecBLEStatusListener brivotecBLEStatusListener) {
        this.brivotecBLEStatusListener = brivotecBLEStatusListener;
    }

    @Override
    protected Void doInBackground(Void... voidIn) {
        // With no listener there is no context, so no wake lock is taken and no flash status is
        // set.
        if (brivotecBLEStatusListener == null)
            return null;
        PowerManager powerManager = (PowerManager) brivotecBLEStatusListener.getContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = null;
        // If the wake lock cannot be obtained, this is only logged and the flash still goes ahead.
        // The null check in finally then skips the release.
        try {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BRIVOTEC_BLE_DEMO:wakelock");
            wakeLock.acquire();
        } catch (Exception e) {
            Log.i("BRIVOTEC_BLE_DEMO:wakelock", "Can't add wakelock to the device");
        }
        try {
            // 1010 = handshake answered by the bootloader
            if (brivotecBLEStatusListener.getDevice().handShake(brivotecBLEStatusListener, 5000) == 1010) {
                // The status is set to true before flashing starts, so the listener sees it for
                // the whole transfer.
                brivotecBLEStatusListener.setFWFlashStatus(true);
                brivotecBLEStatusListener.getDevice().flashFirmware(brivotecBLEStatusListener.getSelectedFirmware(), brivotecBLEStatusListener,5000);
            }
            else
                brivotecBLEStatusListener.setFWFlashStatus(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
            brivotecBLEStatusListener.setFWFlashStatus(false);
        } finally {
            // released however the flash ended
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
        }
        return null;
    }
}
