/*
 * Fills one header row of a RecyclerView with the user's name and status, background and avatar,
 * up to two order texts and a horizontal strip of buttons. Every tap goes to the one
 * OnMineIndex2ItemClickListener given to the constructor, along with a mode and the matching
 * InfoMineIndex2Btn. setInfo must run before the order texts carry data, because their click
 * handlers read the left and right fields it fills. The nested adapter drops hidden buttons and
 * sizes each remaining one to a share of the screen width.
 */
package com.velnemex.mine.adapter.index2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.info.InfoMineIndex2Head;

import java.util.ArrayList;
import java.util.List;

class Holder3Head extends RecyclerView.ViewHolder {

    private final View itemVie;
    private final View textOrder;
    private final TextView textOrder0;
    private final TextView textOrder1;
    private final ImageView userImage;
    private final TextView userName;
    private final TextView userState;
    private final RecyclerView mRecycler;
    private final AdapterItemBtn mAdapter;

    /**
     * Hold the order entries from the latest non-null head. The click handlers read them when the
     * tap happens, so they send null until such a head has been bound.
     */
    private InfoMineIndex2Btn left;
    private InfoMineIndex2Btn right;

    public Holder3Head(View itemView, final OnMineIndex2ItemClickListener listener) {
        super(itemView);

        itemVie = itemView;

        itemView.findViewById(R.id.wannoo_list_mine_index2_head_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, EnumMineIndex2ItemMode.USER, null);
            }
        });

        textOrder = itemView.findViewById(R.id.wannoo_list_mine_index2_head_order);
        textOrder0 = (TextView) itemView.findViewById(R.id.wannoo_list_mine_index2_head_order0);
        textOrder0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, EnumMineIndex2ItemMode.ORDER, left);
            }
        });
        textOrder1 = (TextView) itemView.findViewById(R.id.wannoo_list_mine_index2_head_order1);
        textOrder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, EnumMineIndex2ItemMode.ORDER, right);
            }
        });

        userImage = (ImageView) itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_image);
        userName = (TextView) itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_name);
        userState = (TextView) itemView.findViewById(R.id.wannoo_list_mine_index2_head_user_state);

        mRecycler = (RecyclerView) itemView.findViewById(R.id.wannoo_list_mine_index2_head_btns);
        mRecycler.setLayoutManager(new LinearLayoutManager(
                itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The button adapter gets the same listener, so button taps reach the same callback as the
        // user and order taps.
        mAdapter = new AdapterItemBtn(listener);
        mRecycler.setAdapter(mAdapter);
    }

    public void setInfo(InfoMineIndex2Head head) {
        // Shows the logged-out texts when there is no head or the stored phone id is empty, even
        // if a head with a nickname was supplied.
        if (head == null || TextUtils.isEmpty(ToolsUser.getUserPhoneId())) {
            userName.setText("未登录");
            userState.setText("请点击登录");
        } else {
            userName.setText(head.getNickname());
            userState.setText("查看编辑个人资料");
        }

        // Background, avatar and order entries change only for a non-null head. A null head keeps
        // the previous images and the previous left and right values.
        if (head != null) {
            ToolsImage.loaderBackground(itemVie.getContext(), head.getBg(), itemVie);
            ToolsImage.loaderCircle(head.getAvatar(), userImage);

            left = head.getLeft();
            if (left == null || !left.getDisplay()) {
                textOrder0.setVisibility(View.GONE);
            } else {
                textOrder0.setVisibility(View.VISIBLE);
                textOrder0.setText(left.getTitle());
            }

            right = head.getRight();
            if (right == null || !right.getDisplay()) {
                textOrder1.setVisibility(View.GONE);
            } else {
                textOrder1.setVisibility(View.VISIBLE);
                textOrder1.setText(right.getTitle());
            }
        }

        // Hides the order container when neither entry can be shown. For example, a hidden left
        // entry and a null right entry give GONE.
        if (head == null || ((left == null || !left.getDisplay()) &&
                (right == null || !right.getDisplay()))) {
            textOrder.setVisibility(View.GONE);
        } else {
            textOrder.setVisibility(View.VISIBLE);
        }

        // The header grows taller when there are buttons to show
        if (head == null || head.getBtns().isEmpty()) {
            mRecycler.setVisibility(View.GONE);
            // The row height switches between ToolsSize.getSize(108) and ToolsSize.getSize(212),
            // depending on whether the button strip is shown.
            ViewGroup.LayoutParams layoutParams = itemVie.getLayoutParams();
            layoutParams.height = ToolsSize.getSize(108.0F);
            itemVie.setLayoutParams(layoutParams);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = itemVie.getLayoutParams();
            layoutParams.height = ToolsSize.getSize(212.0F);
            itemVie.setLayoutParams(layoutParams);
            List<InfoMineIndex2Btn> btns = head.getBtns();
            // Passes head's own list, so setData removes the hidden buttons from head.getBtns()
            // itself.
            mAdapter.setData(btns);
        }
    }

    /**
     * Adapter for the button strip. setData filters the buttons and sets the width that every
     * bound button cell reads.
     */
    private class AdapterItemBtn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final OnMineIndex2ItemClickListener mListener;
        private final ArrayList<InfoMineIndex2Btn> mList;

        private int viewWidth;

        AdapterItemBtn(OnMineIndex2ItemClickListener listener) {
            mListener = listener;
            mList = new ArrayList<>();
        }

        public void setData(List<InfoMineIndex2Btn> list) {
            // Walks backwards so each removal shifts only indices already visited. The list passed
            // in is changed in place.
            for (int i = list.size() - 1; i >= 0; i--) {
                InfoMineIndex2Btn btn = list.get(i);
                if (btn == null || !btn.getDisplay()) {
                    list.remove(i);
                }
            }

            mList.clear();
            mList.addAll(list);

            // Divides the screen into at most five cells. With 3 buttons on a 1080-pixel screen
            // each cell is 360. With 7 buttons each cell is 216 and the strip scrolls. With 0
            // buttons the divisor becomes 5 instead of zero.
            int size = list.size();
            if (size > 5 || size == 0) {
                size = 5;
            }

            viewWidth = ToolsSize.getScreenWidth() / size;

            // The full refresh rebinds every holder, so each picks up the new viewWidth.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wannoo_list_mine_index2_head_btn, parent, false);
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

        private class Holder2Btns extends RecyclerView.ViewHolder {

            private final LinearLayout layout;
            private final ImageView btnImage;
            private final TextView btnName;

            /**
             * Set on bind. A tap on a holder that has not been bound sends null.
             */
            private InfoMineIndex2Btn info;

            Holder2Btns(View itemView, final OnMineIndex2ItemClickListener listener) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Button taps use the ORDER mode, like the two order texts, so the
                        // listener tells them apart only by the btn it receives.
                        listener.onItemClick(view, EnumMineIndex2ItemMode.ORDER, info);
                    }
                });

                layout = (LinearLayout) itemView.findViewById(R.id.wannoo_list_mine_index2_head_btn_layout);
                btnImage = (ImageView) itemView.findViewById(R.id.wannoo_list_mine_index2_btn_image);
                btnName = (TextView) itemView.findViewById(R.id.wannoo_list_mine_index2_btn_name);
            }

            void setInfo(InfoMineIndex2Btn btn) {
                info = btn;

                ToolsImage.loader(btn.getTitle_img(), btnImage);
                btnName.setText(btn.getTitle());

                //设置宽度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // The cast expects the cell layout's parent in the item layout to be a
                // RelativeLayout. The width comes from the outer adapter's viewWidth.
                layoutParams.width = viewWidth;
                layout.setLayoutParams(layoutParams);
            }
        }
    }
}
