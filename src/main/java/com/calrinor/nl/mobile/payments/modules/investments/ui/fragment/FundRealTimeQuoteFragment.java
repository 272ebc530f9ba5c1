/*
 * Shows a quote for one instrument and refreshes it from the server. The instrument details from
 * the arguments are bound first so the view has content. loadContent then fetches fresh details
 * and the brokerage cut-off times by fund code through an InstrumentLoader, hiding the quote
 * behind a progress view meanwhile. A failed load reveals a retry frame with an expand animation,
 * the retry button loads again, and a later success collapses the frame.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.about.shared.ExpandCollapseAnimation;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundInfo;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.FundRealTimeQuoteView;
import com.eldevex.framework.error.exception.ServerDataException;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.inject.ViewId;
import util.investments.api2.InstrumentLoader;
import util.investments.impl.InstrumentLoaderImpl;

public class FundRealTimeQuoteFragment extends ContentStateFragment implements View.OnClickListener {

    @ViewId(id = R.id.investment_real_time_quote)
    private FundRealTimeQuoteView quoteView;
    @ViewId(id = R.id.investments_real_time_quote_retry_frame)
    private View retryFrame;
    @ViewId(id = R.id.investments_real_time_quote_retry)
    private View retryButton;
    @ViewId(id = R.id.investments_progress_view)
    private View progressView;

    /**
     * Set only by a successful load and read through getBrokerageCutOffDate; it is null until
     * then.
     */
    private BrokerageCutoffResult.BrokerageCutoffDateTime brokerageCutOffDate;

    private InstrumentLoader quotePresenter;

    public static FundRealTimeQuoteFragment newInstance(Bundle args) {
        FundRealTimeQuoteFragment fragment = new FundRealTimeQuoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle createArguments(String fundCode, InstrumentDetails fundAndQuote) {
        Bundle arguments = new Bundle();
        arguments.putString("param_fund_code", fundCode);
        arguments.putParcelable("extra_fundandquote_details", fundAndQuote);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept if already set, so the loader is created once per instance.
        if (quotePresenter == null) {
            quotePresenter = new InstrumentLoaderImpl();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        retryButton.setOnClickListener(this);
        progressView.setVisibility(View.INVISIBLE);

        InstrumentDetails fundAndQuote = getArguments()
                .getParcelable("extra_fundandquote_details");

        quoteView.bind(fundAndQuote);

        // A recreated fragment skips the automatic load and keeps the details bound from the
        // arguments.
        if (!isRecreated()) {
            loadContent();
        }
    }

    @Override
    protected void loadContent() {
        // INVISIBLE keeps the quote's space in the layout while the progress view is shown.
        quoteView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);

        FragmentTaskHandler<FundInfo> callback = new FragmentTaskHandler<>(this, new TaskCallback<FundInfo>() {

            @Override
            public void onResult(FundInfo result) {
                quoteView.bind(result.fundDetails);
                brokerageCutOffDate = result.brokerageCutOffDate;
                quoteView.bindTimes(result.brokerageCutOffDate);
                quoteView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                // Collapses the retry frame if an earlier attempt had shown it.
                onFiltersSet();
            }

            @Override
            public void onError(ServerDataException error) {
                // The quote view reappears with whatever it showed before the load.
                quoteView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                showRetry();
            }
        });

        quotePresenter.loadInstrument(getArguments().getString("param_fund_code"), callback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.investments_real_time_quote_retry:
                loadContent();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investments_fund_real_time_quote_fragment;
    }

    public BrokerageCutoffResult.BrokerageCutoffDateTime getBrokerageCutOffDate() {
        return brokerageCutOffDate;
    }

    private void showRetry() {
        // Animates only when the frame is hidden, so repeated failures do not replay the
        // expansion.
        if (retryFrame.getVisibility() == View.GONE) {
            retryFrame.setVisibility(View.VISIBLE);
            Animation animation = new ExpandCollapseAnimation(
                    ExpandCollapseAnimation.Type.EXPAND, retryFrame);
            animation.setDuration(200);
            retryFrame.startAnimation(animation);
        }
    }

    private void onFiltersSet() {
        // Only a visible frame is collapsed. It is set to GONE when the 200 ms animation ends,
        // which lets showRetry expand it again later.
        if (retryFrame.getVisibility() == View.VISIBLE) {
            Animation animation = new ExpandCollapseAnimation(
                    ExpandCollapseAnimation.Type.COLLAPSE, retryFrame);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    retryFrame.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    retryFrame.setVisibility(View.GONE);
                }
            });
            retryFrame.startAnimation(animation);
        }
    }
}
