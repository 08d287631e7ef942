/*
 * Voucher recharge screen built on EarningsGatheringBaseActivity, whose hint views, payInfo and
 * inputView it uses. onCreate swaps the hint text and hides hintEdit. btnClick posts the entered
 * amount to create an order and opens the payment page with the returned pay extra under the
 * TIANYAN entrance. onActivityResult shows a success dialog after a successful payment, clears the
 * amount and sets the SUCCESS result.
 */
package com.velnemex.earnings.activity.gathering.tianyan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoOrderPayInfo;
import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.activity.gathering.EarningsGatheringBaseActivity;

/**
 * 功能描述: 兑换券充值
 */
public class EarningsGatheringIntegralActivity extends EarningsGatheringBaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		ToolsUmeng.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ToolsUmeng.onPause(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("兑换券充值");

		hintTitle.setText("提示：1元=1兑换券\n早9:00-21:00 5-10分钟到账\n晚21:00-9:00  次日9:00到账");
		hintTitle.setTextColor(ToolsColor.getColor(context, R.color.wannoo_red));

        // The recharge needs only an amount, so the base class's extra edit field is hidden.
        hintEdit.setVisibility(View.GONE);
	}

    @Override
    protected void btnClick(final View v) {
        // The amount comes from the base class's payInfo; only emptiness is checked before the
        // request.
        final String amount = payInfo.getPayMoney();

        if (TextUtils.isEmpty(amount)) {
            showSnackbar(v, "请输入正确的金额");
            return;
        }

        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("amount", amount, new boolean[0]);

        ToolsHttp.post(context, "https://oem.paycenter.example/Api/specialCharge/recharge_jf_order_10028", httpMap,
                new HttpCallback<InfoOrderPayInfo>() {
            @Override
            public void onSuccess(int status, String info, final InfoOrderPayInfo data) {
				// A successful response with no data cannot start a payment, so it only shows an
				// error.
				if (data == null) {
					showSnackbar(v, "支付信息出错啦!");
					return;
				}
				WannooPayExtra payExtra = data.getPayExtra();
				// Tags the payment with the TIANYAN entrance before handing it to the pay flow.
				payExtra.setPayEntrance(WannooPayEntrance.TIANYAN);
				// Starts the payment screen from this activity; its outcome returns through
				// onActivityResult.
				WannooPayHelper.toPayActivity(EarningsGatheringIntegralActivity.this, payExtra, data.getPayway());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful payment is acted on; any other result returns silently.
        if (WannooPayHelper.isPaySucess(requestCode, resultCode)) {
            ToolsDialog.showHintDialog(context, "恭喜！充值成功。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    inputView.clearMoney();
                    // Runs when the dialog button is pressed: the input is cleared and SUCCESS is
                    // set, but the activity is not finished here.
                    setResult(SkipResult.SUCCESS);
                }
            });
        }
    }

}
