/*
 * Collects ObjectAnimators for one view and hands them to a ViewAnimator, which plays them
 * together in a single AnimatorSet. The duration and repeat count are applied only in start(), so
 * they hold for every animator, whichever order the calls came in.
 */
package com.draveno.common.custom.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The animations to run on one view, with their duration and repeat count; start() runs them
 * together.
 */
public class AnimationBuilder {
    private final View mView;
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private long mDuration = 300;
    /**
     * 0 by default, so each animation plays once.
     */
    private int mRepeatCount;

    AnimationBuilder(View view) {
        mView = view;
    }

    public AnimationBuilder alpha(float... values) {
        mAnimators.add(ObjectAnimator.ofFloat(mView, View.ALPHA, values));
        return this;
    }

    public AnimationBuilder translationX(float... values) {
        mAnimators.add(ObjectAnimator.ofFloat(mView, View.TRANSLATION_X, values));
        return this;
    }

    public AnimationBuilder duration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> animators = new ArrayList<>();
        for (ObjectAnimator animator : mAnimators) {
            // With a repeat count of 2, each animation plays three times and jumps back to its
            // first value each time.
            animator.setRepeatCount(mRepeatCount);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animators.add(animator);
        }
        // The set's duration is given to every animator in it.
        return new ViewAnimator(animators, mDuration).start();
    }
}
