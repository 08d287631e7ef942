/*
 * Runs a firmware update over an existing GATT connection by driving an external OTA updater and
 * reporting to listeners through OtaEvent.OtaResult events. startUpdate checks the file, the
 * connection and the service, then registers for bus events and starts the updater. From then on,
 * incoming 6- or 8-byte reads and write completions are forwarded to the updater on the main
 * thread. A background thread polls progress every 300 ms until the shared finished flag is set by
 * completion, error or disconnect, and then unregisters from the bus.
 */
package oaf.datahub.ble;

import android.bluetooth.BluetoothGatt;

import com.quintic.libota.BluetoothLeInterface;
import com.quintic.libota.bleGlobalVariables;
import com.quintic.libota.otaManager;

import de.greenrobot.event.EventBus;

import java.io.File;

import oaf.datahub.protocol.OtaEvent;

import org.scf4a.Event;
import org.scf4a.EventRead;
import org.scf4a.EventWrite;

public class OtaController {

    private otaManager updater = new otaManager();
    private BluetoothGatt gatt;
    /**
     * Eagerly created single instance, returned by getInstance.
     */
    private static OtaController instance = new OtaController();
    /**
     * Shared between the main-thread event handlers and the polling thread; setting it true makes
     * the poller leave its loop after the current pass.
     */
    boolean finished = true;
    /**
     * Progress polling thread.
     */
    Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            int[] progData = new int[8];
            while (!finished) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Progress is read only while the thread is not flagged as interrupted.
                if (!Thread.currentThread().isInterrupted()) {
                    if (updater.a(progData) == bleGlobalVariables.b.OTA_RESULT_SUCCESS) {
                        if (progData == null || progData.length <= 3)
                            continue;
                        // The first three entries of the progress array are taken as percentage,
                        // retry count and result.
                        int percentage = progData[0];
                        int retryCount = progData[1];
                        int result = progData[2];
                        OtaEvent.ProgressInfo progressInfo = new OtaEvent.ProgressInfo(percentage, retryCount, result);
                        if (percentage < 100) {
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING, progressInfo));
                        } else if (percentage >= 100) {
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING, progressInfo));
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_SUCCESS, progressInfo));
                            updater.b();
                            finished = true;
                        }
                    } else {
                        // Any non-success result from the progress call ends the update with
                        // ERR_OTHER.
                        EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_OTHER, null));
                        updater.b();
                        finished = true;
                    }
                }
            }

            // Reached only once the loop exits, so bus events keep reaching the updater for the
            // whole update.
            unregisterEventBus();
        }
    };

    public static OtaController getInstance() {
        return instance;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void startUpdate(String filePath) {
        File firmwareFile = new File(filePath);
        //check the file
        if (!firmwareFile.exists()) {
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_FILE_NOT_EXIST, null));
            return;
        }
        //check whether connect to the device
        if (gatt == null) {
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_NOT_CONNECT, null));
            return;
        }
        //check whether supporting ota function
        if (!hasService()) {
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_NOT_SUPPORT_OTA, null));
            return;
        }
        //init updater
        OtaGattInterface attachedBle = new OtaGattInterface();
        attachedBle.a(gatt);
        // Registered before the updater starts, so the read and write handlers below forward
        // events as soon as it runs.
        registerEventBus();
        finished = false;
        if (updater.a(filePath, attachedBle) == bleGlobalVariables.b.OTA_RESULT_SUCCESS) {
            startProgressThread();
        } else {
            // If the updater does not start, the flag and the registration are undone and
            // ERR_OTHER is posted.
            finished = true;
            unregisterEventBus();
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_OTHER, null));
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void onEventMainThread(OtaEvent.OtaUpdateEvent event) {
        if (event == null || event.getFilePath() == null)
            return;
        String filePath = event.getFilePath();
        startUpdate(filePath);
    }

    public void onEventMainThread(Event.Disconnected event) {
        Event.ErrorCode type = event.a();
        // Only a device disconnect stops the update; other disconnect codes are ignored.
        if (type.equals(Event.ErrorCode.DeviceDisConnected)) {
            finished = true;
            if (updater != null) {
                updater.b();
                unregisterEventBus();
            }
            gatt = null;
        }
    }

    public void onEventMainThread(final EventRead.L0ReadDone L0ReadDone) {
        if (L0ReadDone != null) {
            byte[] data = L0ReadDone.a().clone();
            // Only 6- and 8-byte reads are passed to the updater; other sizes are dropped.
            if (data != null && (data.length == 8 || data.length == 6))
                updater.a(data);
        }
    }

    public void onEventMainThread(EventWrite.L0WriteDone success) {
        if (updater != null)
            updater.a();
    }

    private class OtaGattInterface extends BluetoothLeInterface {
        @Override
        public boolean a(BluetoothGatt gatt) {
            return super.a(gatt);
        }

    }

    private boolean hasService() {
        return gatt != null && gatt.getService(bleGlobalVariables.g) != null;
    }

    private void startProgressThread() {
        finished = false;
        new Thread(progressPoller).start();
    }
}
