/*
 * Declares two Retrofit POST calls to the same sdk.do endpoint, differing only in the showDialog
 * header each one sends.
 */
package com.galsara.sdk.http;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Api {

    @Headers("showDialog:true")
    @POST("sdk.do")
    Flowable<BaseResponse> requestWithDialog(@Body BaseRequest baseRequest);

    @Headers("showDialog:false")
    @POST("sdk.do")
    Flowable<BaseResponse> requestSilently(@Body BaseRequest baseRequest);

}
