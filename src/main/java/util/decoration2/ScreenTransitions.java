/*
 * Runs paired enter and exit animations on views the caller supplies, built from ObjectAnimator
 * and AnimatorSet. animateEnter waits for the anchor's next pre-draw pass, so layout positions
 * such as getTop are known. It then sets the content to its start state, fades in a background and
 * afterwards slides, scales and fades in the content. animateExit plays the reverse, content first
 * and background last, and finishes the given activity with a result code when the background fade
 * ends or is cancelled. Both derive the slide offset as distance minus the sliding view's top, so
 * distance is a y position in the same coordinates as getTop.
 */
package util.decoration2;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Implements animations for entering and exiting the screen.
 *
 */
public class ScreenTransitions {

    /**
     * Before the next draw, fades in the background and then slides, scales and fades in the content.
     */
    public static void animateEnter(final View anchor, final View viewToFade, final View viewToSlide, final View viewToScale, final int distance, final AnimatorListener endListener) {
        anchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on the first call, so the animation starts once rather than on every
                // later draw.
                anchor.getViewTreeObserver().removeOnPreDrawListener(this);

                float dimAmount = 1f;

                ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(viewToFade, View.ALPHA, 0f, dimAmount);

                // Offset that places the view's top at distance; for example, distance 800 and top
                // 300 start the view 500 pixels lower, and it slides back to 0.
                int transitionDistance = (distance - viewToSlide.getTop());

                // The start state is applied before anything runs because the content animators
                // wait for the background fade; without it the content would sit visible at rest
                // during that first phase.
                viewToSlide.setTranslationY(transitionDistance);
                viewToScale.setScaleY(-.1f);
                viewToSlide.setAlpha(0f);
                // With the pivot at the top, the scale from -0.1 to 1 grows the view downward from
                // its top edge.
                viewToScale.setPivotY(0);

                ObjectAnimator moveUpAnimator = ObjectAnimator.ofFloat(viewToSlide, View.TRANSLATION_Y, transitionDistance, 0f);
                ObjectAnimator moveUpScaleAnimator = ObjectAnimator.ofFloat(viewToScale, View.SCALE_Y, -.1f, 1f);
                ObjectAnimator moveUpAlphaAnimator = ObjectAnimator.ofFloat(viewToSlide, View.ALPHA, 0f, 1f);

                AnimatorSet moveUpSet = new AnimatorSet();
                moveUpSet.playTogether(moveUpAnimator, moveUpScaleAnimator, moveUpAlphaAnimator);
                moveUpSet.setInterpolator(new AccelerateDecelerateInterpolator());
                if (endListener != null) {
                    moveUpSet.addListener(endListener);
                }

                AnimatorSet animatorSet = new AnimatorSet();
                // Setting the duration on the outer set applies it to each child, so the
                // background fade and the content move take 200 ms each, about 400 ms in total.
                animatorSet.setDuration(200);
                animatorSet.playSequentially(backgroundAnimator, moveUpSet);
                animatorSet.start();

                // Returning true lets this frame draw, now with the start state in place.
                return true;
            }
        });
    }

    /**
     * Performs the exit animation for the activity.
     */
    public static void animateExit(final Activity activity, final View viewToFade, final View viewToSlide, final View viewToFade2, final View viewToScale, final int distance, final int resultCode) {
        viewToScale.setPivotY(0);

        // Same offset as on entry, now used as the end point, so the content slides back down to
        // where animateEnter started it.
        int transitionDistance = (distance - viewToSlide.getTop());

        ObjectAnimator slide = ObjectAnimator.ofFloat(viewToSlide, View.TRANSLATION_Y, 0, transitionDistance);
        ObjectAnimator transparent = ObjectAnimator.ofFloat(viewToFade2, View.ALPHA, 1f, 0f);
        ObjectAnimator scale = ObjectAnimator.ofFloat(viewToScale, View.SCALE_Y, 1f, 0f);
        ObjectAnimator scale2 = ObjectAnimator.ofFloat(viewToScale, View.ALPHA, 1f, 0f);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(slide, transparent, scale, scale2);
        animationSet.setInterpolator(new DecelerateInterpolator());

        // The background fade runs only after the content set finishes, and its listener is what
        // closes the activity.
        ObjectAnimator dim = ObjectAnimator.ofFloat(viewToFade, View.ALPHA, 1f, 0f);
        dim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (activity != null){
                    activity.setResult(resultCode);
                    activity.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (activity != null){
                    activity.setResult(resultCode);
                    activity.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Each phase gets 200 ms, so the activity finishes roughly 400 ms after start.
        set.setDuration(200);
        set.playSequentially(animationSet, dim);

        set.start();
    }

}
