/*
 * Progress-dialog callback whose result is the response body as a String, read with OkGo's
 * StringConvert after the response is logged. Subclasses supply the success handling.
 */
package com.velnemex.base.http.converter;

import android.content.Context;

import com.lzy.okgo.convert.StringConvert;
import com.velnemex.base.tools.L;

import okhttp3.Response;

public abstract class ConverterString extends ConverterDialog<String> {

    private StringConvert convert;

    public ConverterString(Context context) {
        super(context);
        convert = new StringConvert();
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        L.e("convertResponse() called with: response = [" + response + "]");
        String data = convert.convertResponse(response);
        // Closes the okhttp Response once its text has been read.
        response.close();
        return data;
    }

}
