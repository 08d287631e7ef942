/*
 * Runs the body check step of face collection. The manager is built once in onCreate, configured
 * and shown in the layout container on each resume, and paused on pause. It reports back through
 * detectionOk or onBack. On completion the outcome is written into the shared CollectInfoInstance
 * singleton, and result code 1 is returned so the caller reads the outcome from that singleton,
 * not from an intent.
 */
package com.drabetec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.drabetec.server.in.CollectInfoInstance;
import com.drabetec.server.out.BodyCheckBaseInterface;
import com.drabetec.server.out.BodyCheckManager;
import com.drabetec.server.out.BodyServerOutCallBack;
import com.drabetec.util.Check;
import com.galsara.sdk.R;

import java.util.List;

/**
 * 刷脸界面
 *
 */
public class AuthFaceActivity extends BaseFaceActivity implements BodyServerOutCallBack {

	/**
	 * Created in onCreate, so onResume and detectionOk depend on onCreate having run first.
	 */
	private BodyCheckBaseInterface model;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bodycheck);
		model = new BodyCheckManager(this);
	}

	@Override
    protected void onResume() {
        super.onResume();

		// The settings and the callback are applied again on every resume, before show is called.
		model.setPictureNum(3);

		model.setActType(7);

		model.setActCount(3);//采集动作次数

		model.setActDifficult(1);//采集动作难度

        model.isOpenTick(true);

		model.setOutCallBack(this);

		model.show((LinearLayout)findViewById(R.id.view_bodycheck_parent));
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Guards pause against a model that was never created.
		if (null != model) {
			model.pause();
		}
	}

	@Override
	public void detectionOk(boolean bSuccess) {
		if(bSuccess) {
			List<Bitmap> lstBmps = model.getBmpList();
			String strPhotoBase64 = model.getPackagedData();
			CollectInfoInstance collectInfo = CollectInfoInstance.getInstance();
			if (null != collectInfo) {
				collectInfo.setBodyBmps(lstBmps);
				collectInfo.setBodySuccess(bSuccess);
				// The data flag is the inverse of Check.IsStringNULL on the packaged string, so
				// success alone does not mark data as present.
				collectInfo.setIsgetData(Check.IsStringNULL(strPhotoBase64) ? false : true);
				collectInfo.setStrPhotoBase64(strPhotoBase64);
			}
		} else {
			CollectInfoInstance collectInfo = CollectInfoInstance.getInstance();
			if (null != collectInfo) {
				collectInfo.setBodyBmps(null);
				collectInfo.setBodySuccess(bSuccess);
				collectInfo.setIsgetData(false);
				collectInfo.setStrPhotoBase64(null);
				// On failure this also clears the selected buffer that PictureFaceActivity stored
				// before starting this screen.
				collectInfo.setSelBuffer(null);
			}
		}
		// Code 1 is set on both success and failure; the caller tells them apart through
		// isBodySuccess in the singleton.
		setResult(1);
		finish();
	}

	@Override
	public void onBack() {
		finish();
	}

}
