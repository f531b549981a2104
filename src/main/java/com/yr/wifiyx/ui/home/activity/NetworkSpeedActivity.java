/*
 * Shows a network speed test when AppConfig.isNetConnected is true, and otherwise an animated
 * no-network screen plus a dialog that leads to the WiFi settings. The test reading is built from
 * fixed increments in a chain on the main thread. A 1 s timer counts the reading up while the
 * needle rotates, then a 3 s timer jitters the displayed number below its peak. Next a finish
 * panel plays for 3 s, and then the result panel appears and a native ad loads into ad_container.
 * An interstitial loads in parallel, and closing it jumps straight to the result panel. isFinish,
 * set by that close or by onDestroy, makes each later stage of the chain return without touching
 * the views.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.utils.AppPhoneMgr;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.DialogUtil;
import com.yr.wifiyx.utils.NetWorkUtils;
import com.yr.wifiyx.utils.PrecisionUtil;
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

public class NetworkSpeedActivity extends BaseActivity {


    private ImageView iv_network_speed_a;
    private ImageView iv_network_speed_b;
    private ImageView iv_network_speed_g;
    private ImageView iv_network_speed_d;
    private TextView tv_net_speed;
    /**
     * Set on destroy and on interstitial close; the timers and the delayed result runnable check
     * it so they neither touch views after destroy nor repeat what adClose already did.
     */
    private boolean isFinish = false;
    private double progress;//网速进度
    private double maxProgress;//最大网速进度
    private FrameLayout ad_container;
    private ImageView iv_one_key_js_d;
    /**
     * ll_cs (test), ll_cs_finish (3 s finish panel) and ll_cs_finish_ad (result with the native
     * ad) are shown one at a time in that order. Their visibility is also how the back listener
     * and adClose tell which stage is current.
     */
    private LinearLayout ll_cs_finish;
    private FrameLayout fl_no_net;
    private LinearLayout ll_cs;
    private TextView tv_max_progress;
    private TextView tv_max_progress_finish;
    private TextView tv_net_type;
    private LinearLayout ll_cs_finish_ad;
    private float mToDegrees;//指针转动角度
    private AnimationDrawable animationA;
    private LinearLayout ll_cancel;
    private LinearLayout ll_confirm;
    /**
     * Built only on the no-network path; onDestroy dismisses it if it is still showing.
     */
    private Dialog mNetDialog;
    private CommonTitleBar titleBar;


    private LinearLayout ll_ad_load_tip;

    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示

    private TextView tv_title_ad_load_tip;

    private TextView tv_content_ad_load_tip;

    /**
     * Amounts subtracted from the reading during the jitter phase, picked by a random index 0–4.
     * The WiFi steps are five times the mobile ones, matching WiFi's larger count per tick (1 vs
     * 0.2).
     */
    private double[] speedGapPhone = new double[]{0.1, 0.2, 0.3, 0.4, 0.5};
    private double[] speedGapWiFi = new double[]{0.5, 1.0, 1.5, 2.0, 2.5};

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_speed;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once set, any timer tick or posted runnable that arrives later returns early. The dialog
        // is dismissed so its window is not left on a destroyed activity.
        isFinish = true;
        if (mNetDialog != null && mNetDialog.isShowing()) {
            mNetDialog.dismiss();
        }
    }


    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // The back listener only reports which stage the user left from: no network, during the
        // test, or on the result panel (ll_cs_finish_ad visible).
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View v) {
                if (AppConfig.isNetConnected) {
                    if (ll_cs_finish_ad.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WLCSWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WLCS_BACK);
                    }
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WLCS_WW_BACK);
                }
            }
        });
        // Connection state is read once here, and nothing later in this activity switches to the
        // other view.
        if (AppConfig.isNetConnected) {
            initCSView();
        } else {
            initNONetView();
        }

    }

    private void initNONetView() {
        fl_no_net = findViewById(R.id.fl_no_net);
        fl_no_net.setVisibility(View.VISIBLE);
        iv_network_speed_a = findViewById(R.id.iv_network_speed_a);
        iv_network_speed_b = findViewById(R.id.iv_network_speed_b);
        iv_network_speed_a.setImageResource(R.drawable.zdh_network_speed);
        // The cast requires the drawable set just above to be an AnimationDrawable; start() plays
        // its frames.
        animationA = (AnimationDrawable) iv_network_speed_a.getDrawable();
        animationA.start();
        Animation animation = AnimationUtils.loadAnimation(NetworkSpeedActivity.this, R.anim.anim_sf_alpha_network_speed);
        iv_network_speed_b.startAnimation(animation);
        //弹窗
        mNetDialog = DialogUtil.CommonDialog(this, R.layout.dialog_network_speed, 0.8f, 0, Gravity.CENTER);
        ll_cancel = mNetDialog.findViewById(R.id.ll_cancel);
        ll_confirm = mNetDialog.findViewById(R.id.ll_confirm);
        ll_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未连接wifi 取消按钮
                if (mNetDialog != null && mNetDialog.isShowing()) {
                    mNetDialog.dismiss();
                }
                UMManager.onEvent(NetworkSpeedActivity.this, LogInnerType.POP_WLCS_CANCEL);
                LogReportManager.sendInnerEvent(LogInnerType.POP_WLCS_CANCEL);
            }
        }));
        // Confirm opens the system WiFi settings and leaves the dialog in place, while cancel only
        // dismisses it; both report the tap to UMManager and LogReportManager.
        ll_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未连接wifi 确定按钮
                UMManager.onEvent(NetworkSpeedActivity.this, LogInnerType.POP_WLCS_WIFI);
                LogReportManager.sendInnerEvent(LogInnerType.POP_WLCS_WIFI);
                AppPhoneMgr.toWIFISettingActivity(NetworkSpeedActivity.this);
            }
        }));
        UMManager.onEvent(this, LogInnerType.POP_WLCS);
        LogReportManager.sendInnerEvent(LogInnerType.POP_WLCS);
    }

    private void initCSView() {
        ll_cs = findViewById(R.id.ll_cs);
        ll_cs.setVisibility(View.VISIBLE);
        tv_net_speed = findViewById(R.id.tv_net_speed);
        iv_network_speed_g = findViewById(R.id.iv_network_speed_g);
        ll_cs_finish = findViewById(R.id.ll_cs_finish);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);//网速测试绿色框框
        ll_cs_finish_ad = findViewById(R.id.ll_cs_finish_ad);
        tv_max_progress = findViewById(R.id.tv_max_progress);
        iv_network_speed_d = findViewById(R.id.iv_network_speed_d);
        tv_max_progress_finish = findViewById(R.id.tv_max_progress_finish);
        tv_net_type = findViewById(R.id.tv_net_type);
        ad_container = findViewById(R.id.ad_container);
        reView(AppConfig.netType); //设置网络名字
        //动画效果
        Animation animation = AnimationUtils.loadAnimation(NetworkSpeedActivity.this, R.anim.anim_xz_alpha);
        iv_network_speed_g.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_network_speed_g.setImageResource(R.drawable.ic_network_speed_f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A single Random serves every tick of the jitter timer below.
        final Random randomDownTime = new Random();
        // WiFi gets a wider needle sweep (250° vs 210°) and, in the count-up timer, a faster count
        // (1 vs 0.2 per tick).
        if (AppConfig.netType.equals("WiFi")) {
            mToDegrees = 250;//指针转动角度
        } else {
            mToDegrees = 210;
        }
        // The pivot is at (1 × width, 0 × height) of the view, its top-right corner; the needle
        // sweeps from 0 to mToDegrees in 1 s, once.
        RotateAnimation rotateAnimation = new RotateAnimation(0, mToDegrees, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        rotateAnimation.setDuration(1000);//设置动画持续时间
        rotateAnimation.setRepeatCount(0);//重复次数
        iv_network_speed_d.setAnimation(rotateAnimation);
        // Follow-up wobble that swings between mToDegrees and mToDegrees + 5 until clearAnimation
        // in the jitter timer's onFinish stops it.
        RotateAnimation rotateAnimationSecond = new RotateAnimation(mToDegrees, mToDegrees + 5, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        rotateAnimationSecond.setDuration(300);//设置动画持续时间
        rotateAnimationSecond.setRepeatCount(-1);//重复次数 无限次
        rotateAnimationSecond.setRepeatMode(Animation.REVERSE);//重复模式 倒放
        rotateAnimationSecond.setFillAfter(true);//动画执行完后停在最后一帧
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //第一个转完开始第二个指针抖动
                iv_network_speed_d.setAnimation(rotateAnimationSecond);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Count-up phase: 1000 ms with 50 ms ticks, about 20 ticks, so WiFi reaches about 20 and
        // mobile about 4. progress starts at 0 and only grows, so maxProgress always follows it
        // and both peak labels show the same value.
        new CountDownTimer(1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isFinish) {
                    return;
                }
                if (AppConfig.netType.equals("WiFi")) {
                    progress = progress + 1;
                } else {
                    progress = progress + 0.2;
                }
                if (progress >= maxProgress) {
                    maxProgress = progress;
                }

                tv_net_speed.setText(PrecisionUtil.doubleToString(progress));
                tv_max_progress.setText("最大网速" + PrecisionUtil.doubleToString(maxProgress) + "MB/s");
                tv_max_progress_finish.setText("最大网速" + PrecisionUtil.doubleToString(maxProgress) + "MB/s");
            }

            @Override
            public void onFinish() {
                if (isFinish) {
                    return;
                }
                // Jitter phase: 3000 ms with 300 ms ticks. Each tick displays progress minus a
                // random gap without changing progress; for example, WiFi progress 20 with index 3
                // displays 20 − 2.0. maxProgress is left alone, so the peak labels keep the
                // count-up value.
                new CountDownTimer(3000, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isFinish) {
                            return;
                        }
                        int gap = randomDownTime.nextInt(5);
                        if (AppConfig.netType.equals("WiFi")) {
                            tv_net_speed.setText(PrecisionUtil.doubleToString(progress - speedGapWiFi[gap]));
                        } else {
                            tv_net_speed.setText(PrecisionUtil.doubleToString(progress - speedGapPhone[gap]));
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (isFinish) {
                            return;
                        }
                        // The test-complete event is sent here, or by adClose only while ll_cs is
                        // still visible. In that case adClose sets isFinish and this callback
                        // returns, so each run reports the event once.
                        UMManager.onEvent(NetworkSpeedActivity.this, LogInnerType.PAGE_WLCSWC_LOAD, AppConfig.netType);
                        LogReportManager.sendInnerEvent(LogInnerType.PAGE_WLCSWC_LOAD);
                        //完成之后开始一键加速的绿色框 开始展示广告位
                        ll_cs.setVisibility(View.GONE);
                        ll_cs_finish.setVisibility(View.VISIBLE);
                        // Stops the needle wobble, whose repeat count of -1 would otherwise keep
                        // it running.
                        iv_network_speed_d.clearAnimation();
                        Animation animation = AnimationUtils.loadAnimation(NetworkSpeedActivity.this, R.anim.anim_sf_alpha);
                        iv_one_key_js_d.startAnimation(animation);

                        // The interstitial close may come during these 3 s and show the result
                        // itself.
                        ll_cs_finish.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) {
                                    return;
                                }
                                // Normal path to the result: hides the finish panel, stops its
                                // pulse animation, shows the result panel and loads the native ad.
                                ll_cs_finish.setVisibility(View.GONE);
                                iv_one_key_js_d.clearAnimation();
                                ll_cs_finish_ad.setVisibility(View.VISIBLE);
                                loadADXXL();
                            }
                        }, 3000);
                    }
                }.start();
            }
        }.start();
        // The tip and the interstitial belong to the test path only; the no-network view loads no
        // ads.
        ll_ad_load_tip = this.findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = this.findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = this.findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("测速中");
        tv_content_ad_load_tip.setText("正在测速网络，观看视频等待一下...");
        // The tip shows after 2 s unless an interstitial load result or close has already set
        // isADTipHidden.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isADTipHidden) {
                    return;
                }
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);
        loadADCP();
    }


    @Override
    public void initData() {
        // Runs on both paths and sends the page-load event with AppConfig.netType as an extra
        // argument.
        UMManager.onEvent(this, LogInnerType.PAGE_WLCS_LOAD, AppConfig.netType);
        LogReportManager.sendInnerEvent(LogInnerType.PAGE_WLCS_LOAD);
    }

    private void reView(String netWork) {
        // For WiFi the label shows the SSID that NetWorkUtils reports for the current connection;
        // otherwise it shows the netType string itself.
        if (netWork.equals("WiFi")) {
            tv_net_type.setText(NetWorkUtils.getWifiConnectionInfo(this).getSSID());
        } else {
            tv_net_type.setText(netWork);
        }
    }


    private void loadADCP() {
        // When an interstitial is already cached it is shown at once, and isADTipHidden stays
        // false until adClose sets it.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP();
        } else {
            ADCommonManager.loadInterstitialAD(this, LogAdType.MAIN_NET_TEST, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    // Both outcomes mark the tip hidden first, so the 2 s runnable returns if it
                    // has not run yet; after a failed load the test runs on through its timers
                    // alone.
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADCP();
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
     * Closing the interstitial jumps to the result ad panel and sets isFinish, so the timers and
     * the pending 3 s runnable stop without showing a panel or loading the native ad a second
     * time.
     */
    private void showADCP() {
        ADCommonManager.showInterstitialAD(this, LogAdType.MAIN_NET_TEST, new InterstitialShowCallback() {
            @Override
            public void adClose(ATAdInfo atAdInfo) {
                isADTipHidden = true;
                ll_ad_load_tip.setVisibility(View.GONE);
                // The delayed runnable may have shown the result and loaded the native ad already.
                if (ll_cs_finish_ad.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Set before the view swap so the timer chain and its delayed runnable see it and
                // skip.
                isFinish = true;
                // A test cut short here is reported as finished, as the stopped timer would have.
                if (ll_cs.getVisibility() == View.VISIBLE) {
                    UMManager.onEvent(NetworkSpeedActivity.this, LogInnerType.PAGE_WLCSWC_LOAD, AppConfig.netType);
                    LogReportManager.sendInnerEvent(LogInnerType.PAGE_WLCSWC_LOAD);
                }
                // Both earlier panels are hidden because the close can arrive during the test,
                // while ll_cs is showing, or during the 3 s finish panel, while ll_cs_finish is
                // showing.
                ll_cs.setVisibility(View.GONE);
                ll_cs_finish.setVisibility(View.GONE);
                iv_one_key_js_d.clearAnimation();
                ll_cs_finish_ad.setVisibility(View.VISIBLE);
                loadADXXL();
            }

            @Override
            public void adClick(ATAdInfo atAdInfo) {

            }

            @Override
            public void show(ATAdInfo atAdInfo) {

            }
        });
    }


    private void loadADXXL() {
        // The native ad for the result panel is shown at once if the "xxl" state reports it
        // loaded, and otherwise loaded first. On failure only the tip is hidden, and ad_container
        // stays empty.
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL();
        } else {
            ADCommonManager.loadNativeAD(this, LogAdType.MAIN_NET_TEST_RESULT, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADXXL();
                }

                @Override
                public void adLoadedFail(AdError adError) {
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }

    }


    private void showADXXL() {
        // The ad renders into ad_container, and its show callback hides the tip in case it is
        // still visible.
        ADCommonManager.showNativeAD(this, ad_container, LogAdType.MAIN_NET_TEST_RESULT, new NativeShowCallback() {
            @Override
            public void show(ATAdInfo atAdInfo) {
                ll_ad_load_tip.setVisibility(View.GONE);
            }

            @Override
            public void adClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void adClose(ATAdInfo view) {

            }

        });
    }
}
