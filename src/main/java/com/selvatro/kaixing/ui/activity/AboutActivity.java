/*
 * Fills a back-enabled About screen with the application label and its version text.
 */
package com.selvatro.kaixing.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.selvatro.kaixing.R;

import app.base.BaseActivity;

/**
 * 关于界面:应用名称、版本和客服热线
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于");
        TextView nameText = findViewById(R.id.tv_about_name);
        TextView versionText = findViewById(R.id.tv_about_version);
        // The name comes from the manifest label, resolved through the package manager, not from a
        // fixed string.
        nameText.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Prefers the version name and falls back to the numeric code when the name is null;
            // for example, code 12 shows "版本 12".
            versionText.setText("版本 " + (info.versionName != null ? info.versionName : String.valueOf(info.versionCode)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package lookup fails, the version line is set to empty text.
            versionText.setText("");
        }
    }
}
