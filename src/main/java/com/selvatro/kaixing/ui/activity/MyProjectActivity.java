/*
 * Four-tab pager of the user's projects. Each tab holds a MyProjectListFragment built with a
 * status number, and FragmentTabAdapter receives the titles and fragments as parallel lists.
 */
package com.selvatro.kaixing.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import app.adapter.FragmentTabAdapter;
import app.base.BaseActivity;
import app.product.commit.MyProjectListFragment;

import com.selvatro.kaixing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的项目界面
 */

public class MyProjectActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_project_layout;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_project_tab_title));

        TabLayout tabLayout = findViewById(R.id.tab);
        ViewPager viewPager = findViewById(R.id.vp);
        //设置tab
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Tab order differs from status order: 已接单 uses 1, 已完成 uses 2, 已请求 uses 0 and 我推荐的 uses 3.
        // Titles and fragments must be kept in the same order.
        titles.add("已接单");
        titles.add("已完成");
        titles.add("已请求");
        titles.add("我推荐的");
        //将代表不同状态的fragment放入fragments列表
        fragments.add(MyProjectListFragment.newInstance(1));
        fragments.add(MyProjectListFragment.newInstance(2));
        fragments.add(MyProjectListFragment.newInstance(0));
        fragments.add(MyProjectListFragment.newInstance(3));
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), titles, fragments);
        // setupWithViewPager, called next, builds the tabs from the adapter's page titles and
        // keeps the selected tab in step with the pager.
        viewPager.setAdapter(fragmentTabAdapter);

        //设置tab
        tabLayout.setupWithViewPager(viewPager);
    }
}
