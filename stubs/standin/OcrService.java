/*
 * Stand-in for Baidu's OCR cloud service ("general basic" text recognition, which cannot be had here): reads what
 * text it can from the picture, i.e. the barcodes and QR codes zxing finds in it, and answers in Baidu's
 * general_basic JSON, one words_result entry per text. Blocking: call it off the main thread.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class OcrService {
    /** Baidu's error code for a picture that cannot be read. */
    private static final int IMAGE_FORMAT_ERROR = 216201;

    public static String generalBasic(String imageFilePath) {
        JsonObject json = new JsonObject();
        json.addProperty("log_id", System.currentTimeMillis());
        Bitmap picture = BitmapFactory.decodeFile(imageFilePath);
        if (picture == null) {
            json.addProperty("error_code", IMAGE_FORMAT_ERROR);
            json.addProperty("error_msg", "image format error");
            return json.toString();
        }
        List<String> texts = Barcodes.decode(picture);
        JsonArray words = new JsonArray();
        for (String text : texts) {
            JsonObject entry = new JsonObject();
            entry.addProperty("words", text);
            words.add(entry);
        }
        json.addProperty("words_result_num", texts.size());
        json.add("words_result", words);
        return json.toString();
    }
}
