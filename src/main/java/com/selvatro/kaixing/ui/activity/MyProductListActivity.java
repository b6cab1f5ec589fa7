/*
 * Shows a FinanceProductListFragment for the category number in the "type" extra and lets detail
 * fragments sit on top of it. onCreate picks the title and fragment from that number. 0, 1 and 2
 * map to their own, and any other value except -1 maps to 3. showFragment puts a fragment in the
 * container under the tag "popup", and onBackClicked uses that tag to decide between popping the
 * back stack and closing the screen.
 */
package com.selvatro.kaixing.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.base.BaseActivity;
import app.product.commit.FinanceDetailFragment;
import app.product.commit.FinanceProductListFragment;
import app.product.commit.OtherProductDetailFragment;

import com.selvatro.kaixing.R;

/**
 * 我的产品列表界面
 */

public class MyProductListActivity extends BaseActivity {

    //产品大类
    public int type = -1;

    //显示Fragment
    public void showFragment(Fragment fragment, boolean submit) {
        // Both branches replace the container under the tag "popup". Only submit=true adds a
        // back-stack entry, so only then can popBackStack bring back the previous fragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (submit) {
            fragmentTransaction.replace(R.id.frameContainer, fragment, "popup");
            fragmentTransaction.addToBackStack("");
        } else {
            fragmentTransaction.replace(R.id.frameContainer, fragment, "popup");
        }
        fragmentTransaction.commit();
    }

    //退出
    @Override
    public void onBackClicked() {
        // A detail fragment showing under "popup" is popped, returning to the fragment below it.
        // Anything else, including the tagless list added in onCreate, closes the screen.
        Fragment popup = getSupportFragmentManager().findFragmentByTag("popup");
        if (popup instanceof FinanceDetailFragment
                || popup instanceof OtherProductDetailFragment)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the value when the extra is missing. In that case no title or fragment is set and
        // the container stays empty.
        this.type = getIntent().getIntExtra("type", -1);
        if (this.type != -1) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            FinanceProductListFragment financeProductListFragment = null;
            switch (this.type) {
                case 0:
                    setTitle("存款，理财产品");
                    financeProductListFragment = FinanceProductListFragment.newInstance(0);
                    break;
                case 1:
                    setTitle("债权类");
                    financeProductListFragment = FinanceProductListFragment.newInstance(1);
                    break;
                case 2:
                    setTitle("外汇相关");
                    financeProductListFragment = FinanceProductListFragment.newInstance(2);
                    break;
                // Any value other than 0, 1, 2 or -1 lands here. For example, a type of 7 gets the
                // title "其他" and list type 3.
                default:
                    setTitle("其他");
                    financeProductListFragment = FinanceProductListFragment.newInstance(3);
                    break;
            }
            // The first list is added without a tag and without a back-stack entry, so it is never
            // what onBackClicked finds under "popup".
            transaction.replace(R.id.frameContainer, financeProductListFragment);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_product_list_layout;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }
}
