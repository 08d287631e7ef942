/*
 * Stand-in for org.scf4a's read events (not served by Maven Central): raw bytes from the link (L0)
 * and whole frames put together by the driver (L1).
 */
package org.scf4a;

public class EventRead {

    public static class L0ReadDone {
        private final byte[] data;

        public L0ReadDone(byte[] data) {
            this.data = data;
        }

        public byte[] a() {
            return data;
        }
    }

    public static class L1ReadDone {
        private final byte[] data;

        public L1ReadDone(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
