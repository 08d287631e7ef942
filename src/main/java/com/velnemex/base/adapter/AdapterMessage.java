/*
 * Feeds a RecyclerView with InfoMessage rows followed by one footer row whose look follows
 * moreMode. getItemCount and getItemViewType together put the footer at index mList.size(), so
 * with three messages rows 0–2 are body rows and row 3 is the footer; with an empty list the
 * footer is the only row. Row taps and footer taps both reach the one OnItemListener: rows pass
 * their position and item, while the footer passes a negative code with a null value. setData
 * replaces the whole list, while setMoreMode only redraws the footer.
 */
package com.velnemex.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.info.InfoMessage;
import com.velnemex.base.tools.ToolsImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BODY = 0;
    private static final int TYPE_FOOT = 1;

    /**
     * Backing rows, changed only in place by setData, so each holder's tap handler reads the
     * current contents.
     */
    private final ArrayList<InfoMessage> mList;
    private OnItemListener mListener;
    /**
     * Starts as HIDE and is read on every footer bind.
     */
    private EnumListMore moreMode = EnumListMore.HIDE;

    public AdapterMessage(OnItemListener listener) {
        this.mListener = listener;
        this.mList = new ArrayList<>();
    }

    public void setData(List<InfoMessage> data) {
        mList.clear();
        if (null != data) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setMoreMode(EnumListMore mode) {
        moreMode = mode;
        // getItemCount() - 1 is always the footer index, so only that row is rebound with the new
        // mode.
        notifyItemChanged(getItemCount() - 1);
    }

    public EnumListMore getMoreMode() {
        return moreMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType returns TYPE_FOOT only for the last position, so this branch builds the
        // single footer holder.
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_more, parent, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView textView, EnumListMore more) {
                    // Footer clicks are reported with negative positions
                    if (more == EnumListMore.ERROR) {
                        // ERROR maps to -1 and OTHER to -2, each with a null value; any other mode
                        // produces no callback.
                        mListener.click(textView, -1, null);
                    } else if (more == EnumListMore.OTHER) {
                        mListener.click(textView, -2, null);
                    }
                }
            });
        } else {
            View view = inflater.inflate(R.layout.wannoo_list_message, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Body positions are below mList.size(), so the mList.get(position) in the else branch
        // stays in range.
        if (holder.getItemViewType() == TYPE_FOOT) {
            HolderListMore listMore = (HolderListMore) holder;
            // OTHER is set up by hand with a fixed text, made visible and enabled so the -2 tap
            // above can fire; every other mode is left to HolderListMore.setData.
            if (moreMode == EnumListMore.OTHER) {
                listMore.setMode(moreMode);
                listMore.setString("请先登录！");
                listMore.setVisibility(View.VISIBLE);
                listMore.setEnabled(true);
            } else {
                listMore.setData(moreMode);
            }
        } else {
            ((Holder) holder).setInfo(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, which is present even when mList is empty.
        return (mList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Equality is enough because getItemCount never reports a position past mList.size().
        if (position == mList.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    /**
     * A non-static inner class, so its tap handler can read the adapter's mList and mListener.
     */
    private class Holder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final View hint;
        private final TextView textName;
        private final TextView textTime;
        private final TextView textMessage;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.wannoo_list_message_image);
            hint = itemView.findViewById(R.id.wannoo_list_message_hint);
            textName = (TextView) itemView.findViewById(R.id.wannoo_list_message_name);
            textTime = (TextView) itemView.findViewById(R.id.wannoo_list_message_time);
            textMessage = (TextView) itemView.findViewById(R.id.wannoo_list_message_message);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return NO_POSITION (-1) while the adapter is
                    // updating; such a tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The item is looked up at tap time from the holder's current position, so it
                    // matches the row even after the list changed.
                    mListener.click(view, position, mList.get(position));
                }
            });
        }

        void setInfo(InfoMessage info) {
            ToolsImage.loader(info.getMt_img(), image);
            // INVISIBLE rather than GONE keeps the hint's space reserved in the layout when getNum
            // is zero or below.
            hint.setVisibility(info.getNum() > 0 ? View.VISIBLE : View.INVISIBLE);
            textName.setText(info.getMt_name());
            textTime.setText(info.getLast_time());
            textMessage.setText(info.getLast_content());
        }
    }

}
