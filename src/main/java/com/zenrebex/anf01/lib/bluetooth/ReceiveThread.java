/*
 * Receive loop for a BluetoothConnection that reads the input stream in chunks of up to 1024 bytes
 * and appends them to the connection's shared buffer, which it grows as needed. It parses a header
 * of 'A', 'F' and a two-byte big-endian payload length, and treats a packet as complete once
 * payload length plus 6 bytes have arrived. It publishes a packet by setting bufferCount under the
 * lock flags. Any read failure marks the connection as disconnected and ends the thread.
 */
package com.zenrebex.anf01.lib.bluetooth;

import com.zenrebex.anf01.lib.charutil.CharUtils;

import java.io.IOException;

/**
 * 蓝牙接收线程类
 *
 */
final class ReceiveThread extends Thread {
  /**
   * 缓冲区长度
   */
  private static final int BUFFER_SIZE = 1024;
  /**
   * 蓝牙连接类
   */
  private BluetoothConnection connection;
  /**
   * 读取数据的缓冲区
   */
  private byte[] readBuffer = new byte[BUFFER_SIZE];

  /**
   * 接收线程类构造方法
   *
   * @param connection 蓝牙连接类
   */
  public ReceiveThread(BluetoothConnection connection) {
    super();
    this.connection = connection;
    // Highest thread priority.
    setPriority(Thread.MAX_PRIORITY);
  }

  @Override
  public void run() {
    // Tells receiveData the thread is running so that it does not try to start it again.
    connection.receiving = true;
    connection.bufferCount = 0;
    connection.receivedLength = 0;
    connection.dataLength = 0;
    while (connection.connected && connection.receiving) {
      try {
        // 一直读取，收到完整数据包后才重新检查连接状态
        while (true) {
          // 输入流
          CharUtils.logDebugTagged("BlueSocket", "开始接收数据...");
          // Blocks until data arrives or the stream fails.
          int len = connection.inputStream.read(readBuffer, 0, BUFFER_SIZE);
          if (len < 0) {
            // 对端已关闭输入流
            throw new IOException("input stream closed");
          }
          CharUtils.logDebugTagged("BlueSocket", "len::" + len + ">>>miBufDataSite::" + connection.bufferCount);
          // Chunks that arrive while an earlier reply is still unread (bufferCount above 0) are
          // dropped.
          if (len > 0 && 0 == connection.bufferCount) {
            connection.receivedLength += len;
            // A chunk is at most 1024 bytes, so one growth step is enough: with bufferSize 3072,
            // receivedLength 3000 and a 1024-byte read, the total of 4024 grows the buffer to
            // 4096, and the chunk is stored at offset 3000.
            if (connection.receivedLength > BluetoothConnection.bufferSize) {
              byte[] tempBuffer = new byte[BluetoothConnection.bufferSize];
              System.arraycopy(connection.buffer, 0, tempBuffer, 0, BluetoothConnection.bufferSize);
              BluetoothConnection.bufferSize += 1024;
              connection.buffer = new byte[BluetoothConnection.bufferSize];
              System.arraycopy(tempBuffer, 0, connection.buffer, 0, tempBuffer.length);
            }
            System.arraycopy(readBuffer, 0, connection.buffer, connection.receivedLength - len, len);

            // The header is not parsed until at least 5 bytes are buffered, and it is parsed only
            // once per packet while dataLength is 0.
            if (connection.receivedLength >= 5) {
              if (0 == connection.dataLength) {
                parseHeader();
              }

              // A packet is published if the header parse already found it complete, or if enough
              // bytes have arrived since. A non-'AF' header leaves dataLength at 0 with the bytes
              // discarded, so reading goes on.
              if (connection.packetReady) {
                connection.packetReady = false;
              } else if (connection.dataLength == 0
                  || connection.receivedLength < connection.dataLength + 5 + 1) {
                continue;
              } else {
                connection.dataLength = 0;
              }
              // 锁定缓冲区
              connection.acquireLock((byte) 3);
              connection.receivedBytes += connection.receivedLength;
              if (connection.buffer != null) {
                CharUtils.logDebugTagged("BlueSocket", "iReadCnt::" + connection.receivedLength);
                connection.bufferCount = connection.receivedLength;
                connection.receivedLength = 0;
                connection.dataLength = 0;
                // 解除缓冲区锁定
                connection.releaseLock((byte) 4);
              }
              // Leaves the inner loop so that connected and receiving are checked again.
              break;
            }
          }
        }
      } catch (IOException e) {
        CharUtils.logError("BlueSocket", "IOException e" + e.toString());
        // Dropping the streams and clearing connected also ends receiveData's wait loop.
        connection.inputStream = null;
        connection.outputStream = null;
        connection.socket = null;
        connection.connected = false;
        connection.receiving = false;
        break;
      }
    }
  }

  /**
   * 解析包头：以"AF"开头，随后两个字节为数据长度
   */
  private void parseHeader() {
    byte d1 = connection.buffer[0];
    byte d2 = connection.buffer[1];
    // Masking with 0xff compares each byte as an unsigned value.
    if (((char) ((char) d1 & 0xff)) == 'A' && ((char) ((char) d2 & 0xff)) == 'F') {
      byte d3 = connection.buffer[2];
      byte d4 = connection.buffer[3];

      char lenH = (char) ((char) d3 & 0xff);
      char lenL = (char) ((char) d4 & 0xff);
      CharUtils.logDebugTagged("BlueSocket", "lenH::" + (int) lenH + ">>>lenL::" + (int) lenL);
      // Big-endian: bytes 0x01 and 0x02 give a dataLength of 258, so the packet is complete at 264
      // received bytes.
      connection.dataLength = (lenH << 8) + lenL;
      CharUtils.logDebugTagged("BlueSocket", "dataLen::" + connection.dataLength);
      if (connection.receivedLength < connection.dataLength + 5 + 1) {
        connection.packetReady = false;
      } else {
        connection.packetReady = true;
      }
    } else {
      // Without the 'AF' marker, every byte gathered so far is discarded.
      connection.dataLength = 0;
      connection.receivedLength = 0;
    }
  }
}
