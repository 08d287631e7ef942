/*
 * Captures a face photo and then hands off to AuthFaceActivity. CapturePicManager is created in
 * onCreate with this activity as its callback, shown on each resume and paused on pause. When
 * BestFaceNoticed fires, the best photo's bytes go into the CollectInfoInstance singleton and the
 * body check screen starts with request code 0. When that screen returns result code 1, its stored
 * photo data and success flag go to FaceExcuteInstance.notifySuccess, and this screen closes.
 */
package com.drabetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.drabetec.server.in.CollectInfoInstance;
import com.drabetec.server.out.CapturePicManager;
import com.drabetec.server.out.ManagerBaseInterface;
import com.drabetec.server.out.ServeOutCallBack;
import com.drabetec.util.BmpUtil;
import com.galsara.sdk.R;
import com.galsara.sdk.excute.iexcute.FaceExcuteInstance;

/**
 * 采集照片界面
 *
 */
public class PictureFaceActivity extends BaseFaceActivity implements ServeOutCallBack {

	private ManagerBaseInterface model;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);

		model = new CapturePicManager(this);
		model.setOutCallBack(this);

		Log.i("PictureView", "=PictureFaceActivity onCreate=");
	}

	@Override
    protected void onResume() {
        super.onResume();
        Log.i("PictureView", "=PictureFaceActivity onResume=");

        model.show((LinearLayout)findViewById(R.id.view_picture_parent));
    }

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("PictureView", "=PictureFaceActivity onPause=");
		model.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("PictureView", "=PictureFaceActivity onStop=");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("PictureView", "=PictureFaceActivity onDestroy=");
	}

	/**
	 * Held only briefly: it is recycled and cleared once its bytes are copied out.
	 */
	private Bitmap mBestBmp;
	@Override
	public void BestFaceNoticed(int iScreenNumFace) {
		mBestBmp = model.getFacePhoto();
		if(null != mBestBmp) {
			byte[] mbys = BmpUtil.Bitmap2Bytes(mBestBmp);
			if(null != CollectInfoInstance.getInstance())
			CollectInfoInstance.getInstance().setSelBuffer(mbys);
			if(!mBestBmp.isRecycled()) {
				// Recycling happens after Bitmap2Bytes, so the byte array is taken before the
				// bitmap's pixels are freed.
				mBestBmp.recycle();
				mBestBmp = null;
			}
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), AuthFaceActivity.class);
		// Request code 0 matches the case handled in onActivityResult; the next screen starts even
		// when no photo was obtained.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){    
	     super.onActivityResult(requestCode, resultCode, data);  
	       
	     switch(requestCode){  
	     case 0:  
	         //得到返回状态  
	         if(resultCode == 1){
	        	String strdata = CollectInfoInstance.getInstance().getStrPhotoBase64();//面部采集需要的照片数据
				FaceExcuteInstance.getInstance().notifySuccess(CollectInfoInstance.getInstance().isBodySuccess(), strdata);//通知脸部采集是否成功
	             finish();   
	         }  
	         break;  
	     default:break;  
	     }  
	}


	@Override
	public void onBack() {
		finish();
	}

	
}
