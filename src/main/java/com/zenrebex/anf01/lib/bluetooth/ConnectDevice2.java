/*
 * Wraps a BluetoothConnection in a simpler command API. connect replaces any existing link with a
 * fresh BluetoothConnection; sendCommand writes a command in at most two writes and then blocks
 * for the reply; disconnect stops any pending receive wait before closing. The connect, send and
 * isConnected calls re-read the connected flag from the wrapped connection instead of trusting the
 * cached field. The static helpers for byte conversion, digit checks and XOR checksums do not
 * touch the connection.
 */
package com.zenrebex.anf01.lib.bluetooth;

import android.content.Context;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.charutil.CharUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在操作时都是先判断是否有连接，如果已经存在连接就关闭原有连接
 */
public final class ConnectDevice2 extends Thread {

  private static final String TAG = "ConnectDevice";
  /**
   * Cached copy of the wrapped connection's state; it is refreshed from connection before it is
   * used.
   */
  private boolean connected = false;
  /**
   * 蓝牙连接
   */
  private BluetoothConnection connection = new BluetoothConnection();
  /**
   * 接收的数据缓存区
   */
  private byte[] responseBuffer = new byte[5000];

  /**
   * 连接设备
   *
   * @param macAddress mac地址
   * @param context    上下文
   * @param timeout    连接超时
   */
  public final void connect(String macAddress, Context context, long timeout) {
    // Any open link is closed before it is replaced, so the old socket is not left open when the
    // field is reassigned.
    connected = connection.isConnected();
    if (connected) {
      CharUtils.logDebugTagged(TAG, "connectDevice is connection begfore");
      connection.close();
      CharUtils.logDebugTagged(TAG, "connectDevice is connection after");
    }
    CharUtils.logDebugTagged(TAG, "connectDevice::new BlueCom");
    // A new instance is created for each connect, because the address is only set through the
    // constructor and the receive thread object can only be started once.
    connection = new BluetoothConnection(macAddress);
    connected = connection.connect(timeout);
  }

  /**
   * 带断开监听的连接设备
   *
   * @param macAddress 目标蓝牙MAC地址
   * @param listener   监听
   * @param timeoutMills        连接超时
   */
  private void connectWithListener(String macAddress, DisconnectListener listener, long timeoutMills) {
    connected = connection.isConnected();
    if (connected) {
      CharUtils.logDebugTagged(TAG, "connectDevice is connection begfore");
      connection.close();
      CharUtils.logDebugTagged(TAG, "connectDevice is connection after");
    }
    // Same replace-then-connect sequence as connect, with the listener stored on the new
    // connection.
    connection = new BluetoothConnection(macAddress, listener);
    connected = connection.connect(timeoutMills);
  }

  /**
   * 发送、接收命令
   *
   * @param orderStr 命令数据
   * @param timeout  搁浅时间
   * @return 接收到的数据
   */
  public final byte[] sendCommand(byte[] orderStr, int timeout) {
    connected = connection.isConnected();
    if (connected) {
      // A null command returns null without writing anything.
      if (null == orderStr) {
        return null;
      }
      CharUtils.logDebugTagged(TAG, "orderStr::" + CharUtils.bytesToHex(orderStr));
      int writeTotal = 0;

      int i, offset = 0;
      int maxStepLength = 200;
      int writeLength = orderStr.length;

      // 需要分割符
      if (orderStr.length > maxStepLength) {
        // Commands longer than 200 bytes are sent in two writes: the first 200 bytes, then
        // everything else in one write. For example, a 450-byte command goes out as 200 bytes and
        // then 250 bytes.
        byte[] orderBytes = new byte[maxStepLength];
        writeLength = orderStr.length - maxStepLength;
        offset = maxStepLength;
        System.arraycopy(orderStr, 0, orderBytes, 0, maxStepLength);
        i = connection.sendData(orderBytes, timeout);
        writeTotal = writeTotal + i;
        CharUtils.logDebugTagged(TAG, "c::" + writeTotal);
      }
      // When no split happened, offset is 0 and writeLength is the full length, so the whole
      // command goes out in a single write.
      byte[] orderBytes = new byte[writeLength];
      System.arraycopy(orderStr, offset, orderBytes, 0, writeLength);
      i = connection.sendData(orderBytes, timeout);

      writeTotal = writeTotal + i;
      CharUtils.logDebugTagged(TAG, "c::" + writeTotal);
      // Each sendData resets the receive state and the send time, so the timeout is measured from
      // the last write.
      responseBuffer = connection.receiveData();

      // A negative sendData result can make writeTotal non-positive; in that case null is returned
      // even if a reply arrived. The timeout marker counts as a reply.
      if (writeTotal > 0 && responseBuffer != null) {
        return responseBuffer;
      }
    }
    return null;
  }

  /**
   * 只发送命令，不接收返回数据
   */
  @SuppressWarnings("unused")
  private void sendCommandAsync(byte[] orderStr, int timeout) {
    // Same chunked write as sendCommand, but no reply is read, so any response stays in the
    // connection's buffer.
    connected = connection.isConnected();
    if (connected) {
      if (null == orderStr) {
        return;
      }
      CharUtils.logDebugTagged(TAG, "orderStr::" + CharUtils.bytesToHex(orderStr));
      int writeTotal = 0;

      int i, offset = 0;
      int maxStepLength = 200;
      int writeLength = orderStr.length;

      // 需要分割符
      if (orderStr.length > maxStepLength) {
        byte[] orderBytes = new byte[maxStepLength];
        writeLength = orderStr.length - maxStepLength;
        offset = maxStepLength;
        System.arraycopy(orderStr, 0, orderBytes, 0, maxStepLength);
        i = connection.sendData(orderBytes, timeout);
        writeTotal = writeTotal + i;
        CharUtils.logDebugTagged(TAG, "c::" + writeTotal);
      }
      byte[] orderBytes = new byte[writeLength];
      System.arraycopy(orderStr, offset, orderBytes, 0, writeLength);
      i = connection.sendData(orderBytes, timeout);

      writeTotal = writeTotal + i;
      CharUtils.logDebugTagged(TAG, "c::" + writeTotal);
    }
  }

  /**
   * 判断是否存在连接
   *
   * @return 是否连接
   */
  @SuppressWarnings("unused")
  public final boolean isConnected() {
    // Refreshes the cached flag as a side effect.
    connected = connection.isConnected();
    return connected;
  }

  /**
   * 断开连接
   *
   * @return 是否断开
   */
  public final boolean disconnect() {
    CharUtils.logDebugTagged(TAG, "disconnectDevice before");
    // Killing the receive wait first lets a thread blocked in receiveData leave its first polling
    // loop; close then ends the second one by clearing connected.
    connection.killReceiveData();
    connection.close();
    CharUtils.logDebugTagged(TAG, "disconnectDevice after");
    connected = false;
    // Always returns false.
    return connected;
  }

  /**
   * 获取连接状态
   *
   * @return 连接状态
   */
  @SuppressWarnings("unused")
  private int getBondState() {
    return connection.getBondState();
  }

  /**
   * 字节数组转换成整型
   *
   * @param b 字节数组
   * @return  整型
   */
  @SuppressWarnings("unused")
  private static int bytesToInt(byte[] b) {
    int ret;
    ret = 0;
    // Reads the bytes as a big-endian unsigned number; for example {0x01, 0x02} gives 258, and
    // with more than four bytes the leading bytes are shifted out of the int.
    for (int i = 0; i < b.length; i++) {
      ret <<= 8;
      ret |= b[i] & 0xFF;

    }
    return ret;
  }

  /**
   * 检查是不是全部是数字
   *
   * @param str 要检查的字符串
   * @see Pattern
   * @see Matcher
   * @see Matcher#matches()
   * @return 是否是数字
   */
  @SuppressWarnings("unused")
  private static boolean isNumeric(String str) {

    // An empty string counts as non-numeric, even though the pattern below would match it.
    if ("".equals(str)) {
      return false;
    }
    // matches() requires the whole string to consist of ASCII digits.
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isNum = pattern.matcher(str);

    return isNum.matches();
  }

  /**
   * 异或校验
   *
   * @param source 字节数组
   * @return 字节
   */
  @SuppressWarnings("unused")
  private static byte checksum(byte[] source) {
    // XOR of all bytes; for example {0x01, 0x03} gives 0x02, and an empty array gives 0.
    byte check = 0;
    for (byte aSource : source) {
      check ^= aSource;
    }
    return check;
  }

  /**
   * 取得设备，即连接信息
   *
   * @return 由名称和地址构成的设备实体
   */
  public final AFBleDevice getDevice() {
    // Null when not connected; otherwise built from the live connection's name and address.
    AFBleDevice device = null;
    if (connection.isConnected()) {
      String name = connection.getDeviceName();
      String address = connection.getDeviceAddress();
      device = new AFBleDevice(name, address, null);
    }
    return device;
  }
}
