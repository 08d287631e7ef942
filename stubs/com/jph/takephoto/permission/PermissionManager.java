// Stand-in for TakePhoto (com.jph.takephoto): the camera permission for taking a photo (picking
// one needs none): asks for it, reads the answer and runs or fails the held-back call.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionManager {

    public static final int REQUEST_CODE = 0x1A10;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!"onPickFromCapture".equals(method.getName())) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.NOT_NEED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /** GRANTED runs the held-back call, DENIED fails it; anything else does nothing. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(TResult.of(TImage.of(null)), "相机权限被拒绝");
        } else if (TPermissionType.GRANTED.equals(type) && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(TResult.of(TImage.of(null)), String.valueOf(e.getCause()));
            }
        }
    }
}
