/*
 * Runs a timed junk-clean display: a scan phase counts a trash number up while showing random
 * installed package names, a clear phase counts it back down beside a spinning image, and a finish
 * view then hosts a native ad. The counts come from random numbers or the "trash" intent extra. A
 * configured cooldown since the last stored finish time, plus a stored view state, decides whether
 * the sequence runs or the finish view is shown at once. An interstitial ad loads alongside;
 * closing it jumps straight to the finish view and sets isFinish, which every timer tick and
 * delayed runnable checks before touching views. The "ad_type_show" extra picks the ad and log
 * types, and both back paths log an event, restart the app and finish.
 */
package com.yr.wifiyx.ui.home.activity;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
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
import com.yr.wifiyx.utils.AppPhoneMgr;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CCleanerActivity extends BaseActivity {

    private CommonTitleBar titleBar;

    private FrameLayout fl_sm;
    private ImageView iv_sb_sm_bg;
    private TextView tv_trash,tv_sm_app_name,tv_kb,tv_title_trash, tv_sm_tip;
    /**
     * Target total for the scan count: random 600 to 799, replaced by numTrashSend when that is
     * nonzero.
     */
    private int numTrash;
    /**
     * Value of the "trash" intent extra, 0 when the extra is absent.
     */
    private int numTrashSend;
    private FrameLayout fl_clear;
    private ImageView iv_fs;
    private TextView tv_trash_clear;
    private RelativeLayout rl_clear_finish;
    private LinearLayout ll_ad_load_tip;
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示
    private TextView tv_title_ad_load_tip, tv_content_ad_load_tip;
    private FrameLayout ad_container;

    private LineProgress mLineProgress;
    private CountDownTimer smDownTimer, clearDownTimer;
    /**
     * Number on screen: it rises toward numTrash in the scan timer, then the clear timer lowers it
     * to 0.
     */
    private int trashSize;
    /**
     * Percentage passed to mLineProgress, clamped to 100.
     */
    private double progress;

    /**
     * Set in onDestroy or when the interstitial close shows the finish view. Every timer tick and
     * delayed runnable returns early when it is true, so late callbacks cannot switch panels back.
     */
    private boolean isFinish = false;
    /**
     * False only when the cooldown has not passed or the stored state is 5. It picks the
     * back-event names and the MAIN_CLEAN versus MAIN_CLEAN_OK ad types.
     */
    private boolean isToolCanUse = true; //limit use tool
    /**
     * Filled only in the scan branch and read by index in the scan timer.
     */
    private List<String> mNameList = new ArrayList<>();

    /**
     * May be null. Every comparison calls equals on the literal, so null falls through to the
     * default branches.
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

        // Set before cancelling because cancel stops the timers but not the runnables queued with
        // postDelayed; those runnables exit on this flag.
        isFinish = true;
        if (smDownTimer != null) {
            smDownTimer.cancel();
        }
        if (clearDownTimer != null) {
            clearDownTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ccleaner;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        adTypeShow = getIntent().getStringExtra("ad_type_show");

        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // Mirrors onKeyDown, so both back paths log the same events.
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View view) {

                // One of four events, chosen by whether the tool ran (isToolCanUse) and whether
                // the finish view is showing.
                if (isToolCanUse) {
                    if (rl_clear_finish.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_LJQLWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_LJQL_BACK);
                    }
                } else {
                    if (rl_clear_finish.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXQLWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_WXQL_BACK);
                    }
                }

                OutAppAdManager.restartApp(CCleanerActivity.this);
                finish();
            }
        });

        //show scan
        fl_sm = findViewById(R.id.fl_sm);
        iv_sb_sm_bg = findViewById(R.id.iv_sb_sm_bg);
        tv_trash = findViewById(R.id.tv_trash);
        tv_trash.getPaint().setFakeBoldText(true);
        tv_sm_app_name = findViewById(R.id.tv_sm_app_name);
        tv_sm_app_name.getPaint().setFakeBoldText(true);
        tv_sm_tip = findViewById(R.id.tv_sm_tip);
        tv_sm_tip.getPaint().setFakeBoldText(true);
        tv_kb = findViewById(R.id.tv_kb);
        tv_kb.getPaint().setFakeBoldText(true);
        tv_title_trash = findViewById(R.id.tv_title_trash);
        tv_title_trash.getPaint().setFakeBoldText(true);
        mLineProgress = findViewById(R.id.progress_line);
        mLineProgress.setBgColor(Color.parseColor("#3F86FF"));
        mLineProgress.setProgressColor(Color.parseColor("#669AFF"));


        //clear status
        fl_clear = findViewById(R.id.fl_clear);
        iv_fs = findViewById(R.id.iv_fs);
        tv_trash_clear = findViewById(R.id.tv_trash_clear);
        tv_trash_clear.getPaint().setFakeBoldText(true);

        //finish status
        rl_clear_finish = findViewById(R.id.rl_clear_finish);
        ad_container = findViewById(R.id.ad_container);

        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("清理中");
        tv_content_ad_load_tip.setText("正在清理垃圾，观看视频等待一下...");

        // Written as 2 on entry; each path that shows the finish view overwrites it with 1.
        SPUtil.setInt(CCleanerActivity.this, "c_cleaner_finish", 2);

    }

    @Override
    public void initData() {
        try {
            // getIntExtra returns 0 when the extra is missing, and 0 means the random count is
            // kept.
            numTrashSend = getIntent().getIntExtra("trash", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the ad loading tip after 2 s, unless an interstitial callback has already hidden
        // it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //not after a CP-Video callback
                if(isADTipHidden){
                    return;
                }
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);

        //show tool status
        int status = SPUtil.getInt(CCleanerActivity.this, "c_cleaner_view_state", 0);
        // If the config is missing or its time is not positive, neither branch runs. The panels
        // keep their layout visibility and isToolCanUse stays true.
        if (AppConfig.mToolConfigBean != null
                && AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME != null
                && AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time > 0) {
            long timeLast = SPUtil.getLong(CCleanerActivity.this, "c_cleaner_finish_time", 0);
            long timeNew = System.currentTimeMillis();
            // The config time is in seconds. For example, time = 3600 requires 3,600,000 ms since
            // the last finish. A missing stored time reads as 0, so the first visit passes. State
            // 5 always forces the finish branch.
            if (timeNew - timeLast >= AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time * 1000 && status != 5) {
                //show
                fl_sm.setVisibility(View.VISIBLE);
                Animation am = AnimationUtils.loadAnimation(CCleanerActivity.this, R.anim.anim_sf_line);
                iv_sb_sm_bg.startAnimation(am);

                // Seconds of counting; the timers run this plus 3 seconds.
                final int numDownTime = new Random().nextInt(5) + 5; //5-9
                numTrash = new Random().nextInt(200) + 600; //600-799
                if(numTrashSend != 0){  //show trash num
                    numTrash = numTrashSend;
                }
                List<PackageInfo> packageInfoArrayList = AppPhoneMgr.getInstance().getInstalledApp(CCleanerActivity.this);
                for(int i = 0; i < packageInfoArrayList.size(); i ++){
                    mNameList.add(packageInfoArrayList.get(i).packageName);
                }

                // Captured as final for the timer's inner class.
                final  int appNameMax = mNameList.size();

                //start scan
                double progressScale = 100 / ((double) numDownTime * 10);
                smDownTimer = new CountDownTimer((numDownTime + 3) * 1000, 100) {
                    @Override
                    public void onTick(long l) {

                        if(isFinish){
                            return;
                        }

                        progress += progressScale;
                        if(progress >= 100){
                            progress = 100;
                        }
                        mLineProgress.setProgress((float)progress);

                        // Integer step per tick. With numTrash = 700 and numDownTime = 7 the step
                        // is 700 / 70 = 10, reaching 700 in 7 s. With 650 the step is 9, so tick
                        // 73 gives 657, which is clamped to 650.
                        trashSize += numTrash / (numDownTime * 10);
                        if(trashSize >= numTrash){
                            trashSize = numTrash;
                        }
                        tv_trash.setText(trashSize + "");

                        //show scan name
                        if(trashSize < numTrash){
                            int indexRandom = new Random().nextInt(appNameMax);

                            // appNameMax equals mNameList.size(), so nextInt already keeps
                            // indexRandom in range.
                            if(indexRandom < mNameList.size()){
                                tv_sm_app_name.setText("正在扫描：" + mNameList.get(indexRandom));
                            }

                        }
                    }

                    @Override
                    public void onFinish() {

                        if(isFinish){
                            return;
                        }
                        //scan finish and start clear

                        iv_sb_sm_bg.clearAnimation();
                        fl_sm.setVisibility(View.GONE);
                        fl_clear.setVisibility(View.VISIBLE);
                        titleBar.setBackgroundResource(R.drawable.bg_radius_0dp_1eba82_07a36a);
                        tv_trash_clear.setText(trashSize + "");
                        // 700 ms pause between showing the clear panel and starting the countdown.
                        fl_clear.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if(isFinish){
                                    return;
                                }

                                // Same length as the scan timer, built inside the runnable so it
                                // starts only after the pause.
                                clearDownTimer = new CountDownTimer((numDownTime + 3) * 1000, 100) {
                                    @Override
                                    public void onTick(long l) {

                                        if(isFinish){
                                            return;
                                        }

                                        // Uses the same step as the scan, so 700 with step 10
                                        // reaches 0 after 70 ticks (7 s), then sits at 0 for the
                                        // last 3 s.
                                        trashSize -= numTrash / (numDownTime * 10);
                                        if(trashSize <= 0){
                                            trashSize = 0;
                                        }
                                        tv_trash_clear.setText(trashSize + "");
                                    }

                                    @Override
                                    public void onFinish() {

                                        if(isFinish){
                                            return;
                                        }
                                        //show finish status after a delay
                                        rl_clear_finish.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                if(isFinish){
                                                    return;
                                                }

                                                //the finish status
                                                UMManager.onEvent(CCleanerActivity.this, LogInnerType.PAGE_LJQLWC_LOAD);
                                                LogReportManager.sendInnerEvent(LogInnerType.PAGE_LJQLWC_LOAD);

                                                fl_clear.setVisibility(View.GONE);
                                                rl_clear_finish.setVisibility(View.VISIBLE);
                                                titleBar.setBackgroundResource(R.drawable.title_background_blue);

                                                SPUtil.setInt(CCleanerActivity.this, "c_cleaner_finish", 1);
                                                // This is the timestamp initData compares against
                                                // the cooldown on the next visit.
                                                SPUtil.setLong(CCleanerActivity.this, "c_cleaner_finish_time", System.currentTimeMillis());

                                                //load XXL
                                                loadADXXL();
                                            }
                                        }, 3000);
                                    }
                                };
                                clearDownTimer.start();

                                //start anim
                                Animation am = new RotateAnimation(0, 360 * (numDownTime + 3), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                am.setDuration((numDownTime + 3) * 1000);
                                am.setRepeatCount(0);
                                am.setFillAfter(true);
                                iv_fs.startAnimation(am);

                            }
                        }, 700);

                    }
                }.start();

            } else { //no need scan and clear is finished status
                //finish status
                isToolCanUse = false;
                UMManager.onEvent(CCleanerActivity.this, LogInnerType.PAGE_WXQL_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXQL_LOAD);

                fl_sm.setVisibility(View.GONE);
                fl_clear.setVisibility(View.GONE);
                rl_clear_finish.setVisibility(View.VISIBLE);

                // The finish time is not updated here, so the cooldown still counts from the last
                // completed run.
                SPUtil.setInt(CCleanerActivity.this, "c_cleaner_finish", 1);

                //load XXL
                loadADXXL();

                //finish
                UMManager.onEvent(CCleanerActivity.this, LogInnerType.PAGE_WXQLWC_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_WXQLWC_LOAD);
            }

        }

        //load cp, after isToolCanUse is known
        loadADCP();

        // Sent on every entry, with AppConfig.netType attached.
        UMManager.onEvent(CCleanerActivity.this, LogInnerType.PAGE_LJQL_LOAD, AppConfig.netType);

        //pv
        if("userPresentRandom".equals(adTypeShow)){
            LogReportManager.sendInnerEvent(LogInnerType.P_CLEAN_UNLOCK);
        } else if("install".equals(adTypeShow)){
            LogReportManager.sendInnerEvent(LogInnerType.P_CLEAN_INSTALL);
        } else if("uninstall".equals(adTypeShow)){
            LogReportManager.sendInnerEvent(LogInnerType.P_CLEAN_UNINSTALL);
        } else if("random".equals(adTypeShow)){
            LogReportManager.sendInnerEvent(LogInnerType.P_CLEAN_RANDOM);
        } else {
            LogReportManager.sendInnerEvent(LogInnerType.PAGE_LJQL_LOAD);
        }

    }

    //load CP-Video
    private void loadADCP(){

        // Each branch assigns it exactly once, so the anonymous callback below can capture it.
        LogAdType logAdType;

        //load CP-Video
        if("userPresentRandom".equals(adTypeShow)){
            logAdType = LogAdType.OUT_SCREEN_UNLOCK_RANDOM_CLEAN_AD1;
        } else if("install".equals(adTypeShow)){
            logAdType = LogAdType.OUT_INSTALL1;
        } else if("uninstall".equals(adTypeShow)){
            logAdType = LogAdType.OUT_UNINSTALL1;
        } else if("random".equals(adTypeShow)){
            logAdType = LogAdType.OUT_RANDOM_CACHE1;
        } else {
            if(isToolCanUse){
                logAdType = LogAdType.MAIN_CLEAN;
            } else {
                logAdType = LogAdType.MAIN_CLEAN_OK;
            }
        }

        // A "cp_video" ad already loaded is shown at once. Otherwise it is loaded and shown only
        // on success; in that case isADTipHidden stays unset until the ad is closed.
        if(ADCommonManager.getADLoadState("cp_video")){
            showADCP(logAdType);
        } else {
            ADCommonManager.loadInterstitialAD(CCleanerActivity.this, logAdType, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADCP(logAdType);
                }
                @Override
                public void adLoadedFail(AdError adError) {
                    // On failure the tip is hidden and the scan and clear timers carry on.
                    isADTipHidden = true;
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    //show CP-Video
    private void showADCP(final LogAdType logAdType){
        ADCommonManager.showInterstitialAD(CCleanerActivity.this, logAdType, new InterstitialShowCallback() {
            @Override
            public void adClose(ATAdInfo atAdInfo) {

                isADTipHidden = true;
                ll_ad_load_tip.setVisibility(View.GONE);
                //the finish status is already shown
                if(rl_clear_finish.getVisibility() == View.VISIBLE){
                    return;
                }
                // The timers and delayed runnables keep running but exit on this flag, so they no
                // longer change the panels.
                isFinish = true;
                //the finish status
                fl_clear.setVisibility(View.GONE);
                fl_sm.setVisibility(View.GONE);
                rl_clear_finish.setVisibility(View.VISIBLE);
                titleBar.setBackgroundResource(R.drawable.title_background_blue);
                SPUtil.setInt(CCleanerActivity.this, "c_cleaner_finish", 1);
                //update record time
                SPUtil.setLong(CCleanerActivity.this, "c_cleaner_finish_time", System.currentTimeMillis());

                UMManager.onEvent(CCleanerActivity.this, LogInnerType.PAGE_LJQLWC_LOAD);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_LJQLWC_LOAD);

                //load XXL
                loadADXXL();
            }

            @Override
            public void show(ATAdInfo atAdInfo) {

            }

            @Override
            public void adClick(ATAdInfo atAdInfo) {

            }
        });
    }

    //load XXL
    private void loadADXXL(){

        LogAdType logAdType;
        // Maps the entry source to the second ad slot; the branch order differs from loadADCP, but
        // each value matches one case.
        if("userPresentRandom".equals(adTypeShow)){
            logAdType = LogAdType.OUT_SCREEN_UNLOCK_RANDOM_CLEAN_AD2;
        } else if("random".equals(adTypeShow)){
            logAdType = LogAdType.OUT_RANDOM_CACHE2;
        } else if("install".equals(adTypeShow)){
            logAdType = LogAdType.OUT_INSTALL2;
        } else if("uninstall".equals(adTypeShow)){
            logAdType = LogAdType.OUT_UNINSTALL2;
        } else {
            if(isToolCanUse){
                logAdType = LogAdType.MAIN_CLEAN_RESULT;
            } else {
                logAdType = LogAdType.MAIN_CLEAN_OK_RESULT;
            }
        }
        // An ad already loaded under "xxl" is shown directly; otherwise a native ad is requested
        // and shown on success.
        if(ADCommonManager.getADLoadState("xxl")){
            showADXXL(logAdType);
        } else {
            ADCommonManager.loadNativeAD(CCleanerActivity.this, logAdType, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADXXL(logAdType);
                }
                @Override
                public void adLoadedFail(AdError adError) {
                    // On failure the finish view stays without an ad.
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    //show XXL
    private void showADXXL(LogAdType logAdType){
        // The native ad is placed into ad_container inside the finish layout.
        ADCommonManager.showNativeAD(CCleanerActivity.this, ad_container, logAdType, new NativeShowCallback() {
            @Override
            public void show(ATAdInfo atAdInfo) {
                // Hides the tip again in case the delayed runnable from initData showed it after
                // the load callback.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled: it logs the same event as the title bar back, restarts the
        // app and finishes. Returning true stops the default handling; every other key goes to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(isToolCanUse){
                if (rl_clear_finish.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_LJQLWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_LJQL_BACK);
                }
            } else {
                if (rl_clear_finish.getVisibility() == View.VISIBLE) {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXQLWC_BACK);
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_WXQL_BACK);
                }
            }

            OutAppAdManager.restartApp(CCleanerActivity.this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
