package com.velnemex.mine.activity.grade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGrade3Order;
import com.velnemex.mine.info.InfoMineGrade3OrderAddress;
import com.velnemex.mine.info.InfoMineGrade3OrderGift;
import com.velnemex.mine.info.InfoMineGradeUpgradeOrder;
import com.velnemex.mine.port.PortMine;

/**
 * VIP专区·确认领取：礼包与收货地址，下单后去支付升级，成功后返回 SkipResult.SUCCESS
 */
public class MineGrade3OrderActivity extends BaseActivity {

    private String giftId;
    private String gradeId;
    private InfoMineGrade3OrderAddress address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_grade3_order);
        setTitleText("确认订单");

        giftId = getIntent().getStringExtra("wannooData");
        gradeId = getIntent().getStringExtra("gradeId");
        if (!AppName.isJFmall() && (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(gradeId))) {
            showDataErrorMustFinish();
            return;
        }

        findViewById(R.id.wannoo_mine_grade3_order_address_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityForResult(context, WebIdentifyName.address.getName(), SkipRequest.ADDRESS);
            }
        });
        findViewById(R.id.wannoo_mine_grade3_order_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrder();
            }
        });

        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("lid", gradeId);
        map.put("gid", giftId);
        ToolsHttp.post(context, PortMine.GRADE3_GIFT_ORDER, map, new HttpCallback<InfoMineGrade3Order>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineGrade3Order info) {
                address = info.getAddress();
                TextView name = findViewById(R.id.wannoo_mine_grade3_order_name);
                TextView detail = findViewById(R.id.wannoo_mine_grade3_order_address);
                if (address == null || address.isWithoutAddress()) {
                    name.setText("请添加收货地址");
                    detail.setText("");
                } else {
                    name.setText(address.getUsad_surename() + "  " + address.getUsad_phone());
                    detail.setText(address.getusadAddressShow());
                }
                InfoMineGrade3OrderGift gift = info.getGift();
                if (gift != null) {
                    ToolsImage.loader(gift.getImg(), (ImageView) findViewById(R.id.wannoo_mine_grade3_order_image));
                    ((TextView) findViewById(R.id.wannoo_mine_grade3_order_title)).setText(gift.getTitle());
                    ((TextView) findViewById(R.id.wannoo_mine_grade3_order_money)).setText(gift.getPrice());
                }
            }
        });
    }

    private void toOrder() {
        if (address == null || address.isWithoutAddress()) {
            ToolsToast.showToast("请先添加收货地址");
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
                WannooPayHelper.toPayActivity(MineGrade3OrderActivity.this, extra, order.getPayway());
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
