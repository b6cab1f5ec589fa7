/*
 * Shows a product detail screen by reading a product id and an integer type from the launching
 * intent and placing one fragment into the fl_container frame. Type 0, which is also the default
 * when the "type" extra is missing, gets FinanceDetailFragment. Every other type gets
 * OtherProductDetailFragment, which also receives the type.
 */
package com.selvatro.kaixing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.selvatro.kaixing.R;
import app.base.BaseActivity;
import app.product.commit.FinanceDetailFragment;
import app.product.commit.OtherProductDetailFragment;

public class ProductDetailActivity extends BaseActivity{

  public String productId;
  public int productType;

  @Override public int getLayoutId() {
    return R.layout.activity_product_detail;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    productId = intent.getStringExtra("productId");
    productType = intent.getIntExtra("type", 0);
    FrameLayout flContainer = findViewById(R.id.fl_container);

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    Fragment fragment;
    if (productType == 0) {
      fragment = FinanceDetailFragment.newInstance(productId);
    } else {
      fragment = OtherProductDetailFragment.newInstance(productId, productType);
    }

    // replace swaps out whatever fragment the container already holds, so it ends up with exactly
    // this one.
    ft.replace(R.id.fl_container, fragment, null);
    ft.commit();
  }

  @Override public boolean hasBackButton() {
    return true;
  }
}
