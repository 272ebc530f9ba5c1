/*
 * Confirms a newly set saving target. It shows the target's name, how much of the target the
 * account balance already covers, and both amounts, then slides a first content block out and a
 * second one in. The contract, target and finish intent travel in the arguments that
 * createArguments builds and onCreate reads. Yes opens account selection with the same finish
 * intent, while the no button, the header bar's primary, left and right buttons, and isActive all
 * return through finishWithResult. Analytics record the screen on every resume and record the
 * cancel, no, yes and info choices.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetStandingOrderSelectAccountActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent;
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener;
import com.airbnb.lottie.LottieAnimationView;
import util.accountcard.AmountSpanFormatter;
import util.inject.ViewId;

import java.util.HashMap;

/**
 * Shown after a target is set; it offers to set up a standing order toward it. Every exit except
 * yes starts the finish intent with result 101.
 */
public class SavingTargetFinishFragment extends BaseFragment implements View.OnClickListener, HeaderBarListener {

    /**
     * Argument keys written by createArguments and read back by onCreate and the click handlers.
     * The result extra and its value go into the finish intent.
     */
    private static final String KEY_CONTRACT = "contract_key";
    private static final String KEY_SAVING_TARGET = "saving_target_key";
    private static final String EXTRA_FINISH_INTENT = "finish_intent";
    private static final String EXTRA_RESULT = "extra_result";
    private static final int SAVING_TARGET_RESULT_NOT_INSTRUCTED = 101;

    @ViewId(id = R.id.saving_target_header_bar)
    private HeaderBarDetailedComponent headerBar;
    @ViewId(id = R.id.saving_target_check_image)
    private LottieAnimationView checkImage;
    @ViewId(id = R.id.main_content)
    private View mainContent;
    @ViewId(id = R.id.saving_target_block_1)
    private View block1;
    @ViewId(id = R.id.saving_target_block_2)
    private View block2;
    @ViewId(id = R.id.button_yes)
    private View yesButton;
    @ViewId(id = R.id.button_no)
    private View noButton;
    @ViewId(id = R.id.saving_target_periodic_subtext_info_explanation)
    private View infoExplanation;
    @ViewId(id = R.id.saving_target_show_name)
    private TextView nameText;
    @ViewId(id = R.id.saving_target_progressbar)
    private ProgressBar progressBar;
    @ViewId(id = R.id.saving_target_view_label_already_saved)
    private TextView alreadySavedLabel;
    @ViewId(id = R.id.saving_target_view_label_final_goal_ongoing)
    private TextView finalGoalLabel;

    /**
     * Read from the arguments in onCreate and then used by onViewCreated and the click handlers
     * without null checks, so the arguments must come from createArguments.
     */
    private Contract contract;
    private MutationAmountInfo savingTarget;

    public static SavingTargetFinishFragment newInstance(Bundle args) {
        SavingTargetFinishFragment fragment = new SavingTargetFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the finish intent, contract and target to the given bundle, which is changed in place
     * and returned, or to a new bundle when none is given. Entries already in the bundle stay.
     */
    public static Bundle createArguments(Bundle bundle, Contract contract, MutationAmountInfo savingTarget, Intent finishIntent) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable(EXTRA_FINISH_INTENT, finishIntent);
        bundle.putParcelable(KEY_CONTRACT, contract);
        bundle.putParcelable(KEY_SAVING_TARGET, savingTarget);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = getArguments().getParcelable(KEY_CONTRACT);
        savingTarget = getArguments().getParcelable(KEY_SAVING_TARGET);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself handles the header bar's left and right buttons and the clicks on
        // the yes, no and info views.
        headerBar.setListener(this);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        infoExplanation.setOnClickListener(this);
        nameText.setText(savingTarget.label);
        // Percentage of the target already saved, capped at 100. The multiplication happens in
        // long before the division, so cents are not truncated early. Example: a balance of 25000
        // cents against a target of 100000 cents gives 25.
        int value = (int) (contract.balanceAmount.getCents() * 100L / savingTarget.amount.getCents());
        // The division above needs a nonzero target amount. A balance above the target is capped
        // here: 150000 cents against 100000 cents gives 150, which is shown as 100.
        progressBar.setProgress(Math.min(value, 100));
        progressBar.setProgressDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.saving_target_progress_bar));

        alreadySavedLabel.setText(AmountSpanFormatter.boldAmountWithSymbol(contract.balanceAmount));
        finalGoalLabel.setText(AmountSpanFormatter.boldAmountWithSymbol(savingTarget.amount));

        //animation
        if (isRecreated()) {
            // On recreation the animation is skipped and its end state is shown directly: block 1
            // is hidden but keeps its space, and block 2 is visible.
            block1.setVisibility(View.INVISIBLE);
            block2.setVisibility(View.VISIBLE);
        } else {
            // Waits until mainContent has been laid out so its measured height is real. The
            // listener removes itself first so the animation starts only once.
            mainContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mainContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    animateBlocks();
                    // Returning true lets this frame draw as planned.
                    return true;
                }
            });
        }
    }

    private void animateBlocks() {
        block1.setVisibility(View.VISIBLE);
        block2.setVisibility(View.VISIBLE);

        // Block 2 starts one full content height below and slides up into place while block 1
        // slides up out of view by the same distance. This takes 700 ms after a 1800 ms delay.
        int height = mainContent.getMeasuredHeight();
        // Setting the offset before the delay keeps block 2 below the content during the 1800 ms
        // wait, so it is not shown in its place. Example: a measured height of 600 px starts block
        // 2 at 600 and ends block 1 at -600.
        block2.setTranslationY(height);

        // Despite their names, fadeOut and fadeIn animate translation only; alpha is left
        // unchanged.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(block1, View.TRANSLATION_Y, 0, -height);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(block2, View.TRANSLATION_Y, height, 0);
        AnimatorSet movement = new AnimatorSet();
        movement.playTogether(fadeOut, fadeIn);
        movement.setInterpolator(new AccelerateDecelerateInterpolator());
        movement.setDuration(700);

        // The check animation plays at once, while the block movement waits out its start delay.
        checkImage.playAnimation();
        movement.setStartDelay(1800);
        movement.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.header_bar_detailed_primary_button:
                trackCancel();
                finishWithResult();
                break;
            case R.id.button_no:
                trackNo();
                finishWithResult();
                break;
            // Yes starts account selection without calling finishWithResult, so the not-instructed
            // result is not sent from here.
            case R.id.button_yes:
                trackYes();
                // The finish intent is handed on so the account selection flow can close through
                // the same destination.
                Intent finishIntent = getArguments().getParcelable(EXTRA_FINISH_INTENT);
                startActivity(SavingTargetStandingOrderSelectAccountActivity.getStartIntent(getActivity(), null, contract, savingTarget, finishIntent));
                break;
            case R.id.saving_target_periodic_subtext_info_explanation:
                trackDisclaimer();
                showDisclaimer();
                break;
        }
    }

    private void showDisclaimer() {
        String disclaimerText = getString(R.string.savingTargets_content_disclaimer);
        int[] infoLocation = new int[2];
        // getLocationOnScreen fills the array with the x and y of the view's top-left corner.
        // Example: a top-left at (40, 900) with a width of 48 anchors the disclaimer at (64, 900).
        infoExplanation.getLocationOnScreen(infoLocation);
        // The disclaimer is anchored at the horizontal centre of the info view's top edge, in
        // screen coordinates.
        startActivity(FullScreenDimmedExplanationActivity.getStartIntent(getActivity(), null, disclaimerText, infoLocation[0] + infoExplanation.getWidth() / 2, infoLocation[1]));
    }

    /**
     * Always consumes the request and reports the not-instructed result.
     */
    @Override
    public boolean isActive() {
        finishWithResult();
        return true;
    }

    private void finishWithResult() {
        Intent finishIntent = getArguments().getParcelable(EXTRA_FINISH_INTENT);
        // On a repeat call, putting the extra again replaces the earlier value, so every exit
        // sends the same result.
        finishIntent.putExtra(EXTRA_RESULT, SAVING_TARGET_RESULT_NOT_INSTRUCTED);
        startActivity(finishIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saving_target_finish_fragment;
    }

    @Override
    protected void onResumed() {
        // Runs on each resume, so returning to this screen records the state again.
        trackState(AnalyticsStateCase.SAVING_TARGET_CREATE_STANDING_ORDER);
    }

    private void trackCancel() {
        // Only cancel sends the page name with its action; the yes, no and disclaimer actions
        // carry no parameters.
        trackAction(AnalyticsActionCase.SAVING_TARGET_BUTTON_CANCEL, buildPageParams());
    }

    private HashMap<String, Object> buildPageParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The page name is the key of the same state case that onResumed records.
        params.put("page.name", AnalyticsStateCase.SAVING_TARGET_CREATE_STANDING_ORDER.getKey());
        return params;
    }

    private void trackYes() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_STANDING_ORDER_YES);
    }

    private void trackNo() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_STANDING_ORDER_NO);
    }

    private void trackDisclaimer() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_STANDING_ORDER_DISCLAIMER);
    }

    /**
     * Both header bar buttons leave through the finish intent without recording an analytics
     * action.
     */
    @Override
    public void onRightButtonClick() {
        finishWithResult();
    }

    @Override
    public void onLeftButtonClick() {
        finishWithResult();
    }
}
