/*
 * Exercises the points screens: MyGPAHaHaActivity with a ViewPager of three list fragments (goods,
 * history, rules), exchanging goods, the older MyGPAActivity history, and the rules text page. tab
 * finds a fragment's list by fragment class, and row reads a text view from a laid-out list row.
 * Tests wait until each adapter reaches its expected count before reading rows, because the lists
 * fill from asynchronous replies. The last test holds all three list replies until the activity is
 * destroyed, so the replies land on a screen that is gone.
 */
package ixdafen.lingxiu.com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import backend.Pay;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.GPAInstructionsActivity;
import ixdafen.lingxiu.com.view.activity.MyGPAActivity;
import ixdafen.lingxiu.com.view.activity.MyGPAHaHaActivity;
import ixdafen.lingxiu.com.view.fragment.JiFenItem1;
import ixdafen.lingxiu.com.view.fragment.JiFenItem2;
import ixdafen.lingxiu.com.view.fragment.JiFenItem3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points: the points mall and exchange, the points history, the points rules. */
public class PointsTest extends AppTest {

    /**
     * Searches only the fragments attached right now for one of type cls and returns its view's lv
     * list. A page the ViewPager has not built yet is absent, which is why the pager is moved
     * before the history and rules tabs are looked up; the AssertionError names the missing
     * fragment.
     */
    private static ListView tab(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.lv);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static String row(ListView list, int position, int id) {
        // Lays out the adapter's rows as child views so getChildAt(position) finds one; without
        // this the list may have no children at all.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void pointsScreenShowsScoreGoodsHistoryAndRules() throws Exception {
        login(TEL, PWD);
        // Adds a +5 record for the user before the screen opens, so the history list shows it at
        // position 1.
        Pay.pointRecord(backend.store(), user(TEL), "签到", "0", 5);
        MyGPAHaHaActivity points = start(MyGPAHaHaActivity.class);
        waitUntil("score", () -> text(points, R.id.tv_jifen).equals("50"));
        ListView goods = tab(points, JiFenItem1.class);
        // Goods arrive asynchronously; reading a row before all five are in the adapter could
        // fail.
        waitUntil("goods", () -> goods.getAdapter().getCount() == 5);
        assertEquals("精洗车券", row(goods, 1, R.id.tv));
        assertEquals("30", row(goods, 1, R.id.tv_2));

        ViewPager pager = (ViewPager) points.findViewById(R.id.vp_order);
        // Selecting page 1 makes the pager build the history fragment, which tab can then find.
        pager.setCurrentItem(1);
        ListView history = tab(points, JiFenItem2.class);
        waitUntil("history", () -> history.getAdapter().getCount() == 3);
        assertEquals("+5", row(history, 1, R.id.tv_number));
        pager.setCurrentItem(2);
        ListView rules = tab(points, JiFenItem3.class);
        waitUntil("rules", () -> rules.getAdapter().getCount() == 7);
        assertEquals("签到赠送5积分", row(rules, 1, R.id.tv_jifen));

        click(points, R.id.tv_jifenshuoming);
        GPAInstructionsActivity about = start(GPAInstructionsActivity.class, nextStarted(points, GPAInstructionsActivity.class));
        waitUntil("rules text", () -> text(about, R.id.tv_jifen_title).equals("积分规则"));
        assertTrue(text(about, R.id.tv_content).startsWith("每日签到赠送5积分"));
    }

    @Test
    public void exchangingGoodsSpendsPoints() throws Exception {
        login(TEL, PWD);
        MyGPAHaHaActivity points = start(MyGPAHaHaActivity.class);
        ListView goods = tab(points, JiFenItem1.class);
        waitUntil("goods", () -> goods.getAdapter().getCount() == 5);
        shadowOf(goods).populateItems();
        // The item in row 3 is refused with the insufficient-points toast; row 1, which costs 30
        // as the first test shows, then succeeds.
        goods.getChildAt(3).findViewById(R.id.tv_duihuan).performClick();
        waitForToast("积分不足");
        goods.getChildAt(1).findViewById(R.id.tv_duihuan).performClick();
        waitForToast("兑换成功");
        waitUntil("closed", points::isFinishing);
        // 50 points minus the 30 of row 1 leaves 20, stored as a number on the user and locally as
        // the text shown on screen.
        assertEquals(20, user(TEL).get("score").getAsInt());
        assertEquals("20积分", SpUtils.getString(app, "score"));
        assertEquals("精洗车券", backend.store().table("exchange").get(0).get("name").getAsString());

        MyGPAActivity older = start(MyGPAActivity.class);
        waitUntil("score", () -> text(older, R.id.tv_jifen).equals("20"));
        ListView history = (ListView) older.findViewById(R.id.lv_jilu);
        // The older history screen lists the exchange first, as a -30 entry titled with the item
        // name.
        assertEquals("-30", row(history, 0, R.id.tv_number));
        assertEquals("兑换精洗车券", row(history, 0, R.id.tv_title));
    }

    @Test
    public void leavingWhileTheListsLoadDoesNotCrash() throws Exception {
        // One latch gates all three held replies; it is released only after the activity is
        // destroyed.
        CountDownLatch left = new CountDownLatch(1);
        // Each pair names a backend module and method whose reply holdUntil ties to the latch.
        String[][] lists = {{"pointGoodsApp", "getPointGoodsPageList"}, {"pointApp", "getMyPointDetail"},
                {"pointGoodsApp", "getPointExplaination"}};
        for (String[] list : lists) {
            holdUntil(left, list[0], list[1]);
        }
        ActivityController<MyGPAHaHaActivity> points = Robolectric.buildActivity(MyGPAHaHaActivity.class).setup();
        ((ViewPager) points.get().findViewById(R.id.vp_order)).setCurrentItem(1);
        waitUntil("the three lists", () -> points.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null).count() == 3);
        // Tears the activity down while every reply is still held; releasing the latch afterwards
        // delivers them to destroyed fragments, and waitForReplies lets them all arrive so a crash
        // would surface inside this test.
        points.pause().stop().destroy();
        left.countDown();
        waitForReplies();
    }
}
