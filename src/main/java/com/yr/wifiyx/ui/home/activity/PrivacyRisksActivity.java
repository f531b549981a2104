/*
 * Runs a privacy-scan screen made only of timed animations. It ends on a result view with a native
 * ad, and an interstitial ad is requested on entry. initData picks one of two paths from the
 * stored "privacy_risks_finish_time". With no stored time, the per-item spinners appear after 3000
 * ms and turn into status text at 8000 ms, then tv_btn waits for a click that runs JCFinish. With
 * a stored time, the screen skips straight to the ll_dh_b stage and then to ll_dh_c. The delayed
 * runnables, JCFinish and the interstitial close share isFinish, isToolCanUse and isADTipHidden,
 * and finishing stores a time through SPUtil so that later opens take the short path.
 */
package com.yr.wifiyx.ui.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

public class PrivacyRisksActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while no finish time was stored before this open; initData clears it on the short path.
     * It picks the ad placements, the finish and back-button event names, and whether closing the
     * interstitial records the finish.
     */
    private boolean isToolCanUse = true;

    /**
     * Set by onDestroy and by the interstitial close; the postDelayed runnables test it first, so
     * any step still queued after either of those does nothing.
     */
    private boolean isFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The posted runnables stay queued on their views after destruction, so this flag is what
        // makes them return without touching views.
        isFinish = true;
    }

    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_dh_a;
    private LinearLayout ll_dh_b;
    private ImageView iv_head_bg;
    private LinearLayout ll_num;
    private LinearLayout ll_state;
    private RelativeLayout rl_ys;
    private ImageView iv_ys_loading;
    private TextView tv_ys;
    private RelativeLayout rl_cc;
    private ImageView iv_cc_loading;
    private TextView tv_cc;
    private RelativeLayout rl_sm;
    private ImageView iv_sm_loading;
    private TextView tv_sm;
    private RelativeLayout rl_tk;
    private ImageView iv_tk_loading;
    private TextView tv_tk;
    private RelativeLayout rl_jk;
    private ImageView iv_jk_loading;
    private TextView tv_jk;
    private TextView tv_btn;
    private LinearLayout ll_dh_c;

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        // Clicks reach onClick through ClickRepeat, and onClick dispatches on the view id.
        iv_back.setOnClickListener(new ClickRepeat(this));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("隐私风险检测");

        rl_dh_a = findViewById(R.id.rl_dh_a);
        iv_head_bg = findViewById(R.id.iv_head_bg);
        ll_num = findViewById(R.id.ll_num);
        ll_state = findViewById(R.id.ll_state);
        rl_ys = findViewById(R.id.rl_ys);
        iv_ys_loading = findViewById(R.id.iv_ys_loading);
        tv_ys = findViewById(R.id.tv_ys);
        rl_cc = findViewById(R.id.rl_cc);
        iv_cc_loading = findViewById(R.id.iv_cc_loading);
        tv_cc = findViewById(R.id.tv_cc);
        rl_sm = findViewById(R.id.rl_sm);
        iv_sm_loading = findViewById(R.id.iv_sm_loading);
        tv_sm = findViewById(R.id.tv_sm);
        rl_tk = findViewById(R.id.rl_tk);
        iv_tk_loading = findViewById(R.id.iv_tk_loading);
        tv_tk = findViewById(R.id.tv_tk);
        rl_jk = findViewById(R.id.rl_jk);
        iv_jk_loading = findViewById(R.id.iv_jk_loading);
        tv_jk = findViewById(R.id.tv_jk);
        tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(new ClickRepeat(this));

        ll_dh_b = findViewById(R.id.ll_dh_b);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);

        ll_dh_c = findViewById(R.id.ll_dh_c);
        ad_container = findViewById(R.id.ad_container);

        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);

        tv_title_ad_load_tip.setText("检测中");
        tv_content_ad_load_tip.setText("正在检测隐私风险，观看视频等待一下...");

        // Each open writes 2 here; the value becomes 1 once the result stage is reached on either
        // path or the interstitial is closed.
        SPUtil.setInt(this, "privacy_risks_finish", 2);
    }

    @Override
    public void initData() {
        // The ad-load tip appears 2000 ms after start, unless an interstitial callback has already
        // hidden it. It is hidden again on ad load, ad failure or ad close.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The interstitial callbacks set this flag, so a tip hidden by an early ad
                // callback is not shown again by this runnable.
                if (isADTipHidden) {
                    return;
                }
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);

        // The 0L default means no scan has finished yet. JCFinish or an interstitial close stores
        // System.currentTimeMillis() here, and any non-zero value sends later opens to the else
        // branch.
        long privacy_risks_finish_time = SPUtil.getLong(this, "privacy_risks_finish_time", 0L);
        if (privacy_risks_finish_time == 0) {//检测没有结束
            // Step one of the first-scan path: at 3000 ms the item rows and their spinners appear.
            rl_dh_a.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish) {
                        return;
                    }
                    rl_dh_a.setVisibility(View.VISIBLE);
                    // Each spinner gets its own Animation loaded from the same resource, so each
                    // one can be cleared on its own later.
                    Animation animation_ys = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_xz_privacy_riske);
                    iv_ys_loading.startAnimation(animation_ys);
                    Animation animation_cc = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_xz_privacy_riske);
                    iv_cc_loading.startAnimation(animation_cc);
                    Animation animation_sm = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_xz_privacy_riske);
                    iv_sm_loading.startAnimation(animation_sm);
                    Animation animation_tk = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_xz_privacy_riske);
                    iv_tk_loading.startAnimation(animation_tk);
                    Animation animation_jk = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_xz_privacy_riske);
                    iv_jk_loading.startAnimation(animation_jk);
                    // Posted 5000 ms after the rows appear, so it runs 8000 ms after initData. It
                    // swaps spinners for status text, ll_num for ll_state, and reveals tv_btn,
                    // which is the only way into JCFinish.
                    tv_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinish) {
                                return;
                            }
                            iv_ys_loading.clearAnimation();
                            iv_ys_loading.setVisibility(View.GONE);
                            iv_cc_loading.clearAnimation();
                            iv_cc_loading.setVisibility(View.GONE);
                            iv_sm_loading.clearAnimation();
                            iv_sm_loading.setVisibility(View.GONE);
                            iv_tk_loading.clearAnimation();
                            iv_tk_loading.setVisibility(View.GONE);
                            iv_jk_loading.clearAnimation();
                            iv_jk_loading.setVisibility(View.GONE);
                            tv_ys.setVisibility(View.VISIBLE);
                            tv_cc.setVisibility(View.VISIBLE);
                            tv_sm.setVisibility(View.VISIBLE);
                            tv_tk.setVisibility(View.VISIBLE);
                            tv_jk.setVisibility(View.VISIBLE);
                            ll_num.setVisibility(View.GONE);
                            ll_state.setVisibility(View.VISIBLE);
                            tv_btn.setVisibility(View.VISIBLE);
                        }
                    }, 5000);
                }
            }, 3000);
        } else {
            // Short path: the spinner stage is skipped, the WYSFX page events are sent, and
            // ll_dh_b shows for 3000 ms before the result and native ad.
            isToolCanUse = false;
            UMManager.onEvent(this, LogInnerType.PAGE_WYSFX_LOAD);
            LogReportManager.sendInnerEvent(LogInnerType.PAGE_WYSFX_LOAD);

            rl_dh_a.setVisibility(View.GONE);
            ll_dh_b.setVisibility(View.VISIBLE);
            Animation animation_dh = AnimationUtils.loadAnimation(this, R.anim.anim_sf_alpha);
            iv_one_key_js_d.startAnimation(animation_dh);
            // Only the flag is rewritten here; the finish time keeps the value stored when the
            // first scan finished.
            SPUtil.setInt(this, "privacy_risks_finish", 1);

            ll_dh_c.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish) {
                        return;
                    }
                    UMManager.onEvent(PrivacyRisksActivity.this, LogInnerType.PAGE_WYSFXWC_LOAD);
                    LogReportManager.sendInnerEvent(LogInnerType.PAGE_WYSFXWC_LOAD);
                    ll_dh_b.setVisibility(View.GONE);
                    ll_dh_c.setVisibility(View.VISIBLE);
                    loadADXXL();
                }
            }, 3000);
        }

        // This runs after the branch above, so an open after a completed scan requests the
        // interstitial with MAIN_PRIVACY_OK.
        loadADCP();

        // Sent on both paths, after the interstitial has been requested or shown.
        UMManager.onEvent(this, LogInnerType.PAGE_FXJC_LOAD, AppConfig.netType);
        LogReportManager.sendInnerEvent(LogInnerType.PAGE_FXJC_LOAD);
    }


    /**
     * Slides the five item rows out one after another, at 0, 200, 400, 600 and 800 ms. At 3000 ms
     * it switches to ll_dh_b and records the finish, and at 6000 ms it shows ll_dh_c and loads the
     * native ad.
     */
    private void JCFinish() {
        Animation animation_ys = AnimationUtils.loadAnimation(this, R.anim.anim_py_privacy_risks);
        // Fill-after keeps each row at the animation's end position instead of snapping back once
        // it ends.
        animation_ys.setFillEnabled(true);
        animation_ys.setFillAfter(true);
        rl_ys.startAnimation(animation_ys);
        rl_cc.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    return;
                }
                Animation animation_cc = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                animation_cc.setFillEnabled(true);
                animation_cc.setFillAfter(true);
                rl_cc.startAnimation(animation_cc);
            }
        }, 200);
        rl_sm.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    return;
                }
                Animation animation_sm = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                animation_sm.setFillEnabled(true);
                animation_sm.setFillAfter(true);
                rl_sm.startAnimation(animation_sm);
            }
        }, 400);
        rl_tk.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    return;
                }
                Animation animation_tk = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                animation_tk.setFillEnabled(true);
                animation_tk.setFillAfter(true);
                rl_tk.startAnimation(animation_tk);
            }
        }, 600);
        rl_jk.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    return;
                }
                Animation animation_jk = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_py_privacy_risks);
                animation_jk.setFillEnabled(true);
                animation_jk.setFillAfter(true);
                rl_jk.startAnimation(animation_jk);
            }
        }, 800);

        iv_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    return;
                }
                rl_dh_a.setVisibility(View.GONE);
                ll_dh_b.setVisibility(View.VISIBLE);
                Animation animation_dh = AnimationUtils.loadAnimation(PrivacyRisksActivity.this, R.anim.anim_sf_alpha);
                iv_one_key_js_d.startAnimation(animation_dh);
                SPUtil.setInt(PrivacyRisksActivity.this, "privacy_risks_finish", 1);
                // Storing the time here is what sends the next open down the short branch of
                // initData.
                SPUtil.setLong(PrivacyRisksActivity.this, "privacy_risks_finish_time", System.currentTimeMillis());
                // A second 3000 ms delay, nested so that it counts from the ll_dh_b switch rather
                // than from the button click.
                ll_dh_c.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        UMManager.onEvent(PrivacyRisksActivity.this, LogInnerType.PAGE_FXJCWC_LOAD);
                        LogReportManager.sendInnerEvent(LogInnerType.PAGE_FXJCWC_LOAD);
                        ll_dh_b.setVisibility(View.GONE);
                        ll_dh_c.setVisibility(View.VISIBLE);
                        loadADXXL();
                    }
                }, 3000);

            }
        }, 3000);
    }

    private FrameLayout ad_container;
    private LinearLayout ll_ad_load_tip;
    /**
     * Only the interstitial callbacks set this flag; the native-ad callbacks hide the tip without
     * setting it.
     */
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示
    private TextView tv_title_ad_load_tip;
    private TextView tv_content_ad_load_tip;

    private void loadADCP() {
        // MAIN_PRIVACY is used on a first scan, and MAIN_PRIVACY_OK when an earlier finish time
        // was found.
        final LogAdType logAdType = isToolCanUse ? LogAdType.MAIN_PRIVACY : LogAdType.MAIN_PRIVACY_OK;
        // If a "cp_video" ad is already loaded it is shown at once, and the tip flag is left for
        // adClose to set.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP(logAdType);
        } else {
            ADCommonManager.loadInterstitialAD(this, logAdType, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    // The flag is set before the view is hidden, so the 2000 ms runnable, if it
                    // fires later, leaves the tip hidden.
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
     * Displays the interstitial under the given placement; only adClose changes the screen, and
     * show and adClick do nothing.
     */
    private void showADCP(final LogAdType logAdType) {
        ADCommonManager.showInterstitialAD(this, logAdType, new InterstitialShowCallback() {
            @Override
            public void show(ATAdInfo atAdInfo) {

            }

            @Override
            public void adClick(ATAdInfo atAdInfo) {

            }

            // Closing the interstitial sets isFinish and jumps straight to the result with a
            // native ad, finishing a first scan as JCFinish does. Any scan animation steps still
            // pending then return without doing anything.
            @Override
            public void adClose(ATAdInfo atAdInfo) {
                isADTipHidden = true;
                ll_ad_load_tip.setVisibility(View.GONE);
                // The timed steps may have shown the result and loaded the native ad already.
                if (ll_dh_c.getVisibility() == View.VISIBLE) {
                    return;
                }
                // From here on, every pending scan step, including those queued by JCFinish,
                // returns early.
                isFinish = true;
                // Only a first scan stores the finish here; on the short path a finish time
                // already exists.
                if (isToolCanUse) {
                    SPUtil.setInt(PrivacyRisksActivity.this, "privacy_risks_finish", 1);
                    SPUtil.setLong(PrivacyRisksActivity.this, "privacy_risks_finish_time", System.currentTimeMillis());
                }
                // Example: a first scan closed mid-animation reports PAGE_FXJCWC_LOAD, and a later
                // open reports PAGE_WYSFXWC_LOAD.
                LogInnerType finishEvent = isToolCanUse ? LogInnerType.PAGE_FXJCWC_LOAD : LogInnerType.PAGE_WYSFXWC_LOAD;
                UMManager.onEvent(PrivacyRisksActivity.this, finishEvent);
                LogReportManager.sendInnerEvent(finishEvent);
                rl_dh_a.setVisibility(View.GONE);
                ll_dh_b.setVisibility(View.GONE);
                ll_dh_c.setVisibility(View.VISIBLE);
                loadADXXL();
            }
        });
    }


    private void loadADXXL() {
        // Same rule as loadADCP, but for the native result slot.
        final LogAdType logAdType = isToolCanUse ? LogAdType.MAIN_PRIVACY_RESULT : LogAdType.MAIN_PRIVACY_OK_RESULT;
        // If an "xxl" native ad is already loaded it is shown at once; otherwise one is loaded and
        // shown from the callback.
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL(logAdType);
        } else {
            ADCommonManager.loadNativeAD(this, logAdType, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    // Hides the tip but leaves isADTipHidden unchanged, unlike the interstitial
                    // callbacks.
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

    private void showADXXL(final LogAdType logAdType) {
        // The native ad is rendered into ad_container; once it is shown, the loading tip is
        // hidden.
        ADCommonManager.showNativeAD(this, ad_container, logAdType, new NativeShowCallback() {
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


    private ImageView iv_one_key_js_d;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_risks;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back event depends on the path and on whether the result view is showing.
                // Example: a first scan still at the status stage sends BTN_FXJC_BACK, and once
                // ll_dh_c is visible it sends BTN_FXJCWC_BACK.
                if (isToolCanUse) {
                    if (ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_FXJCWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_FXJC_BACK);
                    }
                } else {
                    if (ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WYSFXWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WYSFX_BACK);
                    }
                }
                // restartApp runs before finish(); the later onDestroy then sets isFinish, which
                // stops any queued steps.
                OutAppAdManager.restartApp(this);
                finish();
                break;
            case R.id.tv_btn:
                // tv_btn is only visible after the 8000 ms stage of the first-scan path, so this
                // case runs JCFinish only on that path.
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_RENOVATE, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_RENOVATE);
                JCFinish();
                break;
        }
    }
}
