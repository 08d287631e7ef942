package com.velnemex.base.tools.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnemex.base.tools.QRCodeUtil;
import com.velnemex.base.tools.ToolsDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具：带图标、高容错的二维码见 QRCodeUtil.viewSetQRCodeMoreCorrection；
 * 这里加上没有白边的二维码
 */
public class ToolsQrcode extends QRCodeUtil {

    private static final int SIZE = 500;

    /** 生成没有白边的二维码并设置到 imageView，失败时弹出提示 */
    public static void imageViewSetQRCodeNoPading(ImageView imageView, String content) {
        if (imageView == null) return;
        try {
            imageView.setImageBitmap(createQRCodeNoPading(content, SIZE));
        } catch (Exception e) {
            Log.e("wannoo", "二维码设置失败", e);
            ToolsDialog.showJsonDialog(imageView.getContext());
        }
    }

    /** 黑白二维码，边距为0 */
    public static Bitmap createQRCodeNoPading(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
