package com.velnemex.mine.activity.grade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineGradeUpgradeGift;
import com.velnemex.mine.info.InfoMineGradeUpgradeGift;
import com.velnemex.mine.info.InfoMineGradeUpgradeGiftAddress;
import com.velnemex.mine.info.InfoMineGradeUpgradeOrder;
import com.velnemex.mine.port.PortMine;

/**
 * 升级好礼：选择赠品、确认收货地址后下单支付升级
 */
public class MineGradeUpgradeGiftActivity extends BaseActivity {

    private String gradeId;
    private InfoMineGradeUpgradeGiftAddress address;
    private AdapterMineGradeUpgradeGift mAdapter;
    private TextView mTextName;
    private TextView mTextAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_grade_upgrade_gift);
        setTitleText("升级好礼");

        gradeId = getIntent().getStringExtra("wannooData");
        if (TextUtils.isEmpty(gradeId)) {
            showDataErrorMustFinish();
            return;
        }

        mTextName = findViewById(R.id.wannoo_mine_grade_upgrade_gift_name);
        mTextAddress = findViewById(R.id.wannoo_mine_grade_upgrade_gift_address);
        findViewById(R.id.wannoo_mine_grade_upgrade_gift_address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityForResult(context, WebIdentifyName.address.getName(), SkipRequest.ADDRESS);
            }
        });
        RecyclerView mRecycler = findViewById(R.id.wannoo_mine_grade_upgrade_gift_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapter = new AdapterMineGradeUpgradeGift());
        findViewById(R.id.wannoo_mine_grade_upgrade_gift_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrder();
            }
        });

        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", gradeId);
        ToolsHttp.post(context, PortMine.GRADE_GIFT, map, new HttpCallback<InfoMineGradeUpgradeGift>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineGradeUpgradeGift info) {
                address = info.getAddress();
                if (address.isWithoutAddress()) {
                    mTextName.setText("请添加收货地址");
                    mTextAddress.setText("");
                } else {
                    mTextName.setText(address.getUsad_surename() + "  " + address.getUsad_phone());
                    mTextAddress.setText(address.getusadAddressShow());
                }
                mAdapter.setData(info.getList());
            }
        });
    }

    private void toOrder() {
        if (address == null || address.isWithoutAddress()) {
            ToolsToast.showToast("请先添加收货地址");
            return;
        }
        String giftId = mAdapter.getGiftId();
        if (TextUtils.isEmpty(giftId)) {
            ToolsToast.showToast("请选择赠品");
            return;
        }
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", gradeId);
        map.put("gift_id", giftId);
        map.put("address_id", address.getUsad_id());
        ToolsHttp.post(context, PortMine.GRADE_UPGRADE_ORDER, map, new HttpCallback<InfoMineGradeUpgradeOrder>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineGradeUpgradeOrder order) {
                WannooPayExtra extra = new WannooPayExtra();
                extra.setOrder_sn(order.getOrder_sn());
                extra.setPay_amount(order.getPay_amount());
                extra.setOrder_name(order.getOrder_name());
                extra.setPayEntrance(WannooPayEntrance.GRADE);
                WannooPayHelper.toPayActivity(MineGradeUpgradeGiftActivity.this, extra, order.getPayway());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WannooPayHelper.isPaySucess(requestCode, resultCode)) {
            ToolsToast.showToast("恭喜！升级成功。");
            setResult(SkipResult.SUCCESS);
            finish();
        } else if (SkipRequest.ADDRESS == requestCode) {// 地址可能已修改
            initData();
        }
    }
}
