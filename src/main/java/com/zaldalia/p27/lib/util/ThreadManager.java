/*
 * Runs a Run task on a single background thread and blocks for its result. The FutureTask is kept
 * in receiveFuture, so cancel can interrupt it from another thread. The finally block shuts the
 * executor down and clears it, so each instance serves only one onRun call.
 */
package com.zaldalia.p27.lib.util;

import com.zaldalia.p27.lib.Interface.Run;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadManager {

	private FutureTask receiveFuture;
    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();
	private String TAG ="ThreadManager";
	public <T> T onRun(final Run<T> runnable, int outTime) throws TimeoutException {
        receiveFuture = new FutureTask<T>(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return runnable.run();
            }
        });

        receiveExecutor.execute(receiveFuture);
        try {
            DCCharUtils.showLogD(TAG,"outTime-------"+outTime);

            // An outTime of 0 waits without limit. Otherwise a TimeoutException after outTime
            // milliseconds reaches the caller without cancelling the task. An interrupted wait or
            // a failing task cancels it and returns null.
            return  (outTime!=0)?(T)receiveFuture.get(outTime,TimeUnit.MILLISECONDS):(T)receiveFuture.get();
        } catch (InterruptedException interruptedException) {
            receiveFuture.cancel(true);
        } catch (ExecutionException executionException) {
            receiveFuture.cancel(true);
        } finally {
            // shutdown does not interrupt a task that is still running.
            receiveExecutor.shutdown();
            receiveExecutor = null;
            System.gc();
        }
        return null;
    }

   public void cancel(){
       if(receiveFuture!=null){
           receiveFuture.cancel(true);
       }
   }
}
