/*
 * Adds or removes a centered ProgressBar in a RelativeLayout and finds it again by its tag, so
 * repeated calls with the same flag change nothing.
 */
package com.yr.wifiyx.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingUtil {
    private static final String TAG_LOADING = "loading_view";

    /**
     * 在容器中显示或移除加载视图
     */
    public static void loading(Context context, RelativeLayout container, boolean show) {
        if (context == null || container == null) {
            return;
        }
        // The tag lookup keeps at most one spinner per container: showing while one is present, or
        // hiding while none is, does nothing.
        View loading = container.findViewWithTag(TAG_LOADING);
        if (show && loading == null) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setTag(TAG_LOADING);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centered in the container whatever its other children are.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(progressBar, lp);
        } else if (!show && loading != null) {
            container.removeView(loading);
        }
    }
}
