/*
 * Decodes the terminal's replies during a card read and turns them into delegate calls. The reply
 * string goes through a one-thread executor with a 3-second limit, is converted to bytes and
 * checksum-checked. Byte 3 then picks the branch: 0x0a sends card data, 0x08 finishes, 0x09
 * carries a status or an error message, and 0x04 can report a payment-type error.
 */
package com.yh200.flm.response;

import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.bluetooth.BluetoothPosManager;
import com.yh200.flm.callback.ResultCallback;
import com.yh200.flm.core.session.CommandSession;
import com.yh200.flm.yhEnum.YHENUMError;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Set on the session by ResponseDispatcher.sendReadCard before the read command is written.
 */
final class CardReadCallback implements ResultCallback {
    private ResponseDispatcher dispatcher;
    private CommandSession session;
    private IYHPosManagerDelegate delegate;

    CardReadCallback(ResponseDispatcher dispatcher,
                     CommandSession session, IYHPosManagerDelegate delegate) {
        this.dispatcher = dispatcher;
        this.session = session;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(String result) {
        if (session != null) {
            String hexString = null;
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            FutureTask<String> stringFutureTask = new FutureTask<String>(new CardReadTask(this, result));
            singleThreadExecutor.execute(stringFutureTask);

            try {
                // Waits up to 3000 ms; a timeout, interruption or task failure is printed and
                // leaves hexString null.
                hexString = stringFutureTask.get(3000l, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            } finally {
                // finally cancels the task and shuts down the single-thread executor, so its
                // worker thread ends in every case.
                stringFutureTask.cancel(true);
                singleThreadExecutor.shutdown();
            }

            byte[] bytes = BluetoothPosManager.hexToBytes(hexString);
            boolean verifyCheck = BluetoothPosManager.verifyChecksum(bytes);
            // Frames that fail the checksum are dropped without any delegate call.
            if (verifyCheck) {

                byte commandCode = bytes[3];

                if (commandCode == 0x0a) {

                    // The payload is bytes 5 through length-3, dropping the 5-byte header and the
                    // 2 trailing bytes.
                    byte[] responseDatas = new byte[bytes.length - 7];
                    System.arraycopy(bytes, 5, responseDatas, 0, responseDatas.length);

                    // The parsed map is read by the keys txtPan, encSN and data; a missing key
                    // passes null for that argument.
                    Map<String, String> dict = BluetoothPosManager.parseResponseData(responseDatas);

                    String txtPan = dict.get("txtPan");
                    String encSN = dict.get("encSN");
                    String data = dict.get("data");

                    delegate.onCardData(txtPan, encSN, data);

                } else if (commandCode == 0x08) {
                    delegate.onFinished();
                } else if (commandCode == 0x09) {
                    String msg = null;
                    byte[] responseDatas = new byte[bytes.length - 7];
                    System.arraycopy(bytes, 5, responseDatas, 0, responseDatas.length);

                    // In a 0x09 frame, payload byte 3 is a status: 0x00 and 0x01 both finish the
                    // read, 0x03 carries a message, and any other value does nothing.
                    byte cmd = responseDatas[3];
                    if (cmd == 0x00) {
                        delegate.onFinished();
                        return;
                    } else if (cmd == 0x01) {
                        delegate.onFinished();
                        return;
                    } else if (cmd == 0x03) {

                        // The message needs at least 7 payload bytes, since its length sits in
                        // bytes 5 and 6 and the text starts at 7.
                        if (responseDatas.length < 7) {
                            return;
                        }
                        byte len1 = responseDatas[5];
                        byte len2 = responseDatas[6];
                        // This is a big-endian 16-bit length, so bytes 0x01 and 0x02 give 258.
                        // Masking with 0xff stops bytes above 0x7f from sign-extending.
                        int len = (len1 & 0xff) << 8 | (len2 & 0xff);
                        // A length longer than the bytes after index 7 ends handling with no
                        // delegate call.
                        if (len > responseDatas.length - 7) {
                            return;
                        }

                        byte[] datas = new byte[len];
                        System.arraycopy(responseDatas, 7, datas, 0, datas.length);


                        try {
                            // The text is decoded as GBK. If that charset were unsupported, msg
                            // would stay null and onError would still fire with it.
                            msg = new String(datas, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        delegate.onError(YHENUMError.YHErrorTypeUnknown.getValue(), msg);
                    }
                } else if (commandCode == 0x04) {
                    String msg = null;
                    byte[] responseDatas = new byte[bytes.length - 7];
                    System.arraycopy(bytes, 5, responseDatas, 0, responseDatas.length);

                    // Only payload status 0x00 on a 0x04 frame is reported; other values are
                    // ignored.
                    byte cmd = responseDatas[3];
                    if (cmd == 0x00) {
                        msg = "消费类型错误!";
                        delegate.onError(YHENUMError.YHErrorTypeUnknown.getValue(), msg);
                    }
                }

            }
        }
    }
}
