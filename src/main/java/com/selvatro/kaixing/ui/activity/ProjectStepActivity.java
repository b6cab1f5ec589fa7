/*
 * Shows one project's progress stages above a summary card, and offers controls to stop, pause or
 * resume it. onCreate and onNewIntent read "type" and "projectId" from the intent and call
 * loadStepInfo, which picks one of three presenter requests. The presenter answers through
 * getProjectStepInfoSuccess, which hands the result to showStepInfo. showStepInfo refills the list
 * the adapter shows, fills the card, and sets which stop controls are visible from the project
 * status. The screen registers with EventBus in onCreate and unregisters in onDestroy. A
 * "stopProjectSuccess" string event closes it, and each update or remark success reloads the data.
 */
package com.selvatro.kaixing.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectDetailData;
import com.selvatro.kaixing.bean.ProjectInfoStepData;
import com.selvatro.kaixing.bean.ProjectStepBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.ProjectStepPresenter;
import com.selvatro.kaixing.utils.netutils.ResponseData;
import com.selvatro.kaixing.view.ProjectStepView;

import app.adapter.ProjectStepAdapter;
import app.base.BasePresenterActivity;
import app.ui.listener.ProjectStepDetailClickListener;
import app.ui.listener.ProjectStepToggleClickListener;
import app.ui.listener.StepDialogHelper;
import app.util.SharedPrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 项目进度
 */

public class ProjectStepActivity extends BasePresenterActivity<ProjectStepView, ProjectStepPresenter> implements ProjectStepView {

    /**
     * Read from the intent extras and sent as the "projectId" request parameter; also exposed
     * through getProjectId.
     */
    public String projectId;
    /**
     * Must be exactly 理财, 债权 or 跨境 to select a request in loadStepInfo; any other value sends
     * nothing.
     */
    public String type;
    /**
     * These summary fields are filled by showStepInfo and passed on as extras to
     * StopProjectActivity by showStopDialog.
     */
    public String date;
    public String title;
    public String city;
    public String industry;
    public String money;
    public int starCount;
    public String projectStatus;

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<ProjectStepBean> data;
    public ProjectStepAdapter adapter;

    public TextView tv_type;
    public TextView tv_title;
    public TextView tv_date;
    public TextView tv_city;
    public TextView tv_industry;
    public TextView money_name;
    public TextView money_value;
    public TextView tv_starCount;
    public TextView stop;
    public ImageView tv_zhuangtai;
    public TextView tv_samllstop;
    public View view_endstop;
    public ImageView star1Icon;
    public ImageView star2Icon;
    public View projectDetailLink;
    /**
     * Project status from the latest response; it drives the stop controls and is exposed through
     * getStatus.
     */
    public String zhuangtai;
    /**
     * Parsed once in onCreate and handed out by getUser; loadStepInfo parses the preference again
     * on each call instead of using this field.
     */
    public UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_step;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Every String posted on the default bus reaches this method; only this exact text closes
        // the screen.
        if ("stopProjectSuccess".equals(event)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because showStepInfo later reads projectId and type
        // from getIntent.
        setIntent(intent);

        Bundle extras = intent.getExtras();
        // An intent without extras leaves the previous type and projectId in place, so the same
        // project is reloaded.
        if (extras != null) {
            type = extras.getString("type");
            projectId = extras.getString("projectId");
        }

        // A request is made only when both values are non-empty.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(projectId)) {
            loadStepInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle("项目进度");
        //终止
        stop = getRightTextView();
        stop.setText("终止");
        stop.setTextColor(ContextCompat.getColor(this, R.color.style_grad_color_3));
        stop.setOnClickListener(view -> showStopDialog());

        userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(this).getString("userBean"), UserBean.class);


        star1Icon = findViewById(R.id.start);
        star2Icon =  findViewById(R.id.end);
        view_endstop =  findViewById(R.id.view_endstop);
        tv_samllstop = findViewById(R.id.tv_stop);
        tv_zhuangtai = findViewById(R.id.tv_zhuangtai);
        tv_type = findViewById(R.id.tv_type);
        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);
        tv_city = findViewById(R.id.tv_city);
        tv_industry = findViewById(R.id.tv_industry);
        money_value = findViewById(R.id.money_value);
        money_name = findViewById(R.id.money_name);
        tv_starCount = findViewById(R.id.tv_startCount);

        // The list is created before the adapter so that the adapter and this activity share one
        // list.
        data = new ArrayList<>();
        //创建默认的线性LayoutManager
        RecyclerView rv_progress = findViewById(R.id.rv_progress);
        rv_progress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ProjectStepAdapter(data);
        rv_progress.setAdapter(adapter);
        adapter.mListener = new StepDialogHelper(this);
        projectDetailLink = findViewById(R.id.view_image);
        projectDetailLink.setOnClickListener(new ProjectStepDetailClickListener(this));
        tv_samllstop.setOnClickListener(new ProjectStepToggleClickListener(this));
        // Same extras handling as onNewIntent, for the first launch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            projectId = extras.getString("projectId");
        }

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(projectId)) {
            loadStepInfo();
        }
    }

    /**
     * These static accessors return the activity's own fields rather than copies, so callers see
     * later refreshes and can change the step list directly.
     */
    public static List<ProjectStepBean> getSteps(ProjectStepActivity activity) {
        return activity.data;
    }

    public static UserBean getUser(ProjectStepActivity activity) {
        return activity.userBean;
    }

    public static String getProjectId(ProjectStepActivity activity) {
        return activity.projectId;
    }

    public static String getStatus(ProjectStepActivity activity) {
        return activity.zhuangtai;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public ProjectStepPresenter createPresenter() {
        return new ProjectStepPresenter();
    }

    //加载步骤详情
    public final void loadStepInfo() {
        // If no user can be parsed, the login screen is started, no request is sent, and this
        // screen stays open underneath.
        UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(this).getString("userBean"), UserBean.class);
        if (userBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            Map<String, Object> params = new HashMap<>();
            params.put("projectId", projectId);
            params.put("userId", userBean.getUserId());

            // Each type has its own presenter call; an unrecognised type leaves the screen empty
            // with no error shown.
            if ("理财".equals(type)) {
                presenter.getFinanceStepInfo(params);
            } else if ("债权".equals(type)) {
                presenter.getDebtStepInfo(params);
            } else if ("跨境".equals(type)) {
                presenter.getCrossBorderStepInfo(params);
            }

        }
        
    }
    /**
     * 获取到项目阶段
     * @param stepData
     */

    private void showStepInfo(ProjectInfoStepData stepData) {
        // zhuangtai and projectStatus come from the same getter, so they always hold the same
        // value here; one drives the stop controls and the other drives the badge.
        zhuangtai = stepData.getProjectInfo().getProjectStatus();
        // Clear, add and notify run in that order so the adapter redraws from the new contents of
        // the shared list.
        data.clear();
        data.addAll(stepData.getProgressList());
        adapter.notifyDataSetChanged();

        Intent intent = getIntent();
        // Re-read from the current intent; a missing extra makes the field null, because
        // getStringExtra returns null for an absent key.
        projectId = intent.getStringExtra("projectId");
        type = intent.getStringExtra("type");

        ProjectDetailData projectInfo = stepData.getProjectInfo();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // createTime is in seconds and is scaled to milliseconds for the formatter, e.g.
        // 1500000000 becomes 1500000000000; the long literal keeps the product from overflowing an
        // int.
        long time = projectInfo.getCreateTime() * 1000L;
        date = sdf.format(time);//时间
        title = projectInfo.getProjectName();//题目
        city = projectInfo.getLocation();//地点
        industry = projectInfo.getIndustry();//行业
        starCount = projectInfo.getStar();//星星
        // The same money field holds a risk level for 理财, a financing requirement for 债权, and the
        // exit-entry amount for any other type.
        if ("理财".equals(type)) {
            money = projectInfo.getRiskLevel();//资金
        } else if ("债权".equals(type)) {
            money = projectInfo.getFinanceRequire();//资金
        } else {
            money = projectInfo.getExitentryAmount();//资金
        }
        projectStatus = projectInfo.getProjectStatus();//状态

        tv_type.setText(type);
        tv_title.setText(title);
        tv_date.setText(date);
        //星星
        if (starCount >= 0) {
            tv_starCount.setText(starCount + "");
        } else {
            star1Icon.setVisibility(View.INVISIBLE);
            star2Icon.setVisibility(View.INVISIBLE);
            tv_starCount.setVisibility(View.INVISIBLE);
        }

        money_value.setText(money);

        // The prefix "行业" plus two spaces is 4 characters, so the span from index 4 colours only
        // the value black; e.g. industry "医疗" gives length 6 and a span over 4..6.
        SpannableString spannableString = new SpannableString("行业  " + industry);
        //添加颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannableString.setSpan(colorSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_industry.setText(spannableString);

        SpannableString cityName = new SpannableString("地区  " + city);
        //添加颜色
        ForegroundColorSpan cityColor = new ForegroundColorSpan(Color.parseColor("#000000"));
        cityName.setSpan(cityColor, 4, cityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_city.setText(cityName);
        if ("理财".equals(type)) {
            money_name.setText("风险等级");
            // The cast requires the tv_type background to be a GradientDrawable, and setColor
            // recolours that drawable to match the type.
            GradientDrawable typeBackground = (GradientDrawable) tv_type.getBackground();
            typeBackground.setColor(ContextCompat.getColor(this, R.color.lcman));
        } else if ("债权".equals(type)) {
            money_name.setText("融资额度");
            GradientDrawable typeBackground = (GradientDrawable) tv_type.getBackground();
            typeBackground.setColor(ContextCompat.getColor(this, R.color.zqman));
        } else if ("跨境".equals(type)) {
            money_name.setText("出入境资金");
            GradientDrawable typeBackground = (GradientDrawable) tv_type.getBackground();
            typeBackground.setColor(ContextCompat.getColor(this, R.color.kjman));
        }
        // The badge image follows the status; any status other than these three hides it.
        if ("已接单".equals(projectStatus)){
            tv_zhuangtai.setVisibility(View.VISIBLE);
            tv_zhuangtai.setBackgroundResource(R.drawable.sp_bg);
        }else if ("已完成".equals(projectStatus)){
            tv_zhuangtai.setVisibility(View.VISIBLE);
            tv_zhuangtai.setBackgroundResource(R.drawable.wc_bg);
        }else if ("已终止".equals(projectStatus)){
            tv_zhuangtai.setVisibility(View.VISIBLE);
            tv_zhuangtai.setBackgroundResource(R.drawable.zz_bg);
        }else {
            tv_zhuangtai.setVisibility(View.GONE);
        }
        // Control states by status: 已完成 hides both stop controls; 已终止 also shows the end overlay;
        // 已接单 offers 暂停; 已暂停 offers 重新开始 and shows the overlay. Any other status leaves the
        // controls as they were.
        if ("已完成".equals(zhuangtai)) {
            stop.setVisibility(View.INVISIBLE);
            tv_samllstop.setVisibility(View.GONE);
        } else if ("已终止".equals(zhuangtai)) {
            tv_zhuangtai.setVisibility(View.VISIBLE);
            stop.setVisibility(View.INVISIBLE);
            view_endstop.setVisibility(View.VISIBLE);
            tv_samllstop.setVisibility(View.GONE);
        } else if ("已接单".equals(zhuangtai)) {
            tv_samllstop.setText("暂停");
            view_endstop.setVisibility(View.GONE);
        } else if ("已暂停".equals(zhuangtai)) {
            tv_samllstop.setText("重新开始");
            view_endstop.setVisibility(View.VISIBLE);

        }


    }

    /**
     * 提示对话框
     */
    public void showStopDialog() {
        // The dialog cannot be dismissed by tapping outside it or pressing back, so the user must
        // pick one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请慎重选择");
        String message = getResources().getString(R.string.stop_project_tips);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("继续", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(this, StopProjectActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("type",type);
            intent.putExtra("date",date);
            intent.putExtra("title",title);
            intent.putExtra("city",city);
            intent.putExtra("industry",industry);
            // The extra key is spelled "startCount" although the field is starCount, so the
            // receiving screen must read this exact key.
            intent.putExtra("startCount",starCount);
            intent.putExtra("money",money);
            // If showStepInfo has not run yet, these extras are null or zero.
            intent.putExtra("projectStatus",projectStatus);

            startActivity(intent);

        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void getProjectStepInfoSuccess(ProjectInfoStepData projectInfoStepData) {
        showStepInfo(projectInfoStepData);
    }

    @Override
    public void getProjectStepInfoFailed(String msg, int resultCode) {
        // A failed load only shows the message; the list and card keep their previous contents.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getzhuangtai(ResponseData<ProjectInfoStepData> beanInfo, String msg) {
        // Both arguments are ignored; the screen simply reloads the step information.
        loadStepInfo();
    }

    @Override
    public void updateStepSuccess() {
        Toast.makeText(this, "更新进度成功", Toast.LENGTH_SHORT).show();
        // Reloading after a successful update makes the list show the server's current stages.
        loadStepInfo();
    }

    @Override
    public void updateStepFailed(String msg, int resultCode) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void serviceError(String msg){
        Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateRemarkSuccess(ResponseData<ProjectInfoStepData> beanInfo) {
        Toast.makeText(this, "备注成功", Toast.LENGTH_SHORT).show();
        // Reloads so the new remark appears in the step list.
        loadStepInfo();
    }
}
