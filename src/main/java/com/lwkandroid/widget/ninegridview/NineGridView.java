package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrafen.ninegridview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：每行 3 格；编辑模式下每格可删除，图片少于最大数量时末尾有一个“添加”格
 */
public class NineGridView extends ViewGroup {

    private static final int COLUMN_COUNT = 3;

    private final List<NineGridBean> mDataList = new ArrayList<>();
    private INineGridImageLoader mImageLoader;
    private onItemClickListener mListener;
    private boolean mIsEditMode;
    private int mMaxNum = 9;
    private float mRatioOfDelete = 0.35f;
    private int mSpace;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public interface onItemClickListener {
        /** 点了“添加”格，cha 是还能添加的张数 */
        void onNineGirdAddMoreClick(int cha);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        /** 编辑模式下删掉了一张图（已从九宫格移除） */
        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    public void setImageLoader(INineGridImageLoader loader) {
        mImageLoader = loader;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setIsEditMode(boolean editMode) {
        mIsEditMode = editMode;
        rebuild();
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        rebuild();
    }

    public void setRatioOfDeleteIcon(float ratio) {
        mRatioOfDelete = ratio;
    }

    public void setDataList(List<NineGridBean> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list.size() > mMaxNum ? list.subList(0, mMaxNum) : list);
        }
        rebuild();
    }

    public List<NineGridBean> getDataList() {
        return mDataList;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            addView(createContainer(i));
        }
        if (mIsEditMode && mDataList.size() < mMaxNum) {
            ImageView addMore = new ImageView(getContext());
            addMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addMore.setImageResource(R.drawable.ic_ninegrid_addmore);
            addMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onNineGirdAddMoreClick(mMaxNum - mDataList.size());
                    }
                }
            });
            addView(addMore);
        }
    }

    private NineGirdImageContainer createContainer(final int position) {
        final NineGridBean bean = mDataList.get(position);
        final NineGirdImageContainer container = new NineGirdImageContainer(getContext());
        container.setDeleteVisible(mIsEditMode, 0);
        if (mImageLoader != null) {
            mImageLoader.displayNineGridImage(getContext(), bean.getThumbUrl(), container.getImageView());
        }
        container.getImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNineGirdItemClick(position, bean, container);
                }
            }
        });
        container.getDeleteView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataList.remove(position);
                rebuild();
                if (mListener != null) {
                    mListener.onNineGirdItemDeleted(position, bean, container);
                }
            }
        });
        return container;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mSpace * (COLUMN_COUNT - 1)) / COLUMN_COUNT);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NineGirdImageContainer) {
                ((NineGirdImageContainer) child).setDeleteVisible(mIsEditMode, (int) (cell * mRatioOfDelete));
            }
            child.measure(cellSpec, cellSpec);
        }
        int rows = (getChildCount() + COLUMN_COUNT - 1) / COLUMN_COUNT;
        int height = rows * cell + Math.max(0, rows - 1) * mSpace + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMN_COUNT) * (child.getMeasuredWidth() + mSpace);
            int top = getPaddingTop() + (i / COLUMN_COUNT) * (child.getMeasuredHeight() + mSpace);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
