package com.dorvovan.oaf.api;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.dorvovan.libbluetooth.SimulatedReader;
import com.dorvovan.libbluetooth.SppConnectMain;
import com.dorvovan.oaf.SdkProxy;
import com.dorvovan.oaf.api.communication.Communication;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.RuntimeEnvironment;
import org.scf4a.Event;

/** Connects the SDK's Communication over SPP to a simulated reader, the way the payment SDK opens it. */
final class ReaderLink {
    static final String ADDRESS = "00:11:22:33:44:55";
    final Communication communication;
    final SimulatedReader reader;
    volatile int connected;
    volatile int disconnected;

    ReaderLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        communication = SdkProxy.getCommunication();
        communication.initConnection(Event.ConnectType.SPP, app);
        communication.connectByAddress(ADDRESS, new OnDeviceConnectListener() {
            @Override
            public void onConnected() {
                connected++;
            }

            @Override
            public void onDisconnected() {
                disconnected++;
            }
        });
        await(() -> SppConnectMain.getInstance().getSocket() != null);
        BluetoothSocket socket = SppConnectMain.getInstance().getSocket();
        reader = new SimulatedReader(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder()).start();
        await(() -> connected > 0);
    }

    void close() {
        communication.release();
        reader.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a listener to hand over its result. */
    static <T> T await(AtomicReference<T> result) throws Exception {
        await(() -> result.get() != null);
        return result.get();
    }

    /** Triple DES (K1 K2 K1), ECB, the reader's key algorithm. */
    static byte[] tdes(boolean encrypt, byte[] key16, byte[] data) throws Exception {
        byte[] k = Arrays.copyOf(key16, 24);
        System.arraycopy(key16, 0, k, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
        return c.doFinal(data);
    }

    /** Runs the main looper and waits for the link's background threads until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
