/*
 * Handles the reply to a print command. After the same 3-second executor round trip as the other
 * callbacks, it decodes the reply and checks its checksum. When byte 3 is 0x05, it writes the
 * payload as hex to standard output and reports onFinished to the delegate.
 */
package com.yh200.flm.response;

import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.bluetooth.BluetoothPosManager;
import com.yh200.flm.callback.ResultCallback;
import com.yh200.flm.core.session.CommandSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Registered on the session by ResponseDispatcher.sendPrintInfo before the print command is
 * written.
 */
final class PrintCallback implements ResultCallback {
    private ResponseDispatcher dispatcher;
    private CommandSession session;
    private IYHPosManagerDelegate delegate;

    PrintCallback(ResponseDispatcher dispatcher,
                  CommandSession session, IYHPosManagerDelegate delegate) {
        this.dispatcher = dispatcher;
        this.session = session;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(String result) {
        if (session != null) {
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            FutureTask<String> stringFutureTask = new FutureTask<String>(new PrintTask(this, result));
            singleThreadExecutor.execute(stringFutureTask);
            try {
                // The task's value is not kept; this wait, up to 3000 ms, only delays the parsing
                // below.
                stringFutureTask.get(3000l, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            } finally {
                stringFutureTask.cancel(true);
                singleThreadExecutor.shutdown();
            }

            // Decoding works on the result argument directly, so the outcome of the wait above has
            // no effect on what is parsed.
            byte[] bytes = BluetoothPosManager.hexToBytes(result);
            boolean verifyCheck = BluetoothPosManager.verifyChecksum(bytes);
            if (verifyCheck) {

                byte commandCode = bytes[3];

                if (commandCode == 0x05) {

                    // The payload runs from byte 5 up to, but not including, the last 2 bytes; a
                    // 7-byte frame gives an empty payload.
                    byte[] responseDatas = new byte[bytes.length - 7];
                    System.arraycopy(bytes, 5, responseDatas, 0, responseDatas.length);
                    System.out.println(BluetoothPosManager.bytesToHex(responseDatas));
                    delegate.onFinished();

                }
            }
        }
    }
}
