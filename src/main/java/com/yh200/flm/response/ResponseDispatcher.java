/*
 * Sends commands to the terminal. Each send method first installs on the session a callback bound
 * to that session and delegate, then writes the command bytes only when the session reports ready.
 * The callback is therefore in place before any reply can arrive, and each callback type decodes
 * the reply to one command.
 */
package com.yh200.flm.response;

import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.core.session.CommandSession;
import com.yh200.flm.core.transport.CommandWriter;

public final class ResponseDispatcher {
    private static ResponseDispatcher instance = null;

    /**
     * Lazily creates the single shared instance on the first call and returns that instance
     * afterwards.
     */
    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }


    public final void sendGetDeviceInfo(byte[] commandData, final CommandSession session, IYHPosManagerDelegate delegate) {
        // The callback is set even if the session is not ready and the command is not written.
        session.setCallback(new DeviceInfoCallback(this, session, delegate));
        if (session.isReady()) {
            CommandWriter.write(session, commandData);
        }
    }

    /**
     * Returns 1 when the read command was written and -1 when the session was not ready; the other
     * send methods return nothing.
     */
    public final int sendReadCard(byte[] commandData, final CommandSession session, IYHPosManagerDelegate delegate) {
        session.setCallback(new CardReadCallback(this, session, delegate));

        if (session.isReady()) {
            CommandWriter.write(session, commandData);
            return 1;
        }
        return -1;
    }

    public final void sendPrintInfo(byte[] commandData, final CommandSession session, IYHPosManagerDelegate delegate) {
        session.setCallback(new PrintCallback(this, session, delegate));

        if (session.isReady()) {
            CommandWriter.write(session, commandData);
        }
    }

    public final void sendGetCardNo(byte[] commandData, final CommandSession session, IYHPosManagerDelegate delegate) {
        session.setCallback(new CardNoCallback(this, session, delegate));

        if (session.isReady()) {
            CommandWriter.write(session, commandData);
        }
    }

    public final void sendVerify(byte[] commandData, final CommandSession session, IYHPosManagerDelegate delegate) {
        session.setCallback(new VerifyCallback(this, session, delegate));

        if (session.isReady()) {
            CommandWriter.write(session, commandData);
        }
    }

}
