/*
 * Walks the account screens end to end under Robolectric. Each test launches the app through App,
 * types into and taps real views, then checks toasts, started activities, stored preferences and
 * the requests App.server() recorded. The server also supplies what a user would receive, such as
 * the last SMS code for a phone, and lets tests create accounts up front. Asynchronous steps are
 * awaited with App.waitFor rather than fixed sleeps. The static helpers at the end are shared
 * steps, and some tests reuse one LoginActivity after a child screen finishes.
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
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.product.commit.MineFragment;
import app.product.commit.ProjectListFragment;
import app.util.ApiConstants;
import app.util.SharedPrefsHelper;

import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import testing.App;

/** Account jobs (issue 7): register, log in, guest, log out, forgotten and changed password, agreement, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void registerWithAnSmsCodeThenLogInWithTheNewAccount() throws Exception {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.register);
        RegisterActivity register = App.next(login, RegisterActivity.class);
        String phone = "13807000001";
        App.type(register, R.id.et_register_phone, phone);
        App.click(register, R.id.tv_register_sendCode);
        App.toast("验证码发送成功");
        // The code is read back from the server's record of the last SMS sent to this phone.
        App.type(register, R.id.et_register_code, App.server().lastSmsCode(phone));
        App.type(register, R.id.et_register_password, "pass07");
        App.type(register, R.id.et_register_userName, "张三");
        ((Spinner) register.findViewById(R.id.spinner_register_orgType)).setSelection(2);
        // The spinner's selection reaches the activity asynchronously, so the test waits until row
        // 2 has set orgType.
        App.waitFor(() -> "证券".equals(register.orgType));
        App.type(register, R.id.et_register_orgName, "某证券");
        App.click(register, R.id.tv_register_area);
        // Opens the area popup's choice: ticks its first two rows and confirms.
        pickAreas(0, 1);
        pickImage(register, R.id.iv_register_cardImage);
        pickImage(register, R.id.iv_register_badgeImage);
        App.click(register, R.id.btn_register);
        App.toast("注册成功,请登录");
        assertTrue(register.isFinishing());
        // picurl holds one comma-separated entry per picked image, two here.
        assertEquals(2, App.server().lastForm("/user/register").get("picurl").split(",").length);

        // Register has finished, so the original login screen is reused for the new account.
        logIn(login, phone, "pass07");
        App.next(login, MainActivity.class);
    }

    @Test
    public void logInStoresTheUserAndBindsThePushToken() {
        // The account is created with the digest the app itself computes, so logging in with the
        // plain password matches it.
        String phone = "13807000002", userId = App.server().createUser(phone, app.util.AppUtils.passwordDigest("pass07"), 1);
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        logIn(login, phone, "pass07");
        App.next(login, MainActivity.class);
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(login);
        assertTrue(prefs.getBoolean("isLogin"));
        UserBean bean = new Gson().fromJson(prefs.getString("userBean"), UserBean.class);
        assertEquals(userId, bean.getUserId());
        // The token stored with the user is also the one set as ApiConstants.userToken.
        assertEquals(bean.getUserToken(), ApiConstants.userToken);
        assertEquals("false", prefs.getString("userneibu"));
        // Binding the push token can finish after MainActivity starts, so it is awaited rather
        // than asserted at once.
        App.waitFor(() -> App.server().umTokens(userId).contains(ApiConstants.umToken));
    }

    @Test
    public void aGuestSeesTheHomeListAndIsAskedToLogInForDetails() {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.skip);
        MainActivity main = App.next(login, MainActivity.class);
        ProjectListFragment home = (ProjectListFragment) main.getSupportFragmentManager().findFragmentByTag("homeFragment");
        App.waitFor(() -> !home.projects.isEmpty());
        // Tapping the first project as a guest opens a login prompt instead of details; its
        // negative button leads to registration.
        home.projectRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("查看详情请先登录", shadowOf(dialog).getMessage());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        App.next(main, RegisterActivity.class);
    }

    @Test
    public void logOutFromMineUnbindsThePushTokenAndDropsTheUserToken() {
        String phone = "13807000004";
        MainActivity main = App.loggedIn(phone);
        String userId = App.server().userIdOf(phone);
        ProjectListFragment home = (ProjectListFragment) main.getSupportFragmentManager().findFragmentByTag("homeFragment");
        // Waits for the login-time work to settle (push token bound, first page of projects
        // loaded, refresh finished) so the logout does not overlap it.
        App.waitFor(() -> !App.server().umTokens(userId).isEmpty() && !home.projects.isEmpty() && !home.refreshLayout.isRefreshing());
        MineFragment mine = mine(main);
        // With a user logged in, this button logs out after the confirmation dialog.
        App.click(main, R.id.login_button);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        App.waitFor(() -> App.server().umTokens(userId).isEmpty());
        assertFalse(SharedPrefsHelper.getInstance(main).getBoolean("isLogin"));
        assertEquals("未登录", mine.nameView.getText().toString());
        assertEquals("立即登录", mine.loginButton.getText().toString());

        // Reloading page 0 after logout must send the project request without userToken or userId.
        home.loadProjects(0);
        App.waitFor(() -> !home.refreshLayout.isRefreshing());
        Map<String, String> request = App.server().lastForm("/project/list");
        assertNull(request.get("userToken"));
        assertNull(request.get("userId"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        String phone = "13807000005";
        App.server().createUser(phone, app.util.AppUtils.passwordDigest("old007"), 1);
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.forget_password);
        ForgetPasswordActivity forget = App.next(login, ForgetPasswordActivity.class);
        App.type(forget, R.id.et_forget_phone, phone);
        App.click(forget, R.id.tv_forget_getCode);
        App.toast("验证码发送成功");
        App.type(forget, R.id.et_forget_code, App.server().lastSmsCode(phone));
        App.type(forget, R.id.et_forget_password, "new007");
        App.click(forget, R.id.btn_forget_submit);
        App.toast("密码重置成功");
        assertTrue(forget.isFinishing());

        // The old password is now refused with an error toast, and only the new one reaches
        // MainActivity.
        logIn(login, phone, "old007");
        App.toast("密码错误");
        logIn(login, phone, "new007");
        App.next(login, MainActivity.class);
    }

    @Test
    public void aChangedPasswordLogsOutAndTheNewOneLogsIn() {
        String phone = "13807000006";
        MainActivity main = App.loggedIn(phone);
        MineFragment mine = mine(main);
        App.click(main, R.id.change_password);
        ChangePasswordActivity change = App.next(main, ChangePasswordActivity.class);
        // The old password typed here is the one App.loggedIn gave this account, as the test
        // relies on.
        App.type(change, R.id.et_change_oldPassword, "secret1");
        App.type(change, R.id.et_change_newPassword, "secret2");
        App.click(change, R.id.btn_change_submit);
        App.toast("密码修改成功");
        assertTrue(change.isFinishing());
        // A successful change logs the user out: isLogin is cleared and Mine shows the logged-out
        // name.
        assertFalse(SharedPrefsHelper.getInstance(main).getBoolean("isLogin"));
        assertEquals("未登录", mine.nameView.getText().toString());

        // Relaunching reaches the login screen, where only the new password is tried.
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        logIn(login, phone, "secret2");
        App.next(login, MainActivity.class);
    }

    @Test
    public void theAgreementAndPrivacyPagesLoadInTheWebView() {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.agreement);
        // The agreement screen loads the privacy page into its web view.
        XieYiActivity agreement = App.next(login, XieYiActivity.class);
        assertEquals("http://app.policy-portal.example/html/finance/privacy-policy.html",
                shadowOf((WebView) agreement.findViewById(R.id.common_web_view)).getLastLoadedUrl());

        App.click(login, R.id.skip);
        MainActivity main = App.next(login, MainActivity.class);
        // mine() is called for its side effect of showing the Mine tab, whose views the clicks
        // below target.
        mine(main);
        App.click(main, R.id.private_policy_view);
        WebViewActivity page = App.next(main, WebViewActivity.class);
        // WebViewActivity loads exactly the url it holds.
        assertEquals(page.url, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("http://app.finance.example/html/finance/privacy-policy.html", page.url);
    }

    @Test
    public void aboutShowsTheAppAndTheHotlineOpensTheDialer() {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.skip);
        MainActivity main = App.next(login, MainActivity.class);
        mine(main);
        App.click(main, R.id.about);
        AboutActivity about = App.next(main, AboutActivity.class);
        // The name label shows the app's label from the package manager, and the version label
        // starts with the 版本 prefix.
        assertEquals(about.getApplicationInfo().loadLabel(about.getPackageManager()),
                ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_about_version)).getText().toString().startsWith("版本 "));

        App.click(main, R.id.service_phone);
        // The hotline does not call directly; it starts a dial intent carrying a tel: URI.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }

    static void logIn(LoginActivity login, String phone, String password) {
        App.type(login, R.id.phone_edit, phone);
        App.type(login, R.id.password_edit, password);
        // The agreement box is ticked on every attempt, before tapping login.
        login.agreeCheckBox.setChecked(true);
        // Clearing old toasts makes the wait below end only on this attempt's toast or started
        // activity.
        ShadowToast.reset();
        App.click(login, R.id.login);
        // Returns once either outcome is visible, so callers then check the toast text or the next
        // activity themselves.
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
    }

    /** Taps a button of the dialog: its click reaches the listener through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The always-true condition is there only for the looper work waitFor does, letting the
        // click's listener run before returning.
        App.waitFor(() -> true);
    }

    static MineFragment mine(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.bottom_self);
        // As in press, the wait lets the tab switch's fragment work run so the tag lookup finds
        // the fragment.
        App.waitFor(() -> true);
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mineFragment");
    }

    /** Ticks these rows in the open area picker and confirms. */
    static void pickAreas(int... rows) {
        // The popup's content is a vertical layout: child 0 is a header row whose third view is
        // the confirm button, child 1 is the list.
        LinearLayout content = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) content.getChildAt(1);
        for (int row : rows) {
            list.setItemChecked(row, true);
        }
        ((LinearLayout) content.getChildAt(0)).getChildAt(2).performClick();
    }

    /** Taps the image and answers the gallery with a picture file. */
    static void pickImage(Activity activity, int id) throws Exception {
        App.click(activity, id);
        // The tap must start the gallery pick; its intent is then answered as if a file was
        // chosen.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("pic", ".jpg");
        // A few bytes in a .jpg temp file serve as the picked picture.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // RESULT_OK with the file's URI is delivered to the activity as the pick's result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
