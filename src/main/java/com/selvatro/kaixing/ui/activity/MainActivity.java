/*
 * Hosts four tab fragments in R.id.mainContainer and switches between them from a bottom
 * navigation bar. showTab hides every fragment found under the known tags. It then shows the
 * requested fragment, or creates and adds it on its first visit, so each tab fragment is built
 * once and stays alive while hidden. The application object is switched off with setEnabled(false)
 * while this activity exists and switched back on in onDestroy. Any ActionBean carried by the
 * starting intent goes to AppUtils.openAction.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.product.commit.MessageFragment;
import app.product.commit.MineFragment;
import app.product.commit.ProductBannerFragment;
import app.product.commit.ProjectListFragment;

import com.selvatro.kaixing.MyApplication;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ActionBean;

/**
 * 应用Main界面
 */

public class MainActivity extends AppCompatActivity {

    public FragmentManager fragmentManager;

    public BottomNavigationView bottomNavigationView;

    /**
     * These tags serve both as fragment-manager keys and as the switch cases in showTab. A new tab
     * needs an entry here and a case there.
     */
    public String[] fragmentTags = new String[]{"homeFragment", "productFragment", "myNewsFragment", "mineFragment"};

    public final void showTab(String fragmentTag) {

        // Each hide is committed in its own transaction, before the show-or-add transaction below
        // is built.
        for (String tag : fragmentTags) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //获取需要显示的Fragment
        Fragment shown = fragmentManager.findFragmentByTag(fragmentTag);

        //没显示过的Fragment，实例化新的并添加
        if (shown == null) {
            // On a first visit the fragment is created from its tag and added under that same tag,
            // so later calls find it with findFragmentByTag and only show it.
            switch (fragmentTag) {
                case "homeFragment":
                    shown = new ProjectListFragment();
                    break;
                case "productFragment":
                    shown = new ProductBannerFragment();
                    break;
                case "myNewsFragment":
                    shown = new MessageFragment();
                    break;
                case "mineFragment":
                    shown = new MineFragment();
                    break;
                default:
                    break;
            }
            transaction.add(R.id.mainContainer, shown, fragmentTag);
        }
        //请求显示已经添加过的Fragment
        else {
            transaction.show(shown);
        }

        //最终提交transaction
        transaction.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置沉浸式状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        setContentView(R.layout.activity_main_layout);

        fragmentManager = getSupportFragmentManager();

        bottomNavigationView = findViewById(R.id.bottomBar);

        // Maps the four menu ids to fragment tags. Any other id returns false, which tells
        // BottomNavigationView not to mark that item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            boolean result = true;
            boolean showTab = false;
            String fragmentTag = "";
            if (item.getItemId() == R.id.bottom_home) {
                fragmentTag = "homeFragment";
                showTab = true;
            } else if (item.getItemId() == R.id.bottom_requirement) {
                fragmentTag = "productFragment";
                showTab = true;
            } else if (item.getItemId() == R.id.bottom_self) {
                fragmentTag = "mineFragment";
                showTab = true;
            } else if (item.getItemId() == R.id.bottom_my_info) {
                fragmentTag = "myNewsFragment";
                showTab = true;
            } else {
                result = false;
            }

            if (showTab) {
                showTab(fragmentTag);
            }

            return result;
        });

        // The home tab is shown at startup, whichever item the bar starts on.
        showTab("homeFragment");

        ((MyApplication) getApplication()).setEnabled(false);

        // getParcelableExtra returns null when the intent carries no "actionBean" extra, and that
        // value is passed on to openAction as it is.
        ActionBean actionBean = getIntent().getParcelableExtra("actionBean");
        AppUtils.openAction(this, actionBean, true);
    }

    @Override
    public void onDestroy() {
        // Undoes the setEnabled(false) from onCreate when this screen is destroyed.
        super.onDestroy();
        ((MyApplication) getApplication()).setEnabled(true);
    }
}
