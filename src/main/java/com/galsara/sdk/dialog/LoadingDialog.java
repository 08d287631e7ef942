/*
 * Non-cancelable loading dialog that plays an animated image and, while it is showing, changes to
 * a random tip every second. The constructor starts the rotation right after the base constructor
 * returns, so it only runs if tipView is already set by then; otherwise no tip is shown and no
 * timer starts. The timer disposes itself on the first tick after the dialog stops showing.
 */
package com.galsara.sdk.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.galsara.sdk.R;
import com.galsara.sdk.utils.ImageUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LoadingDialog extends BaseDialog {

    private AppCompatTextView tipView;
    private Disposable tipTimer;
    /**
     * Seven tips; nextInt picks an index from 0 to 6 uniformly.
     */
    private String[] tips = new String[]{"快啦快啦！", "跳呀~跳呀！", "正在加载中……", "咕噜咕噜~", "biubiubiu~", "您且稍等下~", "努力加载中！"};

    public LoadingDialog(Context context) {
        super(context);
        startTipRotation();
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_net_loading, null);
        AppCompatImageView gifView = (AppCompatImageView) view.findViewById(R.id.gif_loading);
        ImageUtils.loadGif(R.mipmap.gif_net_loading, gifView);
        tipView = (AppCompatTextView) view.findViewById(R.id.tv_loading);
        // Neither a back press nor an outside touch closes it, so it can only be closed from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return view;
    }

    private void startTipRotation() {
        final Random random = new Random();
        int random1 = Math.abs(random.nextInt(tips.length));
        if (tipView != null) {
            tipView.setText(tips[random1]);
            // Ticks every 1000 ms on an io thread and is observed on the main thread, so setText
            // runs on the UI thread.
            tipTimer = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            onTick(aLong);
                        }

                        public void onTick(Long aLong) throws Exception {
                            if (isShowing()) {
                                int index = Math.abs(random.nextInt(tips.length));
                                tipView.setText(tips[index]);
                            } else {
                                // A hidden dialog is noticed only on the next tick, so the timer
                                // can outlive it by up to one second.
                                tipTimer.dispose();
                            }
                        }
                    });
        }
    }
}
