/*
 * Renders goods comments: a circular avatar, the nickname, the content, the date, the spec text,
 * an optional grid of attached images and the reply text. Each bind builds a nested ImagesAdapter
 * for that comment's image URLs and hides the grid when there are none.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoGoodsComment;
import com.velnemex.mall.R;

import java.util.List;

public class CommentRecyclerAdapter extends BaseQuickAdapter<InfoGoodsComment, BaseViewHolder> {

    public CommentRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<InfoGoodsComment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoGoodsComment item) {
        ImageView image_head_image = helper.getView(R.id.image_head_image);
        // loaderCircle is used here instead of loader, so the avatar is drawn circular.
        ToolsImage.loaderCircle(mContext, item.getUser_headimgurl(), image_head_image);

        TextView text_nick_name = helper.getView(R.id.text_nick_name);
        text_nick_name.setText(item.getUser_nickname());

        TextView text_contents = helper.getView(R.id.text_contents);
        text_contents.setText(item.getGdc_contents());

        TextView text_create_date = helper.getView(R.id.text_create_date);
        text_create_date.setText(item.getGdc_create_date());

        TextView text_spec_str = helper.getView(R.id.text_spec_str);
        text_spec_str.setText(item.getGdc_spec_str());

        // getGdc_images() must return a non-null list, since size() is called on it directly.
        List<String> images = item.getGdc_images();

        RecyclerView recycler_images = helper.getView(R.id.recycler_images);

        // Visibility is set in both branches because rows are recycled; a row reused from a
        // comment with images would otherwise keep showing that grid.
        if (images.size() > 0) {
            recycler_images.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter replace whatever the recycled row held
            // before.
            recycler_images.setLayoutManager(new GridLayoutManager(mContext, 3));
            recycler_images.setAdapter(new ImagesAdapter(R.layout.item_image_list, images));
        } else {
            recycler_images.setVisibility(View.GONE);
        }

        String gdc_reply = item.getGdc_reply();

        TextView text_reply = helper.getView(R.id.text_reply);
        // The reply is set unconditionally, so an empty reply leaves the TextView visible with no
        // text.
        text_reply.setText(gdc_reply);

    }

    /**
     * Loads one image per URL string into the image view of item_image_list.
     */
    class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImagesAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            ImageView image = helper.getView(R.id.image);
            ToolsImage.loader(mContext, item, image);
        }
    }

    /**
     * Binds each string as plain text into text_reply.
     */
    class ReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public ReplyAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView view = helper.getView(R.id.text_reply);
            view.setText(item);
        }
    }

}
