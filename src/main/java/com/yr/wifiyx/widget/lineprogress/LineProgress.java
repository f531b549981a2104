/*
 * Draws a pill-shaped horizontal bar: a rounded background across the view, then a rounded filled
 * part from the left in a solid color or a gradient. The setters only store state and request a
 * redraw, and onDraw rebuilds everything from those fields.
 */
package com.yr.wifiyx.widget.lineprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，进度 0-100，超过 100 按 100 显示
 */
public class LineProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBgColor = Color.LTGRAY;
    private int mProgressColor = Color.BLUE;
    private int mStartColor, mEndColor;
    /**
     * Set by setShaderProgressColor and cleared by setProgressColor, so whichever was called last
     * decides the fill.
     */
    private boolean mShader = false;
    private float mProgress;

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        mShader = false;
        invalidate();
    }

    public void setShaderProgressColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mShader = true;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(progress, 100));
        // postInvalidate lets progress arrive from a worker thread, while the color setters use
        // invalidate and need the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The paint is reused, so the last gradient is removed before the background is drawn.
        mPaint.setShader(null);
        mPaint.setColor(mBgColor);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // For example, width 300 and progress 40 give a fill width of 120; at 0 only the
        // background is drawn.
        float right = getWidth() * mProgress / 100f;
        if (right <= 0) {
            return;
        }
        if (mShader) {
            // The gradient spans only the filled width, so the end color sits at the tip whatever
            // the progress.
            mPaint.setShader(new LinearGradient(0, 0, right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        } else {
            mPaint.setColor(mProgressColor);
        }
        mRect.set(0, 0, right, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
