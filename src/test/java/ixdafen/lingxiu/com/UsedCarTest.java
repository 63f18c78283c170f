/*
 * Tests the used-car, favourites, search, sell-car, outlet and news screens, checking each against
 * the backend store's tables. The static helpers read list content from the adapter instead of
 * laid-out rows, unwrapping the HeaderViewListAdapter that a list gets once headers or footers are
 * added. Because of that, row(list, 0, …) reads the first data row, while performItemClick in
 * these tests uses position 1 for that same row, one past the header. carId looks up a car's id by
 * name in the oldCar table, so the asserts do not depend on generated ids. Most tests log in
 * first; the refused sell-car lead and the late outlet reply run logged out.
 */
package ixdafen.lingxiu.com;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Semaphore;

import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.KuanXunDetailActivity;
import ixdafen.lingxiu.com.view.activity.MyCollectActivity;
import ixdafen.lingxiu.com.view.activity.NetWorkActivity;
import ixdafen.lingxiu.com.view.activity.PlatformFlashActivity;
import ixdafen.lingxiu.com.view.activity.SearchActivity;
import ixdafen.lingxiu.com.view.activity.SellCarActivity;
import ixdafen.lingxiu.com.view.activity.ServiceNetworkActivity;
import ixdafen.lingxiu.com.view.activity.UsedCarActivity;
import ixdafen.lingxiu.com.view.activity.UsedCarDetilActivity;
import ixdafen.lingxiu.com.widgets.LazyViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Used cars, favourites, search, selling a car, service outlets, news flash. */
public class UsedCarTest extends AppTest {

    /** The list's own adapter (without the pull header and footer). */
    static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A plain adapter is returned as is, and so is null before the list has any adapter, which
        // rows turns into 0.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int rows(ListView list) {
        return adapter(list) == null ? 0 : adapter(list).getCount();
    }

    /** The text of view id in row i, as the list draws it. */
    static String row(ListView list, int i, int id) {
        // getView with a null convertView inflates and binds a fresh row, so the text comes from
        // the adapter's binding and no layout pass is needed.
        return ((TextView) adapter(list).getView(i, null, list).findViewById(id)).getText().toString();
    }

    private String carId(String name) {
        // get(0) throws if no car has that name, failing the test at the lookup.
        return backend.store().where("oldCar", c -> c.get("name").getAsString().equals(name)).get(0).get("id").getAsString();
    }

    @Test
    public void usedCarsOfTheCityOpenTheirDetail() throws Exception {
        login(TEL, PWD);
        UsedCarActivity cars = start(UsedCarActivity.class);
        ListView list = (ListView) cars.findViewById(R.id.lv_ershouche);
        // Three cars of the user's city are listed; row 0 is the one checked below.
        waitUntil("car list", () -> rows(list) == 3);
        assertEquals("大众 朗逸", row(list, 0, R.id.tv_brand));
        // The list price is formatted with two decimals, while the detail screen below shows its
        // own price text, "7.2万元".
        assertEquals("6.80万元", row(list, 0, R.id.tv_parice));
        // Position 1 is row 0 once the header is counted, so this opens the car just checked.
        list.performItemClick(null, 1, 0);
        Intent next = nextStarted(cars, UsedCarDetilActivity.class);
        assertEquals(carId("大众 朗逸"), next.getStringExtra("carId"));

        UsedCarDetilActivity detail = start(UsedCarDetilActivity.class, next);
        waitUntil("detail", () -> text(detail, R.id.tv_brand).equals("大众 朗逸"));
        assertEquals("7.2万元", text(detail, R.id.tv_parice));
        // trim because the date text carries surrounding whitespace.
        assertEquals("2015-06-18", text(detail, R.id.tv_up_card_time).trim());
        assertEquals("62000公里", text(detail, R.id.tv_xingshilicheng));
        assertEquals(2, rows((ListView) detail.findViewById(R.id.lv_tuijian)));
        SliderLayout slider = (SliderLayout) detail.findViewById(R.id.slider);
        // The first slide's URL is built from the car's upload path.
        assertEquals("http://www.usedcars.example/upload/oldcar/1-1.jpg", slider.getCurrentSlider().getUrl());

        // The favourite toggle is checked both ways: the label flips and the collection table
        // gains a row and then loses it.
        click(detail, R.id.tv_shoucang);
        waitForToast("收藏成功");
        assertEquals("取消收藏", text(detail, R.id.tv_shoucang));
        assertEquals(1, backend.store().table("collection").size());
        click(detail, R.id.tv_shoucang);
        waitForToast("已取消收藏");
        assertEquals("收藏", text(detail, R.id.tv_shoucang));
        assertTrue(backend.store().table("collection").isEmpty());

        click(detail, R.id.tv_dianzan);
        waitForToast("点赞成功");
        // The first like raises the count shown to 4. The second tap is refused and the count
        // stays at 4.
        assertEquals("4人点赞", text(detail, R.id.tv_dianzan));
        click(detail, R.id.tv_dianzan);
        waitForToast("您已经点过赞了");
        assertEquals("4人点赞", text(detail, R.id.tv_dianzan));

        click(detail, R.id.ll_lianximaijia);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Contact-seller dials the seller's phone instead of the hotline.
        assertEquals("tel:13700000001", dial.getDataString());
    }

    @Test
    public void favouritesAreListedAndDeleted() throws Exception {
        login(TEL, PWD);
        // Two favourites are written straight into the store, in this order; the list shows the
        // later one, 丰田 卡罗拉, as row 0.
        for (String name : new String[]{"本田 CR-V", "丰田 卡罗拉"}) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", user(TEL).get("id").getAsString());
            row.addProperty("carId", carId(name));
            backend.store().add("collection", row);
        }
        MyCollectActivity mine = start(MyCollectActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_shoucang);
        waitUntil("favourites", () -> rows(list) == 2);
        assertEquals("丰田 卡罗拉", row(list, 0, R.id.tv_brand));
        // The detil field of a favourite row shows the car's mileage.
        assertEquals("41000公里", row(list, 0, R.id.detil));
        list.performItemClick(null, 1, 0);
        assertEquals(carId("丰田 卡罗拉"), nextStarted(mine, UsedCarDetilActivity.class).getStringExtra("carId"));

        // iv_right switches the list into edit mode and reveals the delete button.
        click(mine, R.id.iv_right);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        // The check box is clicked on a freshly inflated row 0, so the tick must be kept by the
        // adapter rather than by the on-screen view.
        adapter(list).getView(0, null, list).findViewById(R.id.iv_check).performClick();
        click(mine, R.id.tv_delete);
        waitForToast("删除成功");
        // After the delete reply the list reloads and keeps the car that was not ticked.
        waitUntil("reloaded", () -> rows(list) == 1);
        assertEquals("本田 CR-V", row(list, 0, R.id.tv_brand));
        List<JsonObject> left = backend.store().table("collection");
        assertEquals(1, left.size());
        assertEquals(carId("本田 CR-V"), left.get(0).get("carId").getAsString());
    }

    @Test
    public void searchFindsUsedCarsAndOutlets() throws Exception {
        login(TEL, PWD);
        SearchActivity search = start(SearchActivity.class);
        LazyViewPager pager = (LazyViewPager) search.findViewById(R.id.vp_search);
        // The pager's first two children are the car list and the outlet list, in that order.
        ListView cars = (ListView) pager.getChildAt(0);
        ListView outlets = (ListView) pager.getChildAt(1);
        // the first load asks for the cars, then the outlets; a search typed before both came would cross them
        waitUntil("first load", () -> rows(cars) == 3 && rows(outlets) == 2);
        click(search, R.id.tv_search);
        // An empty search is refused locally with a toast.
        waitForToast("请输入要搜索的内容");

        type(search, R.id.et_search, "SUV");
        click(search, R.id.tv_search);
        waitUntil("cars found", () -> rows(cars) == 1);
        assertEquals("本田 CR-V", row(cars, 0, R.id.tv_brand));
        // loading more keeps the search: page 2 of the same search adds nothing
        TextView more = (TextView) cars.getAdapter().getView(cars.getAdapter().getCount() - 1, null, cars);
        more.performClick();
        // The footer's label returns to its idle text once page 2 has loaded; that page is empty,
        // so the rows stay at 1.
        waitUntil("page 2", () -> more.getText().toString().equals("查看更多"));
        assertEquals(1, rows(cars));
        cars.performItemClick(null, 1, 0);
        assertEquals(carId("本田 CR-V"), nextStarted(search, UsedCarDetilActivity.class).getStringExtra("carId"));

        pager.setCurrentItem(1);
        // Idling lets the page switch settle before the outlet list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(outlets));
        type(search, R.id.et_search, "海淀");
        click(search, R.id.tv_search);
        // The same search box filters the outlet list when the outlet page is current.
        waitUntil("outlets found", () -> rows(outlets) == 1);
        assertEquals("北京市海淀区中关村大街27号", row(outlets, 0, R.id.tv_location));
        outlets.performItemClick(null, 1, 0);
        String id = backend.store().where("netWork", n -> n.get("name").getAsString().equals("海淀检测站")).get(0).get("id").getAsString();
        // An outlet row opens NetWorkActivity with the outlet's id as the "id" extra.
        assertEquals(id, nextStarted(search, NetWorkActivity.class).getStringExtra("id"));
    }

    @Test
    public void sellCarRefusesWrongFieldsAndSendsTheLead() throws Exception {
        login(TEL, PWD);
        SellCarActivity sell = start(SellCarActivity.class);
        // The empty form is refused at the first field, the car model.
        click(sell, R.id.tv);
        waitForToast("请输入车辆型号");
        type(sell, R.id.et_chexing, "大众 朗逸 2015款");
        type(sell, R.id.et_city, "北京");
        type(sell, R.id.et_maijianame, "张三");
        // A seven-digit phone number fails the phone check even though every other field is
        // filled.
        type(sell, R.id.et_maijiaphone, "1380000");
        click(sell, R.id.tv);
        waitForToast("请输入正确手机号");
        type(sell, R.id.et_maijiaphone, "13812345678");
        click(sell, R.id.tv);
        waitForToast("提交成功");
        // After success the form is cleared.
        assertEquals("", text(sell, R.id.et_chexing));
        JsonObject lead = backend.store().table("sellCar").get(0);
        assertEquals("大众 朗逸 2015款", lead.get("carType").getAsString());
        assertEquals("13812345678", lead.get("tel").getAsString());
        // The stored lead carries the logged-in user's id.
        assertEquals(user(TEL).get("id").getAsString(), lead.get("userId").getAsString());
    }

    @Test
    public void sellCarKeepsTheFormWhenTheLeadIsRefused() throws Exception {
        // not logged in: the server refuses the lead
        SellCarActivity sell = start(SellCarActivity.class);
        type(sell, R.id.et_chexing, "大众 朗逸 2015款");
        type(sell, R.id.et_city, "北京");
        type(sell, R.id.et_maijianame, "张三");
        type(sell, R.id.et_maijiaphone, "13812345678");
        click(sell, R.id.tv);
        // The server refuses the lead, so the fields stay as typed for a retry.
        waitForToast("提交失败,请重试");
        assertEquals("大众 朗逸 2015款", text(sell, R.id.et_chexing));
        assertEquals("13812345678", text(sell, R.id.et_maijiaphone));
    }

    @Test
    public void outletsOfTheCityAndTheirDetail() throws Exception {
        login(TEL, PWD);
        // The saved city is shown as the selected area and decides which outlets load.
        SpUtils.saveString(app, "city", "北京市");
        ServiceNetworkActivity outlets = start(ServiceNetworkActivity.class);
        assertEquals("北京市", text(outlets, R.id.tv_select_area));
        ListView list = (ListView) outlets.findViewById(R.id.lv_fuwuwangdian);
        waitUntil("outlets", () -> rows(list) == 2);
        assertEquals("朝阳服务中心", row(list, 0, R.id.tv_name));

        click(outlets, R.id.ll_select_city);
        ListView cities = (ListView) outlets.findViewById(R.id.listView_express);
        assertEquals(View.VISIBLE, outlets.findViewById(R.id.fl_select_city).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        View letters = outlets.findViewById(R.id.letterView);
        // The y position lies halfway down the second of 21 equal bands of the letter strip; for a
        // height of 420, a is 420 × 1.5 / 21 = 30, the middle of band 20–40.
        float a = letters.getHeight() * 1.5f / 21;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, a, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Touching that band scrolls the city list so that the first visible row carries tag "A".
        assertEquals("A", row(cities, cities.getFirstVisiblePosition(), R.id.tv_tag));
        // Position 2 picks 上海; the picker then closes and the outlets reload for that city.
        cities.performItemClick(null, 2, 0);
        assertEquals("上海", text(outlets, R.id.tv_select_area));
        assertEquals(View.GONE, outlets.findViewById(R.id.fl_select_city).getVisibility());
        waitUntil("reloaded", () -> rows(list) == 1);
        assertEquals("浦东服务中心", row(list, 0, R.id.tv_name));

        list.performItemClick(null, 1, 0);
        // The outlet detail is started with the intent the list produced.
        NetWorkActivity detail = start(NetWorkActivity.class, nextStarted(outlets, NetWorkActivity.class));
        waitUntil("outlet", () -> text(detail, R.id.tv_location).equals("上海市浦东新区张杨路500号"));
        assertEquals("陈经理", text(detail, R.id.tv_name));
        click(detail, R.id.tv_phone);
        assertEquals("tel:02158300003", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void outletDetailLeftBeforeItsReplyStaysClosed() throws Exception {
        JsonObject outlet = backend.store().table("netWork").get(0);
        Semaphore reply = new Semaphore(0);
        // the outlet's details come back only after the user has left the screen
        backend.on("netWorkApp", "getNetWorkDetail", r -> {
            reply.acquireUninterruptibly();
            return outlet;
        });
        ActivityController<NetWorkActivity> detail = Robolectric.buildActivity(NetWorkActivity.class,
                new Intent(app, NetWorkActivity.class).putExtra("id", s(outlet, "id"))).setup();
        click(detail.get(), R.id.iv_back);
        // The screen is destroyed before the reply is allowed through.
        detail.pause().stop().destroy();
        reply.release();
        // waitForReplies lets the held reply reach the app.
        waitForReplies();
        // The empty name shows that a reply arriving after destroy is not bound to the views.
        assertEquals("", text(detail.get(), R.id.tv_name));
    }

    @Test
    public void newsFlashListAndArticle() throws Exception {
        // Nine flash items are added to the store's existing ones, enough for a second page.
        for (int i = 1; i <= 9; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", "快讯" + i);
            backend.store().add("newsFlash", item);
        }
        PlatformFlashActivity news = start(PlatformFlashActivity.class);
        ListView list = (ListView) news.findViewById(R.id.lv_kuaixun);
        // The first page shows 10 rows; row 9 is checked, then the footer loads 2 more for 12 in
        // all.
        waitUntil("news", () -> rows(list) == 10);
        assertEquals("平台上线保险理赔记录查询", row(list, 9, R.id.kx_item_title));
        // 查看更多, the list's footer
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitUntil("page 2", () -> rows(list) == 12);
        list.performItemClick(null, 11, 0);
        KuanXunDetailActivity article = start(KuanXunDetailActivity.class, nextStarted(news, KuanXunDetailActivity.class));
        waitUntil("article", () -> text(article, R.id.kuaixun_detail_title).equals("二手车鉴定服务覆盖更多城市"));
        assertEquals("2019-05-08 14:00:00", text(article, R.id.kuaixun_detail_time));
        assertTrue(text(article, R.id.kuaixun_detail_content).startsWith("高级鉴定服务"));
    }
}
