/*
 * Builds its child views in code from two styled attributes: a white title centered in the whole
 * bar and, unless showBack is false, a padded back text pinned to the start edge that runs the
 * stored listener before finishing the page.
 */
package com.yr.wifiyx.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;

/**
 * 通用标题栏：标题和返回按钮是否显示由布局属性决定；点击返回先回调监听，再关闭所在页面
 */
public class CommonTitleBar extends RelativeLayout {
    private final TextView mCenterText;
    private OnBackClickListener mBackListener;

    public interface OnBackClickListener {
        void onBack(View v);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after reading, so both values are copied out first.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        String title = a.getString(R.styleable.CommonTitleBar_titleText);
        // Without a showBack attribute, the back text is shown.
        boolean showBack = a.getBoolean(R.styleable.CommonTitleBar_showBack, true);
        a.recycle();

        mCenterText = new TextView(context);
        mCenterText.setTextColor(Color.WHITE);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterText.setText(title);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLp.addRule(CENTER_IN_PARENT);
        addView(mCenterText, centerLp);

        // Without the back view, a listener set later is stored but never called.
        if (showBack) {
            TextView back = new TextView(context);
            back.setText("返回");
            back.setTextColor(Color.WHITE);
            back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            back.setGravity(Gravity.CENTER);
            // 12 dp in pixels, for example 36 px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            back.setPadding(padding, 0, padding, 0);
            LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // ALIGN_PARENT_START places it on the right in right-to-left layouts.
            backLp.addRule(ALIGN_PARENT_START);
            addView(back, backLp);
            // mBackListener is read at tap time, so a listener set after construction still
            // applies; it cannot prevent the finish that follows.
            back.setOnClickListener(v -> {
                if (mBackListener != null) {
                    mBackListener.onBack(v);
                }
                // Only a context that is itself an Activity gets finished.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            });
        }
    }

    public void setBackListener(OnBackClickListener listener) {
        this.mBackListener = listener;
    }

    public TextView getCenterTextView() {
        return mCenterText;
    }
}
