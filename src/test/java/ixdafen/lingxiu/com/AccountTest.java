package ixdafen.lingxiu.com;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;

import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.GuideActivity;
import ixdafen.lingxiu.com.view.activity.LoginActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void firstRunShowsServerGuideOnceThenLogin() throws Exception {
        GuideActivity guide = start(GuideActivity.class);
        android.widget.LinearLayout dots = (android.widget.LinearLayout) guide.findViewById(R.id.main_linear);
        waitUntil("guide pages", () -> dots.getChildCount() == 3);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((ImageView) dots.getChildAt(0)).isSelected());
        pager.setCurrentItem(2);
        assertTrue(guide.findViewById(R.id.button).isShown());
        click(guide, R.id.button);
        nextStarted(guide, LoginActivity.class);
        assertFalse(SpUtils.getBoolean(app, "isFirst"));

        GuideActivity again = start(GuideActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        MainActivity main = login(TEL, PWD);
        assertEquals("张三", SpUtils.getString(app, "name"));
        assertEquals("100.0元", SpUtils.getString(app, "balance"));
        assertEquals(TEL, SpUtils.getString(app, "username"));
        assertFalse(SpUtils.getString(app, "id").isEmpty());
        assertTrue(main.findViewById(R.id.rb_rg).isShown());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, TEL);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        waitForToast("密码错误");
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("", SpUtils.getString(app, "id"));
    }

    @Test
    public void savedAccountLogsInAutomaticallyAfterSplash() throws Exception {
        SpUtils.saveString(app, "username", TEL);
        SpUtils.saveString(app, "pwd", PWD);
        LoginActivity login = start(LoginActivity.class);
        Intent next = nextStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("张三", SpUtils.getString(app, "name"));
    }
}
