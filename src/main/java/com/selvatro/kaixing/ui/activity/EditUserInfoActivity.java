/*
 * Lets a signed-in user edit their profile. It reads the stored user id, asks GetUserInfoPresenter
 * for the current profile and fills the form, then checks the form and sends the edits through the
 * API service. The submit button checks the required fields first. It then uploads any card or
 * badge image that is still a local file, and commitUserInfo finally posts only the fields that
 * changed. Card and badge images come from the camera or the gallery through permission requests
 * and activity results; pendingPicType and the request codes carry which slot is being filled.
 * Industry and business tags are held as sets of tag positions and converted to and from bit
 * masks. A province list is read from a bundled JSON asset, and a city database request is sent on
 * start.
 */
package com.selvatro.kaixing.ui.activity;

import android.support.v4.content.ContextCompat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import app.adapter.HintSpinnerAdapter;
import app.adapter.StringTabAdapter;
import app.base.BasePresenterActivity;
import com.selvatro.kaixing.bean.BankFileBean;
import com.selvatro.kaixing.bean.ProvinceBean;
import com.selvatro.kaixing.bean.ProvinceData;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.presenter.GetUserInfoPresenter;
import app.util.ApiConstants;
import app.util.CityDataDownloader;
import app.util.PermissionRequest;
import app.util.SharedPrefsHelper;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;
import com.selvatro.kaixing.view.GetUserInfoView;
import app.ui.flow.CheckableTagView;
import com.selvatro.kaixing.widget.flowlayout.TagFlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tagview.widget.TagSelectPopup;

import app.ui.listener.BankSelectClickListener;
import app.ui.listener.CityDbResponseCallback;
import app.ui.listener.EditUserInfoCallback;
import app.ui.listener.ImageUploadCallback;
import app.ui.listener.RegionSelectedListener;
import app.ui.listener.TagSelectListener;
import app.ui.listener.TextResultCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the GetUserInfoView, so the presenter reports back through getUserInfoSuccess,
 * getUserInfoFailed and serviceError.
 */
public class EditUserInfoActivity extends BasePresenterActivity<GetUserInfoView, GetUserInfoPresenter> implements GetUserInfoView {

    /**
     * Camera shots go to fixed file names in a subfolder of the app's external files dir. A new
     * capture for the same slot therefore overwrites the previous file.
     */
    private static final String picPath = "pic";
    private static final String cardFileName = "card.jpg";
    private static final String badgeFileName = "badge.jpg";
    /**
     * Slot types passed to the image chooser, camera and gallery launchers; pendingPicType holds
     * one of them, or -1 when no slot has been chosen.
     */
    private static final int CARD_PIC_TYPE = 1;
    private static final int BADGE_PIC_TYPE = 2;
    /**
     * Request codes for startActivityForResult. Camera capture and gallery pick each have a card
     * and a badge code, so onActivityResult can tell both the source and the slot. BANK_CODE is
     * matched for the bank picker's result.
     */
    private static final int CAPTURE_CARD_PIC = 130;
    private static final int CAPTURE_BADGE_PIC = 140;
    private static final int REQ_CARD_PIC = 150;
    private static final int REQ_BADGE_PIC = 160;
    private static final int BANK_CODE = 170;

    public EditText phoneInput;
    public EditText userNameInput;
    public EditText postInput;
    public Spinner orgTypeSpinner;
    public TextView bankText;
    public TextView provinceText;

    public ImageView cardImage;
    public ImageView badgeImage;
    public TextView cardHint;
    public TextView badgeHint;
    public ImageView cardDeleteButton;
    public ImageView badgeDeleteButton;

    public EditText branchInput;
    public EditText subbranchInput;
    public TagFlowLayout industryFlowLayout;
    public TagFlowLayout businessFlowLayout;
    public ConstraintLayout bankLayout;
    public TextView orgNameLabel;
    public EditText orgNameInput;

    public String[] industryTags;
    public StringTabAdapter industryTagAdapter;
    public String[] businessTags;
    public StringTabAdapter businessTagAdapter;

    //选择卡片或胸牌的上下文   -1:无  CARD_PIC_TYPE
    public int pendingPicType = -1;
    /**
     * Reset to an empty string each time the province picker opens.
     */
    public String selectedProvince = null;

    //保存卡片和胸牌的url
    public SparseArray<String> picUrls = new SparseArray<>();
    /**
     * Filled from the city.json asset in initView and handed to the province picker as its items.
     * It is cleared before refilling, so running initView again does not duplicate entries.
     */
    public ArrayList<String> provinceNames = new ArrayList<>();

    /**
     * Holds the latest camera or storage request so that onRequestPermissionsResult can check the
     * grant results against it.
     */
    public PermissionRequest permissionRequest;
    /**
     * Positions into industryTags or businessTags of the selected tags. The flow layouts' select
     * listeners replace these sets wholesale, and getIndustryCode and getBusinessTypeCode turn
     * them into bit masks.
     */
    public Set<Integer> industryIds = new HashSet<>();
    public Set<Integer> businessIds = new HashSet<>();

    /**
     * Map each tag's display text to its single bit. Lookups go by tag text, so these keys must
     * match the entries of the resource tag arrays exactly.
     */
    public HashMap<String, Integer> industryCodes = new HashMap<>();
    public HashMap<String, Integer> businessCodes = new HashMap<>();

    /**
     * The current organization type text. When it is null or empty, submission is blocked, and the
     * value 银行 switches the form to the bank fields.
     */
    public String orgType;

    public String cardPicUrl;
    public String badgePicUrl;
    /**
     * CityDownloadListener saves this to preferences when a download succeeds, so it must hold the
     * new version before that download finishes.
     */
    public String cityVersion;
    /**
     * The profile as loaded from the server. commitUserInfo compares against it so that post, tags
     * and pictures are sent only when they changed.
     */
    public UserInfoBean userInfo = new UserInfoBean();

    /**
     * Kept so that onDestroy can cancel the request if it is still pending.
     */
    public Call<ResponseData<BankFileBean>> cityCall;
    public Call<ResponseData<Object>> editCall;
    /**
     * Set by CityDownloadListener: true after a successful download, false after a failure.
     */
    public boolean cityDbReady;
    public String[] cameraPermissions = new String[] { Manifest.permission.CAMERA };
    public String[] storagePermissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run first, because it looks up the views and builds the tag code maps that
        // getUserInfoSuccess uses when the profile arrives.
        super.onCreate(savedInstanceState);
        initView();
        loadUserInfo();
        loadCityDb();
    }

    /**
     * 请求数据库存
     */
    public final void loadCityDb() {
        //请求数据
        cityCall = NetWorkUtil.Instance.Instances.getApiServices().getCityDB(
            SharedPrefsHelper.getInstance(EditUserInfoActivity.this).getString("cityVersion"));
        // Sends the city version last saved in preferences. CityDbResponseCallback handles the
        // response, and the call is kept in cityCall for cancellation.
        cityCall.enqueue(new CityDbResponseCallback(EditUserInfoActivity.this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the whole screen for the new intent, in the same order as onCreate.
        initView();
        loadUserInfo();
        loadCityDb();
    }

    /**
     * 使用GetUserInfoPresenter获取USER信息
     */
    public final void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The user record is stored in preferences as JSON. When the entry is missing, this yields
        // null and sends the user to login instead of requesting the profile.
        UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(this).getString("userBean"), UserBean.class);
        if (userBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            params.put("userId", userBean.getUserId());
            presenter.getUserInfo(params);
        }
    }

    /**
     * Fills the form from the server profile: the organization type spinner and its fields, name,
     * post, card and badge images, and the tag selections decoded from bit masks.
     */
    @Override public void getUserInfoSuccess(UserInfoBean bean) {
        userInfo = bean;
        phoneInput.setText(bean.getPhoneNumber());
        String[] orgTypeArray = getResources().getStringArray(R.array.org_types);
        // Items come from the org_types array, wrapped in HintSpinnerAdapter with a prompt text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_phone, orgTypeArray);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        orgTypeSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.item_spinner_phone, "选择机构类型", this));
        String org = bean.getOrgType();
        // Linear search for the saved type; if it is not found, index stays 0.
        int index = 0;
        for (int i = 0; i < orgTypeArray.length; i++) {
            if (orgTypeArray[i].equals(org)) {
                index = i;
                break;
            }
        }
        //拿到机构类型
        orgType = org;
        //显示机构的银行和支行
        showOrgFieldsFor(bean, orgType);
        // The selection is index plus one, so the array entry at position i is shown as spinner
        // position i+1, and an unknown type selects position 1. The item listener is attached only
        // after this, and it receives the array and the loaded bean.
        orgTypeSpinner.setSelection(index + 1, true);
        orgTypeSpinner.setOnItemSelectedListener(new RegionSelectedListener(this, orgTypeArray, bean));
        userNameInput.setText(bean.getUserName());
        postInput.setText(bean.getPost());
        String picurl = bean.getPicurl();
        // picurl holds either one URL (card only) or the card and badge URLs joined by a comma.
        // This is the same format commitUserInfo builds; for example, a,b gives card a and badge
        // b.
        if (!TextUtils.isEmpty(picurl)) {
            if (picurl.contains(",")) {
                String[] bothPics = picurl.split(",");
                if (bothPics[0] != null) {
                    cardPicUrl = bothPics[0];
                    cardDeleteButton.setVisibility(View.VISIBLE);
                    cardHint.setVisibility(View.INVISIBLE);
                    cardImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(cardPicUrl).into(cardImage);
                }
                if (bothPics[1] != null) {
                    badgePicUrl = bothPics[1];
                    badgeDeleteButton.setVisibility(View.VISIBLE);
                    badgeHint.setVisibility(View.INVISIBLE);
                    badgeImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(badgePicUrl).into(badgeImage);
                }
            } else {
                cardPicUrl = picurl;
                cardDeleteButton.setVisibility(View.VISIBLE);
                cardHint.setVisibility(View.INVISIBLE);
                cardImage.setVisibility(View.VISIBLE);
                RequestBuilder request = Glide.with(this).asDrawable();
                request = request.load(picurl);
                request.into(cardImage);
            }

        }
        //下面为行业和业务的tab selector进行 选中  赋值   选择
        int industry = bean.getIndustry();
        int businessType = bean.getBusinessType();
        // Decodes the industry mask: a tag is selected when all bits of its code are set. For
        // example, industry 6 (binary 110) contains 1<<1 and 1<<2, so the two tags with those
        // codes are selected.
        for (int i = 0; i < industryTags.length; i++) {
            if ((industry & industryCodes.get(industryTags[i])) == industryCodes
                .get(industryTags[i])) {
                industryIds.add(i);
            }
        }
        industryTagAdapter.setSelectedList(industryIds);

        // Same decoding for business. Here the codes start at 1, so bit 0 counts, unlike for
        // industry.
        for (int i = 0; i < businessTags.length; i++) {
            if ((businessType & businessCodes.get(businessTags[i])) == businessCodes
                .get(businessTags[i])) {
                businessIds.add(i);
            }
        }
        businessTagAdapter.setSelectedList(businessIds);
    }

    @Override public void getUserInfoFailed(String msg, int code) {
        Toast.makeText(EditUserInfoActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
        // Hides the submit button so that a form which never loaded cannot be submitted.
        getRightTextView().setVisibility(View.INVISIBLE);
    }

    @Override public boolean hasBackButton() {
        return true;
    }

    @Override public GetUserInfoPresenter createPresenter() {
        return new GetUserInfoPresenter();
    }

    public void hideKeyboard() {
        InputMethodManager inputManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is only hidden while the input method is active.
        if (inputManager.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {//防止无view的时候会崩
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public final void initView() {
        setTitle("编辑个人资料");
        TextView rightTextView = getRightTextView();
        //提交数据
        rightTextView.setText("提交");
        rightTextView.setTextColor(ContextCompat.getColor(this, R.color.green_500));
        // Checks run in order: organization type; then bank name, branch and sub-branch for banks,
        // or the organization name otherwise; then post; then the card image. Most failures show a
        // toast and return at once. A missing organization type or card instead sets
        // commitMessage, which is shown at the end.
        rightTextView.setOnClickListener(view -> {
            String commitMessage = "";
            if (TextUtils.isEmpty(orgType)) {
                commitMessage = "选择机构类型";
            } else {
                //判断如果是银行则银行字段不能为空 否则机构名称不能为空
                if ("银行".equals(orgType)) {
                    if (!TextUtils.isEmpty(bankText.getText().toString())) {//getText()取到的是个字符串
                        if (TextUtils.isEmpty(branchInput.getText().toString())) {
                            Toast.makeText(this, "输入分行", Toast.LENGTH_SHORT).show();
                            branchInput.setError("输入分行");
                            branchInput.requestFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(subbranchInput.getText().toString())) {
                            Toast.makeText(this, "输入支行", Toast.LENGTH_SHORT).show();
                            subbranchInput.setError("输入支行");
                            subbranchInput.requestFocus();
                            return;
                        }
                    } else {
                        Toast.makeText(this, "选择银行", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(orgNameInput.getText().toString())) {
                        Toast.makeText(this, "输入机构名称", Toast.LENGTH_SHORT).show();
                        orgNameInput.setError("输入机构名称");
                        orgNameInput.requestFocus();
                        return;
                    }
                }

                if (TextUtils.isEmpty(postInput.getText().toString())) {
                    Toast.makeText(this, "输入职务", Toast.LENGTH_SHORT).show();
                    postInput.setError("输入职务");
                    postInput.requestFocus();
                } else {
                    // The card image is required; the badge is optional.
                    if (!TextUtils.isEmpty(cardPicUrl)) {
                        //显示进度
                        showProgress("请稍后...");
                        Log.d("TAG", "commit: ..... " + cardPicUrl);
                        Log.d("TAG", "commit: ..... " + badgePicUrl);
                        if (cardPicUrl.contains("http://")) {
                            //如果是网络图片,直接保存到picUrls中
                            picUrls.put(0, cardPicUrl);
                            if (TextUtils.isEmpty(badgePicUrl)) {//如果badgePicUrl没有值，则代表没有胸卡，所以只有card
                                //上传用户信息
                                commitUserInfo();
                            } else {//否则代表有值
                                if (badgePicUrl.contains("http://")) {//如果第二张图也是网络图片则代表修改了但是没有替换图片
                                    picUrls.put(1, badgePicUrl);
                                    //上传用户信息
                                    commitUserInfo();
                                } else {//否则代表是个url不是网络图片 ，所以要对他进行上传 重新生成路径
                                    uploadImage(badgePicUrl, 1);
                                }
                            }
                        } else {
                            //车路径，名片还是URl不是http,则上传
                            uploadImage(cardPicUrl, 0);
                        }
                    } else {
                        commitMessage = "选择名片";
                    }
                }
            }
            if (!TextUtils.isEmpty(commitMessage)) {
                Toast.makeText(this, commitMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // The phone and org-type labels and the hint block are hidden on this screen.
        findViewById(R.id.tv_userInfo_text_phone).setVisibility(View.GONE);
        findViewById(R.id.tv_userInfo_phone).setVisibility(View.GONE);
        findViewById(R.id.tv_userInfo_text_orgType).setVisibility(View.GONE);
        findViewById(R.id.ll_superHint).setVisibility(View.GONE);

        //输入框
        phoneInput = findViewById(R.id.et_userInfo_phone);
        userNameInput = findViewById(R.id.et_userInfo_userName);
        postInput = findViewById(R.id.et_userInfo_post);
        orgTypeSpinner = findViewById(R.id.spinner_userInfo_orgType);
        provinceText = findViewById(R.id.tv_userInfo_province);
        bankText = findViewById(R.id.tv_userInfo_bankName);
        branchInput = findViewById(R.id.et_userInfo_branch);
        subbranchInput = findViewById(R.id.et_userInfo_subbranch);
        cardHint = findViewById(R.id.tv_userInfo_cardHint);
        badgeHint = findViewById(R.id.tv_userInfo_badgeHint);
        cardImage = findViewById(R.id.iv_userInfo_cardImage);
        badgeImage = findViewById(R.id.iv_userInfo_badgeImage);
        cardDeleteButton = findViewById(R.id.iv_userInfo_deleteCardPic);
        badgeDeleteButton = findViewById(R.id.iv_userInfo_deleteBadgePic);

        //industry 集合
        industryCodes.put("生物医疗", 1 << 1);
        // Industry codes run from 1<<1 to 1<<17, one bit per tag; bit 0 is not used.
        industryCodes.put("文娱", 1 << 2);
        industryCodes.put("科技创新", 1 << 3);
        industryCodes.put("消费", 1 << 4);
        industryCodes.put("企业服务", 1 << 5);
        industryCodes.put("教育", 1 << 6);
        industryCodes.put("房地产", 1 << 7);
        industryCodes.put("能源环保", 1 << 8);
        industryCodes.put("酒店餐饮", 1 << 9);
        industryCodes.put("电商", 1 << 10);
        industryCodes.put("农林牧渔", 1 << 11);
        industryCodes.put("金融", 1 << 12);
        industryCodes.put("先进制造", 1 << 13);
        industryCodes.put("社交社区", 1 << 14);
        industryCodes.put("工具软件", 1 << 15);
        industryCodes.put("体育健身", 1 << 16);
        industryCodes.put("物流运输", 1 << 17);

        //业务：
        businessCodes.put("供应链金融", 1);
        // Business codes run from 1 (bit 0) to 1<<13, one bit per tag.
        businessCodes.put("固定资产抵押", 1 << 1);
        businessCodes.put("股票/股权质押", 1 << 2);
        businessCodes.put("流动资金贷款", 1 << 3);
        businessCodes.put("跨境", 1 << 4);
        businessCodes.put("理财/存款", 1 << 5);
        businessCodes.put("经营性物业", 1 << 6);
        businessCodes.put("ABS", 1 << 7);
        businessCodes.put("票据", 1 << 8);
        businessCodes.put("融资租赁", 1 << 9);
        businessCodes.put("保理", 1 << 10);
        businessCodes.put("信托", 1 << 11);
        businessCodes.put("项目贷款", 1 << 12);
        businessCodes.put("消费金融", 1 << 13);

        businessFlowLayout = findViewById(R.id.fl_userInfo_business);
        industryFlowLayout = findViewById(R.id.fl_userInfo_industry);
        // The displayed tags come from resource arrays, and each tag's text is the key into the
        // code maps above.
        industryTags = getResources().getStringArray(R.array.industry_tags);
        businessTags = getResources().getStringArray(R.array.business_tags);
        industryTagAdapter = new StringTabAdapter(industryTags);
        businessTagAdapter = new StringTabAdapter(businessTags);
        industryFlowLayout.setAdapter(industryTagAdapter);
        businessFlowLayout.setAdapter(businessTagAdapter);
        // The select listeners replace the id sets with the layout's current selection, which the
        // click limit below and the mask getters read.
        industryFlowLayout.setOnSelectListener(selectPos -> {
            industryIds = selectPos;
        });
        businessFlowLayout.setOnSelectListener(selectPos -> {
            businessIds = selectPos;
        });
        // Unchecking a tag is always allowed. Checking one is refused once industry and business
        // selections together already reach 8 (a sum greater than 7). For example, 5 industry tags
        // plus 3 business tags make 8, so any further unchecked tag is rejected with a toast.
        industryFlowLayout.setOnTagClickListener((view, position, parent) -> {
            //点击某个tag时
            if (((CheckableTagView) view).isChecked()) {
                //如果是取消,允许
                return true;
            }
            int industry = industryIds.size();
            int business = businessIds.size();
            //如果选择了为8则,不允许，否则允许
            if (business + industry > 7) {
                Toast.makeText(EditUserInfoActivity.this, "关注行业和关于业务合计最多选8个",
                    Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        });
        // Same combined limit as the industry layout, counted across both sets.
        businessFlowLayout.setOnTagClickListener((view, position, parent) -> {
            //点击某个tag时
            if (((CheckableTagView) view).isChecked()) {
                //如果是取消,允许
                return true;
            }
            int industry = industryIds.size();
            int business = businessIds.size();
            //如果选择了为8则,不允许，否则允许
            if (business + industry > 7) {
                Toast.makeText(EditUserInfoActivity.this, "关注行业和关于业务合计最多选8个",
                    Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        });


        //根据机构类型，来进行相应的切换，银行具有
        bankLayout = findViewById(R.id.layout_bank);

        orgNameLabel = findViewById(R.id.tv_userInfo_text_orgName);
        orgNameInput = findViewById(R.id.et_userInfo_orgName);

        //选择银行
        bankText.setOnClickListener(new BankSelectClickListener(this));

        //选择地区
        provinceText.setOnClickListener(view -> {
            // Clears the previous pick before opening the popup, which lists provinceNames and
            // reports the choice through TagSelectListener.
            selectedProvince = "";
            TagSelectPopup.Builder pickerBuilder = new TagSelectPopup.Builder(this);
            pickerBuilder.items = provinceNames;
            pickerBuilder.listener = new TagSelectListener(this);
            pickerBuilder.cancelText = "取消";
            pickerBuilder.confirmText = "完成";
            pickerBuilder.title = "省份列表";
            TagSelectPopup cityPicker = pickerBuilder.build();
            // The popup is shown only when its window was built; the background is dimmed to 0.8
            // alpha and the popup is anchored at the bottom.
            if (cityPicker.popupWindow != null) {
                cityPicker.setBackgroundAlpha(0.8f);
                cityPicker.popupWindow.showAtLocation(cityPicker.parent, Gravity.BOTTOM, 0, 0);
            }
        });

        // Records which slot is being filled before the chooser opens, because permission results
        // read pendingPicType later.
        cardHint.setOnClickListener(v -> {
            pendingPicType = CARD_PIC_TYPE;
            showPicChooser(pendingPicType);
        });
        badgeHint.setOnClickListener(v -> {
            pendingPicType = BADGE_PIC_TYPE;
            showPicChooser(pendingPicType);
        });
        // Deleting clears the preview and sets the path to null. A cleared card makes submit
        // report a missing card, while a cleared badge is simply left out.
        cardDeleteButton.setOnClickListener(v -> {
            cardImage.setImageBitmap(null);
            cardImage.setVisibility(View.INVISIBLE);
            cardHint.setVisibility(View.VISIBLE);
            cardDeleteButton.setVisibility(View.INVISIBLE);
            cardPicUrl = null;
        });
        badgeDeleteButton.setOnClickListener(v -> {
            badgeImage.setImageBitmap(null);
            badgeImage.setVisibility(View.INVISIBLE);
            badgeHint.setVisibility(View.VISIBLE);
            badgeDeleteButton.setVisibility(View.INVISIBLE);
            badgePicUrl = null;
        });

        // Reads the bundled city.json asset line by line into one string. Line breaks are dropped,
        // which JSON parsing tolerates.
        StringBuilder stringBuilder = new StringBuilder();

        try {
            AssetManager assetManager = getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("city.json")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String cityData = stringBuilder.toString();
        Gson gson = new Gson();
        ProvinceData provinceData = gson.fromJson(cityData, ProvinceData.class);
        // Only the province names are kept, in file order, for the province picker.
        List<ProvinceBean> provinces = provinceData.getProvinces();
        provinceNames.clear();
        for (int i = 0; i < provinces.size(); i++) {
            ProvinceBean item = provinces.get(i);
            String provinceName = item.getName();
            provinceNames.add(provinceName);
        }
    }

    /**
     * Switches between bank mode (the bank layout, with bank, branch and sub-branch filled from
     * the bean) and other types (the organization name label and input filled from the bean). It
     * is called on load and through the static showOrgFields.
     */
    public final void showOrgFieldsFor(UserInfoBean bean, String org) {
        if ("银行".equals(org)) {//显示银行+分行行+支行
            bankLayout.setVisibility(View.VISIBLE);
            orgNameLabel.setVisibility(View.GONE);
            orgNameInput.setVisibility(View.GONE);
            bankText.setText(bean.getBank());
            branchInput.setText(bean.getBranch());
            subbranchInput.setText(bean.getSubbranch());
        } else {
            bankLayout.setVisibility(View.GONE);
            orgNameLabel.setVisibility(View.VISIBLE);
            orgNameInput.setVisibility(View.VISIBLE);
            orgNameInput.setText(bean.getOrgName());
        }
    }

    /**
     * Uploads a local image as a multipart part named file, carrying the file's own name and the
     * upload parameters from ApiConstants. ImageUploadCallback receives the activity and the index
     * (0 for the card, 1 for the badge at the submit call sites). If the file no longer exists,
     * the progress shown by submit is dismissed and an error toast appears.
     */
    public void uploadImage(String path, int index) {
        File file = new File(path);
        if (file.exists()) {
            //表示任意二进制数据  file上传文件
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            NetWorkUtil.Instance.Instances.getApiServices()
                .uploadPic(ApiConstants.uploadAppId, ApiConstants.uploadAppSecret, ApiConstants.uploadBucket,
                    ApiConstants.uploadFolder, part)
                .enqueue(new ImageUploadCallback(EditUserInfoActivity.this, index));
        } else {
            dismissProgress();
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void serviceError(String message) {
        Toast.makeText(EditUserInfoActivity.this, message, Toast.LENGTH_SHORT).show();
        // Like a failed profile load, this shows the message and hides the submit button.
        getRightTextView().setVisibility(View.INVISIBLE);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Cancels the pending city and edit requests, so their callbacks are not delivered after
        // the activity is destroyed.
        if (cityCall != null && !cityCall.isCanceled()) {
            cityCall.cancel();
        }
        if (editCall != null && !editCall.isCanceled()) {
            editCall.cancel();
        }
    }

    /**
     * Hides the keyboard, then shows a dialog with camera and gallery choices. Each choice
     * requests its permissions (code 110 for the camera, 120 for storage) with a callback that
     * opens the matching source for code, and then closes the dialog.
     */
    public final void showPicChooser(int code) {
        hideKeyboard();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogContent = View.inflate(this, R.layout.dialog_pic_type, null);
        builder.setView(dialogContent);
        TextView cameraButton = dialogContent.findViewById(R.id.tv_choosePicType_camera);
        TextView pictureButton = dialogContent.findViewById(R.id.tv_choosePicType_picture);
        Dialog dialog = builder.create();
        dialog.show();
        cameraButton.setOnClickListener(v -> {
            permissionRequest = new PermissionRequest(cameraPermissions, 110, () -> launchCamera(code));
            permissionRequest.request(EditUserInfoActivity.this);
            dialog.cancel();
        });
        pictureButton.setOnClickListener(v -> {
            permissionRequest = new PermissionRequest(storagePermissions, 120, () -> pickPicture(code));
            permissionRequest.request(EditUserInfoActivity.this);
            dialog.cancel();
        });
    }

    /**
     * Only the card and badge types produce a target file; any other code does nothing. The
     * capture app writes into that file through a FileProvider URI, and the intent is started only
     * if some app can handle it.
     */
    public final void launchCamera(int code) {
        File imageFile = null;
        //CARD_PIC_TYPE
        if (code == CARD_PIC_TYPE) {
            imageFile = new File(getExternalFilesDir(picPath), cardFileName);
        } else if (code == BADGE_PIC_TYPE) {
            imageFile = new File(getExternalFilesDir(picPath), badgeFileName);
        }
        if (imageFile != null) {
            // The authority string must match the FileProvider declared for this app, or
            // getUriForFile fails.
            Uri imageUri = FileProvider.getUriForFile(this, "com" + ".selvatro.kaixing", imageFile);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //MediaStore.EXTRA_OUTPUT：所获取媒体文件的存储位置。默认URI
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(captureIntent, code == CARD_PIC_TYPE ? CAPTURE_CARD_PIC : CAPTURE_BADGE_PIC);
            }
        }
    }

    /**
     * The first pass reads only the image size; the second decodes with an inSampleSize taken from
     * the image-to-preview ratio. For example, a 4000x3000 image and a 1000x500 card view give a
     * width factor of 4 and a height factor of 6, and the smaller value, 4, is used. BitmapFactory
     * treats a factor below 1 as 1. The card view's size is used for both slots.
     */
    public final Bitmap decodeScaledBitmap(File imageFile) {
        if (imageFile == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        //获取该像素数组，而无需在存储器中申请资源图像
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.toString(), options);
        // Deciding the scale factor
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int widthFactor = Math.round((float) imageWidth / (float) cardImage.getWidth());
        int heightFactor = Math.round((float) imageHeight / (float) cardImage.getHeight());
        //取较小的缩放因子
        int factor = (widthFactor > heightFactor) ? heightFactor : widthFactor;
        options.inJustDecodeBounds = false;
        options.inSampleSize = factor;
        return BitmapFactory.decodeFile(imageFile.toString(), options);
    }

    /**
     * Handles three kinds of result: camera captures read back from the fixed files, gallery picks
     * resolved to a file path, and the bank picker's choice.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_CARD_PIC || requestCode == CAPTURE_BADGE_PIC) {
            if (resultCode == RESULT_OK) {
                File imageFile = null;
                if (requestCode == CAPTURE_CARD_PIC) {
                    imageFile = new File(getExternalFilesDir(picPath), cardFileName);
                } else {
                    imageFile = new File(getExternalFilesDir(picPath), badgeFileName);
                }
                // The capture file is decoded only if it exists. setPicPreview then stores its
                // path as the slot's pending local image.
                if (imageFile.exists()) {
                    Bitmap bitMap = decodeScaledBitmap(imageFile);
                    if (bitMap != null) {
                        setPicPreview(imageFile.toString(), bitMap, requestCode);
                    }
                }
            }
        }
        //图像选择 返回result
        if (requestCode == REQ_CARD_PIC || requestCode == REQ_BADGE_PIC) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    //getData rest 这里是一个URl  data 主要用于文件传递
                    Uri uri = data.getData();
                    // The picked content URI is turned into a file path through the MediaStore
                    // DATA column of its first row. The cursor is closed whether or not a row was
                    // found.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        File imageFile = new File(filePath);
                        Bitmap bitMap = decodeScaledBitmap(imageFile);
                        if (bitMap != null) {
                            setPicPreview(imageFile.toString(), bitMap, requestCode);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        if (requestCode == BANK_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The bank picker returns the name in the bank extra. The entry 其他 opens a text
                // input dialog, and its TextResultCallback handles the typed name instead of
                // setting it here.
                String bank = data.getStringExtra("bank");
                if (bank.equals("其他")) {
                    XPopup.Builder confirmDialogBuilder =
                        new XPopup.Builder(this);
                    confirmDialogBuilder.asInputConfirm(
                        "提示", "请输入银行名称", new TextResultCallback(EditUserInfoActivity.this)).show();
                } else {
                    bankText.setText(bank);
                }
            }
        }
    }

    /**
     * Camera and gallery codes for the same slot share a case. The stored value is a local file
     * path, so submit will upload it.
     */
    public final void setPicPreview(String imagePath, Bitmap bitMap, int requestCode) {
        switch (requestCode) {
            case CAPTURE_CARD_PIC:
            case REQ_CARD_PIC://名片
                cardImage.setVisibility(View.VISIBLE);
                cardHint.setVisibility(View.INVISIBLE);
                cardImage.setImageBitmap(bitMap);
                cardDeleteButton.setVisibility(View.VISIBLE);
                cardPicUrl = imagePath;
                break;
            case CAPTURE_BADGE_PIC:
            case REQ_BADGE_PIC://胸牌
                badgeImage.setVisibility(View.VISIBLE);
                badgeHint.setVisibility(View.INVISIBLE);
                badgeImage.setImageBitmap(bitMap);
                badgeDeleteButton.setVisibility(View.VISIBLE);
                badgePicUrl = imagePath;
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system picker over external images. The request code records the slot; unknown
     * codes start nothing.
     */
    public final void pickPicture(int code) {
        //拉取资源 根据URI
        Intent pictureIntent =
            new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            switch (code) {
                case CARD_PIC_TYPE:
                    startActivityForResult(pictureIntent, REQ_CARD_PIC);
                    break;
                case BADGE_PIC_TYPE:
                    startActivityForResult(pictureIntent, REQ_BADGE_PIC);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When every permission of the matching request was granted, this reopens the source for the
     * slot in pendingPicType. A value of -1 means no slot was chosen.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        if (requestCode == 110 && permissionRequest.allGranted(grantResults)) {
            if (pendingPicType != -1) {
                launchCamera(pendingPicType);
            }
        }
        if (requestCode == 120 && permissionRequest.allGranted(grantResults)) {
            if (pendingPicType != -1) {
                pickPicture(pendingPicType);
            }
        }
    }

    /**
     * Builds the edit request. User id, organization type, name and phone are always sent; bank or
     * organization fields depend on the current type; post, tag masks and the picture list are
     * sent only when they differ from the loaded profile. An empty name or phone shows a toast and
     * stops without sending.
     */
    public final void commitUserInfo() {
        Map<String, Object> params = new HashMap<>();
        UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(this).getString("userBean"), UserBean.class);
        //当前用户ID
        String userId = userBean.getUserId();
        params.put("userId", userId);

        //机构类型
        params.put("orgType", orgType);
        //姓名给参数
        if (TextUtils.isEmpty(userNameInput.getText().toString())) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("userName", userNameInput.getText().toString());
        //手机号
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("userPhone", phoneInput.getText().toString());
        // Both outer branches end the same way: a current type of 银行 sends bank, branch and
        // sub-branch, and any other type sends orgName.
        if ("银行".equals(userInfo.getOrgType())) {
            if (!"银行".equals(orgType)) {//以前机构类型是银行现在不是，去机构名称
                params.put("orgName", orgNameInput.getText().toString());
            } else {//以前是银行现在是银行，看其他输入项根据其他输入项进行改变
                params.put("bank", bankText.getText().toString());
                params.put("branch", branchInput.getText().toString());
                params.put("subbranch", subbranchInput.getText().toString());
            }
        } else {//如果之前不是银行 现在get到的是其他
            if (!"银行".equals(orgType)) {//之前get中的不是银行 选的也不是银行
                Log.d("TAG", "commitMessage: .................." + orgNameInput.getText().toString());
                params.put("orgName", orgNameInput.getText().toString());
            } else {//之前不是银行，现在选择了银行
                params.put("bank", bankText.getText().toString());
                params.put("branch", branchInput.getText().toString());
                params.put("subbranch", subbranchInput.getText().toString());
            }
        }
        //职位没变则不传，如果变了则传给服务器
        if (!userInfo.getPost().equals(postInput.getText().toString())) {
            params.put("post", postInput.getText().toString());
        }
        //tagSelece 勾选业务类型
        if (userInfo.getBusinessType() != getBusinessTypeCode()) {
            params.put("businessType", getBusinessTypeCode());
        }
        //行业
        if (userInfo.getIndustry() != getIndustryCode()) {
            params.put("industry", getIndustryCode());
        }
        //比较保存的图片地址是否有变化,有-》用新的地址
        String netPicUrl = picUrls.size() == 2 ? picUrls.get(0) + "," + picUrls.get(1) :
            picUrls.get(0);
        // With both keys filled, the value is card,badge; for example, keys 0=a and 1=b give a,b.
        // With a single entry, only key 0 is used. The value is sent only when it differs from the
        // loaded picurl.
        if (!netPicUrl.equals(userInfo.getPicurl())) {
            params.put("picurl", picUrls.size() == 2 ? picUrls.get(0) + "," + picUrls.get(1) :
                picUrls.get(0));
        }
        Log.d("TAG", "commitMessage: ..... " + params);
        // Kept in editCall so onDestroy can cancel it; EditUserInfoCallback handles the response.
        editCall=NetWorkUtil.Instance.Instances.getApiServices().editUserInfo(params);
        editCall.enqueue(new EditUserInfoCallback(this));
    }



    /**
     * ORs together the bit of each selected business tag. For example, with 供应链金融 (1) and 流动资金贷款
     * (1<<3) selected, the result is 9.
     */
    public final int getBusinessTypeCode() {
        int businessTypeCode = 0;
        for (int businessID : businessIds) {
            businessTypeCode |= businessCodes.get(businessTags[businessID]);
        }
        return businessTypeCode;
    }

    /**
     * Same for industry. For example, 生物医疗 (1<<1) and 消费 (1<<4) give 18, which getUserInfoSuccess
     * decodes back into the same two tags.
     */
    public final int getIndustryCode() {
        int industryCode = 0;
        for (int industryID : industryIds) {
            industryCode |= industryCodes.get(industryTags[industryID]);
        }
        return industryCode;
    }

    /**
     * Receives the result of the CityDataDownloader started by startDownload.
     */
    class CityDownloadListener implements CityDataDownloader.CityDownloadCallback {

        public CityDownloadListener() {}

        @Override public void onDownloadSuccess() {
            cityDbReady = true;
            // The version is saved only on success, so after a failed download the next loadCityDb
            // still sends the old saved version.
            SharedPrefsHelper.getInstance(EditUserInfoActivity.this).putString("cityVersion", cityVersion);
        }

        @Override public void onDownloadFailed(String errMsg) {
            cityDbReady = false;
        }
    }

    /**
     * Passes the URL and the target file path to the downloader as its two arguments; the
     * downloader reports back through CityDownloadListener.
     */
    public final void startDownload(String dbUrl, String dbFilePath) {

        CityDataDownloader downloader = new CityDataDownloader();
        downloader.listener = new CityDownloadListener();
        downloader.execute(new String[] { dbUrl, dbFilePath });
    }

    /**
     * These static helpers give code holding an activity reference access to its organization
     * type, form views, picture state and submit step.
     */
    public static void setOrgType(EditUserInfoActivity activity, String orgType) {
        activity.orgType = orgType;
    }

    public static String getOrgType(EditUserInfoActivity activity) {
        return activity.orgType;
    }

    public static void showOrgFields(EditUserInfoActivity activity, UserInfoBean bean, String org) {
        activity.showOrgFieldsFor(bean, org);
    }

    public static TextView getProvinceText(EditUserInfoActivity activity) {
        return activity.provinceText;
    }

    public static TextView getBankText(EditUserInfoActivity activity) {
        return activity.bankText;
    }

    public static SparseArray<String> getPicUrls(EditUserInfoActivity activity) {
        return activity.picUrls;
    }

    public static String getBadgePicUrl(EditUserInfoActivity activity) {
        return activity.badgePicUrl;
    }

    /**
     * Runs the final request-building step of submit from code that holds only an activity
     * reference.
     */
    public static void commitFromActivity(EditUserInfoActivity activity) {
        activity.commitUserInfo();
    }
}
