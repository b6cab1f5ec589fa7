/*
 * Robolectric tests for the Mine tab's profile summary and for EditUserInfoActivity, driven
 * through the testing App helper and its fake server. Profiles are seeded with /user/info/update
 * and read back with /user/info/query. The UI path is always log in, select the Mine tab, tap
 * 编辑资料, then wait for the loaded profile and the bank database. Photo picking fakes the camera and
 * gallery apps and their results, and SelectBankActivity's result is handed back to the edit
 * screen by hand. Server switches such as the bank version and refused uploads are reset in
 * finally blocks.
 */
package com.selvatro.kaixing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.product.commit.MineFragment;
import app.util.SharedPrefsHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvatro.kaixing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testing.App;

/** Profile: the Mine tab's summary, editing the profile with photos, picking a bank from the bank list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set by mine() and used by edit() as the screen whose next started activity is the edit
     * screen.
     */
    private MainActivity main;

    private static String update(String phone, String... fields) {
        // Prepends the user id, so fields orgType, 证券 become userId, the user's id, orgType, 证券.
        String[] form = new String[fields.length + 2];
        form[0] = "userId";
        form[1] = App.server().userIdOf(phone);
        System.arraycopy(fields, 0, form, 2, fields.length);
        return App.server().call("/user/info/update", form);
    }

    /** The profile the server keeps. */
    private static JsonObject info(String phone) {
        String answer = App.server().call("/user/info/query", "userId", App.server().userIdOf(phone));
        // Returns only the response's "data" object, the stored profile.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** Logged in, with these profile fields already on the server, on the Mine tab. */
    private MineFragment mine(String phone, String... fields) {
        main = App.loggedIn(phone);
        // Updates the profile only when fields are given, and does so after login but before the
        // Mine tab loads it.
        if (fields.length > 0) {
            update(phone, fields);
        }
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.bottom_self);
        // Gives the tab switch's fragment transaction a turn, so the fragment can be found by its
        // tag.
        App.waitFor(() -> true);
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mineFragment");
    }

    /** Mine → 编辑资料, once the profile and the bank list are there. */
    private EditUserInfoActivity edit(MineFragment mine, String phone) {
        assertTrue(mine.getView().findViewById(R.id.edit_info).performClick());
        EditUserInfoActivity edit = App.next(main, EditUserInfoActivity.class);
        // The phone field showing this phone means the profile has loaded, and cityDbReady means
        // the bank database is present. Both must hold before tests edit or open the bank list.
        App.waitFor(() -> phone.equals(edit.phoneInput.getText().toString()) && edit.cityDbReady);
        return edit;
    }

    private static void orgType(EditUserInfoActivity edit, int position, String type) {
        edit.orgTypeSpinner.setSelection(position);
        // Waits until the spinner's listener has set orgType.
        App.waitFor(() -> type.equals(edit.orgType));
    }

    private static void submit(EditUserInfoActivity edit, String toast) {
        assertTrue(edit.getRightTextView().performClick());
        // Reads the latest toast at once, unlike App.toast in the other tests, because the
        // empty-field checks answer within the click.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineShowsNamePhoneWithReviewStateAndOrganisation() {
        String phone = "13808000001";
        MineFragment mine = mine(phone, "userName", "王五", "orgType", "银行", "bank", "招商银行", "branch", "深圳分行",
                "subbranch", "南山支行");
        App.waitFor(() -> "王五".equals(mine.nameView.getText().toString()));
        assertEquals(phone + "(审核中)", mine.phoneView.getText().toString());
        assertEquals("招商银行 深圳分行 南山支行", mine.orgView.getText().toString());

        update(phone, "orgType", "证券", "orgName", "华泰证券");
        App.server().rejectUser(App.server().userIdOf(phone));
        mine.onResume();
        App.waitFor(() -> "华泰证券".equals(mine.orgView.getText().toString()));
        assertEquals(phone + "(审核失败)", mine.phoneView.getText().toString());
    }

    /** An app on the device that answers this intent. */
    private static void installed(Intent intent) {
        // Without a matching ResolveInfo, the intent would resolve to no app. This entry gives it
        // one to start.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.media";
        info.activityInfo.name = "com.example.media.Picker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static void image(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8×8 PNG so the file is a decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks the photo source in the chooser the hint opens; returns the intent the app started. */
    private static Intent choose(EditUserInfoActivity edit, int hint, int source) {
        // Grants camera and storage permissions up front and registers apps for both capture and
        // pick. The hint then opens the source dialog, and clicking the source starts the intent
        // that is returned.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installed(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        installed(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        App.click(edit, hint);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(source).performClick();
        return shadowOf(edit).getNextStartedActivity();
    }

    /** The camera writes the card photo where the app asked (through its FileProvider). */
    private static void cardByCamera(EditUserInfoActivity edit) throws IOException {
        Intent camera = choose(edit, R.id.tv_userInfo_cardHint, R.id.tv_choosePicType_camera);
        // The camera intent's output Uri ends in card.jpg. The test writes an image at
        // externalFilesDir("pic")/card.jpg, where that Uri points, and then delivers RESULT_OK
        // with no data, as the photo is already in the file.
        assertEquals("card.jpg", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        image(new File(edit.getExternalFilesDir("pic"), "card.jpg"));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The gallery answers with a picture of the media store. */
    private static void badgeFromGallery(EditUserInfoActivity edit) throws IOException {
        Intent gallery = choose(edit, R.id.tv_userInfo_badgeHint, R.id.tv_choosePicType_picture);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "badge.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The inserted row gets a file path in its DATA column. The test writes a real image
        // there, creating the folders first, so the picked content Uri can be decoded.
        Uri picked = edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = edit.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File picture = new File(row.getString(0));
            picture.getParentFile().mkdirs();
            image(picture);
        }
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Checks these rows of the province picker and confirms. */
    private static void provinces(EditUserInfoActivity edit, int... rows) {
        App.click(edit, R.id.tv_userInfo_province);
        // In the popup, child 1 is the province ListView and child 0 a header whose third child
        // confirms the checked rows.
        LinearLayout popup = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int row : rows) {
            ((ListView) popup.getChildAt(1)).setItemChecked(row, true);
        }
        ((LinearLayout) popup.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void editProfileWithPhotosAndTheNextLoadShowsIt() throws IOException {
        String phone = "13808000002";
        MineFragment mine = mine(phone);
        EditUserInfoActivity edit = edit(mine, phone);
        App.type(edit, R.id.et_userInfo_userName, "赵六");
        App.type(edit, R.id.et_userInfo_post, "投资经理");
        orgType(edit, 2, "证券");
        App.type(edit, R.id.et_userInfo_orgName, "中信证券");
        edit.industryFlowLayout.getChildAt(2).performClick();
        edit.businessFlowLayout.getChildAt(4).performClick();
        provinces(edit, 0, 3);
        // Rows 0 and 3 give two province names separated by spaces.
        assertEquals(2, edit.provinceText.getText().toString().trim().split(" ").length);
        cardByCamera(edit);
        badgeFromGallery(edit);

        edit.getRightTextView().performClick();
        App.toast("修改个人资料成功");
        assertTrue(edit.isFinishing());

        EditUserInfoActivity again = edit(mine, phone);
        assertEquals("赵六", again.userNameInput.getText().toString());
        assertEquals("投资经理", again.postInput.getText().toString());
        assertEquals("中信证券", again.orgNameInput.getText().toString());
        // Tags come back as bit masks: the third industry tag is 1 << 3 = 8 and the fifth business
        // tag is 1 << 4 = 16.
        assertEquals(1 << 3, again.userInfo.getIndustry());
        assertEquals(1 << 4, again.userInfo.getBusinessType());
        // Both photos were uploaded and saved as URLs on the server.
        assertTrue(again.cardPicUrl.startsWith(App.server().baseUrl()));
        assertTrue(again.badgePicUrl.startsWith(App.server().baseUrl()));
    }

    /** Taps the bank field and waits for the bank list. */
    private static SelectBankActivity bankList(EditUserInfoActivity edit) {
        App.click(edit, R.id.tv_userInfo_bankName);
        SelectBankActivity list = App.next(edit, SelectBankActivity.class);
        // Waits for the ten sidebar sections and for laid-out rows before the test touches either.
        App.waitFor(() -> list.sidebar.sections.size() == 10 && list.recyclerView.getChildCount() > 0);
        return list;
    }

    /** Taps the first row shown; the list's result goes back to the edit screen. */
    private static void tapFirst(EditUserInfoActivity edit, SelectBankActivity list) {
        // The row's click finishes the list with a result. The test hands that result to the edit
        // screen itself and lets it run.
        list.recyclerView.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        shadowOf(edit).receiveResult(new Intent(edit, SelectBankActivity.class), shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent());
        App.waitFor(() -> true);
    }

    @Test
    public void pickBankBySidebarSearchAndTapOrNameItUnderOther() {
        String phone = "13808000003";
        EditUserInfoActivity edit = edit(mine(phone), phone);
        orgType(edit, 1, "银行");
        SelectBankActivity list = bankList(edit);
        assertEquals("北京银行", list.adapter.items.get(0));
        assertEquals("J", list.sectionTitles.get(3));
        // A touch at y = cellHeight × 3.5 lands in the middle of the fourth cell, section 3, "J".
        // The list scrolls so position 3 is first and shows "J" in the floating letter.
        list.sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, list.sidebar.cellHeight * 3.5f, 0));
        App.waitFor(() -> list.layoutManager.findFirstVisibleItemPosition() == 3);
        assertEquals("J", list.tv_float.getText().toString());
        assertEquals(View.VISIBLE, list.tv_float.getVisibility());

        App.type(list, R.id.et_search, "农业");
        App.waitFor(() -> list.recyclerView.getChildCount() == 1);
        assertEquals("中国农业银行", ((TextView) list.recyclerView.getChildAt(0)).getText().toString());
        // Clearing the search brings back all 15 banks.
        App.click(list, R.id.iv_delete);
        App.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 15);
        App.type(list, R.id.et_search, "招商");
        App.waitFor(() -> list.recyclerView.getChildCount() == 1);
        tapFirst(edit, list);
        assertEquals("招商银行", edit.bankText.getText().toString());

        SelectBankActivity again = bankList(edit);
        // The "其他" row opens a text dialog, and the name typed there becomes the bank.
        App.type(again, R.id.et_search, "其他");
        App.waitFor(() -> again.recyclerView.getChildCount() == 1);
        tapFirst(edit, again);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("汇丰银行");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> "汇丰银行".equals(edit.bankText.getText().toString()));
    }

    @Test
    public void tagsAtMostEightTogetherAndUnselectingStaysAllowed() {
        String phone = "13808000004";
        EditUserInfoActivity edit = edit(mine(phone), phone);
        // Six industry tags plus two business tags reach the limit of eight, so the third business
        // tap is refused with a toast.
        for (int i = 0; i < 6; i++) {
            edit.industryFlowLayout.getChildAt(i).performClick();
        }
        edit.businessFlowLayout.getChildAt(0).performClick();
        edit.businessFlowLayout.getChildAt(1).performClick();
        edit.businessFlowLayout.getChildAt(2).performClick();
        assertEquals("关注行业和关于业务合计最多选8个", ShadowToast.getTextOfLatestToast());
        assertEquals(2, edit.businessIds.size());
        // Deselecting stays allowed at the limit and brings the industry count from six to five.
        edit.industryFlowLayout.getChildAt(0).performClick();
        assertEquals(5, edit.industryIds.size());
    }

    @Test
    public void atMostFiveProvinces() {
        String phone = "13808000005";
        EditUserInfoActivity edit = edit(mine(phone), phone);
        // Six checked provinces are refused with a toast, and none are applied.
        provinces(edit, 0, 1, 2, 3, 4, 5);
        assertEquals("最多选择5个,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.provinceText.getText().toString());
    }

    @Test
    public void orgTypeSwitchesBetweenBankBlockAndOrgNameAndSendsTheOneShown() {
        String phone = "13808000006";
        String card = App.server().baseUrl() + "images/3F7FBF.png";
        EditUserInfoActivity edit = edit(mine(phone, "userName", "周八", "post", "行长", "picurl", card, "orgType", "银行",
                "bank", "中国银行", "branch", "上海分行", "subbranch", "浦东支行"), phone);
        // With orgType 银行 the bank block is shown and the org name hidden; 保险 (index 3) swaps
        // them.
        assertEquals(View.VISIBLE, edit.bankLayout.getVisibility());
        assertEquals(View.GONE, edit.orgNameInput.getVisibility());
        assertEquals("浦东支行", edit.subbranchInput.getText().toString());
        orgType(edit, 3, "保险");
        assertEquals(View.GONE, edit.bankLayout.getVisibility());
        assertEquals(View.VISIBLE, edit.orgNameInput.getVisibility());
        App.type(edit, R.id.et_userInfo_orgName, "平安保险");
        edit.getRightTextView().performClick();
        App.toast("修改个人资料成功");
        JsonObject info = info(phone);
        // Only the shown org name is saved with the new type, and the earlier card URL is kept.
        assertEquals("保险", info.get("orgType").getAsString());
        assertEquals("平安保险", info.get("orgName").getAsString());
        assertEquals(card, info.get("picurl").getAsString());
    }

    @Test
    public void bankListIsDownloadedOnlyWhenTheServerVersionDiffers() {
        String phone = "13808000007";
        MineFragment mine = mine(phone);
        EditUserInfoActivity edit = edit(mine, phone);
        File db = new File(edit.getExternalFilesDir("file"), "city.db");
        // The first edit() has already stored bank version "1".
        assertEquals("1", SharedPrefsHelper.getInstance(edit).getString("cityVersion"));
        // Setting the file time to 1000 marks the database file. The unchanged time after
        // reopening shows nothing was downloaded.
        assertTrue(db.setLastModified(1000L));
        edit(mine, phone);
        assertEquals(1000L, db.lastModified());
        // A differing server version makes the next opening download the file again and store "2".
        // The finally block puts "1" back for the other tests.
        App.server().setBankVersion("2");
        try {
            edit(mine, phone);
            assertEquals("2", SharedPrefsHelper.getInstance(edit).getString("cityVersion"));
            assertTrue(db.lastModified() != 1000L);
        } finally {
            App.server().setBankVersion("1");
        }
    }

    @Test
    public void eachEmptyFieldHasItsMessage() {
        String phone = "13808000008";
        // Seeding picurl means the card photo is missing only after it is deleted. That makes
        // "选择名片" the last message checked.
        EditUserInfoActivity edit = edit(mine(phone, "picurl", App.server().baseUrl() + "images/4CAF7D.png"), phone);
        // Messages come one at a time in this order: org type, bank, branch, subbranch, post,
        // name, phone. With the fund type (index 5) come the org name, then the card photo.
        submit(edit, "选择机构类型");
        orgType(edit, 1, "银行");
        submit(edit, "选择银行");
        edit.bankText.setText("招商银行");
        submit(edit, "输入分行");
        App.type(edit, R.id.et_userInfo_branch, "深圳分行");
        submit(edit, "输入支行");
        App.type(edit, R.id.et_userInfo_subbranch, "南山支行");
        submit(edit, "输入职务");
        App.type(edit, R.id.et_userInfo_post, "经理");
        submit(edit, "请输入名称");
        App.type(edit, R.id.et_userInfo_userName, "孙七");
        App.type(edit, R.id.et_userInfo_phone, "");
        submit(edit, "请输入手机号");
        orgType(edit, 5, "基金");
        submit(edit, "输入机构名称");
        App.type(edit, R.id.et_userInfo_orgName, "华夏基金");
        App.click(edit, R.id.iv_userInfo_deleteCardPic);
        submit(edit, "选择名片");
    }

    @Test
    public void aRefusedUploadSaysSoAndSendsNothing() throws IOException {
        String phone = "13808000009";
        EditUserInfoActivity edit = edit(mine(phone, "userName", "吴九", "post", "经理", "orgType", "信托", "orgName", "中信信托"), phone);
        cardByCamera(edit);
        // With uploads refused, saving shows "图片上传失败". The finally block turns refusal off again
        // for the other tests.
        App.server().refuseUploads(true);
        try {
            edit.getRightTextView().performClick();
            App.toast("图片上传失败");
        } finally {
            App.server().refuseUploads(false);
        }
        // The screen stays open and the stored picurl stays empty, so no profile update was sent.
        assertFalse(edit.isFinishing());
        assertEquals("", info(phone).get("picurl").getAsString());
    }
}
