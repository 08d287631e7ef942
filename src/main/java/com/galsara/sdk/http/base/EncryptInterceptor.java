/*
 * Encrypts each outgoing request body and decrypts each successful response body for an OkHttp
 * client. The request body is written into a buffer, decoded as text, encrypted and sent as a new
 * body with the same content type. For a successful response the whole body is buffered, decoded,
 * decrypted and returned as a new body. A null from either helper means a failed cipher step and
 * becomes an IOException.
 */
package com.galsara.sdk.http.base;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galsara.sdk.utils.encrypt.PublicKeySecurityUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class EncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Encrypting before proceed means the network only sees the encrypted text; decryption
        // runs on whatever comes back.
        Response response = chain.proceed(encryptRequest(chain.request()));
        return decryptResponse(response);
    }

    private Request encryptRequest(Request request) throws IOException {
        RequestBody ot = request.body();
        if (ot != null){
            Buffer buffer = new Buffer();
            ot.writeTo(buffer);

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = ot.contentType();
            if(contentType != null){
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(charset);
            }
            String messageText = buffer.readString(charset);
            Logger.i("request数据--》@length=" + messageText.length());
            String enMsg = encryptData(messageText);
            if (enMsg == null) {
                throw new IOException("request encryption failed");
            }
            RequestBody currentRequestBody = MultipartBody.create(contentType, enMsg);
            // post() makes the rebuilt request a POST whatever its original method was.
            request = request.newBuilder().post(currentRequestBody).build();
        }
        return request;
    }

    private Response decryptResponse(Response response) throws IOException {
        // Non-2xx responses pass through without decryption.
        if (response.isSuccessful()) {
            ResponseBody rp = response.body();
            BufferedSource source = rp.source();
            // Requesting Long.MAX_VALUE bytes loads the entire body into the source buffer.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Unlike requests, the fallback here is the platform default charset, not UTF-8.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = rp.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            // Reading a clone leaves the source buffer itself unconsumed.
            String messageText = buffer.clone().readString(charset);
            String deMsg = decryptData(messageText);
            if (deMsg == null) {
                // Closing releases the connection before the error is thrown.
                response.close();
                throw new IOException("response decryption failed");
            }

            Logger.i("response数据--》@length=" + deMsg.length());
            ResponseBody currentRpBody = ResponseBody.create(contentType, deMsg);
            response = response.newBuilder().body(currentRpBody).build();
        }
        return response;
    }

    /**
     * Empty text is returned as is; null is returned only when encryption throws.
     */
    private String encryptData(String oldMsg) {
        try {
            if (!TextUtils.isEmpty(oldMsg)) {
                return PublicKeySecurityUtil.encrypt(oldMsg.toString(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return oldMsg;
    }

    /**
     * Same contract as encryptData: empty or null input comes back unchanged, and null is returned
     * when decryption throws.
     */
    private String decryptData(String oldMsg) {
        try {
            if (oldMsg != null && oldMsg.length() != 0) {
                return PublicKeySecurityUtil.decrypt(oldMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return oldMsg;
    }
}
