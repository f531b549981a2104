/*
 * Shows a charging speed-up screen. A Lottie animation plays while an interstitial ad loads; the
 * animation ending or the interstitial closing, whichever comes first, reveals a result line with
 * a random percentage and then loads a native ad into ad_charge_speed. initView must bind the
 * views before initData runs, since the delayed tip runnable and every ad callback touch
 * ll_ad_load_tip. isLoad keeps the result step to a single run, and isADTipHidden stops the tip
 * from appearing after an interstitial callback. Leaving by the back arrow or the back key
 * restarts the app through OutAppAdManager and finishes this screen.
 */
package com.yr.wifiyx.ui.home.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.InterstitialLoadCallback;
import com.yr.wifiyx.widget.ad.InterstitialShowCallback;
import com.yr.wifiyx.widget.ad.NativeLoadCallback;
import com.yr.wifiyx.widget.ad.NativeShowCallback;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

import java.util.Random;

public class ChargeSpeedActivity extends BaseActivity {


    private LottieAnimationView speed_charge;

    private LinearLayout ll_ad_load_tip;
    private boolean isADTipHidden = false;//插屏回调后不再显示加载提示

    private TextView tv_title_ad_load_tip;

    private TextView tv_content_ad_load_tip;
    private FrameLayout ad_charge_speed;
    private FrameLayout fl_charge_speed;
    private TextView tv_charge_speed;
    /**
     * Percentage shown in the result line, drawn once in initView from the range 50–89.
     */
    private int num = 0;
    private LinearLayout ll_title;
    /**
     * Guards endCartoon so the result swap and the native ad load happen once, although both the
     * animation end and the interstitial close call it.
     */
    private boolean isLoad = false;


    private String adTypeShow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_speed;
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
    public void initView() {
        adTypeShow = getIntent().getStringExtra("ad_type_show");
        findViewById(R.id.iv_back).setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and the back key in onKeyDown take the same exit: restart the app
                // through OutAppAdManager, then finish this screen.
                OutAppAdManager.restartApp(ChargeSpeedActivity.this);
                finish();
            }
        }));
        ll_ad_load_tip = this.findViewById(R.id.ll_ad_load_tip);
        tv_title_ad_load_tip = this.findViewById(R.id.tv_title_ad_load_tip);
        tv_content_ad_load_tip = this.findViewById(R.id.tv_content_ad_load_tip);
        tv_title_ad_load_tip.setText("加速中");
        tv_content_ad_load_tip.setText("正在加速，观看视频等待一下...");
        // nextInt(40) yields 0–39, so num is 50–89; for example, a draw of 12 gives "充电已加速62%".
        num = new Random().nextInt(40) + 50;
        this.tv_charge_speed = findViewById(R.id.tv_charge_speed);
        this.ll_title = findViewById(R.id.ll_title);
        this.ad_charge_speed = findViewById(R.id.ad_charge_speed);
        this.fl_charge_speed = findViewById(R.id.fl_charge_speed);
        this.speed_charge = findViewById(R.id.speed_charge);
        speed_charge.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The animation ending is one of the two triggers for the result; the other is the
                // interstitial close in showADCP.
                endCartoon();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // runOnUiThread runs the action at once when already on the main thread, and otherwise
        // posts it to that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                speed_charge.playAnimation();
            }
        });
    }

    @Override
    public void initData() {
        // The loading tip appears only after 2 s, unless an interstitial callback has hidden it
        // earlier.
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
        LogReportManager.sendInnerEvent(LogInnerType.P_CHARGE);
    }


    /**
     * Hides the tip and the animation frame, then shows the title and the result text and starts
     * the native ad. isLoad is set on first entry, so a later call does nothing, for example the
     * animation ending after the interstitial has already closed.
     */
    private void endCartoon() {
        if (!isLoad) {
            isLoad = true;
            ll_ad_load_tip.setVisibility(View.GONE);
            fl_charge_speed.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);
            tv_charge_speed.setText("充电已加速" + num + "%");
            loadADXXL();
        }
    }

    private void loadADCP() {
        // When an interstitial is already loaded it is shown at once; on that path isADTipHidden
        // stays false until adClose sets it.
        if (ADCommonManager.getADLoadState("cp_video")) {
            showADCP();
        } else {
            ADCommonManager.loadInterstitialAD(this, LogAdType.OUT_CHARGE1, new InterstitialLoadCallback() {
                @Override
                public void adLoaded() {
                    // Both load outcomes set isADTipHidden before hiding the tip, so the 2 s
                    // runnable in initData returns without showing it if it has not run yet.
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
        ADCommonManager.showInterstitialAD(this, LogAdType.OUT_CHARGE1, new InterstitialShowCallback() {
            @Override
            public void adClose(ATAdInfo atAdInfo) {
                // Closing the interstitial ends the wait early: endCartoon shows the result even
                // while the animation is still playing.
                isADTipHidden = true;
                endCartoon();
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
        // The native ad is shown at once when the "xxl" state reports it loaded, and otherwise
        // loaded first. On failure only the tip is hidden, and ad_charge_speed stays empty.
        if (ADCommonManager.getADLoadState("xxl")) {
            showADXXL();
        } else {
            ADCommonManager.loadNativeAD(this, LogAdType.OUT_CHARGE2, new NativeLoadCallback() {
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
        ADCommonManager.showNativeAD(this, ad_charge_speed, LogAdType.OUT_CHARGE2, new NativeShowCallback() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not also run;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OutAppAdManager.restartApp(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
