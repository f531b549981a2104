/*
 * Stand-in for the Baidu content feed view (content feed SDK, not served). requestData shows a
 * plain content row and an ad row, reports their impressions, and reports taps on them as clicks.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CpuAdView extends RelativeLayout {
    private final CpuAdViewInternalStatusListener listener;
    private final int channelId;

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);
    }

    /**
     * appSid and param are ignored here, unlike the Baidu SDK, which uses them to identify the app
     * and to set up the landing page.
     */
    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.channelId = channelId;
        this.listener = listener;
    }

    /**
     * Nothing is fetched over the network: two fixed rows are added and one impression of each is
     * reported at once, so loadDataError is never called.
     */
    public void requestData() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            TextView content = row("资讯 · 频道" + channelId, Color.rgb(0x33, 0x33, 0x33), Color.WHITE);
            content.setOnClickListener(v -> listener.onContentClick());
            TextView ad = row("广告", Color.WHITE, Color.rgb(0xE6, 0x7E, 0x22));
            ad.setOnClickListener(v -> listener.onAdClick());
            list.addView(content);
            list.addView(ad);
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onContentImpression("1");
            listener.onAdImpression("1");
        });
    }

    private TextView row(String text, int textColor, int bgColor) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(textColor);
        row.setBackgroundColor(bgColor);
        row.setTextSize(17);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
