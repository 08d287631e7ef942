package com.yh200.flm.core.transport;

import com.yh200.flm.core.session.CommandSession;

import java.io.IOException;

/**
 * 把一帧命令写给会话连接的刷卡器
 */
public class CommandWriter {
    public static boolean write(CommandSession session, byte[] data) {
        try {
            session.write(data);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
