package com.galsara.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galsara.sdk.R;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.blueswipe.base.SwiperListener;
import com.galsara.sdk.dialog.HandSignDialog;
import com.galsara.sdk.dialog.KeyBoardDialog;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.InSdkPayCard;
import com.galsara.sdk.excute.InSdkPaySignature;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.utils.MoneyEncoder;

/**
 * 刷卡页面：在已连接的刷卡器上刷卡，输入密码后提交刷卡支付，再签名上传；
 * 各步结果交给发起支付的监听
 */
public class SwipeCardActivity extends FragmentActivity {
    private TextView stateText;
    private AbsSwiper swiper;
    private ExcuteListener listener;
    private String cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_card);
        stateText = (TextView) findViewById(R.id.tv_swipe_state);
        findViewById(R.id.tv_swipe_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swiper = SwiperFactory.getSwiper(this);
        listener = swiper.getListener();
        ((TextView) findViewById(R.id.tv_swipe_amount)).setText(getString(R.string.sdk_swipe_amount, MoneyEncoder.decodeFormat(swiper.getPayMoney())));
        stateText.setText(R.string.sdk_swipe_hint);
        swiper.pay(swiperListener);
    }

    private final SwiperListener swiperListener = new SwiperListener() {
        @Override
        public void onStart() {
            stateText.setText(R.string.sdk_swipe_hint);
        }

        @Override
        public void onBackCardNo(String cardNo) {
            stateText.setText(cardNo);
        }

        @Override
        public void onResult(String cardNo, String data, String extra) {
            cardInfo = data;
            stateText.setText(cardNo);
            askPassword();
        }

        @Override
        public void onResultWithFlag(String cardNo, String data, String track2, boolean flag) {
            cardInfo = data;
            stateText.setText(cardNo);
            if (flag) {
                payCard("");
            } else {
                askPassword();
            }
        }

        @Override
        public void onError(String code, String message) {
            stateText.setText(message);
            ShowUtils.showToast(message);
            if (listener != null) listener.onError(TAG.PayCard, message, code);
            finish();
        }

        @Override
        public void onComplete() {
            stateText.setText(R.string.sdk_swipe_closed);
        }
    };

    private void askPassword() {
        new KeyBoardDialog().setOnKeyListener(new KeyBoardDialog.OnKeyListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onPasswordEntered(String password) {
                payCard(password);
            }
        }).show(getSupportFragmentManager(), "password");
    }

    private void payCard(String password) {
        new InSdkPayCard().setCardInfo(cardInfo).setCardPassword(password).excute(this, new Step() {
            @Override
            public void onNext(TAG tag, Key response) {
                super.onNext(tag, response);
                sign();
            }
        });
    }

    private void sign() {
        new HandSignDialog(this).setSubmitListener(new HandSignDialog.onSubmitClick() {
            @Override
            public void onSubmit(final HandSignDialog dialog, Bitmap bitmap) {
                new InSdkPaySignature().setSignature(bitmap).excute(SwipeCardActivity.this, new Step() {
                    @Override
                    public void onNext(TAG tag, Key response) {
                        super.onNext(tag, response);
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(TAG tag, String value, String code) {
                        ShowUtils.showToast(value);
                        if (listener != null) listener.onError(tag, value, code);
                    }
                });
            }
        }).show(getSupportFragmentManager(), "sign");
    }

    /**
     * 一步的结果交给发起支付的监听，出错时结束刷卡
     */
    @SuppressWarnings("unchecked")
    private class Step implements ExcuteListener {
        @Override
        public void onBegin(TAG tag) {
        }

        @Override
        public void onNext(TAG tag, Key response) {
            if (listener != null) listener.onNext(tag, response);
        }

        @Override
        public void onError(TAG tag, String value, String code) {
            stateText.setText(value);
            ShowUtils.showToast(value);
            if (listener != null) listener.onError(tag, value, code);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            if (listener != null) listener.onError(e);
            finish();
        }

        @Override
        public void onComplete(TAG tag) {
        }
    }
}
