/*
 * Account screen that switches between a logged-in and a logged-out view, driven by the "isLogin"
 * flag in shared preferences. refreshLoginState is where the switch happens. It runs from
 * onActivityCreated, from every onResume, from the logout dialog and from EventBus string events.
 * When the user is logged in it also fetches the profile, and UserInfoCallback writes the reply
 * into the name, phone and org views. Feature rows go through launchIfLoggedIn, which either opens
 * the target activity or offers login or registration. Logout unbinds the push token on the
 * server, clears the flag and redraws the screen.
 */
package app.product.commit;

import android.support.v4.app.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.ui.activity.AboutActivity;
import com.selvatro.kaixing.ui.activity.ChangePasswordActivity;
import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;
import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.ui.activity.MyCollectActivity;
import com.selvatro.kaixing.ui.activity.MyProductActivity;
import com.selvatro.kaixing.ui.activity.MyProjectActivity;
import com.selvatro.kaixing.ui.activity.RegisterActivity;
import com.selvatro.kaixing.ui.activity.WebViewActivity;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import app.util.ApiConstants;
import app.util.SharedPrefsHelper;

import app.widget.badge.BadgeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends Fragment {
    public View rootView;
    public TextView nameView;
    public TextView phoneView;
    public TextView orgView;
    public TextView loginButton;
    public BadgeView badgeView;
    /**
     * The pending profile request, replaced on each refresh while the user is logged in.
     */
    public Call<ResponseData<UserInfoBean>> userInfoCall;
    /**
     * The pending push-token unbind request; onDestroy cancels it if it is still live.
     */
    public Call<ResponseData<Object>> unbindCall;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated in the lifecycle, so the view fields are already set
        // here. The profile is fetched again on every return to the screen while the user is
        // logged in.
        refreshLoginState();
    }

    /**
     * When logged in, the saved "userBean" JSON supplies the user id for the profile request and
     * an org text taken from the stored data, which UserInfoCallback may later replace with server
     * data; the name view also stops opening login. When logged out, the profile texts are
     * cleared, the name view shows a placeholder and becomes a link to LoginActivity, and the
     * button text changes.
     */
    public final void refreshLoginState() {
        if (SharedPrefsHelper.getInstance(getActivity()).getBoolean("isLogin")) {
            Map<String, Object> params = new HashMap<>();
            UserBean userInfo = new Gson().fromJson(
                    SharedPrefsHelper
                            .getInstance(getActivity())
                            .getString("userBean"), UserBean.class);
            params.put("userId", userInfo.getUserId());
            this.loadUserInfo(params);
            this.loginButton.setText("退出登录");
            this.nameView.setOnClickListener(null);
            this.nameView.setClickable(false);
            // For the literal org type "银行", the org text joins bank, branch and subbranch with
            // single spaces, for example "A B C"; any other type shows the org name alone.
            // UserInfoCallback applies the same rule.
            if ("银行".equals(userInfo.getOrgType())) {
                this.orgView.setText(userInfo.getBank() + " " + userInfo.getBranch() + " " + userInfo.getSubbranch());
            } else {
                this.orgView.setText(userInfo.getOrgName());
            }
        } else {
            // Clearing the phone and org text keeps the previous user's details from staying on
            // screen after logout.
            this.orgView.setText("");
            this.nameView.setText("");
            this.phoneView.setText("");
            this.nameView.setText("未登录");
            this.nameView.setClickable(true);
            this.loginButton.setText("立即登录");
            this.nameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), LoginActivity.class));
                }
            });
        }
    }

    /**
     * Each call replaces userInfoCall. The reply goes to UserInfoCallback, which holds this
     * fragment so that it can use the view getters.
     */
    public void loadUserInfo(Map<String, Object> params) {
        userInfoCall = NetWorkUtil.Instance.Instances.getApiServices().getUserInfo(params);
        userInfoCall.enqueue(new UserInfoCallback(this) );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unbind request that is still in flight. The EventBus unregister below
        // balances the register call in onActivityCreated.
        if (unbindCall!=null&&!unbindCall.isCanceled()){
            unbindCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEvent receive the login and logout strings posted on the default
        // bus. It must happen once per view creation to match the unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.loginButton = this.rootView.findViewById(R.id.login_button);
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is read at click time: when logged in, the user is asked to confirm
                // logout; when logged out, LoginActivity opens.
                if (SharedPrefsHelper.getInstance(MineFragment.this.getActivity()).getBoolean("isLogin")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MineFragment.this.getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("确定要退出登录吗？");
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Logout order: reset the badge, send the unbind using the user id
                            // still saved in "userBean", then clear the flag and redraw. Only the
                            // flag is cleared; the stored user JSON stays in place.
                            MineFragment.this.badgeView.setBadgeNumber(0);
                            MineFragment.this.unbindPushToken();
                            SharedPrefsHelper.getInstance(MineFragment.this.getActivity()).putBoolean("isLogin", false);
                            MineFragment.this.refreshLoginState();
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), LoginActivity.class));
                }
            }
        });
        this.phoneView = this.rootView.findViewById(R.id.phone_view);
        this.orgView = this.rootView.findViewById(R.id.org_view);
        this.nameView = this.rootView.findViewById(R.id.name_view);
        ((GradientDrawable) this.nameView.getBackground()).setColor(Color.parseColor("#11000000"));
        LinearLayout my_finance_product_layout = this.rootView.findViewById(R.id.my_finance_product_layout);
        LinearLayout my_collect_layout = this.rootView.findViewById(R.id.my_collect_layout);
        LinearLayout my_loan_product_layout = this.rootView.findViewById(R.id.my_loan_product_layout);
        TextView edit_info = this.rootView.findViewById(R.id.edit_info);
        TextView change_password = this.rootView.findViewById(R.id.change_password);
        TextView servicePhoneView = this.rootView.findViewById(R.id.service_phone);
        TextView about = this.rootView.findViewById(R.id.about);
        TextView private_policy_view = this.rootView.findViewById(R.id.private_policy_view);
        // Feature rows go through launchIfLoggedIn, so a logged-out tap shows the
        // login-or-register prompt instead of the screen.
        my_finance_product_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MineFragment.this.launchIfLoggedIn(MyProjectActivity.class);
            }
        });
        my_collect_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MineFragment.this.launchIfLoggedIn(MyCollectActivity.class);
            }
        });
        my_loan_product_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MineFragment.this.launchIfLoggedIn(MyProductActivity.class);
            }
        });
        edit_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MineFragment.this.launchIfLoggedIn(EditUserInfoActivity.class);
            }
        });
        change_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MineFragment.this.launchIfLoggedIn(ChangePasswordActivity.class);
            }
        });
        // The privacy-policy page opens in WebViewActivity with its address in the "url" extra;
        // this row needs no login.
        private_policy_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MineFragment.this.getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://app.finance.example/html/finance/privacy-policy.html");
                MineFragment.this.startActivity(intent);
            }
        });
        // Dials whatever text the service_phone view shows, with "tel:" in front. ACTION_DIAL only
        // fills in the dialer and does not place the call.
        servicePhoneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + servicePhoneView.getText().toString());
                intent.setData(data);
                MineFragment.this.startActivity(intent);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), AboutActivity.class));
            }
        });
        // This runs after every view field above has been assigned, because refreshLoginState
        // writes to those fields.
        refreshLoginState();
        // The badge is configured after the first refresh. The logout handler resets its number to
        // 0.
        this.badgeView = new BadgeView(getActivity());
        this.badgeView.setShowShadow(false);
        this.badgeView.setBadgeNumber(0);
        this.badgeView.setBadgeGravity(Gravity.END|Gravity.TOP);
        this.badgeView.setGravityOffset(10.0f, 8.0f, true);
        this.badgeView.setBadgeBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorRedDark));
    }

    /**
     * Static getters give UserInfoCallback access to the profile views.
     */
    public static TextView getNameView(MineFragment fragment) {
        return fragment.nameView;
    }

    public static TextView getPhoneView(MineFragment fragment) {
        return fragment.phoneView;
    }

    public static TextView getOrgView(MineFragment fragment) {
        return fragment.orgView;
    }

    /**
     * Opens the given activity when the login flag is set. Otherwise it shows a dialog whose
     * positive button opens LoginActivity and whose negative button opens RegisterActivity. The
     * requested class is not kept, so after logging in the user has to tap the row again.
     */
    public final void launchIfLoggedIn(Class<?> activity) {
        Intent intent;
        AlertDialog.Builder builder;
        if (SharedPrefsHelper.getInstance(getActivity()).getBoolean("isLogin")) {
            intent = new Intent(getContext(), activity);
            startActivity(intent);
        } else {
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("查看详情请先登录");
            builder.setPositiveButton("登录", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), LoginActivity.class));
                }
            });
            builder.setNegativeButton("注册", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MineFragment.this.startActivity(new Intent(MineFragment.this.getActivity(), RegisterActivity.class));
                }
            });
            builder.create().show();
        }
    }

    /**
     * Any String posted on the default EventBus arrives here on the posting thread. Only the two
     * literals below trigger a redraw; other strings are ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("loginSuccess".equals(event) || "logoutSuccess".equals(event)) {
            refreshLoginState();
        }
    }

    /**
     * Sends the user id from the saved "userBean" JSON together with the push token held in
     * ApiConstants.umToken. UnbindTokenCallback only logs the result.
     */
    public void unbindPushToken() {
        Map<String, Object> params = new HashMap<>();
        UserBean userInfo = new Gson().fromJson(SharedPrefsHelper.getInstance(getActivity()).getString("userBean"), UserBean.class);
        params.put("userId", userInfo.getUserId());
        params.put("umToken", ApiConstants.umToken);
        unbindCall = NetWorkUtil.Instance.Instances.getApiServices().deBindUMToken(params);
        unbindCall.enqueue(new UnbindTokenCallback(this));
    }
}
