/*
 * Renders a native ad into the native_ad_item layout by filling in its title and description. It
 * rebuilds the list that getClickView hands out, and it wires a close image, passed in earlier
 * with setCloseView, to report a dislike for the ad just rendered.
 */
package com.yr.wifiyx.widget.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.yr.wifiyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告渲染：把广告素材填进 native_ad_item 布局；关闭按钮由 ADNativeManager 添加，这里只负责它的点击
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context mContext;
    private final List<View> mClickViews = new ArrayList<>();
    private ImageView mCloseView;

    public NativeDemoRender(Context context) {
        this.mContext = context;
    }

    public void setCloseView(ImageView closeView) {
        this.mCloseView = closeView;
    }

    /**
     * Returns the live list, so its contents change with the next render.
     */
    public List<View> getClickView() {
        return mClickViews;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflates with the constructor's context and no parent, and ignores networkFirmId, so
        // every network gets the same layout.
        return LayoutInflater.from(mContext).inflate(R.layout.native_ad_item, null, false);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        // Cleared first so that repeated renders do not pile up old root views.
        mClickViews.clear();
        mClickViews.add(view);
        // setCloseView must be called before rendering, or no close listener is attached.
        if (mCloseView != null) {
            mCloseView.setOnClickListener(v -> ad.notifyAdDislikeClick());
        }
    }
}
