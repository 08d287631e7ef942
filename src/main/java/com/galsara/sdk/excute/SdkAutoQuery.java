/*
 * Queries the stored customer's authentication status and acts on the reply. The caller supplies
 * an OCR key through Ocrkey before executing. onBefore reads the customer id from the UserInfo
 * preferences into the request, checkParams requires the key and publishes it to KeyConfig, and
 * onRespose branches on authStatus. Status "1" chains two more requests, a face capture and then a
 * face auth with the captured image, and success is reported back to the original listener.
 */
package com.galsara.sdk.excute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.activity.SdkOCRActivity;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.config.KeyConfig;
import com.galsara.sdk.excute.iexcute.FaceListener;
import com.galsara.sdk.excute.iexcute.FaceListenerDefaults;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.excute.respose.KeyAutoAuth;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@KeepClass
public class SdkAutoQuery extends Excute<KeyAutoAuth> {
  @Override
  public TAG getTag() {
    return TAG.AuthQuery;
  }

  @Override
  protected boolean onBefore(Context context, ExcuteListener listener) {
    String customerId = AppService.getPreferenceManager(
        SPName.UserInfo).getPreferences().getString("USER_CUSTOMERID_FLAG", "");

    // An empty stored id makes onBefore return false before customerId is ever added to the
    // request.
    if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:customerId参数为空", new String[]{customerId})) {
      return false;
    }
    mRequest.put("customerId", customerId);
    return super.onBefore(context, listener);
  }

  @Keep
  public SdkAutoQuery Ocrkey(String key) {
    // Must be called before executing, since checkParams fails when ocrKey is missing or empty.
    mRequest.put("ocrKey", key);
    return this;
  }

  @Override
  protected boolean checkParams(ExcuteListener listener) {
    String key = mRequest.get("ocrKey");
    if (!StringUtils.checkNotEmpty(getTag(), listener, "ERROR:请传入您所申请的OCR秘钥！", new String[]{key})) {
      return false;
    }
    // The key goes into a static field, so every later reader of KeyConfig sees it, not only this
    // request.
    KeyConfig.OCR_JUNYU_KEY = key;
    return true;
  }

  /**
   * authStatus "0" opens OCR, "1" runs face capture then, if it passes, face auth, "2" reports
   * done; any other value does nothing.
   */
  @Override
  protected boolean onRespose(final Context context, final ExcuteListener listener, String result) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      String status = jsonObject.getString("authStatus");
      if ("0".equals(status)) {
        Intent intent = new Intent();
        intent.setClass(context, SdkOCRActivity.class);
        // The cast requires the executing context to be an Activity, and the OCR result comes back
        // to that activity with request code 0.
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, 0);
      } else if ("1".equals(status)) {
        PaySDK.net(SdkFace.class).excute(context, new FaceListener() {
          @Override
          public void onSuccess(boolean isSimlar, String imageFaceBase64) {
            // A failed liveness comparison only shows a toast, and the outer listener gets no
            // callback at all.
            if (!isSimlar) {
              ShowUtils.showToast("活体检测未通过");
              return;
            }
            PaySDK.net(SdkFaceAuth.class).faceImage(imageFaceBase64).excute(context, new ExcuteListener() {
              @Override
              public void onBegin(TAG tag) {

              }

              @Override
              public void onNext(TAG tag, Key response) {
                // Reported under this query's tag, not the face-auth tag, with the first flag set;
                // the face-auth Key itself is not passed on.
                listener.onNext(getTag(), new KeyAutoAuth(true, false));
              }

              @Override
              public void onError(TAG tag, String value, String code) {
                listener.onError(tag, value, code);
              }

              @Override
              public void onError(Throwable e) {
                listener.onError(e);
              }

              @Override
              public void onComplete(TAG tag) {

              }
            });
          }

          @Override
          public void onFaild(String code, String message) {
            FaceListenerDefaults.onFaild(this, code, message);
          }
        });
      } else if ("2".equals(status)) {
        listener.onNext(getTag(), new KeyAutoAuth(false, true));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // A reply that is not JSON, or that lacks authStatus, ends up here.
      listener.onError(e);
    }

    // Returns false on every path, including after a result has been forwarded to the listener.
    return false;
  }
}
