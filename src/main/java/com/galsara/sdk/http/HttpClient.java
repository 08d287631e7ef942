/*
 * Builds one process-wide Retrofit instance over a configured OkHttp client and hands out service
 * proxies from it. It also supplies a function that turns a BaseResponse into a Flowable emitting
 * its data, or an ApiException on failure. That function's signature fits Flowable.flatMap. Each
 * request passes through the application interceptors in the order dialog, header, encrypt, and
 * then through the network logger. Cookies persist in SharedPreferences across app restarts.
 */
package com.galsara.sdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.galsara.sdk.AppService;
import com.galsara.sdk.Utils;
import com.galsara.sdk.config.ConfigUtils;
import com.galsara.sdk.http.base.ApiException;
import com.galsara.sdk.http.base.EncryptInterceptor;
import com.galsara.sdk.http.base.HttpsUtils;
import com.galsara.sdk.http.base.LoggerInterceptor;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    private Retrofit retrofit;
    /**
     * 20 000 ms, applied separately to the connect, read and write timeouts.
     */
    private long timeoutMillis = 1000 * 20;


    /**
     * Runs after every field initializer, including the interceptor fields declared below, so
     * createOkHttpClient sees non-null interceptors and the 20 s timeout.
     */
    private HttpClient() {
        retrofit = new Retrofit.Builder()
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(AppService.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ConfigUtils.BASE_URL)
                .build();
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees a single construction even with concurrent callers.
     */
    private static class HttpClientHolder {
        private static final HttpClient instance = new HttpClient();
    }

    public static HttpClient getInstance() {
        return HttpClientHolder.instance;
    }

    /**
     * Each call returns a new proxy, but all proxies share one client, cookie jar and interceptor
     * chain.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    private Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // addHeader appends rather than replaces, so a service that already sets Content-Type
            // sends both values.
            Request request = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build();
            return chain.proceed(request);
        }
    };

    /**
     * One static flag for all requests: it reflects whichever request most recently entered or
     * left dialogInterceptor.
     */
    private static boolean loading = false;

    public static boolean isLoading() {
        return loading;
    }

    private Interceptor dialogInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request builder = chain.request();
            String showDialog = builder.header("showDialog");
            loading = true;
            Response originalResponse = chain.proceed(chain.request());
            if (showDialog != null && !"true".equals(showDialog) && "false".equals(showDialog)) {
                // 不显示弹框
            }
            // If proceed throws, this line is skipped and loading stays true.
            loading = false;
            return originalResponse;
        }

    };

    private OkHttpClient createOkHttpClient() {
        // Cookies are cached in memory and written to SharedPreferences through the app context.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(Utils.getContext()));
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, Utils.getContext(), null, null);
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .sslSocketFactory(sslParams.sslSocketFactory)
                .addNetworkInterceptor(new LoggerInterceptor(null, true))
                .addInterceptor(dialogInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new EncryptInterceptor())
                .cookieJar(cookieJar)
                .build();
    }

    /**
     * 一个简单的数据转换器
     * 成功时发出返回的数据，失败时发出 ApiException
     */
    public Function<BaseResponse, Publisher<?>> responseTransformer() {
        return new Function<BaseResponse, Publisher<?>>() {
            @Override
            public Publisher<?> apply(@io.reactivex.annotations.NonNull BaseResponse baseResponse) throws Exception {
                return transform(baseResponse);
            }

            public Publisher<?> transform(final BaseResponse response) throws Exception {
                if (response.isSuccess()) {
                    return new Flowable<Object>() {
                        @Override
                        protected void subscribeActual(final Subscriber<? super Object> s) {
                            // Ensures the data is emitted at most once, however many times request
                            // is called; a cancel before the first request suppresses emission
                            // entirely.
                            final AtomicBoolean once = new AtomicBoolean();
                            s.onSubscribe(new Subscription() {
                                @Override
                                public void request(long n) {
                                    // A non-positive demand is ignored rather than reported as an
                                    // error.
                                    if (n <= 0 || !once.compareAndSet(false, true)) {
                                        return;
                                    }
                                    try {
                                        s.onNext(response.getData());
                                        s.onComplete();
                                    } catch (Exception e) {
                                        // An exception thrown by getData or by the subscriber's
                                        // onNext reaches the subscriber as onError.
                                        s.onError(e);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    once.set(true);
                                }
                            });
                        }
                    };
                } else {
                    // With a null or empty code, the exception carries only the message; with a
                    // code such as "500", the failure is logged and the code is passed into
                    // ApiException as well.
                    if (TextUtils.isEmpty(response.getCode()))
                        return  Flowable.error(new ApiException(response.getMsg()));
                    Log.e("sdk3.0", "sdk3.0接受的失败的信息::" + response.getMsg() + "接受到的失败的code::" + response.getCode());
                    return  Flowable.error(new ApiException(response.getMsg(),response.getCode()));
                }
            }

        };
    }
}
