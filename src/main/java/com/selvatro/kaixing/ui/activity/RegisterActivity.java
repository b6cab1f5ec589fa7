/*
 * Drives registration. It collects the phone, SMS code, password, name, organisation type (bank
 * details or organisation name), areas, a required business-card picture and an optional badge
 * picture. It submits them through RegisterPresenter and receives the results as a RegisterView.
 * Submission is chained: commit validates the fields and uploads the card as type 0 through
 * RegisterUploadCallback, and register builds the parameters only once uploadedPicUrls holds the
 * card URL at key 0. At startup it reads the province names from the city.json asset and requests
 * the bank database address, downloading city.db when it is missing or outdated. cityDbReady gates
 * the bank picker.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.BankFileBean;
import com.selvatro.kaixing.bean.ProvinceBean;
import com.selvatro.kaixing.bean.ProvinceData;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.RegisterPresenter;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.view.RegisterView;

import app.text.StringHelper;
import app.adapter.HintSpinnerAdapter;
import app.base.BasePresenterActivity;
import app.ui.listener.RegisterBankSpinnerListener;
import app.ui.listener.RegisterCountDownTimer;
import app.ui.listener.RegisterTagSelectListener;
import app.ui.listener.RegisterTextCallback;
import app.ui.listener.RegisterUploadCallback;
import app.util.ApiConstants;
import app.util.CityDataDownloader;
import app.util.SharedPrefsHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tagview.widget.TagSelectPopup;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册界面
 */
public class RegisterActivity extends BasePresenterActivity<RegisterView, RegisterPresenter> implements RegisterView {

    /**
     * Fixed file names in the app's files directory, so a new pick overwrites the earlier copy.
     */
    private static final String cardFileName = "card.jpg";
    private static final String badgeFileName = "badge.jpg";
    /**
     * Distinct request codes let onActivityResult tell card, badge and bank-picker results apart.
     */
    private static final int REQ_CARD_PIC = 150;
    private static final int REQ_BADGE_PIC = 160;
    private static final int BANK_CODE = 170;

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText userNameInput;
    //获取验证码按钮
    public TextView sendCodeText;
    public Spinner orgTypeSpinner;
    //银行、分行、支行
    public LinearLayout bankLayout;
    public TextView bankText;
    public EditText branchInput;
    public EditText subbranchInput;
    //机构名称
    public TextView orgNameLabel;
    public EditText orgNameInput;
    public TextView areaText;
    public ImageView cardImage;
    public ImageView badgeImage;

    /**
     * Written through the static setOrgType; commit treats null or empty as not yet chosen.
     */
    public String orgType;
    //选中的地区,空格分隔
    public String selectedArea = "";
    //名片和胸牌的本地路径
    public String cardImagePath;
    public String badgeImagePath;
    //保存名片和胸牌上传后的url
    public SparseArray<String> uploadedPicUrls = new SparseArray<>();
    /**
     * Filled once from city.json and given to the area picker as its items.
     */
    public ArrayList<String> provinceNames = new ArrayList<>();

    public RegisterCountDownTimer countDownTimer;
    /**
     * True only after the bank database is confirmed current or has been downloaded; it starts
     * false.
     */
    public boolean cityDbReady;
    /**
     * The version reported by the server, saved to preferences only after a successful download.
     */
    public String cityVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        phoneInput = findViewById(R.id.et_register_phone);
        codeInput = findViewById(R.id.et_register_code);
        sendCodeText = findViewById(R.id.tv_register_sendCode);
        passwordInput = findViewById(R.id.et_register_password);
        userNameInput = findViewById(R.id.et_register_userName);
        orgTypeSpinner = findViewById(R.id.spinner_register_orgType);
        bankLayout = findViewById(R.id.layout_register_bank);
        bankText = findViewById(R.id.tv_register_bankName);
        branchInput = findViewById(R.id.et_register_branch);
        subbranchInput = findViewById(R.id.et_register_subbranch);
        orgNameLabel = findViewById(R.id.tv_register_text_orgName);
        orgNameInput = findViewById(R.id.et_register_orgName);
        areaText = findViewById(R.id.tv_register_area);
        cardImage = findViewById(R.id.iv_register_cardImage);
        badgeImage = findViewById(R.id.iv_register_badgeImage);
        Button registerButton = findViewById(R.id.btn_register);

        //获取验证码,按钮倒计时
        sendCodeText.setOnClickListener(view -> {
            if (StringHelper.isTextEmpty(phoneInput)) {
                Toast.makeText(this, "输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The button is disabled and greyed before the request. sendVertifyCodeFailed restores
            // it early by cancelling the timer and calling onFinish.
            sendCodeText.setClickable(false);
            sendCodeText.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
            // The timer runs for 60000 ms with 1000 ms ticks, which gives a one-minute countdown
            // in one-second steps.
            countDownTimer = new RegisterCountDownTimer(this, 60000, 1000);
            countDownTimer.start();
            presenter.sendVertifyCode(phoneInput.getText().toString());
        });

        //机构类型,银行显示银行/分行/支行,其他显示机构名称
        String[] orgTypeArray = getResources().getStringArray(R.array.org_types);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_phone, orgTypeArray);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        // The plain adapter is wrapped together with the hint text "选择机构类型".
        orgTypeSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.item_spinner_phone, "选择机构类型", this));
        // The listener gets the same array that the adapter shows.
        orgTypeSpinner.setOnItemSelectedListener(new RegisterBankSpinnerListener(this, orgTypeArray));

        //选择银行
        bankText.setOnClickListener(view -> {
            // SelectBankActivity opens only after the database step has succeeded. A pending or
            // failed download shows a toast instead.
            if (cityDbReady) {
                startActivityForResult(new Intent(this, SelectBankActivity.class), BANK_CODE);
            } else {
                Toast.makeText(this, "银行数据更新失败", Toast.LENGTH_SHORT).show();
            }
        });

        //选择地区,最多5个
        areaText.setOnClickListener(view -> {
            // Each opening clears selectedArea before the picker is built.
            selectedArea = "";
            TagSelectPopup.Builder pickerBuilder = new TagSelectPopup.Builder(this);
            pickerBuilder.items = provinceNames;
            pickerBuilder.listener = new RegisterTagSelectListener(this);
            pickerBuilder.cancelText = "取消";
            pickerBuilder.confirmText = "完成";
            pickerBuilder.title = "省份列表";
            TagSelectPopup cityPicker = pickerBuilder.build();
            // The picker is shown only when the build produced a popup window.
            if (cityPicker.popupWindow != null) {
                cityPicker.setBackgroundAlpha(0.8f);
                cityPicker.popupWindow.showAtLocation(cityPicker.parent, Gravity.BOTTOM, 0, 0);
            }
        });

        //从相册选择名片和胸牌
        cardImage.setOnClickListener(view -> pickPicture(REQ_CARD_PIC));
        badgeImage.setOnClickListener(view -> pickPicture(REQ_BADGE_PIC));

        registerButton.setOnClickListener(view -> commit());

        // The bank address request carries the version last saved by a successful download.
        loadProvinces();
        presenter.getBankFileAddress(SharedPrefsHelper.getInstance(this).getString("cityVersion"));
    }

    /**
     * 读取省份列表
     */
    public final void loadProvinces() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("city.json")));
            String line;
            // Lines are joined without newline characters; JSON needs no whitespace between its
            // tokens.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error, whatever text was read so far is still parsed below.
            e.printStackTrace();
        }
        ProvinceData provinceData = new Gson().fromJson(stringBuilder.toString(), ProvinceData.class);
        List<ProvinceBean> provinces = provinceData.getProvinces();
        // Only the names are kept; the codes and cities are not used here.
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).getName());
        }
    }

    /**
     * 检查输入,上传名片(和胸牌)后注册
     */
    public final void commit() {
        // The checks run in screen order and stop at the first gap. The bank, branch and subbranch
        // fields apply only when orgType is "银行"; every other type requires the organisation name
        // instead. The badge picture is never required.
        String commitMessage = "";
        if (StringHelper.isTextEmpty(phoneInput)) {
            commitMessage = "输入手机号";
        } else if (StringHelper.isTextEmpty(codeInput)) {
            commitMessage = "输入验证码";
        } else if (StringHelper.isTextEmpty(passwordInput)) {
            commitMessage = "输入密码";
        } else if (StringHelper.isTextEmpty(userNameInput)) {
            commitMessage = "输入姓名";
        } else if (TextUtils.isEmpty(orgType)) {
            commitMessage = "选择机构类型";
        } else if ("银行".equals(orgType) && TextUtils.isEmpty(bankText.getText().toString())) {
            commitMessage = "选择银行";
        } else if ("银行".equals(orgType) && StringHelper.isTextEmpty(branchInput)) {
            commitMessage = "输入分行";
        } else if ("银行".equals(orgType) && StringHelper.isTextEmpty(subbranchInput)) {
            commitMessage = "输入支行";
        } else if (!"银行".equals(orgType) && StringHelper.isTextEmpty(orgNameInput)) {
            commitMessage = "输入机构名称";
        } else if (TextUtils.isEmpty(areaText.getText().toString().trim())) {
            commitMessage = "选择地区";
        } else if (TextUtils.isEmpty(cardImagePath)) {
            commitMessage = "选择名片";
        }
        if (!TextUtils.isEmpty(commitMessage)) {
            Toast.makeText(this, commitMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("请稍后...");
        // Clearing first means a URL from an earlier attempt cannot satisfy the card check in
        // register.
        uploadedPicUrls.clear();
        // Only the card is uploaded here, as type 0.
        uploadImage(cardImagePath, 0);
    }

    /**
     * 上传图片,0:名片 1:胸牌
     */
    public void uploadImage(String path, int type) {
        File file = new File(path);
        // A path whose file no longer exists ends the attempt with a toast and sends no request.
        if (file.exists()) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file goes as a multipart part named "file" with its own file name; the other
            // upload values come from ApiConstants.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            NetWorkUtil.Instance.Instances.getApiServices()
                .uploadPic(ApiConstants.uploadAppId, ApiConstants.uploadAppSecret, ApiConstants.uploadBucket,
                    ApiConstants.uploadFolder, part)
                .enqueue(new RegisterUploadCallback(RegisterActivity.this, type));
        } else {
            hideLoading();
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片上传完成后提交注册信息
     */
    public final void register() {
        //名片没有上传成功则不提交
        if (uploadedPicUrls.get(0) == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phoneInput.getText().toString());
        params.put("code", codeInput.getText().toString());
        // The password is sent as a digest, the same way the other password screens send it.
        params.put("passWord", AppUtils.passwordDigest(passwordInput.getText().toString()));
        params.put("userName", userNameInput.getText().toString());
        params.put("orgType", orgType);
        // Bank users send bank, branch and subbranch; all other types send orgName instead, never
        // both.
        if ("银行".equals(orgType)) {
            params.put("bank", bankText.getText().toString());
            params.put("branch", branchInput.getText().toString());
            params.put("subbranch", subbranchInput.getText().toString());
        } else {
            params.put("orgName", orgNameInput.getText().toString());
        }
        params.put("area", areaText.getText().toString().trim());
        // With a badge, the two URLs are joined by a comma, for example "u0,u1"; without one, only
        // the card URL is sent.
        params.put("picurl", uploadedPicUrls.get(1) != null ? uploadedPicUrls.get(0) + "," + uploadedPicUrls.get(1) :
            uploadedPicUrls.get(0));
        presenter.regist(params);
    }

    public final void pickPicture(int requestCode) {
        // ACTION_PICK on external image content opens an image chooser. The request code comes
        // back in onActivityResult and selects the target slot.
        Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pictureIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册返回的图片复制到本地文件,上传时使用
        if (requestCode == REQ_CARD_PIC || requestCode == REQ_BADGE_PIC) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                File imageFile = new File(getFilesDir(), requestCode == REQ_CARD_PIC ? cardFileName : badgeFileName);
                // Try-with-resources closes both streams even when the copy fails.
                try (InputStream input = getContentResolver().openInputStream(data.getData());
                     OutputStream output = new FileOutputStream(imageFile)) {
                    // The copy uses 1024-byte chunks. read returns -1 at the end, and only the
                    // bytes actually read are written.
                    byte[] bytes = new byte[1024];
                    int read;
                    while ((read = input.read(bytes)) != -1) {
                        output.write(bytes, 0, read);
                    }
                } catch (IOException e) {
                    // When the copy fails, the earlier path and preview stay as they were.
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (requestCode == REQ_CARD_PIC) {
                    cardImagePath = imageFile.toString();
                    // The preview loads from the original URI, while the upload uses the copied
                    // file.
                    Glide.with(this).load(data.getData()).into(cardImage);
                } else {
                    badgeImagePath = imageFile.toString();
                    Glide.with(this).load(data.getData()).into(badgeImage);
                }
            }
        }
        if (requestCode == BANK_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                String bank = data.getStringExtra("bank");
                // Choosing "其他" asks for a typed bank name through RegisterTextCallback; any other
                // choice is shown directly.
                if ("其他".equals(bank)) {
                    XPopup.Builder confirmDialogBuilder = new XPopup.Builder(this);
                    confirmDialogBuilder.asInputConfirm("提示", "请输入银行名称", new RegisterTextCallback(RegisterActivity.this)).show();
                } else {
                    bankText.setText(bank);
                }
            }
        }
    }

    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void registerSuccess(UserBean bean) {
        // A successful registration does not sign the user in; the screen closes and the user is
        // told to log in.
        hideLoading();
        Toast.makeText(this, "注册成功,请登录", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void registerFailed(String message, int code) {
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void serviceError(String error) {
        // RegisterPresenter routes only registration service errors here.
        hideLoading();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendVertifyCodeSuccess() {
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendVertifyCodeFailed(String message, int code) {
        // Cancel stops further ticks, and the direct onFinish call runs the timer's end-of-count
        // handling at once.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        //停止倒计时,恢复按钮
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    /**
     * 银行数据库:本地没有或版本不同时下载
     */
    @Override
    public void getBankFileAddressSuccess(BankFileBean data) {
        // A download happens when there is no file, the file is empty, the server version is
        // blank, or the server version differs from the saved one. For example, a saved "3"
        // against a server "4" triggers a new download.
        cityVersion = data.getDbVersion();
        File cityDbFile = new File(getExternalFilesDir("file"), "city.db");
        if (!cityDbFile.exists() || cityDbFile.length() <= 0 || TextUtils.isEmpty(cityVersion)
            || !cityVersion.equals(SharedPrefsHelper.getInstance(this).getString("cityVersion"))) {
            CityDataDownloader downloader = new CityDataDownloader();
            downloader.listener = new CityDataDownloader.CityDownloadCallback() {
                @Override
                public void onDownloadSuccess() {
                    cityDbReady = true;
                    // The version is saved only on success, so a failed download is retried the
                    // next time the screen opens.
                    SharedPrefsHelper.getInstance(RegisterActivity.this).putString("cityVersion", cityVersion);
                }

                @Override
                public void onDownloadFailed(String err) {
                    cityDbReady = false;
                }
            };
            // The arguments are passed as the download URL, then the destination path.
            downloader.execute(new String[] { data.getDbUrl(), cityDbFile.toString() });
        } else {
            // An up-to-date file enables the bank picker without a download.
            cityDbReady = true;
        }
    }

    @Override
    public void getBankFileAddressFailed(String message, int code) {
        // Without the address, the bank picker stays disabled for this screen.
        cityDbReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Static accessors for the listener and callback classes read or set this activity's fields.
     */
    public static SparseArray<String> getUploadedPicUrls(RegisterActivity activity) {
        return activity.uploadedPicUrls;
    }

    public static String getBadgeImagePath(RegisterActivity activity) {
        return activity.badgeImagePath;
    }

    public static void submitFromActivity(RegisterActivity activity) {
        // submitFromActivity is the outside route to register.
        activity.register();
    }

    public static void setOrgType(RegisterActivity activity, String orgType) {
        activity.orgType = orgType;
    }

    public static String getOrgType(RegisterActivity activity) {
        return activity.orgType;
    }

    public static View getOrgNameLabel(RegisterActivity activity) {
        return activity.orgNameLabel;
    }

    public static View getOrgNameEdit(RegisterActivity activity) {
        return activity.orgNameInput;
    }

    public static View getBankLayout(RegisterActivity activity) {
        return activity.bankLayout;
    }

    public static TextView getSendCodeView(RegisterActivity activity) {
        return activity.sendCodeText;
    }

    public static TextView getBankNameView(RegisterActivity activity) {
        return activity.bankText;
    }

    public static TextView getAreaView(RegisterActivity activity) {
        return activity.areaText;
    }
}
