/*
 * Tests for the my-projects screen, the per-project progress steps and terminating a project, run
 * against the stub server. The tall screen qualifier leaves room for the step list and the paused
 * card to be laid out inside the window. `myProjects` creates the user, applies for each project
 * and has it accepted, then stores `userId` for `apply` and the status checks. `tab` switches the
 * pager and waits for the refresh to end, and `steps` opens each taken project's progress screen
 * from tab 0. `confirm` presses the latest dialog's positive button and is used after every action
 * that asks first.
 */
package com.selvatro.kaixing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.adapter.FragmentTabAdapter;
import app.product.commit.MyProjectListFragment;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectInfoStepData;
import com.selvatro.kaixing.model.ProjectStepModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import stub.server.StubServer;
import testing.App;

/** My projects by state (J19), their progress steps (J20) and terminating one (J21). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyProjectTest {

    private final StubServer server = App.server();
    /**
     * Set by `myProjects` and read by `apply` and the server checks, so `myProjects` must run
     * first in each test.
     */
    private String userId;

    @Test
    public void myProjectsAreListedByStateAndOpenTheirDetailOrProgress() {
        MyProjectActivity screen = myProjects("13810100001", "1001");
        // 1005 is applied for but never accepted, so it appears under tab 2, while the accepted
        // 1001 appears under tab 0.
        apply("1005");
        TabLayout tabs = screen.findViewById(R.id.tab);
        assertEquals("我推荐的", tabs.getTabAt(3).getText());

        MyProjectListFragment requested = tab(screen, 2);
        App.waitFor(() -> requested.projectList.size() == 1);
        assertEquals("1005", requested.projectList.get(0).getProjectId());
        Intent detail = tap(screen, requested, 0);
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringExtra("projectId"));
        MyProjectListFragment recommended = tab(screen, 3);
        App.waitFor(() -> recommended.projectList.size() == 3);

        MyProjectListFragment taken = tab(screen, 0);
        // Tab 0 lists accepted projects with the status "已接单", and tab 1 stays empty until one
        // ends.
        assertEquals("已接单", taken.projectList.get(0).getProjectStatus());
        assertTrue(tab(screen, 1).projectList.isEmpty());
        Intent progress = tap(screen, taken, 0);
        assertEquals(ProjectStepActivity.class.getName(), progress.getComponent().getClassName());
        // The project's type is passed to the progress screen as the "type" extra.
        assertEquals("债权", progress.getStringExtra("type"));
    }

    @Test
    public void aTabIsPulledToRefreshAndScrollingPastItsLastPageSaysNoMore() {
        MyProjectListFragment requested = tab(myProjects("13810100002"), 2);
        assertTrue(requested.projectList.isEmpty());
        for (String id : new String[]{"1001", "1002", "1003", "1005", "1006", "1007", "1008", "1009", "1010", "1011"}) {
            apply(id);
        }
        long t = SystemClock.uptimeMillis();
        // Traced: touches run from y=100 to y=1500 in steps of 100, DOWN at the first point, UP at
        // the last and MOVE in between, a 1400-pixel drag down.
        for (int y = 100; y <= 1500; y += 100) {
            requested.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN
                    : y == 1500 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        assertTrue("the pull starts the refresh", requested.refreshLayout.isRefreshing());
        App.pullToRefresh(requested.refreshLayout);
        App.waitFor(() -> requested.projectList.size() == StubServer.PAGE_SIZE);

        // The failed next page only shows a toast. The retry asks for page "2" again and finds
        // nothing, so the list keeps exactly one page.
        server.failNext("/project/getmyproject/request", 400);
        App.scrollToEnd(requested.getView().findViewById(R.id.project_recycler_view));
        App.toast("获取数据失败");
        App.scrollToEnd(requested.getView().findViewById(R.id.project_recycler_view));
        App.toast("没有更多了");
        assertEquals("2", server.lastForm("/project/getmyproject/request").get("pageNum"));
        assertEquals(StubServer.PAGE_SIZE, requested.projectList.size());
    }

    @Test
    public void aStepIsAdvancedRemarkedPausedAndRestartedAndTheHeaderOpensTheDetail() {
        ProjectStepActivity step = steps("13810100003", "1001").get(0);
        assertEquals("苏州某精密制造企业流动资金贷款", step.tv_title.getText().toString());
        advance(step, 1);
        // Advancing step 1 sets its result to 1 and makes step 2 the current one.
        App.waitFor(() -> step.data.get(2).isCurrentProgress());

        TextView remark = row(step, 2).findViewById(R.id.remark_link);
        assertEquals("添加备注", remark.getText().toString());
        // `remark` returns the text the dialog offered: empty the first time, then the remark
        // saved before.
        assertEquals("", remark(step, 2, "visited the client"));
        App.toast("备注成功");
        App.waitFor(() -> "visited the client".equals(step.data.get(2).getRemark()));
        assertEquals("visited the client", remark(step, 2, "signed the terms"));
        App.waitFor(() -> "signed the terms".equals(step.data.get(2).getRemark()));

        // Pausing sets the server status to "已暂停" and relabels the small button "重新开始".
        App.click(step, R.id.tv_stop);
        App.waitFor(() -> "重新开始".contentEquals(step.tv_samllstop.getText()));
        assertEquals("已暂停", server.projectStatus(userId, "1001"));
        View window = step.getWindow().getDecorView();
        // A fresh layout pass is run so the paused card's positions are current. Each view must
        // have height and end inside the window.
        window.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        for (View shown : new View[]{step.view_endstop, step.tv_samllstop, step.findViewById(R.id.rv_progress)}) {
            shown.getLocationInWindow(at);
            assertTrue("shown under the paused card's mask", shown.getHeight() > 0 && at[1] + shown.getHeight() <= window.getHeight());
        }
        step.tv_samllstop.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The tap goes through the window at the button's own position plus 10 pixels, so it
            // only succeeds if the button is reachable over the paused card.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 10, at[1] + 10, 0));
        }
        App.waitFor(() -> "暂停".contentEquals(step.tv_samllstop.getText()));
        assertEquals("已接单", server.projectStatus(userId, "1001"));

        App.click(step, R.id.view_image);
        ProjectDetailActivity detail = App.next(step, ProjectDetailActivity.class);
        assertEquals("1001", detail.getIntent().getStringExtra("projectId"));
    }

    @Test
    public void eachTypeLoadsAndAdvancesItsStepsThroughItsOwnCalls() {
        // Three projects of different types, each loaded and advanced through its own calls.
        List<ProjectStepActivity> steps = steps("13810100004", "1001", "1005", "1009");
        for (ProjectStepActivity step : steps) {
            advance(step, 1);
            assertTrue(step.data.get(1).getResult() == 1 && step.data.get(2).isCurrentProgress());
        }
        ProjectStepActivity first = steps.get(0);
        // A new intent reloads the same screen with another project and type, updating projectId
        // and the type text.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(first,
                new Intent(first, ProjectStepActivity.class).putExtra("projectId", "1009").putExtra("type", "理财"));
        App.waitFor(() -> "理财".equals(first.tv_type.getText().toString()));
        assertEquals("1009", first.projectId);
    }

    @Test
    public void remarkPauseAndRestartSucceedOnlyWithTheirOwnCodes() {
        ProjectStepActivity step = steps("13810100005", "1001").get(0);
        // A one-element array lets the anonymous model read a value the test changes later.
        int[] code = {1290};
        // the screen's remark, pause and restart calls answered as a success carrying code[0]
        step.presenter.projectStepModel = new ProjectStepModel() {
            private void answer(CallBack<ResponseData<ProjectInfoStepData>> callBack) {
                ResponseData<ProjectInfoStepData> body = new ResponseData<>();
                body.status = true;
                // The answer always has status true, so any failure toast comes from the screen
                // rejecting the code.
                body.code = code[0];
                handleSucceed(Response.success(body), callBack);
            }

            @Override
            public void StopOrderCall(Map<String, Object> params, CallBack<ResponseData<ProjectInfoStepData>> callBack) {
                answer(callBack);
            }

            @Override
            public void RestartOrderCall(Map<String, Object> params, CallBack<ResponseData<ProjectInfoStepData>> callBack) {
                answer(callBack);
            }

            @Override
            public void getRemarkCall(Map<String, Object> params, CallBack<ResponseData<ProjectInfoStepData>> callBack) {
                answer(callBack);
            }
        };
        // With 1290, pause and remark both show their failure toasts.
        App.click(step, R.id.tv_stop);
        App.toast("调整失败");
        remark(step, 1, "note");
        App.toast("备注失败");

        server.call("/project/stopOrder", "userId", userId, "projectId", "1001");
        // 1270 is accepted for the pause (the label turns to "重新开始"), but the restart that follows
        // is refused with the same code.
        code[0] = 1270;
        App.click(step, R.id.tv_stop);
        App.waitFor(() -> "重新开始".contentEquals(step.tv_samllstop.getText()));
        App.click(step, R.id.tv_stop);
        App.toast("调整失败");
    }

    @Test
    public void terminatingAProjectClosesItsStepsAndListsItAsTerminated() {
        MyProjectActivity screen = myProjects("13810100006", "1001");
        MyProjectListFragment taken = tab(screen, 0);
        ProjectStepActivity step = open(screen, taken, 0);
        StopProjectActivity stop = stopScreen(step);
        assertEquals("苏州某精密制造企业流动资金贷款", ((TextView) stop.findViewById(R.id.tv_title)).getText().toString());
        ((Spinner) stop.findViewById(R.id.sp_reason)).setSelection(2);
        App.type(stop, R.id.et_reason, "the client chose another bank");
        App.click(stop, R.id.btn_sure);
        confirm();
        App.toast("终止成功");
        // A successful termination closes both the stop screen and the progress screen it came
        // from.
        assertTrue(stop.isFinishing() && step.isFinishing());
        assertEquals("已终止", server.projectStatus(userId, "1001"));
        assertEquals("1", server.lastForm("/project/termination").get("reason"));

        MyProjectListFragment finished = tab(screen, 1);
        // The terminated project moves from tab 0 to tab 1.
        App.waitFor(() -> taken.projectList.isEmpty() && finished.projectList.size() == 1);
        assertEquals("已终止", finished.projectList.get(0).getProjectStatus());
    }

    @Test
    public void terminatingNeedsAReasonAndItsText() {
        StopProjectActivity stop = stopScreen(steps("13810100007", "1001").get(0));
        // Text without a chosen reason is refused, and a chosen reason with empty text is refused
        // too. The server status stays "已接单".
        App.type(stop, R.id.et_reason, "no longer needed");
        App.click(stop, R.id.btn_sure);
        App.toast("选择终止原因");
        ((Spinner) stop.findViewById(R.id.sp_reason)).setSelection(1);
        App.type(stop, R.id.et_reason, "");
        App.click(stop, R.id.btn_sure);
        App.toast("输入终止原因");
        assertFalse(stop.isFinishing());
        assertEquals("已接单", server.projectStatus(userId, "1001"));
    }

    // ------------------------------------------------------------ steps a user takes

    /** a new user with these projects taken on, at Mine → 我的项目 */
    private MyProjectActivity myProjects(String phone, String... taken) {
        MainActivity main = App.loggedIn(phone);
        userId = server.userIdOf(phone);
        for (String id : taken) {
            apply(id);
            // Accepting right after applying is what puts the project under tab 0.
            server.acceptApplication(userId, id);
        }
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.bottom_self);
        // Running the tab switch first lets the Mine layout be found by the click.
        shadowOf(Looper.getMainLooper()).idle();
        App.click(main, R.id.my_finance_product_layout);
        return App.next(main, MyProjectActivity.class);
    }

    private void apply(String projectId) {
        server.call("/project/ordertaking", "userId", userId, "projectId", projectId);
    }

    /** the progress screens of these taken projects, opened from the 已接单 tab (newest first there) */
    private List<ProjectStepActivity> steps(String phone, String... taken) {
        MyProjectActivity screen = myProjects(phone, taken);
        MyProjectListFragment list = tab(screen, 0);
        List<ProjectStepActivity> steps = new ArrayList<>();
        for (int i = 0; i < taken.length; i++) {
            // Tab 0 lists newest first, so position `length-1-i` returns the screens in argument
            // order.
            steps.add(open(screen, list, taken.length - 1 - i));
        }
        return steps;
    }

    private static MyProjectListFragment tab(MyProjectActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment comes from the adapter's list by the same index the pager was set to.
        MyProjectListFragment fragment = (MyProjectListFragment) ((FragmentTabAdapter) pager.getAdapter()).fragments.get(index);
        App.waitFor(() -> !fragment.refreshLayout.isRefreshing());
        return fragment;
    }

    private static Intent tap(MyProjectActivity screen, MyProjectListFragment tab, int position) {
        App.tapRow(tab.getView().findViewById(R.id.project_recycler_view), position);
        // Peeking leaves the intent in place, so `open` can still take it with `App.next`.
        return shadowOf(screen).peekNextStartedActivity();
    }

    private static ProjectStepActivity open(MyProjectActivity screen, MyProjectListFragment tab, int position) {
        tap(screen, tab, position);
        ProjectStepActivity step = App.next(screen, ProjectStepActivity.class);
        App.waitFor(() -> !step.data.isEmpty());
        return step;
    }

    private static View row(ProjectStepActivity step, int position) {
        // The row must already be laid out. Otherwise `findViewHolderForAdapterPosition` returns
        // null.
        return ((RecyclerView) step.findViewById(R.id.rv_progress)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** "更新进度" on the current step, confirmed */
    private static void advance(ProjectStepActivity step, int position) {
        // `performClick` returns true only when the button has a click listener, so a disabled
        // action fails here.
        assertTrue(row(step, position).findViewById(R.id.action_btn).performClick());
        confirm();
        App.toast("更新进度成功");
        App.waitFor(() -> step.data.get(position).getResult() == 1);
    }

    /** types this text into the step's remark dialog and confirms it; the text the dialog offered */
    private static String remark(ProjectStepActivity step, int position, String text) {
        assertTrue(row(step, position).findViewById(R.id.remark_link).performClick());
        EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        String offered = input.getText().toString();
        input.setText(text);
        confirm();
        return offered;
    }

    /** "终止" on the step screen, its warning confirmed */
    private static StopProjectActivity stopScreen(ProjectStepActivity step) {
        assertTrue(step.stop.performClick());
        confirm();
        return App.next(step, StopProjectActivity.class);
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button press posted before the caller checks toasts or state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
