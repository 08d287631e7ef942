/*
 * Sends printer commands as RequestData events on the default EventBus and turns the asynchronous
 * PrinterResultEntity replies into blocking calls. Each synchronized query creates a one-count
 * latch, posts its request, waits on the latch, then clears it. onEventBackgroundThread stores the
 * reply's status in printState and releases the latch. Because the methods are synchronized, only
 * one request waits at a time, and a reply that arrives while no latch is set is discarded. The
 * constructor registers the instance so that replies reach the handler.
 */
package com.dorvovan.oaf.api;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.printer.Printer;
import com.dorvovan.oaf.api.printer.PrinterResultEntity;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

public class PrinterImpl implements Printer {

    /**
     * Status of the latest accepted reply. It starts at -1 and is never reset, so each call
     * returns whatever the last reply set.
     */
    private int printState = -1;
    /**
     * Non-null only while a synchronized call is waiting; the handler uses it to tell whether a
     * reply is expected.
     */
    private CountDownLatch latch;


    public PrinterImpl() {
        LogUtils.debug("PrinterImpl().");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public synchronized int getState() {
        // the latch is created before sending so that an early response is not lost
        latch = new CountDownLatch(1);
        sendRequest(PackageUtils.CMD_27_73, new byte[] {});
        // await has no timeout, so the call returns only when a reply arrives or the thread is
        // interrupted; on interrupt the method returns printState as it stands, possibly from an
        // earlier reply.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Clearing the latch makes the handler ignore replies that arrive between calls.
        latch = null;
        return printState;
    }

    @Override
    public synchronized int setSpaceLine(int line) {
        latch = new CountDownLatch(1);
        sendRequest(PackageUtils.CMD_27_83, new byte[] {});
        try {

            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        latch = null;
        return printState;
    }

    @Override
    public synchronized int getConcentration(int flag) {
        latch = new CountDownLatch(1);
        sendRequest(PackageUtils.CMD_27_83_B, new byte[] {});
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        latch = null;
        return printState;
    }

    @Override
    public synchronized int getPrintMode() {
        latch = new CountDownLatch(1);
        sendRequest(PackageUtils.CMD_27_M47, new byte[0]);
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        latch = null;
        return printState;
    }

    @Override
    public synchronized int getPaperLength() {
        latch = new CountDownLatch(1);
        sendRequest(PackageUtils.CMD_27_71, new byte[] {});
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        latch = null;
        return printState;
    }


    @Override
    public synchronized int printText(String msg) {
        // Null or empty text returns -1 and sends nothing.
        if (TextUtils.isEmpty(msg)) {
            return -1;
        }

        // The payload is a two-byte length followed by the text bytes; a 5-byte message becomes 7
        // bytes, with the two bytes of intToTwoBytes(5) first.
        byte[] cmdData = ByteUtils.stringToBytes(msg);
        int len = cmdData.length;
        byte[] lenBuf = ByteUtils.intToTwoBytes(len);
        byte[] addCmd = new byte[len + 2];
        addCmd[0] = lenBuf[0];
        addCmd[1] = lenBuf[1];
        System.arraycopy(cmdData, 0, addCmd, 2, len);
        latch = new CountDownLatch(1);
        sendRequest(PackageUtils.CMD_27_M44, addCmd);
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        latch = null;
        return printState;
    }



    /**
     * Posts without setting a latch, so this call does not wait, and its reply is dropped unless
     * another call is waiting.
     */
    @Override
    public void setPrintParam(int linePrintMode, int linePrintGranularity) {
        sendRequest(PackageUtils.CMD_27_70, new byte[]{});
    }


    private void sendRequest(byte[] cmd, byte[] addData) {
        EventBus.getDefault().post(new RequestData(cmd, addData));
    }


    /**
     * EventBus calls this on a background thread, so it can release a caller that is blocked in
     * await.
     */
    public void onEventBackgroundThread(PrinterResultEntity printResultEntity) {
        if (printResultEntity == null) {
            return;
        }
        // Reads the field once into a local, so the handler still holds a valid latch if the
        // waiting thread sets the field to null in the meantime.
        CountDownLatch waiting = latch;
        if( waiting == null){
            return;
        }
        // The status is written before countDown, and the latch guarantees that the woken thread
        // sees this value.
        printState = printResultEntity.getStatus();
        waiting.countDown();
        LogUtils.debug("onReceive print state:{}", printState);
    }
}
