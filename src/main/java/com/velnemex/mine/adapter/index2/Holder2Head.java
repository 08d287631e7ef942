/*
 * Binds the head row of the mine index list: background, avatar, nickname, level icon and name,
 * certification status, arrow icon, an order layer with up to two buttons, and a horizontal strip
 * of buttons. Clicks go to the shared listener as USER with no payload, or as ORDER with the
 * button bound to that view. The left and right fields and the inner strip adapter are read later
 * by click handlers, so each setInfo call changes what a later click reports. When a bind has no
 * strip buttons, the head height is fixed and the earlier height is kept in headHeight. The next
 * bind that has buttons puts that height back.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Head;

import java.util.ArrayList;
import java.util.List;

class Holder2Head extends RecyclerView.ViewHolder {

    private final View itemVie;
    private final View textOrder;
    private final TextView textOrder0;
    private final TextView textOrder1;
    private final ImageView userImage;
    private final TextView userName;
    private final ImageView gradeImage;
    private final TextView gradeName;
    private final TextView userState;
    private final ImageView arrowImage;
    private final RecyclerView mRecycler;
    private final AdapterItemBtn mAdapter;

    /**
     * These are set on each setInfo call and read by the order click handlers when a click
     * happens. They can be null when the model has no such button, and null is then passed on as
     * is.
     */
    private InfoMineIndex2Btn left, right;

    /**
     * Head height from before it was first fixed for a head with no strip buttons; null until then.
     */
    private Integer headHeight;

    /**
     * Click listeners are attached once here and read fields when clicked. Rebinding a recycled
     * holder therefore needs no new listeners.
     */
    Holder2Head(View itemView, final OnMineIndex2ItemClickListener listener) {
        super(itemView);

        this.itemVie = itemView;
        // 用户信息
        itemView.findViewById(R.id.wannoo_list_mine_index2_head_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user click carries no button payload.
                listener.onItemClick(v, EnumMineIndex2ItemMode.USER, null);
            }
        });
        // 查看订单层
        textOrder = itemView.findViewById(R.id.wannoo_list_mine_index2_head_order);
        // 左侧订单按钮
        textOrder0 = itemView.findViewById(R.id.wannoo_list_mine_index2_head_order0);
        textOrder0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, EnumMineIndex2ItemMode.ORDER, left);
            }
        });
        // 右侧订单按钮
        textOrder1 = itemView.findViewById(R.id.wannoo_list_mine_index2_head_order1);
        textOrder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, EnumMineIndex2ItemMode.ORDER, right);
            }
        });
        // 用户头像
        userImage = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_image);
        // 用户名
        userName = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_name);
        // 等级图标
        gradeImage = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_grade_image);
        // 等级名称
        gradeName = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_grade);
        // 认证状况
        userState = itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_state);
        // 点击用户箭头
        arrowImage = itemView.findViewById(R.id.wannoo_list_mine_index2_head_arrow);

        // 横向按钮
        mRecycler = itemView.findViewById(R.id.wannoo_list_mine_index2_head_btns);
        // The strip scrolls horizontally, one cell per displayed button.
        mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // One strip adapter per head holder, reused and refilled on every bind.
        mAdapter = new AdapterItemBtn(listener);
        mRecycler.setAdapter(mAdapter);
    }

    public void setInfo(InfoMineIndex2Head info) {
        // A null model leaves everything from the previous bind in place.
        if (info == null) {
            return;
        }
        // 背景图
        String bg = info.getBg();
        ToolsImage.loaderBackground(itemVie.getContext(), bg, itemVie);
        // 用户头像
        ToolsImage.loaderCircle(info.getAvatar(), userImage);
        // 用户名
        userName.setText(info.getNickname());
        // 等级图标
        String level_img = info.getLevel_img();
        // The icon is hidden when the URL is empty, but the loader is still called with it.
        gradeImage.setVisibility(ToolsText.isEmpty(level_img) ? View.GONE : View.VISIBLE);
        ToolsImage.loader(level_img, gradeImage);
        // 等级名称
        String level = info.getLevel();
        gradeName.setText(level);
        // 认证状况
        String cert_status = info.getCert_status();
        userState.setText(cert_status);
        // cert_status must not be null here, since contains would throw NullPointerException. The
        // background is green when the text contains 已 and dark grey otherwise.
        userState.setBackgroundResource(cert_status.contains("已") ? R.drawable.wannoo_oval_green : R.drawable.wannoo_oval_grey_dark);
        // 点击用户箭头
        ToolsImage.loader(info.getRight_arrow(), arrowImage);

        // 订单层：两个按钮都不显示时隐藏
        boolean isShow = true;

        left = info.getLeft();
        if (left != null && left.getDisplay()) {
            // isShow stays true only while no order button is displayed; any displayed button sets
            // it false.
            isShow = false;
            textOrder0.setVisibility(View.VISIBLE);
            textOrder0.setText(left.getTitle());
        } else {
            textOrder0.setVisibility(View.GONE);
        }
        right = info.getRight();
        if (right != null && right.getDisplay()) {
            isShow = false;
            textOrder1.setVisibility(View.VISIBLE);
            textOrder1.setText(right.getTitle());
        } else {
            textOrder1.setVisibility(View.GONE);
        }
        // The order layer is hidden only when neither side button is displayed; for example, a
        // hidden left button and a displayed right button keep the layer visible.
        textOrder.setVisibility(isShow ? View.GONE : View.VISIBLE);

        // 横向按钮
        List<InfoMineIndex2Btn> btns = info.getBtns();
        // With no strip buttons the head is fixed at 108 size units. The earlier height is restored
        // when buttons come back on a later bind.
        if (btns.isEmpty()) {
            mRecycler.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = itemVie.getLayoutParams();
            // The height is saved only once, so repeated empty binds do not overwrite it with the
            // fixed value.
            if (headHeight == null) {
                headHeight = params.height;
            }
            // The fixed value is 108 units converted through ToolsSize.getSize.
            params.height = ToolsSize.getSize(108);
            itemVie.setLayoutParams(params);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            // The height is restored only if it was shrunk earlier; otherwise the layout params
            // are left untouched.
            if (headHeight != null) {
                ViewGroup.LayoutParams params = itemVie.getLayoutParams();
                params.height = headHeight;
                itemVie.setLayoutParams(params);
            }
            // The strip adapter filters this list in place, so hidden and null entries are also
            // removed from the model's own list.
            mAdapter.setData(btns);
        }
    }

    // 横向按钮
    private class AdapterItemBtn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final OnMineIndex2ItemClickListener mListener;
        private final ArrayList<InfoMineIndex2Btn> mList;
        /**
         * The width of each strip cell, set in setData and read by every holder during bind.
         */
        private int viewWidth;

        AdapterItemBtn(OnMineIndex2ItemClickListener listener) {
            this.mListener = listener;
            this.mList = new ArrayList<>();
        }

        // 筛选显示
        public void setData(List<InfoMineIndex2Btn> list) {
            // Walking backward lets remove(i) drop entries without shifting the ones not yet
            // checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                InfoMineIndex2Btn info = list.get(i);
                if (info == null || !info.getDisplay()) {
                    list.remove(i);
                }
            }
            this.mList.clear();
            this.mList.addAll(list);
            int size = list.size();
            // Example: 3 buttons give screen width / 3 per cell, and 7 give screen width / 5 with
            // the rest scrolled. An empty list also uses 5, so the width is never divided by zero.
            if (size > 5 || size == 0) {
                size = 5;
            }
            this.viewWidth = ToolsSize.getScreenWidth() / size;
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wannoo_list_mine_index2_head_btn, parent, false);
            // The inner holder reaches viewWidth through the enclosing adapter instance.
            return new Holder2Btns(view, mListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Holder2Btns) holder).setInfo(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * 横向按钮中的 1个按钮
         */
        private class Holder2Btns extends RecyclerView.ViewHolder {

            private final LinearLayout layout;
            private final ImageView btnImage;
            private final TextView btnName;

            /**
             * The button bound last, reported by the click handler.
             */
            private InfoMineIndex2Btn info;

            Holder2Btns(View itemView, final OnMineIndex2ItemClickListener listener) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Strip buttons report the ORDER mode, the same as the two order-layer
                        // buttons.
                        listener.onItemClick(v, EnumMineIndex2ItemMode.ORDER, info);
                    }
                });
                layout = itemView.findViewById(R.id.wannoo_list_mine_index2_head_btn_layout);
                btnImage = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_image);
                btnName = itemView.findViewById(R.id.wannoo_list_mine_index2_btn_name);
            }

            void setInfo(InfoMineIndex2Btn info) {
                this.info = info;
                ToolsImage.loader(info.getTitle_img(), btnImage);
                btnName.setText(info.getTitle());

                // The cast requires the layout's parent in this item layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // The width is applied on every bind because holders are recycled and viewWidth
                // can change with each setData.
                params.width = viewWidth;
                layout.setLayoutParams(params);
            }

        }
    }

}
