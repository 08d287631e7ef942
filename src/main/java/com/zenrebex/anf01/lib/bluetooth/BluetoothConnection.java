/*
 * Opens a Bluetooth RFCOMM link to one MAC address using the serial port (SPP) UUID, writes
 * command bytes and returns the reply that ReceiveThread collects. Call order is connect, then
 * sendData, then receiveData. sendData clears the shared receive buffer and stamps the send time.
 * receiveData starts the receive thread on first use, polls until a complete reply is published in
 * bufferCount or outTime seconds pass, then copies the reply out under the read/write flag pair.
 * Buffer, counters and connected are package-visible so that ReceiveThread can write them
 * directly, and bufferSize is static, so it is shared by every instance.
 */
package com.zenrebex.anf01.lib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.SystemClock;

import com.zenrebex.anf01.lib.charutil.CharUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙设备连接后，通过这个类来发送和接收数据
 * 采用长连接模式
 */
public final class BluetoothConnection {

  private static ExecutorService executor;
  private static final String TAG = "BlueSocket";
  /**
   * UUID
   * 串口SPP协议
   */
  private static String SERVICE_UUID = "00001101-0000-1000-8000-00805F9B34FB";
  /**
   * 读取
   */
  private static final byte LOCK_SET_WRITE = 1;
  /**
   * 读取
   */
  private static final byte LOCK_CLEAR_WRITE = 2;
  /**
   * 写入
   */
  private static final byte LOCK_SET_READ = 3;
  /**
   * 写入
   */
  private static final byte LOCK_CLEAR_READ = 4;

  /*缓存大小*/
  static int bufferSize = 3*1024;

  static {
    Executors.newCachedThreadPool();
  }

  private static final int SDK_VERSION = Build.VERSION.SDK_INT;
  /**
   * 设备
   */
  private BluetoothDevice device;
  /**
   * 连接状态
   */
  private int status = 1;
  /**
   * 放接收到的数据缓冲区
   */
  byte[] buffer = new byte[bufferSize];
  /**
   * 接收数据缓冲区的当前位置
   */
  int bufferCount = 0;
  /**
   * 连接状态
   */
  boolean connected = false;
  /**
   * 蓝牙适配器
   */
  private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
  /**
   * 蓝牙连接
   */
  BluetoothSocket socket = null;
  /**
   * 输入流
   */
  InputStream inputStream = null;
  /**
   * 输出流
   */
  OutputStream outputStream = null;
  /**
   * 接收的数据长度
   */
  long receivedBytes = 0;
  /**
   * 发送的数据长度
   */
  private long sentBytes = 0;
  /**
   * 连接时间
   */
  private long connectTime = 0;
  /**
   * 断开连接的时间
   * 该值为0时则为未断开
   */
  long disconnectTime = 0;


  /**
   * 在接收线程中
   */
  boolean receiving = false;
  /**
   * 读 锁定
   */
  private volatile boolean readLocked = false;

  /**
   * Set by the receive thread while it publishes a packet; receiveData waits for it to clear
   * before copying.
   */
  private volatile boolean writeLocked = false;
  /**
   * 正在断开连接
   */
  boolean disconnecting = false;
  /**
   * 停止接收
   */
  private boolean stopReceiving = false;
  /**
   * 接收线程对象
   */
  private ReceiveThread receiveThread = new ReceiveThread(this);
  /**
   * 是否超时
   */
  private boolean timedOut = false;
  /**
   * 开始连接的时间
   */
  long connectStartTime = 0;
  /**
   * 发送的时间
   */
  private long lastSendTime = 0;
  /**
   * 检查连接的时间
   */
  long checkTime = 0;


  /**
   * 响应数据包 头校验
   */
  boolean packetReady = false;
  /**
   * 连接错误
   */
  boolean connectError = false;
  /**
   * 接收的数据长度
   */
  int receivedLength = 0;
  /**
   * 数据长度
   * 接收到长度结束
   */
  int dataLength = 0;
  /**
   * 发送命令后的搁浅时间
   * 用来做接收数据时超时值，单位秒
   */
  private int outTime = 0;


  /**
   * Used by connect to look up the remote device; the no-argument constructor leaves it null.
   */
  private String address;
  DisconnectListener listener;

  /**
   * 连接蓝牙
   */
  public BluetoothConnection() {
  }

  /**
   * 使用在指定线程中连接
   *
   * @param macAddress mac地址
   */
  public BluetoothConnection(String macAddress) {
    outTime = 0;
    lastSendTime = 0;
    checkTime = 0;
    CharUtils.logDebugTagged(TAG, "BlueCom::");
    this.address = macAddress;
  }

  /**
   * 蓝牙断开连接回调
   *
   * @param macAddress mac地址
   * @param listener   监听回调
   */
  public BluetoothConnection(String macAddress, DisconnectListener listener) {
    this.address = macAddress;
    this.listener = listener;
  }

  /**
   * 获取连接到断开用时
   *
   * @return 秒
   */
  private long getConnectDuration() {
    if (0 == connectTime) {
      return 0;
    }
    if (0 == disconnectTime) {
      return (System.currentTimeMillis() - connectTime) / 1000;
    } else {
      return (disconnectTime - connectTime) / 1000;
    }
  }


  /**
   * 关闭连接，回设为未连接状态
   * <li>从{@link ConnectDevice2#disconnect()}} 调用</li>
   */
  public final void close() {
    // Acts only while connected; it closes input, output and socket in that order, and if any
    // close throws, all three references are dropped and the link is still marked down.
    CharUtils.logDebugTagged("BlueCom", "closeConn");
    if (connected) {
      outTime = 0;
      lastSendTime = 0;
      checkTime = 0;
      try {
        disconnecting = true;
        if (inputStream != null) {
          inputStream.close();
          CharUtils.logDebugTagged(TAG, "closeConn::this.misIn.close()");
        }
        if (outputStream != null) {
          outputStream.close();
        }
        if (socket != null) {
          socket.close();
        }
        connected = false;
      } catch (IOException ioe) {
        inputStream = null;
        outputStream = null;
        socket = null;
        connected = false;
      } finally {
        // Runs whether or not a close threw, so getConnectDuration stops counting at this moment.
        disconnectTime = System.currentTimeMillis();
      }
    }

  }

  /**
   * 连接
   *
   * @param timeout 超时
   * @return 是否连接成功
   */
  public final boolean connect(long timeout) {
    // Any existing link is closed first, so each call starts from a fresh socket.
    if (!adapter.isEnabled()) {
      return false;
    }
    if (connected) {
      CharUtils.logDebugTagged("BlueCom", "createConn－>已经存在连接关闭前");
      close();
      CharUtils.logDebugTagged("BlueCom", "createConn－>已经存在连接关闭后");
    }

    UUID uuid;
    CharUtils.logDebugTagged(TAG, "outTime::" + timeout);
    CharUtils.logDebugTagged(TAG, "MAC::" + address);
    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    uuid = UUID.fromString(SERVICE_UUID);
    try {
      CharUtils.logDebugTagged(TAG, "start outTimetask...");
      connectStartTime = System.currentTimeMillis();
      // The timeout task runs on its own thread while socket.connect below blocks this one.
      new Thread(new ConnectTimeoutTask(this, timeout)).start();
      CharUtils.logDebugTagged(TAG, "SDK_VER::" + SDK_VERSION);
      // Android documents that an active device discovery slows down RFCOMM connects, so discovery
      // is cancelled first.
      adapter.cancelDiscovery();
      // The insecure (unauthenticated) RFCOMM socket call exists from API level 10 on; older
      // levels fall back to the secure call.
      if (10 <= SDK_VERSION) {
        socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
      } else {
        socket = device.createRfcommSocketToServiceRecord(uuid);
      }
      CharUtils.logDebugTagged(TAG, "mbsSocket.connect()...");
      socket.connect();
      disconnecting = false;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      connected = true;
      // connectTime is taken only after the streams exist, so the duration counts from a usable
      // link.
      connectTime = System.currentTimeMillis();
      outputStream.flush();
      // Waits 200 ms after the first flush before reporting success.
      SystemClock.sleep(200);

    } catch (IOException ioe) {
      CharUtils.logDebugTagged("BlueCom", "mbsSocket.connect().异常啦.." + ioe.getMessage());
      CharUtils.logDebugTagged("BlueCom", "异常关闭前");
      close();
      CharUtils.logDebugTagged("BlueCom", "异常关闭后");
      // close() only acts on a connected link; a socket whose connect failed is closed here
      try {
        if (socket != null) {
          socket.close();
        }
      } catch (IOException e) {
        socket = null;
      }
      connectError = true;
      return false;

    } finally {
      // Runs on both success and failure, so disconnectTime is 0 after every connect call,
      // replacing any time close() recorded.
      disconnectTime = 0;
    }
    return true;
  }

  /**
   * 获取配对状态
   *
   * @return 配对状态
   */
  @SuppressWarnings("unused")
  public final int getBondState() {
    // Maps the platform states to 0 none, 1 bonding, 2 bonded, and 111 for any other value; device
    // is only set once connect has run.
    switch (device.getBondState()) {
      case BluetoothDevice.BOND_BONDING:
        return 1;
      case BluetoothDevice.BOND_BONDED:
        return 2;
      case BluetoothDevice.BOND_NONE:
        return 0;
      default:
        return 111;
    }
  }

  /**
   * 得到连接状态
   *
   * @return 求连接状态
   */
  public final boolean isConnected() {
    return connected;
  }

  /**
   * 取得接收到的数据量
   */
  @SuppressWarnings("unused")
  private long getReceivedBytes() {
    return receivedBytes;
  }

  /**
   * 取得发送出去的数据量
   */
  @SuppressWarnings("unused")
  private long getSentBytes() {
    return sentBytes;
  }

  /**
   * 取得在接收缓冲区中的数据量
   */
  @SuppressWarnings("unused")
  private int getBufferCount() {
    return bufferCount;
  }

  /**
   * 发送数据
   *
   * @param order   信令
   * @param timeOut 搁浅时间
   */
  protected final int sendData(byte[] order, int timeOut) {
    // Returns -2 when not connected, -3 after a write failure (the link is closed first), or
    // otherwise the number of bytes written.
    int intReturn = -2;
    if (connected) {
      try {
        // Clears all receive state so that the reply to this command is stored from offset 0 in a
        // fresh 3072-byte buffer.
        bufferCount = 0;
        receivedLength = 0;
        dataLength = 0;
        bufferSize = 3 * 1024;
        buffer = new byte[bufferSize];
        outTime = timeOut;
        // Starts the timeout window that receiveData measures against outTime.
        lastSendTime = System.currentTimeMillis();
        CharUtils.logDebugTagged(TAG, "sendTime.in.SendData::" + lastSendTime);
        timedOut = false;
        packetReady = false;
        SystemClock.sleep(100);
        outputStream.flush();
        outputStream.write(order);
        outputStream.flush();
        intReturn = order.length;
        sentBytes += intReturn;
      } catch (IOException ioe) {
        CharUtils.logDebugTagged("BlueCom", "senddate失败关闭前");
        close();
        CharUtils.logDebugTagged("BlueCom", "senddate失败关闭后");
        intReturn = -3;
      }
    }
    return intReturn;
  }

  /**
   * 用于接收数据，在sendData后调用
   *
   * @return 收到的返回数据
   */
  protected final byte[] receiveData() {
    if (connected) {
      CharUtils.logDebugTagged(TAG, "mbReceiveThread::" + receiving);
      // The thread is started only when it is not already receiving and only on API level 11 or
      // above; run() sets receiving, and the 50 ms sleep gives it time to do so.
      if (!receiving) {
        if (11 <= SDK_VERSION) {
          receiveThread.start();
        }
        SystemClock.sleep(50);
      }
      // 检查是否超时
      CharUtils.logDebugTagged(TAG, "outTime* 1000::" + outTime * 1000);
      stopReceiving = false;
      // Checks every 500 ms, so a timeout is seen up to half a second late: with outTime 5 the
      // limit is 5000 ms. With outTime 0 the first check times out unless data has already
      // arrived.
      while (bufferCount <= 0) {
        SystemClock.sleep(500);
        long curTime = System.currentTimeMillis();
        if (((curTime - lastSendTime) > (outTime * 1000))) {
          CharUtils.logDebugTagged(TAG, "超时(curTime - sendTime)>outTime * 1000::"
              + (curTime - lastSendTime) + ">" + outTime * 1000);
          CharUtils.logDebugTagged(TAG, "outTime::" + outTime);
          CharUtils.logDebugTagged(TAG, "curTime::" + curTime);
          CharUtils.logDebugTagged(TAG, "sendTime.in.while::" + lastSendTime);
          timedOut = true;
          break;
        }
        if (stopReceiving) {
          CharUtils.logDebugTagged(TAG, "while.break.because (mbKillReceiveData_StopFlg == true)");
          break;
        }
      }
      CharUtils.logDebugTagged(TAG, "isTimeOut::" + timedOut);
      if (timedOut) {
        // On timeout a fixed two-byte marker is returned instead of null.
        return new byte[]{0x30, 0x37};
      }
      // A stop request only ends the timed wait; this loop then waits with no time limit until a
      // reply is published or connected turns false.
      while (connected) {
        if (bufferCount > 0) {
          CharUtils.logDebugTagged(TAG, "miBufDataSite::" + bufferCount);
          // Waits for the receive thread to clear writeLocked, then sets readLocked so that the
          // thread cannot publish while the copy runs.
          acquireLock(LOCK_SET_WRITE);

          byte[] recResponse = new byte[bufferCount];
          for (int i = 0; i < bufferCount; i++) {
            recResponse[i] = buffer[i];
          }
          bufferCount = 0;
          receivedLength = 0;
          dataLength = 0;
          bufferSize = 3 * 1024;
          buffer = new byte[bufferSize];
          releaseLock(LOCK_CLEAR_WRITE);
          CharUtils.logDebugTagged(TAG, "set outTime = 0");
          // Clearing outTime means a later receiveData with no new sendData times out at its first
          // check.
          outTime = 0;
          return recResponse;
        }
        SystemClock.sleep(100);
      }
    }
    // null is returned when not connected, or when the link drops while this method is waiting.
    return null;
  }

  /**
   * 关闭接收数据
   */
  public final void killReceiveData() {
    CharUtils.logDebugTagged(TAG, "killReceiveData_StopFlg");
    // Read by receiveData's wait loop at each 500 ms check.
    stopReceiving = true;
  }

  /**
   * 锁定：等到对方解除锁定后置位，检查与置位同步进行
   *
   * @param lockType 锁定类型
   */
  synchronized void acquireLock(byte lockType) {
    // Synchronized, so a check and the set that follows cannot interleave with another caller;
    // code 1 waits on writeLocked and sets readLocked, and code 3 does the reverse. Other codes do
    // nothing.
    if (LOCK_SET_WRITE == lockType) {
      while (writeLocked) {
        SystemClock.sleep(2);
      }
      readLocked = true;

    } else if (LOCK_SET_READ == lockType) {
      while (readLocked) {
        SystemClock.sleep(2);
      }
      writeLocked = true;
    }
  }

  /**
   * 回归
   *
   * @param lockType 锁定类型
   */
  final void releaseLock(byte lockType) {
    // Not synchronized; it only clears one volatile flag, code 2 for readLocked and code 4 for
    // writeLocked.
    if (LOCK_CLEAR_WRITE == lockType) {
      readLocked = false;
    } else if (LOCK_CLEAR_READ == lockType) {
      writeLocked = false;
    }
  }

  /**
   * 获取设备名字
   *
   * @return 设备名字
   */
  public final String getDeviceName() {
    // Returns null unless connected.
    String info = null;
    if (connected) {
      info = device.getName();
    }
    return info;
  }

  /**
   * 得到MAC地址
   *
   * @return MAC地址
   */
  public final String getDeviceAddress() {
    // Returns null unless connected.
    String info = null;
    if (connected) {
      info = device.getAddress();
    }
    return info;
  }

  /**
   * 取得设备信息，始终返回null
   *
   * @return 设备信息
   */
  public static String getInfo() {
    String info = null;
    return info;
  }
}
