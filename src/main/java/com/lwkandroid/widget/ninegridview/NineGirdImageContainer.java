package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrafen.ninegridview.R;

/**
 * 九宫格的一格：图片，编辑模式下右上角有删除按钮（大小为格子宽度乘以删除图标比例）
 */
public class NineGirdImageContainer extends FrameLayout {

    private final ImageView mImageView;
    private final ImageView mDeleteView;

    public NineGirdImageContainer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_ninegrid_image_container, this);
        mImageView = (ImageView) findViewById(R.id.img_ninegrid_imagecontainer_content);
        mDeleteView = (ImageView) findViewById(R.id.img_ninegrid_imagecontainer_delete);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public View getDeleteView() {
        return mDeleteView;
    }

    void setDeleteVisible(boolean visible, int size) {
        mDeleteView.setVisibility(visible ? VISIBLE : GONE);
        if (size > 0) {
            mDeleteView.getLayoutParams().width = size;
            mDeleteView.getLayoutParams().height = size;
        }
    }
}
