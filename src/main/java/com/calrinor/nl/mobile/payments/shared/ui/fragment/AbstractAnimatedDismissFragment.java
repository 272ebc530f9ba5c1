/*
 * Hosts a popup that animates in from an anchor on first display and animates out on dismiss,
 * handing back a result code. Subclasses supply the dismiss, popup, target and arrow views and may
 * fill them in through setupViews. infoChanged and resultCode survive recreation through the
 * saved-state bundle. dismiss passes resultCode to the exit transition only when infoChanged is
 * true, and RESULT_CANCELED otherwise. The fragment passes itself, an Animator.AnimatorListener
 * whose callbacks do nothing here, to the enter transition.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import util.decoration2.ScreenTransitions;

@Deprecated
public abstract class AbstractAnimatedDismissFragment extends ContentStateFragment implements Animator.AnimatorListener, View.OnClickListener
{
    /**
     * Makes dismiss start the exit transition at most once; nothing in this class sets it back to
     * false.
     */
    private boolean dismissing = false;
    /**
     * Reported by dismiss only when infoChanged is true; subclasses set both fields.
     */
    protected int resultCode = Activity.RESULT_OK;
    protected boolean infoChanged;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Reads back the values written by onSaveInstanceState under the same keys, so both
            // fields hold across recreation.
            infoChanged = savedInstanceState.getBoolean("bundle_info_change_param", false);
            resultCode = savedInstanceState.getInt("bundle_result_code_param", Activity.RESULT_OK);
        }
        else
        {
            infoChanged = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean("bundle_info_change_param", infoChanged);
        outState.putInt("bundle_result_code_param", resultCode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The listener is wired before setupViews runs, so a subclass can rely on taps on the
        // dismiss view reaching onClick.
        getDismissView().setOnClickListener(this);

        setupViews();

        // animate in only on first load, not on a recreation
        if (!isRecreated() && shouldAnimate())
        {
            showAnchored(view);
        }
    }

    protected void showAnchored(final View rootView)
    {
        // The vertical offset comes from the arguments and defaults to 0, so getArguments must not
        // be null here.
        ScreenTransitions.animateEnter(rootView, getDismissView(), getPopupView(), getArrowView(),
                getArguments().getInt("extra_param_offset_y", 0), this);
    }

    /**
     * Subclasses return false to show the popup without the enter transition.
     */
    protected boolean shouldAnimate()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if (v == getDismissView())
        {
            dismiss();
        }
    }

    public void dismiss()
    {
        if (!dismissing)
        {
            // Set before the exit transition starts, so a second tap during it returns straight
            // away.
            dismissing = true;
            // For example, with infoChanged false and resultCode RESULT_OK, the exit transition
            // still receives RESULT_CANCELED.
            ScreenTransitions.animateExit(getActivity(), getDismissView(), getPopupView(), getTargetView(), getArrowView(),
                    getArguments().getInt("extra_param_offset_y"), (infoChanged ? resultCode : Activity.RESULT_CANCELED));
        }
    }

    protected abstract View getTargetView();

    protected abstract View getDismissView();

    protected abstract View getPopupView();

    protected abstract View getArrowView();

    protected void setupViews()
    {

    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {

    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
