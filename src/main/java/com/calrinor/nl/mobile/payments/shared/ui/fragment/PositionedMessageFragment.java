/*
 * Shows a message over an overlay, with a view that grows out of a given screen point and shrinks
 * back into it. putArguments stores the message and the point, and newInstance attaches them as
 * arguments. onViewCreated looks up the views and sets the text, then runs animateIn after layout,
 * but only on a first creation. A tap on the overlay, or any isActive call, runs animateOut. When
 * animateOut ends or is cancelled, it finishes the hosting activity. Both animations run seven
 * property animators together for 200 ms with accelerate-decelerate easing, the exit reversing the
 * entry.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

public class PositionedMessageFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * These keys are shared by putArguments and by the point maths in both animations.
     */
    private static final String EXTRA_PARAM_MESSAGE = "extra_param_message";
    private static final String EXTRA_PARAM_POS_X = "extra_param_pos_x";
    private static final String EXTRA_PARAM_POS_Y = "extra_param_pos_y";

    /**
     * Assigned in onViewCreated; animateIn and animateOut read them, so neither may run before
     * that.
     */
    private View overlay;
    private TextView messageText;
    private View animateOut;

    public static PositionedMessageFragment newInstance(Bundle arguments)
    {
        PositionedMessageFragment fragment = new PositionedMessageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static Bundle putArguments(Bundle extras, String message, int x, int y)
    {
        // A null bundle is replaced by a new one, so callers can pass null and use the returned
        // bundle.
        if (extras == null)
        {
            extras = new Bundle();
        }
        extras.putInt(EXTRA_PARAM_POS_X, x);
        extras.putInt(EXTRA_PARAM_POS_Y, y);
        extras.putString(EXTRA_PARAM_MESSAGE, message);
        return extras;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_positioned_message;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        animateOut = view.findViewById(R.id.animate_out);
        messageText = (TextView)view.findViewById(R.id.message_text);
        (overlay = view.findViewById(R.id.overlay)).setOnClickListener(this);
        messageText.setText(getArguments().getString(EXTRA_PARAM_MESSAGE));

        // On recreation there is no entry animation, and the views keep the values from the
        // layout.
        if (!isRecreated())
        {
            animateIn(view);
        }
    }

    private void animateIn(final View view)
    {
        // Screen location and size are only valid after layout, so setup waits for the first
        // pre-draw.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // The listener is removed first so the entry animation is set up only once.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                // animate in overlay
                final ObjectAnimator overlayAlphaAnim = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0, 1);

                // position animateOut view
                int[] location = new int[2];
                // This reads the view's laid-out screen position while its translation is still at
                // its layout value.
                animateOut.getLocationOnScreen(location);

                animateOut.setAlpha(0);
                // The translation moves the view's centre onto the given point. For example, with
                // x 500, location x 100 and width 200, the translation is 500 - 100 - 100 = 300,
                // which shifts the centre from 200 to 500.
                float translationX = getArguments().getInt(EXTRA_PARAM_POS_X) -
                        location[0] - animateOut.getWidth() / 2;
                animateOut.setTranslationX(translationX);
                float translationY = getArguments().getInt(EXTRA_PARAM_POS_Y) -
                        location[1] - animateOut.getHeight() / 2;
                animateOut.setTranslationY(translationY);
                // At scale 0 and alpha 0 the view starts as an invisible point at the given
                // position. The animators below take it back to zero translation and full scale.
                animateOut.setScaleX(0);
                animateOut.setScaleY(0);
                // also hide messageText
                messageText.setAlpha(0);

                // With a single value, each animator runs from the current property value set
                // above to the given target.
                ObjectAnimator anotherAnim = ObjectAnimator.ofFloat(animateOut,
                        View.ALPHA, 1);
                ObjectAnimator yAnim = ObjectAnimator.ofFloat(animateOut,
                        View.TRANSLATION_Y, 0);
                ObjectAnimator xAnim = ObjectAnimator.ofFloat(animateOut,
                        View.TRANSLATION_X, 0);
                ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(animateOut,
                        View.SCALE_X, 1);
                ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(animateOut,
                        View.SCALE_Y, 1);
                ObjectAnimator textViewAlphaAnim = ObjectAnimator.ofFloat(messageText,
                        View.ALPHA, 1);

                AnimatorSet animSet = new AnimatorSet();
                // All seven animators run together, so overlay, view and text fade in at the same
                // time.
                animSet.playTogether(overlayAlphaAnim, anotherAnim, xAnim, yAnim, scaleAnimX, scaleAnimY, textViewAlphaAnim);
                animSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animSet.setDuration(200);
                animSet.start();

                // Returning true lets the frame draw.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.overlay)
        {
            animateOut();
        }
    }

    @Override
    public boolean isActive()
    {
        // Every call starts the exit animation and reports true.
        animateOut();

        return true;
    }

    private void animateOut()
    {
        int[] location = new int[2];
        // The target translations use the same formula as animateIn, so the view's centre shrinks
        // back into the given point.
        animateOut.getLocationOnScreen(location);

        final ObjectAnimator overlayAlphaAnim = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0);
        ObjectAnimator anotherAnim = ObjectAnimator.ofFloat(animateOut, View.ALPHA, 0);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(animateOut, View.TRANSLATION_Y,
                getArguments().getInt(EXTRA_PARAM_POS_Y) - location[1] - animateOut.getHeight() / 2);
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(animateOut, View.TRANSLATION_X,
                getArguments().getInt(EXTRA_PARAM_POS_X) - location[0] - animateOut.getWidth() / 2);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(animateOut, View.SCALE_X, 0);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(animateOut, View.SCALE_Y, 0);
        // hide messageText
        ObjectAnimator textViewAlphaAnim = ObjectAnimator.ofFloat(messageText, View.ALPHA, 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(overlayAlphaAnim, anotherAnim, xAnim, yAnim, scaleAnimX, scaleAnimY, textViewAlphaAnim);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setDuration(200);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // getActivity is null if the fragment was detached before the animation ended; in
                // that case nothing is finished.
                Activity activity = getActivity();
                if (activity != null)
                {
                    activity.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                // A cancelled exit also finishes the activity, so the screen does not stay up with
                // the message partly hidden.
                Activity activity = getActivity();
                if (activity != null)
                {
                    activity.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }
}
