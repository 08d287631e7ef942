/*
 * Names the five packet types a frame can carry in its type byte, with each type's wire code given
 * as the constructor argument.
 */
package com.seltarix.mpos.sdk.protocol;

public enum MsgType {
    MSG_REQ_TYPE((byte) 81),
    MSG_REP_ACK((byte) 88),
    MSG_REP_NAK((byte) 89),
    MSG_REP_SUCC((byte) 0x41),
    MSG_REP_FAIL((byte) 0x45);
    private byte code;
    MsgType(byte code) {
    }
    /**
     * Maps a wire byte back to its type; any other byte gives null.
     */
    private static MsgType fromCode(byte code) {
        switch (code) {
            case 81:
                return MSG_REQ_TYPE;
            case 65:
                return MSG_REP_SUCC;
            case 69:
                return MSG_REP_FAIL;
            case 88:
                return MSG_REP_ACK;
            case 89:
                return MSG_REP_NAK;
        }
        return null;
    }
}
