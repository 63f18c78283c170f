/*
 * Collects a claimant's details in a form, gets three photos, and posts everything as one
 * Base64-encoded JSON request. Each photo is picked or shot, cropped, scaled, saved and uploaded.
 * Taps arrive at onViewClicked, which opens the city or car-model pickers, the date dialog, the
 * photo source dialog or submit; their results return through onActivityResult. ClickId, set when
 * a photo button is tapped, is the shared state that decides which file name, ImageView and image
 * field a finished photo lands in. The image fields hold the upload responses and must all be
 * non-empty before submit sends anything. Working files under /sdcard/mcwy/photo/ are reused by
 * fixed names and deleted in onDestroy.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.OCRbean;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.service.RecognizeService;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.FileUtil;
import ixdafen.lingxiu.com.utils.ImageFactory;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.PhotoUtil;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.DatePickerDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiQuanActivity extends BaseActivity {

    private int year;
    private int month;
    private int day;
    /**
     * Holds the ID of the last photo button tapped; it stays 0 until one is tapped, and 0 matches
     * none of them.
     */
    private int ClickId;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    @InjectView(R.id.tv_car_model)
    TextView tvCarModel;
    @InjectView(R.id.car_model)
    LinearLayout carModel;
    @InjectView(R.id.tv_city)
    TextView tvCity;
    @InjectView(R.id.ll_select_city)
    LinearLayout llSelectCity;
    @InjectView(R.id.tv_up_card_time)
    TextView tvUpCardTime;
    @InjectView(R.id.ll_up_card_time)
    LinearLayout llUpCardTime;
    @InjectView(R.id.et_mileage)
    EditText etMileage;
    @InjectView(R.id.et_deteil)
    EditText etDeteil;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.tv_zhengmian_up)
    TextView tvZhengmianUp;
    @InjectView(R.id.iv_zhengmian)
    ImageView ivZhengmian;
    @InjectView(R.id.rl_chenggong)
    RelativeLayout rlChenggong;
    @InjectView(R.id.tv_fangmian_up)
    TextView tvFangmianUp;
    @InjectView(R.id.iv_fanmian)
    ImageView ivFanmian;
    @InjectView(R.id.rl_fanmian_ok)
    RelativeLayout rlFanmianOk;
    @InjectView(R.id.tv_hetong_up)
    TextView tvHetongUp;
    @InjectView(R.id.iv_hetong)
    ImageView ivHetong;
    @InjectView(R.id.rl_hetong_ok)
    RelativeLayout rlHetongOk;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    private long currentTime;
    /**
     * Set only from the car-model picker result; only its name is shown.
     */
    private CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean cxBean;
    /**
     * Filled together with shengfenBean from the city picker; their names are joined into tvCity.
     */
    private City.ResultBeanX.ResultBean cityBean;
    private ShengFen.ResultBeanX.ResultBean shengfenBean;
    /**
     * Each holds the server's reply for one uploaded photo, with brackets and quotes stripped. It
     * is sent as idCardFront, idCardBack or buyingContract respectively, and null means not yet
     * uploaded.
     */
    private String image1 = null;
    private String image2 = null;
    private String image3 = null;

    @Override
    protected void initView() {
        tvTitle.setText("委托维权");

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {
        MyUtils.setEditextWatcher(etChejiahao);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views injected before super.onCreate, so the fields are
        // already bound while the base class's onCreate executes.
        setContentView(R.layout.activity_weiquan);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);


    }

    /**
     * Shows a two-option dialog whose buttons hand off to PhotoUtil.photo or PhotoUtil.camera.
     * Each button then dismisses the dialog; dismissing it any other way starts nothing.
     */
    private void showSelectPortraitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(activity, R.layout.portrait_dialog, null);
        TextView tv_select_gallery = (TextView) view.findViewById(R.id.tv_select_gallery);
        TextView tv_select_camera = (TextView) view.findViewById(R.id.tv_select_camera);
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil.photo(activity);
                dialog.dismiss();
            }
        });

        tv_select_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoUtil.camera(activity);
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results go through the photo chain: gallery or camera, then crop, then save
        // and upload. The picker screens instead report through their own result codes in the
        // branches below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.LOCAL_DATA:
                    Uri originalUri = data.getData();
                    // The old crop output is removed first, so the CROP_DATA step never reads a
                    // stale photo.png.
                    File f = new File("/sdcard/mcwy/photo/", "photo.png");
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                    PhotoUtil.cropPhoto(originalUri, activity, "photo.png");
                    log("originalUri.getPath()", originalUri.getPath());
                    break;
                case Constants.CAMERA_DATA:
                    // The camera's capture is read back from tmp.png and cropped into photo.png.
                    File file = new File("/sdcard/mcwy/photo/tmp.png");
                    File f1 = new File("/sdcard/mcwy/photo/", "photo.png");
                    if (f1 != null && f1.exists()) {
                        f1.delete();
                    }
                    PhotoUtil.cropPhoto(Uri.fromFile(file), activity, "photo.png");
                    break;
                case Constants.CROP_DATA:
                    File photoFile = new File("/sdcard/mcwy/photo/photo.png");
                    String url = photoFile.toString();
                    // Decodes the crop output and passes it to ImageFactory.ratio with 800 by 800
                    // bounds before saving.
                    Bitmap bm = BitmapFactory.decodeFile(url);
                    Bitmap bitmap = ImageFactory.ratio(bm, 800f, 800f);
                    String name;
                    // All three saved photo files are deleted, not just the one being replaced, so
                    // only the newly saved file exists when upload runs.
                    File _photo = new File("/sdcard/mcwy/photo/", "zheng.png");
                    if (_photo != null && _photo.exists()) {
                        _photo.delete();
                    }
                    File _fan = new File("/sdcard/mcwy/photo/", "fan.png");
                    if (_fan != null && _fan.exists()) {
                        _fan.delete();
                    }
                    File _hetong = new File("/sdcard/mcwy/photo/", "hetong.png");
                    if (_hetong != null && _hetong.exists()) {
                        _hetong.delete();
                    }
                    // ClickId chooses the file name. Any value other than the two front and back
                    // IDs, including 0, falls through to hetong.png.
                    if (ClickId == R.id.tv_zhengmian_up) {
                        // 保存在SD卡中
                        name = "zheng.png";
                        PhotoUtil.setPicToSD(activity, bitmap, name);
                    } else if (ClickId == R.id.tv_fangmian_up){
                        // 保存在SD卡中
                        name = "fan.png";
                        PhotoUtil.setPicToSD(activity, bitmap, name);
                    }else {
                        // 保存在SD卡中
                        name = "hetong.png";
                        PhotoUtil.setPicToSD(activity, bitmap, name);
                    }
                    // upload reads the file saved just above, so it must come after setPicToSD.
                    upload(name);
                    break;

                default:
                    break;
            }
        }else if (resultCode==Constants.CAR_MODEL){
            if(data!=null){
                cxBean = (CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean) data.getExtras().get("chexing");
                tvCarModel.setText(cxBean.getCxname());
            }
        } else if (resultCode==Constants.CITY) {
            if(data!=null){
                Bundle bundle = data.getExtras();//注意，这里的intent是从onActivityResult的参数中传过来的
                shengfenBean = (ShengFen.ResultBeanX.ResultBean) bundle.get("shengfen");
                cityBean = (City.ResultBeanX.ResultBean) bundle.get("city");
                // The province name and city name are joined with no separator, and this text is
                // what submit sends as city.
                tvCity.setText(shengfenBean.getProName()+cityBean.getCityName());
            }
        }
        // Checked separately from the chain above, so it runs after the switch has already passed
        // through its default case for this request code.
        if (requestCode == Constants.REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            dialog.show();
            // OCR runs on the file at FileUtil.getSaveFile; the inherited dialog stays up until
            // onResult closes it.
            RecognizeService.recGeneralBasic(FileUtil.getSaveFile(activity.getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            dialog.close();
                            try {
                                Gson gson = new Gson();
                                OCRbean ocRbean = gson.fromJson(result, OCRbean.class);
                                String words = "";
                                if (ocRbean != null){
                                    List<OCRbean.WordsResultBean> wordsResult = ocRbean.getWords_result();
                                    if(wordsResult!=null){
                                        for (int i = 0; i < wordsResult.size(); i++) {
                                            // Each recognised line is reduced to letters and
                                            // digits and uppercased. For example
                                            // "lsvab12345678901-2" becomes "LSVAB123456789012",
                                            // which has 17 characters.
                                            words = wordsResult.get(i).getWords().replaceAll("[^0-9a-zA-Z]", "").toUpperCase();
                                                // The first line that has exactly 17 characters
                                                // fills the field and ends the loop.
                                                if (words.length()==17){
                                                    etChejiahao.setText(words);
                                                    break;
                                                }else {
                                                    // Lines of any other length clear the field, so a
                                                    // failed scan leaves it empty rather than holding
                                                    // partial text.
                                                    etChejiahao.setText("");
                                                }
                                        }
                                    }

                                }

                                // This check also covers a null result or no lines at all, since
                                // the field then never received a 17-character value.
                                if (etChejiahao.getText().toString().length()!=17){
                                    ToastUtil.showMessage(activity,"识别失败，请重试或手动输入");
                                }

                            }catch (Exception e){
                                // Any parsing error gets the same message as a failed match,
                                // asking the user to retry or type it in.
                                ToastUtil.showMessage(activity,"识别失败，请重试或手动输入");
                            }

                        }
                    });
        }

    super.onActivityResult(requestCode, resultCode, data);
}

    /**
     * Posts the saved photo as multipart field "img" with a 20-second connect timeout. On an error
     * it only logs and closes the dialog, so that slot stays empty.
     */
    private void upload(String name) {
        File file = new File("/sdcard/mcwy/photo/" + name);
        log("name", file.getAbsolutePath());
        dialog.show();
        OkHttpUtils
                .post()
                .url("https://www.app-backend.example/fileUpload/fileUploadWTWQ.do")
                .addFile("img", "tmp.png", file)
                .build()
                .connTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        log("responsesss", e.toString());
                        dialog.close();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.close();
                        log("response", response);
                        // Replies shorter than three characters are ignored, leaving the slot
                        // unfilled. For a longer reply, all square brackets and double quotes are
                        // stripped, so ["a.png"] is stored as a.png.
                        if (response.length()>=3){
                            response = response.replaceAll("[\\[\\]\"]", "");
                            log("response", response);
                            // ClickId is read when the reply arrives, not when the upload started.
                            switch (ClickId) {
                                case R.id.tv_zhengmian_up:
                                    // The file path is reused for each new photo, so Glide's
                                    // memory and disk caches are skipped to make it load the
                                    // current contents.
                                    Glide.with(activity).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivZhengmian);
                                    rlChenggong.setVisibility(View.VISIBLE);
                                    image1 = response;
                                    break;
                                case R.id.tv_fangmian_up:
                                    Glide.with(activity).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivFanmian);
                                    rlFanmianOk.setVisibility(View.VISIBLE);
                                    image2 = response;
                                    break;
                                case R.id.tv_hetong_up:
                                    Glide.with(activity).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivHetong);
                                    rlHetongOk.setVisibility(View.VISIBLE);
                                    image3 = response;
                                    break;

                            }

                        }

                    }
                });
    }

    /**
     * The annotation and the generated injector register the same eight IDs.
     */
    @OnClick({R.id.ll_select_city, R.id.car_model, R.id.ll_up_card_time, R.id.tv_zhengmian_up, R.id.tv_fangmian_up, R.id.tv_hetong_up, R.id.tv_commit,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_city:
                startActivityForResult(new Intent(this, SelectCityActivity.class),Constants.CITY);
                break;
            case R.id.car_model:
                startActivityForResult(new Intent(this, SelectCarModelActivity.class),Constants.CAR_MODEL);
                break;
            case R.id.ll_up_card_time:
                showDialog();
                break;
            case R.id.tv_zhengmian_up:
                showSelectPortraitDialog();
                // ClickId is set right after the dialog opens. The photo source dialog is shown
                // asynchronously, so the value is in place before any picker result comes back.
                ClickId = R.id.tv_zhengmian_up;
                break;
            case R.id.tv_fangmian_up:
                showSelectPortraitDialog();
                ClickId = R.id.tv_fangmian_up;
                break;
            case R.id.tv_hetong_up:
                showSelectPortraitDialog();
                ClickId = R.id.tv_hetong_up;
                break;
            case R.id.tv_commit:
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * Opens the project's DatePickerDialog on today's date and writes only the year and a
     * two-digit month into tvUpCardTime; the day is dropped.
     */
    private void showDialog() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity,
                0,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        // The picker's month is zero-based, so it is shifted by one and padded.
                        // Month index 8 gives "-09", and index 10 gives "-11".
                        String textString = startYear + "-"
                                + (((startMonthOfYear + 1) < 10) ? ("0" + (startMonthOfYear + 1)) : (startMonthOfYear + 1));
                        tvUpCardTime.setText(textString);
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with its own message.
     * Nothing is sent until all eight text values and all three uploads are present.
     */
    private void submit() {
       if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            showToast("手机号不能为空");
        }else if(TextUtils.isEmpty(etChejiahao.getText().toString().trim())){
            showToast("车架号不能为空");
        }else if(TextUtils.isEmpty(etDeteil.getText().toString().trim())){
            showToast("请填写情况说明");
        }else if(TextUtils.isEmpty(etName.getText().toString().trim())){
            showToast("请填写姓名");
        }else if(TextUtils.isEmpty(etMileage.getText().toString().trim())){
            showToast("请填写行驶里程");
        }else if(TextUtils.isEmpty(tvCity.getText().toString().trim())){
            showToast("请选择所在城市");
        }else if(TextUtils.isEmpty(tvCarModel.getText().toString().trim())){
            showToast("请选择车型");
        }else if(TextUtils.isEmpty(tvUpCardTime.getText().toString().trim())){
            showToast("请选择上牌时间");
        }else if(TextUtils.isEmpty(image1)){
            showToast("请选择正面照");
        }else if(TextUtils.isEmpty(image2)){
            showToast("请选择反面照");
        }else if(TextUtils.isEmpty(image3)){
            showToast("请选择购车合同");
        }else{
           try {
               dialog.show();
               // Field text is trimmed as sent, so values with only spaces were already rejected
               // by the checks above.
               JSONObject values = new JSONObject()
                       .put("userId", SpUtils.getString(activity, "id"))
                       .put("name", etName.getText().toString().trim())
                       .put("tel", etPhone.getText().toString().trim())
                       .put("vin", etChejiahao.getText().toString().trim())
                       .put("type",tvCarModel.getText().toString().trim())
                       .put("city", tvCity.getText().toString().trim())
                       .put("licenseTime", tvUpCardTime.getText().toString().trim())
                       .put("mileage", etMileage.getText().toString().trim())
                       .put("discription", etDeteil.getText().toString().trim())
                       .put("idCardFront", image1)
                       .put("idCardBack", image2)
                       .put("buyingContract", image3);

               // The whole JSON is Base64-encoded and sent as the single parameter value, next to
               // serviceName and method.
               String value = BASE64Util.getBase64(values.toString());
               log("value", value);
               OkHttpUtils
                       .post()
                       .url("https://www.app-backend.example/appHome.do")
                       .addParams("serviceName", "legalRightsApp")
                       .addParams("method", "createRightsInfo")
                       .addParams("value", value)
                              .build()
                       .connTimeOut(20000)
                       .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        log("error", e.toString());
                                        showToast("联网失败,请检查网络");
                                        dialog.close();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The reply is Base64-decoded before checking. Any decoded
                                        // text containing "success" counts as accepted and closes
                                        // the screen; anything else just closes the dialog with no
                                        // message.
                                        response = BASE64Util.getFromBase64(response);
                                        log("response", response);
                                        dialog.close();
                                        if (response.contains("success")) {
                                            ToastUtil.showMessage(activity,"提交成功,请等待审核");
                                            finish();
                                        }
                                    }
                                }
                       );
           } catch (JSONException e) {
               // Reached only if building the JSON fails. The dialog shown just before is closed
               // here so it does not stay up.
               e.printStackTrace();
               dialog.close();
               log("error", e.toString());
           }
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image fields are cleared and all five working files are deleted, so a later visit
        // starts with no uploaded or cropped photos left over.
        image1 = null;
        image2 = null;
        image3 = null;

        File _tmp = new File("/sdcard/mcwy/photo/", "tmp.png");
        if (_tmp != null && _tmp.exists()) {
            _tmp.delete();
        }
        File _photo = new File("/sdcard/mcwy/photo/", "photo.png");
        if (_photo != null && _photo.exists()) {
            _photo.delete();
        }
        File _now = new File("/sdcard/mcwy/photo/", "zheng.png");
        if (_now != null && _now.exists()) {
            _now.delete();
        }
        File _old = new File("/sdcard/mcwy/photo/", "fan.png");
        if (_old != null && _old.exists()) {
            _old.delete();
        }
        File _hetong = new File("/sdcard/mcwy/photo/", "hetong.png");
        if (_hetong != null && _hetong.exists()) {
            _hetong.delete();
        }
    }
}
