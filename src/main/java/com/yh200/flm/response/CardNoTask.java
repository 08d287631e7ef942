/*
 * Callable whose call returns, unchanged, the response string given at construction, for the
 * callback's FutureTask to yield.
 */
package com.yh200.flm.response;

import java.util.concurrent.Callable;

final class CardNoTask implements Callable {
    private CardNoCallback owner;
    private String response;


    CardNoTask(CardNoCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Object call() {
        return response;
    }
}
