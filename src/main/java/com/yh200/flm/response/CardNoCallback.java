/*
 * Handles a card-number result. It runs a CardNoTask on a new single-thread executor and waits up
 * to three seconds for a hex string. It then decodes the string to bytes and checks the checksum.
 * For frames whose byte at index 3 is 0x0c, it passes the parsed payload to the delegate as a card
 * number. A missing string or an unparsable payload goes to the delegate's onError instead.
 */
package com.yh200.flm.response;

import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.bluetooth.BluetoothPosManager;
import com.yh200.flm.callback.ResultCallback;
import com.yh200.flm.core.session.CommandSession;
import com.yh200.flm.yhEnum.YHENUMError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class CardNoCallback implements ResultCallback {
    private ResponseDispatcher dispatcher;
    private CommandSession session;
    private IYHPosManagerDelegate delegate;

    CardNoCallback(ResponseDispatcher dispatcher,
                   CommandSession session,
                   IYHPosManagerDelegate delegate) {
        this.dispatcher = dispatcher;
        this.session = session;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(String result) {
        // Without a session, the result is ignored and no delegate method is called.
        if (session != null) {
            String hexString = null;
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            FutureTask<String> stringFutureTask = new FutureTask<String>(new CardNoTask(this, result));
            singleThreadExecutor.execute(stringFutureTask);
            try {
                // Waits at most 3000 ms; a timeout, interruption or task failure leaves hexString
                // null, which is reported below as no card number.
                hexString = stringFutureTask.get(3000l, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            } finally {
                // Cancelling with interruption and shutting down lets the executor thread created
                // for this call finish.
                stringFutureTask.cancel(true);
                singleThreadExecutor.shutdown();
            }


            if (hexString == null) {
                delegate.onError(YHENUMError.YHErrorTypeNullCardNo.getValue(), "无卡号");
                return;
            }
            byte[] bytes = BluetoothPosManager.hexToBytes(hexString);
            boolean verifyCheck = BluetoothPosManager.verifyChecksum(bytes);
            // A frame that fails the checksum, or carries another command code, produces no
            // delegate callback.
            if (verifyCheck) {

                byte commandCode = bytes[3];

                if (commandCode == 0x0c) {

                    // The payload starts at index 5 and leaves out the last two bytes; a 20-byte
                    // frame gives 13 bytes, copied from indices 5 to 17.
                    byte[] responseDatas = new byte[bytes.length - 7];
                    System.arraycopy(bytes, 5, responseDatas, 0, responseDatas.length);

                    String resultCN = BluetoothPosManager.parseResult(responseDatas);

                    if (resultCN != null) {
                        delegate.onCardNumber(resultCN);
                    } else {
                        delegate.onError(YHENUMError.YHErrorTypeNullCardNo.getValue(), "无卡号");
                    }

                }
            }
        }
    }
}
