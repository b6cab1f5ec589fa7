/*
 * Picks one form fragment according to the integer "type" extra and sets a matching title. It puts
 * a "提交" action in the toolbar, which CommitClickListener handles. The static getters let that
 * listener read the type and reach the fragment manager, where the fragment is registered under
 * the tag "finance" or "other".
 */
package com.selvatro.kaixing.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import app.base.BaseActivity;
import app.product.commit.CustomerFormFragment;
import app.product.commit.ProductFormFragment;
import app.ui.listener.CommitClickListener;

import com.selvatro.kaixing.R;

/**
 * 提交产品界面：存款理财用ProductFormFragment（"finance"），债权、外汇、推荐客户用CustomerFormFragment（"other"）
 */
public class CommitProductActivity extends BaseActivity {

    /**
     * These are the codes read from the "type" extra. Any value other than 0 takes the
     * customer-form path.
     */
    public static final int TYPE_DEPOSIT = 0;
    public static final int TYPE_DEBT = 1;
    public static final int TYPE_FOREX = 2;
    public static final int TYPE_INTRO = 3;

    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_product;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to the deposit form.
        type = getIntent().getIntExtra("type", TYPE_DEPOSIT);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (type == TYPE_DEPOSIT) {
            setTitle("存款理财");
            ft.replace(R.id.chat_form_container, new ProductFormFragment(), "finance");
        } else {
            // Any value other than 1 or 2, including 3 and unknown values such as 7, gets the
            // "推荐客户" title.
            setTitle(type == TYPE_DEBT ? "债权" : type == TYPE_FOREX ? "外汇" : "推荐客户");
            CustomerFormFragment fragment = new CustomerFormFragment();
            Bundle bundle = new Bundle();
            // The same type code is passed to the fragment in its arguments.
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            ft.replace(R.id.chat_form_container, fragment, "other");
        }
        ft.commit();

        TextView commitView = getRightTextView();
        commitView.setText("提交");
        commitView.setOnClickListener(new CommitClickListener(this));
    }

    /**
     * Static route for CommitClickListener and other outside classes to read the chosen type.
     */
    public static int getType(CommitProductActivity activity) {
        return activity.type;
    }

    public static FragmentManager getFragmentManager(CommitProductActivity activity) {
        return activity.getSupportFragmentManager();
    }
}
