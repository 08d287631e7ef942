/*
 * Shows a list of images, each with a check mark, and lets the user pick one. A tap clears the
 * check flag on every InfoImage, sets it on the tapped one and rebinds the whole list. Binding a
 * checked item then reports its URL to the ITGallery callback. The adapter keeps its own list,
 * which setData fills and getListData hands out.
 */
package com.velnemex.index.adapter.coupon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.coupon.InfoImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterShareGallery extends RecyclerView.Adapter<AdapterShareGallery.ViewHolder> {
    private Context mContext;
    private List<InfoImage> mInfoImageList = new ArrayList<>();
    private ITGallery mItGallery;

    public AdapterShareGallery(Context context, ITGallery itGallery) {
        this.mContext = context;
        this.mItGallery = itGallery;
    }

    /**
     * Replaces the contents rather than the list reference, so a list obtained earlier from
     * getListData still reflects the new data.
     */
    public void setData(List<InfoImage> infoImages) {
        mInfoImageList.clear();
        mInfoImageList.addAll(infoImages);
        notifyDataSetChanged();
    }

    public List<InfoImage> getListData() {
        return mInfoImageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_grallery_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolsImage.loader(mContext, mInfoImageList.get(position).getImageUrl(), holder.mImgGalleryItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag before setting the tapped one, so after a tap only that item
                // is checked.
                for (InfoImage getInfoImage : mInfoImageList) {
                    getInfoImage.setCheck(false);
                }
                mInfoImageList.get(position).setCheck(true);
                notifyDataSetChanged();
            }
        });
        // The callback fires on every bind of a checked item, including rebinds while scrolling,
        // not only on the tap itself.
        if (mInfoImageList.get(position).isCheck()) {
            holder.mCheckBox.setImageResource(R.drawable.check);
            mItGallery.setImage(mInfoImageList.get(position).getImageUrl());
        } else {
            holder.mCheckBox.setImageResource(R.drawable.check_non);
        }
    }

    @Override
    public int getItemCount() {
        return mInfoImageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgGalleryItem;
        private final ImageView mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgGalleryItem = itemView.findViewById(R.id.img_gallery_item);
            mCheckBox = itemView.findViewById(R.id.img_check);
        }
    }

    /**
     * Receives the URL of the checked image each time that image is bound.
     */
    public interface ITGallery {
        void setImage(String url);
    }
}
