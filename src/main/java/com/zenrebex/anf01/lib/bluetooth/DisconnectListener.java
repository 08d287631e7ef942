package com.zenrebex.anf01.lib.bluetooth;

/**
 * 由调用者实现，在方法中传入处理流程
 */
public interface DisconnectListener {
  /**
   * 断开后的处理
   */
  void onDisconnect();
}
