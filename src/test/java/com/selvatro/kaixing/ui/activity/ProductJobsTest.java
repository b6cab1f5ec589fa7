/*
 * Robolectric tests that drive the product screens end to end through the testing App helper and
 * its fake server. In the submit tests, a logged-in user opens an entry on the requirement tab,
 * fills either the deposit form (ProductFormFragment, tag "finance") or the category/description
 * form (CustomerFormFragment, tag "other"), and taps the toolbar's right text. The test then reads
 * back what the server stored through the matching /product/query/ path. The browse tests instead
 * seed products through /product/save/ and reach them through the Mine tab's product list or
 * through an action. Each test logs in with its own phone number, and every query filters by that
 * user's id.
 */
package com.selvatro.kaixing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.product.commit.CustomerFormFragment;
import app.product.commit.FinanceProductListFragment;
import app.product.commit.ProductFormFragment;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import testing.App;

/** Products (issue 12): submit a deposit product, submit a debt/forex product or recommend a customer, browse them. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /** Product tab, entry {@code entry}, as a logged-in user */
    private static CommitProductActivity commit(String phone, int entry) {
        // Selecting the tab does not make the entry view exist at once, so tab() waits for it
        // before the click. App.next then returns the CommitProductActivity that the click
        // started.
        MainActivity main = App.loggedIn(phone);
        tab(main, R.id.bottom_requirement, entry);
        App.click(main, entry);
        return App.next(main, CommitProductActivity.class);
    }

    /** shows a bottom tab and waits for one of its views */
    private static void tab(MainActivity main, int tab, int view) {
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(tab);
        // Polls until the tab's fragment has put the given view into the activity's hierarchy.
        App.waitFor(() -> main.findViewById(view) != null);
    }

    /**
     * Returns null rather than failing when the view is not shown yet. This lets waitFor lambdas
     * compare a constant with it through equals, e.g. "锁汇".equals(text(...)) stays false until the
     * detail appears.
     */
    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void choose(Spinner spinner, int item) {
        spinner.setSelection(item);
        // A Spinner reports a new selection to its listener after layout, not inside setSelection,
        // so waitFor is given a turn before the next step reads or submits.
        App.waitFor(() -> true);
    }

    /** taps the toolbar's 提交 and waits for the message */
    private static void submitGives(CommitProductActivity screen, String message) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the toolbar's right text is wired. App.toast then expects the given message.
        assertTrue(screen.getRightTextView().performClick());
        App.toast(message);
    }

    /** adds a row and fills it with the period at {@code period} and the rate */
    private static void addRow(CommitProductActivity screen, ProductFormFragment form, int period, String rate) {
        // Each tap appends one row, so the last child of rowContainer is the row just added. In a
        // row, child 0 removes it, child 1 wraps the period spinner and child 2 is the rate field.
        App.click(screen, R.id.add_rate_row);
        LinearLayout row = (LinearLayout) form.rowContainer.getChildAt(form.rowContainer.getChildCount() - 1);
        choose((Spinner) ((LinearLayout) row.getChildAt(1)).getChildAt(0), period);
        ((EditText) row.getChildAt(2)).setText(rate);
    }

    /** Mine → 我的产品 → the list of one kind, for a user who submitted {@code count} products of it */
    private static MyProductListActivity myList(String phone, int kindEntry, String kind, int count, String... fields) {
        MainActivity main = App.loggedIn(phone);
        for (int i = 0; i < count; i++) {
            // copyOf pads the fields with two nulls that the next lines fill. For example, type,
            // 结售汇 becomes type, 结售汇, userId, the user's id, so the saved product belongs to this
            // user.
            String[] form = Arrays.copyOf(fields, fields.length + 2);
            form[fields.length] = "userId";
            form[fields.length + 1] = App.server().userIdOf(phone);
            App.server().call("/product/save/" + kind, form);
        }
        // Switches to the Mine tab, then follows 我的产品 and the kind's entry to reach that kind's
        // list.
        tab(main, R.id.bottom_self, R.id.my_loan_product_layout);
        App.click(main, R.id.my_loan_product_layout);
        MyProductActivity kinds = App.next(main, MyProductActivity.class);
        App.click(kinds, kindEntry);
        return App.next(kinds, MyProductListActivity.class);
    }

    @Test
    public void submitsADepositProduct() {
        CommitProductActivity screen = commit("13812000001", R.id.layout_deposit);
        ProductFormFragment form = (ProductFormFragment) screen.getSupportFragmentManager().findFragmentByTag("finance");
        // Currency 7 and product type 5 each make a free-text field required (see
        // depositFormNamesEachMissingChoice). The server then stores the typed text in place of a
        // spinner label.
        choose(form.currencySpinner, 7);
        App.type(screen, R.id.other_currency_edit, "新元");
        choose(form.productTypeSpinner, 5);
        App.type(screen, R.id.other_product_edit, "通知存款");
        choose(form.thresholdSpinner, 1);
        addRow(screen, form, 4, "3.5");
        submitGives(screen, "提交成功");
        assertTrue(screen.isFinishing());
        String list = App.server().call("/product/query/finance", "userId", App.server().userIdOf("13812000001"));
        // Threshold index 1 is stored as the label "1万元起".
        assertTrue(list, list.contains("\"currency\":\"新元\",\"producttype\":\"通知存款\",\"threshoid\":\"1万元起\""));
        // The rate "3.5" gains a "%" and period index 4 is stored as "1年". Together they form the
        // single termArray entry.
        assertTrue(list, list.contains("\"termArray\":[{\"profit\":\"3.5%\",\"term\":\"1年\"}]"));
    }

    @Test
    public void submitsADebtProduct() {
        CommitProductActivity screen = commit("13812000002", R.id.layout_debt);
        // The debt entry hosts the category/description form; category index 3 is sent as the type
        // "供应链金融".
        CustomerFormFragment form = (CustomerFormFragment) screen.getSupportFragmentManager().findFragmentByTag("other");
        choose(form.categorySpinner, 3);
        App.type(screen, R.id.description_edit, "三年期，年化6%");
        submitGives(screen, "提交成功");
        assertTrue(screen.isFinishing());
        String list = App.server().call("/product/query/debt", "userId", App.server().userIdOf("13812000002"));
        assertTrue(list, list.contains("\"type\":\"供应链金融\",\"description\":\"三年期，年化6%\""));
    }

    @Test
    public void browsesMyProducts() {
        MyProductListActivity list = myList("13812000003", R.id.waihuixiangguan, "foreigncurrncy", 1, "type", "结售汇", "description", "锁汇");
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Only one product was saved, yet the wait is for more than one child, so the list shows a
        // row besides the product's. Tapping child 0 opens the details inside the same activity,
        // which is why they are looked up in list.
        App.waitFor(() -> recycler.getChildCount() > 1);
        assertTrue(recycler.getChildAt(0).performClick());
        App.waitFor(() -> "锁汇".equals(text(list, R.id.tv_pd_description)));
        assertEquals("结售汇", text(list, R.id.tv_pd_type_1));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void aGuestIsAskedToLogInFirst() {
        LoginActivity login = App.next(App.launch(), LoginActivity.class);
        // Skipping login leaves a guest on the main screen. For a guest, the deposit entry opens a
        // dialog instead of the form, and its positive button leads to LoginActivity.
        App.click(login, R.id.skip);
        MainActivity main = App.next(login, MainActivity.class);
        tab(main, R.id.bottom_requirement, R.id.layout_deposit);
        App.click(main, R.id.layout_deposit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("查看详情请先登录", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        App.waitFor(() -> !dialog.isShowing());
        App.next(main, LoginActivity.class);
    }

    @Test
    public void depositFormNamesEachMissingChoice() {
        CommitProductActivity screen = commit("13812000011", R.id.layout_deposit);
        ProductFormFragment form = (ProductFormFragment) screen.getSupportFragmentManager().findFragmentByTag("finance");
        // Each submit names only the first missing item, in this order: currency, the
        // other-currency text (asked for only because index 7 was picked), product type,
        // other-type text, threshold, and finally at least one term row.
        submitGives(screen, "选择币种");
        choose(form.currencySpinner, 7);
        submitGives(screen, "输入币种");
        App.type(screen, R.id.other_currency_edit, "新元");
        submitGives(screen, "选择产品类型");
        choose(form.productTypeSpinner, 5);
        submitGives(screen, "输入产品类型");
        App.type(screen, R.id.other_product_edit, "通知存款");
        submitGives(screen, "选择门槛");
        choose(form.thresholdSpinner, 2);
        submitGives(screen, "添加期限&收益率信息");
        // None of the refused submits closes the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void atMostEightTermRows() {
        CommitProductActivity screen = commit("13812000012", R.id.layout_deposit);
        ProductFormFragment form = (ProductFormFragment) screen.getSupportFragmentManager().findFragmentByTag("finance");
        // Nine taps leave eight rows, so the ninth tap adds nothing.
        for (int i = 0; i < 9; i++) {
            App.click(screen, R.id.add_rate_row);
        }
        assertEquals(8, form.rowContainer.getChildCount());
    }

    @Test
    public void termArrayHoldsTheCompleteRowsInOrder() {
        CommitProductActivity screen = commit("13812000013", R.id.layout_deposit);
        ProductFormFragment form = (ProductFormFragment) screen.getSupportFragmentManager().findFragmentByTag("finance");
        choose(form.currencySpinner, 1);
        choose(form.productTypeSpinner, 1);
        choose(form.thresholdSpinner, 3);
        // Five rows are added as (period, rate): (1, 2.1), (2, empty), (0, 3), (6, 4), (7, 5).
        addRow(screen, form, 1, "2.1");
        addRow(screen, form, 2, "");
        addRow(screen, form, 0, "3");
        addRow(screen, form, 6, "4");
        addRow(screen, form, 7, "5");
        // Child 4 is the last row, (7, 5), and its child 0 removes it.
        LinearLayout removed = (LinearLayout) form.rowContainer.getChildAt(4);
        assertTrue(removed.getChildAt(0).performClick());
        submitGives(screen, "提交成功");
        String list = App.server().call("/product/query/finance", "userId", App.server().userIdOf("13812000013"));
        // Of the four rows left, only (1, 2.1) and (6, 4) are sent, keeping their order. The empty
        // rate and period index 0 drop their rows, and the periods map 1 to "活期" and 6 to "3年".
        assertTrue(list, list.contains("\"termArray\":[{\"profit\":\"2.1%\",\"term\":\"活期\"},{\"profit\":\"4%\",\"term\":\"3年\"}]"));
    }

    @Test
    public void forexFormNamesTheMissingCategoryAndDescription() {
        CommitProductActivity screen = commit("13812000014", R.id.layout_forex);
        CustomerFormFragment form = (CustomerFormFragment) screen.getSupportFragmentManager().findFragmentByTag("other");
        App.type(screen, R.id.description_edit, "远期结售汇");
        // A filled description still gets "选择分类", so the category is checked before the
        // description. Category 4 is stored as "外汇避险".
        submitGives(screen, "选择分类");
        choose(form.categorySpinner, 4);
        App.type(screen, R.id.description_edit, "");
        submitGives(screen, "输入产品描述");
        App.type(screen, R.id.description_edit, "远期结售汇");
        submitGives(screen, "提交成功");
        String list = App.server().call("/product/query/foreigncurrncy", "userId", App.server().userIdOf("13812000014"));
        assertTrue(list, list.contains("\"type\":\"外汇避险\",\"description\":\"远期结售汇\""));
    }

    @Test
    public void aRecommendedCustomerIsSentAsTheCategory() {
        CommitProductActivity screen = commit("13812000015", R.id.layout_intro);
        App.type(screen, R.id.description_edit, "需要跨境结算");
        // On the recommend entry the target customer is required ("输入分类名称"). Its text is sent as
        // the type under the "others" kind.
        submitGives(screen, "输入分类名称");
        App.type(screen, R.id.target_customer_edit, "某贸易公司");
        submitGives(screen, "提交成功");
        String list = App.server().call("/product/query/others", "userId", App.server().userIdOf("13812000015"));
        assertTrue(list, list.contains("\"type\":\"某贸易公司\",\"description\":\"需要跨境结算\""));
    }

    @Test
    public void aFinanceRowShowsItsTermsAndBackReturnsToTheList() {
        // termArray is seeded as a JSON string, the same shape the deposit form produces.
        MyProductListActivity list = myList("13812000021", R.id.txll_product, "finance", 1, "currency", "美元", "productType", "定期存款",
                "threshoid", "5万元起", "termArray", "[{\"profit\":\"1.5%\",\"term\":\"6个月\"}]");
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        App.waitFor(() -> recycler.getChildCount() > 1);
        assertTrue(recycler.getChildAt(0).performClick());
        App.waitFor(() -> "定期存款".equals(text(list, R.id.product_type_view)));
        assertEquals("5万元起", text(list, R.id.threshold_view));
        LinearLayout terms = list.findViewById(R.id.term_list_layout);
        // The term row is the second-to-last child of term_list_layout, so one more child follows
        // the term rows.
        LinearLayout row = (LinearLayout) terms.getChildAt(terms.getChildCount() - 2);
        assertEquals("6个月", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("1.5%", ((TextView) row.getChildAt(1)).getText().toString());
        // Going back removes the detail view, so term_list_layout disappears, but the list
        // activity stays open.
        list.onBackClicked();
        App.waitFor(() -> list.findViewById(R.id.term_list_layout) == null);
        assertFalse(list.isFinishing());
    }

    /** the user pulls the list down: the widget reports it to its listener */
    private static void pullDown(SwipeRefreshLayout view) {
        try {
            // SwipeRefreshLayout offers no public trigger, so the private mListener is read by
            // reflection and its onRefresh is called, as a user's pull would do. Reflection
            // failures become an IllegalStateException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theListPagesAndRefreshes() {
        // Eleven products are saved, and the first page loads ten of them.
        MyProductListActivity list = myList("13812000022", R.id.zhaiquanlei, "debt", 11, "type", "保理", "description", "应收账款");
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        FinanceProductListFragment fragment = (FinanceProductListFragment) list.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        App.waitFor(() -> fragment.productList.size() == 10);
        // The next list query answers 400, so scrolling to the end shows "获取数据失败" and adds
        // nothing.
        App.server().failNext("/product/query/debt", 400);
        recycler.smoothScrollToPosition(10);
        App.toast("获取数据失败");
        // Scrolling to the end again loads the eleventh product. The last query's form asks for
        // page 2, so the failed attempt did not move the page on.
        App.scrollToEnd(recycler);
        App.waitFor(() -> fragment.productList.size() == 11);
        assertEquals("2", App.server().lastForm("/product/query/debt").get("pageNum"));
        // A refresh loads the first page again, leaving ten items, and stops the spinner.
        pullDown(fragment.refreshLayout);
        App.waitFor(() -> fragment.productList.size() == 10 && !fragment.refreshLayout.isRefreshing());
    }

    /** the dispatcher opens the product an action names, as a tapped message or banner does */
    private static ProductDetailActivity openByAction(MainActivity main, String productId, int type) {
        // Builds the action a message or banner would carry: actionType productDetail with
        // productId and a numeric type.
        ActionBean action = new Gson().fromJson("{\"actionType\":\"productDetail\","
                + "\"parameter\":{\"productId\":\"" + productId + "\",\"type\":" + type + "}}", ActionBean.class);
        AppUtils.openAction(main, action, false);
        return App.next(main, ProductDetailActivity.class);
    }

    private static String saved(String phone, String kind) {
        String userId = App.server().userIdOf(phone);
        // Every product saved here has type 票据 and description 银票贴现. Its id is read from the first
        // entry of the query response's data array.
        App.server().call("/product/save/" + kind, "userId", userId, "type", "票据", "description", "银票贴现");
        String list = App.server().call("/product/query/" + kind, "userId", userId);
        return new JsonParser().parse(list).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void anActionOpensTheProductsDetails() {
        MainActivity main = App.loggedIn("13812000031");
        // Type 1 with a debt product's id shows its details under the header label "债权".
        ProductDetailActivity detail = openByAction(main, saved("13812000031", "debt"), 1);
        App.waitFor(() -> "银票贴现".equals(text(detail, R.id.tv_pd_description)));
        assertEquals("债权", text(detail, R.id.tv_pd_header_label));
        assertEquals("票据", text(detail, R.id.tv_pd_type_2));
    }

    @Test
    public void aKindNeverSubmittedHasNoDetails() {
        MainActivity main = App.loggedIn("13812000032");
        // The same debt product opened with type 2 gives "没有提交过该类产品" and leaves the description
        // empty. This shows the type, not the id alone, picks which kind is looked up.
        ProductDetailActivity detail = openByAction(main, saved("13812000032", "debt"), 2);
        App.toast("没有提交过该类产品");
        assertEquals("", text(detail, R.id.tv_pd_description));
    }
}
