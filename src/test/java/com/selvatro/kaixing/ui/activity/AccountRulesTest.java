/*
 * Robolectric tests that drive the login, register, forgotten-password and change-password screens
 * through the App helpers and the stub server. They check which toast each refusal shows, and that
 * a refusal starts no screen and stores nothing. Each test reaches its screen from a fresh launch
 * by following the next started activity from the login screen. The `expect` helper clears the
 * toast shadow before every tap, so each assertion sees only that tap's toast. The countdown
 * checks advance the main looper's clock instead of sleeping, so they only work while the button's
 * timer runs on the main looper.
 */
package com.selvatro.kaixing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.SharedPrefsHelper;

import com.selvatro.kaixing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testing.App;

/** The rules the account jobs rest on: input checks and their messages, the server's refusals, the code countdown. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void loginNamesWhatIsMissingOrWrong() {
        // The stored digest is of "pass07", so the later "wrong7" attempt passes every input check
        // and is refused by the server's password comparison.
        App.server().createUser("13807000011", app.util.AppUtils.passwordDigest("pass07"), 1);
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        // Each tap with one more field filled moves to the next complaint in turn: phone, then
        // password, then the unticked agreement.
        App.click(login, R.id.login);
        App.toast("输入手机号");
        App.type(login, R.id.phone_edit, "13807000011");
        App.click(login, R.id.login);
        App.toast("输入密码");
        App.type(login, R.id.password_edit, "pass07");
        App.click(login, R.id.login);
        App.toast("请勾选用户保密协议");
        AccountJobsTest.logIn(login, "13807000011", "wrong7");
        App.toast("密码错误");
        // A refused login must start no activity and must leave the saved "isLogin" flag false.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedPrefsHelper.getInstance(login).getBoolean("isLogin"));
    }

    @Test
    public void registerChecksEachFieldInTurn() {
        RegisterActivity register = register();
        // Each `expect` fills nothing itself, so the toast names the first field that is still
        // empty, in the screen's top-to-bottom order.
        expect(register, R.id.btn_register, "输入手机号");
        App.type(register, R.id.et_register_phone, "13807000012");
        expect(register, R.id.btn_register, "输入验证码");
        App.type(register, R.id.et_register_code, "123456");
        expect(register, R.id.btn_register, "输入密码");
        App.type(register, R.id.et_register_password, "pass07");
        expect(register, R.id.btn_register, "输入姓名");
        App.type(register, R.id.et_register_userName, "李四");
        expect(register, R.id.btn_register, "选择机构类型");
        // Row 1 of the spinner shows the bank fields and hides the organisation name. Row 6,
        // picked later, hides the bank fields again, so the required fields depend on the type.
        orgType(register, 1);
        assertEquals(View.VISIBLE, register.bankLayout.getVisibility());
        assertEquals(View.GONE, register.orgNameInput.getVisibility());
        expect(register, R.id.btn_register, "选择银行");
        App.waitFor(() -> register.cityDbReady);
        App.click(register, R.id.tv_register_bankName);
        // The picker's "其他" answer opens a text dialog instead of being used directly, and the
        // name typed there becomes the bank text.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("bank", "其他"));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("某村镇银行");
        AccountJobsTest.press(input, DialogInterface.BUTTON_POSITIVE);
        assertEquals("某村镇银行", register.bankText.getText().toString());
        expect(register, R.id.btn_register, "输入分行");
        App.type(register, R.id.et_register_branch, "北京分行");
        expect(register, R.id.btn_register, "输入支行");
        // After switching to row 6 the branch complaint no longer applies and the organisation
        // name is asked for instead.
        orgType(register, 6);
        assertEquals(View.GONE, register.bankLayout.getVisibility());
        expect(register, R.id.btn_register, "输入机构名称");
        App.type(register, R.id.et_register_orgName, "某机构");
        expect(register, R.id.btn_register, "选择地区");
        App.click(register, R.id.tv_register_area);
        // Six areas are refused with a toast naming five as the limit. Exactly five are kept,
        // space-separated in areaText, which is why the split yields 5.
        AccountJobsTest.pickAreas(0, 1, 2, 3, 4, 5);
        App.toast("最多选择5个,请重新选择");
        App.click(register, R.id.tv_register_area);
        AccountJobsTest.pickAreas(0, 1, 2, 3, 4);
        assertEquals(5, register.areaText.getText().toString().trim().split(" ").length);
        expect(register, R.id.btn_register, "选择名片");
    }

    @Test
    public void theServerRefusesAWrongSmsCode() throws Exception {
        RegisterActivity register = register();
        App.type(register, R.id.et_register_phone, "13807000013");
        App.click(register, R.id.tv_register_sendCode);
        App.toast("验证码发送成功");
        // The code the stub server really sent, prefixed with "x", is certain to be wrong while
        // every other field is valid, so only the server's code check can refuse it.
        App.type(register, R.id.et_register_code, "x" + App.server().lastSmsCode("13807000013"));
        App.type(register, R.id.et_register_password, "pass07");
        App.type(register, R.id.et_register_userName, "王五");
        orgType(register, 2);
        App.type(register, R.id.et_register_orgName, "某证券");
        App.click(register, R.id.tv_register_area);
        AccountJobsTest.pickAreas(3);
        AccountJobsTest.pickImage(register, R.id.iv_register_cardImage);
        App.click(register, R.id.btn_register);
        App.toast("验证码错误或已过期");
        assertFalse(register.isFinishing());
        // The server has no user id for this phone afterwards, showing the registration was not
        // stored.
        assertNull(App.server().userIdOf("13807000013"));
    }

    @Test
    public void theRegisterCodeButtonCountsDownAndComesBack() {
        RegisterActivity register = register();
        // With no phone number, the send-code button only shows a toast and does not start
        // counting.
        expect(register, R.id.tv_register_sendCode, "输入手机号");
        App.type(register, R.id.et_register_phone, "13807000014");
        countsDownAndComesBack(register, register.sendCodeText, "%d秒后重新发送", "发送验证码");

        // Once the countdown is over, a three-digit number is refused by the local format check.
        // The button keeps its idle text and stays tappable.
        App.type(register, R.id.et_register_phone, "123");
        App.click(register, R.id.tv_register_sendCode);
        App.toast("手机号格式不正确");
        assertEquals("发送验证码", register.sendCodeText.getText().toString());
        assertTrue(register.sendCodeText.isClickable());
    }

    @Test
    public void theForgottenPasswordCodeButtonCountsDownAndComesBack() {
        ForgetPasswordActivity forget = forget();
        App.type(forget, R.id.et_forget_phone, "13807000015");
        countsDownAndComesBack(forget, forget.codeButton, "%d秒后重新获取", "获取验证码");

        App.type(forget, R.id.et_forget_phone, "123");
        App.click(forget, R.id.tv_forget_getCode);
        // Unlike the register screen, this screen reports a malformed phone as a failed send
        // rather than as a format error.
        App.toast("验证码发送失败");
        assertEquals("获取验证码", forget.codeButton.getText().toString());
        assertTrue(forget.codeButton.isClickable());
    }

    @Test
    public void resettingAPasswordNeedsEveryFieldAndTheRightCode() {
        App.server().createUser("13807000016", app.util.AppUtils.passwordDigest("old007"), 1);
        ForgetPasswordActivity forget = forget();
        expect(forget, R.id.btn_forget_submit, "输入手机号");
        App.type(forget, R.id.et_forget_phone, "13807000016");
        expect(forget, R.id.btn_forget_submit, "输入验证码");
        // This code passes the empty-field check but matches nothing the server sent, so the
        // refusal comes from the server.
        App.type(forget, R.id.et_forget_code, "000000x");
        expect(forget, R.id.btn_forget_submit, "输入新密码");
        App.type(forget, R.id.et_forget_password, "new007");
        App.click(forget, R.id.btn_forget_submit);
        App.toast("验证码错误或已过期");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void changingThePasswordNeedsBothFieldsAndTheRightOldOne() {
        MainActivity main = App.loggedIn("13807000017");
        AccountJobsTest.mine(main);
        App.click(main, R.id.change_password);
        ChangePasswordActivity change = App.next(main, ChangePasswordActivity.class);
        expect(change, R.id.btn_change_submit, "输入原密码");
        App.type(change, R.id.et_change_oldPassword, "wrong7");
        expect(change, R.id.btn_change_submit, "输入新密码");
        App.type(change, R.id.et_change_newPassword, "secret2");
        App.click(change, R.id.btn_change_submit);
        App.toast("原密码错误");
        assertFalse(change.isFinishing());
        // A wrong old password leaves the user logged in and the screen open.
        assertTrue(SharedPrefsHelper.getInstance(change).getBoolean("isLogin"));
    }

    private static RegisterActivity register() {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.register);
        return App.next(login, RegisterActivity.class);
    }

    private static ForgetPasswordActivity forget() {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.forget_password);
        return App.next(login, ForgetPasswordActivity.class);
    }

    /** Picks the org type at this row of the spinner (row 0 is its hint). */
    private static void orgType(RegisterActivity register, int row) {
        ((Spinner) register.findViewById(R.id.spinner_register_orgType)).setSelection(row);
        App.waitFor(() -> true);
    }

    private static void expect(Activity activity, int id, String toast) {
        // Without this reset, a toast left over from an earlier step could satisfy the assertion.
        ShadowToast.reset();
        App.click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the code button: it counts the seconds down, refuses taps, and after a minute reads as before. */
    private static void countsDownAndComesBack(Activity activity, TextView button, String format, String idle) {
        button.performClick();
        App.toast("验证码发送成功");
        // Traced: right after the tap the text shows 60. One second of looper time gives 59, and
        // 59 more seconds (60 in all) bring back the idle text and clickability.
        assertEquals(String.format(format, 60), button.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(String.format(format, 59), button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(idle, button.getText().toString());
        assertTrue(button.isClickable());
    }
}
