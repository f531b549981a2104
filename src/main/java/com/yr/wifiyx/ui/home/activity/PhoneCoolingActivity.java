/*
 * Shows a phone cooling screen with one of two timed sequences, then a result panel with a native
 * ad. The first is a cooling animation with a random temperature drop. The second is a shorter
 * already-cooled sequence, played while the configured cooldown since the last finished run has
 * not passed. initView picks the path from the tool config and the last finish time in SPUtil,
 * posts delayed view steps and requests an interstitial ad at once. The flags isToolCanUse,
 * isFinish and isADTipHidden are shared by the delayed steps, the ad callbacks and both back
 * handlers. Closing the interstitial before the steps end skips straight to the result panel.
 */
package com.yr.wifiyx.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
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
import com.yr.wifiyx.widget.circlerogress.CCircleProgress;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.Random;

/*
手机降温
*/
public class PhoneCoolingActivity extends BaseActivity {


    private CommonTitleBar titleBar;
    private FrameLayout fl_phone_cool_a;
    private AnimationDrawable animationA;
    private ImageView iv_jw_zdh, iv_one_key_js_d, iv_one_key_js_f, iv_js_jw_a;
    private LinearLayout ll_phone_cool_b, ll_dh_c, ll_temp, ll_finish;
    private CCircleProgress circle_progress;
    /**
     * Shared by both progress timers, which add 1.5 per tick and cap it at 100. It is never reset,
     * but the two paths are exclusive, so only one timer ever drives it.
     */
    private double progress = 0;
    private FrameLayout ad_container;
    private TextView tv_title, tv_cool_num, tv_cool_num_finish, tv_title_ad_load_tip, tv_content_ad_load_tip;
    private LinearLayout ll_ad_load_tip;
    /**
     * isFinish makes posted runnables return early and is set in onDestroy and when the
     * interstitial closes. isToolCanUse turns false inside the cooldown and selects the
     * already-cooled log types for ads and back events.
     */
    private boolean isFinish = false, isToolCanUse = true;
    /**
     * Set by every interstitial outcome so the 2 s delayed runnable does not show the loading tip
     * after the interstitial has already resolved.
     */
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示
    /**
     * Read from the intent; the value "random" switches page and ad log types to the random-entry
     * variants.
     */
    private String adTypeShow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending postDelayed runnables check this flag and return instead of touching views after
        // the screen is gone.
        isFinish = true;
    }

    @Override
    public void initView() {

        // Read before any ad request, because loadADCP, loadADXXL and initData all branch on it.
        adTypeShow = getIntent().getStringExtra("ad_type_show");

        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View view) {
                // Logs one of four back events, chosen by whether this is a real cooling run and
                // whether the result panel ll_dh_c is already showing; onKeyDown makes the same
                // choice.
                if (isToolCanUse) {
                    if (ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJWWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJW_BACK);
                    }
                } else {
                    if (ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJWWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJW_BACK);
                    }
                }
                OutAppAdManager.restartApp(PhoneCoolingActivity.this);
                finish();
            }
        });

        iv_jw_zdh = findViewById(R.id.iv_jw_zdh);
        fl_phone_cool_a = findViewById(R.id.fl_phone_cool_a);
        tv_title = findViewById(R.id.tv_title);
        tv_cool_num = findViewById(R.id.tv_cool_num);

        ll_phone_cool_b = findViewById(R.id.ll_phone_cool_b);
        circle_progress = findViewById(R.id.circle_progress);
        iv_js_jw_a = findViewById(R.id.iv_js_jw_a);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        iv_one_key_js_f = findViewById(R.id.iv_one_key_js_f);
        ll_dh_c = findViewById(R.id.ll_dh_c);
        tv_cool_num_finish = findViewById(R.id.tv_cool_num_finish);
        ll_temp = findViewById(R.id.ll_temp);
        ll_finish = findViewById(R.id.ll_finish);
        ad_container = findViewById(R.id.ad_container);

        // 2 marks a run as started but not yet recorded. The 3200 ms step and adClose replace it
        // with 1, and adClose checks for 2 so the finish time is written once.
        SPUtil.setInt(this, "phone_cool_finish", 2);
        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("降温中");
        tv_content_ad_load_tip.setText("正在手机降温，观看视频等待一下...");

        // The loading tip appears only if 2 s pass first, and not once an interstitial callback has
        // hidden it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isADTipHidden) return;
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);

        // Without a config, or with a cooldown of zero or less, no animation path is scheduled and
        // isToolCanUse stays true; only the interstitial is requested.
        if (AppConfig.mToolConfigBean == null || AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING == null || AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time <= 0) {
            loadADCP();
            return;
        }
        // Finish time of the last recorded cooling run, defaulting to 0, so a first visit passes
        // the cooldown check.
        long time = SPUtil.getLong(this, "phone_cool_finish_time", 0L);

        // The config time is in seconds; for example, 600 needs 600000 ms since the last finish
        // before another real cooling run.
        if ((System.currentTimeMillis() - time) >= (AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000)) {//时间间隔 单位毫秒
            int max = AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.max;
            int min = AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.min;
            // nextInt excludes its bound, so max 10 and min 3 give a drop of 3 to 9. The same
            // value fills the running and finished texts, which adClose relies on.
            int random = new Random().nextInt(max - min) + min;
            tv_cool_num.setText(random + ".0");
            tv_cool_num_finish.setText(random + ".0");
            fl_phone_cool_a.setVisibility(View.VISIBLE);
            // After 300 ms the frame animation starts. animationA is kept in a field so the 3200
            // ms step can stop it.
            iv_jw_zdh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish) return;
                    iv_jw_zdh.setImageResource(R.drawable.zdh_sj_jw);
                    animationA = (AnimationDrawable) iv_jw_zdh.getDrawable();
                    animationA.start();
                }
            }, 300);
            // At 3200 ms the first scene gives way to the progress panel. The run is recorded as
            // finished here, so visits within the cooldown take the else branch.
            ll_phone_cool_b.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish) return;
                    animationA.stop();
                    iv_jw_zdh.clearAnimation(); // 取消动画
                    fl_phone_cool_a.setVisibility(View.GONE);
                    ll_phone_cool_b.setVisibility(View.VISIBLE);
                    tv_title.setText("已降温");
                    SPUtil.setInt(PhoneCoolingActivity.this, "phone_cool_finish", 1);
                    SPUtil.setLong(PhoneCoolingActivity.this, "phone_cool_finish_time", System.currentTimeMillis()); // 更新最近一次完成手机降温时间戳

                    // 1500 ms with 10 ms ticks, each adding 1.5. The bar reaches 100 after about
                    // 67 ticks (roughly 670 ms) and holds there until onFinish.
                    CountDownTimer waitTimer = new CountDownTimer(1500, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progress = progress + 1.5;
                            if (progress >= 100) progress = 100;
                            circle_progress.setProgress((float) progress);
                        }

                        @Override
                        public void onFinish() {
                            // After the progress ends, d fades in and the two posted steps follow:
                            // the flip at 500 ms and the result at 3000 ms.
                            iv_js_jw_a.setVisibility(View.VISIBLE);
                            iv_one_key_js_d.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(PhoneCoolingActivity.this, R.anim.anim_sf_alpha);
                            iv_one_key_js_d.startAnimation(animation);

                            iv_js_jw_a.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (isFinish) return;
                                    // The inflated animator set flips iv_js_jw_a. Its end listener
                                    // reveals f, so f appears only after the flip completes.
                                    AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneCoolingActivity.this, R.animator.anim_fz);
                                    animatorSet.setTarget(iv_js_jw_a);
                                    animatorSet.start();
                                    animatorSet.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation, boolean isReverse) {
                                            iv_one_key_js_f.setVisibility(View.VISIBLE);
                                        }
                                    });

                                }
                            }, 500);
                            // 3000 ms after the progress ends, the temperature block replaces the
                            // progress panel and the native ad is requested. The whole path takes
                            // about 7.7 s from initView.
                            iv_one_key_js_f.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinish) return;
                                    UMManager.onEvent(PhoneCoolingActivity.this, LogInnerType.PAGE_SJJWWC_LOAD);
                                    LogReportManager.sendInnerEvent(LogInnerType.PAGE_SJJWWC_LOAD);
                                    iv_one_key_js_d.clearAnimation(); // 取消动画
                                    ll_phone_cool_b.setVisibility(View.GONE);
                                    ll_dh_c.setVisibility(View.VISIBLE);
                                    ll_temp.setVisibility(View.VISIBLE);
                                    ll_finish.setVisibility(View.GONE);
                                    loadADXXL();
                                }
                            }, 3000);
                        }
                    };
                    waitTimer.start();
                }
            }, 3200);
        } else {
            // Recording this before the ads pick a log type makes the interstitial requested below
            // and the native ad report the already-cooled variants.
            isToolCanUse = false;
            UMManager.onEvent(this, LogInnerType.PAGE_WXJW_LOAD);
            LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXJW_LOAD);
            SPUtil.setInt(this, "phone_cool_finish", 1);
            // A current temperature of 30 to 34, shown only on the progress panel;
            // tv_cool_num_finish is left unset on this path.
            int random = new Random().nextInt(5) + 30;
            tv_title.setText("刚刚优化完毕，当前手机温度");
            tv_cool_num.setText(random + ".0");
            ll_phone_cool_b.setVisibility(View.VISIBLE);

            // Same 1.5 s progress and reveal sequence as the cooling path, without the first scene
            // and the 3200 ms wait.
            CountDownTimer waitTimer = new CountDownTimer(1500, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progress = progress + 1.5;
                    if (progress >= 100) progress = 100;
                    circle_progress.setProgress((float) progress);
                }

                @Override
                public void onFinish() {
                    iv_js_jw_a.setVisibility(View.VISIBLE);
                    iv_one_key_js_d.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(PhoneCoolingActivity.this, R.anim.anim_sf_alpha);
                    iv_one_key_js_d.startAnimation(animation);

                    iv_js_jw_a.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (isFinish) return;
                            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneCoolingActivity.this, R.animator.anim_fz);
                            animatorSet.setTarget(iv_js_jw_a);
                            animatorSet.start();
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation, boolean isReverse) {
                                    iv_one_key_js_f.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    }, 500);
                    // Unlike the cooling path, the result shows the finish panel ll_finish instead
                    // of the temperature block.
                    iv_one_key_js_f.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (isFinish) return;
                            UMManager.onEvent(PhoneCoolingActivity.this, LogInnerType.PAGE_WXJWWC_LOAD);
                            LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXJWWC_LOAD);
                            iv_one_key_js_d.clearAnimation(); // 取消动画
                            ll_phone_cool_b.setVisibility(View.GONE);
                            ll_dh_c.setVisibility(View.VISIBLE);
                            ll_temp.setVisibility(View.GONE);
                            ll_finish.setVisibility(View.VISIBLE);
                            loadADXXL();
                        }
                    }, 3000);
                }
            };
            waitTimer.start();
        }
        // Reached only after one of the timed paths has been scheduled, so the interstitial can
        // appear over the running animation.
        loadADCP();
    }

    @Override
    public void initData() {

        // On the first visit, the guide exposure event is sent once and the flag is stored so it
        // is not sent again.
        boolean use_phone_cool = SPUtil.getBoolean(mContext, "use_phone_cool", false);
        if (!use_phone_cool) { // 引导用户使用手机降温 吸引曝光
            UMManager.onEvent(mContext, LogInnerType.GUID_SJJW_EXPOSE);
            LogReportManager.sendInnerEvent(LogInnerType.GUID_SJJW_EXPOSE);
            SPUtil.setBoolean(this, "use_phone_cool", true);
        }

        // The analytics event is always PAGE_SJJW_LOAD with the network type. The log report picks
        // the random-entry variant when ad_type_show is "random".
        UMManager.onEvent(this, LogInnerType.PAGE_SJJW_LOAD, AppConfig.netType);

        if ("random".equals(adTypeShow)) {
            LogReportManager.sendInnerEvent(LogInnerType.P_TEMP_RANDOM);
        } else {
            LogReportManager.sendInnerEvent(LogInnerType.PAGE_SJJW_LOAD);
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 加载插屏视频广告
     */
    private void loadADCP() {
        // Entry type decides first; otherwise isToolCanUse, already settled in initView, picks the
        // normal or already-cooled type.
        final LogAdType logAdType;
        if ("random".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_RANDOM_TEMP1;
        } else {
            logAdType = isToolCanUse ? LogAdType.MAIN_TEMP : LogAdType.MAIN_TEMP_OK;
        }
        // When an ad is ready under "cp_video" it is shown directly without load callbacks, so the
        // loading tip stays until adClose or the native ad hides it.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP(logAdType);
        } else {
            ADCommonManager.loadInterstitialAD(PhoneCoolingActivity.this, logAdType, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    // The flag is set before hiding so the 2 s runnable cannot show the tip again
                    // if loading finished first.
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADCP(logAdType);
                }

                @Override
                public void adLoadedFail(AdError adError) {
                    // A failed load only hides the tip; the delayed steps still lead to the result
                    // panel on their own.
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                }

            });
        }
    }

    /**
     * Only the close callback changes this screen; show and click are ignored.
     */
    private void showADCP(LogAdType logAdType) {
        ADCommonManager.showInterstitialAD(this, logAdType, new InterstitialShowCallback() {
            @Override
            public void show(ATAdInfo entity) {

            }

            @Override
            public void adClick(ATAdInfo entity) {

            }

            @Override
            public void adClose(ATAdInfo entity) {
                isADTipHidden = true;
                ll_ad_load_tip.setVisibility(View.GONE);
                // The delayed steps may have shown the result and loaded the native ad already.
                if (ll_dh_c.getVisibility() == View.VISIBLE) return;
                // Closing the interstitial cancels every pending animation step and jumps straight
                // to the result with the native ad: the cooled temperature after a real cooling run,
                // which picked its temperature, else the finish panel.
                isFinish = true;
                // Real cooling requires isToolCanUse and a drop written to tv_cool_num_finish,
                // which in this class only the cooling path does.
                boolean isCooling = isToolCanUse && tv_cool_num_finish.length() > 0;
                // A value of 2 means the 3200 ms step has not yet recorded the run, so the finish
                // time is written here instead.
                if (isCooling && SPUtil.getInt(PhoneCoolingActivity.this, "phone_cool_finish", 0) == 2) {
                    SPUtil.setInt(PhoneCoolingActivity.this, "phone_cool_finish", 1);
                    SPUtil.setLong(PhoneCoolingActivity.this, "phone_cool_finish_time", System.currentTimeMillis());
                }
                LogInnerType finishEvent = isCooling ? LogInnerType.PAGE_SJJWWC_LOAD : LogInnerType.PAGE_WXJWWC_LOAD;
                UMManager.onEvent(PhoneCoolingActivity.this, finishEvent);
                LogReportManager.sendInnerEvent(finishEvent);
                iv_one_key_js_d.clearAnimation(); // 取消动画
                fl_phone_cool_a.setVisibility(View.GONE);
                ll_phone_cool_b.setVisibility(View.GONE);
                ll_dh_c.setVisibility(View.VISIBLE);
                // The cooling result shows the temperature block and the already-cooled result
                // shows the finish panel, matching the two timed paths.
                ll_temp.setVisibility(isCooling ? View.VISIBLE : View.GONE);
                ll_finish.setVisibility(isCooling ? View.GONE : View.VISIBLE);
                loadADXXL();
            }
        });
    }

    /**
     * 加载信息流广告
     */
    private void loadADXXL() {
        // Uses the result-stage log types, paired with those of loadADCP: OUT_RANDOM_TEMP2 for
        // random entry, otherwise the normal or already-cooled result type.
        final LogAdType logAdType;
        if ("random".equals(adTypeShow)) {
            logAdType = LogAdType.OUT_RANDOM_TEMP2;
        } else {
            logAdType = isToolCanUse ? LogAdType.MAIN_TEMP_RESULT : LogAdType.MAIN_TEMP_OK_RESULT;
        }
        // A native ad ready under "xxl" is shown at once. Otherwise it is loaded first, and both
        // outcomes hide the loading tip without setting isADTipHidden.
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL(logAdType);
        } else {
            // Can be reached twice, from a delayed step and from adClose, only if adClose runs
            // before ll_dh_c becomes visible; adClose returns early once it is visible.
            ADCommonManager.loadNativeAD(PhoneCoolingActivity.this, logAdType, new NativeLoadCallback() {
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

    private void showADXXL(LogAdType logAdType) {
        // Places the native ad in ad_container; the tip is hidden once it actually shows, which
        // covers the case where it was shown directly.
        ADCommonManager.showNativeAD(PhoneCoolingActivity.this, ad_container, logAdType, new NativeShowCallback() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same four-way event choice, restart and finish as the
        // title bar back. Returning true consumes the key, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isToolCanUse) {
                if (ll_dh_c.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJWWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJW_BACK);
                }
            } else {
                if (ll_dh_c.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJWWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJW_BACK);
                }
            }
            OutAppAdManager.restartApp(PhoneCoolingActivity.this);
            finish();
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that defines every view id looked up in initView.
        return R.layout.activity_phone_cooling;
    }


}
