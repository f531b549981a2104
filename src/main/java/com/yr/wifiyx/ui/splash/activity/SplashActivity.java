/*
 * Runs the launch screen. On a first start it asks the user to accept the agreements. Otherwise,
 * or once they accept, it animates a loading bar, starts loading a splash ad and asks the
 * presenter to log in. A successful login leads to a tab request. The ad step ends either in a
 * failure or timeout callback or in an event posted when SplashAdActivity closes. Three flags
 * record these results, and jumpToMain opens MainTabActivity only after all three are set, in
 * whatever order they arrive; a login failure shows a retry dialog instead.
 */
package com.yr.wifiyx.ui.splash.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {

    private LineProgress progress_line;
    private CountDownTimer timer;
    private double progress;
    private TextView tv_progress;
    private Dialog mDialog;

    /**
     * These three flags are the gates checked by jumpToMain, and none is ever cleared, so a login
     * retry keeps an ad result already recorded.
     */
    private boolean loginSuccess = false;
    private int loginWaitTimes;
    private boolean isSplashADLoad = false;
    private boolean isTabLoad = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        // Registered here and unregistered in onDestroy, so the Event subscriber gets the close
        // message from SplashAdActivity only while this page lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the self-restarting timer, whose onTick would otherwise keep writing to
        // the views of a destroyed page; the dialogs are dismissed so they do not outlive the
        // activity window.
        if (timer != null) {
            timer.cancel();
        }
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
        // The flag is written only by the agreement's confirm button, so until then every launch
        // shows the dialog and starts nothing else; the timer, login and ad load then start from
        // that button.
        if (!SPUtil.getBoolean(this, "xy_confirm", false)) {
            showXYDialog();
        } else {
            UMManager.onEvent(this, LogInnerType.P_LOADING);
            LogReportManager.sendInnerEvent(LogInnerType.P_LOADING);
            tv_progress.setVisibility(View.VISIBLE);
            progress_line.setVisibility(View.VISIBLE);
            startDownTime();
            openSplash();
            mPresenter.login();
        }
    }

    private void openSplash() {
        // Only failure and timeout mark the ad step done here; on success the ad page is opened,
        // and the step is marked done later, when that page posts its close message.
        ADCommonManager.loadSplashAD(this, LogAdType.SPLASH, new SplashLoadCallback() {
            @Override
            public void adLoaded() {
                startActivity(SplashAdActivity.class);
            }

            @Override
            public void adLoadedFail(AdError adError) {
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

    private void startDownTime() {
        // The timer ticks every 66 ms for 20 s and adds 0.33 per tick, so the bar reaches 100
        // after about 303 ticks, roughly 20 s. onFinish restarts it, so progress keeps growing
        // past 100, until it is cancelled on the way to the main screen or when the page ends.
        timer = new CountDownTimer(20000, 66) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: after 150 ticks progress is about 49.5, shown as 49 because the cast
                // truncates; the label is capped at 100 while the bar receives the uncapped value.
                progress += 0.33;
                progress_line.setProgress((float) progress);
                int showNum = (int) progress;
                showNum = showNum >= 100 ? 100 : showNum;
                tv_progress.setText("加载中" + showNum + "%...");
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
        timer.start();
    }

    @Override
    public void setUserInfo(UserInfoBean data) {
        // Tabs are requested only after login succeeds, so isTabLoad can never be set before
        // loginSuccess.
        loginSuccess = true;
        mPresenter.getTabInfo();
    }

    @Override
    public void loginFail() {
        showFailDialog();
    }

    @Override
    public void setTabData(List<TabBean> data) {
        isTabLoad = true;
        // Only the first tab's open value is kept, stored in AppConfig.newsTab before jumpToMain
        // may leave this page.
        AppConfig.newsTab = data.get(0).open;
        jumpToMain();
    }


    private void showFailDialog() {
        // The dialog is built only once and shown again on a later failure. Its texts are chosen
        // from the network state at that first build, so a later failure shows the same wording.
        if (mDialog == null) {
            mDialog = DialogUtil.CommonDialog(this, R.layout.dialog_login_fail, 0f, 0f, Gravity.CENTER);
            TextView tv_title = mDialog.findViewById(R.id.tv_title);
            tv_title.getPaint().setFakeBoldText(true);
            TextView tv_tip = mDialog.findViewById(R.id.tv_tip);
            TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
            tv_confirm.getPaint().setFakeBoldText(true);
            ImageView iv_close = mDialog.findViewById(R.id.iv_close);
            tv_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // The network is checked again at click time. With a connection, the bar
                    // restarts from zero, the timer begins a fresh 20 s run and login is retried;
                    // without one, the page simply closes.
                    if (NetWorkUtils.isNetConnected(v.getContext())) {
                        progress = 0;
                        if (timer != null) {
                            timer.cancel();
                            timer.start();
                        }
                        mPresenter.login();
                    } else {
                        finish();
                    }
                }
            }));
            iv_close.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog abandons startup: the timer is stopped and the page
                    // finishes without opening the main screen.
                    mDialog.dismiss();
                    if (timer != null) {
                        timer.cancel();
                    }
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
        // Called after each of the three results, and any call before the last finds a flag still
        // false and does nothing. Example: the ad fails first and sets isSplashADLoad, but login
        // is still pending, so nothing happens; when setTabData later sets isTabLoad, all three
        // are true and the main screen opens.
        if (loginSuccess && isSplashADLoad && isTabLoad) {
            if (timer != null) {
                timer.cancel();
            }
            UMManager.onEvent(this, LogInnerType.HOME_LOAD);
            LogReportManager.sendInnerEvent(LogInnerType.HOME_LOAD);
            startActivity(MainTabActivity.class);
            finish();
        }
    }

    private Dialog mXYDialog;

    private void showXYDialog() {
        mXYDialog = DialogUtil.CommonDialog(this, R.layout.dialog_xy, 0.8f, 0f, Gravity.CENTER);
        TextView tv_xy = mXYDialog.findViewById(R.id.tv_xy);
        TextView tv_confirm = mXYDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mXYDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMManager.onEvent(SplashActivity.this, LogInnerType.B_YSXY_NO);
                LogReportManager.sendInnerEvent(LogInnerType.B_YSXY_NO);
                mXYDialog.dismiss();
                finish();
            }
        }));

        tv_confirm.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the flag first means the next launch skips this dialog and goes straight
                // to loading.
                SPUtil.setBoolean(v.getContext(), "xy_confirm", true);
                //初始化sdk
                SDKInitManager.init(BaseApplication.getInstance());
                UMManager.onEvent(SplashActivity.this, LogInnerType.B_YSXY_YES);
                LogReportManager.sendInnerEvent(LogInnerType.B_YSXY_YES);
                mXYDialog.dismiss();
                tv_progress.setVisibility(View.VISIBLE);
                progress_line.setVisibility(View.VISIBLE);
                startDownTime();
                mPresenter.login();
                // Here the splash ad load begins one second after the SDKs are initialised and
                // login is requested, whereas on later launches initData starts it at once.
                tv_progress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openSplash();
                    }
                },1000);
            }
        }));
        // Returning true consumes every key, back included, so only the two buttons can close this
        // dialog.
        mXYDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        final String content = "您可通过阅读完整版《用户协议》和《隐私协议》了解详细信息。如您同意，请点击同意开始接受我们的服务。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Offsets 9–15 cover 《用户协议》 with its brackets and 16–22 cover 《隐私协议》; any change to the
        // text means recounting these character offsets.
        ssb.setSpan(new MyClickableSpanYH(), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new MyClickableSpanXY(), 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the spans receive taps, and the transparent highlight
        // hides the colour a tap would leave.
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xy.setHighlightColor(getResources().getColor(R.color.color_transparent));
        tv_xy.setText(ssb);
    }

    /**
     * The two span classes differ only in the xy value they pass to XYActivity: 1 for the first
     * linked title and 2 for the second.
     */
    private class MyClickableSpanYH extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("xy", 1);
            startActivity(XYActivity.class, bundle);
        }
    }

    private class MyClickableSpanXY extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("xy", 2);
            startActivity(XYActivity.class, bundle);
        }
    }


    /**
     * Delivered on the main thread, this handles the message SplashAdActivity posts whenever it
     * closes, whether its ad was skipped, never appeared in time or was throttled. It marks the ad
     * step done and tries to leave; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BaseMessageEvent msg) {
        switch (msg.getMessage()) {
            case "splash_ad_is_load":
                isSplashADLoad = true;
                jumpToMain();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on this page, so loading cannot be left that way; other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
