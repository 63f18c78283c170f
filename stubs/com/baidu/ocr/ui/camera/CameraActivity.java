/*
 * Stand-in for Baidu OCR UI's CameraActivity (ocr_ui module of Baidu's OCR SDK, which no registry serves): a plain
 * stand-in for the camera device that saves a picture to the path it is given (KEY_OUTPUT_FILE_PATH, as JPEG) and
 * returns RESULT_OK. The content type is always the general one here.
 */
package com.baidu.ocr.ui.camera;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import standin.CameraPictureActivity;

public class CameraActivity extends CameraPictureActivity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onPicture(Bitmap picture) {
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (path == null) {
            cancel();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            cancel();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
