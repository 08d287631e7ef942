/*
 * Shows the user's saved withdrawal card, a background image and a number, fetched from the
 * server. A button opens MineDepositAccountActivity for editing. Any successful result, whether
 * from login, approval or the editor, triggers a reload and reports SUCCESS back to the caller.
 */
package com.velnemex.mine.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineDeposit;

public class MineDepositActivity extends BaseActivity {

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

		setContentView(R.layout.wannoo_activity_mine_deposit);

		initView();

		initData();
	}

	private void initData() {
		ToolsHttp.post(context, "https://oem.store.example/Api/user/user_settle"
				, new HttpCallback<InfoMineDeposit>() {
			@Override
			public void onSuccess(int code, String message, InfoMineDeposit info) {
				// The approval dialog is built on every successful reply. When show() returns
				// true, the card is left undrawn.
				if (new DialogApprove.Builder(MineDepositActivity.this).show()) {
					return;
				}

				// The drawable is the fallback image used by ToolsImage.loader for the background.
				ToolsImage.loader(context
						, info.getBank_bgimg(), imageBg
						, R.drawable.wannoo_rectangle_grey_title_dark);

				textNumber.setText(info.getBank_number());
			}
		});
	}

	private ImageView imageBg;
	private TextView textNumber;

	private void initView() {
		setTitleText("提现账户");

		imageBg = (ImageView) findViewById(R.id.wannoo_mine_deposit_bg);

		textNumber = (TextView) findViewById(R.id.wannoo_mine_deposit_number);

		findViewById(R.id.wannoo_mine_deposit_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, MineDepositAccountActivity.class);
						// Request code 299 is not checked on return. The last branch of
						// onActivityResult accepts any successful result code.
						startActivityForResult(intent, 299);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
			initData();
		} else if (ApproveHelper.isApproveSuccess(requestCode, resultCode)) {
			initData();
			setResult(SkipResult.SUCCESS);
		} else if (SkipResult.isSuccess(resultCode)) {
			initData();
			setResult(SkipResult.SUCCESS);
		}
	}

}
