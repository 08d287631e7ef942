/*
 * Renders QR codes to ARGB bitmaps with ZXing at high error correction and UTF-8, optionally with
 * a centred logo. createQRCodeWithLogo writes logo pixels straight into the pixel array and keeps
 * the logo half-size in the shared static IMAGE_HALFWIDTH; viewSetQRCodeMoreCorrection feeds it
 * the launcher icon and shows the result. createQRImage draws a plain code, overlays a logo
 * through addLogo, and can round-trip the result through a JPEG file.
 */
package com.velnemex.base.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.velnemex.base.R;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {
    /**
     * Half the logo's side in pixels, shared by all calls; each call of createQRCodeWithLogo
     * rewrites it before reading it.
     */
    private static int IMAGE_HALFWIDTH = 50;
    /**
     * 生成带应用图标的二维码并设置到imageView，失败时弹出提示
     * @param imageView     对应的imageView
     * @param formalContent 需要转换的String内容
     */
    public static void viewSetQRCodeMoreCorrection(ImageView imageView, String formalContent) {
        // A null view returns without drawing or showing the dialog.
        if (imageView == null) return;
        try {
            // A WriterException makes createQRCodeWithLogo return null, which clears the view's
            // image rather than reaching the catch below.
            Bitmap bitmap = createQRCodeWithLogo(formalContent,500,BitmapFactory.decodeResource(imageView.getResources(), R.mipmap.wannoo_ic_launcher));
            imageView.setImageBitmap(bitmap);
        }catch (Exception e){
            Log.e("wannoo", "\u4e8c\u7ef4\u7801\u8bbe\u7f6e\u5931\u8d25", e);
            // Other failures, such as a runtime exception from encoding or scaling, are logged and
            // then reported through a dialog on the view's context.
            ToolsDialog.showJsonDialog(imageView.getContext());
        }
    }

    //默认生成固定大小的二维码
    public static Bitmap createQRCodeWithLogo(String content,Bitmap logo){
       return createQRCodeWithLogo(content,500,logo);
    }

    /**
     * 生成带logo的二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, int qrCodeSize, Bitmap logo) {
        Bitmap bitmap;
        try {
            // One tenth of the side, so the logo covers a fifth of the code's width: 500 gives 50
            // and a 100-pixel logo square.
            IMAGE_HALFWIDTH = qrCodeSize/10;
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别，高
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 空白边距，1
            hashtable.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // Level H lets the code still scan with the modules the logo will overwrite; logo must
            // be non-null, because only WriterException is caught here.
            BitMatrix matrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE,
                    qrCodeSize, qrCodeSize, hashtable);
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // Both factors map the logo to exactly 2 × IMAGE_HALFWIDTH per axis, e.g. 100 / 200 =
            // 0.5 for a 200-pixel logo at side 500; non-square logos are stretched.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logo.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logo.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            // 将logo图片按martix设置的信息缩放
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),
                    logo.getHeight(), m, false);

            int[] pixels = new int[qrCodeSize * qrCodeSize];
            for (int y = 0; y < qrCodeSize; y++) {
                for (int x = 0; x < qrCodeSize; x++) {
                    // Strict bounds give an open square: at side 500, halfW is 250 and x runs 201
                    // to 299, so logo columns 1 to 99 are used.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH
                            && y < halfH + IMAGE_HALFWIDTH) {
                        pixels[y * width + x] = logo.getPixel(x - halfW
                                + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * qrCodeSize + x] = 0xff000000;
                        } else {
                            // 背景部分颜色
                            pixels[y * qrCodeSize + x] = 0xffffffff;
                        }
                    }
                }
            }
            bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize,qrCodeSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成二维码，可选添加logo并保存到文件
     *
     * @param url      url
     * @param reqWidth 请求图片宽度
     * @param reqHeight   请求图片高度
     * @param logo     logo
     * @param filePath 路径
     * @return 二维码bitmap
     */
    public static Bitmap createQRImage(String url, final int reqWidth, final int reqHeight, Bitmap logo, String filePath) {

        try {
            // Null or empty content returns null before any encoding.
            if (url == null || "".equals(url)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> mapHint = new HashMap<EncodeHintType, Object>();
            mapHint.put(EncodeHintType.CHARACTER_SET, "utf-8");
            mapHint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Margin 0 lets the modules run to the bitmap edges, unlike the margin of 1 used in
            // createQRCodeWithLogo.
            mapHint.put(EncodeHintType.MARGIN, 0);//边框距离
            // 生成二维码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix matrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, reqWidth, reqHeight, mapHint);

            int[] pixels = new int[reqWidth * reqHeight];
            for (int y = 0; y < reqHeight; y++) {
                for (int x = 0; x < reqWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * reqWidth + x] = 0xff000000;
                    } else {
                        pixels[y * reqWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, reqWidth, 0, 0, reqWidth, reqHeight);

            // addLogo may return null, and the null check below then skips saving.
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }

            if (filePath == null) {
                return bitmap;
            }

            // 保存二维码
            if (bitmap != null) {
                FileOutputStream fos = new FileOutputStream(filePath);
                // The code is stored as JPEG at quality 100 and the returned bitmap is decoded
                // back from that file, so a failed compress falls through to null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    final Bitmap loadBitmap = BitmapFactory.decodeFile(filePath);
                    return loadBitmap;
                }
            }
        } catch (Exception e) {
            // Any exception, including a bad file path, ends in a null result.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Draws the logo at one fifth of the code's width, centred, on a fresh bitmap; the width-based
     * factor applies to both axes, so the logo keeps its aspect ratio.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }

        final int qrBitmapWidth = qrBitmap.getWidth();
        final int qrBitmapHeight = qrBitmap.getHeight();
        final int logoBitmapWidth = logoBitmap.getWidth();
        final int logoBitmapHeight = logoBitmap.getHeight();

        // An empty code yields null, while an empty logo leaves the code unchanged.
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }

        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = qrBitmapWidth * 1.0f / 5 / logoBitmapWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre keeps a centred logo centred: at width 500 with a 200-pixel
            // logo, the factor is 0.5 and the logo drawn at 150 lands at 250 + (150 - 250) × 0.5 =
            // 200.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure discards the partial bitmap and returns null.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
