package com.draveno.shop.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Add-to-cart animation: the given view (a dot) is put on the activity's decor view and flies in
 * an arc from the start to the end point (both window coordinates), then is removed; the view
 * named by thenAnimate (the cart icon) can swing when the dot arrives. Each step takes the
 * duration.
 */
public class AniManager2 {
    private static final long DEFAULT_DURATION = 500;
    private Activity mActivity;
    private View mAnimView;
    private int[] mStartLocation;
    private int[] mEndLocation;
    private View mThenView;
    private boolean mSwing;
    private long mDuration = DEFAULT_DURATION;

    public AniManager2 setAnim(Activity activity, View animView, int[] startLocation, int[] endLocation) {
        mActivity = activity;
        mAnimView = animView;
        mStartLocation = startLocation;
        mEndLocation = endLocation;
        return this;
    }

    public AniManager2 thenAnimate(View view) {
        mThenView = view;
        return this;
    }

    public AniManager2 swing() {
        mSwing = true;
        return this;
    }

    public AniManager2 duration(int duration) {
        mDuration = duration;
        return this;
    }

    public void start() {
        if (mActivity == null || mActivity.isFinishing() || mAnimView == null
                || mStartLocation == null || mEndLocation == null) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        final View animView = mAnimView;
        decorView.addView(animView);
        animView.setTranslationX(mStartLocation[0]);
        animView.setTranslationY(mStartLocation[1]);

        ObjectAnimator animX = ObjectAnimator.ofFloat(animView, View.TRANSLATION_X, mStartLocation[0], mEndLocation[0]);
        animX.setInterpolator(new LinearInterpolator());
        // Y speeds up while X keeps its pace, which bends the path into an arc.
        ObjectAnimator animY = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, mStartLocation[1], mEndLocation[1]);
        animY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        set.setDuration(mDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(animView);
                startThen();
            }
        });
        set.start();
    }

    private void startThen() {
        if (mThenView == null || !mSwing) {
            return;
        }
        ObjectAnimator swing = ObjectAnimator.ofFloat(mThenView, View.ROTATION, 0, 12, -12, 8, -8, 4, -4, 0);
        swing.setDuration(mDuration);
        swing.start();
    }
}
