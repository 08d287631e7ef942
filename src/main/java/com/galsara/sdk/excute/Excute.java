/*
 * Base for SDK operations that each send one request identified by a TAG and report the result to
 * an ExcuteListener. excute runs gates in order: onBefore adds the user's phone, checkInfo checks
 * SDK authentication, a known user and the user's status flags, and the subclass's checkParams
 * validates its own inputs; a false result stops the call before any request. The shared mRequest
 * is then sent through AppService with or without a loading dialog, and an ApiSubscriber forwards
 * its lifecycle to the listener. On success the JSON is mapped by reflection onto the Key subclass
 * named by the type argument.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.support.annotation.Keep;

import com.orhanobut.logger.Logger;
import com.galsara.sdk.AppService;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.bean.User;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.http.Api;
import com.galsara.sdk.http.ApiSubscriber;
import com.galsara.sdk.http.BaseRequest;
import com.galsara.sdk.utils.ClassUtils;
import com.galsara.sdk.utils.StringUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Excute<T extends Key> {
    /**
     * Built in a field initializer, so getTag() runs during construction before any subclass field
     * is assigned; subclass getTag implementations must not rely on their own instance fields.
     */
    protected BaseRequest mRequest = new BaseRequest(getTag());

    /**
     * @return 是否允许继续进行
     */
    protected boolean onBefore(Context context, ExcuteListener listener) {
        // AppAuth and UserQuery are sent without mobileNo; every other tag gets the phone from
        // PaySDK, which checkUserAuth later reads back from the request.
        if (!TAG.AppAuth.equals(getTag()) && !TAG.UserQuery.equals(getTag())) {
            mRequest.put("mobileNo", PaySDK.getInstance().getUserPhone());
        }
        return true;
    }

    @Keep
    public abstract TAG getTag();

    @SuppressWarnings("unchecked")
    protected Class<T> returnKeyClass() {
        Class<T> clazz = ClassUtils.getSuperClassGenricType(getClass());
        // When the resolved type argument is Object, Key.class is used instead so getKeyRespose
        // still has a concrete class to fill.
        return clazz.isAssignableFrom(Object.class) ? (Class<T>) Key.class : clazz;
    }

    @Keep
    public void excute(Context mContext) {
        // Default listener: successes are only logged, and TAG-specific errors are shown as a
        // toast.
        excute(mContext, new ExcuteListener<T>() {
            @Override
            public void onNext(TAG tag, T obj) {
                Logger.e("sdk::excute(Context context)" + obj.getJson());
            }

            @Override
            public void onError(TAG tag, String msg, String code) {
                ShowUtils.showToast(msg);
            }

            @Override
            public void onBegin(TAG tag) {
                ExcuteListenerDefaults.onBegin(this, tag);
            }

            @Override
            public void onComplete(TAG tag) {
                ExcuteListenerDefaults.onComplete(this, tag);
            }

            @Override
            public void onError(Throwable throwable) {
                ExcuteListenerDefaults.onError(this, throwable);
            }
        });
    }

    @Keep
    public void excute(Context mContext, ExcuteListener<T> listener) {
        // Shows the loading dialog by default.
        excute(mContext, listener, true);
    }

    @Keep
    public void excute(Context mContext, ExcuteListener<T> listener, boolean showLoading) {
        // When a gate returns false no request is made, so the listener gets no onBegin or
        // onComplete.
        if (!onBefore(mContext, listener)) {
            return;
        }
        if (!checkInfo(listener)) {
            return;
        }
        if (!checkParams(listener)) {
            return;
        }
        ApiSubscriber apiSubscriber = new ApiSubscriber(mContext, showLoading) {

            @Override
            public void onNext(Object o) {
                // The response arrives as a String and is handled the same way as a direct
                // onSuccess call.
                onSuccess((String) o);
            }

            @Override
            public void onSuccess(String jsonData) {
                super.onSuccess(jsonData);
                // onRespose lets a subclass inspect the raw JSON and suppress onNext by returning
                // false; super.onSuccess runs either way.
                if (onRespose(mContext, listener, jsonData)) {
                    listener.onNext(getTag(), getKeyRespose(returnKeyClass(), jsonData));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                listener.onBegin(getTag());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                listener.onComplete(getTag());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Throwables reach the listener's one-argument overload, while onFailure's message
                // and code reach the TAG overload below.
                listener.onError(throwable);
            }

            @Override
            public void onFailure(String msg, String code) {
                super.onFailure(msg, code);
                listener.onError(getTag(), msg, code);
            }
        };
        // The same showLoading flag selects both the Api method and the ApiSubscriber's loading
        // setting, so the two match.
        Disposable disposable = showLoading ? AppService.request(AppService.createService(Api.class).requestWithDialog(mRequest), apiSubscriber)
                : AppService.request(AppService.createService(Api.class).requestSilently(mRequest), apiSubscriber);
        // The subscription is registered with AppService keyed by the context's hash code.
        AppService.addDisposable(mContext.hashCode(), disposable);
    }

    protected boolean checkInfo(ExcuteListener listener) {
        // App authentication is checked first, so a missing SDK auth yields code 0001 even when
        // user data is also missing.
        if (!checkAppAuth(listener)) {
            return false;
        }
        if (!checkUserAuth(listener)) {
            return false;
        }
        return true;
    }

    private boolean checkAppAuth(ExcuteListener listener) {
        if(!TAG.AppAuth.equals(getTag())){
            if (!PaySDK.getInstance().isAuthApp()) {
                String msg = "ERROR:您尚未进行SDK认证！";
                listener.onError(getTag(), msg, "0001");
                return false;
            }
        }
        return true;
    }

    private boolean checkUserAuth(ExcuteListener listener) {
        if(!TAG.AppAuth.equals(getTag()) && !TAG.UserQuery.equals(getTag()) ){
            User user = PaySDK.getInstance().getUser();
            // The two UnionPay tags carry the phone under "mobile"; all others use the "mobileNo"
            // value put by onBefore.
            String phone = TAG.QueryUnionPayBindBankCard.equals(getTag()) || TAG.UnionPayBindBankCard.equals(getTag())?mRequest.get("mobile"):mRequest.get("mobileNo");
            // OCRAuth passes without a user or phone; the flag check runs only when a user is known.
            if (!TAG.OCRAuth.equals(getTag()) && (user == null || !StringUtils.allNotEmpty(phone))) {
                String msg = "ERROR:您尚未查询用户信息！";
                listener.onError(getTag(), msg, "0002");
                return false;
            } else if (user != null && !checkUserAuthFlag(listener, user)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the user's authentication flag and cash-card flag to the operations each tag may
     * perform; tags not listed here pass.
     */
    private boolean checkUserAuthFlag(ExcuteListener listener, User user) {
        String flag_authen = user.getAuthenFlag();
        user.getHeightAuth();
        String flag_bindCard = user.getCashCardFlag();
        if (TAG.UserSave.equals(getTag())) {
            //用户保存
            if (!"0".equals(flag_authen) && !"1".equals(flag_authen) && !"4".equals(flag_authen)) {
                if ("2".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户已提交实名认证，请等待实名认证结果！", "2002");
                } else if ("3".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户已实名认证，不可重新保存用户信息！", "2003");
                } else if ("5".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户实名认证上传至，请等待实名认证结果！", "2004");
                } else {
                    listener.onError(getTag(), "用户状态异常，操作失败", "2001");
                }
                return false;
            }
        } else if (TAG.RealAuth.equals(getTag())) {
            //用户实名认证
            if (!"1".equals(flag_authen) && !"4".equals(flag_authen)) {
                if ("0".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户尚未完成基本信息，请先保存用户基本信息！", "3002");
                } else if ("2".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户正在审核实名认证，请等待实名认证结果！", "3003");
                } else if ("3".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户已提交实名认证，不可重复提交！", "3004");
                } else if ("5".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户实名认证上传中，请等待实名认证结果！", "3005");
                } else {
                    listener.onError(getTag(), "用户状态异常，操作失败", "3001");
                }
                return false;
            }
        } else if (TAG.CardBind.equals(getTag())) {
            //用户绑卡
            if ("0".equals(flag_authen)) {
                if ("0".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户尚未完成基本信息，请先保存用户基本信息！", "4001");
                } else {
                    listener.onError(getTag(), "用户状态异常，操作失败", "4002");
                }
                return false;
            }
        } else if (TAG.Pay.equals(getTag())
                || TAG.DeviceActive.equals(getTag()) ) {
            //用户支付判断,实名认证&&绑卡
            if (!"3".equals(flag_authen)) {
                if ("0".equals(flag_authen)) {
                    listener.onError(getTag(), "ERROR:用户尚未完成基本信息，请先保存用户基本信息！", "3002");
                } else {
                    listener.onError(getTag(), "ERROR:用户尚未实名认证，请先进行实名认证审核！", "3002");
                }
                return false;
            }
            if ("0".equals(flag_bindCard)) {
                listener.onError(getTag(), "ERROR:没有绑卡", "6001");
                return false;
            }
        }
        return true;
    }

    protected abstract boolean checkParams(ExcuteListener listener);

    /**
     * Hook called with the raw success JSON; the default accepts every response.
     */
    protected boolean onRespose(Context context, ExcuteListener listener, String data) {
        return true;
    }

    @SuppressWarnings("unchecked")
    protected T getKeyRespose(Class clazz, String jsonData) {
        // For each field declared directly on clazz, copies the JSON value of the same name as a
        // string, or "" when absent; e.g. field orderNo with {"orderNo":12} gets "12". Inherited
        // fields are not read, since getDeclaredFields returns only the class's own.
        ApiRespose apiRespose = new ApiRespose();
        if (clazz == null) {
            // A null class still reaches newKey, with no parameters set.
            return (T) apiRespose.newKey(clazz);
        }
        Field[] fields = clazz.getDeclaredFields();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            for (Field field : fields) {
                apiRespose.putParam(field.getName(), jsonObject.has(field.getName()) ? jsonObject.getString(field.getName()) : "");
            }
        } catch (JSONException e) {
            // Unparseable JSON is only logged, and the Key is still built from whatever parameters
            // were set before the error.
            e.printStackTrace();
        } catch (Throwable e) {
            // Any other failure returns a Key built from the parameters copied so far.
            return (T) apiRespose.newKey(clazz);
        }
        return (T) apiRespose.newKey(clazz);
    }
}
