/*
 * Drives the home project list in a logged-in, insider or guest MainActivity against the test
 * server from testing.App, which records each form the app posts. The home helper finds the list
 * fragment and waits for its first page; pick opens a filter picker, confirms a choice and returns
 * the form that reload sent; endShown scrolls to the footer to read its end text. The tests cover
 * the looping banner, paging with a failed page, pull-to-refresh, how the three filters combine,
 * name search, and the login and review checks before a detail opens.
 */
package app.product.commit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.NumberPicker;

import app.widget.picker.view.OptionsPickerView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.ui.activity.MainActivity;
import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testing.App;

/** The home list (issue 9): banner, paging and refresh, filters, search, and the approval gate before a detail. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListFragmentTest {

    /**
     * Throws ClassCastException if main is not a MainActivity; the wait for 10 projects makes
     * every test start from a loaded first page.
     */
    public static ProjectListFragment home(Activity main) {
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProjectListFragment) {
                ProjectListFragment home = (ProjectListFragment) fragment;
                App.waitFor(() -> home.projects.size() == 10);
                return home;
            }
        }
        throw new AssertionError("no home list");
    }

    private static List<String> ids(ProjectListFragment home) {
        List<String> ids = new ArrayList<>();
        for (ProjectBean project : home.projects) {
            ids.add(project.getProjectId());
        }
        return ids;
    }

    /** Whether the list's footer shows "没有更多了". */
    private static boolean endShown(ProjectListFragment home) {
        // The footer is the adapter's last item; it must be scrolled into view, since
        // findViewByPosition gives null for a row not laid out.
        int last = home.loadMoreAdapter.getItemCount() - 1;
        home.projectRecycler.scrollToPosition(last);
        App.waitFor(() -> home.projectRecycler.getLayoutManager().findViewByPosition(last) != null);
        View end = home.projectRecycler.getLayoutManager().findViewByPosition(last).findViewById(R.id.footer_end_text);
        return end.getVisibility() == View.VISIBLE;
    }

    /** Chooses options in the picker and confirms; waits for the list the choice loads. */
    private static Map<String, String> pick(ProjectListFragment home, View opener, int option1, int option2) {
        assertTrue(opener.performClick());
        // Runs what the click queued on the main looper before the picker's columns are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Any opener but cityLayout is read through amountPicker, so the business filter is also
        // driven through that picker here.
        OptionsPickerView<?> picker = opener == home.cityLayout ? home.cityPicker : home.amountPicker;
        // Each option text, measured at its column's text size, must fit the column's width, so no
        // label is cut.
        for (NumberPicker column : new NumberPicker[]{picker.column1, picker.column2}) {
            Paint paint = new Paint();
            paint.setTextSize(column.getTextSize());
            for (String name : column.getDisplayedValues()) {
                assertTrue("whole in its column: " + name, column.getWidth() >= paint.measureText(name));
            }
        }
        picker.setSelectOptions(option1, option2);
        assertTrue(picker.rootView.findViewById(R.id.ok).performClick());
        // The choice triggers a refresh; once it ends, the last /project/list form is the one this
        // choice sent.
        App.waitFor(() -> !home.refreshLayout.isRefreshing());
        return App.server().lastForm("/project/list");
    }

    @Test
    public void bannerLoopsAndOpensItsActionListPagesToTheEndAndRefreshReplaces() {
        MainActivity main = App.loggedIn("13809000101");
        ProjectListFragment home = home(main);
        App.waitFor(() -> home.bannerViews.size() == 5);
        List<Integer> shown = new ArrayList<>();
        shown.add(home.bannerPager.getCurrentItem());
        // Advances frames 500 ms at a time, at most 30 times, noting each page change until four
        // items are seen; [1, 2, 3, 1] means the pager goes from 3 back to 1 instead of stopping,
        // with three indicator children for five pages.
        for (int i = 0; i < 30 && shown.size() < 4; i++) {
            App.frames((View) home.bannerPager.getParent(), Duration.ofMillis(500));
            if (shown.get(shown.size() - 1) != home.bannerPager.getCurrentItem()) {
                shown.add(home.bannerPager.getCurrentItem());
            }
        }
        assertEquals("[1, 2, 3, 1]", shown.toString());
        // Index 1 is the first page shown; clicking it opens that banner's project detail with the
        // user's id.
        assertTrue(home.bannerViews.get(1).performClick());
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("1002", banner.getStringExtra("projectId"));
        assertEquals(App.server().userIdOf("13809000101"), banner.getStringExtra("userId"));

        // The first scroll gets the 500 and a toast; the second asks for page 2 again and gets the
        // one remaining project, so a failed page is retried, not skipped. A third scroll at the
        // end toasts that nothing is left and shows the footer's end text.
        App.server().failNext("/project/list", 500);
        App.scrollToEnd(home.projectRecycler);
        App.toast("没有获取到数据");
        App.scrollToEnd(home.projectRecycler);
        App.waitFor(() -> home.projects.size() == 11);
        assertEquals("2", App.server().lastForm("/project/list").get("pageNum"));
        assertEquals("1001", home.projects.get(0).getProjectId());
        assertEquals("1011", home.projects.get(10).getProjectId());
        App.scrollToEnd(home.projectRecycler);
        App.toast("没有更多了");
        assertTrue(endShown(home));

        View firstBanner = home.bannerViews.get(1);
        // Refresh asks for page 1 again and replaces rather than appends: the list drops back to
        // 10 and the banner views are made anew.
        App.pullToRefresh(home.refreshLayout);
        App.waitFor(() -> home.projects.size() == 10 && home.bannerViews.get(1) != firstBanner);
        assertEquals("1", App.server().lastForm("/project/list").get("pageNum"));
        assertEquals(3, home.indicatorLayout.getChildCount());
    }

    @Test
    public void filtersSendTheirFieldsAndTheListShowsWhatMatches() {
        // The insider login shows the filter bar; cities must load before the first pick.
        ProjectListFragment home = home(App.insiderLoggedIn("13809000102"));
        assertEquals(View.VISIBLE, home.toolbarBottom.getVisibility());
        App.waitFor(() -> home.citiesLoaded);

        Map<String, String> sent = pick(home, home.cityLayout, 5, 1);
        assertEquals("深圳市", home.cityText.getText().toString());
        assertEquals("440300", sent.get("location"));
        assertEquals("[1002, 1008]", ids(home).toString());

        // Filters combine: the business pick keeps the location chosen before, narrowing the list
        // to one project.
        sent = pick(home, home.businessLayout, 2, 2);
        assertEquals("跨境 跨境融资", home.businessText.getText().toString());
        assertEquals("1", sent.get("bussimessType"));
        assertEquals("跨境融资", sent.get("bussSubTypeKey"));
        assertEquals("440300", sent.get("location"));
        assertEquals("[1008]", ids(home).toString());

        // The amount pick adds its finance field to both earlier ones, and no project matches all
        // three.
        sent = pick(home, home.amountLayout, 0, 4);
        assertEquals("1亿以上", home.amountText.getText().toString());
        assertEquals("3", sent.get("finance"));
        assertTrue(home.projects.isEmpty());

        // Picking (0, 0) resets a filter: its label returns to 地区 or 金额 and its field leaves the
        // form, so only the business type is sent.
        sent = pick(home, home.cityLayout, 0, 0);
        sent = pick(home, home.amountLayout, 0, 0);
        sent = pick(home, home.businessLayout, 3, 0);
        assertEquals("地区", home.cityText.getText().toString());
        assertEquals("金额", home.amountText.getText().toString());
        assertEquals("理财", home.businessText.getText().toString());
        assertEquals("2", sent.get("bussimessType"));
        assertNull(sent.get("location"));
        assertNull(sent.get("finance"));
        assertNull(sent.get("bussSubTypeKey"));
        assertEquals("[1009, 1010, 1011]", ids(home).toString());
    }

    @Test
    public void searchByNameReplacesTheListAndNoMatchShowsTheEnd() {
        ProjectListFragment home = home(App.loggedIn("13809000103"));
        // An empty search field only toasts a prompt.
        App.click(home.getActivity(), R.id.text_search);
        App.toast("请输入搜索信息");

        App.type(home.getActivity(), R.id.search_edit, "深圳");
        App.click(home.getActivity(), R.id.text_search);
        App.waitFor(() -> home.projects.size() == 2);
        assertEquals("[1002, 1008]", ids(home).toString());
        // Search posts to /project/fuzzySearch from page 1 with the typed name.
        Map<String, String> sent = App.server().lastForm("/project/fuzzySearch");
        assertEquals("深圳", sent.get("projectName"));
        assertEquals("00000000-0000-0000-0000-000000000000", sent.get("userId"));
        assertEquals("1", sent.get("pageNum"));

        // A name with nothing to match ends in the footer's end text rather than a list.
        App.type(home.getActivity(), R.id.search_edit, "没有这个项目");
        App.click(home.getActivity(), R.id.text_search);
        App.waitFor(() -> home.loadMoreAdapter.state == 3);
        assertTrue(endShown(home));
    }

    @Test
    public void approvalGateAsksAGuestToLogInAndTellsPendingAndRejectedUsers() {
        // A fresh launch lands on login; skip enters MainActivity as a guest.
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        App.click(login, R.id.skip);
        MainActivity guestMain = App.next(login, MainActivity.class);
        // A guest's row tap shows a login prompt with 注册 as the negative button; its positive
        // button opens LoginActivity and closes the dialog.
        App.tapRow(home(guestMain).projectRecycler, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("查看详情请先登录", shadowOf(dialog).getMessage().toString());
        assertEquals("注册", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        App.waitFor(() -> shadowOf(guestMain).peekNextStartedActivity() != null);
        LoginActivity relogin = App.next(guestMain, LoginActivity.class);
        assertFalse(dialog.isShowing());
        App.waitFor(() -> home(guestMain).bannerViews.size() == 5);
        // A banner click is gated the same way: the prompt shows and no activity starts.
        assertTrue(home(guestMain).bannerViews.get(1).performClick());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("查看详情请先登录", shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(guestMain).getNextStartedActivity());

        // the guest logs in from the prompt; the guest's main screen stays below the new one
        String userId = App.server().createUser("13809000104", app.util.AppUtils.passwordDigest("secret1"), 1);
        App.logIn(relogin, "13809000104");
        assertEquals(MainActivity.class.getName(), shadowOf(relogin).getNextStartedActivity().getComponent().getClassName());
        // The same guest fragment now acts for the new user: a row tap starts the detail with that
        // user's id.
        ProjectListFragment home = home(guestMain);
        App.tapRow(home.projectRecycler, 0);
        App.waitFor(() -> shadowOf(guestMain).peekNextStartedActivity() != null);
        assertEquals(userId, shadowOf(guestMain).getNextStartedActivity().getStringExtra("userId"));
        // After /user/info/update a tap only toasts that review is pending, and after rejectUser
        // it toasts the rejection text; neither tap starts an activity.
        App.server().call("/user/info/update", "userId", userId);
        App.tapRow(home.projectRecycler, 0);
        App.toast("正在审核中请耐心等待");
        App.server().rejectUser(userId);
        App.tapRow(home.projectRecycler, 0);
        App.toast("审核未通过，请到我的->编辑个人资料 中修改资料");
        assertNull(shadowOf(guestMain).getNextStartedActivity());
    }
}
