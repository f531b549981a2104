/*
 * Runs a one-key network speed-up screen. With a connection it plays a timed sequence of
 * animations that ends in a result view showing a random percentage. Without one it shows a
 * looping animation and a dialog that can open the Wi-Fi settings. Alongside the animation it
 * loads and shows an interstitial ad, and once the result view appears it loads a native ad into
 * that view; the result can be reached either by the delayed steps after a 4 s countdown or by
 * closing the interstitial, and the isFinish flag and the result view's visibility keep the two
 * paths from both running. Back from the title bar or the key logs an event chosen by the current
 * stage, restarts the app and finishes, while network-type messages on the event bus refresh the
 * title.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.utils.AppPhoneMgr;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.DialogUtil;
import com.yr.wifiyx.utils.NetWorkUtils;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.InterstitialLoadCallback;
import com.yr.wifiyx.widget.ad.InterstitialShowCallback;
import com.yr.wifiyx.widget.ad.NativeLoadCallback;
import com.yr.wifiyx.widget.ad.NativeShowCallback;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：一键加速
 */

public class OneKeySpeedActivity extends BaseActivity {

    private CommonTitleBar titleBar;

    private RelativeLayout rl_title_a;
    private LinearLayout ll_dh_a;
    private LinearLayout ll_dh_b;
    private LinearLayout ll_dh_c;

    private ImageView iv_one_key_js_a;
    private ImageView iv_one_key_js_b;
    private ImageView iv_one_key_js_d;

    private TextView tv_speed;
    private TextView tv_title_net;
    private TextView tv_wifi_name;
    private TextView tv_tip;
    private TextView tv_speed_num;

    /**
     * Cancelled in onDestroy, so no tick or finish step runs once the screen is gone.
     */
    private CountDownTimer downTimerA;
    /**
     * Created only on the no-network screen; onDestroy dismisses it if it is still showing.
     */
    private Dialog mNetDialog;

    /**
     * Stop flag for the delayed runnables of the connected timeline. It becomes true in onDestroy
     * and when a closed interstitial has already shown the result view, after which each pending
     * step returns without touching views.
     */
    private boolean isFinish = false;

    private FrameLayout ad_container;

    private LinearLayout ll_cancel;
    private LinearLayout ll_confirm;

    /**
     * Frame animation of the no-network screen; the connected timeline uses its own local variable
     * of the same name.
     */
    private AnimationDrawable animationA;

    private FrameLayout fl_no_net;
    private ImageView iv_network_speed_a;
    private ImageView iv_network_speed_b;

    /**
     * Intent extra that selects ad placements and load events. Only "wifiOn", "random" and
     * "wifiOff" are matched; any other value, null included, falls back to the in-app defaults,
     * because every comparison calls equals on the literal.
     */
    private String adTypeShow;

    private LinearLayout ll_ad_load_tip;
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示
    private TextView tv_title_ad_load_tip;
    private TextView tv_content_ad_load_tip;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_speed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
    }

    /**
     * Tears down what the screen started: the bus registration from initView, the countdown and
     * the dialog. Setting isFinish here makes runnables still queued on views exit early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
        EventBus.getDefault().unregister(this);
        if (downTimerA != null) {
            downTimerA.cancel();
        }
        if (mNetDialog != null && mNetDialog.isShowing()) {
            mNetDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        // Registered before any message can arrive and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Read before either screen is built, since loadADCP, loadADXXL and initData all branch on
        // it.
        adTypeShow = getIntent().getStringExtra("ad_type_show");
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // Mirrors onKeyDown: logs an event for the current stage, then restarts the app and
        // finishes.
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View v) {
                // The connection flag is read again at press time, not taken from the screen
                // chosen in initView. In the connected case the event tells whether the result
                // view was reached.
                if (AppConfig.isNetConnected) {
                    if (ll_dh_c != null && ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WFJSWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WFJS_BACK);
                    }
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WFJS_WW_BACK);
                }
                OutAppAdManager.restartApp(OneKeySpeedActivity.this);
                finish();
            }
        });

        // The flag read here picks one of the two screens for the whole life of the activity; a
        // later change only updates the title through Event.
        if (AppConfig.isNetConnected) {
            initOKSpeedView();
        } else {
            initNONetView();
        }


    }

    private void initNONetView() {

        fl_no_net = findViewById(R.id.fl_no_net);
        fl_no_net.setVisibility(View.VISIBLE);

        iv_network_speed_a = findViewById(R.id.iv_network_speed_a);
        iv_network_speed_b = findViewById(R.id.iv_network_speed_b);

        // The resource must be set first because the cast reads the drawable back from the view; a
        // resource that is not an animation-list would make the cast fail.
        iv_network_speed_a.setImageResource(R.drawable.zdh_network_speed);
        animationA = (AnimationDrawable) iv_network_speed_a.getDrawable();
        animationA.start();

        Animation anim_sf_alpha_network_speed = AnimationUtils.loadAnimation(this, R.anim.anim_sf_alpha_network_speed);
        iv_network_speed_b.startAnimation(anim_sf_alpha_network_speed);

        // Dialog views are looked up through the dialog, not the activity, since they live in the
        // dialog's own layout.
        mNetDialog = DialogUtil.CommonDialog(this, R.layout.dialog_network_speed, 0.8f, 0, Gravity.CENTER);
        ll_cancel = mNetDialog.findViewById(R.id.ll_cancel);
        ll_confirm = mNetDialog.findViewById(R.id.ll_confirm);

        // Cancel only dismisses the dialog and logs; the screen and its animations keep running.
        ll_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetDialog != null && mNetDialog.isShowing()) {
                    mNetDialog.dismiss();
                }
                UMManager.onEvent(v.getContext(), LogInnerType.POP_WFJS_CANCEL);
                LogReportManager.sendInnerEvent(LogInnerType.POP_WFJS_CANCEL);
            }
        }));

        // Confirm logs and opens the system Wi-Fi settings but leaves the dialog as it is.
        ll_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMManager.onEvent(v.getContext(), LogInnerType.POP_WFJS_WIFI);
                LogReportManager.sendInnerEvent(LogInnerType.POP_WFJS_WIFI);
                AppPhoneMgr.toWIFISettingActivity(v.getContext());
            }
        }));

        UMManager.onEvent(this, LogInnerType.POP_WFJS);
        LogReportManager.sendInnerEvent(LogInnerType.POP_WFJS);
    }

    /**
     * Builds the connected screen and starts three things at once: the delayed ad tip, the
     * interstitial request and the 4 s countdown that drives the staged animation.
     */
    private void initOKSpeedView() {
        int max_r = 20;
        int min_r = 5;
        // Requiring max above min keeps the bound passed to nextInt positive, since Random.nextInt
        // throws for a bound of zero or less.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.min > 0
                && AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.max > AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.min) {
            max_r = AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.max;
            min_r = AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.min;
        }
        Random random = new Random();
        // Picks the displayed speed-up percentage in [min_r, max_r - 1]. With the defaults 5 and
        // 20 it is 5 to 19. Config values replace the defaults only when the configured min is
        // positive and below the configured max.
        int speedPercent = random.nextInt(max_r - min_r) + min_r;

        tv_tip = findViewById(R.id.tv_tip);
        // ll_dh_a is the first stage with the spinner and tips, ll_dh_b the transition stage, and
        // ll_dh_c the result stage holding the ad container.
        ll_dh_a = findViewById(R.id.ll_dh_a);
        ll_dh_a.setVisibility(View.VISIBLE);
        iv_one_key_js_a = findViewById(R.id.iv_one_key_js_a);
        iv_one_key_js_b = findViewById(R.id.iv_one_key_js_b);
        rl_title_a = findViewById(R.id.rl_title_a);
        tv_title_net = findViewById(R.id.tv_title_net);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        ll_dh_b = findViewById(R.id.ll_dh_b);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        tv_speed = findViewById(R.id.tv_speed);
        // The same random value speedPercent is shown in both the in-progress and the result
        // text, so the two screens agree.
        tv_speed.setText("已加速" + speedPercent + "%");
        ll_dh_c = findViewById(R.id.ll_dh_c);
        ad_container = findViewById(R.id.ad_container);
        tv_speed_num = findViewById(R.id.tv_speed_num);
        tv_speed_num.setText("已加速" + speedPercent + "%");


        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("加速中");
        tv_content_ad_load_tip.setText("正在一键加速，观看视频等待一下...");
        // The "speeding up, watch a video" tip appears after 2 s unless an interstitial callback
        // has hidden it first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isADTipHidden) {
                    return;
                }
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);

        // The interstitial request runs alongside the animation rather than after it.
        loadADCP();

        // Fills the title from the network type known at start; later changes arrive through
        // Event.
        reView(AppConfig.netType);
        Animation anim_xz_b = AnimationUtils.loadAnimation(this, R.anim.anim_xz_b);
        iv_one_key_js_b.startAnimation(anim_xz_b);

        // Four seconds with one tick per second. The first tick, near 4000 ms left, is skipped by
        // the 3000 ms check; later ticks step through the signal, channel and speed-up messages as
        // the remaining time falls past 2000 and 1000 ms.
        downTimerA = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 3000) {
                    if (millisUntilFinished > 2000) {
                        tv_tip.setText(AppConfig.netType + "信号增强中...");
                    } else if (millisUntilFinished > 1000) {
                        tv_tip.setText("准备进入网络加速通道...");
                    } else {
                        tv_tip.setText("正在加速" + AppConfig.netType + "网络...");
                    }
                }
            }

            // After the countdown the result follows a fixed schedule: 300 ms later the spinner
            // gives way to the frame animation, 3000 ms later stage b replaces stage a, and 7000
            // ms after that stage c appears, about 4 + 3 + 7 = 14 s after the timer began.
            @Override
            public void onFinish() {
                //准备资源
                iv_one_key_js_b.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each step checks isFinish first, because the activity may be destroyed
                        // or the interstitial close may already have shown the result.
                        if (isFinish) {
                            return;
                        }
                        iv_one_key_js_b.setVisibility(View.GONE);
                        rl_title_a.setVisibility(View.VISIBLE);
                        iv_one_key_js_a.setImageResource(R.drawable.zdh_one_key);
                        AnimationDrawable animationA = (AnimationDrawable) iv_one_key_js_a.getDrawable();
                        animationA.start();

                    }
                }, 300);

                //准备过度动画
                rl_title_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        ll_dh_a.setVisibility(View.GONE);
                        ll_dh_b.setVisibility(View.VISIBLE);

                        Animation anim_sf_alpha = AnimationUtils.loadAnimation(OneKeySpeedActivity.this, R.anim.anim_sf_alpha);
                        iv_one_key_js_d.startAnimation(anim_sf_alpha);

                        // Posted from inside the 3000 ms step, so its 7000 ms delay counts from
                        // there.
                        ll_dh_c.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) {
                                    return;
                                }
                                // Same steps as adClose in showADCP. The two paths guard each
                                // other: this one stops on isFinish, which adClose sets, and
                                // adClose stops once ll_dh_c is visible.
                                UMManager.onEvent(OneKeySpeedActivity.this, LogInnerType.PAGE_WFJSWC_LOAD, AppConfig.netType);
                                LogReportManager.sendInnerEvent(LogInnerType.PAGE_WFJSWC_LOAD);
                                ll_dh_a.setVisibility(View.GONE);
                                ll_dh_b.setVisibility(View.GONE);
                                ll_dh_c.setVisibility(View.VISIBLE);
                                iv_one_key_js_d.clearAnimation();
                                loadADXXL();
                            }
                        }, 7000);
                    }
                }, 3000);

            }
        };
        downTimerA.start();
    }

    @Override
    public void initData() {
        // The stored flag makes the first-use guide event fire only until it has been set once.
        if (!SPUtil.getBoolean(mContext, "use_one_key_speed", false)) {
            UMManager.onEvent(mContext, LogInnerType.GUID_YJJS_EXPOSE);
            LogReportManager.sendInnerEvent(LogInnerType.GUID_YJJS_EXPOSE);
            SPUtil.setBoolean(this, "use_one_key_speed", true);
        }

        UMManager.onEvent(this, LogInnerType.PAGE_WFJS_LOAD, AppConfig.netType);
        // One load event per source; an unmatched adTypeShow, null included, reports the plain
        // page load.
        if ("wifiOn".equals(adTypeShow)) {
            LogReportManager.sendInnerEvent(LogInnerType.P_SPEED_WIFION);
        } else if ("random".equals(adTypeShow)) {
            LogReportManager.sendInnerEvent(LogInnerType.P_SPEED_RANDOM);
        } else if ("wifiOff".equals(adTypeShow)) {
            LogReportManager.sendInnerEvent(LogInnerType.P_SPEED_WIFIOFF);
        } else {
            LogReportManager.sendInnerEvent(LogInnerType.PAGE_WFJS_LOAD);
        }
    }

    /**
     * For "WiFi" the title and the current SSID are shown. For other network types the type name
     * is shown and the SSID line is cleared. The argument must be non-null. A screen opened
     * without a network never looked these views up and has no title to refresh.
     */
    private void reView(String netWork) {
        if (tv_title_net == null) {
            return;
        }
        // Compares with the exact string "WiFi"; any other spelling takes the type-name branch.
        if (netWork.equals("WiFi")) {
            tv_title_net.setText("WiFi  网速优化");
            // The SSID text is shown as WifiInfo returns it, including any quotes it carries.
            WifiInfo info = NetWorkUtils.getWifiConnectionInfo(this);
            tv_wifi_name.setText(info.getSSID());
        } else {
            tv_title_net.setText(netWork + "  网速优化");
            tv_wifi_name.setText("");
        }
    }

    /**
     * Picks the interstitial placement from adTypeShow, defaulting to MAIN_SPEED when no source
     * matches.
     */
    private void loadADCP() {
        LogAdType logAdType = LogAdType.MAIN_SPEED;
        if ("wifiOn".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_WIFION1;
        } else if ("random".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_RANDOM_NET1;
        } else if ("wifiOff".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_WIFIOFF1;
        }

        // When the "cp_video" state reports ready the ad is shown at once; otherwise it is loaded
        // first. In the ready branch isADTipHidden stays false until the ad closes, so the 2 s tip
        // can still appear in the meantime.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP(logAdType);
        } else {
            LogAdType finalLogAdType = logAdType;
            // Both load outcomes set isADTipHidden, so the tip runnable does nothing if the
            // callback comes within 2 s, and they hide the tip if it is already visible. After a
            // failed load the staged timeline is the only way to the result.
            ADCommonManager.loadInterstitialAD(this, logAdType, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADCP(finalLogAdType);
                }

                @Override
                public void adLoadedFail(AdError adError) {
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Only the close callback has work; it can move the screen straight to the result.
     */
    private void showADCP(LogAdType logAdType) {
        ADCommonManager.showInterstitialAD(this, logAdType, new InterstitialShowCallback() {
            @Override
            public void adClose(ATAdInfo entity) {
                isADTipHidden = true;
                ll_ad_load_tip.setVisibility(View.GONE);
                // The staged timeline may have shown the result and requested the native ad
                // already.
                if (ll_dh_c.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Setting isFinish stops the remaining timeline steps, which would otherwise
                // repeat this switch and request the native ad again.
                isFinish = true;
                UMManager.onEvent(OneKeySpeedActivity.this, LogInnerType.PAGE_WFJSWC_LOAD, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_WFJSWC_LOAD);
                ll_dh_a.setVisibility(View.GONE);
                ll_dh_b.setVisibility(View.GONE);
                ll_dh_c.setVisibility(View.VISIBLE);
                iv_one_key_js_d.clearAnimation();
                loadADXXL();
            }

            @Override
            public void adClick(ATAdInfo entity) {

            }

            @Override
            public void show(ATAdInfo entity) {

            }
        });
    }

    /**
     * Picks the native placement from adTypeShow, defaulting to MAIN_SPEED_RESULT; called when the
     * result view is first shown.
     */
    private void loadADXXL() {
        LogAdType logAdType = LogAdType.MAIN_SPEED_RESULT;
        if ("random".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_RANDOM_NET2;
        } else if ("wifiOn".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_WIFION2;
        } else if ("wifiOff".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_WIFIOFF2;
        }

        // Shows at once when the "xxl" state reports ready; otherwise it loads, then shows. Either
        // load outcome hides the tip, but unlike loadADCP this does not touch isADTipHidden.
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL(logAdType);
        } else {
            LogAdType finalLogAdType = logAdType;
            ADCommonManager.loadNativeAD(this, logAdType, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADXXL(finalLogAdType);
                }

                @Override
                public void adLoadedFail(AdError adError) {
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The native ad is rendered into ad_container inside the result view, and its show callback
     * hides the tip again.
     */
    private void showADXXL(LogAdType logAdType) {
        ADCommonManager.showNativeAD(this, ad_container, logAdType, new NativeShowCallback() {
            @Override
            public void show(ATAdInfo entity) {
                ll_ad_load_tip.setVisibility(View.GONE);
            }

            @Override
            public void adClick(ATAdInfo entity) {

            }

            @Override
            public void adClose(ATAdInfo entity) {

            }
        });
    }

    /**
     * Runs on the main thread, so reView can touch views directly. Only "network_state_info" is
     * handled, with the message object's text taken as the network type; other messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BaseMessageEvent msg) {
        switch (msg.getMessage()) {
            case "network_state_info":
                reView(msg.getObject().toString());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (AppConfig.isNetConnected) {
                    if (ll_dh_c != null && ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WFJSWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WFJS_BACK);
                    }
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WFJS_WW_BACK);
                }
                OutAppAdManager.restartApp(this);
                finish();
                // Returning true consumes the back key, so the default back handling does not also
                // run after the restart and finish.
                return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);

    }
}
