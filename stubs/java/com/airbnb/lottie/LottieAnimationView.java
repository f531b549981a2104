/*
 * Stand-in for the Lottie animation view (animation renderer; its AAR needs appcompat resources
 * that this build has not). playAnimation runs a 3 s animator and passes its start and end to the
 * listeners added before.
 */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public static final long DURATION_MS = 3000;
    /**
     * Fixed 3 s here; Lottie plays the composition's own length.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(a -> setAlpha(0.4f + 0.6f * (float) a.getAnimatedValue()));
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void playAnimation() {
        animator.start();
    }
}
