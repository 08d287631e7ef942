/*
 * Callable whose call returns, unchanged, the response string given at construction, for
 * PrintCallback's FutureTask.
 */
package com.yh200.flm.response;

import java.util.concurrent.Callable;

final class PrintTask implements Callable {
    private PrintCallback owner;
    private String response;


    PrintTask(PrintCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Object call() {
        return response;
    }
}
