/*
 * Callable whose call returns the response string given at construction unchanged, so
 * CardReadCallback's FutureTask yields it back.
 */
package com.yh200.flm.response;

import java.util.concurrent.Callable;

final class CardReadTask implements Callable {
    private CardReadCallback owner;
    private String response;


    CardReadTask(CardReadCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Object call() {
        return response;
    }
}
