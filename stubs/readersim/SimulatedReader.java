// Device stand-in: base of the simulated card readers used in place of the real hardware. It reads
// what a driver writes to its link (an SPP socket stream), hands the bytes to the subclass, which
// parses the driver's own frames and writes the replies a reader would send.
package readersim;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SimulatedReader {
    private OutputStream toHost;
    private volatile boolean running;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** The card on the reader, or null. */
    public volatile SimCard card;
    /** Number of frames the reader has answered. */
    public volatile int answered;

    /** Starts serving the link: fromHost carries what the driver writes, toHost what it reads. */
    public void attach(final InputStream fromHost, OutputStream toHost) {
        this.toHost = toHost;
        running = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[1024];
                while (running) {
                    int n;
                    try {
                        n = fromHost.read(buf);
                    } catch (IOException e) {
                        sleep(20);
                        continue;
                    }
                    if (n < 0) break;
                    synchronized (pending) {
                        pending.write(buf, 0, n);
                        byte[] data = pending.toByteArray();
                        int used, offset = 0;
                        while (offset < data.length && (used = consume(data, offset, data.length - offset)) > 0) {
                            offset += used;
                        }
                        pending.reset();
                        pending.write(data, offset, data.length - offset);
                    }
                }
            }
        }, getClass().getSimpleName());
        t.setDaemon(true);
        t.start();
    }

    public void detach() {
        running = false;
    }

    /**
     * Handles the bytes from offset: returns how many were one whole frame (and answers it), or 0
     * when more bytes are needed; a byte that starts no frame counts as used.
     */
    protected abstract int consume(byte[] data, int offset, int length);

    protected void reply(byte[] frame) {
        try {
            toHost.write(frame);
            toHost.flush();
            answered++;
        } catch (IOException e) {
            running = false;
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    protected static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    protected static byte[] unhex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    protected static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
