/*
 * Collects an order request for the product whose id arrives in the "wannooData" extra and posts
 * it to the server. onCreate checks the id, binds the form and shows a login dialog. btnWrite
 * checks the three required fields in order, adds optional ones only when non-empty, and on
 * success shows a dialog that sets SkipResult.SUCCESS and closes. Form text is saved and restored
 * when the activity is recreated, and back press asks first once any required field has text.
 */
package com.velnemex.index.custom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.index.R;

public class IndexCustomWriteActivity extends BaseActivity {

	private String customId;

	private EditText mEditType;
	private EditText mEditName;
	private EditText mEditPhone;
	private EditText mEditAddress;
	private EditText mEditCompany;
	private EditText mEditRemark;

	private View mBtn;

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

		setContentView(R.layout.wannoo_activity_index_custom_write);

		customId = getIntent().getStringExtra("wannooData");
		if (TextUtils.isEmpty(customId)) {
			showDataErrorMustFinish();
			return;
		}

		initView();

		WannooLoginHelper.showMustLoginDialog(context, true);
	}

	private void initView() {
		setTitleText("我要定制");

		mEditType = (EditText) findViewById(R.id.wannoo_index_custom_write_type);
		mEditName = (EditText) findViewById(R.id.wannoo_index_custom_write_name);
		mEditPhone = (EditText) findViewById(R.id.wannoo_index_custom_write_phone);
		mEditAddress = (EditText) findViewById(R.id.wannoo_index_custom_write_address);
		mEditCompany = (EditText) findViewById(R.id.wannoo_index_custom_write_company);
		mEditRemark = (EditText) findViewById(R.id.wannoo_index_custom_write_remark);

		mBtn = findViewById(R.id.wannoo_index_custom_write_btn);
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnWrite();
			}
		});
	}

	/**
	 * Stops at the first empty required field in the order type, name, phone. Example: with type
	 * filled and name and phone empty, only name is marked and focused, and nothing is sent.
	 */
	private void btnWrite() {
		String type = getEditStr(mEditType);
		if (TextUtils.isEmpty(type)) return;

		String name = getEditStr(mEditName);
		if (TextUtils.isEmpty(name)) return;

		String phone = getEditStr(mEditPhone);
		if (TextUtils.isEmpty(phone)) return;

		ToolsHttpMap map = new ToolsHttpMap();
		map.put("id", customId);
		map.put("industry", type);
		map.put("uname", name);
		map.put("phone", phone);

		// Address and company are trimmed, so entries of only spaces are left out, while remark is
		// sent untrimmed.
		String address = mEditAddress.getText().toString().trim();
		if (!TextUtils.isEmpty(address)) map.put("address", address);

		String company = mEditCompany.getText().toString().trim();
		if (!TextUtils.isEmpty(company)) map.put("cname", company);

		String remark = mEditRemark.getText().toString();
		if (!TextUtils.isEmpty(remark)) map.put("remark", remark);

		String url = "https://shop.example/Api/order/mkapp";
		ToolsHttp.post(context, url, map, new HttpCallbackNull() {
			@Override
			public void onSuccess(int code, String text, String data) {
				// The success result is set only when the user taps the dialog, and
				// IndexCustomActivity then forwards it.
				ToolsDialog.showHintDialog(context, "信息提交成功！", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(SkipResult.SUCCESS);
						finish();
					}
				});
			}
		});
	}

	/**
	 * Returns the raw untrimmed text, so a field holding only spaces passes. For empty text it
	 * shows the field's hint as the error, focuses the field and returns null; non-empty text
	 * clears any earlier error.
	 */
	private String getEditStr(EditText editText) {
		String text = editText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			editText.setError(editText.getHint());
			editText.requestFocus();
			return null;
		}

		editText.setError(null);

		return text;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Each field's text is stored as a String under its own key, and onRestoreInstanceState
		// reads it back with getString.
		try {
			outState.putSerializable("mEditType", mEditType.getText().toString());
			outState.putSerializable("mEditName", mEditName.getText().toString());
			outState.putSerializable("mEditPhone", mEditPhone.getText().toString());
			outState.putSerializable("mEditAddress", mEditAddress.getText().toString());
			outState.putSerializable("mEditCompany", mEditCompany.getText().toString());
			outState.putSerializable("mEditRemark", mEditRemark.getText().toString());
		} catch (Exception e) {
			Log.e("wannoo", "界面关闭存储出错", e);
		}
	}

	/**
	 * Empty saved text leaves the field unchanged.
	 */
	private void setRestoreText(Bundle savedInstanceState, EditText editText, String key) {
		String text = savedInstanceState.getString(key);
		if (!TextUtils.isEmpty(text)) editText.setText(text);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			setRestoreText(savedInstanceState, mEditType, "mEditType");
			setRestoreText(savedInstanceState, mEditName, "mEditName");
			setRestoreText(savedInstanceState, mEditPhone, "mEditPhone");
			setRestoreText(savedInstanceState, mEditAddress, "mEditAddress");
			setRestoreText(savedInstanceState, mEditCompany, "mEditCompany");
			setRestoreText(savedInstanceState, mEditRemark, "mEditRemark");
		} catch (Exception e) {
			Log.e("wannoo", "界面获取关闭存储出错", e);
		}
	}

	@Override
	public void onBackPressed() {
		// Only the three required fields decide: text in address, company or remark alone still
		// leaves without asking.
		if (TextUtils.isEmpty(mEditType.getText())
				&& TextUtils.isEmpty(mEditName.getText())
				&& TextUtils.isEmpty(mEditPhone.getText())) {
			super.onBackPressed();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("当前信息未提交，是否离开？");
		builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// performClick runs btnWrite, so the same checks and success dialog apply; with a
				// required field empty nothing is sent and the screen stays open.
				mBtn.performClick();
			}
		});
		builder.show();
	}

	@Override
	public void finish() {
		super.finish();
		// The soft keyboard is hidden on every finish, whether it comes from the success dialog,
		// the leave button or a plain back press.
		new ToolsKeyboard(this).hideKeyboard();
	}
}
