package com.zenrebex.anf01.lib.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The receive buffer lock that the receive thread and the caller's receiveData share. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionTest {

    @Test
    public void receiverAndCallerNeverHoldTheBufferTogether() throws Exception {
        BluetoothConnection c = new BluetoothConnection("00:41:00:00:00:01");
        AtomicInteger inside = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        Thread[] t = new Thread[2];
        for (int k = 0; k < 2; k++) {
            // receiveData takes types 1/2, the receive thread 3/4
            final byte set = (byte) (k == 0 ? 1 : 3), clear = (byte) (k == 0 ? 2 : 4);
            t[k] = new Thread(() -> {
                for (int i = 0; i < 500_000; i++) {
                    c.acquireLock(set);
                    if (inside.incrementAndGet() != 1) overlaps.incrementAndGet();
                    inside.decrementAndGet();
                    c.releaseLock(clear);
                }
            });
            t[k].setDaemon(true);
            t[k].start();
        }
        t[0].join(60_000);
        t[1].join(60_000);
        assertFalse("lock never released", t[0].isAlive() || t[1].isAlive());
        assertEquals(0, overlaps.get());
    }
}
