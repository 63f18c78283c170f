/*
 * Shows and edits the stored user's profile. initView fills the text views and the avatar from
 * SpUtils values, tapping a row starts a camera, gallery, crop or editor activity, and
 * onActivityResult writes each result back to the screen. A cropped avatar is shown in ivTouxiang
 * and Base64-encoded into encodeString by upload(), and the save handler onViewClicked() reads
 * that field later. Saving posts a Base64-wrapped JSON profile, and a success reply is stored back
 * into SpUtils before the screen closes. The avatar steps run in order: photo or gallery pick,
 * crop to photo.png, upload(), then save.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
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
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.UserBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.ImageFactory;
import ixdafen.lingxiu.com.utils.PhotoUtil;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @InjectView(R.id.ll_touxiang)
    LinearLayout llTouxiang;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.ll_name)
    LinearLayout llName;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.ll_nickname)
    LinearLayout llNickname;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.ll_phone)
    LinearLayout llPhone;
    @InjectView(R.id.tv_vip_id)
    TextView tvVipId;
    @InjectView(R.id.imageView3)
    ImageView imageView3;
    @InjectView(R.id.ll_vip_id)
    LinearLayout llVipId;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    /**
     * Action sheet for choosing the avatar source, rebuilt on every tap of the avatar row.
     */
    private AlertView mAlterView;
    private ImageFactory imageFactory;
    /**
     * Base64 text of the cropped avatar, set by upload(). It stays null until a crop completes,
     * and in that case the save request carries no headImg.
     */
    private String encodeString;
    private UserBean userBean;

    @Override
    protected void initView() {

        tvTitle.setText("个人资料");
        // tvRight is made visible because it serves as the save button wired to onViewClicked().
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        imageFactory = new ImageFactory();

        tvPhone.setText(SpUtils.getString(activity, "tel"));
        tvName.setText(SpUtils.getString(activity, "name"));
        tvNickname.setText(SpUtils.getString(activity, "nickname"));
        tvVipId.setText(SpUtils.getString(activity, "carmodel"));
        // skipMemoryCache and DiskCacheStrategy.NONE make Glide fetch the avatar again on every
        // load instead of reusing a cached copy. The error drawable is shown if the request fails,
        // and the image is cropped to a circle.
        Glide.with(this)
                .load("http://www.carapp.example/" + SpUtils.getString(activity, "headImg"))

                .error( R.mipmap.ic_big_image )
                .fallback( R.mipmap.ic_big_image )
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(this))
                .crossFade(1000)
                .into(ivTouxiang);

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views injected before super.onCreate, so the fields are
        // already bound when the base class's onCreate runs.
        setContentView(R.layout.activity_user_center);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Name and nickname open the same editor with the same request code MODIFY_NAME. The type
     * extra, 0 for name and 1 for nickname, tells onActivityResult which text view to update.
     */
    @OnClick({R.id.ll_touxiang, R.id.ll_name, R.id.ll_nickname, R.id.ll_phone,R.id.iv_back, R.id.ll_vip_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_touxiang:

                initAlertView();
                break;
            case R.id.ll_name:

                startActivityForResult(new Intent(activity, ModifyNameActivity.class)
                .putExtra("type",0), Constants.MODIFY_NAME);
                break;
            case R.id.ll_nickname:

                startActivityForResult(new Intent(activity, ModifyNameActivity.class)
                        .putExtra("type",1), Constants.MODIFY_NAME);
                break;
            case R.id.ll_phone:

                startActivityForResult(new Intent(activity,ModifyTelActivity.class),Constants.MODIFY_TEL);
                break;
            case R.id.ll_vip_id:

                break;

            case R.id.iv_back:

                finish();
                break;
        }
    }

    private void initAlertView() {
        // The two sheet items map to positions 0 and 1 in monItemClickListener; the cancel label
        // is passed separately.
        mAlterView = new AlertView("上传头像", null, "取消", null,
                new String[]{"拍照", "从相册选取"},
                activity, AlertView.Style.ActionSheet, monItemClickListener).setCancelable(true);
        mAlterView.show();
    }
    /**
     * Position 0 opens the camera and 1 the gallery through PhotoUtil; any other position does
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, gallery, crop or editor
        // leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK) {
            log("a", "z");
            switch (requestCode) {

                case Constants.CAMERA_DATA:
                // 如果是使用拍照
                    File temp = new File("/sdcard/mcwy/photo/", "tmp.png");
                    log("a", "a");
                    PhotoUtil.cropPhoto(Uri.fromFile(temp), activity,"photo.png");// 裁剪图片
                    log("a", "b");
                    break;
                case Constants.LOCAL_DATA:
                    // A gallery pick arrives as a URI in data and is cropped to the same
                    // photo.png.
                    PhotoUtil.cropPhoto(data.getData(), activity,"photo.png");// 裁剪图片
                    break;
                case Constants.CROP_DATA:
                    File mphotoFile = new File("/sdcard/mcwy/photo/", "photo.png");
                    // The new avatar is shown at once from the local file and then encoded by
                    // upload(); nothing is sent until the save button is tapped.
                    Glide.with(this)
                            .load(mphotoFile)
                            .skipMemoryCache(true)
                            .diskCacheStrategy( DiskCacheStrategy.NONE )
                            .bitmapTransform( new CropCircleTransformation(this) )
                            .crossFade(1000)
                            .into(ivTouxiang);
                    upload();
                    break;
                case Constants.MODIFY_NAME:
                    // type defaults to 0, so a result without the extra updates the name row.
                    int type = data.getIntExtra("type",0);
                    if (type==0) {
                        tvName.setText(data.getStringExtra("name"));
                    }else {
                        tvNickname.setText(data.getStringExtra("name"));
                    }
                    break;
                case Constants.MODIFY_TEL:

                    tvPhone.setText(data.getStringExtra("tel"));
                    break;
            }
        }
    }
    /**
     * Sends nothing. It reads photo.png, compresses it again as PNG and stores the Base64 text in
     * encodeString for the next save.
     */
    private void upload() {
        //取本地手机内存卡图片
        final String urlPath = "/sdcard/mcwy/photo/"+"photo.png";

        Bitmap bitmap = BitmapFactory.decodeFile(urlPath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();

        // Base64.DEFAULT inserts line breaks into the output, and the text is placed in the JSON
        // unchanged.
        bitmapByte = Base64.encode(bitmapByte, Base64.DEFAULT);

        encodeString = new String(bitmapByte);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // The save view is disabled and the progress dialog shown until a reply or an error
        // arrives, which blocks a second submission.
        tvRight.setClickable(false);
        dialog.show();
        try {
            // The request carries serviceName, method and value. value is the Base64 of a JSON
            // object holding userId, name, headImg, tel, an empty birth and gender 0, and the
            // connect and write timeouts are 20000 ms each.
            OkHttpUtils
                    .post()
                    .url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName","userApp")
                    .addParams("method","updateUserInfo")
                    .addParams("value",
                            BASE64Util.getBase64(new JSONObject()
                                    .put("userId", SpUtils.getString(activity, "id"))
                                    .put("name",""+tvName.getText().toString().trim())
                                    .put("headImg",TextUtils.isEmpty(encodeString)?null:encodeString)
                                    .put("tel",""+tvPhone.getText().toString().trim())
                                    .put("birth", "")
                                    .put("gender", 0)
                                    .toString().trim()).toString())
                    .build()
                    .connTimeOut(20000)
                    .writeTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A failed request closes the dialog and enables saving again, with no
                            // message shown.
                            dialog.close();

                            tvRight.setClickable(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();

                            // The reply is Base64 as well and is decoded before parsing.
                            response = BASE64Util.getFromBase64(response);
                            log("response",response);
                            tvRight.setClickable(true);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                showToast(jsonObject.optString("resultMsg"));
                                // Success is detected by the substring success anywhere in the
                                // decoded reply, so a resultMsg containing that word also takes
                                // this branch.
                                if (response.contains("success")) {

                                    userBean = new Gson().fromJson(response, UserBean.class);
                                    // result must hold headImg, name and tel. If any is missing,
                                    // getString throws, the catch below prints the error and the
                                    // screen stays open.
                                    String headImg = jsonObject.getJSONObject("result").getString("headImg");
                                    String name =jsonObject.getJSONObject("result").getString("name");
                                    String tel = jsonObject.getJSONObject("result").getString("tel");
                                    SpUtils.saveString(activity, "headImg", headImg);
                                    SpUtils.saveString(activity, "name", name);
                                    SpUtils.saveString(activity, "tel", tel);
                                    // The returned phone number is stored both as tel and as
                                    // username.
                                    SpUtils.saveString(activity, "username", tel);

                                    // The screen closes only after the returned values are saved,
                                    // so later reads from SpUtils see them.
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    });
        } catch (JSONException e) {
            // A JSONException while building the body closes the dialog, and the request is not
            // sent.
            e.printStackTrace();
            dialog.close();
        }
    }
}
