/*
 * Drives the SMS-code screens through Robolectric against the test backend: registration started
 * from the login screen, refused registrations, forgotten-password reset, password change from
 * settings, and changing the bound phone number. Each test starts an activity, fills fields with
 * type, taps with click, and follows the intent the screen fires by starting the next activity
 * with it. Codes are read with smsCode after getCode has asked for one. Outcomes are checked on
 * screen (toasts, finishing, result intents) and also in the backend store and in values read
 * through SpUtils.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.FindPwdActivity;
import ixdafen.lingxiu.com.view.activity.FogetPwdActivity;
import ixdafen.lingxiu.com.view.activity.LoginActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.ModifyPwdActivity;
import ixdafen.lingxiu.com.view.activity.ModifyTelActivity;
import ixdafen.lingxiu.com.view.activity.MoreSettingsActivity;
import ixdafen.lingxiu.com.view.activity.RegistActivity;
import ixdafen.lingxiu.com.view.activity.RegistProtocolActivity;
import ixdafen.lingxiu.com.view.activity.SetNewPwdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, recover and change the password, change the phone number: the SMS-code screens. */
public class PasswordTest extends AppTest {

    /**
     * A number other than the logged-in TEL, used where a fresh number is registered or bound; the
     * refused-registration test checks that no user with it was stored.
     */
    private static final String NEW_TEL = "13700000001";

    /**
     * Types tel into the given phone field, taps the get-code button and waits for the sent-code
     * toast. The phone change calls this twice on one screen and waits for the same toast text
     * both times.
     */
    private void getCode(Activity screen, int phoneId, String tel) throws Exception {
        type(screen, phoneId, tel);
        // Clears recorded toasts first, so a sent-code toast left from an earlier step cannot
        // satisfy the wait.
        org.robolectric.shadows.ShadowToast.reset();
        click(screen, R.id.tv_getcode);
        waitForToast("验证码已发送");
    }

    @Test
    public void registerHandsPhoneAndPasswordBackToLoginWhichLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_regist);
        // The request intent is kept so the register screen's result can later be delivered to
        // login against this same request.
        Intent toRegist = nextStarted(login, RegistActivity.class);
        RegistActivity regist = start(RegistActivity.class, toRegist);

        click(regist, R.id.tv_xieyi);
        RegistProtocolActivity protocol = start(RegistProtocolActivity.class, nextStarted(regist, RegistProtocolActivity.class));
        // Only the path suffix of the agreement page is compared, so the host part of the loaded
        // URL is free.
        assertTrue(shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/inviteRegister/editInarticleH5.do"));

        getCode(regist, R.id.et_phone, NEW_TEL);
        type(regist, R.id.et_code, smsCode(NEW_TEL));
        type(regist, R.id.et_pwd, "abc123");
        type(regist, R.id.et_pwd_agin, "abc123");
        type(regist, R.id.et_invite_code, "888888");
        click(regist, R.id.iv_check_xieyi);
        click(regist, R.id.tv_regist);
        // The reply arrives asynchronously, so the test waits for the register screen to finish
        // rather than checking at once.
        waitUntil("registered", regist::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        // The invite code typed above is stored on the new user under fkCode.
        assertEquals("888888", user(NEW_TEL).get("fkCode").getAsString());

        // The result is handed to login by hand with the register screen's own result intent;
        // login then opens MainActivity and saves the number under tel.
        shadowOf(login).receiveResult(toRegist, Activity.RESULT_OK, shadowOf(regist).getResultIntent());
        nextStarted(login, MainActivity.class);
        assertEquals(NEW_TEL, SpUtils.getString(app, "tel"));
    }

    @Test
    public void registerRefusesWrongCodeAndUnknownInviteCode() throws Exception {
        RegistActivity regist = start(RegistActivity.class);
        getCode(regist, R.id.et_phone, NEW_TEL);
        // Picks a code that cannot match the sent one: 111111 if the real code happens to be
        // 000000, otherwise 000000.
        type(regist, R.id.et_code, "000000".equals(smsCode(NEW_TEL)) ? "111111" : "000000");
        type(regist, R.id.et_pwd, "abc123");
        type(regist, R.id.et_pwd_agin, "abc123");
        click(regist, R.id.iv_check_xieyi);
        click(regist, R.id.tv_regist);
        waitForToast("验证码错误");

        // With the correct code now entered, the only reason left to refuse is the invite code
        // 123.
        type(regist, R.id.et_code, smsCode(NEW_TEL));
        type(regist, R.id.et_invite_code, "123");
        click(regist, R.id.tv_regist);
        waitForToast("邀请码不存在");
        assertFalse(regist.isFinishing());
        // Neither refused attempt may have created a user row for NEW_TEL.
        assertTrue(backend.store().where("user", u -> u.get("tel").getAsString().equals(NEW_TEL)).isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndLogsIn() throws Exception {
        FogetPwdActivity foget = start(FogetPwdActivity.class);
        getCode(foget, R.id.et_1, TEL);
        // A one-character code cannot match the sent code, so the screen refuses it and stays
        // open.
        type(foget, R.id.et_2, "x");
        click(foget, R.id.tv_next);
        waitForToast("验证码错误，请重新输入");
        type(foget, R.id.et_2, smsCode(TEL));
        click(foget, R.id.tv_next);
        FindPwdActivity find = start(FindPwdActivity.class, nextStarted(foget, FindPwdActivity.class));
        // Tapping next with both password fields empty gives the new-password prompt and no
        // request.
        click(find, R.id.tv_next);
        waitForToast("请输入新密码");
        type(find, R.id.et_1, "newpass");
        type(find, R.id.et_2, "newpass");
        click(find, R.id.tv_next);
        nextStarted(find, MainActivity.class);
        // The new password is written to the user record and also saved locally under pwd.
        assertEquals("newpass", user(TEL).get("passWord").getAsString());
        assertEquals("newpass", SpUtils.getString(app, "pwd"));
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        login(TEL, PWD);
        MoreSettingsActivity settings = start(MoreSettingsActivity.class);
        click(settings, R.id.modify_pwd);
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, nextStarted(settings, ModifyPwdActivity.class));
        // The screen fills in the logged-in number itself, so getCode is not used here and the
        // code is requested straight away.
        assertEquals(TEL, text(modify, R.id.et_1));
        click(modify, R.id.tv_getcode);
        waitForToast("验证码已发送");
        type(modify, R.id.et_2, smsCode(TEL));
        click(modify, R.id.tv_next);
        SetNewPwdActivity set = start(SetNewPwdActivity.class, nextStarted(modify, SetNewPwdActivity.class));
        type(set, R.id.et_1, "second");
        type(set, R.id.et_2, "second");
        click(set, R.id.tv_next);
        nextStarted(set, MainActivity.class);
        assertEquals("second", user(TEL).get("passWord").getAsString());
    }

    @Test
    public void changePhoneNumberVerifiesOldThenNewNumber() throws Exception {
        ModifyTelActivity modify = start(ModifyTelActivity.class);
        getCode(modify, R.id.et_1, TEL);
        type(modify, R.id.et_2, smsCode(TEL));
        click(modify, R.id.tv_next);
        // Once the old number checks out, the same screen switches to binding the new number
        // instead of opening another activity; the prompt text shows which step is active.
        assertEquals("绑定新手机号", text(modify, R.id.tv_tishi));

        // The same two fields are reused for the new number.
        getCode(modify, R.id.et_1, NEW_TEL);
        type(modify, R.id.et_2, "bad");
        click(modify, R.id.tv_next);
        waitForToast("验证码不正确");
        type(modify, R.id.et_2, smsCode(NEW_TEL));
        click(modify, R.id.tv_next);
        assertTrue(modify.isFinishing());
        // The new number comes back as the tel extra of the result; ProfileTest hands such a
        // result to UserCenterActivity.
        assertEquals(NEW_TEL, shadowOf(modify).getResultIntent().getStringExtra("tel"));
    }
}
