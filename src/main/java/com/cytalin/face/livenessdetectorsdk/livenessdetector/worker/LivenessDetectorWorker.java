/*
 * Runs a background thread that pulls preview frames from the detector's frame buffer, passes each
 * one to the native session manager, and turns the JSON result into listener callbacks posted on
 * the detector's handler. For each frame it reports landmarks and progress, and it reports action
 * switches. When a frame carries a terminal status, it stops processing and reports success or
 * failure. On success it may gather two frame sets from the session, encode them as Base64 JPEG
 * lists, and have the session manager encrypt them with device and app info into a package. It
 * skips the package when the listener is an IIndependentLivenessStatusListener or the action is
 * 50. getPackagedFrames builds the same package on demand from the action of the last parsed
 * frame.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.worker;

import android.os.Handler;
import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.deviceinfo.AppInfoProvider;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameBuffer;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameResult;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.FrameImageList;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.NativeSessionManager;
import com.cytalin.libcommon.utility.ApplicationParameters;
import com.cytalin.libcommon.utility.ImageUtil;
import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.libcommon.utility.CytalinDeviceInfoUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code><pre>
 * CLASS:
 *  Asynchronously takes preview frames from the frame buffer and passes them to the native session manager
 *  for liveness detection.
 *
 * RESPONSIBILITIES:
 *  1. Provide a worker thread to perform action detection
 *
 * COLABORATORS:
 *  FrameBuffer,
 *  NativeSessionManager,
 *
 * USAGE:
 * After instantiating, use start() to invoke Workers' run().
 * </pre></code>
 */
public class LivenessDetectorWorker extends Thread {
  private FrameBuffer frameBuffer;
  private NativeSessionManager sessionManager;

  /**
   * Action reported by the previous non-terminal frame. Zero means none yet, so the first action
   * change reports 0 as the previous action and life.
   */
  private int lastAction = 0;
  /**
   * Cleared when a frame ends the session. While it is false, run still takes frames from the
   * buffer but drops them, until reset sets it again.
   */
  private boolean running;

  private LivenessDetectorConfig config;

  private LivenessStatusListenerIf listener;
  private Handler handler;

  private LivenessDetector detector;
  private String sessionId = "";
  /**
   * Action of the most recently parsed frame, read by getAction and getPackagedFrames.
   */
  private int action;

  /**
   * Handler, listener, buffer, session manager and config are read from the detector once here, so
   * the worker keeps using these references. A null session id becomes an empty string before it
   * can reach encryptPackage.
   */
  public LivenessDetectorWorker(LivenessDetector detector, String sessionId) {
    setName("LivenessDetectorWorker");

    this.detector = detector;
    handler = this.detector.getHandler();
    listener = this.detector.getLivenessResultListener();
    frameBuffer = this.detector.getFrameBuffer();
    sessionManager = this.detector.getSessionManagerSync();
    running = true;
    this.sessionId = sessionId;
    config = this.detector.getLivenessDetectorConfig();
    if (this.sessionId == null) {
      this.sessionId = "";
    }
  }

  /**
   * Clears the frame buffer and resumes frame processing.
   */
  public void reset() {
    // Clearing first drops frames that queued up while processing was stopped. Zeroing lastAction
    // makes the next action change report no previous action.
    frameBuffer.clear();
    lastAction = 0;
    running = true;
  }

  @Override
  public void run() {
    // The loop ends only when the thread is interrupted (checked before each blocking take, or
    // signalled by InterruptedException) or when the buffer is null. Any other exception is logged
    // and the next frame is taken.
    while (true) {
      try {
        if (frameBuffer == null) break;
        FrameData frame;
        if (isInterrupted()) break;
        try {
          frame = this.frameBuffer.takeFrame();
        } catch (InterruptedException e1) {
          break;
        }
        if (running) {

          // Frames are dropped until the static verify image config is set, because that config is
          // passed to appendFrame.
          if (FrameData.sImageConfigForVerify == null) continue;

          if (frame != null) {
            processFrame(frame);
          }
        }
      } catch (Exception e) {
        LogUtil.e("LivenessDetectorWorker", "Unexpected Exception at LivenessDetectorWorker::run", e);
      }
    }
    // References are dropped after the loop so the detector and session can be collected. A Thread
    // runs only once, so this worker is not reused afterwards.
    detector = null;
    listener = null;
    frameBuffer = null;
    sessionManager = null;
  }

  /**
   * Feeds one frame to the native session and posts the resulting listener callbacks to the handler.
   * @param frame
   */
  private void processFrame(final FrameData frame) {
    if (!running) {
      return;
    }

    // The listener is copied into a final local so the posted runnables can capture it.
    final LivenessStatusListenerIf listener = this.listener;
    if (sessionManager == null) {
      return;
    }

    // appendFrame returns a JSON string. If FrameResult cannot parse it, the frame is skipped with
    // no callback.
    final String livenessFrameResultJson = sessionManager.appendFrame(
        frame.data,
        FrameData.sImageConfigForVerify,
        frame.frameId,
        frame.capturedTime,
        70,
        ApplicationParameters.SAVE_IMAGE);

    FrameResult frameResult = new FrameResult();
    LogUtil.d("LivenessDetectorWorker", "LivenessFrameResult: " + livenessFrameResultJson);
    if (!frameResult.parse(livenessFrameResultJson)) return;

    // A nonzero return value is only logged, and the parsed fields are still used.
    if (frameResult.returnValue != 0) {
      LogUtil.e("LivenessDetectorWorker", "AppendFrame Unexpected Return Value: " + frameResult.returnValue);
    }

    int currentActionIndex = frameResult.currentActionIndex;
    // The current action is looked up by index in actionList, while the current life is the last
    // entry of lifeList.
    final int currentAction = frameResult.actionList.get(currentActionIndex);
    this.action = currentAction;
    final int currentLife = frameResult.lifeList.get(frameResult.lifeList.size() - 1);
    final int status = frameResult.status;
    final int confidence = frameResult.confidence;
    final ArrayList points = frameResult.points;

    // One face info object carries the landmarks of this frame and is shared by every callback
    // posted for it.
    final CytalinFaceInfo oliveFaceInfo = new CytalinFaceInfo();
    oliveFaceInfo.leftEye = frameResult.leftEye;
    oliveFaceInfo.rightEye = frameResult.rightEye;
    oliveFaceInfo.mouthCenter = frameResult.mouthCenter;
    oliveFaceInfo.chin = frameResult.chin;

    // onFrameDetected is posted before any terminal or action-change callback for the same frame,
    // so the handler delivers it first.
    handler.post(new Runnable() {
      public void run() {
        if (listener != null)
          try {
            listener.onFrameDetected(currentAction, currentLife, status, confidence, oliveFaceInfo, points);
          } catch (Exception e) {
            LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
          }
      }
    });

    // status 2 ends the session as passed, 3 and 4 end it as failed
    if (frameResult.status == 2
        || frameResult.status == 3
        || frameResult.status == 4) {
      LogUtil.i("LivenessDetectorWorker", "Session is Finished");
      // After this, both run and processFrame drop frames until reset is called.
      running = false;

      if (frameResult.status == 2) {

        final LivenessStatusListenerIf finalListener = listener;
        // An independent listener receives only the face info. No package is built, and the method
        // returns before the generic success callback is posted.
        if (listener != null && listener instanceof IIndependentLivenessStatusListener) {
          final IIndependentLivenessStatusListener independent = (IIndependentLivenessStatusListener) listener;
          handler.post(new Runnable() {
            public void run() {
              LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onLivenessSuccess();");
              try {
                independent.onLivenessSuccess(oliveFaceInfo);
              } catch (Exception e) {
                LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
              }
            }
          });
          return;
        }

        LivenessDetectionFrames bestFrames = null;
        // For action 50 no package is built, and onLivenessSuccess receives null frames.
        if (currentAction != 50) {
          LogUtil.i("LivenessDetectorWorker", "Encrypt Package");
          String packedResult = null;
          try {
            // org.json.JSONObject
            JSONObject organizedJpegImgArray = new JSONObject();
            JSONObject fanpaicls_array_for_verify = new JSONObject();
            // org.json.JSONArray
            JSONArray jpegJsonArr = new JSONArray();
            // Each best frame is converted to JPEG and Base64 encoded without line breaks. It is
            // released after its pixel data is read and collected under "jpeg_list".
            FrameImageList selectedFrames = sessionManager.getBestFrames();
            for (int i = 0; i < selectedFrames.size(); i++) {
              int width = selectedFrames.get(i).getWidth();
              int height = selectedFrames.get(i).getHeight();
              byte[] jpegByteArrayData = ImageUtil.convertARGBDataToJpegByteArray(
                  selectedFrames.get(i).getData(),
                  width,
                  height,
                  95);

              selectedFrames.get(i).release();
              jpegJsonArr.put(Base64.encodeToString(jpegByteArrayData, Base64.NO_WRAP));
            }
            organizedJpegImgArray.put("jpeg_list", jpegJsonArr);
            JSONArray fanpaiclsArr = new JSONArray();
            // The loop reads exactly config.fanapaiClsImageNumber entries from the returned list,
            // whatever size the list has.
            FrameImageList fanpaiclsFrames = sessionManager.getFanpaiClsFrames(config.fanapaiClsImageNumber);

            for (int i = 0 ; i < config.fanapaiClsImageNumber ; i ++) {
              int width = fanpaiclsFrames.get(i).getWidth();
              int height = fanpaiclsFrames.get(i).getHeight();
              byte[] jpegByteArrayData = ImageUtil.convertARGBDataToJpegByteArray(
                  fanpaiclsFrames.get(i).getData(),
                  width,
                  height,
                  95);
              boolean delete = config.saveFanpaiCls;
              fanpaiclsFrames.get(i).release();
              fanpaiclsArr.put(Base64.encodeToString(jpegByteArrayData, Base64.NO_WRAP));
            }
            fanpaicls_array_for_verify.put("jpeg_list", fanpaiclsArr);

            String appDevice_info= buildDeviceAppInfo();
            // The session id, the device/app info, and both JPEG list JSON strings go to
            // encryptPackage. The result is written to package.package when savePackage is set.
            packedResult = sessionManager.encryptPackage(sessionId, appDevice_info, organizedJpegImgArray.toString(),
                fanpaicls_array_for_verify.toString(), 5);
            if (config.savePackage) sessionManager.saveData(packedResult.getBytes(), "", "package.package");
          } catch (JSONException e) {
            LogUtil.e("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
          }
          bestFrames = new LivenessDetectionFrames(packedResult);
        }

        final LivenessDetectionFrames finalBestFrames = bestFrames;
        handler.post(new Runnable() {
          public void run() {
            LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onLivenessSuccess();");
            if (finalListener != null)
              try {
                finalListener.onLivenessSuccess(finalBestFrames, oliveFaceInfo);
              } catch (Exception e) {
                LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
              }
          }
        });
      } else {
        // Statuses 3 and 4 are passed to onLivenessFail as the first argument, with null as the
        // second.
        final int finalStatus = frameResult.status;
        handler.post(new Runnable() {
          public void run() {
            LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onActionFail();");
            if (listener != null)
              try {
                listener.onLivenessFail(finalStatus, null);
              } catch (Exception e) {
                LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
              }
          }
        });
      }
    } else {
      // A change is reported when the action differs from the previous frame's action or when the
      // parsed result flags a change.
      if (currentAction != lastAction || frameResult.actionChanged) {
        // The previous action sits one index before the current one. For example, with actionList
        // [1,3], currentActionIndex 1 and lastAction 1, the callback reports previous action 1
        // with life lifeList[0], then current action 3 at index 1.
        int lastActionIndex = lastAction != 0 ? (currentActionIndex - 1) : 0;
        if (lastActionIndex < 0) {
          LogUtil.wtf("LivenessDetectorWorker",
              "First Action should never be 'isActionChanged'.");
        }
        final int finalLastAction =
            lastAction == 0 ? 0 : frameResult.actionList.get(lastActionIndex);
        final int finalLastLife =
            lastAction == 0 ? 0 : frameResult.lifeList.get(lastActionIndex);
        final int finalCurrentAction = frameResult.actionList.get(currentActionIndex);

        final int finalCurrentActionIndex = currentActionIndex;
        handler.post(new Runnable() {
          public void run() {
            LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onActionChanged();");
            if (listener != null)
              try {
                listener.onActionChanged(
                    finalLastAction,
                    finalLastLife,
                    finalCurrentAction,
                    finalCurrentActionIndex, oliveFaceInfo);
              } catch (Exception e) {
                LogUtil.e("LivenessDetectorWorker", "Unexpected Exception calling onActionChanged()", e);
              }
          }
        });
      }

      // lastAction is updated only on non-terminal frames, so a finished session leaves it at the
      // last running action.
      lastAction = currentAction;
    }
  }

  /**
   * Builds a JSON object with "device" and "app" keys. If either lookup throws, the error is
   * logged and the object is returned with whatever keys were already put.
   */
  private String buildDeviceAppInfo() {
    String infoStr;
    JSONObject infoObj = new JSONObject();
    try {
      infoObj.put("device", CytalinDeviceInfoUtil.getDeviceInfo());
      infoObj.put("app", AppInfoProvider.getDeviceInfoJson());
    } catch (Exception e) {
      LogUtil.e("LivenessDetectorWorker", e.getLocalizedMessage());
    }
    infoStr = infoObj.toString();
    LogUtil.i("LivenessDetectorWorker", infoStr);

    return infoStr;
  }

  /**
   * Returns 0 until a frame has been parsed.
   */
  public int getAction()
  {
    return this.action;
  }
    /**
     * Repeats the success path's package building on demand, using the action stored by the last
     * parsed frame. It returns null for action 50. Otherwise it returns a frames object that wraps
     * the encrypted package, or null if JSON building failed before encryption.
     */
    public LivenessDetectionFrames getPackagedFrames()  {
      String packedResult = null;
      if (action != 50) {
      LogUtil.i("LivenessDetectorWorker", "Encrypt Package");
      try {
        // org.json.JSONObject
        JSONObject organizedJpegImgArray = new JSONObject();
        JSONObject fanpaicls_array_for_verify = new JSONObject();
        // org.json.JSONArray
        JSONArray jpegJsonArr = new JSONArray();
        FrameImageList selectedFrames = sessionManager.getBestFrames();
        for (int i = 0; i < selectedFrames.size(); i++) {
          int width = selectedFrames.get(i).getWidth();
          int height = selectedFrames.get(i).getHeight();
          byte[] jpegByteArrayData = ImageUtil.convertARGBDataToJpegByteArray(
                  selectedFrames.get(i).getData(),
                  width,
                  height,
                  95);

          selectedFrames.get(i).release();
          jpegJsonArr.put(Base64.encodeToString(jpegByteArrayData, Base64.NO_WRAP));
        }
        organizedJpegImgArray.put("jpeg_list", jpegJsonArr);
        JSONArray fanpaiclsArr = new JSONArray();
        FrameImageList fanpaiclsFrames = sessionManager.getFanpaiClsFrames(config.fanapaiClsImageNumber);

        for (int i = 0; i < config.fanapaiClsImageNumber; i++) {
          int width = fanpaiclsFrames.get(i).getWidth();
          int height = fanpaiclsFrames.get(i).getHeight();
          byte[] jpegByteArrayData = ImageUtil.convertARGBDataToJpegByteArray(
                  fanpaiclsFrames.get(i).getData(),
                  width,
                  height,
                  95);
          boolean delete = config.saveFanpaiCls;
          fanpaiclsFrames.get(i).release();
          fanpaiclsArr.put(Base64.encodeToString(jpegByteArrayData, Base64.NO_WRAP));
        }
        fanpaicls_array_for_verify.put("jpeg_list", fanpaiclsArr);
        String appDevice_info = buildDeviceAppInfo();
        packedResult = sessionManager.encryptPackage(sessionId, appDevice_info, organizedJpegImgArray.toString(),
                fanpaicls_array_for_verify.toString(), 5);
        if (config.savePackage) sessionManager.saveData(packedResult.getBytes(), "", "package.package");
      } catch (JSONException e) {
        LogUtil.e("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
      }
    }else
      {
        return null;
      }

    return new LivenessDetectionFrames(packedResult);
}
}
