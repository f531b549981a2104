/*
 * Activity base whose onCreate only sets the layout. Unlike BaseActivity, it creates no presenter
 * and never calls initPresenter, initView or initData itself.
 */
package com.yr.wifiyx.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 从应用外部打开的页面（如开屏广告页），只设置布局，initView / initData 由子类自己调用
 */
public abstract class BaseOutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initData();

    protected void setTranslucentBar() {
        // Adds the same translucent status bar flag as BaseActivity.setTranslucentBar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
