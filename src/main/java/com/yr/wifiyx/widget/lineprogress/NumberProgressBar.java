/*
 * Draws a thin bar with its percentage text riding just past the filled part, and the unfilled
 * background continuing after the text.
 */
package com.yr.wifiyx.widget.lineprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比文字的进度条
 */
public class NumberProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBgColor = Color.LTGRAY;
    private int mProgressColor = Color.BLUE;
    private int mProgress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 12 sp converted to pixels.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBgColor(int color) {
        mBgColor = color;
        postInvalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        postInvalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, 100));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mPaint.measureText(text);
        float gap = textWidth / 4;
        // For example, width 300 and text 40 px wide give a gap of 10 and a bar of 240; at
        // progress 50 the fill covers 0–120, the text starts at 130, and the background runs from
        // 180 to 300.
        float barWidth = getWidth() - textWidth - gap * 2;
        float centerY = getHeight() / 2f;
        float barHeight = getHeight() / 4f;
        float reached = barWidth * mProgress / 100f;
        mPaint.setColor(mProgressColor);
        canvas.drawRect(0, centerY - barHeight / 2, reached, centerY + barHeight / 2, mPaint);
        // Subtracting half of descent plus ascent (ascent is negative) centers the glyphs on
        // centerY; the text takes the progress color because it is drawn before the color changes.
        canvas.drawText(text, reached + gap, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        mPaint.setColor(mBgColor);
        canvas.drawRect(reached + textWidth + gap * 2, centerY - barHeight / 2, getWidth(), centerY + barHeight / 2, mPaint);
    }
}
