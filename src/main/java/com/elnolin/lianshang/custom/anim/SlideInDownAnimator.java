/*
 * Slides a view down into place by animating translationY from minus its bottom edge to zero.
 */
package com.elnolin.lianshang.custom.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInDownAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", -target.getBottom(),0));
    }
}
