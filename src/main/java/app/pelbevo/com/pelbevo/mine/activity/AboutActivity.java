/*
 * Shows a titled screen whose back icon closes it, with a version line that reads the app name, a
 * space, then the installed versionName.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import com.jalmebex.lib.base.BaseActivity;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_about);
        titleTv.setText("关于");
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty, so if the package lookup fails the line still shows the app name followed
        // by one space.
        String version = "";
        try {
            // Flag 0 asks only for the basic package info, which already holds versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " " + version);
    }
}
