/*
 * Acts as a watchdog for one BluetoothConnection.connect attempt. It polls the shared fields every
 * 100 ms and stops when the link is up, when connect reports an error, or when more than
 * timeoutMillis has passed since connectStartTime. On timeout it closes the streams and socket,
 * which makes the blocked socket.connect throw so connect returns false. For example, with a
 * timeout of 8000 ms the socket is closed within about 100 ms after 8000 ms have passed.
 */
package com.zenrebex.anf01.lib.bluetooth;

import android.os.SystemClock;

import com.zenrebex.anf01.lib.charutil.CharUtils;

import java.io.IOException;

/**
 * 负责蓝牙连接超时断开操作的类
 */
final class ConnectTimeoutTask implements Runnable {
  /**
   * 蓝牙连接类
   */
  private BluetoothConnection connection;
  /**
   * 连接超时时间
   */
  private long timeoutMillis;

  /**
   * 负责蓝牙连接超时断开操作的类
   *
   * @param connection    蓝牙连接
   * @param timeoutMillis 连接超时时长
   */
  ConnectTimeoutTask(BluetoothConnection connection, long timeoutMillis) {
    this.connection = connection;
    this.timeoutMillis = timeoutMillis;
  }

  @Override
  public void run() {
    CharUtils.logDebugTagged("BlueCom", "set errortag = false");
    // Clears any error left from an earlier attempt so the loop below does not exit at once;
    // connect sets the flag again only when the new attempt fails.
    connection.connectError = false;
    while (!connection.connected) {
      SystemClock.sleep(100);
      connection.checkTime = System.currentTimeMillis();
      if ((connection.checkTime - connection.connectStartTime > timeoutMillis)
          || connection.connectError) {
        CharUtils.logDebugTagged("BlueCom", "break");
        break;
      }
    }
    CharUtils.logDebugTagged("BlueSocket", "mbConectOk::" + connection.connected);
    // connect has already cleaned up after a failure, so the watchdog leaves the socket alone.
    if (connection.connectError) {
      CharUtils.logDebugTagged("BlueCom", "errortag == true");
      return;
    }
    if (!connection.connected) {
      try {
        CharUtils.logDebugTagged("BlueCom", "超时");
        // Mirrors BluetoothConnection.close, but runs even though connected is false, which close
        // would refuse to handle.
        connection.disconnecting = true;
        if (connection.inputStream != null) {
          connection.inputStream.close();
        }
        if (connection.outputStream != null) {
          connection.outputStream.close();
        }
        if (connection.socket != null) {
          connection.socket.close();
        }
        connection.connected = false;
      } catch (IOException ioe) {
        connection.inputStream = null;
        connection.outputStream = null;
        connection.socket = null;
        connection.connected = false;
      } finally {
        connection.disconnectTime = System.currentTimeMillis();
      }
    }
  }
}
