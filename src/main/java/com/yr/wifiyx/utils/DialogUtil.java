/*
 * Builds and shows a dialog without a title, with a transparent window background, sized from
 * ratios of the screen size.
 */
package com.yr.wifiyx.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    /**
     * 创建并显示对话框；宽高比例大于0时按屏幕比例，等于0时自适应
     */
    public static Dialog CommonDialog(Context context, int layoutRes, float widthRatio, float heightRatio, int gravity) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a screen 1080 px wide with ratio 0.8 gives 864 px; a ratio of 0 or below gives
        // WRAP_CONTENT.
        lp.width = widthRatio > 0 ? (int) (dm.widthPixels * widthRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = heightRatio > 0 ? (int) (dm.heightPixels * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        // The new size and gravity take effect only when the attributes are set back on the
        // window.
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }
}
