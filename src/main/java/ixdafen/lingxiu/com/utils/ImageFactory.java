/*
 * Shrinks an image file in place so that its longer side is at most 800 pixels. losslessScale
 * first decodes at a power-of-two sample size, then ratio scales that bitmap exactly to fit. The
 * result is re-encoded in the source format and written over the original path. An unreadable file
 * is left untouched.
 */
package ixdafen.lingxiu.com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * @Description ;图片压缩:上传前把图片缩到长边不超过800像素
 */
public class ImageFactory {

    private static final int MAX_SIDE = 800;

    public ImageFactory() {
    }

    /**
     * 把path处的图片(JPEG/PNG)缩小到长边不超过800像素,按quality压缩后写回原文件
     */
    public static void losslessScale(String path, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: reads the size and MIME type without allocating pixels. If the file
        // cannot be read, width or height stays non-positive and the method returns.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        int sample = 1;
        // Doubles the sample while the halved side would still be at least 800, so the decoded
        // bitmap never falls below 800 on its long side. Example: 4000x3000 gives sample 4,
        // because 4000/8 = 500 stops the loop, and decodes to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return;
        }
        // ratio then takes 1000x750 to 800x600. An image already within 800 comes back as the same
        // object.
        Bitmap scaled = ratio(decoded, MAX_SIDE, MAX_SIDE);
        boolean png = "image/png".equals(options.outMimeType) || path.toLowerCase(Locale.US).endsWith(".png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encoded into memory first, so the original file is opened for overwriting only after
        // encoding has finished. PNG output ignores quality.
        scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, bytes);
        // ratio may return decoded itself. In that case the bitmap is recycled only once, through
        // decoded.
        if (scaled != decoded) {
            scaled.recycle();
        }
        decoded.recycle();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按比例缩小,使图片不超过pixelW x pixelH;本来就不大时原样返回
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // The smaller of the two ratios makes both sides fit. Math.max(1, ...) keeps a very thin
        // image from rounding a side to 0: for 5000x1, the scale is 0.16 and the height would
        // otherwise round to 0.
        float scale = Math.min(pixelW / w, pixelH / h);
        if (scale >= 1f) {
            return image;
        }
        int newW = Math.max(1, Math.round(w * scale));
        int newH = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(image, newW, newH, true);
    }
}
