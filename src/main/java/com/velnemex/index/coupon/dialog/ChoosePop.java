/*
 * Shows a full-width popup with three mutually exclusive choices, highlighting one of them from
 * the position passed in and reporting a tap through ITListener before closing. The constructor
 * runs initPop and then initUI, so every view field is set once construction ends. allSort,
 * upToDownSort and downToUpSort each select one TextView and show its ImageView while deselecting
 * and hiding the other two.
 */
package com.velnemex.index.coupon.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnemex.index.R;

import java.util.ArrayList;
import java.util.List;

public class ChoosePop extends PopupWindow {
    private List<String> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the choice highlighted when the popup is built: 0 picks allSort, 1 picks
     * upToDownSort, and any other value picks downToUpSort.
     */
    private int mPosition;
    private View mPop;
    private TextView mTvUpToDown;
    private TextView mTvDownToUp;
    private ImageView mImgUpToDown;
    private ImageView mImgDownToUp;
    private ImageView mImgAll;
    private TextView mTvAll;
    /**
     * Used without a null check in every option's click handler, so setListener must be called
     * before the user can tap an option.
     */
    private ITListener mListener;

    public interface ITListener {
        /**
         * Receives the chosen index with two string codes that are fixed per option: (0, "1", ""),
         * (1, "4", "1") or (2, "4", "2").
         */
        void onChooseData(int position, String orderType, String orderValue);

    }

    public ChoosePop(Context context, int position) {
        mContext = context;
        mPosition = position;
        initPop();
    }

    public void setListener(ITListener itListener) {
        mListener = itListener;
    }

    /**
     * Sizes the window to match its parent and makes it focusable and outside-touchable, with a
     * fully transparent background so only the layout's own drawing shows; initUI must run last
     * because it looks up views inside the content just set.
     */
    private void initPop() {
        mPop = LayoutInflater.from(mContext).inflate(R.layout.pop_choose, null);
        setContentView(mPop);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        update();
        initUI();
    }

    private void initUI() {
        mTvUpToDown = (TextView) mPop.findViewById(R.id.tv_coupon_upTodown);
        mTvDownToUp = (TextView) mPop.findViewById(R.id.tv_coupon_downToup);
        mTvAll = (TextView) mPop.findViewById(R.id.tv_all);
        mImgAll = (ImageView) mPop.findViewById(R.id.img_all);
        mImgUpToDown = (ImageView) mPop.findViewById(R.id.img_upTodown);
        mImgDownToUp = (ImageView) mPop.findViewById(R.id.img_downToup);
        // Negative values and values above 1 all fall through to the down-to-up state.
        if (mPosition == 0) {
            allSort();
        } else if (mPosition == 1) {
            upToDownSort();
        } else {
            downToUpSort();
        }
        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allSort();
                // The views are restyled before the callback and the dismiss, so the new choice is
                // already marked if this same popup is shown again.
                mListener.onChooseData(0, "1", "");
                dismiss();
            }
        });
        mTvUpToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upToDownSort();
                mListener.onChooseData(1, "4", "1");
                dismiss();
            }
        });
        mTvDownToUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downToUpSort();
                mListener.onChooseData(2, "4", "2");
                dismiss();
            }
        });
        // This view only closes the popup; no choice is reported to the listener.
        mPop.findViewById(R.id.tv_tran_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Each of these three methods sets all six views, so the state shown never depends on which
     * method ran before.
     */
    private void downToUpSort() {
        mTvUpToDown.setSelected(false);
        mTvAll.setSelected(false);
        mTvDownToUp.setSelected(true);
        mImgUpToDown.setVisibility(View.GONE);
        mImgAll.setVisibility(View.GONE);
        mImgDownToUp.setVisibility(View.VISIBLE);
    }

    private void upToDownSort() {
        mTvUpToDown.setSelected(true);
        mTvAll.setSelected(false);
        mTvDownToUp.setSelected(false);
        mImgUpToDown.setVisibility(View.VISIBLE);
        mImgAll.setVisibility(View.GONE);
        mImgDownToUp.setVisibility(View.GONE);
    }

    private void allSort() {
        mTvUpToDown.setSelected(false);
        mTvAll.setSelected(true);
        mTvDownToUp.setSelected(false);
        mImgUpToDown.setVisibility(View.GONE);
        mImgAll.setVisibility(View.VISIBLE);
        mImgDownToUp.setVisibility(View.GONE);
    }


    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height becomes the distance from the anchor's visible bottom edge to
        // the screen bottom, e.g. a 1920-pixel display and an anchor bottom at 300 give 1620;
        // older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
