/*
 * Shared part of the camera stand-ins (Baidu OCR's CameraActivity, libzxing's CaptureActivity, which no registry
 * serves): a plain stand-in for the camera device. It asks for the camera permission if needed, opens the system
 * camera (ACTION_IMAGE_CAPTURE; the full picture goes to a MediaStore entry that is deleted afterwards, or, when no
 * entry can be made, the camera's "data" thumbnail is taken) and hands the picture to onPicture(); no picture, no
 * camera or no permission -> RESULT_CANCELED.
 */
package standin;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public abstract class CameraPictureActivity extends Activity {
    private static final int TAKE_PICTURE = 1;
    private static final int MAX_SIDE = 2048;
    private Uri output;

    /** Called with the picture taken; must set the result and finish. */
    protected abstract void onPicture(Bitmap picture);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            output = savedInstanceState.getParcelable("output");
        } else if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // before Android 10 the MediaStore entry for the full picture needs the storage permission too
            requestPermissions(Build.VERSION.SDK_INT >= 29 ? new String[]{Manifest.permission.CAMERA}
                    : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PICTURE);
        } else {
            openCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output", output);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            cancel();
        }
    }

    private void openCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            output = null;
        }
        if (output != null) {
            capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        }
        try {
            startActivityForResult(capture, TAKE_PICTURE);
        } catch (ActivityNotFoundException | SecurityException e) {
            dropOutput();
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PICTURE) {
            return;
        }
        Bitmap picture = null;
        if (resultCode == RESULT_OK) {
            picture = output == null ? null : load(output);
            if (picture == null && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                picture = data.getParcelableExtra("data");
            }
        }
        dropOutput();
        if (picture == null) {
            cancel();
        } else {
            onPicture(picture);
        }
    }

    protected void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** The picture at uri, halved until its longer side is at most MAX_SIDE; null when there is none. */
    private Bitmap load(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0) {
                return null;
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void dropOutput() {
        if (output != null) {
            try {
                getContentResolver().delete(output, null, null);
            } catch (RuntimeException ignored) {
                // left in the gallery
            }
            output = null;
        }
    }
}
