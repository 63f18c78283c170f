/*
 * Starts the system gallery, camera and crop screens for results, using request codes from
 * Constants. Camera and crop output go to files under Constants.headpath rather than being
 * returned in the result intent. setPicToSD writes a Bitmap to that directory as a PNG.
 */
package ixdafen.lingxiu.com.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {

    /**
     * Opens an image picker over external media; the chosen image's URI comes back in
     * onActivityResult with LOCAL_DATA.
     */
    public static void photo(Activity mActivity) {

        Intent localIntent = new Intent("android.intent.action.PICK", null);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(localIntent, Constants.LOCAL_DATA);

    }

    public static void camera(Activity mActivity) {
        Environment.getExternalStorageState();
        try {
            File file = new File(Constants.headpath);
            if (!file.exists()) {
                file.mkdirs();
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The full-size photo is written to headpath/tmp.png, so the caller reads that file
            // when CAMERA_DATA returns.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.headpath, "tmp.png")));
            mActivity.startActivityForResult(intent, Constants.CAMERA_DATA);

        } catch (ActivityNotFoundException ex) {
            ToastUtil.showMessage(mActivity, "没有SD卡！");
        }
    }

    public static void cropPhoto(Uri uri, Activity mActivity, String filename) {
        Intent cropintent = new Intent("com.android.camera.action.CROP");
        cropintent.setDataAndType(uri, "image/*");

        cropintent.putExtra("crop", "true");// 可裁剪

        //文件夹不存在，创建文件夹
        File file = new File(Constants.headpath);
        if (!file.exists()) {
            file.mkdirs();
        }

        //设置原图输出文件到sd
        cropintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.headpath, filename)));

        String mm = android.os.Build.MANUFACTURER;
        // If the manufacturer string contains HUAWEI, the crop uses a near-square 9998:9999 ratio
        // and no fixed output size. Other devices get an exact 1:1 ratio scaled to 800x800.
        if (mm.contains("HUAWEI")) {
            // 设置宽高比例
            cropintent.putExtra("aspectX", 9998);
            cropintent.putExtra("aspectY", 9999);
        } else {
            // 设置宽高比例
            cropintent.putExtra("aspectX", 1);
            cropintent.putExtra("aspectY", 1);
            // 设置裁剪框宽高
            cropintent.putExtra("outputX", 800);
            cropintent.putExtra("outputY", 800);
        }
        cropintent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);// 返回格式
        cropintent.putExtra("scale", true);

        cropintent.putExtra("scaleUpIfNeeded", true);// 去黑边

        // 图片返回true,不置则为空
        cropintent.putExtra("return-data", false);
        cropintent.putExtra("return-data", false);
        mActivity.startActivityForResult(cropintent, Constants.CROP_DATA);
    }

    /**
     * Writes the bitmap only when external storage is mounted; otherwise it just shows a toast.
     * The bitmap is recycled in the finally block even when writing fails, so the caller must not
     * use it after this call.
     */
    public static void setPicToSD(Context ctx, Bitmap mbitmap, String fileName) {
        // 判断SD卡是否已挂载
        String storage = Environment.getExternalStorageState();

        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            // Plain string concatenation, for example "head.png" becomes
            // "/sdcard/mcwy/photo/head.png".
            String fileimgname = Constants.headpath + fileName;

            //文件夹不存在，创建文件夹
            File file = new File(Constants.headpath);
            if (!file.exists()) {
                file.mkdirs();
            }

            //原图输出到SD

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileimgname);
                // Quality 100 is ignored for PNG, which is lossless.
                mbitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showMessage(ctx, "图片保存失败");
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (mbitmap != null) {
                    mbitmap.recycle();
                }
            }
        } else {
            ToastUtil.showMessage(ctx, "没有SD卡");
        }
    }
}
