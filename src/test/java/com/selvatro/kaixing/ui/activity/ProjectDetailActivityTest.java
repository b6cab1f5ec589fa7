/*
 * Drives the project detail screen end to end. Each test opens a project from the home list by its
 * id and waits for it to load, then checks the activity's fields, toasts and dialogs. The helpers
 * chain together: open finds the row by id, taps it and passes the started screen to loaded, while
 * myCollection reaches the collection screen through the bottom bar. Server state is set either
 * through the UI or by direct server calls (collect, ordertaking, reject, approve). A screen shows
 * whatever state existed when it was opened, which is why the tests reopen projects after each
 * change.
 */
package com.selvatro.kaixing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.product.commit.ProjectListFragment;
import app.product.commit.ProjectListFragmentTest;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testing.App;

/** A project's detail (issue 9): its blocks by type, favourites and 我的收藏, applying to take it on, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {

    /** Taps the project's row on the home list and waits for its detail. */
    private static ProjectDetailActivity open(MainActivity main, String projectId) {
        ProjectListFragment home = ProjectListFragmentTest.home(main);
        int position = 0;
        // Linear search over the loaded home list for the row with this id; if the id is absent,
        // get throws IndexOutOfBoundsException once position passes the end.
        while (!home.projects.get(position).getProjectId().equals(projectId)) {
            position++;
        }
        App.tapRow(home.projectRecycler, position);
        // peekNextStartedActivity leaves the intent in place, so App.next can still take it below.
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return loaded(App.next(main, ProjectDetailActivity.class));
    }

    private static ProjectDetailActivity loaded(ProjectDetailActivity detail) {
        // contentLayout going GONE marks a successful load; when loading fails it stays VISIBLE
        // under the error text, as the failure test shows.
        App.waitFor(() -> detail.contentLayout.getVisibility() == View.GONE);
        return detail;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Mine → 我的收藏, once its first page is shown. */
    private static MyCollectActivity myCollection(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.bottom_self);
        // The Mine tab's layout is inflated only after the selection is processed, so the click
        // must wait for it.
        App.waitFor(() -> main.findViewById(R.id.my_collect_layout) != null);
        App.click(main, R.id.my_collect_layout);
        MyCollectActivity collection = App.next(main, MyCollectActivity.class);
        // The first page counts as shown once the refresh indicator stops.
        App.waitFor(() -> !collection.refreshLayout.isRefreshing());
        return collection;
    }

    /** Taps the status button and confirms in the dialog that asks; returns the question. */
    private static String confirmApply(ProjectDetailActivity detail) {
        App.click(detail, R.id.status_text);
        // The latest alert dialog is the confirmation opened by the click just above.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String question = shadowOf(dialog).getMessage().toString();
        // performClick returns true only when a listener is attached, so this also checks that the
        // positive button is wired.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Waiting for the dismissal ensures later toasts and started screens come from the
        // confirmation.
        App.waitFor(() -> !dialog.isShowing());
        return question;
    }

    @Test
    public void aProjectOpensWithTheBlocksOfItsType() {
        MainActivity main = App.insiderLoggedIn("13809000201");
        ProjectDetailActivity debt = open(main, "1001");
        assertEquals("苏州某精密制造企业流动资金贷款", debt.nameText.getText().toString());
        assertEquals("苏州恒岳精密机械有限公司", debt.realNameText.getText().toString());
        assertEquals(View.VISIBLE, debt.realNameText.getVisibility());
        assertEquals(View.VISIBLE, debt.debtLayout.getVisibility());
        assertEquals("融资额度 3000万 中国银行", debt.labelText.getText() + " " + debt.valueText.getText() + " " + debt.bankText.getText());
        // Before any application the status has no text, and its label comes only from the hint.
        assertEquals("", debt.statusText.getText().toString());
        assertEquals("申请接单", debt.statusText.getHint().toString());

        ProjectDetailActivity wealth = open(main, "1009");
        assertEquals(View.VISIBLE, wealth.wealthLayout.getVisibility());
        // Row-major order: the two column headers, then each amount and term pair.
        assertEquals("[资金规模, 期限, 1亿, 6个月, 5000万, 12个月]", texts(wealth.wealthLayout, new ArrayList<>()).toString());
        assertEquals("风险等级 R2", wealth.labelText.getText() + " " + wealth.valueText.getText());
        // INVISIBLE keeps the star's space in the layout while hiding it for this project.
        assertEquals(View.INVISIBLE, wealth.starText.getVisibility());

        ProjectDetailActivity crossBorder = open(main, "1005");
        assertEquals(View.GONE, crossBorder.findViewById(R.id.debt_layout).getVisibility());
        assertEquals(View.GONE, crossBorder.findViewById(R.id.wealth_layout).getVisibility());
        assertEquals("出入境金额 500万美元", crossBorder.labelText.getText() + " " + crossBorder.valueText.getText());
    }

    @Test
    public void aDetailThatFailsToLoadSaysSoOverItsContent() {
        // The password is never used: the screen below is started directly with this userId,
        // bypassing login.
        String userId = App.server().createUser("13809000202", "x", 1);
        // "9999" is an id the server does not know, so the detail request fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("projectId", "9999").putExtra("userId", userId);
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        App.waitFor(() -> detail.errorText.getText().length() > 0);
        assertEquals("数据加载失败", detail.errorText.getText().toString());
        assertEquals(View.GONE, detail.progressBar.getVisibility());
        assertEquals(View.VISIBLE, detail.contentLayout.getVisibility());
    }

    @Test
    public void favouritesChangeTheButtonAndAreWhatMyCollectionLists() {
        MainActivity main = App.loggedIn("13809000203");
        ProjectDetailActivity kept = open(main, "1002");
        assertEquals(View.GONE, kept.realNameText.getVisibility());
        assertEquals("收藏", kept.collectText.getText().toString());
        // The toast confirms the server round trip before the button text is checked.
        App.click(kept, R.id.collect_button);
        App.toast("收藏成功");
        assertEquals("取消收藏", kept.collectText.getText().toString());
        ProjectDetailActivity dropped = open(main, "1003");
        App.click(dropped, R.id.collect_button);
        // Waiting for the collect flag ensures the second click cancels an accepted favourite
        // instead of racing the first request.
        App.waitFor(() -> dropped.collect);
        App.click(dropped, R.id.collect_button);
        App.toast("取消收藏成功");
        assertEquals("收藏", dropped.collectText.getText().toString());

        MyCollectActivity collection = myCollection(main);
        // Only 1002 remains, because 1003 was collected and then cancelled.
        assertEquals(1, collection.projects.size());
        assertEquals("1002", collection.projects.get(0).getProjectId());
        App.tapRow((RecyclerView) collection.findViewById(R.id.project_list), 0);
        ProjectDetailActivity again = loaded(App.next(collection, ProjectDetailActivity.class));
        assertEquals("深圳某新能源企业项目贷款", again.nameText.getText().toString());
        // The favourite state also shows on a detail opened from the collection.
        assertEquals("取消收藏", again.collectText.getText().toString());
    }

    @Test
    public void myCollectionPagesToTheEndAndRefreshReplaces() {
        MainActivity main = App.loggedIn("13809000204");
        String userId = App.server().userIdOf("13809000204");
        // Collects every home project and then 1011, which makes 11 in all; with the newest first,
        // 1011 leads page one and 1001 falls to page two.
        for (ProjectBean project : ProjectListFragmentTest.home(main).projects) {
            App.server().call("/project/collect", "userId", userId, "projectId", project.getProjectId());
        }
        App.server().call("/project/collect", "userId", userId, "projectId", "1011");
        MyCollectActivity collection = myCollection(main);
        RecyclerView list = collection.findViewById(R.id.project_list);
        assertEquals(10, collection.projects.size());
        assertEquals("1011", collection.projects.get(0).getProjectId());
        // Only the next collection request fails, so the first scroll gets the error toast and the
        // second retries.
        App.server().failNext("/project/mycollection", 500);
        App.scrollToEnd(list);
        App.toast("没有获取到数据");
        App.scrollToEnd(list);
        App.waitFor(() -> collection.projects.size() == 11);
        // The failed load did not move the page counter: the retry asks for page 2 again.
        assertEquals("2", App.server().lastForm("/project/mycollection").get("pageNum"));
        assertEquals("1001", collection.projects.get(10).getProjectId());
        App.scrollToEnd(list);
        App.toast("没有更多了");
        // After the no-more toast, this pins the adapter's state value.
        assertEquals(3, collection.adapter.state);

        // Removes 1011 on the server so the refresh can be checked to replace the list, leaving 10
        // items headed by 1010 and requesting page 1.
        App.server().call("/project/cancelcollect", "userId", userId, "projectId", "1011");
        App.pullToRefresh(collection.refreshLayout);
        App.waitFor(() -> collection.projects.size() == 10);
        assertEquals("1010", collection.projects.get(0).getProjectId());
        assertEquals("1", App.server().lastForm("/project/mycollection").get("pageNum"));
    }

    @Test
    public void applyingAsksThenShowsSuccessAndTheDetailShowsItPending() {
        MainActivity main = App.loggedIn("13809000205");
        // Opened before applying, this screen still offers the apply action; it is used at the end
        // to check that the server refuses a second application.
        ProjectDetailActivity stale = open(main, "1006");
        ProjectDetailActivity detail = open(main, "1006");
        assertEquals("是否确认申请接单?", confirmApply(detail));
        App.toast("申请成功");
        // On success the detail closes itself and starts the success screen.
        assertTrue(detail.isFinishing());
        ApplySuccessActivity success = App.next(detail, ApplySuccessActivity.class);
        App.click(success, R.id.chat_apply_back);
        assertTrue(success.isFinishing());

        ProjectDetailActivity pending = open(main, "1006");
        assertEquals("已请求", pending.statusText.getText().toString());
        // Once the application is pending, tapping the status shows a toast and no confirmation.
        App.click(pending, R.id.status_text);
        App.toast("项目申请审核中，请耐心等待");

        // The stale screen still asks for confirmation, but the server answers "已申请过该项目" and no
        // screen starts.
        confirmApply(stale);
        App.toast("已申请过该项目");
        assertNull(shadowOf(stale).getNextStartedActivity());
    }

    @Test
    public void applyStatesRejectedReapplyAndClosed() {
        MainActivity main = App.loggedIn("13809000206");
        String userId = App.server().userIdOf("13809000206");
        // Applies and rejects on the server, so the detail opens directly in the rejected state.
        App.server().call("/project/ordertaking", "userId", userId, "projectId", "1007");
        App.server().rejectApplication(userId, "1007");
        ProjectDetailActivity rejected = open(main, "1007");
        assertEquals("已驳回", rejected.statusText.getText().toString());
        App.click(rejected, R.id.status_text);
        App.toast("申请已被拒绝，请修改个人资料");

        // Updating the profile and approving the user makes the project open for reapplying, and
        // the confirmation then asks the reapply question.
        App.server().call("/user/info/update", "userId", userId);
        App.server().approveUser(userId);
        ProjectDetailActivity again = open(main, "1007");
        assertEquals("是否确认重新申请接单?", confirmApply(again));
        App.toast("申请成功");
        App.next(again, ApplySuccessActivity.class);

        ProjectDetailActivity closed = open(main, "1004");
        assertEquals("已成交", closed.statusText.getText().toString());
        // Captured before the click so that an unchanged latest dialog, together with no toast,
        // shows the closed status reacts to nothing.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        App.click(closed, R.id.status_text);
        assertNull(ShadowToast.getLatestToast());
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareOffersWechatFriendAndMomentsAndSaysWhenWechatIsMissing() {
        ProjectDetailActivity detail = open(App.loggedIn("13809000207"), "1002");
        // The share link is the server's base URL plus "share?projectId=" and the id.
        assertEquals(App.server().baseUrl() + "share?projectId=1002", detail.shareUrl);
        assertEquals("深圳市债权类项目,金额2亿,快来看看吧", detail.shareDescription);
        App.click(detail, R.id.share_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The toast record is reset before each button, so each expected toast must come from that
        // button's own click.
        for (int button : new int[]{R.id.wechat_btn, R.id.circle_btn}) {
            ShadowToast.reset();
            assertTrue(dialog.findViewById(button).performClick());
            App.toast("未安装微信");
        }
        // The cancel text dismisses the share dialog.
        assertTrue(dialog.findViewById(R.id.cancel_text).performClick());
        assertFalse(dialog.isShowing());
    }
}
