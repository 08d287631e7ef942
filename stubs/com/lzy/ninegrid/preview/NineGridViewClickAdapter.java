// Stand-in for the NineGridView library (com.lzy.ninegrid): the grid's images; a tap shows the big
// image in a dialog, loaded through the grid's ImageLoader.
package com.lzy.ninegrid.preview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.List;

public class NineGridViewClickAdapter {

    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, NineGridView grid, int index, List<ImageInfo> list) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        if (NineGridView.getImageLoader() != null) {
            NineGridView.getImageLoader().onDisplayImage(context, image, list.get(index).getBigImageUrl());
        }
        new AlertDialog.Builder(context).setView(image).show();
    }
}
