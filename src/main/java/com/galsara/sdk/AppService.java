/*
 * Singleton that sends network calls through one lazily built HTTP client and groups their
 * subscriptions by an integer code so a group can be cancelled at once. init must run before the
 * subscription methods, because it creates the map and the shared Gson and posts client
 * construction to a background thread. request routes each response through the client's
 * transformer, does the work on the io scheduler and delivers results on the Android main thread.
 * The returned Disposable is then added under a code or under the reserved global key, and
 * dispose2 cancels and drops one group.
 */
package com.galsara.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsara.sdk.http.ApiSubscriber;
import com.galsara.sdk.http.BaseResponse;
import com.galsara.sdk.http.HttpClient;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.SharedPreferenceManger;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

public class AppService {

    private static HttpClient httpClient;

    private static Gson gson;

    /**
     * Maps a caller-chosen code to its group of subscriptions; null until init runs, and not
     * locked anywhere in this class.
     */
    private Map<Integer,CompositeDisposable> disposables;

    // IoThread
    private Handler ioHandler;

    // 全局管理器Key
    private static final int GLOBAL_KEY = -9999;

    /**
     * The JVM builds the instance on the first getInstance call, and class initialization
     * guarantees this happens once even across threads.
     */
    private static class AppServiceHolder{
        private static final AppService instance = new AppService();
    }

    private AppService() {
    }

    public static AppService getInstance() {
        return AppServiceHolder.instance;
    }

    public void init() {
        // JSON dates are read and written with this pattern; getGson returns null before init.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        disposables = new HashMap<>();
        initIoThread();
    }

    /**
     * The HTTP client is built on a background thread; createService or request called right
     * after init build it on the calling thread if it is not there yet.
     */
    private void initIoThread(){
        // thread
        HandlerThread thread = new HandlerThread("IoThread");
        thread.start();
        // Handler
        ioHandler = new Handler(thread.getLooper());
        // 在IoThread中异步创建HttpClient
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                client();
            }
        });
    }

    /**
     * Creates empty groups for the code and the global key only if absent, so repeated calls keep
     * existing groups.
     */
    public void ensureDisposables(int code) {
        if (disposables.get(code) == null) {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            disposables.put(code,compositeDisposable);
        }
        if (disposables.get(GLOBAL_KEY) == null) {
            CompositeDisposable globalCompositeDisposable = new CompositeDisposable();
            disposables.put(GLOBAL_KEY,globalCompositeDisposable);
        }
    }

    /**
     * Removing the group after disposing means a later add for this code gets a fresh group;
     * adding to a disposed CompositeDisposable would dispose the new item at once.
     */
    public void dispose2(int code){
        if (disposables != null && disposables.get(code) != null) {
            disposables.get(code).dispose();
            disposables.remove(code);
        }
    }

    private CompositeDisposable getOrCreateDisposable(int code) {
        CompositeDisposable disposable;
        if (disposables.get(code) == null) {
            disposable = new CompositeDisposable();
            disposables.put(code,disposable);
        } else {
            disposable = disposables.get(code);
        }
        return disposable;
    }

    /**
     * Synchronized on the class so the IoThread task and a caller racing through createService or
     * request share one instance.
     */
    private static synchronized HttpClient client() {
        if (httpClient == null) {
            httpClient = HttpClient.getInstance();
        }
        return httpClient;
    }

    public static Gson getGson() {
        return gson;
    }

    public static SharedPreferenceManger getPreferenceManager() {
        return SharedPreferenceManger.getInstance();
    }

    public static SharedPreferenceManger getPreferenceManager(SPName name) {
        return SharedPreferenceManger.getInstance(name);
    }

    /**
     * Uses the client built by the IoThread task, or builds it here if that has not run yet.
     */
    public static <T> T createService(Class<T> tClass) {
        return client().createService(tClass);
    }

    @SuppressWarnings("unchecked")
    public static Disposable request(Flowable flowable, ApiSubscriber subscriber) {
        // A null source yields a null Disposable, which addDisposable ignores.
        if (flowable == null) {
            return null;
        }
        Flowable<Object> flowableNew = flowable.compose(new FlowableTransformer<BaseResponse, Object>() {
            @Override
            public Publisher<Object> apply(Flowable<BaseResponse> flowable) {
                // Keeps only the newest item if the subscriber lags, maps each BaseResponse
                // through the client's transformer, runs upstream on io and calls back on the main
                // thread.
                return flowable.onBackpressureLatest()
                        .flatMap(client().responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        });
        // subscribeWith returns the same subscriber object, cast here so it can be passed to
        // addDisposable.
        return (Disposable) flowableNew.subscribeWith(subscriber);
    }

    /**
     * Creates the group on demand, unlike dispose2, which does nothing for an unknown code.
     */
    public static void addDisposable(int code, Disposable disposable) {
        if (disposable == null) {
            return;
        }
        AppService.getInstance().getOrCreateDisposable(code).add(disposable);
    }

    /**
     * Held under the reserved key -9999; only dispose2 with that number cancels this group.
     */
    public static void addGlobalDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        AppService.getInstance().getOrCreateDisposable(GLOBAL_KEY).add(disposable);
    }



}
