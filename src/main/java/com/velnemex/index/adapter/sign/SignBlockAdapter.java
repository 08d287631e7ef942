/*
 * Shows the sign-in page blocks, each a titled section with its own nested goods list drawn by
 * SignGoodsAdapter and a "more" link. setData replaces the whole list and redraws it. Binding
 * gives the block a fresh goods adapter and wires the "more" text to toActivity, which picks the
 * target screen from the block's more settings. The ViewHolder sets the nested list's layout
 * manager once, so binding only has to swap adapters.
 */
package com.velnemex.index.adapter.sign;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.customview.FullyLinearLayoutManager;
import com.velnemex.index.R;
import com.velnemex.index.info.sign.InfoSign;
import com.velnemex.index.jfhot.IndexExchangeGiftActivity;
import com.velnemex.index.sign.SignListActivity;

import java.util.ArrayList;
import java.util.List;

public class SignBlockAdapter extends RecyclerView.Adapter<SignBlockAdapter.ViewHolder> {
    private Context mContext;

    /**
     * The adapter's own list of blocks; setData clears and refills it instead of holding on to the
     * caller's list.
     */
    private List<InfoSign.BlocksBean> mBeanList = new ArrayList<>();

    public SignBlockAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * An empty list shows no blocks; a null list makes addAll throw NullPointerException.
     */
    public void setData(List<InfoSign.BlocksBean> list) {
        mBeanList.clear();
        mBeanList.addAll(list);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public SignBlockAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sign_block_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignBlockAdapter.ViewHolder holder, int position) {
        final InfoSign.BlocksBean blocksBean = mBeanList.get(position);

        // A new goods adapter is built on every bind, so a recycled holder never shows the
        // previous block's goods.
        SignGoodsAdapter goodsAdapter = new SignGoodsAdapter(mContext);
        goodsAdapter.setData(blocksBean.getContent());
        holder.recyclerGoods.setAdapter(goodsAdapter);

        holder.mTvTitle.setText(blocksBean.getBlock_name());
        holder.mTvSubTitle.setText(blocksBean.getBlock_subname());

        // Both values are read once at bind time and captured by the listener; getMore() must be
        // non-null or binding fails.
        final String linkTypeM = blocksBean.getMore().getLink_type();
        final String linkUrlM = blocksBean.getMore().getLink_url();

        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Link type "10" sends the URL under the "activity_id" extra and "5" sends it
                // under "cate"; any other type, null included, makes the tap do nothing.
                if (TextUtils.equals("10", linkTypeM)) {
                    toActivity(mContext, linkUrlM, blocksBean, "activity_id");

                } else if (TextUtils.equals("5", linkTypeM)) {
                    toActivity(mContext, linkUrlM, blocksBean, "cate");
                }
            }
        });

    }

    /**
     * cate is the value sent and tag is its extra key. A show_page of "1" opens
     * IndexExchangeGiftActivity with the block name as "name"; any other value, null included,
     * opens SignListActivity with "title" and "subtitle".
     */
    public void toActivity(Context context, String cate, InfoSign.BlocksBean bean, String tag) {

        String show_page = bean.getMore().getShow_page();
        String title = bean.getBlock_name();
        String subtitle = bean.getBlock_subname();

        if (TextUtils.equals("1", show_page)) {
            context.startActivity(new Intent(context, IndexExchangeGiftActivity.class).
                    putExtra(tag, cate).putExtra("name", title));
        } else {
            context.startActivity(new Intent(context, SignListActivity.class).
                    putExtra(tag, cate).putExtra("title", title).putExtra("subtitle", subtitle));
        }

    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerGoods;
        private final TextView mTvTitle;
        private final TextView mTvSubTitle;
        private final TextView mTvMore;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerGoods = itemView.findViewById(R.id.recyclerGoods);
            // Set here once per holder, so onBindViewHolder only needs to attach a new adapter.
            recyclerGoods.setLayoutManager(new FullyLinearLayoutManager(mContext));

            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_subtitle);
            mTvMore = itemView.findViewById(R.id.tv_more);
        }
    }


}
