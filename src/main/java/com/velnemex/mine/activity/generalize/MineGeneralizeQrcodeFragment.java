/*
 * Shows one promotion poster: a background image, a QR code for the item's url placed in a region
 * sized and positioned by percentages from the item, and the user's avatar. setInfo must be called
 * before the view is built, because initView binds nothing when info is null.
 */
package com.velnemex.mine.activity.generalize;

import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.tools.zxing.ToolsQrcode;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeQrcode;

/**
 * 推广二维码界面
 */

public class MineGeneralizeQrcodeFragment extends BaseFragment {

    /**
     * Set by the hosting activity through setInfo before the fragment is added to the pager.
     */
    public InfoMineGeneralizeQrcode info;

    private final String pageName = "二维码展示";

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine_generalize_qrcode;
    }

    @Override
    protected void init() {
        initView(inflate);
    }

    private void initView(View view) {
        if (info == null) {
            return;
        }

        // 背景图
        ImageView bgView = (ImageView) view.findViewById(R.id.wannoo_mine_generalize_qrcode_bg);
        ToolsImage.loader(MineGeneralizeQrcodeFragment.this, info.getImg(), bgView);

        // 二维码区域的尺寸与位置
        View showView = view.findViewById(R.id.wannoo_mine_generalize_qrcode_show);
        // The zero pixel size is replaced by the percentages below, which PercentFrameLayout reads
        // as fractions of the parent, for example 0.4 for a width of 40 percent.
        PercentFrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(0, 0);
        PercentLayoutHelper.PercentLayoutInfo info1 = params.getPercentLayoutInfo();
        info1.widthPercent = info.getWidth();
        info1.heightPercent = info.getHeight();
        info1.leftMarginPercent = info.getLeft_distance();
        info1.topMarginPercent = info.getTop_distance();
        showView.setLayoutParams(params);

        // 二维码
        ImageView viewQRCode = (ImageView) view.findViewById(R.id.wannoo_mine_generalize_qrcode_code);
        ToolsQrcode.viewSetQRCodeMoreCorrection(viewQRCode, info.getUrl());

        // 用户头像
        setImageUser(view);
    }

    // 用户头像
    private void setImageUser(View view) {
        ImageView userView = (ImageView) view.findViewById(R.id.wannoo_mine_generalize_qrcode_user);
        // Estimates the QR region from screen size times the same fractions; the avatar gets a
        // quarter of each. Example: screen width 1080 and width 0.4 give 432, so the avatar is 108
        // px wide.
        float width = ToolsSize.getScreenWidth() * info.getWidth();
        float height = ToolsSize.getScreenHeight() * info.getHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userView.getLayoutParams();
        params.width = (int) (width / 4);
        params.height = (int) (height / 4);
        userView.setLayoutParams(params);

        String photo = ToolsUser.getLoginInfo().getPhone_headimgurl();
        // An empty avatar url leaves the view's layout image unchanged.
        if (!TextUtils.isEmpty(photo)) {
            ToolsImage.loaderRadius(context, photo, userView, (int) ToolsSize.getSize(context, R.dimen.d5));
        }
    }

    /**
     * Must be called before init runs, or the view stays empty.
     */
    public void setInfo(InfoMineGeneralizeQrcode info) {
        this.info = info;
    }

}
