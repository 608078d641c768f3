package com.elnolin.lianshang.custom.anim;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Base of the view animators: a subclass adds its animators for the target view to the
 * AnimatorSet from getAnimatorAgent() in prepare.
 */
public abstract class BaseViewAnimator {

    private AnimatorSet mAnimatorSet = new AnimatorSet();

    public abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }
}
