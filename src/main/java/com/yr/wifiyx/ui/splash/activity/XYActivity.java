/*
 * Shows one of two agreement pages in a WebView, chosen by the int extra "xy" that the splash
 * consent links put in the launch bundle: 1 loads the user agreement and 2 loads the privacy
 * agreement.
 */
package com.yr.wifiyx.ui.splash.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

public class XYActivity extends BaseActivity {
    private CommonTitleBar titleBar;
    private WebView web;
    private int mXY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Any other value, including the default 0 when the extra is absent, leaves the title
        // blank and loads no page.
        mXY = getIntent().getIntExtra("xy", 0);
        titleBar = findViewById(R.id.title_bar);
        web = findViewById(R.id.web);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // This back listener only logs an event, and only for the privacy page (xy = 2).
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View v) {
                if (mXY == 2) {//隐私协议
                    UMManager.onEvent(v.getContext(), LogInnerType.BTN_PRIVATE_BACK);
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_PRIVATE_BACK);
                }
            }
        });
        // The title text and the URL are set together per case, so a new page type needs both.
        switch (mXY) {
            case 1://用户协议
                titleBar.getCenterTextView().setText("用户协议");
                web.loadUrl("http://wtool.example/wifixs/yhxy.html");
                break;
            case 2://隐私协议
                titleBar.getCenterTextView().setText("隐私协议");
                web.loadUrl("http://wtool.example/wifixs/ysxy.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }
}
