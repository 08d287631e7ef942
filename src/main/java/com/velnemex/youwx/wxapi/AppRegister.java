/*
 * Registers this app with the WeChat SDK whenever this receiver gets a broadcast, without looking
 * at the intent's contents, using the id from the wannoo_scheme_wepay string resource.
 */
package com.velnemex.youwx.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        L.e("微信___onReceive");

        String id = context.getString(R.string.wannoo_scheme_wepay);

        // The same id is used both to create the handle and to register it.
        IWXAPI api = WXAPIFactory.createWXAPI(context, id);
        api.registerApp(id);

        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
