/*
 * Feeds one page of a paged grid of navigation buttons. Each instance holds a copy of the whole
 * button list plus its page number, and shows up to eight entries from it. Adapter positions are
 * shifted by page times page size, so getItem, getItemId and the click callback all use indexes
 * into the full list. getView reuses convert views through a tag holder, hides entries whose show
 * flag is not "1", and loads the icon as a circle.
 */
package com.velnemex.index.adapter.indexjf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.IndexFragmentJF;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexButton;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndexHeadNavjf extends BaseAdapter {

    private IndexFragmentJF context;
    private List<InfoIndexButton> mDatas;
    /**
     * Entries per page; getCount, getItem, getItemId and getView all offset positions by this
     * times mIndex.
     */
    private int mPageSize = 8;
    private int mIndex;

    public AdapterIndexHeadNavjf(IndexFragmentJF context, List<InfoIndexButton> list, int page) {
        this.context = context;
        this.mDatas = new ArrayList<>();
        mDatas.clear();
        mDatas.addAll(list);
        mIndex = page;
    }


    //==============================================================================================点击事件

    private ITHeadNavListner mItHeadNavListner;

    //设置监听
    public void setListener(ITHeadNavListner listner) {
        this.mItHeadNavListner = listner;
    }

    public interface ITHeadNavListner {
        void itemClick(View view, int position);
    }

    //==============================================================================================点击事件 end

    @Override
    public int getCount() {
        // Gives a full page when more entries lie beyond this page, otherwise what is left. With
        // 20 entries, page 1 gives 8 (20 > 16) and page 2 gives 20 - 16 = 4.
        if (mDatas.size() > (mIndex + 1) * mPageSize) {
            return mPageSize;
        } else {
            return mDatas.size() - mIndex * mPageSize;
        }
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context.getActivity()).inflate(
                    R.layout.wannoo_list_index3_head_item_haitun, parent, false);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView
                    .findViewById(R.id.wannoo_list_index3_head_item_name);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.wannoo_list_index3_head_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int pos = position + mIndex * mPageSize;


        if ("1".equals(mDatas.get(pos).getIs_show())) {
            convertView.setVisibility(View.VISIBLE);
        } else {
            // Hidden entries still count toward getCount; only their view is set to GONE.
            convertView.setVisibility(View.GONE);
        }

        holder.tv.setText(mDatas.get(pos).getText());

        ToolsImage.loaderCircle(mDatas.get(pos).getIcon(), holder.img);


        final View finalConvertView = convertView;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the absolute index pos, not the position within the page.
                mItHeadNavListner.itemClick(finalConvertView, pos);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView tv;
        public ImageView img;
    }
}
