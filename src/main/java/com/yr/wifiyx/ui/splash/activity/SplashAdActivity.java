/*
 * Shows the splash ad that SplashActivity loaded, in a container. It tells that waiting page to
 * move on by posting a message just before finishing. All three close paths go through closePage:
 * the ad's skip callback, a 20-second fallback when no ad was shown, and the 10-second repeat
 * guard at creation. The show time is saved so that a repeat within that window skips the ad.
 */
package com.yr.wifiyx.ui.splash.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.base.BaseOutActivity;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.SplashShowCallback;
import com.yr.wifiyx.widget.logreport.LogAdType;

import org.greenrobot.eventbus.EventBus;

public class SplashAdActivity extends BaseOutActivity {

    private FrameLayout ad_container;
    private boolean isShow = false;
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        checkFinish();
        // checkFinish may already have called finish; if so, setup is skipped, so no ad is shown
        // and no timer starts.
        if (isFinishing()) {
            return;
        }
        initView();
        initData();
    }

    private void checkFinish() {
        long appSplashAdShowTime = SPUtil.getLong(this, "app_ad_splash_show_time", 0L);
        // If an ad was shown less than 10 s ago, the page closes at once, telling the waiting splash
        // to go on, and onCreate sets up no ad and keeps the timestamp.
        if ((System.currentTimeMillis() - appSplashAdShowTime) < 10000) {
            closePage();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ad_container = findViewById(R.id.ad_container);
    }

    @Override
    public void initData() {
        // Stored before showing, so a new instance created within 10 s of this moment closes at
        // once.
        SPUtil.setLong(this, "app_ad_splash_show_time", System.currentTimeMillis());
        showSplashAd();
        startDownTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void startDownTime() {
        timer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // If the ad reported being shown, the page stays until the ad's skip callback
                // closes it; this timer only covers an ad that never appeared.
                if (!isShow) {
                    closePage();
                }
            }
        };
        timer.start();
    }

    private void showSplashAd() {
        ADCommonManager.showSplashAD(this, ad_container, LogAdType.SPLASH, new SplashShowCallback() {
            @Override
            public void show(ATAdInfo atAdInfo) {
                isShow = true;
            }

            @Override
            public void jump(ATAdInfo atAdInfo) {
                closePage();
            }

            @Override
            public void adClick(ATAdInfo atAdInfo) {

            }
        });
    }

    private void closePage() {
        // Posted before finishing, so SplashActivity, still registered, marks its ad step done and
        // can open the main screen.
        EventBus.getDefault().post(new BaseMessageEvent("splash_ad_is_load"));
        finish();
    }

}
