/*
 * Returns the one fixed private file for the OCR photo, so each new capture overwrites the
 * previous one.
 */
package ixdafen.lingxiu.com.utils;

import android.content.Context;

import java.io.File;

/**
 * @Description ;拍照识别(OCR)的图片保存位置
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
