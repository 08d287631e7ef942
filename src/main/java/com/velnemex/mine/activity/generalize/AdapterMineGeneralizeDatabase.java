/*
 * Feeds a RecyclerView with one row per InfoMineGeneralizeDatabaseList entry and a load-more
 * footer that is always last; with no header, adapter position equals list index. Each row shows
 * update time, download count, optional text and a nine-grid of images, plus btn0, shown only when
 * images exist, and btn1, shown only when text exists. setData and addData change rows only; the
 * footer mode changes only through setMoreMode. Every click reaches the single OnDatabaseListener.
 */
package com.velnemex.mine.activity.generalize;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeDatabaseList;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineGeneralizeDatabase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer sits only at position mList.size(); every earlier position is a body row.
     */
    private final static int TYPE_BODY = 0;
    private final static int TYPE_FOOT = 1;

    private EnumListMore moreMode = EnumListMore.HIDE;
    private ArrayList<InfoMineGeneralizeDatabaseList> mList = new ArrayList<>();

    private OnDatabaseListener mListener;

    /**
     * where names the source: -1 for a footer retry, 0 for btn0, 1 for btn1. position is the
     * adapter position, which is also the list index.
     */
    public interface OnDatabaseListener {
        void click(View view, int where, int position, InfoMineGeneralizeDatabaseList info);
    }

    public AdapterMineGeneralizeDatabase(OnDatabaseListener listener) {
        mListener = listener;
    }

    /**
     * A null list clears all rows. moreMode is left unchanged, so callers set the footer state
     * themselves.
     */
    public void setData(List<InfoMineGeneralizeDatabaseList> list) {

        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * A null page changes nothing. Example: with 5 rows and 10 new ones the count becomes 16, and
     * the insertion starts at 16 - 1 - 10 = 5, just before the footer. The footer mode is left
     * unchanged here.
     */
    public void addData(List<InfoMineGeneralizeDatabaseList> list) {

        if (list != null) {
            mList.addAll(list);
            //final几乎必须加载更多，所以加载更多始终存在
            notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
        }

    }

    /**
     * 设置加载更多的模式，方便查看状态
     * 终点线也需要后面一个更新状态，所以mode联系更紧密，写在类中
     *
     * @param mode 加载更多的模式
     */
    public void setMoreMode(EnumListMore mode) {
        //设置当前模式
        moreMode = mode;
        //更新后面一个
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_FOOT) {

            View footView = inflater.inflate(R.layout.wannoo_list_more, parent, false);

            return new HolderListMore(footView, new OnListMoreListener() {
                @Override
                public void onClick(TextView v, EnumListMore mode) {

                    // Only a footer in ERROR mode reports a click, with where and position both -1
                    // and no entry.
                    if (mode == EnumListMore.ERROR) {
                        mListener.click(v, -1, -1, null);
                    }

                }
            });

        }
        View bodyView = inflater.inflate(R.layout.wannoo_list_mine_generalize_database, parent, false);

        return new Holder(bodyView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == TYPE_FOOT) {

            HolderListMore holderListMore = (HolderListMore) holder;

            // OTHER shows fixed empty-list text, forced visible and disabled; every other mode
            // goes through setData.
            if (moreMode == EnumListMore.OTHER) {

                holderListMore.setMode(moreMode);
                holderListMore.setString("暂无信息");
                holderListMore.setVisibility(View.VISIBLE);
                holderListMore.setEnabled(false);

            } else {
                holderListMore.setData(moreMode);
            }
        } else {

            Holder bodyHolder = (Holder) holder;

            // There is no header offset, so the position indexes mList directly.
            InfoMineGeneralizeDatabaseList info = mList.get(position);

            bodyHolder.setInfo(info);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
            return TYPE_FOOT;
        }
        return TYPE_BODY;
    }

    @Override
    public int getItemCount() {
        // The footer is counted even with no rows, so the count is at least 1.
        return mList.size() + 1;
    }

    private class Holder extends RecyclerView.ViewHolder {

        /**
         * Text of the entry bound last, refreshed on every setInfo, so a tap on desc shows the
         * current row's full text after the holder is recycled.
         */
        private String textContent;

        private final TextView time;
        private final TextView desc;
        private final NineGridView image;
        private final TextView number;
        private final View btn0;
        private final View btn1;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.wannoo_list_mine_generalize_database_time);

            desc = itemView.findViewById(R.id.wannoo_list_mine_generalize_database_desc);
            desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the full text in a dialog that can be cancelled, passing null as the
                    // listener.
                    ToolsDialog.showHintDialogCancelableTrue(v.getContext(), textContent, null);
                }
            });

            image = itemView.findViewById(R.id.wannoo_list_mine_generalize_database_image);

            number = itemView.findViewById(R.id.wannoo_list_mine_generalize_database_number);

            btn0 = itemView.findViewById(R.id.wannoo_list_mine_generalize_database_btn0);
            btn1 = itemView.findViewById(R.id.wannoo_list_mine_generalize_database_btn1);

            btn0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up when the tap happens, so rows inserted since binding do
                    // not shift it.
                    int position = getAdapterPosition();
                    mListener.click(v, 0, position, mList.get(position));
                }
            });

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    mListener.click(v, 1, position, mList.get(position));
                }
            });

        }

        void setInfo(InfoMineGeneralizeDatabaseList info) {

            time.setText(info.getUpdate_time());

            number.setText("下载量 " + info.getDown_counts());

            textContent = info.getText_content();
            boolean isEmpty = TextUtils.isEmpty(textContent);

            // Empty or null text hides both the description and btn1.
            if (isEmpty) {
                desc.setText("");
                desc.setVisibility(View.GONE);
            } else {
                desc.setText(textContent);
                desc.setVisibility(View.VISIBLE);
            }

            btn1.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

            List<String> list = info.getImgs();

            // getImgs() must be non-null; an empty list hides btn0 and leaves the grid with no
            // images.
            btn0.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);

            ArrayList<ImageInfo> imageInfo = new ArrayList<>();

            for (String image : list) {
                ImageInfo info1 = new ImageInfo();
                // Each URL serves as both the thumbnail and the full-size image.
                info1.setThumbnailUrl(image);
                info1.setBigImageUrl(image);
                imageInfo.add(info1);
            }

            // A new grid adapter is built on every bind, replacing whatever the recycled holder
            // showed before.
            image.setAdapter(new NineGridViewClickAdapter(time.getContext(), imageInfo));

        }
    }

}
