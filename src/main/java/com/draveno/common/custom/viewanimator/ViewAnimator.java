package com.draveno.common.custom.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

/**
 * Runs property animations on a view: ViewAnimator.animate(view).alpha(0f, 1f).duration(500)
 * .start() gives the running animator, which cancel() stops.
 */
public class ViewAnimator {
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    ViewAnimator(List<Animator> animators, long duration) {
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.setDuration(duration);
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    ViewAnimator start() {
        mAnimatorSet.start();
        return this;
    }

    public void cancel() {
        mAnimatorSet.cancel();
    }
}
