/*
 * Runs a timed battery-saving screen with an interstitial ad and a native ad around it. initData
 * compares the time since the last saved finish with the configured cooldown. If the cooldown has
 * passed, a staged animation and a progress counter run for about 14 seconds, and a result panel
 * appears 3 s after the timer ends. Otherwise the result panel shows at once and isToolCanUse
 * becomes false. Meanwhile an interstitial is shown from cache or loaded, and closing it jumps
 * straight to the result panel and sets isFinish, so every pending animation step, timer tick and
 * delayed result does nothing. Each result path loads a native ad into ad_container, and both back
 * paths log an event, restart the app through OutAppAdManager and finish.
 */
package com.yr.wifiyx.ui.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.InterstitialLoadCallback;
import com.yr.wifiyx.widget.ad.InterstitialShowCallback;
import com.yr.wifiyx.widget.ad.NativeLoadCallback;
import com.yr.wifiyx.widget.ad.NativeShowCallback;
import com.yr.wifiyx.widget.lineprogress.LineProgress;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

/**
 * @ClassName SuperPowerActivity
 * @Description 超级省电
 */
public class SuperPowerActivity extends BaseActivity {

    private CommonTitleBar titleBar;
    /**
     * These are the animated layers: initData makes each visible with setAlpha(1) as its entry
     * animation starts and hides it with setAlpha(0) during the exit wave.
     */
    private ImageView iv_a, iv_b, iv_c, iv_d, iv_e, iv_f, iv_g, iv_sm;
    private FrameLayout fl_fx;
    private TextView tv_num;
    private TextView tv_tip;
    private LineProgress mLineProgress;
    /**
     * Percentage shown by mLineProgress and tv_num; each timer tick raises it and it is clamped at
     * 100.
     */
    private double progress;
    private RelativeLayout rl_super_power;
    private TextView tv_content;
    /**
     * Created only in the branch where the cooldown has passed, so it stays null otherwise and
     * onDestroy checks for that.
     */
    private CountDownTimer downTimer;
    private FrameLayout ad_container;
    /**
     * Set by onDestroy and by an interstitial close. Every posted animation runnable, timer
     * callback and delayed result step returns early once it is true, so the result steps run at
     * most once from the animation path and no views are touched after destroy.
     */
    private boolean isFinish = false;
    private LinearLayout ll_ad_load_tip;
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示
    private TextView tv_title_ad_load_tip;
    private TextView tv_content_ad_load_tip;
    /**
     * Minutes read from the "power_time" extra and used only in the result text.
     */
    private int powerTime;
    /**
     * Compared only through "lowPower".equals(adTypeShow), so a null extra falls into the
     * non-low-power branches everywhere.
     */
    private String adTypeShow;
    private boolean isToolCanUse = true; //工具是否可以使用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_power;
    }

    @Override
    public void initView() {
        adTypeShow = getIntent().getStringExtra("ad_type_show");
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // Logs one of four back events: the CQSD pair while the tool was usable and the WXSD pair
        // otherwise, using the WC variant once rl_super_power is visible. onKeyDown repeats the
        // same choice for the hardware back key.
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View v) {
                if (isToolCanUse) {
                    if (rl_super_power.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_CQSDWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_CQSD_BACK);
                    }
                } else {
                    if (rl_super_power.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXSDWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXSD_BACK);
                    }
                }
                // restartApp is called before finish, so this back path always leaves the screen
                // after logging.
                OutAppAdManager.restartApp(SuperPowerActivity.this);
                finish();
            }
        });
        iv_a = findViewById(R.id.iv_a);
        iv_b = findViewById(R.id.iv_b);
        iv_c = findViewById(R.id.iv_c);
        iv_d = findViewById(R.id.iv_d);
        iv_e = findViewById(R.id.iv_e);
        iv_f = findViewById(R.id.iv_f);
        iv_g = findViewById(R.id.iv_g);
        iv_sm = findViewById(R.id.iv_sm);
        fl_fx = findViewById(R.id.fl_fx);
        tv_num = findViewById(R.id.tv_num);
        tv_num.getPaint().setFakeBoldText(true);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip.getPaint().setFakeBoldText(true);
        mLineProgress = findViewById(R.id.progress_line);
        mLineProgress.setBgColor(Color.parseColor("#1869C8"));
        mLineProgress.setProgressColor(Color.parseColor("#62D595"));
        rl_super_power = findViewById(R.id.rl_super_power);
        tv_content = findViewById(R.id.tv_content);
        ad_container = findViewById(R.id.ad_container);
        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("省电中");
        tv_content_ad_load_tip.setText("正在省电，观看视频等待一下...");
        // Stores 2 when the screen starts; every path that shows the result panel overwrites it
        // with 1.
        SPUtil.setInt(this, "super_power_finish", 2);
    }

    /**
     * 播放省电动画并加载插屏广告
     * 动画或插屏广告结束后显示结果页面，并加载信息流广告
     */
    @Override
    public void initData() {
        try {
            // A missing extra yields the default 0, which the result text then shows as 0 minutes.
            powerTime = getIntent().getIntExtra("power_time", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "watch video" tip is shown after 2 s, unless an interstitial load, failure or close
        // has already hidden it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isADTipHidden) {
                    return;
                }
                //显示视频广告提示
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);
        // If the config, its TOOL_SUPER_POWER_SAVING entry, or a positive time is missing, neither
        // branch runs: there is no animation and no result panel, and only an interstitial close
        // shows the result.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time > 0) {
            long superPowerFinishTime = SPUtil.getLong(this, "super_power_finish_time", 0L);
            long time = System.currentTimeMillis() - superPowerFinishTime;
            // The configured time is in seconds and is scaled to milliseconds here. Example: time
            // 600 gives 600000 ms, so a run finished 300000 ms ago takes the else branch, while
            // one finished 700000 ms ago plays the animation. With no saved time the default 0
            // makes the elapsed value the whole current epoch time, so a first run passes.
            if (time >= AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000) {
                // Entry wave: iv_a starts now, then iv_b through iv_f follow with anim_dr every
                // 300 ms up to 1500 ms. iv_g starts at 1800 ms with anim_sf_alpha_line and iv_sm
                // at 3800 ms with anim_xz.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_dr);
                iv_a.startAnimation(animation);
                iv_b.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dr);
                        iv_b.startAnimation(animation);
                        iv_b.setAlpha(1);
                    }
                }, 300);
                iv_c.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dr);
                        iv_c.startAnimation(animation);
                        iv_c.setAlpha(1);
                    }
                }, 600);
                iv_d.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dr);
                        iv_d.startAnimation(animation);
                        iv_d.setAlpha(1);
                    }
                }, 900);
                iv_e.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dr);
                        iv_e.startAnimation(animation);
                        iv_e.setAlpha(1);
                    }
                }, 1200);
                iv_f.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dr);
                        iv_f.startAnimation(animation);
                        iv_f.setAlpha(1);
                    }
                }, 1500);
                iv_g.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_sf_alpha_line);
                        iv_g.startAnimation(animation);
                        iv_g.setAlpha(1);
                    }
                }, 1800);
                iv_sm.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_xz);
                        iv_sm.startAnimation(animation);
                        iv_sm.setAlpha(1);
                    }
                }, 3800);

                //恢复正常
                iv_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_a.startAnimation(animation);
                    }
                }, 11800);
                iv_b.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_b.startAnimation(animation);
                        iv_a.setAlpha(0);
                    }
                }, 12100);
                iv_c.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_c.startAnimation(animation);
                        iv_b.setAlpha(0);
                    }
                }, 12400);

                iv_d.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_d.startAnimation(animation);
                        iv_c.setAlpha(0);
                    }
                }, 12700);

                iv_e.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_e.startAnimation(animation);
                        iv_d.setAlpha(0);
                    }
                }, 13000);

                iv_f.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_f.startAnimation(animation);
                        iv_e.setAlpha(0);
                    }
                }, 13300);

                iv_g.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_g.startAnimation(animation);
                        iv_f.setAlpha(0);
                    }
                }, 13600);

                iv_sm.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(SuperPowerActivity.this, R.anim.anim_dc);
                        iv_sm.startAnimation(animation);
                    }
                }, 13600);

                // The last two layers are hidden at 13900 ms, just before the 14000 ms timer ends.
                // fl_fx itself stays visible until the result panel replaces it.
                fl_fx.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        iv_g.setAlpha(0);
                        iv_sm.setAlpha(0);
                    }
                }, 13900);

                // Ticks every 100 ms for 14 s. It runs alongside the posted animation steps, which
                // all count their delays from this same moment.
                downTimer = new CountDownTimer(14000L, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isFinish) {
                            return;
                        }
                        // Each tick adds 100/120, about 0.833, so progress reaches 100 after about
                        // 120 ticks, near 12 s, and the clamp holds it there for the rest of the
                        // 14 s. tv_num shows the truncated integer: after 3 ticks, 2.5 displays as
                        // 2.
                        progress += 100.0 / 120;
                        if (progress >= 100) {
                            progress = 100;
                        }
                        mLineProgress.setProgress((float) progress);
                        tv_num.setText((int) progress + "");
                    }

                    @Override
                    public void onFinish() {
                        if (isFinish) {
                            return;
                        }
                        // The result panel appears 3 s after the timer finishes, about 17 s after
                        // start, unless an interstitial close already set isFinish.
                        rl_super_power.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) {
                                    return;
                                }
                                UMManager.onEvent(SuperPowerActivity.this, LogInnerType.PAGE_CQSDWC_LOAD);
                                LogReportManager.sendInnerEvent(LogInnerType.PAGE_CQSDWC_LOAD);
                                fl_fx.setVisibility(View.GONE);
                                rl_super_power.setVisibility(View.VISIBLE);
                                tv_content.setText("已延长使用时间" + powerTime + "分钟");
                                SPUtil.setInt(SuperPowerActivity.this, "super_power_finish", 1);
                                // The next run's cooldown check measures against this saved finish
                                // time.
                                SPUtil.setLong(SuperPowerActivity.this, "super_power_finish_time", System.currentTimeMillis());
                                loadADXXL();
                            }
                        }, 3000);
                    }
                };
                downTimer.start();
            } else {
                // This branch shows the result at once but does not update
                // super_power_finish_time, so the cooldown keeps counting from the last completed
                // animated run. With isToolCanUse false, the WXSD back events and the
                // MAIN_POWER_OK ad types are chosen.
                isToolCanUse = false;
                UMManager.onEvent(SuperPowerActivity.this, LogInnerType.PAGE_WXSD_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXSD_LOAD);
                fl_fx.setVisibility(View.GONE);
                rl_super_power.setVisibility(View.VISIBLE);
                tv_content.setText("已延长使用时间" + powerTime + "分钟");
                SPUtil.setInt(SuperPowerActivity.this, "super_power_finish", 1);
                loadADXXL();
                UMManager.onEvent(SuperPowerActivity.this, LogInnerType.PAGE_WXSDWC_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXSDWC_LOAD);
            }
        }
        // loadADCP runs after the cooldown branch above has set isToolCanUse, so the interstitial
        // is tagged MAIN_POWER, MAIN_POWER_OK, or OUT_LOWPOWER1 for low power.
        loadADCP();
        UMManager.onEvent(this, LogInnerType.PAGE_CQSD_LOAD);
        // The page load event goes to UMManager for every entry, but LogReportManager gets
        // P_POWER_LOW instead of the page event when the screen was opened for low power.
        if ("lowPower".equals(adTypeShow)) {
            LogReportManager.sendInnerEvent(LogInnerType.P_POWER_LOW);
        } else {
            LogReportManager.sendInnerEvent(LogInnerType.PAGE_CQSD_LOAD);
        }
    }

    //加载插屏广告
    private void loadADCP() {
        /**
         * 优先使用缓存的广告
         * 如果缓存广告不存在,则加载广告
         */
        LogAdType logAdType;
        if ("lowPower".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_LOWPOWER1;
        } else {
            if (isToolCanUse) {
                logAdType = LogAdType.MAIN_POWER;
            } else {
                logAdType = LogAdType.MAIN_POWER_OK;
            }
        }
        // A cached interstitial under "cp_video" is shown directly. This path does not set
        // isADTipHidden, so the 2 s tip can still appear and is hidden later by the close callback
        // or the native ad callbacks.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP(logAdType);
        } else {
            // On a successful load the tip is hidden and the ad shown. On failure only the tip is
            // hidden, and the animation path reaches the result panel on its own.
            ADCommonManager.loadInterstitialAD(this, logAdType, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADCP(logAdType);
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
     * Only adClose acts. It hides the tip and, if the result panel is not yet visible, performs
     * the same result steps as the timer path, including saving the finish time and loading the
     * native ad.
     */
    private void showADCP(LogAdType logAdType) {
        ADCommonManager.showInterstitialAD(this, logAdType, new InterstitialShowCallback() {

            @Override
            public void show(ATAdInfo adInfo) {

            }

            @Override
            public void adClick(ATAdInfo adInfo) {
            }

            @Override
            public void adClose(ATAdInfo adInfo) {
                isADTipHidden = true;
                ll_ad_load_tip.setVisibility(View.GONE);
                // The cooldown branch or the delayed result has shown the result page already.
                if (rl_super_power.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Setting isFinish before the result steps stops the remaining animation runnables
                // and makes the timer's delayed runnable return, so these steps are not repeated.
                isFinish = true;
                UMManager.onEvent(SuperPowerActivity.this, LogInnerType.PAGE_CQSDWC_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_CQSDWC_LOAD);
                fl_fx.setVisibility(View.GONE);
                rl_super_power.setVisibility(View.VISIBLE);
                tv_content.setText("已延长使用时间" + powerTime + "分钟");
                SPUtil.setInt(SuperPowerActivity.this, "super_power_finish", 1);
                SPUtil.setLong(SuperPowerActivity.this, "super_power_finish_time", System.currentTimeMillis());
                loadADXXL();
            }
        });
    }

    //加载信息流
    private void loadADXXL() {
        /**
         * 优先使用缓存的广告
         * 如果缓存广告不存在,则加载广告
         */
        if (ADCommonManager.getADLoadState("xxl")) {
            // Both branches choose the same ad type: OUT_LOWPOWER2 for low power, otherwise
            // MAIN_POWER_RESULT while the tool was usable and MAIN_POWER_OK_RESULT when it was
            // not. A cached "xxl" native ad is shown directly.
            LogAdType logAdType;
            if ("lowPower".equals(adTypeShow)) {
                logAdType = LogAdType.OUT_LOWPOWER2;
            } else {
                if (isToolCanUse) {
                    logAdType = LogAdType.MAIN_POWER_RESULT;
                } else {
                    logAdType = LogAdType.MAIN_POWER_OK_RESULT;
                }
            }
            showADXXL(logAdType);
        } else {
            LogAdType logAdType;
            if ("lowPower".equals(adTypeShow)) {
                logAdType = LogAdType.OUT_LOWPOWER2;
            } else {
                if (isToolCanUse) {
                    logAdType = LogAdType.MAIN_POWER_RESULT;
                } else {
                    logAdType = LogAdType.MAIN_POWER_OK_RESULT;
                }
            }
            // Either load outcome hides the tip, but only a successful load goes on to show the
            // ad.
            ADCommonManager.loadNativeAD(this, logAdType, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADXXL(logAdType);
                }

                @Override
                public void adLoadedFail(AdError adError) {
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Renders the native ad into ad_container and hides the tip once it is shown, which also
     * covers the cached path, where no load callback runs.
     */
    private void showADXXL(LogAdType logAdType) {
        ADCommonManager.showNativeAD(this, ad_container, logAdType, new NativeShowCallback() {

            @Override
            public void show(ATAdInfo adInfo) {
                ll_ad_load_tip.setVisibility(View.GONE);
            }

            @Override
            public void adClick(ATAdInfo adInfo) {
            }

            @Override
            public void adClose(ATAdInfo adInfo) {

            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runnables still queued on the animated views return because of isFinish. Cancelling the
        // timer stops further ticks and its onFinish.
        isFinish = true;
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so super.onKeyDown never sees it. All other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isToolCanUse) {
                if (rl_super_power.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_CQSDWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_CQSD_BACK);
                }
            } else {
                if (rl_super_power.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXSDWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXSD_BACK);
                }
            }
            OutAppAdManager.restartApp(SuperPowerActivity.this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
