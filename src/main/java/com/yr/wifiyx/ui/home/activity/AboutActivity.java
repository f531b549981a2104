/*
 * Screen that shows the app version, with an entry that checks for updates and one that opens the
 * agreement page. Setup follows BaseActivity's hook order with no presenter. Each click first logs
 * its event to both the analytics library and LogReportManager, and then acts.
 */
package com.yr.wifiyx.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.splash.activity.XYActivity;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.SystemUtils;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;
import com.yr.wifiyx.widget.update.UpdateManager;

/**
 * 关于我们：版本号、检查更新、隐私协议
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so the views from initView already exist.
        setTranslucentBar();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // This back listener only records the event through both reporting channels.
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View v) {
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_BACK);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_BACK);
            }
        });
        TextView tv_version = findViewById(R.id.tv_version);
        // getVersionName returns an empty string when package info is missing, and the label then
        // shows just "V".
        tv_version.setText("V" + SystemUtils.getVersionName(this));
        // Each ClickRepeat wrapper has its own lastClickTime, so the two entries are throttled
        // independently of each other.
        findViewById(R.id.tv_check_update).setOnClickListener(new ClickRepeat(this));
        findViewById(R.id.tv_privacy).setOnClickListener(new ClickRepeat(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_update:
                UMManager.onEvent(this, LogInnerType.BTN_REFRESH);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_REFRESH);
                // Passes true, while MainTabActivity's check at startup passes false.
                UpdateManager.checkUpdate(this, true);
                break;
            case R.id.tv_privacy:
                UMManager.onEvent(this, LogInnerType.BTN_PRIVATE);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_PRIVATE);
                Bundle bundle = new Bundle();
                // The extra "xy" with value 2 reaches XYActivity through
                // BaseActivity.startActivity(Class, Bundle).
                bundle.putInt("xy", 2);
                startActivity(XYActivity.class, bundle);
                break;
        }
    }
}
