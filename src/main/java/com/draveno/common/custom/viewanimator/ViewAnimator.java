package com.draveno.common.custom.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains property animations on a view: animate(view).alpha(0f, 1f).duration(500).start().
 */
public class ViewAnimator {
    private final View mView;
    private final List<Animator> mAnimators = new ArrayList<>();
    private long mDuration = 300;
    private AnimatorSet mAnimatorSet;

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator alpha(float... values) {
        mAnimators.add(ObjectAnimator.ofFloat(mView, View.ALPHA, values));
        return this;
    }

    public ViewAnimator duration(long duration) {
        mDuration = duration;
        return this;
    }

    public ViewAnimator start() {
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimators);
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
        return this;
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }
}
