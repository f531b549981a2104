/*
 * Drives a home screen of tool entries whose look is kept as small integer view states in
 * preferences, one key per tool. onResume turns each tool's finish flag into a view state, clears
 * the flag, replaces the state with a start-of-day value when the stored date differs from today,
 * and then redraws the entry through the matching reView method. startTimer posts doTimer to the
 * main thread once a second, and doTimer moves states when the clock string matches a configured
 * time or a configured wait has passed. A one-key countdown, started by a click or an EventBus
 * message, saves its remaining time on each tick so the header look and a later resume can be
 * worked out from preferences. Clicks log an event and open a tool screen, passing figures drawn
 * at random in initData.
 */
package com.yr.wifiyx.ui.home.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseFragment;
import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.home.activity.AboutActivity;
import com.yr.wifiyx.ui.home.activity.CCleanerActivity;
import com.yr.wifiyx.ui.home.activity.NetworkSpeedActivity;
import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;
import com.yr.wifiyx.ui.home.activity.PhoneCoolingActivity;
import com.yr.wifiyx.ui.home.activity.PhoneSpeedActivity;
import com.yr.wifiyx.ui.home.activity.PrivacyRisksActivity;
import com.yr.wifiyx.ui.home.activity.SafeCheckActivity;
import com.yr.wifiyx.ui.home.activity.SuperPowerActivity;
import com.yr.wifiyx.ui.home.activity.VirusScanActivity;
import com.yr.wifiyx.ui.home.contract.HomeContract;
import com.yr.wifiyx.ui.home.model.HomeModel;
import com.yr.wifiyx.ui.home.presenter.HomePresenter;
import com.yr.wifiyx.utils.AppSysDateMgr;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseFragment gets the presenter and model types through its generic arguments and supplies
 * mPresenter, mModel and rootView used below. Implementing View.OnClickListener lets a single
 * onClick switch on view ids for every tool entry.
 */
public class HomeFragment extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View,
        View.OnClickListener {

    private CommonTitleBar titleBar;
    private TextView tv_one_key_down_time, tv_content_sj_jw;
    /**
     * The ll_* rows of the tool entries are shown in states 1 and 3 and hidden in the others,
     * swapped against the matching iv_enter_* view; ll_head_bg is the header background that
     * changes with the one-key countdown.
     */
    private LinearLayout ll_c_cleaner, ll_privacy_risks, ll_sj_jw, ll_sj_js, ll_bd_cs, ll_sd, ll_head_bg;
    private RelativeLayout rl_c_cleaner, rl_privacy_risks, rl_phone_speed, rl_virus_scan, rl_super_power, rl_phone_cooling;

    private ImageView iv_enter_c_cleaner, iv_enter_privacy_risks, iv_enter_sj_jw,
            iv_sj_js, iv_enter_sj_js, iv_bd_cs, iv_enter_bd_cs, iv_enter_sd, iv_sd,iv_lj_ql,iv_sj_jw;
    private TextView tv_content_c_cleaner, tv_content_sj_js, tv_bd_cs, tv_content_sd,tv_net_tip;
    private LinearLayout ll_about,ll_network_speed,ll_safe_check;

    /**
     * Drawn at random on each initData call. numTrash and ramNum appear in the red cleaner and
     * speed texts, powerBL in every super power text, and powerTime only in the bundle for the
     * super power screen. The shown and the passed values are the same, so the row text and the
     * opened screen agree until initData runs again.
     */
    private int numTrash, ramNum, powerBL, powerTime;
    /**
     * Timer and task are created and replaced together in startTimer; onDestroy cancels only the
     * timer, which also drops its scheduled task.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Held so a new start can cancel the running countdown; it is the only CountDownTimer kept in
     * a field, the ones started in doTimer are not stored.
     */
    private CountDownTimer oneKeyDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.framents_home;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the registration in initView; without it EventBus would keep this fragment as a
        // subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
        // Cancelling the Timer stops further doTimer polls. The callbacks of the countdowns check
        // getActivity() before touching views, since those timers are not cancelled here.
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    protected void initView() {
        // Lets Event receive the start_one_key_down_time message. EventBus throws when the same
        // subscriber registers twice, so initView must not run again without an unregister in
        // between.
        EventBus.getDefault().register(this);

        titleBar = rootView.findViewById(R.id.title_bar);
        tv_net_tip = rootView.findViewById(R.id.tv_net_tip);
        ll_head_bg = rootView.findViewById(R.id.ll_head_bg);
        tv_one_key_down_time = rootView.findViewById(R.id.tv_one_key_speed);
        // Each clickable view gets its own ClickRepeat built around this fragment, whose onClick
        // then tells the entries apart by view id.
        tv_one_key_down_time.setOnClickListener(new ClickRepeat(this));

        rl_phone_cooling = rootView.findViewById(R.id.rl_phone_cooling);
        rl_phone_cooling.setOnClickListener(new ClickRepeat(this));

        rl_super_power = rootView.findViewById(R.id.rl_super_power);
        rl_super_power.setOnClickListener(new ClickRepeat(this));

        rl_c_cleaner = rootView.findViewById(R.id.rl_c_cleaner);
        rl_c_cleaner.setOnClickListener(new ClickRepeat(this));

        ll_network_speed = rootView.findViewById(R.id.ll_network_speed);
        ll_network_speed.setOnClickListener(new ClickRepeat(this));

        ll_safe_check = rootView.findViewById(R.id.ll_safe_check);
        ll_safe_check.setOnClickListener(new ClickRepeat(this));

        rl_virus_scan = rootView.findViewById(R.id.rl_virus_scan);
        rl_virus_scan.setOnClickListener(new ClickRepeat(this));

        rl_privacy_risks = rootView.findViewById(R.id.rl_privacy_risks);
        rl_privacy_risks.setOnClickListener(new ClickRepeat(this));

        rl_phone_speed = rootView.findViewById(R.id.rl_phone_speed);
        rl_phone_speed.setOnClickListener(new ClickRepeat(this));

        ll_about = rootView.findViewById(R.id.ll_about);
        ll_about.setOnClickListener(new ClickRepeat(this));

        // The cooling icon, text, row and enter view get no listener; taps reach onClick through
        // rl_phone_cooling, and the inner views of the other tools are wired the same way.
        iv_sj_jw = rootView.findViewById(R.id.iv_sj_jw);
        tv_content_sj_jw = rootView.findViewById(R.id.tv_content_sj_jw);
        ll_sj_jw = rootView.findViewById(R.id.ll_sj_jw);
        iv_enter_sj_jw = rootView.findViewById(R.id.iv_enter_sj_jw);

        iv_lj_ql = rootView.findViewById(R.id.iv_lj_ql);
        tv_content_c_cleaner = rootView.findViewById(R.id.tv_content_c_cleaner);
        ll_c_cleaner = rootView.findViewById(R.id.ll_c_cleaner);
        iv_enter_c_cleaner = rootView.findViewById(R.id.iv_enter_c_cleaner);

        ll_privacy_risks = rootView.findViewById(R.id.ll_privacy_risks);
        iv_enter_privacy_risks = rootView.findViewById(R.id.iv_enter_privacy_risks);

        iv_sj_js =rootView.findViewById(R.id.iv_sj_js);
        tv_content_sj_js = rootView.findViewById(R.id.tv_content_sj_js);
        ll_sj_js = rootView.findViewById(R.id.ll_sj_js);
        iv_enter_sj_js = rootView.findViewById(R.id.iv_enter_sj_js);

        iv_bd_cs = rootView.findViewById(R.id.iv_bd_cs);
        tv_bd_cs = rootView.findViewById(R.id.tv_bd_cs);
        ll_bd_cs = rootView.findViewById(R.id.ll_bd_cs);
        iv_enter_bd_cs = rootView.findViewById(R.id.iv_enter_bd_cs);

        iv_sd = rootView.findViewById(R.id.iv_sd);
        tv_content_sd = rootView.findViewById(R.id.tv_content_sd);
        ll_sd = rootView.findViewById(R.id.ll_sd);
        iv_enter_sd = rootView.findViewById(R.id.iv_enter_sd);

    }

    @Override
    protected void initData() {

        // use_one_key_speed is read here and in onResume but never written in this fragment. When
        // it is set, the countdown continues from the saved remaining time (false argument)
        // instead of restarting from the configured length.
        if (SPUtil.getBoolean(getActivity(), "use_one_key_speed", false)) {
            startOneKeyDownTime(false);
        }
        // Clears four of the six finish flags; the virus scan and super power flags are left for
        // onResume to read and clear.
        reSetPCFinishState();
        reSetCCleanerState();
        reSetPrivacyRisksState();
        reSetPhoneSpeedState();
        // nextInt(200) yields 0 to 199, so numTrash falls in 600 to 799; for example a draw of 137
        // gives 737.
        numTrash = new Random().nextInt(200) + 600;
        int rangeMax1 = 70;
        int rangeMin1 = 40;
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.max > 0
                && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.max > AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.min) {
            rangeMax1 = AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.max;
            rangeMin1 = AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.min;
        }
        // The value is picked from [min, max), with max excluded. A config override is used only
        // when max is above 0 and exceeds min, because nextInt throws for a bound of 0 or less.
        // The defaults give 40 to 69.
        ramNum = new Random().nextInt(rangeMax1 - rangeMin1) + rangeMin1;
        int rangeMax2 = 30;
        int rangeMin2 = 20;
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMax > 0
                && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMax > AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMin) {
            rangeMax2 = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMax;
            rangeMin2 = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.electricityMin;
        }
        // The default range is 20 to 29. The override is used only with electricityMax greater
        // than electricityMin.
        powerBL = new Random().nextInt(rangeMax2 - rangeMin2) + rangeMin2;
        int rangeMax3 = 30;
        int rangeMin3 = 1;
        // The override is selected by useTimeMin and reads both bounds, divided by 60 with integer
        // division. For example, 600 and 1800 give 10 to 29. A maximum that is unset or not larger
        // after dividing, such as 60 and 119 both becoming 1, keeps the defaults.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMin > 0
                && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMax / 60 > AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMin / 60) {
            rangeMax3 = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMax / 60;
            rangeMin3 = AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMin / 60;
        }
        powerTime = new Random().nextInt(rangeMax3 - rangeMin3) + rangeMin3;

        // Started after the figures are drawn. startTimer cancels a timer that is already running,
        // so repeated initData calls leave a single once-per-second poll.
        startTimer();

        // The home-shown event goes to two reporters; the second also gets the stored user_uuid,
        // or null when none is saved, since null is the default passed.
        UMManager.onEvent(getActivity(), LogInnerType.HOME_SUCCESS);
        LogReportManager.sendInnerEvent(LogInnerType.HOME_SUCCESS, SPUtil.getString(getActivity(), "user_uuid", null));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header has two looks, title_background_orange with color_F07C38 and
        // title_background_green with color_0BAC79. The orange one is used when use_one_key_speed
        // is unset or the saved countdown has run out, the green one while time remains.
        if (!SPUtil.getBoolean(getActivity(), "use_one_key_speed", false)) {

            titleBar.setBackgroundResource(R.drawable.title_background_orange);
            tv_net_tip.setText("当前网络速度待提升");
            tv_one_key_down_time.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
            ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));

        } else {

            long timeUseOneKey = SPUtil.getLong(getActivity(), "time_one_key_speed", 0);
            long timeSystem = System.currentTimeMillis();
            long timeOneKeyRest = SPUtil.getLong(getActivity(), "time_rest_one_key_speed", 0);
            // timeRest is the saved remaining time minus the time since it was saved. For example,
            // 60000 saved at time T and a resume at T + 20000 gives 40000, so the header turns
            // green; a resume at T + 70000 gives -10000 and keeps it orange. Only the look is
            // chosen here, no countdown is started.
            long timeRest = timeOneKeyRest - (timeSystem - timeUseOneKey);
            if (timeRest > 0) {
                titleBar.setBackgroundResource(R.drawable.title_background_green);
                tv_net_tip.setText("网络速度已提升");
                tv_one_key_down_time.setTextColor(getActivity().getResources().getColor(R.color.color_0BAC79));
                ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_oba473_obaf7c));
            } else {
                titleBar.setBackgroundResource(R.drawable.title_background_orange);
                tv_net_tip.setText("当前网络速度待提升");
                tv_one_key_down_time.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
                ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));
            }

        }

        // Every tool follows the same steps: read its finish flag, turn it into a view state,
        // clear the flag, apply the new-day reset, then draw the entry. This fragment only ever
        // sets the flags back to 0. For cooling, flag 1 gives state 5 with a timestamp and flag 2
        // gives the red state 2; 0 or any other value leaves the stored state as it is.
        int finishState = SPUtil.getInt(getActivity(), "phone_cool_finish", 0);
        if (finishState == 1) {
            // doTimer reads this stamp to turn state 5 into 4 once the configured cooling time has
            // passed.
            SPUtil.setInt(getActivity(), "phone_cool_view_state", 5);
            SPUtil.setLong(getActivity(), "phone_cool_view_state_five_time", System.currentTimeMillis());
        } else if (finishState == 2) {
            SPUtil.setInt(getActivity(), "phone_cool_view_state", 2);
        }
        // Clearing the flag right after applying it stops the next resume from applying it again,
        // which would move the state-5 stamp forward.
        reSetPCFinishState();
        // time_start_app holds the date string of the previous resume. An empty value or a
        // different date means a new day, and the state goes back to 1 whatever the flag produced,
        // so a cooling finished the day before shows red again. The date is written only after all
        // six tools are checked, so every check sees the same old date; storing it earlier would
        // hide the new day from the later tools.
        String startTimeDate = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(startTimeDate) || (!startTimeDate.equals(AppSysDateMgr.getSysDate()))) {
            SPUtil.setInt(getActivity(), "phone_cool_view_state", 1);
        }
        // Drawn last so the entry shows the state left after both the flag and the new-day checks.
        reViewPhoneCooling();

        // Cleaner flags map like cooling for flag 1, a state 5 with its own stamp, but flag 2
        // depends on the state already stored.
        int finishState1 = SPUtil.getInt(getActivity(), "c_cleaner_finish", 0);
        if (finishState1 == 1) {
            SPUtil.setInt(getActivity(), "c_cleaner_view_state", 5);
            SPUtil.setLong(getActivity(), "c_cleaner_view_state_five_time", System.currentTimeMillis());
        } else if (finishState1 == 2) {
            // Flag 2 keeps the red look only if the entry was already red (state 1 or 2) and
            // otherwise settles on 4, so finishing with flag 2 does not turn a neutral entry red.
            int SPState1 = SPUtil.getInt(getActivity(), "c_cleaner_view_state", 0);
            if (SPState1 == 1 || SPState1 == 2) {
                SPUtil.setInt(getActivity(), "c_cleaner_view_state", 2);
            } else {
                SPUtil.setInt(getActivity(), "c_cleaner_view_state", 4);
            }
        }
        reSetCCleanerState();
        String startTimeDate1 = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(startTimeDate1) || (!startTimeDate1.equals(AppSysDateMgr.getSysDate()))) {
            // A new day sets 3, the neutral state with the row shown, unlike cooling and speed
            // which start the day at the red state 1.
            SPUtil.setInt(getActivity(), "c_cleaner_view_state", 3);
        }
        reViewCCleaner();

        int finishState2 = SPUtil.getInt(getActivity(), "privacy_risks_finish", 0);
        // Privacy has only two states, so flags 1 and 2 both lead to state 2 and there is no timed
        // state 5.
        if (finishState2 == 1 || finishState2 == 2) {
            SPUtil.setInt(getActivity(), "privacy_risks_view_state", 2);
        }
        reSetPrivacyRisksState();
        String startTimeDate2 = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(startTimeDate2) || (!startTimeDate2.equals(AppSysDateMgr.getSysDate()))) {
            SPUtil.setInt(getActivity(), "privacy_risks_view_state", 1);
            // Removing the finish time makes doTimer read the default 0 later, so the elapsed time
            // equals the current epoch millis and, for any interval shorter than that, the state
            // is set to 1 at once with no delayed timer.
            SPUtil.remove(getActivity(), "privacy_risks_finish_time");
        }
        reViewPrivacyRisks();


        // Speed follows the cooling steps exactly, with its own keys and the same values 5, 2 and
        // 1.
        int finishState4 = SPUtil.getInt(getActivity(), "phone_speed_finish", 0);
        if (finishState4 == 1) {
            SPUtil.setInt(getActivity(), "phone_speed_view_state", 5);
            SPUtil.setLong(getActivity(), "phone_speed_view_state_five_time", System.currentTimeMillis());
        } else if (finishState4 == 2) {
            SPUtil.setInt(getActivity(), "phone_speed_view_state", 2);
        }
        reSetPhoneSpeedState();
        String startTimeDate4 = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(startTimeDate4) || (!startTimeDate4.equals(AppSysDateMgr.getSysDate()))) {
            SPUtil.setInt(getActivity(), "phone_speed_view_state", 1);
        }
        reViewPhoneSpeed();

        // Virus scan flag 1 goes straight to 4 with no stamp, and flag 2 keeps red only when the
        // entry was red, as for the cleaner. No branch in this fragment stores 5 for this key.
        int finishState3 = SPUtil.getInt(getActivity(), "virus_scan_finish", 0);
        if (finishState3 == 1) {
            SPUtil.setInt(getActivity(), "virus_scan_view_state", 4);
        } else if (finishState3 == 2) {
            int SPState3 = SPUtil.getInt(getActivity(), "virus_scan_view_state", 0);
            if (SPState3 == 1 || SPState3 == 2) {
                SPUtil.setInt(getActivity(), "virus_scan_view_state", 2);
            } else {
                SPUtil.setInt(getActivity(), "virus_scan_view_state", 4);
            }
        }
        reSetVirusScanState();
        String startTimeDate3 = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(startTimeDate3) || (!startTimeDate3.equals(AppSysDateMgr.getSysDate()))) {
            // A new day sets the neutral state 3 and drops the finish time, so doTimer's next
            // check reads it as unset.
            SPUtil.setInt(getActivity(), "virus_scan_view_state", 3);
            SPUtil.remove(getActivity(), "virus_scan_finish_time");
        }
        reViewVirusScan();

        // Super power maps flags as the cleaner does: flag 1 to state 5 with a stamp, flag 2 to 2
        // or 4 depending on the stored state.
        int finishState5 = SPUtil.getInt(getActivity(), "super_power_finish", 0);
        if (finishState5 == 1) {
            SPUtil.setInt(getActivity(), "super_power_view_state", 5);
            SPUtil.setLong(getActivity(), "super_power_view_state_five_time", System.currentTimeMillis());
        } else if (finishState5 == 2) {
            int powerFinish5 = SPUtil.getInt(getActivity(), "super_power_view_state", 0);
            if (powerFinish5 == 1 || powerFinish5 == 2) {
                SPUtil.setInt(getActivity(), "super_power_view_state", 2);
            } else {
                SPUtil.setInt(getActivity(), "super_power_view_state", 4);
            }
        }
        reSetSuperPowerState();
        String startTimeDate5 = SPUtil.getString(getActivity(), "time_start_app", "");
        if (TextUtils.isEmpty(startTimeDate5) || (!startTimeDate5.equals(AppSysDateMgr.getSysDate()))) {
            // A new day sets the neutral state 3, as for the cleaner and virus scan.
            SPUtil.setInt(getActivity(), "super_power_view_state", 3);
        }
        // Writing today's date ends the new-day window: until the date changes, the new-day checks
        // above leave the states alone.
        SPUtil.setString(getActivity(), "time_start_app", AppSysDateMgr.getSysDate());
        reViewSuperPower();

    }

    /**
     * Draws the cooling entry from phone_cool_view_state. States 1 and 2 use the _red icon, the
     * warning text and color_EA2F2F; 3 and 4 share the plain icon and color_333333 text; 5 has its
     * own text. States 1 and 3 show ll_sj_jw and hide iv_enter_sj_jw, while 2, 4 and 5 do the
     * reverse. The getActivity() check matters because the colors come from the activity's
     * resources.
     */
    private void reViewPhoneCooling() {
        if (getActivity() == null) {
            return;
        }
        int state = SPUtil.getInt(getActivity(), "phone_cool_view_state", 0);
        switch (state) {
            case 1:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw_red);
                tv_content_sj_jw.setText("手机温度过高，建议立即降温");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_jw.setVisibility(View.VISIBLE);
                iv_enter_sj_jw.setVisibility(View.GONE);
                break;
            case 2:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw_red);
                tv_content_sj_jw.setText("手机温度过高，建议立即降温");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_jw.setVisibility(View.GONE);
                iv_enter_sj_jw.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw);
                tv_content_sj_jw.setText("每天清理降温，手机寿命加倍");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_jw.setVisibility(View.VISIBLE);
                iv_enter_sj_jw.setVisibility(View.GONE);
                break;
            case 4:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw);
                tv_content_sj_jw.setText("每天清理降温，手机寿命加倍");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_jw.setVisibility(View.GONE);
                iv_enter_sj_jw.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_sj_jw.setImageResource(R.drawable.ic_sj_jw);
                tv_content_sj_jw.setText("正在为您的手机持续降温中");
                tv_content_sj_jw.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_jw.setVisibility(View.GONE);
                iv_enter_sj_jw.setVisibility(View.VISIBLE);
                break;
            // State 0, the default for an unset key, and any other value leave the views as they
            // are, so the layout's own look stays until a state is stored.
            default:
                break;
        }
    }

    /**
     * Same layout rules as cooling, with the cleaner keys. The red texts build their message
     * around numTrash, so the figure changes only when initData draws a new one.
     */
    private void reViewCCleaner() {
        if (getActivity() == null) {
            return;
        }
        int state = SPUtil.getInt(getActivity(), "c_cleaner_view_state", 0);
        switch (state) {
            case 1:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql_red);
                tv_content_c_cleaner.setText("发现" + numTrash + "MB垃圾，建议立即清理");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_c_cleaner.setVisibility(View.VISIBLE);
                iv_enter_c_cleaner.setVisibility(View.GONE);
                break;
            case 2:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql_red);
                tv_content_c_cleaner.setText("发现" + numTrash + "MB垃圾，建议立即清理");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_c_cleaner.setVisibility(View.GONE);
                iv_enter_c_cleaner.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql);
                tv_content_c_cleaner.setText("每天戳一戳，空间会更多");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_c_cleaner.setVisibility(View.VISIBLE);
                iv_enter_c_cleaner.setVisibility(View.GONE);
                break;
            // States 4 and 5 draw alike; 5 differs from 4 only in doTimer's handling.
            case 4:
            case 5:
                iv_lj_ql.setImageResource(R.drawable.ic_lj_ql);
                tv_content_c_cleaner.setText("每天戳一戳，空间会更多");
                tv_content_c_cleaner.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_c_cleaner.setVisibility(View.GONE);
                iv_enter_c_cleaner.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the row and enter view are switched: 1 shows ll_privacy_risks, 2 shows
     * iv_enter_privacy_risks, and no icon or text changes. Values other than 1 and 2 leave both
     * views as they were.
     */
    private void reViewPrivacyRisks() {
        int state = SPUtil.getInt(getActivity(), "privacy_risks_view_state", 0);
        switch (state) {
            case 1:
                ll_privacy_risks.setVisibility(View.VISIBLE);
                iv_enter_privacy_risks.setVisibility(View.GONE);
                break;
            case 2:
                ll_privacy_risks.setVisibility(View.GONE);
                iv_enter_privacy_risks.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Speed entry: states 1 and 2 show ramNum in the red text, 3 to 5 the plain text. 1 and 3 show
     * ll_sj_js, while 2, 4 and 5 show iv_enter_sj_js, with 4 and 5 drawn alike.
     */
    private void reViewPhoneSpeed() {
        if (getActivity() == null) {
            return;
        }
        int state = SPUtil.getInt(getActivity(), "phone_speed_view_state", 0);
        switch (state) {
            case 1:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js_red);
                tv_content_sj_js.setText("当前手机内存已占用" + ramNum + "%");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_js.setVisibility(View.VISIBLE);
                iv_enter_sj_js.setVisibility(View.GONE);
                break;
            case 2:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js_red);
                tv_content_sj_js.setText("当前手机内存已占用" + ramNum + "%");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sj_js.setVisibility(View.GONE);
                iv_enter_sj_js.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js);
                tv_content_sj_js.setText("手机运行速度已提升");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_js.setVisibility(View.VISIBLE);
                iv_enter_sj_js.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                iv_sj_js.setImageResource(R.drawable.ic_sj_js);
                tv_content_sj_js.setText("手机运行速度已提升");
                tv_content_sj_js.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sj_js.setVisibility(View.GONE);
                iv_enter_sj_js.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Virus scan entry with four states; there is no case 5. States 1 and 2 use the _red icon and
     * the warning text, 3 and 4 the plain icon and neutral text, and the row/enter split is the
     * same as for the other tools.
     */
    private void reViewVirusScan() {
        if (getActivity() == null) {
            return;
        }
        int state = SPUtil.getInt(getActivity(), "virus_scan_view_state", 0);
        switch (state) {
            case 1:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs_red);
                tv_bd_cs.setText("未扫描过病毒，存在安全风险");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_bd_cs.setVisibility(View.VISIBLE);
                iv_enter_bd_cs.setVisibility(View.GONE);
                break;
            case 2:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs_red);
                tv_bd_cs.setText("未扫描过病毒，存在安全风险");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_bd_cs.setVisibility(View.GONE);
                iv_enter_bd_cs.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs);
                tv_bd_cs.setText("智能查杀病毒，时刻安全防护");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_bd_cs.setVisibility(View.VISIBLE);
                iv_enter_bd_cs.setVisibility(View.GONE);
                break;
            case 4:
                iv_bd_cs.setImageResource(R.drawable.ic_bd_cs);
                tv_bd_cs.setText("智能查杀病毒，时刻安全防护");
                tv_bd_cs.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_bd_cs.setVisibility(View.GONE);
                iv_enter_bd_cs.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Super power entry: every state shows powerBL in the same text, so only the icon, the text
     * color and which of ll_sd and iv_enter_sd is visible change between states.
     */
    private void reViewSuperPower() {
        if (getActivity() == null) {
            return;
        }
        int state = SPUtil.getInt(getActivity(), "super_power_view_state", 0);
        switch (state) {
            case 1:
                iv_sd.setImageResource(R.drawable.ic_sd_red);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sd.setVisibility(View.VISIBLE);
                iv_enter_sd.setVisibility(View.GONE);
                break;
            case 2:
                iv_sd.setImageResource(R.drawable.ic_sd_red);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_EA2F2F));
                ll_sd.setVisibility(View.GONE);
                iv_enter_sd.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_sd.setImageResource(R.drawable.ic_sd);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sd.setVisibility(View.VISIBLE);
                iv_enter_sd.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                iv_sd.setImageResource(R.drawable.ic_sd);
                tv_content_sd.setText("电池使用时间可延长" + powerBL + "%");
                tv_content_sd.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                ll_sd.setVisibility(View.GONE);
                iv_enter_sd.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * When true, this starts a fresh countdown from the configured length. When false, it
     * continues from what was saved. The countdown updates preferences and resets the header to
     * orange when it finishes. An earlier countdown is cancelled first, so only one runs.
     */
    private void startOneKeyDownTime(boolean isReStart) {
        if (oneKeyDownTimer != null) {
            oneKeyDownTimer.cancel();
        }
        if (isReStart) {
            // A fresh start needs TOOL_ONE_KEY_ACCELERATION.time above 0, taken as seconds and
            // turned into milliseconds; without that config nothing starts, and the countdown
            // cancelled above is not replaced.
            if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.time > 0) {
                oneKeyDownTimer = new CountDownTimer(AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (getActivity() != null) {
                            // Each tick, once per 1000 ms, stores the remaining milliseconds
                            // together with the wall-clock time of saving. onResume and the resume
                            // branch below subtract the time since that save, so a later start can
                            // continue where the saves left off.
                            SPUtil.setLong(getActivity(), "time_rest_one_key_speed", millisUntilFinished);
                            SPUtil.setLong(getActivity(), "time_one_key_speed", System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() != null) {
                            // These are the same header values onResume uses when no time remains.
                            // The green look is set only in onResume, not when a countdown starts.
                            titleBar.setBackgroundResource(R.drawable.title_background_orange);
                            tv_net_tip.setText("当前网络速度待提升");
                            tv_one_key_down_time.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
                            ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));
                        }
                    }
                }.start();
            }
        } else {
            // Resume branch: the same subtraction as in onResume gives the time left. For example,
            // 90000 saved at T and a call at T + 30000 restarts the countdown with 60000.
            long timeUseOneKey = SPUtil.getLong(getActivity(), "time_one_key_speed", 0);
            long timeSystem = System.currentTimeMillis();
            long timeOneKeyRest = SPUtil.getLong(getActivity(), "time_rest_one_key_speed", 0);
            long timeRest = timeOneKeyRest - (timeSystem - timeUseOneKey);
            // When timeRest is 0 or less no countdown is created, so no tick updates the saved
            // values and no onFinish runs; the header keeps whatever onResume set.
            if (timeRest > 0) {
                oneKeyDownTimer = new CountDownTimer(timeRest, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (getActivity() != null) {
                            SPUtil.setLong(getActivity(), "time_rest_one_key_speed", millisUntilFinished);
                            SPUtil.setLong(getActivity(), "time_one_key_speed", System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() != null) {
                            titleBar.setBackgroundResource(R.drawable.title_background_orange);
                            tv_net_tip.setText("当前网络速度待提升");
                            tv_one_key_down_time.setTextColor(getActivity().getResources().getColor(R.color.color_F07C38));
                            ll_head_bg.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_0dp_f07c38_ff955e));
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Each reSet method writes 0 to one tool's finish flag, the value onResume treats as nothing
     * to apply, so a flag takes effect on one resume only.
     */
    private void reSetPCFinishState() {
        SPUtil.setInt(getActivity(), "phone_cool_finish", 0);
    }

    private void reSetCCleanerState() {
        SPUtil.setInt(getActivity(), "c_cleaner_finish", 0);
    }

    private void reSetPrivacyRisksState() {
        SPUtil.setInt(getActivity(), "privacy_risks_finish", 0);
    }

    private void reSetPhoneSpeedState() {
        SPUtil.setInt(getActivity(), "phone_speed_finish", 0);
    }

    private void reSetVirusScanState() {
        SPUtil.setInt(getActivity(), "virus_scan_finish", 0);
    }

    private void reSetSuperPowerState() {
        SPUtil.setInt(getActivity(), "super_power_finish", 0);
    }


    /**
     * This runs every second on the main thread. Each "DDTime" check fires only when the clock
     * string in the form HH:mm:ss equals the configured value exactly, so every second of the day
     * must be polled. When a check fires and not enough time has passed since the tool was
     * finished, a one-shot CountDownTimer applies the same state once the rest of the interval has
     * run out. Its onTick is empty, and the 3000 interval only sets how often it ticks.
     */
    private void doTimer() {

        // A poll that arrives after the fragment is detached returns here, since every branch
        // below needs the activity for preferences and resources.
        if (getActivity() == null) {
            return;
        }

        // Cooling checks run only with TOOL_MOBILE_PHONE_COOLING.time above 0; that value, in
        // seconds, is both the hold time of state 5 and the wait after a finish.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING != null && AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time > 0) {
            int state1 = SPUtil.getInt(getActivity(), "phone_cool_view_state", 0);
            // State 5 lasts until more than time seconds have passed since the stamp saved in
            // onResume, then becomes 4. With time 300 and a stamp at T, the first poll after T +
            // 300000 ms sets 4.
            if (state1 == 5) {
                long timeState5 = SPUtil.getLong(getActivity(), "phone_cool_view_state_five_time", 0);
                long timeSystem = System.currentTimeMillis();
                long timeRest = timeSystem - timeState5;
                if (timeRest > AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_cool_view_state", 4);
                    reViewPhoneCooling();
                }
            }

            // One clock string serves both cooling checks, so they compare against the same
            // second. DDTimeTwo is checked first, so if both configured strings were equal and the
            // wait had passed, state 2 would be written last.
            String sysDateT1 = AppSysDateMgr.getSysDatePattern("HH:mm:ss");
            if (sysDateT1.equals(AppConfig.phoneCoolDDTimeTwo)) {
                long timeFinish = SPUtil.getLong(getActivity(), "phone_cool_finish_time", 0);
                long timeSystem = System.currentTimeMillis();
                // phone_cool_finish_time is read but not written in this fragment; when it is
                // unset the default 0 makes timeRest the current epoch millis, so the wait counts
                // as passed.
                long timeRest = timeSystem - timeFinish;
                if (timeRest >= AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_cool_view_state", 3);
                    reViewPhoneCooling();
                } else {
                    // The delay is the part of the wait still to run. With time 600 and a finish
                    // 200000 ms ago, the state becomes 3 after 600000 - 200000 = 400000 ms. The
                    // timer is not stored, so it cannot be cancelled and checks getActivity()
                    // itself.
                    new CountDownTimer(AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000 - timeRest, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (getActivity() != null) {
                                SPUtil.setInt(getActivity(), "phone_cool_view_state", 3);
                                reViewPhoneCooling();
                            }
                        }
                    }.start();
                }
            }

            // Same as the check above, but DDTimeOne leads to the red state 2.
            if (sysDateT1.equals(AppConfig.phoneCoolDDTimeOne)) {
                long timeFinish = SPUtil.getLong(getActivity(), "phone_cool_finish_time", 0);
                long timeSystem = System.currentTimeMillis();
                long timeRest = timeSystem - timeFinish;
                if (timeRest >= AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_cool_view_state", 2);
                    reViewPhoneCooling();
                } else {
                    new CountDownTimer(AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.time * 1000 - timeRest, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (getActivity() != null) {
                                SPUtil.setInt(getActivity(), "phone_cool_view_state", 2);
                                reViewPhoneCooling();
                            }
                        }
                    }.start();
                }
            }
        }

        // Cleaner checks need TOOL_GARBAGE_CLEAN_TIME.time above 0, in seconds.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME != null && AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time > 0) {
            String sysDateT = AppSysDateMgr.getSysDatePattern("HH:mm:ss");
            // DDTimeOne sets the red state 1 with no wait, whatever the last finish time was.
            if (sysDateT.equals(AppConfig.cCleanerDDTimeOne)) {
                SPUtil.setInt(getActivity(), "c_cleaner_view_state", 1);
                reViewCCleaner();
            }
            // DDTimeTwo sets the neutral state 3 once time seconds have passed since
            // c_cleaner_finish_time, at once or through a delayed timer as for cooling.
            if (sysDateT.equals(AppConfig.cCleanerDDTimeTwo)) {
                long timeFinish1 = SPUtil.getLong(getActivity(), "c_cleaner_finish_time", 0);
                long timeSystem1 = System.currentTimeMillis();
                long timeRest1 = timeSystem1 - timeFinish1;
                if (timeRest1 >= AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time * 1000) {
                    SPUtil.setInt(getActivity(), "c_cleaner_view_state", 3);
                    reViewCCleaner();
                } else {
                    new CountDownTimer(AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time * 1000 - timeRest1, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (getActivity() != null) {
                                SPUtil.setInt(getActivity(), "c_cleaner_view_state", 3);
                                reViewCCleaner();
                            }
                        }
                    }.start();
                }
            }
        }

        // Privacy checks have no config guard. privacyRisksJGTime is compared with a millisecond
        // difference and not multiplied by 1000, so it is used as milliseconds.
        String sysDateT2 = AppSysDateMgr.getSysDatePattern("HH:mm:ss");

        if (sysDateT2.equals(AppConfig.privacyRisksDDTime)) {
            long timeFinish2 = SPUtil.getLong(getActivity(), "privacy_risks_finish_time", 0);
            long timeSystem2 = System.currentTimeMillis();
            long timeRest2 = timeSystem2 - timeFinish2;
            // Whether applied now or by the delayed timer, state 1 is set and the finish time
            // removed, so the next match starts from an unset time.
            if (timeRest2 >= AppConfig.privacyRisksJGTime) {
                SPUtil.setInt(getActivity(), "privacy_risks_view_state", 1);
                SPUtil.remove(getActivity(), "privacy_risks_finish_time");
                reViewPrivacyRisks();
            } else {
                new CountDownTimer(AppConfig.privacyRisksJGTime - timeRest2, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() != null) {
                            SPUtil.setInt(getActivity(), "privacy_risks_view_state", 1);
                            SPUtil.remove(getActivity(), "privacy_risks_finish_time");
                            reViewPrivacyRisks();
                        }
                    }
                }.start();
            }
        }


        // Speed checks need TOOL_MOBILE_ACCELERATION.time above 0; the min and max of the same
        // config set ramNum in initData, while time here sets the hold and the wait in seconds.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION != null && AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time > 0) {

            int state4 = SPUtil.getInt(getActivity(), "phone_speed_view_state", 0);
            // State 5 expires to 4 after time seconds, as for cooling.
            if (state4 == 5) {
                long timeState5 = SPUtil.getLong(getActivity(), "phone_speed_view_state_five_time", 0);
                long timeSystem = System.currentTimeMillis();
                long timeRest = timeSystem - timeState5;
                if (timeRest > AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_speed_view_state", 4);
                    reViewPhoneSpeed();
                }
            }

            String sysDateT3 = AppSysDateMgr.getSysDatePattern("HH:mm:ss");
            // phoneSpeedDDTime sets the neutral state 3, at once or after the rest of the wait.
            if (sysDateT3.equals(AppConfig.phoneSpeedDDTime)) {
                long timeFinish3 = SPUtil.getLong(getActivity(), "phone_speed_finish_time", 0);
                long timeSystem3 = System.currentTimeMillis();
                long timeRest3 = timeSystem3 - timeFinish3;
                if (timeRest3 >= AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000) {
                    SPUtil.setInt(getActivity(), "phone_speed_view_state", 3);
                    reViewPhoneSpeed();
                } else {
                    new CountDownTimer(AppConfig.mToolConfigBean.TOOL_MOBILE_ACCELERATION.time * 1000 - timeRest3, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (getActivity() != null) {
                                SPUtil.setInt(getActivity(), "phone_speed_view_state", 3);
                                reViewPhoneSpeed();
                            }
                        }
                    }.start();
                }
            }

        }

        // Virus checks have no config guard and use virusScanJGTime directly as milliseconds.
        String sysDateT3 = AppSysDateMgr.getSysDatePattern("HH:mm:ss");
        if (sysDateT3.equals(AppConfig.virusScanDDTimeOne)) {
            SPUtil.setInt(getActivity(), "virus_scan_view_state", 1);
            SPUtil.remove(getActivity(), "virus_scan_finish_time");
            reViewVirusScan();
        }
        // DDTimeOne above removes virus_scan_finish_time, so if both strings were equal this check
        // would read 0 and set state 3 at once. Otherwise state 3 waits until virusScanJGTime has
        // passed since the finish time.
        if (sysDateT3.equals(AppConfig.virusScanDDTimeTwo)) {
            long timeFinish3 = SPUtil.getLong(getActivity(), "virus_scan_finish_time", 0);
            long timeSystem3 = System.currentTimeMillis();
            long timeRest3 = timeSystem3 - timeFinish3;
            if (timeRest3 >= AppConfig.virusScanJGTime) {
                SPUtil.setInt(getActivity(), "virus_scan_view_state", 3);
                SPUtil.remove(getActivity(), "virus_scan_finish_time");
                reViewVirusScan();
            } else {
                new CountDownTimer(AppConfig.virusScanJGTime - timeRest3, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() != null) {
                            SPUtil.setInt(getActivity(), "virus_scan_view_state", 3);
                            SPUtil.remove(getActivity(), "virus_scan_finish_time");
                            reViewVirusScan();
                        }
                    }
                }.start();
            }
        }

        // Super power checks need TOOL_SUPER_POWER_SAVING.time above 0. Unlike cooling and speed,
        // an expired state 5 becomes 3, the neutral state with the row shown, not 4.
        if (AppConfig.mToolConfigBean != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING != null && AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time > 0) {
            int state5 = SPUtil.getInt(getActivity(), "super_power_view_state", 0);
            if (state5 == 5) {
                long timeState5 = SPUtil.getLong(getActivity(), "super_power_view_state_five_time", 0);
                long timeSystem = System.currentTimeMillis();
                long timeRest = timeSystem - timeState5;
                if (timeRest > AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000) {
                    SPUtil.setInt(getActivity(), "super_power_view_state", 3);
                    reViewSuperPower();
                }
            }

            String sysDateT5 = AppSysDateMgr.getSysDatePattern("HH:mm:ss");
            // superPowerDDTime sets the red state 1, at once or after the rest of the wait.
            if (sysDateT5.equals(AppConfig.superPowerDDTime)) {
                long timeFinish5 = SPUtil.getLong(getActivity(), "super_power_finish_time", 0);
                long timeSystem5 = System.currentTimeMillis();
                long timeRest5 = timeSystem5 - timeFinish5;
                if (timeRest5 >= AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000) {
                    SPUtil.setInt(getActivity(), "super_power_view_state", 1);
                    reViewSuperPower();
                } else {
                    new CountDownTimer(AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time * 1000 - timeRest5, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (getActivity() != null) {
                                SPUtil.setInt(getActivity(), "super_power_view_state", 1);
                                reViewSuperPower();
                            }
                        }
                    }.start();
                }
            }
        }


    }

    // Runs doTimer on the main thread every second
    private void startTimer() {
        // Timer and task are set and cleared together in this method, so a non-null timer means
        // task can be cancelled too; both are stopped before a new poll is scheduled.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
        // java.util.Timer runs its task on a background thread of its own, where views must not be
        // touched; the task therefore only posts a message, and the Handler on the main looper
        // calls doTimer.
        timer = new Timer();
        // A new Handler is made on each call and bound to the main looper, so doTimer runs on the
        // main thread whatever thread startTimer is called from.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                doTimer();
            }
        };
        // The first delay lines up with the half second: at 200 ms past a second it is (1500 -
        // 200) % 1000 = 300, and at 700 ms it is 800, landing on .500 either way.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = "";
                message.sendToTarget();
            }
        };
        // Runs come every 1000 ms, starting at the next half second, so each lands mid-second and
        // sees each clock second once even when the main thread is a little late.
        timer.schedule(task, (1500 - System.currentTimeMillis() % 1000) % 1000, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BaseMessageEvent event) {
        switch (event.getMessage()) {
            case "start_one_key_down_time":
                startOneKeyDownTime(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Written on every click before the switch, including ids with no case.
        SPUtil.setBoolean(v.getContext(), "enter_activity_from_out_app", false);
        // One Bundle per click; only the cleaner, speed and super power cases put a value in it,
        // and the others launch without it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_one_key_speed:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_YJJS, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_YJJS);
                // The countdown restarts from its full length on every click, before the screen
                // opens.
                startOneKeyDownTime(true);/*一键加速*/
                startActivity(OneKeySpeedActivity.class);
                break;
            case R.id.rl_c_cleaner:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_LJQL, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_LJQL);
                // The same numTrash shown in the cleaner text is passed on, so both screens report
                // one figure.
                bundle.putInt("trash", numTrash);/*垃圾清理*/
                startActivity(CCleanerActivity.class, bundle);
                break;
            case R.id.rl_privacy_risks:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_FXJC, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_FXJC);
                startActivity(PrivacyRisksActivity.class);
                break;
            case R.id.rl_phone_speed:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_SJJS, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJS);
                // ramNum, the same value shown in the speed text.
                bundle.putInt("ram", ramNum);/*手机加速*/
                startActivity(PhoneSpeedActivity.class, bundle);
                break;
            case R.id.rl_virus_scan:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_BDCS, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_BDCS);
                startActivity(VirusScanActivity.class);
                break;
            case R.id.rl_super_power:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_CQSD, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_CQSD);/*超强省电*/
                // powerTime is not shown on this screen; it is only handed to the super power
                // screen.
                bundle.putInt("power_time", powerTime);
                startActivity(SuperPowerActivity.class, bundle);
                break;
            case R.id.rl_phone_cooling:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_SJJW, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_SJJW);
                startActivity(PhoneCoolingActivity.class);
                break;
            case R.id.ll_network_speed:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_WLCS, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_WLCS);/*网络测速*/
                startActivity(NetworkSpeedActivity.class);
                break;
            case R.id.ll_safe_check:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_AQJC, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_AQJC);
                startActivity(SafeCheckActivity.class);
                break;
            case R.id.ll_about:
                UMManager.onEvent(v.getContext(), LogInnerType.BTN_ABOUT, AppConfig.netType);
                LogReportManager.sendInnerEvent(LogInnerType.BTN_ABOUT);/*关于*/
                startActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }

}
