/*
 * Adapts an optional callback to Animator.AnimatorListener, invoking it only from onAnimationEnd;
 * a null callback makes every event a no-op.
 */
package com.dev.proguap.Fragments.authFragment

import android.animation.Animator

internal class AnimationEndListener(private val end: (()->Unit)?): Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        end?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}
}
