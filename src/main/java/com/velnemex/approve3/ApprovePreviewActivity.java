/*
 * Lets the user check and edit what OCR read from an ID card front (name and number), its back
 * (validity period) or a bank card (card number), with the mode taken from the launching intent.
 * If no earlier result is passed in, the page starts a scan at once. A successful scan fills the
 * fields, then saves, compresses and uploads the captured bitmap. The upload result puts the image
 * id and URL into ocrInfo and shows the picture. Confirming checks the fields and hands ocrInfo
 * back to the caller with SkipResult.SUCCESS.
 */
package com.velnemex.approve3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.idcard.CardInfo;
import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.jph.takephoto.compress.CompressImageUtil;
import com.velnemex.approve.R;
import com.velnemex.approve.info.InfoApproveOcr;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.base.user.upload.WannooUploadMode;
import com.turui.bank.ocr.CaptureActivity;
import com.ui.card.TRCardScan;

import java.io.File;

public class ApprovePreviewActivity extends ApproveBaseActivity {
	/**
	 * Kept so the anonymous listeners below can pass the activity, since `this` inside them is the
	 * listener object.
	 */
	private Activity thisActivity = this;

	private ApproveMode ocrMode;// 此页面识别类型
	private InfoApproveOcr ocrInfo;// 识别后数据信息
	/**
	 * Also decides what userCancel does: true closes the page, false reopens the source-choice
	 * dialog on the picture.
	 */
	private boolean isImmediatelyOcr;// 进入页面后直接识别
	protected TRECAPIImpl trecapi;// 识别引擎

	private ImageView mPicture;// 图片
	private View layoutName, layoutIdcard, layoutPeriod, layoutBank;// 容器
	private EditText mEditName, mEditIdcard, mEditPeriod, mEditBank;// 编辑框
	private TextView mBtn;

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
		setContentView(R.layout.wannoo_activity_approve_preview);

		Intent data = getIntent();
		// The extra is an ordinal into ApproveMode.values(); a missing extra gives 0, the first
		// constant, and an index past the end throws.
		ocrMode = ApproveMode.values()[data.getIntExtra("ocrMode", 0)];
		ocrInfo = data.getParcelableExtra("ocrInfo");// 识别后数据信息
		initView();
		initData();
	}

	private void initData() {
		if (ocrInfo == null) {
			isImmediatelyOcr = true;
			// btnIndex 0 starts the custom scanner and any other value starts the plugin scanner;
			// the layout is still filled below, so fields are visible when the scan returns.
			toOcr(getIntent().getIntExtra("btnIndex", 0));// 直接跳出
		} else {
			loadImage(ocrInfo.getImageUrl());
		}

		// ApproveMode.IMAGE has no case here, so in that mode every field container keeps its
		// layout visibility and only the picture is used.
		switch (ocrMode) {
		case FRONT:
			layoutName.setVisibility(View.VISIBLE);// 姓名容器
			layoutIdcard.setVisibility(View.VISIBLE);// 身份证容器
			if (ocrInfo != null) {
				mEditName.setText(ocrInfo.getStr0());// 姓名
				mEditIdcard.setText(ocrInfo.getStr1());// 身份证
			}
			break;
		case BACK:
			layoutPeriod.setVisibility(View.VISIBLE);// 有效期容器
			if (ocrInfo != null) {
				mEditPeriod.setText(ocrInfo.getStr0());// 有效期
			}
			break;
		case BANK:
			layoutBank.setVisibility(View.VISIBLE);// 银行卡号容器
			if (ocrInfo != null) {
				mEditBank.setText(ocrInfo.getStr0());// 银行卡号
			}
			break;
		}
	}

	/** 加载图片 */
	private void loadImage(String imageUrl) {
		ToolsImage.loader(thisActivity, imageUrl, mPicture);
	}

	private void initView() {
		setTitle(ocrMode.getName());
		// 图片标题
		mPicture = (ImageView) findViewById(R.id.wannoo_approve_ocr_picture);
		mPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the picture lets the user pick a new source, and the chosen button index
				// goes straight to toOcr.
				showChoiceDialog(ocrMode, new ChoiceDialogListener() {
					@Override
					public void btnClick(ApproveMode mode, int btnIndex) {
						toOcr(btnIndex);
					}
				}, null);
			}
		});
		layoutName = findViewById(R.id.wannoo_approve_ocr_name_btn);
		layoutIdcard = findViewById(R.id.wannoo_approve_ocr_idcard_btn);
		layoutPeriod = findViewById(R.id.wannoo_approve_ocr_period_btn);
		layoutBank = findViewById(R.id.wannoo_approve_ocr_bank_btn);

		mEditName = (EditText) findViewById(R.id.wannoo_approve_ocr_name);
		mEditIdcard = (EditText) findViewById(R.id.wannoo_approve_ocr_idcard);
		mEditPeriod = (EditText) findViewById(R.id.wannoo_approve_ocr_period);
		mEditBank = (EditText) findViewById(R.id.wannoo_approve_ocr_bank);

		// 确认按钮
		mBtn = (TextView) findViewById(R.id.wannoo_approve_preview_btn);
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSure();
			}
		});
	}

	/** 点击确定按钮 */
	private void btnSure() {
		// The image id is set only after an upload returns, so confirming before any upload has
		// finished always lands here.
		if (ocrInfo == null || TextUtils.isEmpty(ocrInfo.getImageId())) {
			showErrorDialog("图片信息出错！请重试");
			return;
		}
		String s;
		switch (ocrMode) {
		case FRONT:// 身份证正面
			s = mEditName.getText().toString().trim();// 姓名
			if (TextUtils.isEmpty(s)) {
				mEditName.setError("请输入正确的姓名");
				return;
			} else {
				mEditName.setError(null);
			}

			String s2 = mEditIdcard.getText().toString().trim();// 身份证号
			if (TextUtils.isEmpty(s2)) {
				mEditIdcard.setError("请输入正确的身份证号");
				return;
			} else {
				mEditIdcard.setError(null);
			}

			// Trimmed values overwrite whatever the scan put in ocrInfo, so user edits win.
			ocrInfo.setStr0(s);// 姓名
			ocrInfo.setStr1(s2);// 身份证
			break;
		case BACK:// 身份证反面
			s = mEditPeriod.getText().toString().trim();// 有效期
			if (TextUtils.isEmpty(s)) {
				mEditPeriod.setError("请输入正确的有效期");
				return;
			} else {
				mEditPeriod.setError(null);
			}
			ocrInfo.setStr0(s);// 有效期
			break;
		case BANK:// 银行卡
			s = mEditBank.getText().toString().trim();// 银行卡号
			if (TextUtils.isEmpty(s)) {
				mEditBank.setError("请输入正确的银行卡号");
				return;
			}
			ocrInfo.setStr0(s);// 银行卡号
			break;
		}

		//// 准备数据 ////
		Intent intent = new Intent();
		intent.putExtra("wannooData", ocrInfo);
		setResult(SkipResult.SUCCESS, intent);
		finish();// 回到上个页面
	}

	@Override
	public void onBackPressed() {
		// isHintSave is set true after every successful upload, so leaving after a new photo asks
		// first; "保存" clicks the confirm button and runs the same checks as a normal confirm.
		if (ocrInfo == null || !ocrInfo.isHintSave()) {
			super.onBackPressed();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("当前信息未保存，是否离开？");
			builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mBtn.performClick();
				}
			});
			builder.show();
		}
	}

	/** 跳转OCR页面 */
	private void toOcr(int btnIndex) {
		// 非识别
		if (ocrMode == ApproveMode.IMAGE) {
			// In IMAGE mode no recognition runs; the camera upload's result comes back through the
			// upload branch of onActivityResult.
			WannooUploadHelper.toUpload(ApprovePreviewActivity.this, WannooUploadMode.CAMERA);
			return;
		}

		//// 初始化识别引擎 ////
		if (trecapi == null) {
			// The engine is created once and reused for later scans on this page.
			trecapi = new TRECAPIImpl();
			TStatus isInit = trecapi.TR_StartUP(context,
					trecapi.TR_GetEngineTimeKey());
			L.e("toOcr2" + trecapi.TR_GetUseTimeString());
			L.e("toOcr引擎版本" + trecapi.TR_GetVersion());
			// 设置登录账号和密码
			trecapi.TR_SetParamString(TParam.T_SET_PER_CALL_ACCOUNT, "YOUR_OCR_ACCOUNT");
			trecapi.TR_SetParamString(TParam.T_SET_PER_CALL_PASSWORD, "YOUR_OCR_PASSWORD");
			L.e("toOcr3" + isInit);
			if (TStatus.TR_OK != isInit) {
				showErrorDialog("识别引擎出错：\n" + getTStatusErrorMessage(isInit));
				// Clearing the failed engine makes the next toOcr call try startup again instead
				// of using a broken instance.
				trecapi = null;
				return;
			}
		}

		/// 启动拍照 ///
		if (btnIndex == 0) {
			// 自定义扫描
			CaptureActivity.tengineID = ocrMode == ApproveMode.BANK ? TengineID.TIDBANK : TengineID.TIDCARD2;
			CaptureActivity.isOpenLog = false;// 是否打开Log
			CaptureActivity.ShowCopyRightTxt = "";// 修改显示引擎类型
			Intent intent = new Intent(context, CaptureActivity.class);
			intent.putExtra("engine", trecapi);
			// 2017 marks the custom scanner; getOcrInfo checks it to know which class holds the
			// captured bitmap.
			startActivityForResult(intent, 2017);// 跳出扫描页面
		} else {
			// 插件扫
			TRCardScan.SetEngineType(TengineID.TIDCARD2);
			TRCardScan.isOpenProgress = true;
			TRCardScan.ShowCopyRightTxt = "";
			Intent intent = new Intent(context, TRCardScan.class);
			intent.putExtra("engine", trecapi);
			startActivityForResult(intent, 2018);// 跳出扫描页面
		}
	}

	/** 返回错误信息 */
	private String getTStatusErrorMessage(TStatus status) {
		// Statuses without their own case, apart from TR_OK, fall through to the generic message.
		switch (status) {
		case TR_FAIL:
			return "引擎初始化失败";
		case TR_TIME_OUT:
			return "引擎过期";
		case TR_BUILD_ERR:
			return "绑定项目错误";
		case TR_NO_SUPPOR:
			return "未打开功能开关";
		default:
			return "其他错误";
		}
	}

	/** 解析错误，显示对话框，点击按钮关闭页面 */
	private void showErrorDialog(final String message) {
		// Posted to the UI thread so callers from callbacks can use it; closing the dialog always
		// goes through userCancel.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToolsDialog.showHintDialog(context, message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						userCancel();
					}
				});
			}
		});
	}

	/** 用户取消 */
	private void userCancel() {
		// A page opened straight into scanning has nothing to show yet, so it closes; otherwise
		// the user goes back to choosing a new photo.
		if (isImmediatelyOcr) {
			finish();
		} else {
			mPicture.performClick();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Upload results are told apart by request code; any other request code is treated as a
		// scanner result.
		if (WannooUploadHelper.isUploadBack(requestCode)) {
			// 解析照片
			InfoUpload upload = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
			if (upload == null || TextUtils.isEmpty(upload.getImage_id())) {
				// In IMAGE mode a failed or cancelled upload closes or reopens quietly, with no
				// error dialog.
				if (ApproveMode.IMAGE != ocrMode) {
					showErrorDialog("图片上传失败！请重试");
				} else {
					userCancel();
				}
				return;
			}

			// The first good upload on a page opened without data creates ocrInfo and clears
			// isImmediatelyOcr, so later errors reopen the dialog instead of closing the page.
			if (ocrInfo == null) {
				isImmediatelyOcr = false;
				ocrInfo = new InfoApproveOcr();
			}
			ocrInfo.setHintSave(true);
			ocrInfo.setImageId(upload.getImage_id());
			ocrInfo.setImageUrl(upload.getImage_url());

			loadImage(upload.getImage_url());
		} else {
			getOcrInfo(requestCode, resultCode, data);
		}
	}

	private void getOcrInfo(int requestCode, int resultCode, Intent data) {
		Bitmap bImage = null;
		// 识别完成
		if (data != null && (resultCode == CaptureActivity.RESULT_SCAN_BANK_OK
				|| resultCode == CaptureActivity.RESULT_SCAN_IDCAD_OK || resultCode == TRCardScan.RESULT_GET_CARD_OK)) {
			CardInfo cardinfo = (CardInfo) data.getSerializableExtra("cardinfo");
			String error = cardinfo.GetError();
			if (!TextUtils.isEmpty(error)) {
				showErrorDialog("识别引擎出错：\n" + error);
				return;
			}

			// 解析识别结果
			String value0, value1;
			switch (ocrMode) {
			case FRONT:
				value0 = cardinfo.getFieldString(TFieldID.NAME);
				value1 = cardinfo.getFieldString(TFieldID.NUM);
				// Both name and number must be read, otherwise nothing is written to the fields.
				if (TextUtils.isEmpty(value0) || TextUtils.isEmpty(value1)) {
					showErrorDialog("照片拍摄不清晰！请重试");
					return;
				}

				mEditName.setText(value0);
				mEditIdcard.setText(value1);
				break;
			case BACK:
				value0 = cardinfo.getFieldString(TFieldID.PERIOD);
				if (TextUtils.isEmpty(value0)) {
					showErrorDialog("照片拍摄不清晰！请重试");
					return;
				}
				mEditPeriod.setText(value0);
				break;
			case BANK:
				value1 = cardinfo.getFieldString(TFieldID.TBANK_CLASS);
				// A card class read as "贷记卡" is turned away before the number is looked at.
				if (TextUtils.equals("贷记卡", value1)) {
					showErrorDialog(" 请使用借记卡进行认证！");
					return;
				}

				// Spaces are removed from the number, for example "1234 5678" becomes "12345678".
				value0 = cardinfo.getFieldString(TFieldID.TBANK_NUM).replace(" ", "");
				if (TextUtils.isEmpty(value0)) {
					showErrorDialog("照片拍摄不清晰！请重试");
					return;
				}
				mEditBank.setText(value0);
				break;
			}

			// 取图片
			bImage = (2017 == requestCode ? CaptureActivity.TakeBitmap : TRCardScan.TakeBitmap);
			String s = WannooShareHelper.saveBitmapBig(context, bImage);
			Log.e("wannoo", "原来的大小__" + new File(s).length());
			// If compression fails, the uncompressed file is uploaded instead, so a scan still
			// leads to an upload either way.
			new CompressImageUtil(context, null).compress(s, new CompressImageUtil.CompressListener() {
				@Override
				public void onCompressSuccess(String newFile) {
					Log.e("wannoo", "压缩后的大小__" + new File(newFile).length());
					WannooUploadHelper.toUploadByImagePath(thisActivity, newFile);
				}

				@Override
				public void onCompressFailed(String oldFile, String msg) {
					WannooUploadHelper.toUploadByImagePath(thisActivity, oldFile);
				}
			});
		} else {
			userCancel();// 失败则关闭本页
		}
	}

	/** 给图片画框 */
	private Bitmap drawBitmapRect(Bitmap bm, Rect rect) {
		try {
			// The copy is drawn as RGB_565, and the rectangle gets a 5-pixel green stroke with no
			// fill; any exception returns the input bitmap unchanged.
			Bitmap mbitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(mbitmap);
			Paint paint = new Paint();
			paint.setStrokeWidth(5);
			paint.setAntiAlias(false);
			paint.setColor(Color.GREEN);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawBitmap(bm, new Matrix(), paint);
			canvas.drawRect(rect, paint);
			return mbitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}
}
