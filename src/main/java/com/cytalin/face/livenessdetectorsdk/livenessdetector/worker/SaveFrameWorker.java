/*
 * Writes one captured frame to savePath through the native session manager on its own thread, once
 * for each format the config enables: the converted frame via saveFrame, the untouched bytes
 * tagged raw, and a JPEG tagged jpg. All outputs share the frame id, capture time and file index.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.worker;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.NativeSessionManager;
import com.cytalin.libcommon.utility.LogUtil;

import java.io.ByteArrayOutputStream;

/**
 * <code><pre>
 * CLASS:
 *  Saves one frame in the formats enabled in the config, on a low-priority thread.
 *
 * USAGE:
 *  See each method.
 * </pre></code>
 */
public class SaveFrameWorker extends Thread {
  private FrameData frame;
  private String savePath;
  private int fileIndex;
  private NativeSessionManager verifier;
  private LivenessDetectorConfig config;

  public SaveFrameWorker(NativeSessionManager verifier,
                         LivenessDetectorConfig config,
      FrameData frame, String savePath, int fileIndex) {
    this.verifier = verifier;
    this.frame = frame;
    this.savePath = savePath;
    this.fileIndex = fileIndex;
    this.config = config;
  }

  @Override public void run() {
    LogUtil.i("SaveFrameWorker", "In save buffer thread");
    // Without a session manager nothing is saved and the priority is left unchanged.
    if (verifier == null) {
      LogUtil.e("SaveFrameWorker", "verifier is null, not save image");
      return;
    }

    // Set inside run() so it applies to this thread, which then competes less with other threads
    // for the CPU.
    setPriority(Thread.MIN_PRIORITY);
    try {
      LogUtil.d("SaveFrameWorker", "[SAVE FRAME]================> " + "Call Native SaveFrame with frameId#"
          + frame.frameId + " to path: " + savePath + ", imageConfigForVerify: "
          + FrameData.sImageConfigForVerify);

      if (config.saveRgb) verifier.saveFrame(frame.data, FrameData.sImageConfigForVerify,
          frame.frameId, frame.capturedTime, savePath, String.valueOf(fileIndex));

      if (config.saveOriginImage) verifier.saveImageData(frame.data, frame.frameId,
          frame.capturedTime, savePath, String.valueOf(fileIndex), "raw");

      if (config.saveJPEG) {
        int width;
        int height;

        // The bytes are read as NV21 at the size from the shared image configuration, so they must
        // match that layout and size.
        YuvImage image = new YuvImage(frame.data, ImageFormat.NV21, FrameData.sImageConfigForVerify.getImgWidth(),
                FrameData.sImageConfigForVerify.getImgHeight(), null);
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        width = image.getWidth();

        height = image.getHeight();
        // Full-frame rectangle at quality 100; a failure is only logged, and whatever bytes
        // reached the stream are still saved.
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, os)) {
          LogUtil.e("SaveFrameWorker", "存jpg失败");
        }

        byte[] compressedData = os.toByteArray();

        verifier.saveImageData(compressedData, frame.frameId, frame.capturedTime, savePath, String.valueOf(fileIndex), "jpg");
      }

    } catch (Exception e) {
      // An exception stops the remaining formats, while formats already saved stay written.
      LogUtil.e("SaveFrameWorker", "failed to save frame, frame id: " + frame.frameId, e);
    }
    LogUtil.d("SaveFrameWorker", "exit save buffer thread");
  }
}
