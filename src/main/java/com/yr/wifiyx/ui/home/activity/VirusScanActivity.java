/*
 * Runs a virus-scan screen: a frame animation with a counter from 0 to 100, then a result panel
 * with a native ad, plus an interstitial ad requested on entry. initData picks one of two branches
 * by whether a scan finish time is stored. Both branches wait 500 ms, run a 1200 ms countdown in
 * 20 ms ticks and show the result panel 3000 ms after it ends, saving a finish flag and time.
 * isFinish stops delayed callbacks once the screen is destroyed or the result has been shown from
 * the interstitial close. isToolCanUse, false once a finish time exists, changes what the back
 * button and the interstitial close do.
 */
package com.yr.wifiyx.ui.home.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.utils.ClickRepeat;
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

/**
 * Description：查杀病毒
 */
public class VirusScanActivity extends BaseActivity {
    private CommonTitleBar titleBar;
    private ImageView iv_dh_a;
    private LinearLayout ll_dh_b;
    private FrameLayout ad_container;
    private CountDownTimer downTimer;
    private TextView tv_content;
    private TextView tv_tip;
    private TextView tv_cancel;
    private FrameLayout fl_virus_scan_a;
    private AnimationDrawable mDrawable;
    /**
     * Grows by 2 on each countdown tick and is capped at 100; 1200 ms at 20 ms gives up to about
     * 60 ticks, which could reach 120 without the cap.
     */
    private int progress;
    /**
     * Set by onDestroy and by the interstitial close handler; every posted runnable checks it
     * first and returns, so nothing touches the views after destroy and the result panel is not
     * shown or logged a second time.
     */
    private boolean isFinish = false;
    /**
     * Set to false in initData when a finish time is already stored; it then makes a back tap
     * request the interstitial and stops the interstitial close from switching to the result
     * panel.
     */
    private boolean isToolCanUse = true; //当前页面功能是否可用，true为可用

    private LinearLayout ll_ad_load_tip;
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示
    private TextView tv_title_ad_load_tip;
    private TextView tv_content_ad_load_tip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the cancels so that runnables still queued by postDelayed (500 ms and 3000
        // ms) return without acting.
        isFinish = true;
        if (downTimer != null) {
            downTimer.cancel();
        }

        if (mDrawable != null) {
            mDrawable.stop();
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_scan;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_00B66F));
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View v) {
                //log
                if (ll_dh_b.getVisibility() == View.VISIBLE) {//结果页
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_BDCSWC_BACK);
                } else {//加载页
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_BDCS_BACK);
                }

                //结束就退出显示
                if (!isToolCanUse) {
                    loadADCP();
                }
            }
        });

        iv_dh_a = findViewById(R.id.iv_dh_a);
        tv_content = findViewById(R.id.tv_content);
        tv_tip = findViewById(R.id.tv_tip);
        tv_cancel = findViewById(R.id.tv_cancel);
        fl_virus_scan_a = findViewById(R.id.fl_virus_scan_a);
        ll_dh_b = findViewById(R.id.ll_dh_b);
        ad_container = findViewById(R.id.ad_container);
        // A cancel tap ends the scan early by calling onFinish by hand after cancel, so the result
        // still appears 3000 ms later. onFinish sets downTimer to null, so a second tap does
        // nothing to the timer; before the 500 ms start delay there is no timer yet and only a
        // running animation is stopped.
        tv_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawable != null) {
                    mDrawable.stop();
                }
                if (downTimer != null) {
                    downTimer.cancel();
                    downTimer.onFinish();
                }
            }
        }));

        //ad loadTip
        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("查杀中");
        tv_content_ad_load_tip.setText("正在查杀病毒，观看视频等待一下...");

        // Written as 2 on every screen setup; it becomes 1 when the result panel is shown.
        SPUtil.setInt(this, "virus_scan_finish", 2);//结束界面已显示过
    }

    @Override
    public void initData() {
        //ad loadTip, not after an interstitial callback
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // isADTipHidden is set by either interstitial load outcome and by its close, so
                // the tip never appears once one of those happened within the first 2000 ms.
                if (isADTipHidden) {
                    return;
                }
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);

        //预加载广告
        loadADCP();

        // A stored time of 0 means no result panel has been shown before, which selects the first
        // branch with isToolCanUse left true.
        long finishTime = SPUtil.getLong(this, "virus_scan_finish_time", 0L);
        if (finishTime == 0L) {
            fl_virus_scan_a.setVisibility(View.VISIBLE);
            //动画
            iv_dh_a.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish) {
                        return;
                    }

                    iv_dh_a.setImageResource(R.drawable.zdh_virus_scan);
                    // The cast holds only while R.drawable.zdh_virus_scan is a frame animation
                    // resource.
                    mDrawable = (AnimationDrawable) iv_dh_a.getDrawable();
                    mDrawable.start();

                    // 1200 ms total with a 20 ms interval; the counter text and progress are
                    // updated on each tick.
                    downTimer = new CountDownTimer(1200, 20) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progress = progress + 2;
                            if (progress >= 100) {
                                progress = 100;
                            }
                            tv_content.setText("" + progress);

                            // Remaining time drops under 1000 ms after roughly 200 ms, so the tip
                            // switches to the cloud-scan text early in the countdown.
                            if (millisUntilFinished < 1000) {
                                tv_tip.setText("正在进行云端扫描...");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The result page waits 3000 ms after the countdown ends. The activity
                            // may be destroyed by then, hence the isFinish check inside. The timer
                            // is dropped so a later cancel tap does not finish it again.
                            downTimer = null;
                            ll_dh_b.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinish) {
                                        return;
                                    }

                                    //log
                                    UMManager.onEvent(VirusScanActivity.this, LogInnerType.PAGE_BDCSWC_LOAD);
                                    LogReportManager.sendInnerEvent(LogInnerType.PAGE_BDCSWC_LOAD);

                                    fl_virus_scan_a.setVisibility(View.GONE);
                                    ll_dh_b.setVisibility(View.VISIBLE);
                                    // Storing the current time here sends every later entry into
                                    // the else branch of initData.
                                    SPUtil.setInt(VirusScanActivity.this, "virus_scan_finish", 1);//结束界面已显示
                                    SPUtil.setLong(VirusScanActivity.this, "virus_scan_finish_time", System.currentTimeMillis());

                                    // The native ad is requested only once the result panel is
                                    // visible, because it is placed in ad_container inside that
                                    // result layout.
                                    loadADXXL();
                                }
                            }, 3000);
                        }
                    };
                    downTimer.start();
                }
            }, 500);
        } else {
            // Same animation, countdown and result flow as the first branch; only isToolCanUse
            // differs, which changes the back button and interstitial close behaviour.
            isToolCanUse = false;

            fl_virus_scan_a.setVisibility(View.VISIBLE);
            //动画
            iv_dh_a.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish) {
                        return;
                    }

                    iv_dh_a.setImageResource(R.drawable.zdh_virus_scan);
                    mDrawable = (AnimationDrawable) iv_dh_a.getDrawable();
                    mDrawable.start();

                    downTimer = new CountDownTimer(1200, 20) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progress = progress + 2;
                            if (progress >= 100) {
                                progress = 100;
                            }
                            tv_content.setText("" + progress);

                            if (millisUntilFinished < 1000) {
                                tv_tip.setText("正在进行云端扫描...");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Cleared for the same reason as in the first branch: a later cancel
                            // tap must not call onFinish again.
                            downTimer = null;
                            ll_dh_b.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinish) {
                                        return;
                                    }
                                    //log
                                    UMManager.onEvent(VirusScanActivity.this, LogInnerType.PAGE_BDCSWC_LOAD);
                                    LogReportManager.sendInnerEvent(LogInnerType.PAGE_BDCSWC_LOAD);

                                    fl_virus_scan_a.setVisibility(View.GONE);
                                    ll_dh_b.setVisibility(View.VISIBLE);
                                    SPUtil.setInt(VirusScanActivity.this, "virus_scan_finish", 1);//结束界面已显示
                                    SPUtil.setLong(VirusScanActivity.this, "virus_scan_finish_time", System.currentTimeMillis());

                                    loadADXXL();
                                }
                            }, 3000);
                        }
                    };
                    downTimer.start();
                }
            }, 500);
        }

        //log
        UMManager.onEvent(VirusScanActivity.this, LogInnerType.PAGE_BDCS_LOAD);
        LogReportManager.sendInnerEvent(LogInnerType.PAGE_BDCS_LOAD);
    }

    private void loadADCP() {
        // A ready "cp_video" interstitial is shown at once; otherwise it is loaded, and both load
        // outcomes hide the loading tip and set isADTipHidden, with showADCP called only on
        // success.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP();
        } else {
            ADCommonManager.loadInterstitialAD(VirusScanActivity.this, LogAdType.MAIN_VIRUS, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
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

    private void showADCP() {
        ADCommonManager.showInterstitialAD(VirusScanActivity.this, LogAdType.MAIN_VIRUS, new InterstitialShowCallback() {
            // Showing and clicking the interstitial change no state; only its close does.
            @Override
            public void show(ATAdInfo atAdInfo) {
            }

            @Override
            public void adClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void adClose(ATAdInfo atAdInfo) {
                // Only the first-run branch switches to the result page when the interstitial
                // closes, unless the timer has shown it already. Once a finish time is stored,
                // closing the ad leaves the page as it is.
                isADTipHidden = true;
                if (isToolCanUse && ll_dh_b.getVisibility() != View.VISIBLE) {
                    // Setting isFinish makes the pending 3000 ms result runnable from the
                    // countdown return, so the panel switch, logging and stored time below happen
                    // once; the countdown itself is not cancelled and keeps updating the counter.
                    isFinish = true;
                    ll_ad_load_tip.setVisibility(View.GONE);

                    //log
                    UMManager.onEvent(VirusScanActivity.this, LogInnerType.PAGE_BDCSWC_LOAD);
                    LogReportManager.sendInnerEvent(LogInnerType.PAGE_BDCSWC_LOAD);

                    fl_virus_scan_a.setVisibility(View.GONE);
                    ll_dh_b.setVisibility(View.VISIBLE);
                    // Same stored flag and time as the timer path, so the next entry also takes
                    // the else branch.
                    SPUtil.setInt(VirusScanActivity.this, "virus_scan_finish", 1);//结束界面已显示
                    SPUtil.setLong(VirusScanActivity.this, "virus_scan_finish_time", System.currentTimeMillis());

                    loadADXXL();
                }
            }
        });
    }

    private void loadADXXL() {
        // A ready "xxl" native ad is shown at once; otherwise it is loaded, and both outcomes hide
        // the loading tip, with showADXXL called only on success. Unlike the interstitial path,
        // isADTipHidden is not set here.
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL();
        } else {
            ADCommonManager.loadNativeAD(VirusScanActivity.this, LogAdType.MAIN_VIRUS_RESULT, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    ll_ad_load_tip.setVisibility(View.GONE);

                    //显示原生广告
                    showADXXL();
                }

                @Override
                public void adLoadedFail(AdError adError) {
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    //显示原生广告
    private void showADXXL() {
        // The native ad is placed in ad_container; the show callback hides the loading tip again
        // in case a cached ad was shown without a load callback.
        ADCommonManager.showNativeAD(this, ad_container, LogAdType.MAIN_VIRUS_RESULT, new NativeShowCallback() {
            @Override
            public void show(ATAdInfo atAdInfo) {
                ll_ad_load_tip.setVisibility(View.GONE);
            }

            @Override
            public void adClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void adClose(ATAdInfo atAdInfo) {

            }
        });
    }
}
