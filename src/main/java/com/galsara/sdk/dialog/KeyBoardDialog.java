/*
 * Shows a bottom-sheet six-digit PIN pad that builds a password string from key taps and reports
 * it through OnKeyListener. onCreateView inflates the layout and wires the title bar and keys.
 * Each tap goes to appendDigit, deleteDigit, confirm or computeSheetHeight, which change the
 * shared password field and call refreshDots to mirror its length in six dot views. Every close
 * path goes through dismiss, which posts onDismissed to the main thread.
 */
package com.galsara.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsara.sdk.R;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class KeyBoardDialog extends BaseFullBottomFragment {

    /**
     * Optional receiver of dismissal and password events; each use is null-checked, so with none
     * set the dialog still closes but reports nothing.
     */
    private OnKeyListener keyListener;
    private AppCompatTextView titleView;
    /**
     * Digits typed so far, starting empty; appendDigit and deleteDigit keep it between zero and
     * six characters.
     */
    private String password = "";
    /**
     * Six indicator views filled in initKeypad; dot i is visible while the password has more than
     * i characters.
     */
    private View[] pwdDots = new View[6];

    @Override
    public void dismiss() {
        super.dismiss();
        dismissAllowingStateLoss();
        // The callback is posted to the main looper instead of being called here, so it runs after
        // the current code returns; submitPassword's own post is queued behind this one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (keyListener != null) {
                    keyListener.onDismissed();
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a BottomSheetDialog with the KeyBoardDialog style when a context exists, and falls
        // back to the parent's dialog when getContext() is null.
        return getContext() == null ? super.onCreateDialog(savedInstanceState) : new BottomSheetDialog(getContext(), R.style.KeyBoardDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        getBehavior().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag is answered by setting the state back to expanded, so the sheet snaps
                // open instead of following the finger.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_keyboard, container, false);
        initToolbar(view);
        initKeypad(view);
        return view;
    }

    private void initToolbar(View view) {
        titleView = (AppCompatTextView) view.findViewById(R.id.tool_bar_title);
        AppCompatImageView preIcon = (AppCompatImageView) view.findViewById(R.id.tool_bar_icon_pre);
        titleView.setText("请输入密码");
        // The back icon only closes the dialog; no password is reported.
        RxUtils.clickView(preIcon).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClick((View) o);
            }

            public void onClick(View view) throws Exception {
                dismiss();
            }
        });
    }

    private void initKeypad(View view) {
        pwdDots[0] = view.findViewById(R.id.pwd_1);
        pwdDots[1] = view.findViewById(R.id.pwd_2);
        pwdDots[2] = view.findViewById(R.id.pwd_3);
        pwdDots[3] = view.findViewById(R.id.pwd_4);
        pwdDots[4] = view.findViewById(R.id.pwd_5);
        pwdDots[5] = view.findViewById(R.id.pwd_6);
        View key_0 = view.findViewById(R.id.key_0);
        View key_1 = view.findViewById(R.id.key_1);
        View key_2 = view.findViewById(R.id.key_2);
        View key_3 = view.findViewById(R.id.key_3);
        View key_4 = view.findViewById(R.id.key_4);
        View key_5 = view.findViewById(R.id.key_5);
        View key_6 = view.findViewById(R.id.key_6);
        View key_7 = view.findViewById(R.id.key_7);
        View key_8 = view.findViewById(R.id.key_8);
        View key_9 = view.findViewById(R.id.key_9);
        View key_del = view.findViewById(R.id.key_delete);
        View key_hide = view.findViewById(R.id.key_hide);
        View key_ok = view.findViewById(R.id.key_ok);
        // One subscription covers all thirteen keys; the emitted item is the tapped view, which
        // onClick compares with the three action keys before treating it as a digit.
        RxUtils.clickView(true, true, key_0, key_1, key_2, key_3, key_4, key_5, key_6, key_7, key_8, key_9, key_del, key_hide, key_ok).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClick((View) o);
            }

            public void onClick(View view) throws Exception {
                if (view.equals(key_ok)) {
                    confirm();
                } else if (view.equals(key_del)) {
                    deleteDigit(view);
                } else if (view.equals(key_hide)) {
                    computeSheetHeight();
                } else {
                    // Any view that is not OK, delete or hide is one of the ten digit keys.
                    appendDigit(view);
                }
            }
        });
    }

    /**
     * The appended character comes from the view's tag, not its id or text; a seventh tap after
     * "123456" leaves the password unchanged.
     */
    public void appendDigit(View digitView) {
        if (password.length() < 6) {
            password = password + digitView.getTag();
            refreshDots();
        }
    }


    /**
     * Bound to the hide key; it closes the dialog like the back icon, without submitting.
     */
    public void computeSheetHeight() {
        dismiss();
    }

    public void deleteDigit(View dView) {
        // Does nothing when the password is empty or longer than six; otherwise drops the last
        // character, e.g. "1234" becomes "123" and the fourth dot is hidden.
        if ((TextUtils.isEmpty(password)) || (password.length() <= 0) || (password.length() > 6)) {
        } else {
            password = password.substring(0, password.length() - 1);
            refreshDots();
        }
    }

    public void confirm() {
        // One to five digits shows a warning and keeps the dialog open; an empty password asks
        // whether to skip entry and submits the empty string on OK; exactly six digits submits at
        // once.
        if ((!TextUtils.isEmpty(password)) && (password.length() != 6)) {
            ShowUtils.showDialog(getActivity(), "密码不足六位，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ShowUtils.showDialog(getActivity(), "您尚未输入密码，请确认是否跳过密码输入!", new OnDialogListener() {
                @Override
                public void onOK(DialogInterface dialog, int which) {
                    submitPassword();
                }

                @Override
                public void onDissmis(DialogInterface dialog) {
                    OnDialogListenerDefaults.onDissmis(this, dialog);
                }
            });
            return;
        }
        submitPassword();
    }

    private void submitPassword() {
        // dismiss posts onDismissed first and the post below is queued after it on the same main
        // looper, so the listener gets onDismissed before onPasswordEntered.
        dismiss();
        if (keyListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the runnable runs, not when it was posted.
                    keyListener.onPasswordEntered(password);
                }
            });
        }
    }

    private void refreshDots() {
        // With password "12", dots 0 and 1 become visible and dots 2 to 5 invisible; INVISIBLE
        // keeps all six slots laid out.
        for (int i = 0; i < pwdDots.length; i++) {
            if (password.length() > i) {
                pwdDots[i].setVisibility(View.VISIBLE);
            } else {
                pwdDots[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public KeyBoardDialog setOnKeyListener(OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }

    /**
     * Both callbacks are delivered from runnables posted to the main looper; onPasswordEntered may
     * receive an empty string when the user chose to skip entry.
     */
    public interface OnKeyListener {
        void onDismissed();

        void onPasswordEntered(String password);
    }
}
