package com.velnemex.approve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.user.login.WannooLoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import static com.velnemex.testing.AppTesting.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the approve part's tests: log in, started screens and their results, pictures, the camera. */
public final class ApproveTesting {

    private ApproveTesting() {
    }

    /** Logs in with the app's login call and keeps the answer as the login screen does. */
    public static void login(String phone, String password) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("phone", phone);
        map.put("password", WannooLoginHelper.getPassword(ToolsEncrypt.md5Encrypt(password)));
        ToolsHttp.post(BaseApplication.getAppContext(), Port.USER.LOGIN, map, new HttpCallback<InfoLogin>() {
            @Override
            public void onSuccess(int code, String msg, InfoLogin data) {
                ToolsUser.saveLoginInfo(data);
                ToolsUser.saveUserAuth(data);
            }
        }, false);
        waitUntil(Tools::isLogin);
    }

    /** A screen that another started for a result, with the intent it was started by. */
    public static final class Started<T extends Activity> {
        public final Activity from;
        public final Intent intent;
        public final int requestCode;
        public final T activity;

        Started(Activity from, ShadowActivity.IntentForResult r, T activity) {
            this.from = from;
            this.intent = r.intent;
            this.requestCode = r.requestCode;
            this.activity = activity;
        }

        /** Hands the result the screen finished with back to the screen that started it. */
        public void answer() {
            shadowOf(from).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the screen that from started last for a result, the way the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> Started<T> started(Activity from) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        if (r == null) throw new AssertionError("no activity started for a result");
        try {
            Class<T> cls = (Class<T>) Class.forName(r.intent.getComponent().getClassName());
            return new Started<>(from, r, Robolectric.buildActivity(cls, r.intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A card's picture: a coloured card with a stripe. */
    public static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(120, 76, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(10, 30, 110, 40, paint);
        return bitmap;
    }

    /** The phone's front camera. */
    public static void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** A preview frame (NV21) of the camera's preview size: a face in stripes moved by shift, or a flat grey. */
    public static byte[] frame(Camera camera, int shift, boolean face) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            nv21[i] = (byte) (face ? ((i % size.width + shift) / 8 % 2 == 0 ? 40 : 200) : 128);
        }
        return nv21;
    }
}
