package com.renritec;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
        reader.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return device;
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
