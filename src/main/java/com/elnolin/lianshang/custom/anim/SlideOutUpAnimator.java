/*
 * Slides a view up out of sight by animating translationY from zero to minus its bottom edge.
 */
package com.elnolin.lianshang.custom.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideOutUpAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0,-target.getBottom()));
    }
}
