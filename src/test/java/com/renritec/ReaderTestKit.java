package com.renritec;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothSocket;

import readersim.SimulatedReader;

/** Test support for the card-reader drivers: a paired reader on the SPP link and a callback recorder. */
public final class ReaderTestKit {
    public static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** Pairs a reader of this name and puts the simulated reader at the far end of its SPP socket. */
    public static BluetoothDevice pairReader(String address, String name, SimulatedReader reader) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP);
        HostEnd in = new HostEnd();
        Field f = ShadowBluetoothSocket.class.getDeclaredField("inputStream");
        f.setAccessible(true);
        f.set(shadowOf(socket), in);
        reader.attach(shadowOf(socket).getOutputStreamSink(), in.feeder);
        return device;
    }

    /**
     * The phone's end of the socket in place of Robolectric's java.io pipe, which refuses the reader's
     * bytes once the thread that last read it has ended; a socket keeps them for whichever thread
     * reads next. As with the pipe, a waiting read gives up once the reader's thread has ended.
     */
    static final class HostEnd extends InputStream {
        private final ByteArrayOutputStream held = new ByteArrayOutputStream();
        private Thread writer;
        final OutputStream feeder = new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                synchronized (HostEnd.this) {
                    writer = Thread.currentThread();
                    held.write(b, off, len);
                    HostEnd.this.notifyAll();
                }
            }
        };

        @Override
        public synchronized int available() {
            return held.size();
        }

        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            read(b, 0, 1);
            return b[0] & 0xFF;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            while (held.size() == 0) {
                if (writer != null && !writer.isAlive()) throw new IOException("Write end dead");
                try {
                    wait(1000);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            byte[] all = held.toByteArray();
            int n = Math.min(len, all.length);
            System.arraycopy(all, 0, b, off, n);
            held.reset();
            held.write(all, n, all.length - n);
            return n;
        }
    }

    /** Drops a driver's singleton so the next test builds it on its own application. */
    public static void forget(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Records every call made on a listener interface. */
    public static final class Calls {
        private final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();

        @SuppressWarnings("unchecked")
        public <T> T of(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
                if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
                Object[] call = new Object[(a == null ? 0 : a.length) + 1];
                call[0] = m.getName();
                if (a != null) System.arraycopy(a, 0, call, 1, a.length);
                queue.add(call);
                return null;
            });
        }

        /** Waits up to 10 s for a call of this name and returns its arguments. */
        public Object[] await(String name) throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Object[] c = queue.poll(20, TimeUnit.MILLISECONDS);
                if (c != null && c[0].equals(name)) return Arrays.copyOfRange(c, 1, c.length);
            }
            throw new AssertionError("no call to " + name);
        }
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }
}
