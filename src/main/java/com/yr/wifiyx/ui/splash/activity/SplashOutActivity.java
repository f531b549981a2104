/*
 * Runs the launch screen. On first run it shows a consent dialog that must be accepted. It then
 * starts three loads together (login, tab data and the splash ad) while a progress bar ticks on a
 * timer. Each load sets its own flag and calls jumpToMain, which opens MainTabActivity only once
 * all three flags are true, so the order in which they finish does not matter. Login results come
 * either from polling LoginManager.loginState or from the presenter through setUserInfo and
 * loginFail. A successful ad load hands off to SplashAdActivity, and the ad flag is then set by
 * the EventBus message handled in Event.
 */
package com.yr.wifiyx.ui.splash.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.yr.wifiyx.MainTabActivity;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseActivity;
import com.yr.wifiyx.base.BaseApplication;
import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.sdk.SDKInitManager;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.splash.bean.TabBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.ui.splash.contract.SplashContract;
import com.yr.wifiyx.ui.splash.manager.LoginManager;
import com.yr.wifiyx.ui.splash.model.SplashModel;
import com.yr.wifiyx.ui.splash.presenter.SplashPresenter;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.DialogUtil;
import com.yr.wifiyx.utils.NetWorkUtils;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.SplashLoadCallback;
import com.yr.wifiyx.widget.lineprogress.LineProgress;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashOutActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {
    private boolean loginSuccess = false;//是否登陆成功
    private boolean isTabLoad = false;//是否加载Tab成功
    private boolean isSplashADLoad = false;//是否加载开屏成功
    private LineProgress progress_line;
    private TextView tv_progress;
    /**
     * Percentage advanced by the timer at 0.33 per tick. It is reset to 0 only on a login retry,
     * so it keeps rising past 100 across timer restarts.
     */
    private double progress;
    private CountDownTimer timer;
    /**
     * Counts unresolved polls made by checkLogin; it is never reset, so the polling budget covers
     * the activity's whole life.
     */
    private int loginWaitTimes;
    /**
     * mDialog is the login-failure dialog, built lazily and then reused; mXYDialog is the consent
     * dialog, built on each showXYDialog call.
     */
    private Dialog mDialog, mXYDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        // Registered here and unregistered in onDestroy, so Event receives the splash-ad message
        // only while this activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; login and getTabInfo report back through
        // the SplashContract.View methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops both the ticks and the onFinish restart loop from touching views after
        // destruction.
        if (timer != null) timer.cancel();
        // Dialogs are dismissed here so no dialog window outlives the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mXYDialog != null && mXYDialog.isShowing()) {
            mXYDialog.dismiss();
            mXYDialog = null;
        }
    }

    @Override
    public void initView() {
        tv_progress = findViewById(R.id.tv_progress);
        progress_line = findViewById(R.id.progress_line);
        progress_line.setBgColor(Color.parseColor("#EDEDED"));
        progress_line.setShaderProgressColor(Color.parseColor("#8DC4FF"), Color.parseColor("#1B8CFF"));
    }

    @Override
    public void initData() {
        // "xy_confirm" is stored only when the user agrees, so a missing key shows the consent
        // dialog.
        if (!SPUtil.getBoolean(this, "xy_confirm", false)) {//还未确认隐私协议
            showXYDialog();
        } else {
            UMManager.onEvent(this, LogInnerType.P_LOADING);
            LogReportManager.sendInnerEvent(LogInnerType.P_LOADING);
            // The progress views stay hidden until consent exists; both start paths make them
            // visible just before the loads begin.
            tv_progress.setVisibility(View.VISIBLE);
            progress_line.setVisibility(View.VISIBLE);
            //开始加载进度条
            startDownTime();
            //展示开屏广告
            openSplash();
            //检查登陆状态
            checkLogin();
            //加载主界面数据
            mPresenter.getTabInfo();
        }
    }

    /**
     * Reads the login state held by LoginManager: 1 means logged in, 2 means failed, and anything
     * else means still pending. Pending states are rechecked after a wait that grows by one second
     * each time (1, 2, 3 and 4 s). About 10 s after the first call, the fifth pending check gives
     * up and shows the fail dialog.
     */
    private void checkLogin() {
        if (LoginManager.loginState == 1) {
            loginSuccess = true;
            jumpToMain();
        } else if (LoginManager.loginState == 2) {
            showFailDialog();
        } else {
            loginWaitTimes++;
            if (loginWaitTimes <= 4) {
                // Posting to the main looper keeps the recheck, and any dialog or navigation it
                // triggers, on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkLogin();
                    }
                }, loginWaitTimes * 1000);
            } else {//为了防止登陆过程意外失败导致一直等待
                showFailDialog();
            }
        }
    }

    /**
     * 展示开屏广告
     */
    private void openSplash() {
        // Only the failure and timeout callbacks set isSplashADLoad here. On success the ad screen
        // opens, and the flag is set later when the splash_ad_is_load event reaches Event.
        ADCommonManager.loadSplashAD(this, LogAdType.SPLASH, new SplashLoadCallback() {
            @Override
            public void adLoaded() {
                startActivity(SplashAdActivity.class);
            }

            @Override
            public void adLoadedFail(AdError errorMsg) {
                isSplashADLoad = true;
                jumpToMain();
            }

            @Override
            public void adLoadTimeout() {
                isSplashADLoad = true;
                jumpToMain();
            }
        });
    }

    /**
     * 开始加载动画
     */
    private void startDownTime() {
        // 20000 ms at 66 ms per tick is about 303 ticks, and 303 × 0.33 ≈ 100, so one timer run
        // fills the bar once.
        timer = new CountDownTimer(20000, 66) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress += 0.33;
                progress_line.setProgress((float) progress);
                int showNum = (int) progress;
                // The cap is needed because progress keeps rising across restarts; after two full
                // runs it would read about 200.
                if (showNum >= 100) showNum = 100;
                tv_progress.setText("加载中" + showNum + "%...");
            }

            @Override
            public void onFinish() {
                // The timer restarts indefinitely and stops only through cancel() in jumpToMain,
                // when the fail dialog closes the activity, or when the activity is destroyed.
                timer.start();
            }
        }.start();
    }

    @Override
    public void setUserInfo(UserInfoBean data) {
        loginSuccess = true;
        jumpToMain();
    }

    @Override
    public void loginFail() {
        showFailDialog();
    }

    @Override
    public void setTabData(List<TabBean> data) {
        isTabLoad = true;
        // Only the first entry's open value is kept, in the global AppConfig.newsTab.
        AppConfig.newsTab = data.get(0).open;
        jumpToMain();
    }

    private void showFailDialog() {
        // The dialog is built only once, where DialogUtil.CommonDialog shows it, and later calls
        // show it again. The title and button text reflect the network state at build time only.
        if (mDialog == null) {
            mDialog = DialogUtil.CommonDialog(this, R.layout.dialog_login_fail, 0, 0, Gravity.CENTER);
            TextView tv_title = mDialog.findViewById(R.id.tv_title);
            tv_title.getPaint().setFakeBoldText(true);
            TextView tv_tip = mDialog.findViewById(R.id.tv_tip);
            TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
            tv_confirm.getPaint().setFakeBoldText(true);
            ImageView iv_close = mDialog.findViewById(R.id.iv_close);
            tv_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before branching, so it closes whether the user
                    // retries or the screen finishes.
                    mDialog.dismiss();
                    //网络连接需要判断一下
                    if (NetWorkUtils.isNetConnected(v.getContext())) {
                        // Resetting progress and restarting the timer replays the bar from 0 while
                        // the new login runs; its result returns via setUserInfo or loginFail.
                        progress = 0;
                        if (timer != null) {
                            timer.cancel();
                            timer.start();
                        }
                        mPresenter.login();
                    } else {
                        // Without a network the activity closes instead of retrying, and the timer
                        // is cancelled first so its restart loop ends.
                        if (timer != null) timer.cancel();
                        finish();
                    }

                }
            }));
            iv_close.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog ends the splash screen outright; the timer is cancelled
                    // so it stops ticking.
                    mDialog.dismiss();
                    if (timer != null) timer.cancel();
                    finish();
                }
            }));
            if (NetWorkUtils.isNetConnected(this)) {
                tv_title.setText("登陆失败");
                tv_tip.setText("请点击重试");
                tv_confirm.setText("重新登陆");
            } else {
                tv_title.setText("网络连接失败");
                tv_tip.setText("请检查网络后重新登陆");
                tv_confirm.setText("确定");
            }
        } else {
            mDialog.show();
        }
    }

    private void jumpToMain() {
        // Every load completion calls this method, so whichever finishes last triggers the move;
        // earlier calls return with no effect.
        if (loginSuccess && isSplashADLoad && isTabLoad) {
            if (timer != null) timer.cancel();
            UMManager.onEvent(this, LogInnerType.HOME_LOAD);
            LogReportManager.sendInnerEvent(LogInnerType.HOME_LOAD);
            startActivity(MainTabActivity.class);
            finish();
        }
    }

    private void showXYDialog() {
        // Consent flow. Declining closes the app. Accepting stores consent, initialises the SDKs
        // and starts the same loading sequence as initData. One difference is that this path calls
        // mPresenter.login() directly and does not poll with checkLogin.
        mXYDialog = DialogUtil.CommonDialog(this, R.layout.dialog_xy, 0.8f, 0, Gravity.CENTER);
        TextView tv_xy = mXYDialog.findViewById(R.id.tv_xy);
        TextView tv_confirm = mXYDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mXYDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMManager.onEvent(SplashOutActivity.this, LogInnerType.B_YSXY_NO);
                LogReportManager.sendInnerEvent(LogInnerType.B_YSXY_NO);
                mXYDialog.dismiss();
                finish();
            }
        }));
        tv_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored first, so on later launches initData skips this dialog and
                // takes the polling path.
                SPUtil.setBoolean(v.getContext(), "xy_confirm", true);
                SDKInitManager.init(BaseApplication.getInstance());
                UMManager.onEvent(SplashOutActivity.this, LogInnerType.B_YSXY_YES);
                LogReportManager.sendInnerEvent(LogInnerType.B_YSXY_YES);
                mXYDialog.dismiss();
                tv_progress.setVisibility(View.VISIBLE);
                progress_line.setVisibility(View.VISIBLE);
                //开始加载进度条
                startDownTime();
                //展示开屏广告
                openSplash();
                //网络请求登陆
                mPresenter.login();
                //加载主界面数据
                mPresenter.getTabInfo();
            }
        }));
        //屏蔽按键，弹窗不可通过返回键关闭
        mXYDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, including back, so only the two buttons can
                // close the dialog.
                return true;
            }
        });
        // Character offsets: [9,15) covers 《用户协议》 and [16,22) covers 《隐私协议》, brackets included.
        // Editing this text requires moving both ranges.
        SpannableStringBuilder spBuilder = new SpannableStringBuilder("您可通过阅读完整版《用户协议》和《隐私协议》了解详细信息。如您同意，请点击同意开始接受我们的服务。");
        spBuilder.setSpan(new MyClickableSpanYH(), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBuilder.setSpan(new MyClickableSpanXY(), 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the pressed-link background.
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xy.setHighlightColor(getResources().getColor(R.color.color_transparent));
        tv_xy.setText(spBuilder);
    }

    /**
     * Link for the user agreement: drawn blue without underline, and opens XYActivity with xy = 1.
     */
    private class MyClickableSpanYH extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("xy", 1);
            startActivity(XYActivity.class, bundle);//用户协议
        }
    }

    /**
     * Link for the privacy agreement: same styling, and opens XYActivity with xy = 2.
     */
    private class MyClickableSpanXY extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("xy", 2);
            startActivity(XYActivity.class, bundle);//隐私政策
        }
    }

    /**
     * Delivered on the main thread, so setting the flag and calling jumpToMain stay on the UI
     * thread like the other completion paths. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BaseMessageEvent message) {
        switch (message.getMessage()) {
            case "splash_ad_is_load":
                isSplashADLoad = true;
                jumpToMain();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while loading, so the user cannot leave the splash flow; other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
