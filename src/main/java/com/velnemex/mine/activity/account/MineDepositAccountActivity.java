/*
 * Lets the user fill in and submit a withdrawal bank account. On create it fetches the user
 * profile and fills the locked name and ID fields, unless an approval dialog takes over first.
 * Bank, region and branch come from picker screens started for result. Their replies arrive in
 * onActivityResult and are kept in infoBank, infoRegion and infoBranch, which both branch picking
 * and submission read. Submitting checks each field in order, posts the form, and on success
 * returns SkipResult.SUCCESS and closes.
 */
package com.velnemex.mine.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.extra.ExtraBranch;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.WannooBankActivity;
import com.velnemex.base.user.WannooBranchActivity;
import com.velnemex.base.user.WannooRegionActivity;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineApprove;

public class MineDepositAccountActivity extends BaseActivity
		implements View.OnClickListener {

	private MineDepositAccountActivity thisActivity = this;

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

		setContentView(R.layout.wannoo_activity_mine_deposit_account);

		initView();

		// Name and identity are locked because initData fills them from the profile. initView must
		// run first, since it assigns these fields.
		mEditName.setEnabled(false);
		mEditIdentity.setEnabled(false);

		initData();
	}

	private void initData() {
		// Runs again after a login or approval result, so the profile can be reloaded without
		// recreating the screen.
		ToolsHttp.post(this, "https://oem.store.example/Api/user/refresh_user"
				, new HttpCallback<InfoMineApprove>() {
			@Override
			public void onSuccess(int code, String message, InfoMineApprove info) {
				// The dialog is only built when the profile is not authorized. When show() returns
				// true, the callback stops and the fields stay unfilled.
				if (!info.isAuth_status()) {
					if (new DialogApprove.Builder(thisActivity).show()) {
						return;
					}
				}

				String name = info.getName();
				String identity = info.getCert_no();

				// A profile missing either value cannot fill the locked fields, which the user
				// could not type into. So the screen is closed through showDataErrorMustFinish
				// instead.
				if (TextUtils.isEmpty(name)
						|| TextUtils.isEmpty(identity)) {
					showDataErrorMustFinish();
					return;
				}

				mEditName.setText(name);
				mEditIdentity.setText(identity);
			}
		});
	}

	private EditText mEditName;
	private EditText mEditIdentity;
	private EditText mEditCard;
	private TextView mTextBank;
	private TextView mTextCity;
	private TextView mTextBranch;
	private EditText mEditPhone;

	private void initView() {
		setTitleText("提现账户");

		mEditName = (EditText) findViewById(R.id.wannoo_mine_account_name);
		mEditIdentity = (EditText) findViewById(R.id.wannoo_mine_account_identity);
		mEditCard = (EditText) findViewById(R.id.wannoo_mine_account_card);

		findViewById(R.id.wannoo_mine_account_bank_btn)
				.setOnClickListener(this);
		mTextBank = (TextView) findViewById(R.id.wannoo_mine_account_bank);

		findViewById(R.id.wannoo_mine_account_city_btn)
				.setOnClickListener(this);
		mTextCity = (TextView) findViewById(R.id.wannoo_mine_account_city);

		findViewById(R.id.wannoo_mine_account_branch_btn)
				.setOnClickListener(this);
		mTextBranch = (TextView) findViewById(R.id.wannoo_mine_account_branch);

		mEditPhone = (EditText) findViewById(R.id.wannoo_mine_account_phone);

		final View btn = findViewById(R.id.wannoo_mine_account_btn);
		btn.setOnClickListener(this);

		// Pressing Done on the phone field, the last input, submits through the same click path as
		// the button. Returning false leaves the editor's default handling in place.
		mEditPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					btn.performClick();
				}
				return false;
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves the typed text together with the three picked objects, so a recreated screen keeps
		// the user's choices.
		outState.putString("strName", ToolsText.getText(mEditName));
		outState.putString("strIdentity", ToolsText.getText(mEditIdentity));
		outState.putString("strCard", ToolsText.getText(mEditCard));

		outState.putParcelable("infoBank", infoBank);
		outState.putParcelable("infoRegion", infoRegion);
		outState.putParcelable("infoBranch", infoBranch);

		outState.putString("strPhone", ToolsText.getText(mEditPhone));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {

			getSavedText(savedInstanceState, "strName", mEditName);
			getSavedText(savedInstanceState, "strIdentity", mEditIdentity);
			getSavedText(savedInstanceState, "strCard", mEditCard);

			// Restores through the setters, so each label is redrawn along with its field. A
			// missing key gives null, which clears the label.
			setBank((InfoBank) savedInstanceState.getParcelable("infoBank"));
			setRegion((ExtraRegion) savedInstanceState.getParcelable("infoRegion"));
			setBranch((InfoBranch) savedInstanceState.getParcelable("infoBranch"));

			getSavedText(savedInstanceState, "strPhone", mEditPhone);
		}
	}

	/**
	 * Empty or missing saved text is skipped, so it never clears a field. The name and identity
	 * set here can later be replaced when the initData reply arrives.
	 */
	private void getSavedText(Bundle savedInstanceState, String key, EditText editText) {
		String string = savedInstanceState.getString(key);
		if (!TextUtils.isEmpty(string)) {
			editText.setText(string);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Checked in order: login, then approval, then picker replies. A successful approval
		// reloads the profile and also reports SUCCESS to whoever opened this screen.
		if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
			initData();
		} else if (ApproveHelper.isApproveSuccess(requestCode, resultCode)) {
			initData();
			setResult(SkipResult.SUCCESS);
		} else if (SkipResult.isSuccess(resultCode) && data != null) {
			// The request codes match those used in onClick: 190 for bank, 191 for region, 192 for
			// branch. A new bank or region clears the branch, because a branch is looked up from a
			// bank id and a city id.
			if (190 == requestCode) {
				setBank((InfoBank) data.getParcelableExtra("wannooData"));
				setBranch(null);
			} else if (191 == requestCode) {
				setRegion((ExtraRegion) data.getParcelableExtra("wannooData"));
				setBranch(null);
			} else if (192 == requestCode) {
				setBranch((InfoBranch) data.getParcelableExtra("wannooData"));
			}
		}
	}

	private InfoBank infoBank;

	/**
	 * Each setter keeps the picked object and its label in step. Null clears both, which is how a
	 * branch is reset.
	 */
	private void setBank(InfoBank info) {
		infoBank = info;
		mTextBank.setText(info != null ? info.getBank_name() : "");
	}

	private ExtraRegion infoRegion;

	private void setRegion(ExtraRegion region) {
		infoRegion = region;
		mTextCity.setText(region != null ? region.getName() : "");
	}

	private InfoBranch infoBranch;

	private void setBranch(InfoBranch info) {
		infoBranch = info;
		mTextBranch.setText(info != null ? info.getMech_fullname() : "");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wannoo_mine_account_bank_btn) {
			toBank(190);
		} else if (id == R.id.wannoo_mine_account_city_btn) {
			toRegion(191);
		} else if (id == R.id.wannoo_mine_account_branch_btn) {
			toBranch(192);
		} else if (id == R.id.wannoo_mine_account_btn) {
			setData();
		}
	}

	private void toBank(int requestCode) {
		Intent intent = new Intent(context, WannooBankActivity.class);
		// The TYPE extra with value "11" is passed as-is to the bank picker.
		intent.putExtra("TYPE", "11");
		startActivityForResult(intent, requestCode);
	}

	private void toRegion(int requestCode) {
		ToolsSkip.toActivityForResult(context, WannooRegionActivity.class, requestCode);
	}

	private void toBranch(int requestCode) {
		if (isCant2Branch()) {
			return;
		}

		Intent intent = new Intent();
		intent.setClass(context, WannooBranchActivity.class);

		ExtraBranch extra = new ExtraBranch();
		// Both lookups are only reached after isCant2Branch has confirmed that infoBank and
		// infoRegion are set.
		extra.setBankId(infoBank.getBank_id());
		extra.setCityId(infoRegion.getCityId());

		intent.putExtra("wannooData", extra);

		startActivityForResult(intent, requestCode);
	}

	// 未选银行或地区时不可选择支行
	private boolean isCant2Branch() {
		if (infoBank == null) {
			ToolsToast.showToast("请选择开户银行");
			return true;
		}

		if (infoRegion == null) {
			ToolsToast.showToast("请选择开户地区");
			return true;
		}

		return false;
	}

	private void setData() {
		// An empty result from getEditString ends submission. The second argument is the prompt
		// text handed to ToolsText for that field.
		String name = ToolsText.getEditString(mEditName, "请填写真实姓名");
		if (TextUtils.isEmpty(name)) {
			return;
		}
		String identity = ToolsText.getEditString(mEditIdentity, "请正确填写身份证");
		if (TextUtils.isEmpty(identity)) {
			return;
		}
		String card = ToolsText.getEditString(mEditCard, "请正确填写银行卡号");
		if (TextUtils.isEmpty(card)) {
			return;
		}

		// The bank and region checks come before the branch check. So with nothing picked, the
		// user is first asked for a bank, then a region, then a branch.
		if (isCant2Branch()) {
			return;
		}

		if (infoBranch == null) {
			ToolsToast.showToast("请选择支行");
			return;
		}

		String phone = ToolsText.getEditString(mEditPhone, "请正确填写电话号码");
		if (TextUtils.isEmpty(phone)) {
			return;
		}

		ToolsHttpMap map = new ToolsHttpMap();

		// The branch is sent by its full name and bank number. Province, city and area ids all
		// come from the one picked region.
		map.put("acc_name", name);
		map.put("cert_no", identity);
		map.put("acc_no", card);

		map.put("bank_id", infoBank.getBank_id());
		map.put("branch", infoBranch.getMech_fullname());
		map.put("bank_number", infoBranch.getBank_number());

		map.put("province_id", infoRegion.getProvinceId());
		map.put("city_id", infoRegion.getCityId());
		map.put("area_id", infoRegion.getAreaId());

		map.put("bank_phone", phone);

		ToolsHttp.post(context, "https://oem.store.example/Api/user/user_settle_edit", map, new HttpCallbackNull() {
			@Override
			public void onSuccess(int code, String message, String data) {
				// Only the server's success callback returns SUCCESS and closes the screen; any
				// other outcome leaves the form open.
				setResult(SkipResult.SUCCESS);
				finish();
			}
		});
	}

}
