/*
 * Full-screen popup that explains accrued interest: it shows a text passed in its arguments and
 * animates a bubble out from a given vertical position. Any tap on the backdrop finishes the
 * hosting activity. Callers build the arguments with createArguments, giving the Y position to
 * start from and the text.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.inject.ViewId;

public class AccruedInterestPopupFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_EXTRAM_PARAM_POS_Y = "extram_param_pos_y";
    private static final String ARG_EXTRA_PARAM_TEXT = "extra_param_text";

    @ViewId(id = R.id.mutations_accrued_interest_info_root) private View infoRoot;
    @ViewId(id = R.id.mutations_accrued_interest_popup_layout) protected View popupLayout;
    @ViewId(id = R.id.mutations_accrued_interest_popup) protected TextView popupText;

    public static AccruedInterestPopupFragment newInstance(final Bundle args) {
        AccruedInterestPopupFragment fragment = new AccruedInterestPopupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the given Bundle when it is not null and returns it; posY is later compared with
     * popupLayout.getY() in animateIn.
     */
    public static Bundle createArguments(final Bundle bundle, final int posY, final String text) {
        final Bundle arguments = bundle == null ? new Bundle() : bundle;
        arguments.putInt(ARG_EXTRAM_PARAM_POS_Y, posY);
        arguments.putString(ARG_EXTRA_PARAM_TEXT, text);

        return arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mutations_accrued_interest_popup;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to come from newInstance.
        popupText.setText(getArguments().getString(ARG_EXTRA_PARAM_TEXT));
        com.appdynamics.eumagent.runtime.c_2.a(infoRoot, this);

        if (!isRecreated()) {
            animateIn(view);
        }
    }

    /**
     * On the first pre-draw, fades in the backdrop. Then, all at once, it fades in the popup,
     * scales it up from zero and slides it from posY back to its layout position.
     */
    private void animateIn(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                infoRoot.setAlpha(0);
                popupLayout.setAlpha(0);

                // Offset that puts the popup's centre at posY; getHeight() / 2 is integer
                // division. For example, posY 800, getY 200 and height 101 give 800 - 200 - 50 =
                // 550 px.
                double startY = (double) getArguments().getInt(ARG_EXTRAM_PARAM_POS_Y) - popupLayout.getY()
                        - popupLayout.getHeight() / 2;

                popupLayout.setTranslationY((float) startY);

                popupLayout.setScaleY(0f);
                popupText.setAlpha(0);

                ObjectAnimator alpha = ObjectAnimator.ofFloat(popupLayout, View.ALPHA, 1f);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(popupLayout, View.TRANSLATION_Y, 0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(popupLayout, View.SCALE_Y, 1f);
                ObjectAnimator textAlpha = ObjectAnimator.ofFloat(popupText, View.ALPHA, 1f);

                AnimatorSet popupAnimatorSet = new AnimatorSet();
                popupAnimatorSet.playTogether(alpha, translationY, scaleY, textAlpha);

                ObjectAnimator infoRootAlpha = ObjectAnimator.ofFloat(infoRoot, View.ALPHA, 1f);
                AnimatorSet mainAnimatorSet = new AnimatorSet();
                mainAnimatorSet.playSequentially(infoRootAlpha, popupAnimatorSet);
                // The duration and interpolator set on the outer set apply to each child, so the
                // backdrop fade and the popup group take 300 ms each, 600 ms in all.
                mainAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                mainAnimatorSet.setDuration(300);
                mainAnimatorSet.start();

                return true;
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.mutations_accrued_interest_info_root:
                // Tapping the backdrop closes the whole activity, not only this fragment.
                getActivity().finish();
                break;
        }
    }
}
