/*
 * Stand-in for org.scf4a's write events (not served by Maven Central): a frame to write, and the
 * done/fail reports of the link (L0), a packet (L1) and a whole frame (L2).
 */
package org.scf4a;

public class EventWrite {

    public enum TYPE { Data, Ack }

    public static class Data2Write {
        public final TYPE a;
        public final byte[] b;

        public Data2Write(byte[] data, TYPE type) {
            this.a = type;
            this.b = data;
        }
    }

    public static class CancelWrite {
    }

    public static class L0WriteDone {
    }

    public static class L0WriteFail {
    }

    public static class L1WriteDone {
    }

    public static class L1WriteFail {
    }

    public static class L2WriteDone {
        public final TYPE type;

        public L2WriteDone(TYPE type) {
            this.type = type;
        }
    }

    public static class L2WriteFail {
    }
}
