/*
 * Shows one project's details, loaded through the presenter with the projectId and userId extras,
 * and lets the user favorite the project, share it to WeChat and apply for it. onCreate and
 * onNewIntent both read the extras and stop early if either id is empty. Otherwise they bind views
 * in initViews and then request the details; initViews has to run first because the success
 * callback writes into the bound views. getProjectDetailSuccess fills the share text,
 * approveStatus, projectStop and collect fields, which the share, status and favorite click
 * handlers read later. It also builds a section specific to debt (债权), wealth (理财) or cross-border
 * (跨境) projects. Favorite calls go out through Retrofit, and the latest one is kept in request so
 * onDestroy can cancel it.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvatro.kaixing.R;
import app.base.BasePresenterActivity;
import com.selvatro.kaixing.bean.ProjectDetailData;
import com.selvatro.kaixing.presenter.GetProjectDetailPresenter;
import app.ui.listener.CancelFavoriteCallback;
import app.ui.listener.FavoriteCallback;
import app.ui.listener.ProjectApplyAction;
import app.ui.listener.ProjectApplyDialogAction;
import app.util.SharedPrefsHelper;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;
import com.selvatro.kaixing.view.GetProjectDetailView;
import app.ui.flow.TabBarView;
import app.ui.flow.TabAdapterBase;
import com.selvatro.kaixing.widget.flowlayout.TagFlowLayout;

import retrofit2.Call;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProjectDetailActivity extends BasePresenterActivity<GetProjectDetailView, GetProjectDetailPresenter>
    implements GetProjectDetailView {

  /**
   * WeChat API handle created in onCreate; both share buttons check isWXAppInstalled on it and
   * send their request through it.
   */
  public IWXAPI api;

  /**
   * Static accessors over this activity's fields. setCollected stores the flag and returns the
   * same value, so a caller can use it inline.
   */
  public static ImageView getCollectIcon(ProjectDetailActivity activity) {
    return activity.collectIcon;
  }

  public static boolean setCollected(ProjectDetailActivity activity, boolean collect) {
    activity.collect = collect;
    return collect;
  }

  public static TextView getCollectText(ProjectDetailActivity activity) {
    return activity.collectText;
  }

  public static String getProjectId(ProjectDetailActivity activity) {
    return activity.projectId;
  }

  public static String getUserId(ProjectDetailActivity activity) {
    return activity.userId;
  }

  /**
   * Both ids must be non-empty before any view is bound or any request is sent; both are sent as
   * request parameters.
   */
  public String projectId, userId;
  public ConstraintLayout contentLayout, debtLayout;
  public ProgressBar progressBar;
  public TextView errorText, nameText, typeText, createTimeText, realNameText, locationText,
      mainBusinessText, requireDescText, starText, collectText, statusText, labelText, valueText;
  public LinearLayout collectButton, shareButton, wealthLayout;
  public ImageView typeIcon, star1Icon, star2Icon, collectIcon;
  public TagFlowLayout tagLayout;
  /**
   * Filled by getProjectDetailSuccess. While shareUrl is null or empty, both share buttons show a
   * toast instead of sending.
   */
  public String shareUrl, shareTitle, shareDescription;
  /**
   * The value "1" marks a closed deal: the status text then reads 已成交 and taps on it are ignored.
   */
  public String projectStop;
  public Dialog dialog;

  /**
   * Mirrors the server's favorite state. It is set from data.isCollect() or through setCollected,
   * and it decides whether a tap on the favorite button adds or removes the favorite.
   */
  public boolean collect = false;
  /**
   * Holds the most recent favorite or unfavorite call so onDestroy can cancel it.
   */
  public Call<ResponseData<Object>> request;
  /**
   * Debt-only views, bound in getProjectDetailSuccess only when the business type is 债权; for other
   * types they stay null.
   */
  public TextView lastFinanceTimeText, lastFinanceScopeText, lastIncomeText, lastProfitText,
      financeRequireText, valuationText, financePurposeText, repaySourceText, responsibilityText,
      conditionsText, optionText, bankText;

  @Override public int getLayoutId() {
    return R.layout.activity_project_detail;
  }

  @Override public boolean hasBackButton() {
    return true;
  }

  @Override public GetProjectDetailPresenter createPresenter() {
    return new GetProjectDetailPresenter();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.d("TAG", "onCreate: ........");
    // The third argument, false, turns off the SDK's app signature check.
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      projectId = extras.getString("projectId");
      userId = extras.getString("userId");
    }
    // If either id is missing, this returns before initViews, so no view is bound, no listener is
    // set and no request goes out.
    if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(userId)) {
      return;
    }

    initViews();

    //网络请求
    requestProjectDetail();
  }

  /**
   * setIntent makes later getIntent calls see the new extras. If the new intent has no extras, the
   * previous ids are kept and the same project is loaded again. initViews runs again and replaces
   * the click listeners on the same views.
   */
  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    Bundle extras = intent.getExtras();
    if (extras != null) {
      projectId = extras.getString("projectId");
      userId = extras.getString("userId");
    }
    if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(userId)) {
      return;
    }

    initViews();
    //网络请求
    requestProjectDetail();
  }

  /**
   * Sends both ids as a map. The presenter answers through getProjectDetailSuccess,
   * getProjectDetailFailed or serviceError.
   */
  public final void requestProjectDetail() {
    Map<String, Object> map = new HashMap<>();
    map.put("userId", userId);
    map.put("projectId", projectId);
    presenter.getProjectDetail(map);
  }

  /**
   * Binds the header views, wires the favorite, share and status taps, and hides the real-name row
   * for non-internal users; it has to run before any detail response arrives.
   */
  public final void initViews() {
    setTitle("项目详情");
    contentLayout = findViewById(R.id.content_layout);
    progressBar = findViewById(R.id.progress);
    errorText = findViewById(R.id.error_text);

    nameText = findViewById(R.id.name_text);
    createTimeText = findViewById(R.id.create_time_text);
    realNameText = findViewById(R.id.real_name_text);
    labelText = findViewById(R.id.label_text);
    valueText = findViewById(R.id.value_text);
    locationText = findViewById(R.id.location_text);
    typeText = findViewById(R.id.type_text);
    typeIcon = findViewById(R.id.type_icon);
    tagLayout = findViewById(R.id.tag_layout);
    mainBusinessText = findViewById(R.id.business_text);
    requireDescText = findViewById(R.id.describe_text);
    star1Icon = findViewById(R.id.start_icon_1);
    star2Icon = findViewById(R.id.start_icon_2);
    starText = findViewById(R.id.star_text);

    collectButton = findViewById(R.id.collect_button);
    collectText = findViewById(R.id.collect_text);
    collectIcon = findViewById(R.id.collect_icon);
    collectButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("projectId", projectId);
        // When collect is true the tap calls cancelCollectProject with CancelFavoriteCallback;
        // otherwise it calls collecProject with FavoriteCallback. Both callbacks get this
        // activity. The flag is not changed here, so a second tap before the reply sends the same
        // kind of request again.
        if (collect) {
          request =
              NetWorkUtil.Instance.Instances.getApiServices().cancelCollectProject(param);
          request.enqueue(new CancelFavoriteCallback(ProjectDetailActivity.this));
        } else {
          request = NetWorkUtil.Instance.Instances.getApiServices().collecProject(param);
          request.enqueue(new FavoriteCallback(ProjectDetailActivity.this));
        }
      }
    });

    shareButton = findViewById(R.id.share_button);
    shareButton.setOnClickListener(v -> {

      // Each tap builds a new dialog. The field keeps the latest one so the inner handlers can
      // dismiss it.
      dialog = new Dialog(this, R.style.shareDialog);

      View view = View.inflate(this, R.layout.dialog_share, null);

      TextView cancelText = view.findViewById(R.id.cancel_text);
      ImageView wechatImg = view.findViewById(R.id.wechat_btn);
      ImageView circleImg = view.findViewById(R.id.circle_btn);

      dialog.setContentView(view);
      dialog.setCanceledOnTouchOutside(true);

      WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      // The minimum height is 23% of the screen height; on a 2000 px tall display that gives
      // (int)(2000 * 0.23f) = 460 px. The window spans the full screen width and sits at the
      // bottom.
      int height = (int) (metrics.heightPixels * 0.23f);
      view.setMinimumHeight(height);
      Window window = dialog.getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = AppUtils.screenWidth(ProjectDetailActivity.this);
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.gravity = Gravity.BOTTOM;
      window.setAttributes(lp);

      cancelText.setOnClickListener(v1 -> {
        dialog.dismiss();
      });

      // Shares the page link to a single chat (WXSceneSession). The launcher icon, encoded as PNG
      // by bitmapToBytes, becomes the thumbnail. The dialog closes only after a request is
      // actually sent.
      wechatImg.setOnClickListener(v2 -> {
        if (TextUtils.isEmpty(shareUrl)) {
          Toast.makeText(this, "分享连接为空", Toast.LENGTH_SHORT).show();
          return;
        }
        if (api.isWXAppInstalled()) {
          WXWebpageObject webpageObject = new WXWebpageObject();
          webpageObject.webpageUrl = shareUrl;
          WXMediaMessage msg = new WXMediaMessage(webpageObject);
          msg.title = shareTitle;
          msg.description = shareDescription;
          Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
          msg.thumbData = bitmapToBytes(bmp, true);
          bmp.recycle();
          SendMessageToWX.Req req = new SendMessageToWX.Req();
          // The transaction id is "webpage" followed by the current time in milliseconds.
          req.transaction = buildTransactionId("webpage");
          req.message = msg;
          req.scene = SendMessageToWX.Req.WXSceneSession;
          api.sendReq(req);
          dialog.dismiss();
        } else {
          Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
        }
      });

      // Same flow as the chat share, except that WXSceneTimeline posts to the WeChat timeline.
      circleImg.setOnClickListener(v3 -> {
        if (TextUtils.isEmpty(shareUrl)) {
          Toast.makeText(this, "分享连接为空", Toast.LENGTH_SHORT).show();
          return;
        }
        if (api.isWXAppInstalled()) {
          WXWebpageObject webpageObject = new WXWebpageObject();
          webpageObject.webpageUrl = shareUrl;
          WXMediaMessage msg = new WXMediaMessage(webpageObject);
          msg.title = shareTitle;
          msg.description = shareDescription;
          Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
          msg.thumbData = bitmapToBytes(bmp, true);
          bmp.recycle();
          SendMessageToWX.Req req = new SendMessageToWX.Req();
          req.transaction = buildTransactionId("webpage");
          req.message = msg;
          req.scene = SendMessageToWX.Req.WXSceneTimeline;
          api.sendReq(req);
          dialog.dismiss();
        } else {
          Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
        }
      });

      dialog.show();
    });

    // The "userneibu" preference must equal exactly "true". Any other value, including a missing
    // one, hides the real project name and its label.
    SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(this);
    String inside = prefs.getString("userneibu");
    // 非内部用户隐藏真实项目名称
    if (TextUtils.isEmpty(inside) || !inside.equals("true")) {
      realNameText.setVisibility(View.GONE);
      findViewById(R.id.user_info_label).setVisibility(View.GONE);
    }

    statusText = findViewById(R.id.status_text);
    // The order of checks matters: a closed project (projectStop "1") ignores the tap before
    // approveStatus is read. Status 1 and 2 only show a toast. Status 3 asks to re-apply through
    // ProjectApplyAction, and 0 asks to apply through ProjectApplyDialogAction. The initial -1,
    // before details load, and any other value do nothing.
    statusText.setOnClickListener(v -> {
      if ("1".equals(projectStop)) {
        return;
      }
      if (approveStatus == 1) {
        Toast.makeText(this, "项目申请审核中，请耐心等待", Toast.LENGTH_SHORT).show();
      } else if (approveStatus == 2) {
        Toast.makeText(this, "申请已被拒绝，请修改个人资料", Toast.LENGTH_SHORT).show();
      } else if (approveStatus == 3) {
        new XPopup.Builder(this).asConfirm("提示", "是否确认重新申请接单?",
            new ProjectApplyAction(this)).show();
      } else if (approveStatus == 0) {
        new XPopup.Builder(this).asConfirm("提示", "是否确认申请接单?",
            new ProjectApplyDialogAction(this)).show();
      }
    });
  }

  /**
   * Cancels the tracked favorite call if it is still active, so the network work stops with the
   * screen.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (request != null && !request.isCanceled()) {
      request.cancel();
    }
  }

  /**
   * Encodes the bitmap as PNG, a lossless format, so the quality value 100 has no effect. The
   * bytes are taken from the stream before the optional recycle's effects matter to the caller,
   * and the result is returned even if close throws.
   */
  public byte[] bitmapToBytes(Bitmap bitmap, boolean recycleBitmap) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (recycleBitmap) {
      bitmap.recycle();
    }
    byte[] result = output.toByteArray();
    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Set from the detail response; it stays -1 until then, and -1 matches no branch in the status
   * tap handler.
   */
  public int approveStatus = -1;

  /**
   * Fills the share fields, binds the type-specific views, and then writes the header, tags,
   * status, favorite state and the section for the business type.
   */
  @Override public void getProjectDetailSuccess(ProjectDetailData data) {

    // 分享连接
    shareUrl = data.getShareURL();
    // The project id is appended only when a base URL exists; for example, base U and project 42
    // give U?projectId=42.
    if (!TextUtils.isEmpty(shareUrl)) {
      shareUrl = shareUrl + "?projectId=" + data.getProjectId();
    }
    // 分享标题
    shareTitle = data.getProjectName();
    // 分享内容描述
    shareDescription = data.getLocation() + data.getBussinessType() + "类项目,";
    if ("债权".equals(data.getBussinessType())) {
      shareDescription = shareDescription + "金额" + data.getFinanceRequire() + ",快来看看吧";
    } else if ("跨境".equals(data.getBussinessType())) {
      shareDescription = shareDescription + "金额" + data.getExitentryAmount() + ",快来看看吧";
    } else if ("理财".equals(data.getBussinessType())) {
      shareDescription = shareDescription + "风险等级 " + data.getRiskLevel() + ",快来看看吧";
    }

    // These lookups must run before the per-type branch below, which writes into exactly the views
    // found here for the same type.
    if ("债权".equals(data.getBussinessType())) {
      debtLayout = findViewById(R.id.debt_layout);
      lastFinanceTimeText = findViewById(R.id.last_finance_time);
      lastFinanceScopeText = findViewById(R.id.last_finance_scope);
      lastIncomeText = findViewById(R.id.last_income_text);
      lastProfitText = findViewById(R.id.last_profit_text);
      financeRequireText = findViewById(R.id.finance_require_text);
      valuationText = findViewById(R.id.valuation_text);
      financePurposeText = findViewById(R.id.use_text);
      repaySourceText = findViewById(R.id.source_text);
      responsibilityText = findViewById(R.id.debt_text);
      conditionsText = findViewById(R.id.condition_text);
      optionText = findViewById(R.id.option_text);
      bankText = findViewById(R.id.bank_text);
    } else if ("理财".equals(data.getBussinessType())) {
      wealthLayout = findViewById(R.id.wealth_layout);
    }

    // The industry is always the first tag. The financing round is added only when it is
    // non-empty, so the row shows one or two labels.
    List<String> tags = new ArrayList<>();
    tags.add(data.getIndustry());
    if (!TextUtils.isEmpty(data.getFinanceTurn())) {
      tags.add(data.getFinanceTurn());
    }
    tagLayout.setAdapter(new LabelAdapter(tags));

    // Stored for the status tap handler, which reads both fields on each tap.
    approveStatus = data.getApproveStatus();
    String projectStatus = data.getProjectStatus();
    projectStop = data.getProjectStop();
    // A closed deal shows 已成交 in place of the server's status text.
    if (projectStop.equals("1")) {
      statusText.setText("已成交");
    } else {
      statusText.setText(projectStatus);
    }

    // The server's favorite flag sets the icon and label, and the next tap on the favorite button
    // reads it.
    collect = data.isCollect();
    if (collect) {
      collectIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_collect));
      collectText.setText("取消收藏");
    } else {
      collectIcon.setBackground(
          ContextCompat.getDrawable(this, R.drawable.icon_not_collect));
      collectText.setText("收藏");
    }

    nameText.setText(data.getProjectName());
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    // The creation time is in seconds. The 1000L factor forces long arithmetic, so a value near
    // 1.6 billion seconds becomes about 1.6 trillion milliseconds without int overflow, and the
    // result is then formatted as yyyy-MM-dd.
    createTimeText.setText(formatter.format(data.getCreateTime() * 1000L));
    locationText.setText(data.getLocation());
    mainBusinessText.setText(data.getMainBusiness());
    realNameText.setText(data.getRealprojectname());
    requireDescText.setText(data.getRequireDesc());

    if ("债权".equals(data.getBussinessType())) { // 债权
      debtLayout.setVisibility(View.VISIBLE);
      // For debt projects, any star value of 0 or more is shown; a negative value hides both star
      // icons and the text.
      if (data.getStar() >= 0) {
        starText.setText("" + data.getStar());
      } else {
        star1Icon.setVisibility(View.INVISIBLE);
        star2Icon.setVisibility(View.INVISIBLE);
        starText.setVisibility(View.INVISIBLE);
      }
      // mutate gives this drawable its own state, so setTint recolors only this icon and not other
      // users of rounded_label_bg.
      Drawable defaultIcon = ContextCompat.getDrawable(this, R.drawable.rounded_label_bg);
      Drawable drawable = defaultIcon.mutate();
      drawable.setTint(ContextCompat.getColor(this, R.color.c_aff780));
      typeIcon.setBackground(drawable);
      typeText.setText("债权");
      labelText.setText("融资额度");
      valueText.setText(data.getFinanceRequire());
      starText.setText("" + data.getStar());
      lastFinanceTimeText.setText(data.getLastFinanceTime());
      lastFinanceScopeText.setText(data.getLastFinanceScope());
      lastIncomeText.setText(data.getLastIncome());
      lastProfitText.setText(data.getLastProfit());
      financeRequireText.setText(data.getFinanceRequire());
      valuationText.setText(data.getValuation());
      financePurposeText.setText(data.getFinancePurpose());
      repaySourceText.setText(data.getRepaySource());
      responsibilityText.setText(data.getIsResponsibility());
      conditionsText.setText(data.getConditions());
      optionText.setText(data.getIsOption());
      bankText.setText(data.getBank());
    } else if ("理财".equals(data.getBussinessType())) { // 理财
      wealthLayout.setVisibility(View.VISIBLE);
      star1Icon.setVisibility(View.INVISIBLE);
      star2Icon.setVisibility(View.INVISIBLE);
      starText.setVisibility(View.INVISIBLE);
      Drawable defaultIcon = ContextCompat.getDrawable(this, R.drawable.rounded_label_bg);
      Drawable drawable = defaultIcon.mutate();
      drawable.setTint(ContextCompat.getColor(this, R.color.c_9f93ff));
      typeIcon.setBackground(drawable);
      // Uses a smaller 12sp size so the two-line label 存款/理财 fits the type badge.
      typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      typeText.setText("存款\n理财");
      labelText.setText("风险等级");
      valueText.setText(data.getRiskLevel());
      // Each date entry becomes a horizontal row with the amount and the date sharing the width
      // equally (width 0, weight 1), the date pushed 40dp right. A 1dp divider inset 16dp on each
      // side follows each row, and both are appended to wealthLayout.
      List<ProjectDetailData.DateBean> dateBeans = data.getDate();
      for (int i = 0; i < dateBeans.size(); i++) {
        LinearLayout line = new LinearLayout(this);
        LinearLayout.LayoutParams lineParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.topMargin = AppUtils.dpToPx(this, 16);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setLayoutParams(lineParams);

        TextView moneyText = new TextView(this);
        LinearLayout.LayoutParams moneyParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        moneyParams.weight = 1;
        moneyText.setGravity(Gravity.CENTER);
        moneyText.setTextColor(ContextCompat.getColor(this, R.color.font_rate));
        moneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        moneyText.setText(dateBeans.get(i).getFinance());
        moneyText.setLayoutParams(moneyParams);

        TextView dateText = new TextView(this);
        LinearLayout.LayoutParams dateParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        dateParams.weight = 1;
        dateParams.leftMargin = AppUtils.dpToPx(this, 40);
        dateText.setGravity(Gravity.CENTER);
        dateText.setTextColor(ContextCompat.getColor(this, R.color.c_6d6d6d));
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dateText.setText(dateBeans.get(i).getDate());
        dateText.setLayoutParams(dateParams);

        View borderView = new View(this);
        LinearLayout.LayoutParams borderParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(this, 1));
        borderParams.topMargin = AppUtils.dpToPx(this, 16);
        borderParams.leftMargin = AppUtils.dpToPx(this, 16);
        borderParams.rightMargin = AppUtils.dpToPx(this, 16);
        borderView.setBackgroundColor(ContextCompat.getColor(this, R.color.c_ececec));
        borderView.setLayoutParams(borderParams);

        line.addView(moneyText);
        line.addView(dateText);
        wealthLayout.addView(line);
        wealthLayout.addView(borderView);
      }
    } else if ("跨境".equals(data.getBussinessType())) { // 跨境
      // Cross-border projects show stars only when the value is above 0, so a value of 0 hides the
      // icons and text here.
      if (data.getStar() > 0) {
        starText.setText("" + data.getStar());
      } else {
        star1Icon.setVisibility(View.INVISIBLE);
        star2Icon.setVisibility(View.INVISIBLE);
        starText.setVisibility(View.INVISIBLE);
      }
      Drawable defaultIcon = ContextCompat.getDrawable(this, R.drawable.rounded_label_bg);
      Drawable drawable = defaultIcon.mutate();
      drawable.setTint(ContextCompat.getColor(this, R.color.c_ff9b61));
      typeIcon.setBackground(drawable);
      typeText.setText("跨境");
      labelText.setText("出入境金额");
      valueText.setText(data.getExitentryAmount());
      starText.setText("" + data.getStar());
    }
    contentLayout.setVisibility(View.GONE);
  }

  /**
   * Hides the spinner and shows a load-failure message; fields from any earlier successful load
   * stay as they were.
   */
  @Override public void getProjectDetailFailed(String message, int errorCode) {
    progressBar.setVisibility(View.GONE);
    errorText.setText("数据加载失败");
  }

  /**
   * Closes both the progress dialog and the inline spinner, then shows the server's message.
   */
  @Override public void serviceError(String message) {
    dismissProgress();
    progressBar.setVisibility(View.GONE);
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * finish runs after ApplySuccessActivity starts, so going back from that screen does not return
   * to this project.
   */
  @Override public void applyProjectSuccess() {
    dismissProgress();
    Toast.makeText(this, "申请成功", Toast.LENGTH_SHORT).show();
    startActivity(new Intent(this, ApplySuccessActivity.class));
    finish();
  }

  @Override public void applyProjectFailed(String message, int errorCode) {
    dismissProgress();
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * With a null type the id is just the millisecond timestamp; otherwise the type is used as a
   * prefix.
   */
  public final String buildTransactionId(String type) {
    return type == null ? System.currentTimeMillis() + ""
        : type + System.currentTimeMillis();
  }

  /**
   * Turns each tag string into a label inflated from layout_project_type_label without attaching
   * it to the parent. It shows white text on label_bg and is disabled, so the labels do not
   * respond to taps.
   */
  class LabelAdapter extends TabAdapterBase<String> {
    public LabelAdapter(List<String> datas) {
      super(datas);
    }

    @Override public View getView(TabBarView tabBarView, int position, String label) {
      TextView tv = (TextView) LayoutInflater.from(tabBarView.getContext())
          .inflate(R.layout.layout_project_type_label, tabBarView, false);
      tv.setEnabled(false);
      tv.setTextColor(ContextCompat.getColor(tabBarView.getContext(), R.color.white));
      tv.setBackground(
          ContextCompat.getDrawable(ProjectDetailActivity.this, R.drawable.label_bg));
      tv.setText(label);
      return tv;
    }
  }
}
