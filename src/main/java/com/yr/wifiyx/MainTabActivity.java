/*
 * Hosts the home and news screens as two fragments in one container and switches between them from
 * two tab labels. initView creates the home fragment at once and shows it. The news fragment is
 * created on its first tab click and kept afterwards. Every switch goes through showFragment,
 * which hides the current fragment instead of replacing it, so each one keeps its views and state,
 * and then updates the selected state of both tabs. Each tab click logs an event to two reporting
 * channels before switching.
 */
package com.yr.wifiyx;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.home.fragment.HomeFragment;
import com.yr.wifiyx.ui.news.fragment.NewsFragment;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.update.UpdateManager;

/**
 * 主页：首页和资讯两个tab，资讯tab 由 AppConfig.newsTab 决定是否显示
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_tab_home, tv_tab_news;
    private HomeFragment mHomeFragment;
    private NewsFragment mNewsFragment;
    /**
     * Fragment now shown, or null before the first showFragment call; it is compared by identity
     * to skip switching to the same fragment.
     */
    private Fragment mCurrentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the layout is already set and initView and initData
        // have already run when the status bar flag is added.
        setTranslucentBar();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tv_tab_home = findViewById(R.id.tv_tab_home);
        tv_tab_news = findViewById(R.id.tv_tab_news);
        tv_tab_home.setOnClickListener(new ClickRepeat(this));
        tv_tab_news.setOnClickListener(new ClickRepeat(this));
        // AppConfig.newsTab is read only here, so changing it later neither shows nor hides the
        // tab.
        tv_tab_news.setVisibility(AppConfig.newsTab ? View.VISIBLE : View.GONE);
        mHomeFragment = new HomeFragment();
        // This sets mCurrentFragment to the home fragment, so a later home tab click returns early
        // in showFragment.
        showFragment(mHomeFragment);
    }

    @Override
    public void initData() {
        // Passes false, while the explicit check in AboutActivity passes true.
        UpdateManager.checkUpdate(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                UMManager.onEvent(this, LogInnerType.HOME_TAB);
                LogReportManager.sendInnerEvent(LogInnerType.HOME_TAB);
                showFragment(mHomeFragment);
                break;
            case R.id.tv_tab_news:
                UMManager.onEvent(this, LogInnerType.BTN_NEWS);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_NEWS);
                // Created once and then reused, so the news screen keeps its state between tab
                // switches.
                if (mNewsFragment == null) {
                    mNewsFragment = new NewsFragment();
                }
                showFragment(mNewsFragment);
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // Clicking the tab that is already active starts no transaction.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // Only the first display adds the fragment to fl_content; after that it is only shown,
        // because adding a fragment that is already added throws.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        mCurrentFragment = fragment;
        tv_tab_home.setSelected(fragment == mHomeFragment);
        // If mNewsFragment is still null, this compares a non-null fragment with null and gets
        // false, so only the home tab ends up selected.
        tv_tab_news.setSelected(fragment == mNewsFragment);
    }
}
