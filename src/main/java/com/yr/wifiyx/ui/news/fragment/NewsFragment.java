/*
 * Shows the main-tab news feed. On data load it reports an entry event, shows a loading indicator
 * and builds a CpuAdView feed tied to a user id that persists for this install. It then starts the
 * feed request and adds the view centered in the layout's parent block. The view's listener
 * reports ad impressions, ad clicks and the first load error as log events, while two flags limit
 * the error report and the content-impression marker to once per fragment instance.
 */
package com.yr.wifiyx.ui.news.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.yr.wifiyx.R;
import com.yr.wifiyx.base.BaseConstants;
import com.yr.wifiyx.base.BaseFragment;
import com.yr.wifiyx.ui.news.contract.NewsContract;
import com.yr.wifiyx.ui.news.model.NewsModel;
import com.yr.wifiyx.ui.news.presenter.NewsPresenter;
import com.yr.wifiyx.utils.LoadingUtil;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogReportManager;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import java.util.UUID;

/**
 * 信息流
 */
public class NewsFragment extends BaseFragment<NewsPresenter, NewsModel> implements NewsContract.View {
    private CommonTitleBar titleBar;
    /**
     * Set on the first content impression; later impressions return early.
     */
    private boolean isNewsLoadSuc = false;
    /**
     * Set on the first load error so that B0105 is sent at most once per fragment instance,
     * however many errors the feed reports.
     */
    private boolean isNewsLoadErr = false;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.title_background_blue);
        // Container that LoadingUtil uses for the loading indicator in initData.
        loading_vessel = rootView.findViewById(R.id.loading_vessel);
    }

    @Override
    protected void initData() {
        LogReportManager.sendAdEvent(LogAdType.MAIN_TAB_BD_NEWS, "B0101");
        LoadingUtil.loading(getActivity(), loading_vessel, true);
        // 百度信息流
        String uid = SPUtil.getString(getActivity(), "outer_id", null);
        // The id is created only when none is stored under outer_id, so later loads send the same
        // id. For example, a 36-character UUID loses its four dashes, leaving 32 hex characters,
        // and its first 16 are kept.
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SPUtil.setString(getActivity(), "outer_id", uid);
        }

        // Regular landing-page font, dark mode off, and the stored id as custom user id so that
        // feed data can be tied to this install.
        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)//落地页护眼模式关闭
                .setCustomUserId(uid)//自定义用户id，用于追踪具体用户数据
                .build();
        // The feed view gets the style id, the app's channel id and the parameters above; the
        // listener receives the SDK's status callbacks.
        CpuAdView cpuAdView = new CpuAdView(getActivity(), "e5e9c066", BaseConstants.mChannelId, adRequestParam,//信息流样式id
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String message) {
                            // The flag is never reset in this class, so only the first error of
                            // this instance is logged.
                            if (isNewsLoadErr) return;
                            isNewsLoadErr = true;
                        LogReportManager.sendAdEvent(LogAdType.MAIN_TAB_BD_NEWS, "B0105");
                    }

                    @Override
                    public void onAdClick() {
                        LogReportManager.sendAdEvent(LogAdType.MAIN_TAB_BD_NEWS, "B0103");
                    }

                    @Override
                    public void onAdImpression(String s) {
                        LogReportManager.sendAdEvent(LogAdType.MAIN_TAB_BD_NEWS, "B0102");
                    }

                    @Override
                    public void onContentClick() {
                    }

                    @Override
                    public void onContentImpression(String s) {
                        if (isNewsLoadSuc) return;
                            isNewsLoadSuc = true;
                    }
                });
        // The request is started before the view is attached to the layout just below.
        cpuAdView.requestData();

        final RelativeLayout parentBlock = rootView.findViewById(R.id.parent_block);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT together with CENTER_IN_PARENT centers the feed inside parent_block.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentBlock.addView(cpuAdView, layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.framents_news;
    }
}
