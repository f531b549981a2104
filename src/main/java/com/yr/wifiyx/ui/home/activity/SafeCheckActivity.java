/*
 * Runs a network safety-check screen that picks one of two paths from AppConfig.isNetConnected
 * when initView runs. Offline, it plays a network animation and sets up a dialog whose buttons
 * dismiss it or open Wi-Fi settings. Online, it plays a chain of timed animations that ends on a
 * result layout, while an interstitial ad is loaded or shown at once and a native ad is loaded
 * into ad_container when the result layout appears. Two flags are shared by the callbacks:
 * isADTipHidden keeps the delayed ad-loading tip hidden once an interstitial load callback has
 * fired, and isFinish makes every guarded delayed step return early. Each page, popup and button
 * step is reported to both UMManager and LogReportManager.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.InterstitialLoadCallback;
import com.yr.wifiyx.widget.ad.InterstitialShowCallback;
import com.yr.wifiyx.widget.ad.NativeLoadCallback;
import com.yr.wifiyx.widget.ad.NativeShowCallback;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

public class SafeCheckActivity extends BaseActivity {

    private CommonTitleBar titleBar; //标题栏
    private Dialog mNetDialog;
    private LinearLayout ll_cancel, ll_confirm;//取消确定按钮
    private FrameLayout fl_no_net; //无网络布局
    private FrameLayout fl_dh_a; //动画A
    private LinearLayout ll_py_a; //移动A
    private LinearLayout ll_py_b;
    private LinearLayout ll_py_c; //移动C
    private LinearLayout ll_py_d;
    private LinearLayout ll_py_e; //移动E
    private LinearLayout ll_py_f;
    private LinearLayout ll_py_g; //移动G
    private LinearLayout ll_py_h;
    private FrameLayout fl_safe_check_a;
    private ImageView iv_network_speed_a, iv_network_speed_b;
    /**
     * Frame animation for the no-network path only; the connected path starts its own frame
     * animation through a local variable of the same name.
     */
    private AnimationDrawable animationA;
    private TextView tv_title;
    private TextView tv_net_type;
    private TextView tv_net_type_title;
    private ImageView iv_safe_check_b; //安全检测-b
    private LinearLayout ll_safe_check_b; //动画B
    private ImageView iv_safe_check_c; //安全检测-c
    private ImageView iv_safe_check_dd; //安全检测-d
    private TextView tv_lh; //联合安全检测..
    private LinearLayout ll_dh_b; //动画D
    private ImageView iv_one_key_js_d; //一键加速-d
    private LinearLayout ll_safe_check_finish;//安全检测完成
    private FrameLayout ad_container; //广告页面
    private LinearLayout ll_ad_load_tip; //广告加载提示动画
    private boolean isADTipHidden = false; //插屏回调后不再显示加载提示
    private TextView tv_title_ad_load_tip; //广告加载提示标题
    private TextView tv_content_ad_load_tip; //广告加载提示内容

    /**
     * Also set when the interstitial closes before the timed chain reaches the result layout, so
     * it means "stop the remaining timed steps", not only that the page has exited.
     */
    private boolean isFinish = false; //页面是否退出

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_check;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar(); //设置状态栏
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every delayed runnable below that checks this flag returns once it is set, so steps
        // still queued on the views do nothing after destruction.
        isFinish = true; //退出页面
        // Dismissing here keeps a dialog that is still showing from outliving the destroyed
        // activity's window.
        if (mNetDialog != null && mNetDialog.isShowing()) {
            mNetDialog.dismiss();//如果弹框正在显示则进行隐藏
        }
    }

    @Override
    public void initView() {

        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // The listener only reports an event; which of three events it sends depends on the
        // network flag and on whether the result layout is already showing.
        titleBar.setBackListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBack(View view) {
                if (AppConfig.isNetConnected) {
                    // ll_safe_check_finish is bound only in the connected path, and this read
                    // happens only under the same flag that chose that path.
                    if (ll_safe_check_finish.getVisibility() == View.VISIBLE) {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_AQJCWC_BACK);
                    } else {
                        LogReportManager.sendInnerEvent(LogInnerType.BTN_AQJC_BACK);
                    }
                } else {
                    LogReportManager.sendInnerEvent(LogInnerType.BTN_AQJC_WW_BACK);
                }
            }
        });

        // The flag is read once: the views of the other path are never looked up, so their fields
        // stay null for the life of the page.
        if (AppConfig.isNetConnected) {
            initSCView();
        } else {
            initNONetView();
        }
    }

    private void initNONetView() {
        //1、加载网络动态连接页面
        fl_no_net = findViewById(R.id.fl_no_net);
        fl_no_net.setVisibility(View.VISIBLE);

        iv_network_speed_a = findViewById(R.id.iv_network_speed_a);
        iv_network_speed_b = findViewById(R.id.iv_network_speed_b);
        iv_network_speed_a.setImageResource(R.drawable.zdh_network_speed);
        // The cast holds only if zdh_network_speed is a frame-animation drawable; any other
        // drawable type makes it throw ClassCastException.
        animationA = (AnimationDrawable) iv_network_speed_a.getDrawable();
        animationA.start();
        Animation translateBF = AnimationUtils.loadAnimation(this, R.anim.anim_sf_alpha_network_speed);
        iv_network_speed_b.startAnimation(translateBF);

        //2、弹框页面初始化
        mNetDialog = DialogUtil.CommonDialog(this, R.layout.dialog_network_speed, 0.8f, 0, Gravity.CENTER);
        // Both buttons are looked up in the dialog's own view, so dialog_network_speed must
        // contain the ll_cancel and ll_confirm ids.
        ll_cancel = mNetDialog.findViewById(R.id.ll_cancel);
        ll_confirm = mNetDialog.findViewById(R.id.ll_confirm);

        // Wrapped in ClickRepeat, which receives the real listener; dismissal happens only if the
        // dialog is showing, and then both cancel events are sent.
        ll_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetDialog != null && mNetDialog.isShowing()) {
                    mNetDialog.dismiss();//如果弹框正在显示则进行隐藏
                }
                UMManager.onEvent(SafeCheckActivity.this, LogInnerType.POP_AQJC_CANCEL);
                LogReportManager.sendInnerEvent(LogInnerType.POP_AQJC_CANCEL);

            }
        }));

        ll_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports first and then opens Wi-Fi settings; it leaves the dialog as it
                // is.
                UMManager.onEvent(SafeCheckActivity.this, LogInnerType.POP_AQJC_WIFI);
                LogReportManager.sendInnerEvent(LogInnerType.POP_AQJC_WIFI);
                AppPhoneMgr.toWIFISettingActivity(SafeCheckActivity.this);

            }
        }));

        //3、触发上报
        UMManager.onEvent(this, LogInnerType.POP_AQJC);
        // The popup event is sent when the dialog is set up here, in the same call that builds it.
        LogReportManager.sendInnerEvent(LogInnerType.POP_AQJC);
    }

    private void initSCView() {
        tv_title = findViewById(R.id.tv_title);
        tv_net_type = findViewById(R.id.tv_net_type);
        tv_net_type_title = findViewById(R.id.tv_net_type_title);
        fl_dh_a = findViewById(R.id.fl_dh_a); //动画A
        fl_dh_a.setVisibility(View.VISIBLE);
        fl_safe_check_a = findViewById(R.id.fl_safe_check_a); //动画最外层
        iv_safe_check_c = findViewById(R.id.iv_safe_check_c); //动画C
        iv_safe_check_b = findViewById(R.id.iv_safe_check_b);
        ll_py_a = findViewById(R.id.ll_py_a); //移动A
        ll_py_b = findViewById(R.id.ll_py_b);
        ll_py_c = findViewById(R.id.ll_py_c);
        ll_py_d = findViewById(R.id.ll_py_d);
        ll_py_e = findViewById(R.id.ll_py_e);
        ll_py_f = findViewById(R.id.ll_py_f);
        ll_py_g = findViewById(R.id.ll_py_g);
        ll_py_h = findViewById(R.id.ll_py_h);
        ll_safe_check_b = findViewById(R.id.ll_safe_check_b); //动画B
        tv_lh = findViewById(R.id.tv_lh); //联合检测
        iv_safe_check_dd = findViewById(R.id.iv_safe_check_dd); //动画D
        ll_dh_b = findViewById(R.id.ll_dh_b); //一键加速动画
        iv_one_key_js_d = findViewById(R.id.iv_one_key_js_d); //一键加速动画图
        ll_safe_check_finish = findViewById(R.id.ll_safe_check_finish); //检测完成
        ad_container = findViewById(R.id.ad_container);
        ll_ad_load_tip = findViewById(R.id.ll_ad_load_tip); //广告加载提示
        tv_title_ad_load_tip = findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = findViewById(R.id.tv_content_ad_load_tip);

        // The tip text is set before the tip can become visible, so it never shows empty.
        tv_title_ad_load_tip.setText("检测中");
        tv_content_ad_load_tip.setText("正在安全检测，观看视频等待一下...");

        // 延迟2秒显示，插屏回调已隐藏时不再显示
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, if the interstitial loads after 1.5 s, the flag is already true and
                // the tip never appears; if it loads after 3 s, the tip appears at 2 s and the
                // load callback hides it at 3 s.
                if (isADTipHidden) return;
                ll_ad_load_tip.setVisibility(View.VISIBLE);
            }
        }, 2000);


        // The ad request goes out before the animations start; its callbacks hide ll_ad_load_tip,
        // which is already bound above.
        loadADCP(); // 加载广告
        reView(AppConfig.netType); //页面渲染

        // The title is the network type plus a fixed suffix, so a netType of "WiFi" gives
        // "WiFi已经连上".
        tv_net_type_title.setText(AppConfig.netType + "已经连上");

        Animation alphaCircle = AnimationUtils.loadAnimation(this, R.anim.anim_alpha); //动画C
        iv_safe_check_c.startAnimation(alphaCircle);
        Animation alphaSafeChecK = AnimationUtils.loadAnimation(this, R.anim.anim_xz_alpha_safe_check); //动画B
        iv_safe_check_b.startAnimation(alphaSafeChecK);

        //1、移动A 动画开启
        Animation  translateHA = AnimationUtils.loadAnimation(this, R.anim.anim_py_safe_check_a);
        translateHA.setFillEnabled(true);//使其可以填充效果从而不回到原地
        translateHA.setFillAfter(true);//不回到起始位置
        translateHA.setInterpolator(new LinearInterpolator());
        // Row A starts at 0 ms, and rows B, C and D follow at 700, 1400 and 2100 ms, so the rows
        // slide in 700 ms apart.
        ll_py_a.startAnimation(translateHA);

        //2、、移动B 动画开启
        ll_py_b.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) return;
                // Each delayed row is made opaque just before it slides; row A is never set here,
                // so its starting alpha comes from the layout.
                ll_py_b.setAlpha(1);
                Animation  translateHB = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_b);
                translateHB.setFillEnabled(true);//使其可以填充效果从而不回到原地
                translateHB.setFillAfter(true);//不回到起始位置
                translateHB.setInterpolator(new LinearInterpolator());
                ll_py_b.startAnimation(translateHB);
            }
        }, 700);

        //3、、移动C 动画开启
        ll_py_c.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) return;
                ll_py_c.setAlpha(1);
                Animation translateHC = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_c);
                translateHC.setFillEnabled(true);//使其可以填充效果从而不回到原地
                translateHC.setFillAfter(true);//不回到起始位置
                translateHC.setInterpolator(new LinearInterpolator());
                ll_py_c.startAnimation(translateHC);
            }
        }, 1400);

        //4、、移动D 动画开启
        ll_py_d.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinish) return;
                ll_py_d.setAlpha(1);
                Animation translateHD = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_d);
                translateHD.setFillEnabled(true);//使其可以填充效果从而不回到原地
                translateHD.setFillAfter(true);//不回到起始位置
                translateHD.setInterpolator(new LinearInterpolator());
                ll_py_d.startAnimation(translateHD);

                // The listener is attached right after startAnimation; the end callback fires
                // during a later frame, so it still runs when row D finishes sliding.
                translateHD.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Everything after row D's end time T is timed from here: the second slide
                        // wave starts at T+1000, tv_lh shows at T+3000, the speed-up layout at
                        // T+7000, and the result layout at T+10000. This callback itself has no
                        // isFinish check.
                        fl_safe_check_a.setVisibility(View.GONE); //最外层
                        iv_safe_check_c.clearAnimation();
                        iv_safe_check_b.clearAnimation();
                        ll_safe_check_b.setVisibility(View.VISIBLE); //信号分析
                        tv_title.setText("信号分析中");
                        iv_safe_check_dd.setImageResource(R.drawable.zdh_safe_check);
                        // Starts the signal-analysis frame animation; the cast requires
                        // zdh_safe_check to be a frame-animation drawable.
                        AnimationDrawable animationA = (AnimationDrawable)iv_safe_check_dd.getDrawable();
                        animationA.start();

                        iv_safe_check_dd.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) return;
                                tv_lh.setVisibility(View.VISIBLE);
                            }
                        }, 3000);

                        ll_safe_check_b.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) return;
                                // Swaps the whole first animation block for the speed-up block, 7
                                // s after row D ended.
                                fl_dh_a.setVisibility(View.GONE);
                                ll_dh_b.setVisibility(View.VISIBLE);
                                Animation alpha = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_sf_alpha);
                                iv_one_key_js_d.startAnimation(alpha);

                                // The result step runs 3 s after the speed-up block appears, which
                                // is 10 s after row D ended.
                                ll_dh_b.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) return;
                                        // This path and adClose exclude each other: if the
                                        // interstitial closed first, isFinish is set and this
                                        // returns; if this runs first, adClose sees the result
                                        // layout visible and returns. The completion event is
                                        // therefore sent only once.
                                        UMManager.onEvent(SafeCheckActivity.this, LogInnerType.PAGE_AQJCWC_LOAD, AppConfig.netType);
                                        LogReportManager.sendInnerEvent(LogInnerType.PAGE_AQJCWC_LOAD);
                                        ll_dh_b.setVisibility(View.GONE);
                                        ll_safe_check_finish.setVisibility(View.VISIBLE);
                                        loadADXXL(); // 加广告
                                    }
                                }, 3000);
                            }
                        }, 7000);

                        ll_py_d.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinish) return;
                                // The second wave reuses rows A to D with reverse-order
                                // animations: A gets h at once, and B, C and D get g, f and e
                                // after 100, 200 and 300 ms, all timed from T+1000.
                                Animation  translateHA = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_h); //h
                                translateHA.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                translateHA.setFillAfter(true);//不回到起始位置
                                translateHA.setInterpolator(new LinearInterpolator());
                                ll_py_a.startAnimation(translateHA);

                                //B
                                ll_py_b.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) return;
                                        Animation  translateHB = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_g);
                                        translateHB.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                        translateHB.setFillAfter(true);//不回到起始位置
                                        translateHB.setInterpolator(new LinearInterpolator());
                                        ll_py_b.startAnimation(translateHB);
                                    }
                                }, 100);

                                //C
                                ll_py_c.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) return;
                                        Animation  translateHB = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_f);
                                        translateHB.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                        translateHB.setFillAfter(true);//不回到起始位置
                                        translateHB.setInterpolator(new LinearInterpolator());
                                        ll_py_c.startAnimation(translateHB);
                                    }
                                }, 200);

                                //D
                                ll_py_d.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) return;
                                        Animation  translateHB = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_e);
                                        translateHB.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                        translateHB.setFillAfter(true);//不回到起始位置
                                        translateHB.setInterpolator(new LinearInterpolator());
                                        ll_py_d.startAnimation(translateHB);
                                    }
                                }, 300);

                                //E
                                ll_py_e.setAlpha(1);
                                // Row E starts with no delay and no interpolator set, so it keeps
                                // whatever anim_py_safe_check_i defines or the framework default,
                                // not the linear motion of the other rows.
                                Animation  translateHE = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_i);
                                translateHE.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                translateHE.setFillAfter(true);//不回到起始位置
                                ll_py_e.startAnimation(translateHE);

                                //F
                                ll_py_f.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) return;
                                        ll_py_f.setAlpha(1);
                                        Animation  translateHF = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_b);
                                        translateHF.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                        translateHF.setFillAfter(true);//不回到起始位置
                                        translateHF.setInterpolator(new LinearInterpolator());
                                        ll_py_f.startAnimation(translateHF);
                                    }
                                }, 700);

                                //G
                                ll_py_g.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) return;
                                        ll_py_g.setAlpha(1);
                                        Animation  translateHG = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_c);
                                        translateHG.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                        translateHG.setFillAfter(true);//不回到起始位置
                                        translateHG.setInterpolator(new LinearInterpolator());
                                        ll_py_g.startAnimation(translateHG);
                                    }
                                }, 1400);

                                //H
                                ll_py_h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) return;
                                        ll_py_h.setAlpha(1);
                                        Animation  translateHH = AnimationUtils.loadAnimation(SafeCheckActivity.this, R.anim.anim_py_safe_check_d);
                                        translateHH.setFillEnabled(true);//使其可以填充效果从而不回到原地
                                        translateHH.setFillAfter(true);//不回到起始位置
                                        translateHH.setInterpolator(new LinearInterpolator());
                                        ll_py_h.startAnimation(translateHH);
                                    }
                                }, 2100);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 2100);
    }

    @Override
    public void initData() {
        // Sends the page-load event with the current network type, whichever path initView chose.
        UMManager.onEvent(this, LogInnerType.PAGE_AQJC_LOAD, AppConfig.netType);
        LogReportManager.sendInnerEvent(LogInnerType.PAGE_AQJC_LOAD);
    }

    /**
     * 渲染页面的数据
     */
    private void reView(String netWork) {


        // The match is exact and case-sensitive, and netWork must be non-null because equals is
        // called on it; any other value is shown as the raw string.
        if (netWork.equals("WiFi")) {
            WifiInfo wifiInfo = null;
            // On the Wi-Fi path the visible label is the connected network's SSID as the platform
            // returns it, not the type string.
            wifiInfo = NetWorkUtils.getWifiConnectionInfo(this);
            tv_net_type.setText(wifiInfo.getSSID());
        } else {
            tv_net_type.setText(netWork);
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadADCP() {
        // If an interstitial is already loaded, it is shown at once and neither load callback
        // runs, so isADTipHidden stays false and the tip stays up until adClose hides it.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP();
        } else {
            ADCommonManager.loadInterstitialAD(SafeCheckActivity.this, LogAdType.MAIN_SAFETY, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    // Success and failure both set the flag and hide the tip; on failure no ad is
                    // shown and the timed chain alone brings up the result layout.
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
     * 展示插屏广告
     */
    private void showADCP() {
        // Only adClose does any work; show and click are left empty, so the timed animations keep
        // running while the ad is on screen.
        ADCommonManager.showInterstitialAD(SafeCheckActivity.this, LogAdType.MAIN_SAFETY, new InterstitialShowCallback() {
            @Override
            public void show(ATAdInfo entity) {
            }

            @Override
            public void adClose(ATAdInfo entity) {
                // Closing the ad always hides the tip first, even if the result layout is already
                // up.
                isADTipHidden = true;
                ll_ad_load_tip.setVisibility(View.GONE);
                // 检测完成页已由定时步骤显示
                if (ll_safe_check_finish.getVisibility() == View.VISIBLE) return;
                // Setting the flag here cancels every remaining guarded timed step, so the chain
                // cannot show the speed-up layout again or load the native ad a second time.
                isFinish = true;
                UMManager.onEvent(SafeCheckActivity.this, LogInnerType.PAGE_AQJCWC_LOAD, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.PAGE_AQJCWC_LOAD);
                // Both animation blocks are hidden because the close can come at any stage, from
                // the first slide wave to the speed-up block.
                fl_dh_a.setVisibility(View.GONE);
                ll_dh_b.setVisibility(View.GONE);
                ll_safe_check_finish.setVisibility(View.VISIBLE);
                loadADXXL(); //加载原生广告
            }

            @Override
            public void adClick(ATAdInfo entity) {

            }

        });
    }

    /**
     * 加载原生广告
     */
    private void loadADXXL() {
        // If a native ad is already loaded it is put into ad_container at once; otherwise it is
        // loaded first and shown only on success.
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL();
        } else {
            ADCommonManager.loadNativeAD(SafeCheckActivity.this, LogAdType.MAIN_SAFETY_RESULT, new NativeLoadCallback() {
                @Override
                public void adLoaded() {
                    // This path hides the tip but leaves isADTipHidden alone; by the time the
                    // result layout shows, the 2 s tip timer has long since fired.
                    ll_ad_load_tip.setVisibility(View.GONE);
                    showADXXL();
                }

                @Override
                public void adLoadedFail(AdError adError) {
                    // On failure ad_container stays empty and the result layout is shown without
                    // an ad.
                    ll_ad_load_tip.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 展示原生广告
     */
    private void showADXXL() {
        // The native ad is rendered into ad_container inside the result layout, under the
        // result-page ad type rather than the interstitial's.
        ADCommonManager.showNativeAD(SafeCheckActivity.this, ad_container, LogAdType.MAIN_SAFETY_RESULT, new NativeShowCallback() {
            @Override
            public void show(ATAdInfo entity) {
                // Hides the tip again when the ad appears, covering the case where the ad was
                // already cached and no load callback ran.
                ll_ad_load_tip.setVisibility(View.GONE);
            }

            @Override
            public void adClose(ATAdInfo entity) {

            }

            @Override
            public void adClick(ATAdInfo entity) {

            }
        });
    }


}
