/*
 * Product category menu: tints four category icons and opens MyProductListActivity with category
 * number 0 to 3 in the "type" extra, one per row.
 */
package com.selvatro.kaixing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import app.base.BaseActivity;

import com.selvatro.kaixing.R;

public class MyProductActivity extends BaseActivity{
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_product_layout;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的产品");

        // Each icon needs a GradientDrawable background for the tint casts below.
        ImageView cunkuan = findViewById(R.id.cunkuan);
        ImageView zhaiquan = findViewById(R.id.zhaiquan);
        ImageView waihui = findViewById(R.id.waihui);
        ImageView qita = findViewById(R.id.qita);

        ((GradientDrawable) cunkuan.getBackground()).setColor(ContextCompat.getColor(this, R.color.qingdan_cunkuan));
        ((GradientDrawable) zhaiquan.getBackground()).setColor(ContextCompat.getColor(this,R.color.qingdan_zhaiquan));
        ((GradientDrawable) waihui.getBackground()).setColor(ContextCompat.getColor(this,R.color.qingdan_waihui));
        ((GradientDrawable) qita.getBackground()).setColor(ContextCompat.getColor(this,R.color.qingdan_qita));

        // Rows map in order to 0, 1, 2 and 3. MyProductListActivity gives 0, 1 and 2 their own
        // titles and treats any other value as "其他".
        findViewById(R.id.txll_product).setOnClickListener(view -> openProductList(0));

        findViewById(R.id.zhaiquanlei).setOnClickListener(view -> openProductList(1));

        findViewById(R.id.waihuixiangguan).setOnClickListener(view -> openProductList(2));

        findViewById(R.id.qitashangpin).setOnClickListener(view -> openProductList(3));
    }

    /**
     * The category is sent as an int extra under "type", which MyProductListActivity reads with a
     * default of -1.
     */
    public final void openProductList(int productType) {
        Intent intent = new Intent(this, MyProductListActivity.class);
        intent.putExtra("type", productType);
        startActivity(intent);
    }
}
