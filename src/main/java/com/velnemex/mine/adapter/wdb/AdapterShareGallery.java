/*
 * Shows a list of images with single selection. A tap clears every check flag, marks the tapped
 * image and redraws everything. During binding, the checked image reports its URL through
 * ITGallery.setImage, so the selection reaches the host only on a rebind.
 */
package com.velnemex.mine.adapter.wdb;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterShareGallery extends RecyclerView.Adapter<AdapterShareGallery.ViewHolder> {

    private List<InfoImage> mInfoImageList;
    private Context mContext;
    private ITGallery mItGallery;

    public AdapterShareGallery(Context context, ITGallery ItGallery) {
        mInfoImageList = new ArrayList<>();
        mContext = context;
        mItGallery = ItGallery;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setData(List<InfoImage> infoImageList) {
        mInfoImageList.clear();
        mInfoImageList.addAll(infoImageList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list. Edits made through it show up only after the adapter is
     * notified.
     */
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
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ToolsImage.loader(mContext, mInfoImageList.get(position).getImageUrl(), holder.mImgGalleryItem);
        // The position is captured at bind time. Exactly one entry stays checked after a tap, and
        // the full refresh then redraws every check icon.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (InfoImage image : mInfoImageList) {
                    image.setCheck(false);
                }
                mInfoImageList.get(position).setCheck(true);
                notifyDataSetChanged();
            }
        });

        // setImage runs on every bind of the checked entry, so the same URL can be reported many
        // times, for example after each notifyDataSetChanged or when scrolling back to it.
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

            mImgGalleryItem = (ImageView) itemView.findViewById(R.id.img_gallery_item);
            mCheckBox = (ImageView) itemView.findViewById(R.id.img_check);

        }
    }

    public interface ITGallery {

        void setImage(String url);
    }

}
