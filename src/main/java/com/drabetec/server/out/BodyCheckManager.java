package com.drabetec.server.out;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.LinearLayout;

import com.drabetec.util.BmpUtil;
import com.drabetec.util.FaceEngine;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测：按可选动作依次提示 actCount 个动作，每个动作要人脸在画面中且动了 (难度+1) 帧才算完成，
 * 每完成一个动作留一张照片（至多 pictureNum 张）。开启倒计时时每个动作限 TICK_SECONDS 秒，超时即不通过。
 */
public class BodyCheckManager extends FacePreview implements BodyCheckBaseInterface {

	static final int TICK_SECONDS = 10;
	private static final String[] ACTIONS = {"请眨眨眼", "请张张嘴", "请摇摇头"};

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BodyServerOutCallBack callBack;
	private int pictureNum = 1, actType = 1, actCount = 1, difficult = 1;
	private boolean tick;

	private final List<Integer> actions = new ArrayList<>();
	private final List<Bitmap> bmps = new ArrayList<>();
	private int current, done, seconds;
	private byte[] last;
	private boolean finished;
	private String packaged;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (finished) return;
			if (--seconds <= 0) {
				finish(false);
				return;
			}
			showHint();
			handler.postDelayed(this, 1000);
		}
	};

	public BodyCheckManager(Activity activity) {
		super(activity);
	}

	@Override
	public void setPictureNum(int num) {
		pictureNum = num;
	}

	@Override
	public void setActType(int type) {
		actType = type;
	}

	@Override
	public void setActCount(int count) {
		actCount = count;
	}

	@Override
	public void setActDifficult(int difficult) {
		this.difficult = difficult;
	}

	@Override
	public void isOpenTick(boolean open) {
		tick = open;
	}

	@Override
	public void setOutCallBack(BodyServerOutCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void show(LinearLayout parent) {
		actions.clear();
		List<Integer> allowed = new ArrayList<>();
		for (int i = 0; i < ACTIONS.length; i++) if ((actType & (1 << i)) != 0) allowed.add(i);
		for (int i = 0; i < actCount && !allowed.isEmpty(); i++) actions.add(allowed.get(i % allowed.size()));
		bmps.clear();
		current = done = 0;
		last = null;
		finished = false;
		packaged = null;
		open(parent, "");
		startAction();
	}

	private void startAction() {
		seconds = TICK_SECONDS;
		showHint();
		handler.removeCallbacks(ticker);
		if (tick) handler.postDelayed(ticker, 1000);
	}

	private void showHint() {
		if (current < actions.size()) hintView.setText(ACTIONS[actions.get(current)] + (tick ? "  " + seconds + "秒" : ""));
	}

	@Override
	void onFrame(byte[] nv21, int width, int height) {
		if (finished) return;
		boolean face = FaceEngine.faceCount(nv21, width, height) > 0;
		if (face && FaceEngine.moved(last, nv21, width, height) && ++done > difficult) {
			if (bmps.size() < pictureNum) bmps.add(FaceEngine.picture(nv21, width, height));
			done = 0;
			if (++current >= actions.size()) {
				finish(true);
				return;
			}
			startAction();
		}
		last = nv21;
	}

	private void finish(boolean success) {
		finished = true;
		handler.removeCallbacks(ticker);
		close();
		if (success) {
			JSONArray photos = new JSONArray();
			for (Bitmap bmp : bmps) photos.put(Base64.encodeToString(BmpUtil.Bitmap2Bytes(bmp), Base64.NO_WRAP));
			packaged = Base64.encodeToString(photos.toString().getBytes(), Base64.NO_WRAP);
		}
		if (callBack != null) callBack.detectionOk(success);
	}

	@Override
	public void pause() {
		handler.removeCallbacks(ticker);
		close();
	}

	@Override
	public List<Bitmap> getBmpList() {
		return bmps;
	}

	@Override
	public String getPackagedData() {
		return packaged;
	}

	@Override
	void onBackClick() {
		pause();
		if (callBack != null) callBack.onBack();
	}
}
