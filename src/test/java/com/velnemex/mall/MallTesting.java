package com.velnemex.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.testing.AppTesting;

import java.io.IOException;

import backend.Backend;
import backend.MallApi;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall tests' helpers: a logged-in buyer, calls to the replacement backend as the app makes them, list rows. */
public final class MallTesting {

    public static final String BUYER = "13800138000";

    private MallTesting() {
    }

    /** Logs the buyer in through the login screen; the points mall reads the same token as its jftoken. */
    public static void logInBuyer(boolean pointsMall) {
        AppTesting.logIn(BUYER, "123456");
        if (pointsMall) {
            com.velnemex.base.tools.sputil.SPUtil.put("jftoken", ToolsUser.getUserToken());
        }
    }

    /** Posts key, value, … to the mall's path as the logged-in app does (points mall: its appid); answers data. */
    public static JsonElement call(boolean pointsMall, String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("token", ToolsUser.getUserToken())
                .add("appid", pointsMall ? "10000" : "10154");
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url("http://oem.mall.example/Api/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(json.toString(), 0, json.get("code").getAsInt());
            return json.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An address of the buyer's (Beijing, Dongcheng), the default one if it is the first. */
    public static void addAddress() {
        call(false, "address/add", "username", "张三", "phone", "13700137000", "address", "东四大街 1 号",
                "province", "110000", "city", "110100", "prefecture", "110101", "dft", "1");
    }

    /** Orders goods as the confirm and pay screens do (to the buyer's first address); answers its order_sn. */
    public static String placeOrder(boolean pointsMall, String goodsId, String skuId, int quantity) {
        call(pointsMall, "order/confirm", "goods_id", goodsId, "sku_id", skuId, "quantity", String.valueOf(quantity));
        String address = call(false, "address/index").getAsJsonObject().getAsJsonArray("addressList").get(0)
                .getAsJsonObject().get("address_id").getAsString();
        return call(pointsMall, "order/build", "usad_id", address).getAsJsonObject().get("order_sn").getAsString();
    }

    /** A paid order that the seller has sent by SF; answers its order_sn. */
    public static String shippedOrder(Backend backend, boolean pointsMall, String goodsId, String skuId) {
        String sn = placeOrder(pointsMall, goodsId, skuId, 1);
        backend.markPaid(sn);
        mall(backend).ship(backend.state, sn, "SF", "SF1234567890");
        return sn;
    }

    /** A picture uploaded as the app's upload screen does (file/upload), as that screen hands it back. */
    public static InfoUpload uploadImage() {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mN48ODBf2TMQLoAAK+lOfFMx+sGAAAAAElFTkSuQmCC";
        return new Gson().fromJson(call(false, "file/upload", "stream", png), InfoUpload.class);
    }

    /** Hands an uploaded picture back to the screen that opened the upload screen for it. */
    public static void uploaded(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, 523, new Intent().putExtra("wannooData", uploadImage()));
    }

    public static MallApi.MallState mall(Backend backend) {
        return backend.state.part("mall", MallApi.MallState.class);
    }

    /**
     * The showing alert dialog whose texts contain text, once it shows. (The latest dialog may be a
     * request's loading dialog that opened after it.)
     */
    public static AlertDialog dialogSaying(String text) {
        AlertDialog[] found = new AlertDialog[1];
        AppTesting.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()
                        && AppTesting.texts(d.getWindow().getDecorView()).toString().contains(text)) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the positive button of the showing dialog that says text. */
    public static void confirm(String text) {
        AppTesting.click(dialogSaying(text), DialogInterface.BUTTON_POSITIVE);
    }

    /** The number of items in the list's quick adapter (its load-more row not counted), 0 before it has one. */
    public static int size(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The row of the list at position once the list holds more than that many rows. */
    public static View row(RecyclerView list, int position) {
        AppTesting.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }
}
