/*
 * Stand-in for libzxing's CaptureActivity (com.xys.libzxing, which no registry serves): a plain stand-in for the
 * camera device: it decodes the QR code in the camera's picture with zxing core and returns its text in the
 * "result" extra.
 */
package com.xys.libzxing.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.List;

import standin.Barcodes;
import standin.CameraPictureActivity;

public class CaptureActivity extends CameraPictureActivity {

    @Override
    protected void onPicture(Bitmap picture) {
        List<String> texts = Barcodes.decode(picture);
        if (texts.isEmpty()) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", texts.get(0)));
        finish();
    }
}
