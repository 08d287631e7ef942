/*
 * A header widget that inflates a profile layout and fills it from an InfoMine item through
 * setData: the member's edit icon and avatar, the nickname, and two middle buttons. The address
 * slot takes its image and label from button index 1, and the collect slot from index 0. setData
 * also wires taps to the supplied listener. The avatar and info area report USER with no bean, and
 * each button area reports NAVIGATION with its matching BtnsBean. When no item is given or no user
 * phone id is stored, logged-out wording is shown instead.
 */
package com.velnemex.mine.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;

public class DiyMineInfoView extends LinearLayout {

    private Context mContext;
    private ImageView mImgEdit;
    private ImageView mImgIcon;
    private TextView mTvNickName;
    private TextView mTvEditInfo;
    private View mLnInfo;
    private ImageView mImgAddress;
    private ImageView mImgCollect;
    private TextView mTvAddress;
    private TextView mTvCollect;
    private View mLnAddress;
    private View mLnCollect;
    private TextView mTvEdit;

    public DiyMineInfoView(Context context) {
        this(context, null);
    }

    public DiyMineInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyMineInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = View.inflate(context, R.layout.diy_mine_info_view, this);
        mImgEdit = (ImageView) view.findViewById(R.id.img_edit);
        mImgIcon = (ImageView) view.findViewById(R.id.img_icon);
        mTvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        mTvEditInfo = (TextView) view.findViewById(R.id.tv_edit_info);
        mImgAddress = (ImageView) view.findViewById(R.id.img_address);
        mImgCollect = (ImageView) view.findViewById(R.id.img_collect);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvCollect = (TextView) view.findViewById(R.id.tv_collect);
        // This resolves the same R.id.tv_edit_info as mTvEditInfo, so both fields point at one
        // TextView.
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit_info);

        mLnAddress = view.findViewById(R.id.ln_address);
        mLnCollect = view.findViewById(R.id.ln_collect);
        mLnInfo = view.findViewById(R.id.ln_info);
    }

    /**
     * The listener must be non-null, because every click handler calls it without a check. When
     * itemBean is non-null, its member and mid_btns must be present and the button list must hold
     * at least two entries, since index 1 is read directly.
     */
    public void setData(InfoMine.PageBean pageBean, final InfoMine.ItemBean itemBean, final OnMineDiyItemClickListener listener) {
        if (itemBean != null) {
            ToolsImage.loader(getContext(), itemBean.getMember().getEdit_icon(), mImgEdit);
            ToolsImage.loader(getContext(), itemBean.getMember().getImg(), mImgIcon);

            // The slots are crossed on purpose: entry 1 feeds the address slot and entry 0 the
            // collect slot. The click handlers below pass back the same indices.
            ToolsImage.loader(getContext(), itemBean.getMid_btns().getBtns().get(1).getImg(), mImgAddress);
            ToolsImage.loader(getContext(), itemBean.getMid_btns().getBtns().get(0).getImg(), mImgCollect);

            mTvAddress.setText(itemBean.getMid_btns().getBtns().get(1).getText());
            mTvCollect.setText(itemBean.getMid_btns().getBtns().get(0).getText());
            mTvEdit.setText(itemBean.getMember().getEdit_text());
        }

        // These handlers are attached even when itemBean is null, so a logged-out user can still
        // tap through to the USER flow.
        mImgIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, EnumMineIndex2ItemMode.USER, null);
            }
        });
        mLnInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, EnumMineIndex2ItemMode.USER, null);

            }
        });

        // The logged-out state wins whenever the stored phone id is empty, even if itemBean
        // carries a nickname. For example, a cached item with nickname set but no saved phone id
        // still shows the login prompt.
        if (itemBean == null || TextUtils.isEmpty(ToolsUser.getUserPhoneId())) {
            mTvNickName.setText("未登录");
            mTvEdit.setText("请点击登录");
        } else {
            mTvNickName.setText(itemBean.getMember().getNickname());
            // Only the login-state branch decides the final edit label, and it replaces any
            // edit_text set from the member above.
            if (AppName.isTCYP()){
                mTvEdit.setText("实名认证");
            }else {
                mTvEdit.setText("查看编辑个人资料");
            }
        }


        mLnCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemBean is read at tap time; if it was null this tap does nothing, though the
                // listener is set regardless.
                if (itemBean == null) {
                    return;
                }
                listener.onItemClick(v, EnumMineIndex2ItemMode.NAVIGATION, itemBean.getMid_btns().getBtns().get(0));
            }
        });

        // This mirrors the collect handler, but passes button index 1 to match the address slot
        // filled above.
        mLnAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemBean == null) {
                    return;
                }
                listener.onItemClick(v, EnumMineIndex2ItemMode.NAVIGATION, itemBean.getMid_btns().getBtns().get(1));
            }
        });
    }
}
