/*
 * Shows uploaded images in a RecyclerView, followed by one trailing add tile, and passes add and
 * delete requests to a listener instead of changing the list itself. setData replaces the whole
 * list and refreshes. getItemCount reserves one extra slot for the tile, and getItemViewType marks
 * only the last position as that tile, so onCreateViewHolder and onBindViewHolder branch on the
 * type. A long press on an image reveals its delete overlay, and tapping the overlay opens a
 * confirmation dialog. One dialog choice hides the overlay again; the other reports the item to
 * deleteBossImage.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCustomPicture extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: BODY for each image row, FOOT for the single add tile after them.
     */
    private static final int BODY = 0;
    private static final int FOOT = 1;

    private Context mContext;
    /**
     * Holds the adapter's own list object; setData copies the caller's elements into it, so later
     * changes to the caller's list do not show here until setData is called again.
     */
    private List<InfoUpload> mImageList = new ArrayList<>();
    private ITListener mListener;

    public interface ITListener {

        // 删除pic事件监听
        void deleteBossImage(InfoUpload infoUpload);

        // 添加pic事件监听
        void addBossImage();

    }

    public AdapterCustomPicture(Context context) {
        mContext = context;
    }

    /**
     * Clearing first makes a repeated call replace the contents rather than append; an empty list
     * leaves only the add tile, for a count of 1.
     */
    public void setData(List<InfoUpload> imageList) {
        mImageList.clear();
        mImageList.addAll(imageList);
        notifyDataSetChanged();
    }

    public void setListener(ITListener l) {
        mListener = l;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BODY) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.boss_custom_imge, null);
            return new ViewHolderBody(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.boss_custom_imge_foot, null);
            return new ViewHolderFoot(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == BODY) {
            final ViewHolderBody holderbody = (ViewHolderBody) holder;
            L.e("onBindViewHolder" + mImageList.size() + "==" + position);
            // Body positions run from 0 to size-1, because the last position is always the footer,
            // so this check passes for every body row.
            if (position < mImageList.size()) {
                String url = mImageList.get(position).getImage_url();
                ToolsImage.loader(mContext, url, holderbody.mImg);
                // Each bind starts with the overlay hidden, so a recycled holder does not keep a
                // previous item's delete button showing.
                holderbody.mFlDelate.setVisibility(View.GONE);
                holderbody.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        holderbody.mFlDelate.setVisibility(View.VISIBLE);
                        // Returning false leaves the long press unconsumed, so the view's default
                        // long-click handling can still run after the overlay is shown.
                        return false;
                    }

                });
                holderbody.mFlDelate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolsDialog.showDialogCancelableTrue(mContext,
                                "确认删除?", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        holderbody.mFlDelate.setVisibility(View.GONE);
                                    }

                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The adapter does not remove the item itself; its list
                                        // changes only when the listener's side calls setData with
                                        // new data.
                                        mListener.deleteBossImage(mImageList.get(position));
                                    }

                                });
                    }

                });

            }

        } else {
            ((ViewHolderFoot) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.addBossImage();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 images the count is 3, so position 2 is FOOT and positions 0 and 1 are
        // BODY.
        if (getItemCount() - 1 == position) return FOOT;
        return BODY;
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the add tile, which is present even when there are no images.
        return mImageList.size() + 1;
    }


    class ViewHolderBody extends RecyclerView.ViewHolder {
        private final ImageView mImg;
        private final FrameLayout mFlDelate;

        public ViewHolderBody(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mFlDelate = itemView.findViewById(R.id.fl_delete);
        }
    }

    class ViewHolderFoot extends RecyclerView.ViewHolder {
        public ViewHolderFoot(View itemView) {
            super(itemView);
        }
    }

}
