/*
 * Shows a summary card for one project, built from values passed in the launching Intent, and lets
 * the user ask the server to terminate that project. onCreate fills the card and styles it by
 * project type and status. It then wires the reason spinner and the two buttons to listener
 * classes that are built with this activity. The chosen reason index lives in reasonIndex and the
 * free-text reason in reasonEdit. showConfirmDialog reads both, together with projectId, only when
 * the user confirms, and sends them in the stopProject request whose result goes to
 * StopProjectCallback.
 */
package com.selvatro.kaixing.ui.activity;

import android.support.v4.content.ContextCompat;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import com.google.gson.Gson;
import app.adapter.HintSpinnerAdapter;
import app.base.BaseActivity;
import app.ui.listener.StopProjectSpinnerListener;
import app.ui.listener.StopProjectSubmitClickListener;
import app.ui.listener.StopProjectCloseClickListener;
import app.ui.listener.StopProjectCallback;
import app.util.SharedPrefsHelper;
import app.text.StringHelper;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public class StopProjectActivity extends BaseActivity {

    public String projectId;
    /**
     * -1 means no reason has been stored yet; setReasonIndex overwrites it, and showConfirmDialog
     * sends whatever value it holds at the moment of confirmation.
     */
    public int reasonIndex = -1;
    public EditText reasonEdit;
    /**
     * Kept in a field after enqueue so the pending request stays reachable from the activity.
     */
    public Call<ResponseData<Object>> stopCall;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view lookups below assume the layout named by getLayoutId is already in place, since
        // this class never calls setContentView itself.
        super.onCreate(savedInstanceState);
        setTitle("确定终止");
        TextView typeTxt = findViewById(R.id.tv_type);
        TextView titleText = findViewById(R.id.tv_title);
        TextView dateTxt = findViewById(R.id.tv_date);
        TextView cityTxt = findViewById(R.id.tv_city);
        TextView industryTxt = findViewById(R.id.tv_industry);
        TextView moneyLabelTxt = findViewById(R.id.tv_risk);
        TextView moneyTxt = findViewById(R.id.tv_money);
        TextView starCountTxt = findViewById(R.id.tv_start_project_count);
        ImageView leftIcon = findViewById(R.id.iv_left_icon);
        ImageView statusIcon = findViewById(R.id.iv_project_status);
        ImageView rightIcon = findViewById(R.id.iv_right_icon);


        Intent intent = getIntent();
        // Read once here and used later as the projectId field of the termination request.
        projectId = intent.getStringExtra("projectId");
        String type = intent.getStringExtra("type");
        String date = intent.getStringExtra("date");
        String title = intent.getStringExtra("title");
        String city = intent.getStringExtra("city");
        String industry = intent.getStringExtra("industry");
        String status = intent.getStringExtra("projectStatus");
        // The extra key is "startCount"; a missing extra gives 0, which still counts as a value to
        // show.
        int starCount = intent.getIntExtra("startCount", 0);
        String money = intent.getStringExtra("money");
        typeTxt.setText(type);
        titleText.setText(title);
        dateTxt.setText(date);
        // Zero or more shows the number; a negative value such as -1 hides both side icons and the
        // count, using INVISIBLE so the row keeps its space.
        if (starCount >= 0) {
            starCountTxt.setText("" + starCount);
        } else {
            leftIcon.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
            starCountTxt.setVisibility(View.INVISIBLE);
        }

        moneyTxt.setText(money);
        // The label prefix is four characters long, two characters plus two spaces, so a span
        // starting at 4 colors only the appended value; for a two-character industry the span
        // covers indexes 4 to 6.
        SpannableString industrySpan=new SpannableString(StringHelper.concatStrings("行业  ",industry));
        industrySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),4,industrySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        industryTxt.setText(industrySpan);
        SpannableString citySpan=new SpannableString(StringHelper.concatStrings("地区  ",city));
        citySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),4,citySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cityTxt.setText(citySpan);
        // Each of the three known types picks the label for the amount row and tints the type
        // badge. The cast requires the badge background to be a GradientDrawable. Any other type
        // leaves the layout defaults.
        if ("理财".equals(type)) {
            moneyLabelTxt.setText("风险等级");
            ((GradientDrawable) typeTxt.getBackground()).setColor(ContextCompat.getColor(this, R.color.financeColor));
        } else if ("债权".equals(type)) {
            moneyLabelTxt.setText("融资额度");
            ((GradientDrawable) typeTxt.getBackground()).setColor(ContextCompat.getColor(this, R.color.debtColor));
        } else if ("跨境".equals(type)) {
            moneyLabelTxt.setText("出入境资金");
            ((GradientDrawable) typeTxt.getBackground()).setColor(ContextCompat.getColor(this, R.color.crossBorderColor));
        }
        // Four known statuses show a matching badge; any other value, including a missing extra,
        // removes the badge with GONE.
        if ("已接单".equals(status)) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.project_order_status);
        } else if ("已完成".equals(status)) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.project_finish_status);
        } else if ("已终止".equals(status)) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.project_stop_status);
        } else if ("已请求".equals(status)) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setBackgroundResource(R.drawable.project_request_status);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
        reasonEdit = findViewById(R.id.et_reason);
        Spinner reasonSpinner = findViewById(R.id.sp_reason);
        String[] choices = getResources().getStringArray(R.array.stopReason);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_select, choices);
        /*第1个参数：Context，第2个参数：条目的布局，我们自定义，第3个参数：数据源*/

        //加载spinner条目的布局，在安卓的世界中，凡是布局中含有listView、spinner等一次性加载很多个子View的控件，其内部的子View都需要一个适配器，adapter
        adapter.setDropDownViewResource(R.layout.item_dropdown);//第1个spinner条目展开时下拉列表布局，第2个被选中之后该控件里面显示内容的布局

        // The plain adapter is handed to HintSpinnerAdapter together with the same item layout and
        // a prompt string.
        reasonSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.item_select, "请选择原因", this));

        // All three listeners are built with this activity, the same instance the static accessors
        // below take.
        reasonSpinner.setOnItemSelectedListener(new StopProjectSpinnerListener(this));
        findViewById(R.id.btn_sure).setOnClickListener(new StopProjectSubmitClickListener(this));
        findViewById(R.id.btn_return).setOnClickListener(new StopProjectCloseClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_project;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    /**
     * The request is only created and sent from the positive button, so choosing cancel sends
     * nothing.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请慎重选择");
        String tip =this.getResources().getString(R.string.ensure_stop_project);
        builder.setMessage(tip);
        // Not cancelable, so back or an outside tap cannot close it; the user has to choose one of
        // the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("继续", (dialog, which) -> {
            // 提交终止原因给服务器
            Map<String,Object> jsonMap=new HashMap<>();
            // The user id comes from the UserBean JSON stored under "userBean" in shared
            // preferences, parsed again on each confirmation.
            jsonMap.put("userId",new Gson().fromJson(SharedPrefsHelper.getInstance(this).getString("userBean"),UserBean.class).getUserId());
            jsonMap.put("projectId",projectId);
            // The raw spinner index is sent, so -1 goes out if nothing was ever stored.
            jsonMap.put("reason",reasonIndex);
            StringHelper.putTextInMap(reasonEdit,jsonMap,"reasonText");
            // enqueue runs the call asynchronously, and StopProjectCallback receives either the
            // response or the failure.
            stopCall=NetWorkUtil.Instance.Instances.getApiServices().stopProject(jsonMap);
            stopCall.enqueue(new StopProjectCallback(this));
            // The dialog closes right away, before any response arrives.
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * These static accessors take the activity explicitly, so code outside the class can read and
     * write its reason state.
     */
    public static int getReasonIndex(StopProjectActivity activity){
        return activity.reasonIndex;

    }




    /**
     * Returns the index it stored, so a caller can set the value and use it in one expression.
     */
    public static int setReasonIndex(StopProjectActivity activity,int index) {
            activity.reasonIndex=index;
        return index;
    }
    public static EditText getReasonEdit(StopProjectActivity activity){
        return activity.reasonEdit;
    }
}
