/*
 * Connects to a POS terminal over Bluetooth by device address and exchanges byte packets with it.
 * Each constructor stores the context, address and timeout, resolves the shared PosConnectionImpl
 * from Container, and then builds and opens an auto-pairing BluetoothConnector. That connector is
 * wrapped in a PackageHandlerV2 and becomes the connection's channel. After that, transceive does
 * a whole exchange in one call. Otherwise callers bracket send and receive with beginSession and
 * endSession.
 */
package com.zallalin.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.zallalin.common.cancel.CancelException;
import com.zallalin.device.core.BluetoothConnector;
import com.zallalin.device.core.DeviceCallback;
import com.zallalin.device.core.DeviceException;
import com.zallalin.device.pos.PosConnectionImpl;
import com.zallalin.device.packet.PackageHandlerV2;
import com.zallalin.sdk.Container;

import java.text.MessageFormat;
import java.util.concurrent.TimeoutException;

public class BluetoothPosClient {
    private Context context;
    private String address;
    /**
     * Passed to the connector as its timeout, and used as the default wait for transceive and
     * receive.
     */
    private int timeout;

    /**
     * Set by createConnector; close, setCallback, setKeepAlive and isConnected act on it directly
     * rather than through the connection.
     */
    BluetoothConnector connector;
    private BluetoothPairer pairer;


    private PosConnectionImpl connection;

    public BluetoothPosClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.address = device.getAddress();
        this.timeout = 60_000;
        // The connection comes from the shared Container, so it is not created per client;
        // initConnection replaces its channel.
        this.connection = Container.getInstance().resolve(PosConnectionImpl.class);

        // Must run last, because createConnector reads context, address and timeout.
        this.initConnection();
    }

    public BluetoothPosClient(Context context, BluetoothDevice device, int timeout) {
        this.context = context;
        this.address = device.getAddress();
        this.timeout = timeout;
        this.connection = Container.getInstance().resolve(PosConnectionImpl.class);

        this.initConnection();
    }

    public BluetoothPosClient(Context context, String address, int timeout) {
        this.context = context;
        this.timeout = timeout;
        this.address = address;
        this.connection = Container.getInstance().resolve(PosConnectionImpl.class);

        this.initConnection();
    }


    /**
     * Stores the connector and pairer in fields as well as returning them, and opens the link
     * before returning.
     */
    private BluetoothConnector createConnector() {
        connector = new BluetoothConnector();

        pairer = new BluetoothPairer();
        pairer.setAdapter(BluetoothAdapter.getDefaultAdapter());
        pairer.setContext(context);

        Log.i(this.getClass().getSimpleName(), MessageFormat.format("连接的蓝牙:{0},[{1}]", this.address, ""));
        //按地址
        pairer.setAddress(this.address);

        pairer.setAutoPair(true);
        connector.setPairer(pairer);
        connector.setContext(context);

        //设定超时
        connector.setTimeout(timeout);

        //尝试连接
        connector.open();

        return connector;
    }

    private void initConnection() {
        BluetoothConnector connector = createConnector();

        // The connection does its send and receive through this handler, which sits over the
        // connector.
        PackageHandlerV2 packageHandler = new PackageHandlerV2(connector);
        connection.setChannel(packageHandler);
    }


    public void close() {
        if (connector != null)
            connector.close();
    }


    public void setCallback(DeviceCallback callback) {
        // Installs the callback on the connector, not on the connection.
        this.connector.setCallback(callback);
    }

    /**
     * Each call opens the connection, sends, reads, then closes. The connection is closed even
     * if send or receive throws.
     */
    public byte[] transceive(byte[] bytes) throws CancelException, DeviceException, TimeoutException {
        return transceiveWithTimeout(bytes, timeout);
    }

    /**
     * The timeout argument only bounds the receive; the connector keeps the timeout it was given
     * at construction.
     */
    public byte[] transceiveWithTimeout(byte[] bytes, int timeout) throws CancelException, DeviceException, TimeoutException {
        connection.open();
        try {
            //单步发送
            connection.send(bytes);
            //单步接收
            return connection.receiveExact(timeout);
        } finally {
            connection.close();
        }
    }

    public void setKeepAlive() {
        connector.setKeepAlive(false);
    }

    /**
     * Does not open the connection; call beginSession first, then receive and endSession.
     */
    public void send(byte[] bytes) throws DeviceException {
        connection.send(bytes);
    }

    /**
     * Calls connection.open, unlike openChannel, which calls the connection's beginSession.
     */
    public void beginSession() throws DeviceException {
        connection.open();
    }

    public boolean isConnected() {
        return connector.isConnected();
    }

    public void endSession() throws DeviceException {
        Log.i("devuser01","BluetoothClientPos");
        connection.close();
    }

    public byte[] receive() throws CancelException, DeviceException, TimeoutException {
        // Always waits up to the timeout stored at construction.
        return connection.receiveExact(this.timeout);
    }

    /**
     * Forwards to the connection's beginSession and endSession, which are separate from this
     * class's beginSession and endSession.
     */
    public void openChannel(){
        connection.beginSession();
    }

    public void closeChannel(){
        connection.endSession();
    }

}
