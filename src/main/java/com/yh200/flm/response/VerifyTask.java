/*
 * Callable whose call returns, unchanged, the response string given at construction, for
 * VerifyCallback's FutureTask.
 */
package com.yh200.flm.response;

import java.util.concurrent.Callable;

final class VerifyTask implements Callable {
    private VerifyCallback owner;
    private String response;


    VerifyTask(VerifyCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Object call() {
        return response;
    }
}
