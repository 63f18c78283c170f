/*
 * Static helpers with no shared state, covering logging, version info, time and price formatting,
 * bitmap saving and text input handling.
 */
package ixdafen.lingxiu.com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ixdafen.lingxiu.com.widgets.XListView;

public class MyUtils {

    public static void log(String tag, String msg) {
        // Logs only when Constants.SHOW_LOG is true. Messages go out at error level, and
        // String.valueOf turns a null message into "null".
        if (Constants.SHOW_LOG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * @Description ;当前应用的版本号,取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for the basic package info only. showdialog also calls this method for
            // its version code.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @Description ;把一段时长(毫秒)按pattern格式化,如"hh小时mm分前"
     */
    public static String longToString(long millis, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // UTC makes the millis read as an elapsed time rather than a local clock time. Example
        // with "HH:mm": 3,900,000 ms (65 minutes) gives "01:05". Whole days are not printed, so 25
        // hours gives "01:00".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formats the value, parses that text back with the same pattern, and formats again. A
        // failed parse surfaces as ParseException.
        return format.format(format.parse(format.format(new Date(millis))));
    }

    /**
     * @Description ;图片保存到相册目录(DCIM)下
     */
    public static void saveFile(Bitmap bitmap, String fileName) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // mkdirs is tried only when the folder is missing. If it cannot be created, the method
        // throws IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Always written as lossless PNG, whatever extension fileName has. The stream is closed
        // even if compress throws.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * @Description ;车架号、发动机号输入框:小写字母自动转为大写
     */
    public static void setEditextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String upper = s.toString().toUpperCase(Locale.US);
                // setText fires afterTextChanged again. On that second pass the text is already
                // upper case, so this check ends the recursion. The cursor is then moved to the
                // end.
                if (!upper.equals(s.toString())) {
                    editText.setText(upper);
                    editText.setSelection(upper.length());
                }
            }
        });
    }

    /**
     * @Description ;列表下拉刷新时显示刷新时间
     */
    public static void setRefreshTime(XListView listView) {
        // Stamps the current month-day and hour:minute in the device's default time zone.
        listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    /**
     * @Description ;版本信息对话框
     */
    public static void showdialog(Activity activity) {
        // Stays empty if the package lookup fails, so the message still shows the version code.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
                .setTitle("版本信息")
                .setMessage("当前版本:" + version + "(" + getVersionCode(activity) + ")")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * @Description ;价格(万元)最多保留两位小数,不是数字时原样返回
     */
    public static String subStringPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            // Rounds half up to two places, then drops trailing zeros: "12.345" gives "12.35" and
            // "10.50" gives "10.5". "100" stays "100" because toPlainString avoids the "1E+2" form
            // that stripTrailingZeros produces.
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text is returned as given, untrimmed.
            return price;
        }
    }
}
