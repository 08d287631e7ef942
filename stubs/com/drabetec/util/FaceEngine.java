// Stand-in for the face SDK's detection engine (com.drabetec, native; not rebuilt): plain checks
// on an NV21 preview frame. A frame shows a face when its luma varies (a covered or blank camera
// doesn't); a face moved (blink, mouth, head) when the luma changed from the frame before.
package com.drabetec.util;

import android.graphics.Bitmap;

public class FaceEngine {

    public static int faceCount(byte[] nv21, int width, int height) {
        int n = Math.min(width * height, nv21.length);
        double mean = 0, var = 0;
        for (int i = 0; i < n; i++) mean += nv21[i] & 0xFF;
        mean /= n;
        for (int i = 0; i < n; i++) {
            double d = (nv21[i] & 0xFF) - mean;
            var += d * d;
        }
        return Math.sqrt(var / n) >= 20 ? 1 : 0;
    }

    public static boolean moved(byte[] before, byte[] now, int width, int height) {
        if (before == null) return false;
        int n = Math.min(width * height, Math.min(before.length, now.length));
        double diff = 0;
        for (int i = 0; i < n; i++) diff += Math.abs((before[i] & 0xFF) - (now[i] & 0xFF));
        return diff / n >= 10;
    }

    /** The frame's luma as a grey picture. */
    public static Bitmap picture(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int y = nv21[i] & 0xFF;
            argb[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
