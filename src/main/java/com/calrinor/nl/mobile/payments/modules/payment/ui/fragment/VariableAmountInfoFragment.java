package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;
import util.inject.ViewId;

/**
 * Simple fragment showing the text for variable amounts.
 * Animation will be performed from the original location size appearance.
 */

public class VariableAmountInfoFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(value = R.id.variable_amount_text_container)
    private View textContainer;

    @ViewId(value = R.id.variable_amount_text)
    private View amountText;

    @ViewId(value = R.id.variable_amount_info_root)
    private View infoRoot;

    /**
     * Creates a fragment with the given parameters.
     *
     * @param startPositionAndSize All required parameters.
     * @return Fresh new fragment ready to be used.
     */
    public static VariableAmountInfoFragment newInstance(Bundle startPositionAndSize) {
        VariableAmountInfoFragment fragment = new VariableAmountInfoFragment();
        fragment.setArguments(startPositionAndSize);
        return fragment;
    }

    /**
     * Put the parameters and return the Bundle to be used for {@link #newInstance(Bundle)}.
     *
     * @param b        The Bundle to use.
     * @param originX  The original position of the view on the screen.
     * @param originY  The original position of the view on the screen.
     * @return The bundle containing the needed values.
     */
    public static Bundle putPositionArguments(Bundle b, int originX, int originY) {
        if (b == null) {
            b = new Bundle();
        }

        // These keys must match those read in animateFromOrigin.
        b.putInt("extram_param_pos_x", originX);
        b.putInt("extram_param_pos_y", originY);

        return b;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        c_2.a(infoRoot, this);

        // Only a fresh start animates. A recreated view appears directly in its final state.
        if (!isRecreated()) {
            animateFromOrigin(view);
        }
    }

    private void animateFromOrigin(final View anchor) {

        // Waits for layout so the container's position and size are known.
        anchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                anchor.getViewTreeObserver().removeOnPreDrawListener(this);

                // Set up the start situation
                textContainer.setAlpha(0); // Will be set to 1 on animation. Need initial value.
                // Offsets the container so its center sits on the origin. For example, origin 100,
                // x 40, width 200: 100 - 40 - 100 = -40, and the center lands at 40 - 40 + 100 =
                // 100.
                textContainer.setTranslationX((getArguments().getInt("extram_param_pos_x") - textContainer.getX() - (textContainer.getWidth() / 2)));
                textContainer.setTranslationY((getArguments().getInt("extram_param_pos_y") - textContainer.getY() - (textContainer.getHeight() / 2)));
                // Scale 0 around the default center pivot, so the box grows out of the origin
                // point.
                textContainer.setScaleX(0);
                textContainer.setScaleY(0);

                amountText.setAlpha(0);

                // Set up the animation.
                Animator animatorAlpha = ObjectAnimator.ofFloat(textContainer, View.ALPHA, 1f);
                Animator animatorTranslationY = ObjectAnimator.ofFloat(textContainer, View.TRANSLATION_Y, 0);
                Animator animatorTranslationX = ObjectAnimator.ofFloat(textContainer, View.TRANSLATION_X, 0);
                Animator animatorScaleX = ObjectAnimator.ofFloat(textContainer, View.SCALE_X, 1f);
                Animator animatorScaleY = ObjectAnimator.ofFloat(textContainer, View.SCALE_Y, 1f);
                Animator animatorAmountAlpha = ObjectAnimator.ofFloat(amountText, View.ALPHA, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorAlpha, animatorTranslationX, animatorTranslationY, animatorScaleX, animatorScaleY, animatorAmountAlpha);

                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(300);
                animatorSet.start();

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only infoRoot is registered as a click target.
        switch (v.getId()) {
            // The outside of the info box has been clicked, simply close the activity.
            case R.id.variable_amount_info_root:
                getActivity().finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_variable_amount_info_fragment;
    }
}
