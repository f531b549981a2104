/*
 * Runs a timed phone speed-up screen. A staged chain of view animations, posted runnables and
 * three count-up timers ends on a result panel that carries a native ad, and an interstitial is
 * requested on every entry. initData chooses one of two paths from a configured cooldown in
 * seconds and the last finish time kept in SPUtil: the full animated run, or a short cooldown path
 * that shows the result panel after three seconds. The shared state is isFinish, which the posted
 * runnables and timer ticks check before acting, isToolCanUse, and whether ll_dh_c is visible; the
 * ad methods and the back handlers choose their log types from these and from adTypeShow. Closing
 * the interstitial freezes the chain through isFinish and shows the result panel directly, and the
 * SPUtil keys phone_speed_finish and phone_speed_finish_time carry the run state from one visit to
 * the next.
 */
package com.yr.wifiyx.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.PrecisionUtil;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.InterstitialLoadCallback;
import com.yr.wifiyx.widget.ad.InterstitialShowCallback;
import com.yr.wifiyx.widget.ad.NativeLoadCallback;
import com.yr.wifiyx.widget.ad.NativeShowCallback;
import com.yr.wifiyx.widget.circleimage.CircleImageView;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

public class PhoneSpeedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by onDestroy and by the interstitial close. No timer or posted runnable is ever
     * cancelled, so the chain in initData is stopped only because its steps return early once this
     * is true.
     */
    private boolean isFinish = false;//页面是否已结束
    /**
     * Cleared only in initData's cooldown branch. The ad log types and the back-press events read
     * it to tell a real run from the cooldown case.
     */
    private boolean isToolCanUse = true;//工具是否可以使用
    private LinearLayout ll_ad_load_tip;
    /**
     * Read by the two-second tip runnable in initData. It is set by interstitial load success,
     * load failure and close, but not when a cached interstitial is shown directly.
     */
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示
    private TextView tv_title_ad_load_tip, tv_content_ad_load_tip;
    /**
     * Holds the intent extra ad_type_show. The value "random" switches the ad and page log types
     * to their random variants; null or any other value gets the normal types, because each
     * comparison calls equals on the literal.
     */
    private String adTypeShow;
    private ImageView iv_back;
    private TextView tv_title;
    private CircleImageView cv_a;
    private ImageView iv_bg_a,iv_bg_b;
    private ImageView iv_phone_speed_a;
    private ImageView iv_phone_speed_b;
    private ImageView iv_phone_speed_c;
    private ImageView iv_phone_speed_d, iv_phone_speed_e, iv_phone_speed_g, iv_phone_speed_h;
    private CircleImageView cv_b;
    private CircleImageView cv_c;
    private FrameLayout fl_dh_a;
    private LinearLayout ll_js_ing;
    private LinearLayout ll_dh_c, ll_dh_b;
    private TextView tv_speed_num, tv_speed_ing, tv_speed_num_second;
    private CircleImageView cv_d;
    private ImageView iv_xy_a, iv_xy_b;
    private TextView tv_title_js;
    private CircleImageView cv_e, cv_f, cv_yuan_bg;
    private RelativeLayout rl_js_num;

    /**
     * Holds the int extra "ram" as a double, so the divisions below keep fractions. It is the
     * ceiling that all three counters clamp to.
     */
    private double ramNum;
    /**
     * Equals ramNum / 80 and feeds the 5000 ms timer that ticks every 50 ms. The first counter
     * therefore reaches ramNum after 80 ticks, about 4 s in; ramNum 1200 gives 15 per tick.
     */
    private double progressBL;//数字滚动每次增加的数值
    /**
     * Equals ramNum / 40 and is shared by the two 3700 ms timers, which therefore top out after 40
     * ticks, about 2 s; ramNum 1200 gives 30 per tick.
     */
    private double progressBLSen;//数字滚动每次增加的数值
    /**
     * Running totals for the three timers. Each starts at 0 and is clamped to ramNum by its own
     * tick handler.
     */
    private double progress;
    private double progressDb;
    private double progressDbSec;
    /**
     * Host view that showADXXL passes to the native ad show call.
     */
    private FrameLayout ad_container;
    private ImageView iv_one_key_js_d, iv_one_key_js_f;


    /**
     * Applies setTranslucentBar after the base creation step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
    }

    /**
     * Raising isFinish here makes pending posted runnables and timer ticks return without touching
     * the views of the finished page. The timers themselves keep ticking until their durations run
     * out.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

    /**
     * Layout that supplies every view id looked up in initView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_speed;
    }

    /**
     * Looks up the views, gives only iv_back a click listener, sets the title and ad-tip texts,
     * and marks the run as unfinished.
     */
    @Override
    public void initView() {
        adTypeShow = getIntent().getStringExtra("ad_type_show");
        iv_back = findViewById(R.id.iv_back);
        // The back icon goes through ClickRepeat with this activity as the target, so the clicks
        // it forwards reach onClick below.
        iv_back.setOnClickListener(new ClickRepeat(this));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("手机加速");


        fl_dh_a = findViewById(R.id.fl_dh_a);
        iv_bg_a = findViewById(R.id.iv_bg_a);
        iv_bg_b = findViewById(R.id.iv_bg_b);
        iv_phone_speed_a = findViewById(R.id.iv_phone_speed_a);
        iv_phone_speed_b = findViewById(R.id.iv_phone_speed_b);
        iv_phone_speed_c = findViewById(R.id.iv_phone_speed_c);
        cv_a = findViewById(R.id.cv_a);
        cv_b = findViewById(R.id.cv_b);
        cv_c = findViewById(R.id.cv_c);
        cv_d = findViewById(R.id.cv_d);
        cv_e = findViewById(R.id.cv_e);
        cv_f = findViewById(R.id.cv_f);

        ll_js_ing = findViewById(R.id.ll_js_ing);
        iv_phone_speed_d = findViewById(R.id.iv_phone_speed_d);
        iv_phone_speed_e = findViewById(R.id.iv_phone_speed_e);
        tv_speed_num = findViewById(R.id.tv_speed_num);
        cv_yuan_bg = findViewById(R.id.cv_yuan_bg);
        iv_phone_speed_g = findViewById(R.id.iv_phone_speed_g);

        iv_xy_a = findViewById(R.id.iv_xy_a);
        iv_xy_b = findViewById(R.id.iv_xy_b);
        tv_speed_ing = findViewById(R.id.tv_speed_ing);
        tv_title_js = findViewById(R.id.tv_title_js);
        rl_js_num = findViewById(R.id.rl_js_num);

        ll_dh_b = findViewById(R.id.ll_dh_b);
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d);
        iv_phone_speed_h = findViewById(R.id.iv_phone_speed_h);
        iv_one_key_js_f = findViewById(R.id.iv_one_key_js_f);
        tv_speed_num_second = findViewById(R.id.tv_speed_num_second);
        ll_dh_c = findViewById(R.id.ll_dh_c);
        ad_container = findViewById(R.id.ad_container);
        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("加速中");
        tv_content_ad_load_tip.setText("正在手机加速，观看视频等待一下...");

        // The flag is set to 2 on every entry. It becomes 1 only when the run completes (or the
        // interstitial close ends it) or the cooldown branch is taken, so a 2 that remains means
        // the page was left mid-run.
        SPUtil.setInt(this, "phone_speed_finish", 2);
    }

    /**
     * No presenter is set up for this screen.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * Reads the ram amount, schedules the ad tip, chooses between the animated run and the
     * cooldown path, then requests the interstitial and logs the page view. The chain below is
     * built from nested posted runnables and timers, so steps at the same nesting level overlap by
     * elapsed time rather than running in source order.
     */
    @Override
    public void initData() {
        // The catch only prints the stack trace, so ramNum stays 0 if reading the extra throws.
        try {
            // The int extra defaults to 0, so a missing "ram" leaves ramNum at 0 and every counter
            // below stays at "0.0".
            ramNum = getIntent().getIntExtra("ram", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBL = ramNum / 80;
        progressBLSen = ramNum / 40;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The "speeding up" tip appears after two seconds unless an interstitial callback
                // has already hidden it. Ad load success, failure or close hides it.
                if (isADTipHidden) {
                    return;
                }
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);
        // Either branch runs only when the tool config and its TOOL_MOBILE_ACCELERATION entry
        // exist with a positive time. Otherwise neither runs: fl_dh_a, ll_dh_b and ll_dh_c keep
        // the visibility the layout gives them, and only the interstitial request and logging
        // below proceed.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time > 0) {
            // A missing key reads as 0, so on a first visit the elapsed time equals the current
            // clock value.
            long oldTime = SPUtil.getLong(this, "phone_speed_finish_time", 0);
            // The time is in seconds. With time 300, a finish recorded 200 s ago takes the else
            // branch, while one recorded 301 s ago passes the 300000 ms check and replays the
            // animation.
            if ((System.currentTimeMillis() - oldTime) >= AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000) {

                // On the animated path nine entry animations start together: three linear ones on
                // iv_phone_speed_a to c and six FastOutSlowIn ones on cv_a to cv_f. setFillAfter
                // together with setFillEnabled holds each view at its final frame.
                fl_dh_a.setVisibility(View.VISIBLE);
                Animation anim_py_phone_speed_a = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_a);
                anim_py_phone_speed_a.setFillAfter(true);
                anim_py_phone_speed_a.setFillEnabled(true);
                anim_py_phone_speed_a.setInterpolator(new LinearInterpolator());
                iv_phone_speed_a.startAnimation(anim_py_phone_speed_a);

                Animation anim_py_phone_speed_b = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_b);
                anim_py_phone_speed_b.setFillAfter(true);
                anim_py_phone_speed_b.setFillEnabled(true);
                anim_py_phone_speed_b.setInterpolator(new LinearInterpolator());
                iv_phone_speed_b.startAnimation(anim_py_phone_speed_b);

                Animation anim_py_phone_speed_c = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_c);
                anim_py_phone_speed_c.setFillAfter(true);
                anim_py_phone_speed_c.setFillEnabled(true);
                anim_py_phone_speed_c.setInterpolator(new LinearInterpolator());
                iv_phone_speed_c.startAnimation(anim_py_phone_speed_c);

                Animation anim_py_phone_speed_d = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_d);
                anim_py_phone_speed_d.setFillAfter(true);
                anim_py_phone_speed_d.setFillEnabled(true);
                anim_py_phone_speed_d.setInterpolator(new FastOutSlowInInterpolator());
                cv_a.startAnimation(anim_py_phone_speed_d);

                Animation anim_py_phone_speed_e = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_e);
                anim_py_phone_speed_e.setFillAfter(true);
                anim_py_phone_speed_e.setFillEnabled(true);
                anim_py_phone_speed_e.setInterpolator(new FastOutSlowInInterpolator());
                cv_b.startAnimation(anim_py_phone_speed_e);

                Animation anim_py_phone_speed_f = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_f);
                anim_py_phone_speed_f.setFillAfter(true);
                anim_py_phone_speed_f.setFillEnabled(true);
                anim_py_phone_speed_f.setInterpolator(new FastOutSlowInInterpolator());
                cv_c.startAnimation(anim_py_phone_speed_f);

                Animation anim_py_phone_speed_g = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_g);
                anim_py_phone_speed_g.setFillAfter(true);
                anim_py_phone_speed_g.setFillEnabled(true);
                anim_py_phone_speed_g.setInterpolator(new FastOutSlowInInterpolator());
                cv_d.startAnimation(anim_py_phone_speed_g);

                Animation anim_py_phone_speed_h = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_h);
                anim_py_phone_speed_h.setFillAfter(true);
                anim_py_phone_speed_h.setFillEnabled(true);
                anim_py_phone_speed_h.setInterpolator(new FastOutSlowInInterpolator());
                cv_e.startAnimation(anim_py_phone_speed_h);

                Animation anim_py_phone_speed_i = AnimationUtils.loadAnimation(this, R.anim.anim_py_phone_speed_i);
                anim_py_phone_speed_i.setFillAfter(true);
                anim_py_phone_speed_i.setFillEnabled(true);
                anim_py_phone_speed_i.setInterpolator(new FastOutSlowInInterpolator());
                cv_f.startAnimation(anim_py_phone_speed_i);
                // The rest of the chain hangs only off the end of anim_py_phone_speed_c, so its
                // length decides when everything else begins. Attaching the listener after
                // startAnimation still catches that end, because the animation only advances on
                // frames drawn after initData returns.
                anim_py_phone_speed_c.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Stops here if the page is destroyed or the interstitial was closed;
                        // otherwise the later steps would animate and persist a result for a page
                        // that has already moved on.
                        if (isFinish) {
                            return;
                        }
                        // Stage 1 runs 100 ms after the entry animation ends. It fades out
                        // iv_phone_speed_c and fades in iv_phone_speed_d and ll_js_ing.
                        ll_js_ing.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) {
                                    return;
                                }
                                Animation anim_alpha_phone_speed_a = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_a);
                                anim_alpha_phone_speed_a.setFillEnabled(true);
                                anim_alpha_phone_speed_a.setFillAfter(true);
                                iv_phone_speed_c.startAnimation(anim_alpha_phone_speed_a);

                                iv_phone_speed_d.setVisibility(View.VISIBLE);
                                Animation anim_alpha_phone_speed_b = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_b);
                                iv_phone_speed_d.startAnimation(anim_alpha_phone_speed_b);

                                ll_js_ing.setVisibility(View.VISIBLE);
                                // Loads the anim_alpha_phone_speed_b resource again as a separate
                                // instance, so ll_js_ing's fade does not share an Animation object
                                // with iv_phone_speed_d.
                                Animation anim_alpha_phone_speed_c = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_b);
                                ll_js_ing.startAnimation(anim_alpha_phone_speed_c);
                                // Three sibling steps are posted from this runnable and timed from
                                // it: the first counter after 300 ms, cv_yuan_bg after 1500 ms,
                                // and the iv_phone_speed_g stage after 3000 ms.
                                iv_phone_speed_d.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) {
                                            return;
                                        }
                                        // First counter: 5000 ms at 50 ms per tick, adding
                                        // progressBL to progress and clamping at ramNum. With
                                        // ramNum 1200 it adds 15 per tick and reaches 1200 after
                                        // 80 ticks, so the number holds at the top for roughly the
                                        // last second.
                                        CountDownTimer mCountDownTimer = new CountDownTimer(5000, 50) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                if (isFinish) {
                                                    return;
                                                }
                                                progress = progress + progressBL;
                                                if (progress >= ramNum) {
                                                    progress = ramNum;
                                                }
                                                tv_speed_num.setText(PrecisionUtil.oneToString(progress));
                                            }

                                            @Override
                                            public void onFinish() {
                                                if (isFinish) {
                                                    return;
                                                }
                                                // When the counter finishes, the display is reset to
                                                // "0.0" instead of showing progress. The second
                                                // counter then counts again from progressDb, which
                                                // is still 0.
                                                tv_speed_num.setText("0.0");
                                                // Stage 2 runs 1000 ms after the first counter ends.
                                                // It replays anim_sf_alpha_phone_speed on
                                                // cv_yuan_bg, schedules the exit animations 2000 ms
                                                // later, and starts the second counter right away.
                                                tv_speed_num.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinish) {
                                                            return;
                                                        }
                                                        Animation anim_sf_alpha_phone_speed = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha_phone_speed);
                                                        anim_sf_alpha_phone_speed.setFillAfter(true);
                                                        anim_sf_alpha_phone_speed.setFillEnabled(true);
                                                        cv_yuan_bg.startAnimation(anim_sf_alpha_phone_speed);
                                                        // The exit animations start 2000 ms into the 3700 ms
                                                        // second counter. iv_phone_speed_g and
                                                        // iv_phone_speed_d both get the
                                                        // anim_py_phone_speed_m resource, while
                                                        // iv_phone_speed_a gets anim_py_phone_speed_n.
                                                        tv_speed_num.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (isFinish) {
                                                                    return;
                                                                }
                                                                Animation anim_py_phone_speed_m = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_m);
                                                                anim_py_phone_speed_m.setFillAfter(true);
                                                                anim_py_phone_speed_m.setFillEnabled(true);
                                                                iv_phone_speed_g.startAnimation(anim_py_phone_speed_m);

                                                                Animation anim_py_phone_speed_n = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_n);
                                                                anim_py_phone_speed_n.setFillAfter(true);
                                                                anim_py_phone_speed_n.setFillEnabled(true);
                                                                iv_phone_speed_a.startAnimation(anim_py_phone_speed_n);

                                                                Animation anim_py_phone_speed_o = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_m);
                                                                anim_py_phone_speed_o.setFillAfter(true);
                                                                anim_py_phone_speed_o.setFillEnabled(true);
                                                                iv_phone_speed_d.startAnimation(anim_py_phone_speed_o);
                                                            }
                                                        }, 2000);
                                                        // Second counter: 3700 ms at 50 ms per tick with
                                                        // step progressBLSen, writing to the same
                                                        // tv_speed_num as the first. With ramNum 1200 the
                                                        // step is 30, so it reaches 1200 after 40 ticks,
                                                        // about 2 s, and holds there for the remaining 1.7
                                                        // s.
                                                        CountDownTimer mDbCountDownTimer = new CountDownTimer(3700, 50) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {
                                                                if (isFinish) {
                                                                    return;
                                                                }
                                                                progressDb = progressDb + progressBLSen;
                                                                if (progressDb >= ramNum) {
                                                                    progressDb = ramNum;
                                                                }
                                                                tv_speed_num.setText(PrecisionUtil.oneToString(progressDb));
                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                if (isFinish) {
                                                                    return;
                                                                }
                                                                // Drops whatever animation is still attached to
                                                                // these three views before fl_dh_a is hidden.
                                                                iv_xy_a.clearAnimation();
                                                                iv_xy_b.clearAnimation();
                                                                iv_phone_speed_d.clearAnimation();

                                                                // Stage 3 swaps fl_dh_a for ll_dh_b, the same
                                                                // intermediate panel the cooldown branch shows.
                                                                fl_dh_a.setVisibility(View.GONE);
                                                                ll_dh_b.setVisibility(View.VISIBLE);

                                                                // The stored time below is what the cooldown check
                                                                // in initData reads. Only an animated run, completed
                                                                // here or cut short by the interstitial close,
                                                                // updates it; the cooldown branch leaves it
                                                                // unchanged, so repeated visits do not push the
                                                                // window forward.
                                                                SPUtil.setInt(PhoneSpeedActivity.this, "phone_speed_finish", 1);
                                                                //记录完成时间
                                                                SPUtil.setLong(PhoneSpeedActivity.this, "phone_speed_finish_time", System.currentTimeMillis());

                                                                // Runs the same sequence as the cooldown branch:
                                                                // anim_sf_alpha on iv_one_key_js_d, then the anim_fz
                                                                // animator set on iv_phone_speed_h, whose end
                                                                // reveals iv_one_key_js_f. The listener is added
                                                                // after start and still catches the end, because the
                                                                // set advances on later frames.
                                                                Animation anim_sf_alpha = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha);
                                                                iv_one_key_js_d.startAnimation(anim_sf_alpha);
                                                                AnimatorSet mSet = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneSpeedActivity.this, R.animator.anim_fz);
                                                                mSet.setTarget(iv_phone_speed_h);
                                                                mSet.start();
                                                                mSet.addListener(new AnimatorListenerAdapter() {
                                                                    @Override
                                                                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                                                                        iv_one_key_js_f.setVisibility(View.VISIBLE);
                                                                    }
                                                                });

                                                                // Third counter: the same 3700 ms and step as the
                                                                // second, but with its own total progressDbSec and
                                                                // its own view tv_speed_num_second. It counts up
                                                                // from 0 again while ll_dh_b is shown.
                                                                CountDownTimer mDbSecCountDownTimer = new CountDownTimer(3700, 50) {
                                                                    @Override
                                                                    public void onTick(long millisUntilFinished) {
                                                                        if (isFinish) {
                                                                            return;
                                                                        }
                                                                        progressDbSec = progressDbSec + progressBLSen;
                                                                        if (progressDbSec >= ramNum) {
                                                                            progressDbSec = ramNum;
                                                                        }
                                                                        tv_speed_num_second.setText(PrecisionUtil.oneToString(progressDbSec));
                                                                    }

                                                                    // The isFinish check sits inside the posted
                                                                    // runnable. A close or destroy during the 3000 ms
                                                                    // wait therefore still suppresses the result switch
                                                                    // and a second native ad request.
                                                                    @Override
                                                                    public void onFinish() {
                                                                        // Stage 4 runs 3000 ms after the third counter. It
                                                                        // logs the completion page, stops iv_one_key_js_d,
                                                                        // swaps ll_dh_b for the result panel ll_dh_c and
                                                                        // loads the native ad. adClose checks whether
                                                                        // ll_dh_c is visible, so once this switch has
                                                                        // happened a later interstitial close changes
                                                                        // nothing.
                                                                        ll_dh_c.postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (isFinish) {
                                                                                    return;
                                                                                }
                                                                                UMManager.onEvent(PhoneSpeedActivity.this, LogInnerType.PAGE_SJJSWC_LOAD);
                                                                                LogReportManager.sendInnerEvent(LogInnerType.PAGE_SJJSWC_LOAD);
                                                                                iv_one_key_js_d.clearAnimation();
                                                                                ll_dh_b.setVisibility(View.GONE);
                                                                                ll_dh_c.setVisibility(View.VISIBLE);
                                                                                loadADXXL();//加载小信息流
                                                                            }
                                                                        }, 3000);
                                                                    }
                                                                };
                                                                mDbSecCountDownTimer.start();

                                                            }
                                                        };
                                                        mDbCountDownTimer.start();

                                                    }
                                                }, 1000);

                                            }


                                        };
                                        mCountDownTimer.start();
                                        Animation anim_py_phone_speed_j = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_j);
                                        iv_phone_speed_d.startAnimation(anim_py_phone_speed_j);
                                    }
                                }, 300);
                                // Sibling step 1500 ms after stage 1, while the first counter
                                // runs. It reveals cv_yuan_bg with anim_sf_alpha_phone_speed,
                                // starts anim_alpha_phone_speed_d on iv_phone_speed_e and fades in
                                // iv_bg_a; fill-after holds all three at their final frames.
                                cv_yuan_bg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) {
                                            return;
                                        }
                                        cv_yuan_bg.setVisibility(View.VISIBLE);
                                        Animation anim_sf_alpha_phone_speed = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha_phone_speed);
                                        anim_sf_alpha_phone_speed.setFillAfter(true);
                                        anim_sf_alpha_phone_speed.setFillEnabled(true);
                                        cv_yuan_bg.startAnimation(anim_sf_alpha_phone_speed);

                                        Animation anim_alpha_phone_speed_d = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_d);
                                        anim_alpha_phone_speed_d.setFillAfter(true);
                                        anim_alpha_phone_speed_d.setFillEnabled(true);
                                        iv_phone_speed_e.startAnimation(anim_alpha_phone_speed_d);

                                        iv_bg_a.setVisibility(View.VISIBLE);
                                        Animation anim_alpha_phone_speed_c = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_c);
                                        anim_alpha_phone_speed_c.setFillAfter(true);
                                        anim_alpha_phone_speed_c.setFillEnabled(true);
                                        iv_bg_a.startAnimation(anim_alpha_phone_speed_c);
                                    }
                                }, 1500);
                                // Sibling step 3000 ms after stage 1, during the first counter. It
                                // shows iv_phone_speed_g, tv_speed_ing and iv_bg_b, then starts
                                // iv_xy_a 1000 ms later.
                                iv_phone_speed_g.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) {
                                            return;
                                        }
                                        iv_phone_speed_g.setVisibility(View.VISIBLE);

                                        iv_bg_b.setVisibility(View.VISIBLE);
                                        tv_speed_ing.setVisibility(View.VISIBLE);
                                        Animation anim_alpha_phone_speed_c = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_alpha_phone_speed_c);
                                        anim_alpha_phone_speed_c.setFillAfter(true);
                                        anim_alpha_phone_speed_c.setFillEnabled(true);
                                        iv_bg_b.startAnimation(anim_alpha_phone_speed_c);

                                        iv_xy_a.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinish) {
                                                    return;
                                                }
                                                iv_xy_a.setVisibility(View.VISIBLE);
                                                Animation anim_py_phone_speed_k = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_k);
                                                anim_py_phone_speed_k.setInterpolator(new LinearInterpolator());
                                                iv_xy_a.startAnimation(anim_py_phone_speed_k);
                                                // Timed from stage 1, iv_xy_b starts at 3000 + 1000
                                                // + 2500 = 6500 ms. That is just after the second
                                                // counter begins at 300 + 5000 + 1000 = 6300 ms, and
                                                // the animation runs until that counter's onFinish
                                                // clears it about 3700 ms later.
                                                iv_xy_b.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinish) {
                                                            return;
                                                        }
                                                        iv_xy_b.setVisibility(View.VISIBLE);
                                                        Animation anim_py_phone_speed_l = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_py_phone_speed_l);
                                                        anim_py_phone_speed_l.setInterpolator(new LinearInterpolator());
                                                        iv_xy_b.startAnimation(anim_py_phone_speed_l);
                                                    }
                                                }, 2500);

                                            }
                                        }, 1000);

                                    }
                                }, 3000);


                            }
                        }, 100);


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            } else {//距上次加速时间不足，不可以加速
                // Cooldown path. isToolCanUse turns false before loadADCP runs and before any back
                // press can read it, so those pick the cooldown log types.
                isToolCanUse = false;
                UMManager.onEvent(this, LogInnerType.PAGE_WXJS_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXJS_LOAD);
                // The counter row is hidden and the intermediate panel is shown at once, with no
                // animation chain.
                tv_title_js.setText("手机速度已达最佳");
                rl_js_num.setVisibility(View.GONE);
                fl_dh_a.setVisibility(View.GONE);
                ll_dh_b.setVisibility(View.VISIBLE);
                // Setting the flag to 1 here also makes a later interstitial close skip its own
                // time write, because that write requires the flag to still be 2.
                SPUtil.setInt(PhoneSpeedActivity.this, "phone_speed_finish", 1);
                // Same anim_sf_alpha and anim_fz sequence as stage 3 of the animated path.
                Animation anim_sf_alpha = AnimationUtils.loadAnimation(PhoneSpeedActivity.this, R.anim.anim_sf_alpha);
                iv_one_key_js_d.startAnimation(anim_sf_alpha);
                AnimatorSet mSet = (AnimatorSet) AnimatorInflater.loadAnimator(PhoneSpeedActivity.this, R.animator.anim_fz);
                mSet.setTarget(iv_phone_speed_h);
                mSet.start();
                mSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        iv_one_key_js_f.setVisibility(View.VISIBLE);
                    }
                });

                // The result panel and native ad follow after 3000 ms, the same wait as stage 4.
                // The isFinish check lets this step skip when an interstitial close has already
                // shown them or the page was destroyed.
                ll_dh_b.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            return;
                        }
                        UMManager.onEvent(PhoneSpeedActivity.this, LogInnerType.PAGE_WXJSWC_LOAD);
                        LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXJSWC_LOAD);
                        iv_one_key_js_d.clearAnimation();
                        ll_dh_b.setVisibility(View.GONE);
                        ll_dh_c.setVisibility(View.VISIBLE);
                        loadADXXL();//加载小信息流
                    }
                }, 3000);
            }
        }
        // The interstitial is requested on every entry, after the cooldown decision above, so its
        // log type follows isToolCanUse.
        loadADCP();//每次进入都刷新下插屏
        // The page event goes to UMManager the same way on both paths, while the report event
        // depends on adTypeShow.
        UMManager.onEvent(this, LogInnerType.PAGE_SJJS_LOAD);
        if ("random".equals(adTypeShow)) {
            LogReportManager.sendInnerEvent(LogInnerType.P_PHONE_RANDOM);
        } else {
            LogReportManager.sendInnerEvent(LogInnerType.PAGE_SJJS_LOAD);
        }

    }

    /**
     * Requests the interstitial with a log type chosen from adTypeShow and isToolCanUse:
     * OUT_RANDOM_MEMORY1 for a random entry, otherwise MAIN_PHONE for a real run or MAIN_PHONE_OK
     * in the cooldown case. A cached "cp_video" ad is shown at once; otherwise the ad is loaded
     * and shown on success.
     */
    private void loadADCP() {
        LogAdType logTypeInter = LogAdType.MAIN_PHONE;
        if ("random".equals(adTypeShow)) {
            logTypeInter = LogAdType.OUT_RANDOM_MEMORY1;
        } else {
            if (isToolCanUse) {
                logTypeInter = LogAdType.MAIN_PHONE;
            } else {
                logTypeInter = LogAdType.MAIN_PHONE_OK;
            }
        }
        // On the cached path the tip is not cleared here. The two-second runnable can still show
        // it, and it stays until the interstitial closes.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP(logTypeInter);
        } else {
            // Copied to an effectively final local so the anonymous callback can capture it.
            LogAdType finalLogTypeInter = logTypeInter;
            ADCommonManager.loadInterstitialAD(this, logTypeInter, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    // Setting the flag before the two-second runnable fires keeps the tip from
                    // ever appearing; if the runnable has already fired, the setVisibility call
                    // hides the tip.
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADCP(finalLogTypeInter);
                }

                @Override
                public void adLoadedFail(AdError error) {
                    // A failed load only clears the tip. The animation chain continues on its own,
                    // and nothing here retries the load.
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the interstitial. Closing it ends the staged animation through isFinish and jumps
     * straight to the result panel with the feed ad, recording the run as finished if the
     * animation had not done so yet.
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
                // The delayed result switch may have shown the result and loaded the feed ad
                // already.
                if (ll_dh_c.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The pending runnables and timer ticks check this flag, so setting it freezes the
                // chain where it stands; the panels are then set directly below.
                isFinish = true;
                // A flag of 2 means neither the animated run nor the cooldown branch has
                // completed. For example, closing during the first counter records now as the
                // finish time, so a return visit within the cooldown takes the cooldown branch.
                if (SPUtil.getInt(PhoneSpeedActivity.this, "phone_speed_finish", 0) == 2) {
                    SPUtil.setInt(PhoneSpeedActivity.this, "phone_speed_finish", 1);
                    SPUtil.setLong(PhoneSpeedActivity.this, "phone_speed_finish_time", System.currentTimeMillis());
                }
                // Both fl_dh_a and ll_dh_b are hidden, because the close can arrive during the
                // animation or during the ll_dh_b wait.
                fl_dh_a.setVisibility(View.GONE);
                UMManager.onEvent(PhoneSpeedActivity.this, LogInnerType.PAGE_SJJSWC_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_SJJSWC_LOAD);
                iv_one_key_js_d.clearAnimation();
                ll_dh_b.setVisibility(View.GONE);
                ll_dh_c.setVisibility(View.VISIBLE);
                loadADXXL();//加载小信息流
            }
        });
    }

    /**
     * Requests the native ad for the result panel with log type OUT_RANDOM_MEMORY2,
     * MAIN_PHONE_RESULT or MAIN_PHONE_OK_RESULT, chosen by the same rules as loadADCP. It is
     * reached from stage 4, the cooldown runnable or adClose, whichever shows ll_dh_c first; the
     * isFinish and ll_dh_c checks keep the others from requesting again.
     */
    private void loadADXXL() {
        LogAdType logTypeInter = LogAdType.MAIN_PHONE_RESULT;
        if ("random".equals(adTypeShow)) {
            logTypeInter = LogAdType.OUT_RANDOM_MEMORY2;
        } else {
            if (isToolCanUse) {
                logTypeInter = LogAdType.MAIN_PHONE_RESULT;
            } else {
                logTypeInter = LogAdType.MAIN_PHONE_OK_RESULT;
            }
        }
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL(logTypeInter);
        } else {
            LogAdType finalLogTypeInter = logTypeInter;
            ADCommonManager.loadNativeAD(this, logTypeInter, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    // The native callbacks hide the tip but leave isADTipHidden unchanged.
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADXXL(finalLogTypeInter);
                }

                @Override
                public void adLoadedFail(AdError error) {
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Renders into ad_container. The show callback hides the tip once the ad is displayed; click
     * and close do nothing here.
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
     * Only iv_back is registered. isToolCanUse picks the normal or cooldown pair of events, and
     * ll_dh_c visibility picks the result or in-progress member; a back tap during the cooldown
     * wait, before the result appears, sends BTN_WXJS_BACK. Then OutAppAdManager.restartApp is
     * called and the page finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (isToolCanUse) {
                    if (ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJSWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJS_BACK);
                    }
                } else {//不可以优化的
                    if (ll_dh_c.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJSWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJS_BACK);
                    }
                }
                OutAppAdManager.restartApp(this);
                finish();
                break;
        }
    }

    /**
     * Hardware back repeats the same four-way logging, restart and finish as iv_back, and returns
     * true so the default back handling does not also run. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isToolCanUse) {
                if (ll_dh_c.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJSWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJS_BACK);
                }
            } else {//不可以优化的
                if (ll_dh_c.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJSWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXJS_BACK);
                }
            }
            OutAppAdManager.restartApp(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
