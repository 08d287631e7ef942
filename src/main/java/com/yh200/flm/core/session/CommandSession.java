package com.yh200.flm.core.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.bluetooth.BluetoothPosManager;
import com.yh200.flm.callback.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 与刷卡器的命令会话：经蓝牙串口(SPP)连接，读出刷卡器回的每一帧
 * (0x02 | 长度2字节 | 命令 | 0x01 | 数据 | 0x03 | 校验和)，以16进制交给当前命令的回调。
 * 连接成功向 handler 发 3，连接失败发 -1。
 */
public class CommandSession {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private Handler handler;
    private IYHPosManagerDelegate delegate;
    private volatile ResultCallback callback;
    private volatile BluetoothSocket socket;
    private volatile OutputStream out;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setDelegate(IYHPosManagerDelegate delegate) {
        this.delegate = delegate;
    }

    /** 收到下一帧时回调 **/
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /** 可以发送命令 **/
    public boolean isReady() {
        return out != null && isConnected();
    }

    public void connect(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP);
                    s.connect();
                    socket = s;
                    out = s.getOutputStream();
                    if (handler != null) handler.sendEmptyMessage(3);
                    read(s.getInputStream());
                } catch (IOException | SecurityException e) {
                    close();
                    if (handler != null) handler.sendEmptyMessage(-1);
                }
            }
        }, "yh200-session").start();
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    private void read(InputStream in) throws IOException {
        while (true) {
            int head = in.read();
            if (head < 0) break;
            if (head != 0x02) continue;
            int hi = in.read(), lo = in.read();
            if (lo < 0) break;
            int len = (hi << 8) | lo;
            byte[] frame = new byte[3 + len + 2];
            frame[0] = 0x02;
            frame[1] = (byte) hi;
            frame[2] = (byte) lo;
            for (int i = 3; i < frame.length; i++) {
                int b = in.read();
                if (b < 0) return;
                frame[i] = (byte) b;
            }
            ResultCallback cb = callback;
            if (cb != null) cb.onResult(BluetoothPosManager.bytesToHex(frame));
        }
    }

    /** 放弃当前命令的回复 **/
    public void cancel() {
        callback = null;
    }

    public void close() {
        callback = null;
        out = null;
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
