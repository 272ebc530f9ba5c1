/*
 * Base for fragments that show a contract's accrued-interest line and open an account details
 * bottom sheet. For variable-savings contracts it either shows the interest already on the
 * contract or asks ContractManager to load it. It then fills the label and amount and slides the
 * line open by animating its height. Load results and user skips are reported to a
 * MutationsOverviewHeaderViewModel shared through the activity. Subclasses supply the interest
 * view through onFiltersSet and the contract through getContract.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewHeaderViewModel;
import com.calrinor.nl.mobile.payments.modules.accounts.mutationsaccount.AccountDetailsBottomSheet;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AdapterStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.accountcard.AmountSpanFormatter;
import util.inject.ViewId;
import util.contract.ContractManager;
import util.debitcard.AccruedInterestResult;
import util.event2.AccruedInterestEvent;
import util.handler.FragmentTaskHandler;
import org.koin.java.KoinJavaComponent;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import kotlin.jvm.JvmClassMappingKt;
import util.callback7.TaskCallback;
import util.text2.Translations;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

public abstract class AccruedInterestFragment extends AdapterStateFragment implements View.OnClickListener {

    @ViewId(id = R.id.mutations_accrued_interest_label) private TextView accruedInterestLabel;
    @ViewId(id = R.id.mutations_accrued_interest_amount) private TextView accruedInterestAmount;

    /**
     * Message from the last failed load; passed on to the view model's error event.
     */
    private String errorMessage;

    private MutationsOverviewHeaderViewModel viewModel;
    private View accruedInterestView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is scoped to the activity, so fragments of the same activity share one
        // instance. Its contract parameter is read only when Koin first creates it.
        viewModel = ViewModelStoreOwnerExtKt.getViewModel(requireActivity(), JvmClassMappingKt.getKotlinClass(MutationsOverviewHeaderViewModel.class), null, () -> createViewModelParams());
    }

    private DefinitionParameters createViewModelParams() {
        // Reads the contract from the "param_extra_contract" argument; requireArguments throws if
        // the fragment has no arguments.
        return DefinitionParametersKt.parametersOf(requireArguments().getParcelable("param_extra_contract"));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass's view is stored in accruedInterestView before refreshContent uses it.
        com.appdynamics.eumagent.runtime.c_2.a(accruedInterestView = onFiltersSet(), this);
        refreshContent();
    }

    /**
     * Does nothing for contracts that are not variable savings. A null creditLimit means the
     * interest is not loaded yet and triggers a fetch. Otherwise the stored value is shown and, on
     * first creation only, slid open.
     */
    protected void refreshContent() {
        if (getContract().isVariableSavings()) {
            if (getContract().creditLimit == null) {
                onLoadMore();
            } else {
                updateAccruedInterest();
                if (!isRecreated()){
                    onMessageHidden();
                }
            }
        }
    }

    /**
     * On success, updateAccruedInterest reads the contract's creditLimit again. On error, the line
     * still becomes visible with the error label, and the message is sent to the view model.
     */
    private void onLoadMore() {
        FragmentTaskHandler<AccruedInterestResult> task = new FragmentTaskHandler<>(this, new TaskCallback<AccruedInterestResult>() {
            @Override
            public void onResult(final AccruedInterestResult result) {
                updateAccruedInterest();
                onMessageHidden();

                viewModel.handleEvent(AccruedInterestEvent.OnClose.INSTANCE);
            }

            @Override
            public void onError(final ServerDataException exception) {
                ErrorData errorData = new ErrorData(getActivity(), exception);
                errorMessage = errorData.message;
                updateAccruedInterest();

                viewModel.handleEvent(new AccruedInterestEvent.OnCheckForAccruedInterestError(errorMessage));
            }
        });

        final ContractManager contractManager = KoinJavaComponent.get(ContractManager.class);
        contractManager.loadAccruedInterest(getContract(), task);
    }

    private void onMessageHidden() {
        // Waits for the first layout pass so the view's full height is known before it is hidden
        // and animated.
        accruedInterestView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                accruedInterestView.getViewTreeObserver().removeOnPreDrawListener(this);

                // Hidden at once, then grown from 0 to its measured height over 300 ms after a 300
                // ms delay; animateHeight makes it visible again when the animation starts.
                accruedInterestView.setVisibility(View.GONE);
                animateHeight(accruedInterestView, 0, accruedInterestView.getHeight(), 300, 300);
                return true;
            }
        });
    }

    /**
     * With no creditLimit, the label shows the error text and the amount is left unchanged.
     * Otherwise the bonus product group selects the PG22 label and every other group the PG21
     * label. In both cases the view is made visible.
     */
    private void updateAccruedInterest() {
        if (getContract().creditLimit == null) {
            accruedInterestLabel.setText(KoinJavaComponent.get(Translations.class).getString("LABEL_ACCRUED_INTEREST_ERROR"));
        } else {
            String accruedInterestText = getContract().productGroup == Contract.ProductGroup.VARIABLE_SAVINGS_TOR_BONUS ? KoinJavaComponent.get(Translations.class).getString("LABEL_ACCRUED_INTEREST_PG22") : KoinJavaComponent.get(Translations.class).getString("LABEL_ACCRUED_INTEREST_PG21");
            accruedInterestLabel.setText(accruedInterestText);
            accruedInterestAmount.setText(AmountSpanFormatter.boldAmountWithSymbol(getContract().creditLimit));
        }

        accruedInterestView.setVisibility(View.VISIBLE);
    }

    /**
     * Drives the view's layout height from "from" to "to". For 0 to 120 px, the height steps
     * through intermediate ints and ends fixed at 120 px rather than wrap content.
     */
    private void animateHeight(final View view, final int from, final int to, final long duration, final long delay) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Growing from zero needs the view shown, since onMessageHidden set it to GONE.
                if (from == 0) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        anim.setStartDelay(delay);
        anim.setDuration(duration);
        anim.start();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.account_header_bar:
                showAccountSheet();
                break;
            // A tap on the interest container also tells the view model the user skipped, then
            // opens the same sheet as the header bar.
            case R.id.mutations_accrued_interest_container:
                viewModel.handleEvent(AccruedInterestEvent.OnSkip.INSTANCE);
                showAccountSheet();
        }
    }

    private void showAccountSheet() {

        final FragmentManager fm = requireActivity().getSupportFragmentManager();
        final String tag = AccruedInterestFragment.class.getSimpleName();
        // The tag check stops repeated taps from stacking a second sheet while one is already
        // shown.
        if(fm.findFragmentByTag(tag) == null){
            AccountDetailsBottomSheet sheet = AccountDetailsBottomSheet.create(getContract());
            sheet.show(fm, tag);
        }
    }

    protected void trackCopyIban() {
        trackAction(AnalyticsActionCase.MUTATION_OVERVIEW_COPY_IBAN);
    }

    protected abstract View onFiltersSet();
    protected abstract Contract getContract();
}
