/*
 * Handles a withdrawal request. The user picks one of two payout methods, types an amount and may
 * attach a QR image. initdata fetches a point ratio into jifen and retries on error. onViewClicked
 * handles the method choice, checks the amount against the stored balance and posts the request.
 * The image comes from the camera or the gallery and goes through a crop; onActivityResult then
 * scales and shows it, and upload stores it as Base64 text in encodeString, which the withdraw
 * request sends as pic. onDestroy deletes the image files left in the photo folder.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MyWallet;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.ImageFactory;
import ixdafen.lingxiu.com.utils.PhotoUtil;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.LoadingDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.check_zhifubao)
    ImageView checkZhifubao;
    @InjectView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @InjectView(R.id.check_weixin)
    ImageView checkWeixin;
    @InjectView(R.id.iv_erweima)
    ImageView iv_erweima;
    @InjectView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @InjectView(R.id.et_jine)
    EditText etJine;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_tixian)
    TextView tvTixian;
    /**
     * Set from sweep_point in the tiCheng reply. It stays null until a reply containing "success"
     * arrives.
     */
    private String jifen;
    /**
     * Base64 text of the cropped image, set by upload. It is null when no image was chosen, and
     * then the pic key is left out of the request, because JSONObject.put with a null value
     * removes the key.
     */
    private String encodeString;
    private ImageFactory imageFactory;
    private MyWallet.ResultBean.PageResultsBean pageResultsBean;
    /**
     * Number of failed ratio requests; initdata issues no new request once it reaches 5.
     */
    private int count;
    private String tixian;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixian);
        ButterKnife.inject(this);

        imageFactory = new ImageFactory();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("提现");
        // Shows the stored "balance" string exactly as it was saved.
        tvMoney.setText("可提金额 " + SpUtils.getString(activity, "balance"));


    }

    @Override
    protected void initdata() {
        // Retries by recursion from onError. With count 0 the first request goes out; each failure
        // adds one and calls initdata again. After five failures count is 5 and no sixth request
        // is made. Each retry first replaces dialog with a new LoadingDialog that shows a
        // reconnect message.
        if (count < 5) {
            dialog.show();
//        获取积分比例
            OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                    .addParams("serviceName", "tiChengApp")
                    .addParams("method", "getTiCheng")
                    .addParams("value", "e30=")
                    .build()
                    .connTimeOut(5000)//设置网络请求的超时时间
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("联网失败,请检查网络");
                            dialog.close();
                            dialog = new LoadingDialog(activity, "正在重新连接服务器......");
                            count++;
                            initdata();
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            String s = BASE64Util.getFromBase64(response);
                            JSONObject jo;
                            try {
                                // Only a reply containing "success" is parsed; any other reply
                                // leaves jifen as it was. A result object without sweep_point
                                // gives an empty string from optString.
                                if (s.contains("success")) {
                                    jo = new JSONObject(s);
                                    JSONObject result = jo.optJSONObject("result");
                                    jifen = result.optString("sweep_point");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.ll_zhifubao, R.id.ll_weixin, R.id.tv_tixian, R.id.iv_erweima})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zhifubao:

                // The two rows act as a radio pair: selecting one clears the other, so at most one
                // method is selected at a time.
                checkZhifubao.setSelected(true);
                checkWeixin.setSelected(false);

                break;
            case R.id.ll_weixin:

                checkZhifubao.setSelected(false);
                checkWeixin.setSelected(true);

                break;
            case R.id.tv_tixian:
                // If neither method is selected yet, the choose-method toast at the bottom is
                // shown.
                if (checkZhifubao.isSelected() || checkWeixin.isSelected()) {

                    tixian = etJine.getText().toString().trim();
                    if (TextUtils.isEmpty(tixian)) {
                        showToast("请输入提现金额");
                    } else if (tixian.startsWith(".")
                            ||tixian.endsWith(".")
                            ||tixian.split("\\.").length > 2
                            ||Double.parseDouble(tixian) <= 0){
                        showToast("请输入正确的金额");
                    } else {
                        try {
                            // With a balance of 100, entering 150 shows the shortfall toast. The
                            // break here leaves the whole switch, so no request is sent.
                            double money1 = Double.parseDouble(tixian);
                            double yue = Double.parseDouble(SpUtils.getString(activity, "balance"));
                            if (money1 > yue) {
                                showToast("余额不足，请重新输入");
                                break;
                            }
                        } catch (Exception e) {
                            // a balance that can't be parsed skips this check
                        }
                        try {
                            dialog.show();
                            JSONObject jo = new JSONObject();
                            jo.put("userId", SpUtils.getString(activity, "id"));
                            jo.put("userType", "0");
                            // drawType is "0" when checkWeixin is selected and "1" when
                            // checkZhifubao is selected; the click handlers let only one of them
                            // be selected.
                            if (checkWeixin.isSelected()) {
                                jo.put("drawType", "0");

                            } else if (checkZhifubao.isSelected()) {
                                jo.put("drawType", "1");
                            }

                            // money is sent as the trimmed text the user typed, not the parsed
                            // double, so "12.50" goes out as written.
                            jo.put("money", tixian);
                            jo.put("pic", encodeString);

                            log("jo.toString()", jo.toString());
                            OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                                    .addParams("serviceName", "userApp")
                                    .addParams("method", "withDrawMoney")
                                    .addParams("value", BASE64Util.getBase64(jo.toString()))
                                    .build()
                                    .connTimeOut(5000)//设置网络请求的超时时间
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            dialog.close();
                                            showToast("联网失败");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            dialog.close();
                                            // The decoded reply's resultMsg is shown whatever the
                                            // outcome. The screen closes only when the decoded
                                            // text contains "success".
                                            response = BASE64Util.getFromBase64(response);
                                            log("response", response);
                                            try {
                                                JSONObject jo = new JSONObject(response);
                                                showToast(jo.optString("resultMsg"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            if (response.contains("success")) {
                                                finish();
                                            }
                                        }
                                    });
                        } catch (JSONException e) {
                            dialog.close();
                            e.printStackTrace();
                        }
                    }
                } else {
                    showToast("请选择提现方式");
                }
                break;
            case R.id.iv_erweima:
                initAlertView();
                break;
        }
    }

    private AlertView mAlterView;
    /**
     * Action-sheet handler: item 0 takes a photo and item 1 opens the gallery; other positions do
     * nothing.
     */
    OnItemClickListener monItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            switch (position) {
                case 0:
                    PhotoUtil.camera(activity);
                    break;
                case 1:
                    PhotoUtil.photo(activity);
                    break;
            }
        }
    };

    /**
     * The sheet is cancelable, so it can be dismissed without a choice.
     */
    private void initAlertView() {
        mAlterView = new AlertView("上传头像", null, "取消", null,
                new String[]{"拍照", "从相册选取"},
                activity, AlertView.Style.ActionSheet, monItemClickListener)
                .setCancelable(true);
        mAlterView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so encodeString keeps any earlier image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case Constants.LOCAL_DATA:
                    // Gallery and camera results both go to the crop step with the same output
                    // name, erweima.png. The camera case reads its photo from tmp.png instead of
                    // from data.
                    Uri uri = data.getData();
                    PhotoUtil.cropPhoto(uri, activity, "erweima.png");
                    break;
                case Constants.CAMERA_DATA:
                    File temp = new File("/sdcard/mcwy/photo/", "tmp.png");
                    Uri uri1 = Uri.fromFile(temp);
                    PhotoUtil.cropPhoto(uri1, activity, "erweima.png");
                    break;
                case Constants.CROP_DATA:
                    // The cropped file goes through ImageFactory.losslessScale and is then shown
                    // with Glide's memory and disk caches skipped. This stops a cached earlier
                    // image at the same path from appearing instead of the new crop.
                    ImageFactory.losslessScale("/sdcard/mcwy/photo/erweima.png", 20);
                    Glide.with(this)
                            .load(new File("/sdcard/mcwy/photo/erweima.png"))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .crossFade(1000)
                            .into(iv_erweima);
                    // upload runs after the scaling step and reads the same path.
                    upload();
                    break;
            }
        }
    }

    /**
     * Decodes the cropped file, compresses it again as PNG at quality 100, then Base64-encodes it
     * in DEFAULT mode. Nothing is sent here; the text waits in encodeString for the withdraw
     * request.
     */
    private void upload() {
        Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/mcwy/photo/erweima.png");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bit = baos.toByteArray();
        bit = Base64.encode(bit, Base64.DEFAULT);
        encodeString = new String(bit);


    }

    @Override
    protected void onDestroy() {
        // Deletes the camera temp file, photo.png and the QR crop after the base class's teardown,
        // so a later visit starts with no leftover image.
        super.onDestroy();
        File pic = new File("/sdcard/mcwy/photo/", "tmp.png");
        if (pic != null && pic.exists())//如果不为空
        {
            pic.delete();
        }

        File pic2 = new File("/sdcard/mcwy/photo/", "photo.png");
        if (pic2 != null && pic2.exists())//如果不为空
        {
            pic2.delete();
        }

        File store1 = new File("/sdcard/mcwy/photo/", "erweima.png");
        if (store1 != null && store1.exists())//如果不为空
        {
            store1.delete();
        }
    }
}
