// Stand-in for the liveness SDK's native session manager (a native library, not rebuilt): a plain
// session over NV21 frames. A frame shows a face when its luma varies (a covered or blank camera
// doesn't); an action counts a frame that shows a face and moved from the frame before, and is done
// after FRAMES_PER_ACTION of them. All actions done: status 2; NO_FACE_LIMIT frames in a row
// without a face: status 3; past the time limit: status 4. Answers in the JSON FrameResult reads.
// The verification package is the frames in plain JSON (the vendor's encryption isn't had).
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class NativeSessionManager {

    static final int FRAMES_PER_ACTION = 3;
    static final int NO_FACE_LIMIT = 10;

    private int[] actions = {};
    private long timeout, start;
    private int index, done, noFace, status;
    private boolean changed;
    private byte[] last;
    private final FrameImageList best = new FrameImageList();

    public synchronized void startSession(int[] actions, long timeoutMillis) {
        this.actions = actions;
        timeout = timeoutMillis;
        start = 0;
        index = done = noFace = status = 0;
        last = null;
        best.clear();
    }

    public synchronized String appendFrame(byte[] nv21, ImageConfig config, int frameId, long capturedTime, int quality, boolean save) {
        int w = config.getImgWidth(), h = config.getImgHeight(), n = Math.min(w * h, nv21.length);
        if (start == 0) start = capturedTime;
        changed = false;
        if (status == 0) {
            double mean = 0, var = 0, diff = 0;
            for (int i = 0; i < n; i++) mean += nv21[i] & 0xFF;
            mean /= n;
            for (int i = 0; i < n; i++) {
                double d = (nv21[i] & 0xFF) - mean;
                var += d * d;
                if (last != null) diff += Math.abs((nv21[i] & 0xFF) - (last[i] & 0xFF));
            }
            boolean face = Math.sqrt(var / n) >= 20;
            boolean moved = last != null && diff / n >= 10;
            last = nv21;
            noFace = face ? 0 : noFace + 1;
            if (face && moved && ++done >= FRAMES_PER_ACTION) {
                best.add(grey(nv21, w, h));
                done = 0;
                if (++index < actions.length) changed = true;
            }
            if (index >= actions.length) status = 2;
            else if (noFace >= NO_FACE_LIMIT) status = 3;
            else if (capturedTime - start > timeout) status = 4;
        }
        try {
            JSONArray acts = new JSONArray(), lives = new JSONArray();
            for (int a : actions) {
                acts.put(a);
                lives.put(1);
            }
            return new JSONObject().put("return_value", 0).put("status", status)
                    .put("current_action_index", Math.min(index, actions.length - 1))
                    .put("action_list", acts).put("life_list", lives)
                    .put("confidence", noFace == 0 ? 100 : 0).put("action_changed", changed).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static FrameImage grey(byte[] nv21, int w, int h) {
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int y = nv21[i] & 0xFF;
            argb[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        return new FrameImage(argb, w, h);
    }

    public synchronized FrameImageList getBestFrames() {
        FrameImageList out = new FrameImageList();
        out.addAll(best);
        return out;
    }

    public synchronized FrameImageList getFanpaiClsFrames(int count) {
        FrameImageList out = new FrameImageList();
        for (int i = 0; i < count && !best.isEmpty(); i++) {
            FrameImage f = best.get(best.size() - 1);
            out.add(new FrameImage(f.getData().clone(), f.getWidth(), f.getHeight()));
        }
        return out;
    }

    public String encryptPackage(String sessionId, String appDeviceInfo, String jpegs, String fanpai, int version) {
        try {
            String plain = new JSONObject().put("session_id", sessionId).put("info", appDeviceInfo)
                    .put("jpegs", jpegs).put("fanpai", fanpai).put("version", version).toString();
            return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveData(byte[] data, String dir, String name) {
        write(new File(dir, name), data);
    }

    public void saveFrame(byte[] nv21, ImageConfig config, int frameId, long capturedTime, String dir, String index) {
        write(new File(dir, index + ".nv21"), nv21);
    }

    public void saveImageData(byte[] data, int frameId, long capturedTime, String dir, String index, String ext) {
        write(new File(dir, index + "." + ext), data);
    }

    private static void write(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception ignored) {
        }
    }
}
