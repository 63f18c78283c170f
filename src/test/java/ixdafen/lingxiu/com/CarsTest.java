/*
 * Exercises the picker screens and the car screens by driving them as a user would and passing
 * their results back to the calling activity. tapRow, pickCity and pickModel are the shared steps.
 * Each waits for a list to fill, clicks a row and checks the result code the picker set (7 for
 * city, 6 for model, and 8 for the time picker in the garage test). It then hands the picker's
 * result intent to the caller with receiveResult. A picker is started from the intent its caller
 * just sent, so the click that opens it has to come first.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;

import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.AddCarActivity;
import ixdafen.lingxiu.com.view.activity.CarModelDetilActivity;
import ixdafen.lingxiu.com.view.activity.LimitIngoingActivity;
import ixdafen.lingxiu.com.view.activity.MyGarageActivity;
import ixdafen.lingxiu.com.view.activity.QueryBreakRegulationsActivity;
import ixdafen.lingxiu.com.view.activity.SelectCarModelActivity;
import ixdafen.lingxiu.com.view.activity.SelectCityActivity;
import ixdafen.lingxiu.com.view.activity.SelectTimeActivity;
import ixdafen.lingxiu.com.view.activity.SelectWeiZhangCityActivity;
import ixdafen.lingxiu.com.view.activity.WeiQuanActivity;
import ixdafen.lingxiu.com.view.activity.WeiZhangDetilActivity;
import ixdafen.lingxiu.com.view.fragment.FragmentQureyStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers, traffic violations, the garage and relocation limits. */
public class CarsTest extends AppTest {

    /**
     * Waits until the adapter has more than position rows and the list is shown, then clicks a
     * view freshly made by the adapter for that row rather than one taken from the laid-out list.
     */
    static void tapRow(Activity screen, int listId, int position) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        waitUntil("row " + position, () -> list.getAdapter().getCount() > position && list.isShown());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Picks a province and a city in SelectCityActivity (started by caller) and hands the result back. */
    static void pickCity(Activity caller, int province, int city) throws Exception {
        // nextStarted takes the intent the caller just sent, so the click that opens the picker
        // must already have happened.
        Intent started = nextStarted(caller, SelectCityActivity.class);
        SelectCityActivity picker = start(SelectCityActivity.class, started);
        tapRow(picker, R.id.lv_year, province);
        tapRow(picker, R.id.lv_month, city);
        // The picker's own code 7 is checked and then passed on unchanged, so the caller sees what
        // the picker set.
        assertEquals(7, shadowOf(picker).getResultCode());
        shadowOf(caller).receiveResult(started, 7, shadowOf(picker).getResultIntent());
    }

    /** Picks brand row, series and model in SelectCarModelActivity (started by caller) and hands the result back. */
    static void pickModel(Activity caller, int brandRow, int series, int model) throws Exception {
        Intent started = nextStarted(caller, SelectCarModelActivity.class);
        SelectCarModelActivity picker = start(SelectCarModelActivity.class, started);
        tapRow(picker, R.id.listView_express, brandRow);
        tapRow(picker, R.id.lv_model, series);
        tapRow(picker, R.id.lv_kuanshi, model);
        // Code 6 is the model picker's own result code, checked before it is passed to the caller.
        assertEquals(6, shadowOf(picker).getResultCode());
        shadowOf(caller).receiveResult(started, 6, shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickCityAndCarModelForTheCaller() throws Exception {
        WeiQuanActivity weiquan = start(WeiQuanActivity.class);
        click(weiquan, R.id.ll_select_city);
        // Province row 2 and its city row 1 give 广东深圳.
        pickCity(weiquan, 2, 1);
        assertEquals("广东深圳", text(weiquan, R.id.tv_city));

        click(weiquan, R.id.car_model);
        Intent started = nextStarted(weiquan, SelectCarModelActivity.class);
        SelectCarModelActivity picker = start(SelectCarModelActivity.class, started);
        ListView brands = (ListView) picker.findViewById(R.id.listView_express);
        // A 奥迪 | B 宝马 本田 | D 大众 | F 丰田 | J 吉利: letter headers at rows 0, 2, 5, 7, 9
        waitUntil("brands", () -> brands.getAdapter().getCount() == 11);
        View letters = picker.findViewById(R.id.letterView);
        // The letter strip is split into 26 equal bands, and 3.5 bands down is the middle of the
        // fourth band, D. For example, a 260-pixel strip gives d = 35, inside the band from 30 to
        // 40.
        float d = letters.getHeight() * 3.5f / 26;
        // A single ACTION_DOWN at x 1, y d moves the brand list to the D header, row 5.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, d, 0));
        assertEquals(5, brands.getSelectedItemPosition());
        // Row 6 is the brand under D; tapping it saves the brand under "brand" in preferences.
        tapRow(picker, R.id.listView_express, 6);
        assertEquals("大众", SpUtils.getString(app, "brand"));
        tapRow(picker, R.id.lv_model, 2);
        tapRow(picker, R.id.lv_kuanshi, 0);
        assertEquals(6, shadowOf(picker).getResultCode());
        CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean model = (CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean)
                shadowOf(picker).getResultIntent().getSerializableExtra("chexing");
        assertEquals("40301", model.getId());
        assertEquals("22.99", model.getPrice());
        // Handing the picker's intent back fills the caller's model text with the chosen model's
        // name.
        shadowOf(weiquan).receiveResult(started, 6, shadowOf(picker).getResultIntent());
        assertEquals("2017款 330TSI DSG 尊荣版", text(weiquan, R.id.tv_car_model));
    }

    /**
     * Chooses a province row and its first city, then hands the picker's result intent back with
     * RESULT_OK.
     */
    private static void pickViolationCity(QueryBreakRegulationsActivity query, int province) throws Exception {
        click(query, R.id.ll_city);
        Intent started = nextStarted(query, SelectWeiZhangCityActivity.class);
        SelectWeiZhangCityActivity picker = start(SelectWeiZhangCityActivity.class, started);
        tapRow(picker, R.id.lv_year, province);
        tapRow(picker, R.id.lv_month, 0);
        shadowOf(query).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * Starts the query screen and types the plate, VIN and engine number; the city is left for the
     * caller to pick.
     */
    private static QueryBreakRegulationsActivity violationQuery(String plate, String vin, String engine) throws Exception {
        QueryBreakRegulationsActivity query = start(QueryBreakRegulationsActivity.class);
        type(query, R.id.et_number, plate);
        type(query, R.id.et_chejiahao, vin);
        type(query, R.id.et_fadongji, engine);
        return query;
    }

    @Test
    public void queryViolationsListsHandledAndUnhandled() throws Exception {
        // A lower-case plate passes the checks and gets the list.
        QueryBreakRegulationsActivity query = violationQuery("a12345", "LSVAM4187C2184847", "css123456");
        pickViolationCity(query, 0);
        assertEquals("北京", text(query, R.id.tv_city));
        click(query, R.id.tv_query);
        WeiZhangDetilActivity detail = start(WeiZhangDetilActivity.class, nextStarted(query, WeiZhangDetilActivity.class));
        ListView list = (ListView) detail.findViewById(R.id.lv_kuaixun);
        // The list adapter wraps the rows with headers or footers, so rows are read from the
        // wrapped adapter. Row 0 is unhandled with a 200 fine and 3 points, row 1 is handled.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        View first = rows.getView(0, null, list);
        assertEquals("未处理", ((TextView) first.findViewById(R.id.state)).getText().toString());
        assertEquals("200元", ((TextView) first.findViewById(R.id.fakuan)).getText().toString());
        assertEquals("3分", ((TextView) first.findViewById(R.id.koufen)).getText().toString());
        assertEquals("已处理", ((TextView) rows.getView(1, null, list).findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void violationQueryRefusesBadPlateVinAndMismatchedCar() throws Exception {
        // The refusals are checked in turn: a five-character plate, then the VIN, then a plate
        // that does not match the car, then a valid plate with no records. The city is picked only
        // after the plate refusal.
        QueryBreakRegulationsActivity query = violationQuery("A1234", "LSVAM4187C2184848", "CSS000000");
        click(query, R.id.tv_query);
        waitForToast("请输入正确的车牌号");
        type(query, R.id.et_number, "A12345");
        pickViolationCity(query, 0);
        click(query, R.id.tv_query);
        waitForToast("请输入正确的车架号");
        type(query, R.id.et_chejiahao, "LSVAM4187C2184847");
        click(query, R.id.tv_query);
        waitForToast("车辆信息与车牌号不符,请检查输入信息是否有误");
        type(query, R.id.et_number, "B54321");
        click(query, R.id.tv_query);
        waitForToast("无违章记录！");
        // None of these refusals starts the detail screen.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void garageAddsCarWithItsPickersAndShowsModel() throws Exception {
        MyGarageActivity garage = start(MyGarageActivity.class);
        // Three cars are listed before one is added.
        assertEquals(3, ((ListView) garage.findViewById(R.id.lv_garage)).getAdapter().getCount());
        click(garage, R.id.tv_right);
        AddCarActivity add = start(AddCarActivity.class, nextStarted(garage, AddCarActivity.class));
        assertEquals("新增车辆", text(add, R.id.tv_title));
        click(add, R.id.ll_time);
        Intent started = nextStarted(add, SelectTimeActivity.class);
        SelectTimeActivity time = start(SelectTimeActivity.class, started);
        // Year row 1 and month row 4 give last year and month 05; the expected text is computed
        // from the current year, so the assertion holds in any year.
        tapRow(time, R.id.lv_year, 1);
        tapRow(time, R.id.lv_month, 4);
        assertEquals(8, shadowOf(time).getResultCode());
        shadowOf(add).receiveResult(started, 8, shadowOf(time).getResultIntent());
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1) + "年05月", text(add, R.id.tv_time));
        click(add, R.id.ll_model);
        // Brand row 6, then its first series and first model.
        pickModel(add, 6, 0, 0);
        assertEquals("2017款 1.6L 自动舒适型", text(add, R.id.tv_model));
        click(add, R.id.ll_country);
        pickCity(add, 2, 1);
        assertEquals("广东深圳", text(add, R.id.tv_country));
        click(add, R.id.tv_save);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // A fresh model detail screen shows the series and sales name of the car just added.
        CarModelDetilActivity model = start(CarModelDetilActivity.class);
        assertEquals("速腾", text(model, R.id.tv_model));
        assertEquals("2017款 1.6L 自动舒适型", text(model, R.id.tv_xiaoshouming));
    }

    @Test
    public void relocationLimitsByCityAndByStandard() throws Exception {
        LimitIngoingActivity limit = start(LimitIngoingActivity.class);
        click(limit, R.id.ll_city);
        pickCity(limit, 2, 2);
        assertEquals("广东东莞", text(limit, R.id.tv_city));
        assertEquals("东莞迁入标准:国四及以上排放标准的车辆可迁入", text(limit, R.id.tv_result));

        ((ViewGroup) limit.findViewById(R.id.svpi)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View standard = null;
        // Keeps the view of the last FragmentQureyStandard found; it stays null if there is none.
        for (Fragment f : limit.getSupportFragmentManager().getFragments()) {
            standard = f instanceof FragmentQureyStandard ? f.getView() : standard;
        }
        ListView standards = (ListView) standard.findViewById(R.id.lv_standard);
        // performItemClick with a null view selects position 1, the second standard, by position
        // alone.
        standards.performItemClick(null, 1, 0);
        TextView result = (TextView) standard.findViewById(R.id.tv_result);
        waitUntil("cities", () -> result.getText().toString().equals("国四车辆可迁入:东莞、宁波、成都、绵阳"));
    }
}
