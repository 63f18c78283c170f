/*
 * Runs the OCR call for one image file on a new background thread, then hands the returned text to
 * the listener on the main thread. Each call starts its own thread, and nothing is cached or
 * cancelled, so the listener fires once per call.
 */
package ixdafen.lingxiu.com.service;

import android.os.Handler;
import android.os.Looper;

import standin.OcrService;

/**
 * @Description ;文字识别(通用): 在后台线程识别图片, 在主线程把百度 general_basic 格式的JSON交给监听
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recGeneralBasic(final String imageFilePath, final ServiceListener listener) {
        // Bound to the main looper here, so the post below runs onResult on the UI thread
        // whichever thread called this method.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = OcrService.generalBasic(imageFilePath);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }
}
