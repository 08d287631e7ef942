/*
 * Shows one page of up to eight navigation buttons taken from a list of InfoIndexButton, with the
 * page chosen by the index passed to the constructor. getCount sizes the page, and getItem,
 * getItemId and getView all turn a position within the page into a position in the full list as i
 * + mIndex * mPageSize. A tap reports that full-list position to the listener given to
 * setListener, so that listener has to be set before rows can be tapped.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexButton;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndexHeadNav extends BaseAdapter {

    /**
     * Holds the adapter's own copy of the list: the constructor copies the caller's buttons in, so
     * adding or removing items in the caller's list later does not change the page.
     */
    private List<InfoIndexButton> mDatas = new ArrayList<>();
    /**
     * Page size; every position mapping and getCount depend on it. Changing it changes which
     * buttons fall on which page.
     */
    private int mPageSize = 8;
    /**
     * Zero-based page number. Page 1 starts at full-list position 8.
     */
    private int mIndex;
    private Context context;
    private ITHeadNavListner mItHeadNavListner;

    public void setListener(ITHeadNavListner itHeadNavListner) {
        this.mItHeadNavListner = itHeadNavListner;
    }

    public AdapterIndexHeadNav(Context context, List<InfoIndexButton> buttons, int index) {
        this.context = context;
        mDatas.clear();
        mDatas.addAll(buttons);
        mIndex = index;
        L.e("setButton2222+Nav"+buttons.size());

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 19 buttons, pages 0 and 1 are full (19 > 8 and 19 > 16, so 8 each), and page 2 gets
        // 19 - 2 * 8 = 3. With exactly 16 buttons, page 1 fails the test (16 > 16) and gets 16 - 8
        // = 8.
        if (mDatas.size() > (mIndex + 1) * mPageSize) {
            return mPageSize;
        } else {
            return mDatas.size() - mIndex * mPageSize;
        }
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int i) {
        return i + mIndex * mPageSize;
    }

    class ViewHolder {
        public TextView tv;
        public ImageView img;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final View finalConvertView;

        // pos is the full-list index. It is used for the data lookups and is the value handed to
        // the listener, not the position within the page.
        final int pos = i + mIndex * mPageSize;
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wannoo_list_index3_head_item_haitun, viewGroup, false);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.wannoo_list_index3_head_item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.wannoo_list_index3_head_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // convertView is reassigned above, so the anonymous click listener needs this final copy
        // to capture it.
        finalConvertView = convertView;

        // Visibility is only set for these two app variants: is_show "1" shows the row and any
        // other value hides it with GONE.
        if(AppName.isHaitun()||AppName.isBkd()){
            if("1".equals(mDatas.get(pos).getIs_show())){
                convertView.setVisibility(View.VISIBLE);
            }else{
                convertView.setVisibility(View.GONE);
            }
        }

        holder.tv.setText(mDatas.get(pos).getText());
        ToolsImage.loaderCircle(mDatas.get(pos).getIcon(),holder.img);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItHeadNavListner.itemClick(finalConvertView,pos);

            }
        });
        return convertView;
    }

    /**
     * Receives the tapped row view and that button's index in the full list, not its position on
     * the page.
     */
    public interface ITHeadNavListner{
        void itemClick(View view,int position);
    }
}
