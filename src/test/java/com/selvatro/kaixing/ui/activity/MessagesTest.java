/*
 * Tests for the Message tab's unread counts, the project and system message lists, the chat with
 * the platform and push handling, run against the stub server with a fresh phone number per test.
 * `messageTab` logs in, opens the tab, waits until the counts have loaded, and stores `main` and
 * `userId` in fields. The other helpers read those fields, so each test calls `messageTab` first
 * (or sets `main` itself). `unread` and `called` ask the stub server directly rather than the UI.
 * That lets a test wait for calls whose answer the app never shows.
 */
package com.selvatro.kaixing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.util.AppUtils;

import app.product.commit.MessageFragment;

import com.google.gson.JsonParser;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.widget.GlobalDialogActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;
import testing.App;

/** Messages: unread counts on the Message tab, project/system messages, the chat with the platform, pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * A single stub server is used for both the app's calls and the direct queries below.
     */
    private final StubServer server = App.server();
    private MainActivity main;
    private String userId;

    private MessageFragment messageTab(String phone) {
        main = App.loggedIn(phone);
        userId = server.userIdOf(phone);
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.bottom_my_info);
        // The fragment is not attached until the pending transaction runs, so `findFragmentByTag`
        // could return null without this.
        main.getSupportFragmentManager().executePendingTransactions();
        MessageFragment tab = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("myNewsFragment");
        // The project count becomes visible only once the counts have arrived, so later assertions
        // do not read unloaded views.
        App.waitFor(() -> tab.projectCountView.getVisibility() == View.VISIBLE);
        return tab;
    }

    /** Goes to the home tab and back to the Message tab. */
    private void returnToTab() {
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        // Switching to another tab and back makes the tab fetch its counts again.
        bar.setSelectedItemId(R.id.bottom_home);
        bar.setSelectedItemId(R.id.bottom_my_info);
    }

    private ChatActivity openChat() {
        App.click(main, R.id.chat_layout);
        return App.next(main, ChatActivity.class);
    }

    private static String projectAction(String projectId) {
        // Builds the push's extra JSON: an actionType of "projectDetail" with the project id
        // quoted as a string.
        return "{\"actionType\":\"projectDetail\",\"parameter\":{\"projectId\":\"" + projectId + "\"}}";
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Comes back to the main screen from the screen it opened. */
    private void backToMain() {
        // Pausing and resuming runs main's onResume, which is where the tab is expected to refresh
        // its counts.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    /** The server's unread count of one kind: the app marks read without waiting for the answer. */
    private int unread(String kind) {
        // The answer has the shape {"data":{kind:n}}, so `kind` must be a key such as
        // "projectCount" or "systemCount".
        return new JsonParser().parse(server.call("/user/msgcount", "userId", userId)).getAsJsonObject()
                .getAsJsonObject("data").get(kind).getAsInt();
    }

    /** Whether this test's user has called the endpoint: the server records a call before it answers. */
    private boolean called(String path) {
        // `lastForm` holds only the latest call per path, so the userId check keeps another user's
        // call from counting.
        return server.lastForm(path) != null && userId.equals(server.lastForm(path).get("userId"));
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // RecyclerView creates row views only after a layout pass. The fixed 1000×2000 bounds give
        // it room, and without them `findViewByPosition` returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theMessageTabShowsUnreadCountsAndRefreshesThemOnReturn() {
        MessageFragment tab = messageTab("13811000001");
        // A new user starts with two unread project and two unread system messages. A chat count
        // of zero is hidden rather than shown.
        assertEquals("2", tab.projectCountView.getText().toString());
        assertEquals("2", tab.systemCountView.getText().toString());
        assertEquals(View.GONE, tab.chatCountView.getVisibility());

        server.addChatReply(userId, "您好，请问有什么可以帮您？");
        // The chat reply does not reach the tab until the counts are fetched again on return.
        returnToTab();
        App.waitFor(() -> tab.chatCountView.getVisibility() == View.VISIBLE);
        assertEquals("1", tab.chatCountView.getText().toString());
    }

    @Test
    public void tappingAProjectMessageOpensItsProjectAndMarksItRead() {
        MessageFragment tab = messageTab("13811000002");
        App.click(main, R.id.project_layout);
        MyMessageActivity list = App.next(main, MyMessageActivity.class);
        App.waitFor(() -> list.messages.size() == 2);
        assertEquals("新项目推荐：某上市企业闲置资金理财", text(row(list, R.id.recycler, 0), R.id.my_message_title));

        row(list, R.id.recycler, 0).performClick();
        ProjectDetailActivity project = App.next(list, ProjectDetailActivity.class);
        assertEquals("1009", project.getIntent().getStringExtra("projectId"));
        // Opening the project marks its message read on the server, so the count goes from 2 to 1
        // without waiting on the app.
        App.waitFor(() -> unread("projectCount") == 1);
        backToMain();
        App.waitFor(() -> "1".equals(tab.projectCountView.getText().toString()));

        // The failed page only shows a busy toast. The next call still asks for page "2" and finds
        // nothing, so a failure does not advance the page number.
        server.failNext("/user/projectMessage", 400);
        MyMessageActivity.loadMore(list);
        App.toast("服务器繁忙");
        MyMessageActivity.loadMore(list);
        App.toast("没有更多了");
        assertEquals("2", server.lastForm("/user/projectMessage").get("pageNum"));
        // A new intent with type "xitong" switches the open list to system messages without
        // creating a new screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(list, new Intent().putExtra("type", "xitong"));
        App.waitFor(() -> called("/user/systemMessage"));
    }

    @Test
    public void chatLoadsTheConversationSendsTextAndReloadsOnAChatPush() {
        messageTab("13811000003");
        server.addChatReply(userId, "您好，请问有什么可以帮您？");
        ChatActivity chat = openChat();
        App.waitFor(() -> chat.messages.size() == 1);

        App.type(chat, R.id.chat_input, "想咨询理财项目");
        App.click(chat, R.id.chat_send);
        App.waitFor(() -> chat.messages.size() == 2);
        // Sending clears the input. Received text sits in the `msg` view and sent text in the
        // `text` view, with the time formatted by `AppUtils.chatTime`.
        assertEquals("", chat.messageInput.getText().toString());
        assertEquals("您好，请问有什么可以帮您？", text(row(chat, R.id.chat_list, 0), R.id.msg));
        assertEquals("想咨询理财项目", text(row(chat, R.id.chat_list, 1), R.id.text));
        assertEquals(AppUtils.chatTime(chat.messages.get(1).getTs()), text(row(chat, R.id.chat_list, 1), R.id.tvTime));

        server.addChatReply(userId, "好的，稍后为您介绍。");
        // A chat push both raises the global dialog screen and reloads the conversation, which
        // goes from two messages to three.
        PushAgent.getInstance(chat).deliver("好的，稍后为您介绍。", "{\"actionType\":\"customerMessage\"}");
        App.next(chat, GlobalDialogActivity.class);
        App.waitFor(() -> chat.messages.size() == 3);
    }

    @Test
    public void aPushOnTheMainScreenAsksAndShowsItsProject() {
        messageTab("13811000004");
        PushAgent.getInstance(main).deliver("新项目推荐", projectAction("1002"));
        GlobalDialogActivity dialogScreen = App.next(main, GlobalDialogActivity.class);
        assertEquals("新消息", dialogTitle());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button finishes the dialog screen and opens the pushed project from it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> dialogScreen.isFinishing());
        assertEquals("1002", App.next(dialogScreen, ProjectDetailActivity.class).getIntent().getStringExtra("projectId"));
    }

    @Test
    public void aPushAwayFromTheMainScreenIsANotificationThatOpensItsProject() {
        // With main destroyed, the push becomes a notification. Its content intent starts
        // MainActivity, which goes on to the project.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(App.loggedIn("13811000009"));
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver("新项目推荐", projectAction("1006"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertEquals("1006", App.next(main, ProjectDetailActivity.class).getIntent().getStringExtra("projectId"));
    }

    // ---- rules the jobs rest on

    @Test
    public void aCountHidesWhenItDropsToZero() {
        MessageFragment tab = messageTab("13811000005");
        server.addChatReply(userId, "您好");
        returnToTab();
        App.waitFor(() -> tab.chatCountView.getVisibility() == View.VISIBLE);
        ChatActivity chat = openChat();
        App.waitFor(() -> chat.messages.size() == 1);
        backToMain();
        // Reading the one unread reply brings the count to zero, and the view is hidden instead of
        // showing 0.
        App.waitFor(() -> tab.chatCountView.getVisibility() == View.GONE);
    }

    @Test
    public void aMessageWhoseActionOpensNothingIsStillMarkedRead() {
        MessageFragment tab = messageTab("13811000006");
        App.click(main, R.id.system_message_layout);
        MyMessageActivity list = App.next(main, MyMessageActivity.class);
        App.waitFor(() -> list.messages.size() == 2);
        // Row 1 of the system list carries an action that starts nothing. The message is still
        // marked read (2 to 1), and the project count stays at 2.
        row(list, R.id.recycler, 1).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        App.waitFor(() -> unread("systemCount") == 1);
        backToMain();
        App.waitFor(() -> "1".equals(tab.systemCountView.getText().toString()));
        assertEquals("2", tab.projectCountView.getText().toString());
    }

    @Test
    public void anEmptyTextIsNotSent() {
        messageTab("13811000007");
        server.addChatReply(userId, "您好");
        // The failed first load leaves the local list empty, so the later size check counts only
        // this test's sends.
        server.failNext("/chat/getMessageList", 500);
        ChatActivity chat = openChat();
        App.waitFor(() -> called("/chat/getMessageList"));
        // A whitespace-only message is not sent. The failed send adds nothing, and only the retry
        // lands, giving one local message and two on the server (the reply plus "你好").
        App.type(chat, R.id.chat_input, "  ");
        App.click(chat, R.id.chat_send);
        App.type(chat, R.id.chat_input, "你好");
        server.failNext("/chat/addMessage", 500);
        App.click(chat, R.id.chat_send);
        App.waitFor(() -> called("/chat/addMessage"));
        App.click(chat, R.id.chat_send);
        App.waitFor(() -> chat.messages.size() == 1);
        assertEquals("你好", chat.messages.get(0).getMessage());
        assertEquals(2, new JsonParser().parse(server.call("/chat/getMessageList", "userId", userId))
                .getAsJsonObject().getAsJsonArray("data").size());
    }

    @Test
    public void aProjectPushWhileChattingStillAsks() {
        messageTab("13811000008");
        ChatActivity chat = openChat();
        // An open chat does not suppress the dialog for a project push.
        PushAgent.getInstance(chat).deliver("新项目推荐", projectAction("1002"));
        App.next(chat, GlobalDialogActivity.class);
        assertEquals("新消息", dialogTitle());
    }
}
