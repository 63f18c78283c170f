/*
 * Tests the car screens. GouBeiAnActivity records a car, MyCarActivity lists records in pages with
 * delete and a load-more footer, and WeiQuanActivity submits a rights claim with three cropped
 * photos. signedIn stores TEL's id in SpUtils before each test, so these screens open without a
 * login. Records come either from the form or from direct myCarApp calls, and the results are read
 * back from the backend store tables myCar and rightsInfo.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Dispatcher;

import backend.Pay;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.GouBeiAnActivity;
import ixdafen.lingxiu.com.view.activity.MyCarActivity;
import ixdafen.lingxiu.com.view.activity.WeiQuanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Record a purchased car, list and delete it, entrust rights protection with photos. */
public class MyCarTest extends AppTest {

    @Before
    public void signedIn() {
        SpUtils.saveString(app, "id", user(TEL).get("id").getAsString());
    }

    private static void pickMonth(Activity screen, int id, int year, int month) {
        // The click opens a DatePickerDialog. Its month is zero-based, so month 4 is May:
        // pickMonth(…, 2017, 4) shows "2017-05", and the stored date becomes "2017-05-01" because
        // the day is fixed at 1.
        click(screen, id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, 1);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static void fillRecord(GouBeiAnActivity record, String plate) {
        // Fills every field the record screen requires: a name, the plate and a dealer, plus three
        // month pickers.
        type(record, R.id.et_name, "张三");
        type(record, R.id.et_chepaihao, plate);
        type(record, R.id.et_chehang, "北京一汽-大众4S店");
        pickMonth(record, R.id.tv_ruhu, 2017, 4);
        pickMonth(record, R.id.tv_jiaoqiangxian, 2018, 4);
        pickMonth(record, R.id.tv_shangyexian, 2018, 5);
    }

    private static ListAdapter rows(Activity screen, int id) {
        // The ListView has a header or footer, so its adapter is a HeaderViewListAdapter.
        // Unwrapping it gives the count of records only.
        return ((HeaderViewListAdapter) ((ListView) screen.findViewById(id)).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void recordPurchasedCarThenListAndDeleteIt() throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty("juHeCarName", "2017款 1.6L 自动舒适型");
        // The order carries juHeCarName. Passing its id as chaUserOrderId lets the record take
        // that model name, which the list row then shows.
        JsonObject order = Pay.newOrder(backend.store(), "11", user(TEL), 30.0, fields);
        GouBeiAnActivity record = start(GouBeiAnActivity.class,
                new Intent(app, GouBeiAnActivity.class).putExtra("chaUserOrderId", order.get("id").getAsString()));
        fillRecord(record, "京A12345");
        assertEquals("2017-05", text(record, R.id.tv_ruhu));
        click(record, R.id.tv_right);
        waitForToast("备案成功");
        // nextStarted returns the Intent the record screen fired on success, and start launches
        // the list with that Intent.
        MyCarActivity cars = start(MyCarActivity.class, nextStarted(record, MyCarActivity.class));
        waitUntil("my car", () -> rows(cars, R.id.lv).getCount() == 1);
        View row = rows(cars, R.id.lv).getView(0, null, (ListView) cars.findViewById(R.id.lv));
        assertEquals("2017款 1.6L 自动舒适型", ((TextView) row.findViewById(R.id.item_lv_mycar_carmode)).getText().toString());
        assertEquals("2017-05-01", ((TextView) row.findViewById(R.id.ruhu)).getText().toString());

        // The row's claim button only starts WeiQuanActivity, and the list stays open. The row's
        // delete button asks for confirmation before it removes the record.
        row.findViewById(R.id.item_lv_mycar_shenqingweiquan).performClick();
        nextStarted(cars, WeiQuanActivity.class);
        row.findViewById(R.id.iv_delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertEquals(0, rows(cars, R.id.lv).getCount());
        assertTrue(backend.store().table("myCar").isEmpty());
    }

    private void recordCars(int count) {
        for (int i = 0; i < count; i++) {
            // The plate suffix is 10 + i, which keeps plates distinct and the same length:
            // 京A10010, 京A10011, and so on up to 京A10020 for eleven records.
            call("myCarApp", "addMyCar", "{'userId':'" + id(TEL) + "','userName':'张三','licenseplate':'京A100" + (10 + i)
                    + "','chehang':'车行','ruhuDate':'2017-05-01','jqxEndDate':'2018-05-01','syxEndDate':'2018-06-01'}");
        }
    }

    @Test
    public void twoRecordsDeletedInARowAreBothRemoved() throws Exception {
        recordCars(2);
        MyCarActivity cars = start(MyCarActivity.class);
        ListView lv = (ListView) cars.findViewById(R.id.lv);
        waitUntil("my cars", () -> rows(cars, R.id.lv).getCount() == 2);
        // the second delete is confirmed before the first reply arrives; the replies come back in that order
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // With at most one running request, OkHttp queues the second delete behind the first, so
        // the replies return in confirmation order. The finally block restores 64 so that later
        // tests are not limited to one request.
        requests.setMaxRequests(1);
        try {
            AlertDialog[] confirm = new AlertDialog[2];
            // Both confirmation dialogs are opened and kept before either is confirmed, so the
            // second delete starts while the first is still pending.
            for (int i = 0; i < 2; i++) {
                rows(cars, R.id.lv).getView(i, null, lv).findViewById(R.id.iv_delete).performClick();
                confirm[i] = (AlertDialog) ShadowDialog.getLatestDialog();
            }
            for (AlertDialog dialog : confirm) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            waitUntil("both deleted", () -> rows(cars, R.id.lv).getCount() == 0);
            assertTrue(backend.store().table("myCar").isEmpty());
        } finally {
            requests.setMaxRequests(64);
        }
    }

    @Test
    public void loadMoreAfterAFailedOneBringsTheMissingPageThenStops() throws Exception {
        // Eleven records fill the first page of 10 and leave one record for the footer to load.
        recordCars(11);
        MyCarActivity cars = start(MyCarActivity.class);
        ListView lv = (ListView) cars.findViewById(R.id.lv);
        waitUntil("first page", () -> rows(cars, R.id.lv).getCount() == 10);
        // 查看更多, the list's footer
        View more = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        // Stopping the backend makes the first load-more fail with the network toast. The backend
        // is restarted and routed again before the retry.
        backend.stop();
        more.performClick();
        waitForToast("联网失败,请检查网络");
        backend.start(0);
        backend.useAsProxy();
        more.performClick();
        waitUntil("second page", () -> rows(cars, R.id.lv).getCount() == 11);
        // After the last record has loaded, the footer hides, so no further page is requested.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void recordRefusesMissingFieldsAndSamePlateTwice() throws Exception {
        GouBeiAnActivity record = start(GouBeiAnActivity.class);
        // An empty form is rejected by the name check first, before any other field is checked.
        click(record, R.id.tv_right);
        waitForToast("姓名不能为空");
        fillRecord(record, "京A12345");
        click(record, R.id.tv_right);
        waitForToast("备案成功");
        // Without chaUserOrderId, the record is stored with the default model text "未关联订单车型".
        assertEquals("未关联订单车型", backend.store().table("myCar").get(0).get("carName").getAsString());
        record = start(GouBeiAnActivity.class);
        // The same plate in lower case is refused as already recorded, so the plate comparison
        // ignores case, and the screen stays open.
        fillRecord(record, "京a12345");
        click(record, R.id.tv_right);
        waitForToast("该车辆已备案");
        assertFalse(record.isFinishing());
    }

    /** Answers the photo request that WeiQuanActivity started (gallery or camera), then its crop, as those apps do. */
    private static void takePhoto(WeiQuanActivity weiquan, int button, int source, File picture) throws Exception {
        // The upload button opens a chooser dialog, and source picks the gallery or camera entry
        // in it. The activity then asks for a result, which the test answers.
        click(weiquan, button);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        ShadowActivity screen = shadowOf(weiquan);
        ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
        Intent answer = new Intent();
        // Request code 3 is handled as the camera: the picture is written to the fixed temp path
        // under Constants.headpath instead of being returned as a Uri. Any other request gets the
        // gallery file as intent data.
        if (asked.requestCode == 3) {
            writePicture(Constants.headpath + "tmp.png", 0xFF3366CC);
        } else {
            answer.setData(Uri.fromFile(picture));
        }
        screen.receiveResult(asked.intent, Activity.RESULT_OK, answer);
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // Either source then starts a crop with request code 5. The test writes the cropped
        // picture to that crop's EXTRA_OUTPUT path and returns RESULT_OK with an empty Intent.
        assertEquals(5, crop.requestCode);
        writePicture(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 0xFF33AA66);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void writePicture(String path, int colour) throws Exception {
        // Writes a solid 1200×900 PNG in the given colour. Distinct colours keep the camera, crop
        // and gallery files apart.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Creates the parent directories first, because the temp and crop paths may not exist yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void entrustRightsProtectionWithUploadedPhotos() throws Exception {
        // Marks external storage as mounted so the photo and crop steps can use files on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File gallery = new File(app.getFilesDir(), "gallery.png");
        writePicture(gallery.getPath(), 0xFFCC6633);
        WeiQuanActivity weiquan = start(WeiQuanActivity.class);
        type(weiquan, R.id.et_name, "张三");
        type(weiquan, R.id.et_phone, TEL);
        type(weiquan, R.id.et_chejiahao, "lsvam4187c2184847");
        type(weiquan, R.id.et_mileage, "3.2");
        type(weiquan, R.id.et_deteil, "新车交付后发现发动机漏油,车行拒绝退换。");
        click(weiquan, R.id.ll_select_city);
        // Uses the shared CarsTest pickers. The first city and the chosen model indices produce
        // the "北京北京" city and the model name asserted on the stored claim.
        CarsTest.pickCity(weiquan, 0, 0);
        click(weiquan, R.id.car_model);
        CarsTest.pickModel(weiquan, 6, 0, 0);
        pickMonth(weiquan, R.id.ll_up_card_time, 2017, 4);
        click(weiquan, R.id.tv_commit);
        // Submitting before any upload is refused by the front photo check.
        waitForToast("请选择正面照");

        takePhoto(weiquan, R.id.tv_zhengmian_up, R.id.tv_select_gallery, gallery);
        // Each upload is awaited until its success view shows, so the next chooser dialog is not
        // confused with this one.
        waitUntil("front uploaded", () -> weiquan.findViewById(R.id.rl_chenggong).isShown());
        takePhoto(weiquan, R.id.tv_fangmian_up, R.id.tv_select_camera, gallery);
        waitUntil("back uploaded", () -> weiquan.findViewById(R.id.rl_fanmian_ok).isShown());
        takePhoto(weiquan, R.id.tv_hetong_up, R.id.tv_select_gallery, gallery);
        waitUntil("contract uploaded", () -> weiquan.findViewById(R.id.rl_hetong_ok).isShown());
        click(weiquan, R.id.tv_commit);
        waitForToast("提交成功,请等待审核");
        assertTrue(weiquan.isFinishing());

        JsonObject claim = backend.store().table("rightsInfo").get(0);
        // The VIN typed in lower case is stored upper case. The picked month 2017/4 is stored as
        // "2017-05".
        assertEquals("LSVAM4187C2184847", claim.get("vin").getAsString());
        assertEquals("北京北京", claim.get("city").getAsString());
        assertEquals("2017款 1.6L 自动舒适型", claim.get("type").getAsString());
        assertEquals("2017-05", claim.get("licenseTime").getAsString());
        for (String photo : new String[]{"idCardFront", "idCardBack", "buyingContract"}) {
            // Each photo field names a stored file, and that file must be non-empty.
            assertTrue(backend.store().file(claim.get(photo).getAsString()).length > 0);
        }
    }
}
