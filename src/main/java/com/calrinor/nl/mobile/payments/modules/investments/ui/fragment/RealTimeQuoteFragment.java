/*
 * Shows a real-time quote for one fund code. When the view is created it first shows the details
 * passed in the arguments and then, unless the fragment is recreated, loads fresh ones through a
 * FundDetailsLoaderImpl. During a load the quote view is hidden and the progress view shown.
 * Success updates the quote and collapses the retry frame if it is visible, while a
 * ServerDataException shows the quote view again and expands the retry frame. Clicking the retry
 * button starts the same load again.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.about.shared.ExpandCollapseAnimation;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.RealTimeQuoteView;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.inject.ViewId;
import util.callback7.TaskCallback;
import util.investments.api2.FundDetailsLoader;
import util.investments.impl.FundDetailsLoaderImpl;
import util.handler.FragmentTaskHandler;

/**
 * Real time quote fragment.
 */
public class RealTimeQuoteFragment extends ContentStateFragment implements View.OnClickListener {

  /**
   * These keys are written by createArguments and read in onViewCreated and loadContent.
   */
  private static final String PARAM_FUND_CODE = "param_fund_code";
  private static final String EXTRA_FUNDANDQUOTE_DETAILS = "extra_fundandquote_details";

  @ViewId(id = R.id.investment_real_time_quote)
  private RealTimeQuoteView quoteView;

  @ViewId(id = R.id.investments_real_time_quote_retry_frame)
  private View retryFrame;
  @ViewId(id = R.id.investments_real_time_quote_retry)
  private View retryButton;
  @ViewId(id = R.id.investments_progress_view)
  private View progressView;

  private FundDetailsLoader quoteService;

  /**
   * Create a new fragment with parameters
   *
   * @param arguments bundle of arguments
   * @return a newly created instance
   */
  public static RealTimeQuoteFragment newInstance(final Bundle arguments) {
    final RealTimeQuoteFragment f = new RealTimeQuoteFragment();
    f.setArguments(arguments);
    return f;
  }

  /**
   * Create Bundle for new instance
   *
   * @param fundCode             the fund code
   * @param fundAndQuoteDetails  the fundandquote
   * @return the bundle
   */
  public static Bundle createArguments(final String fundCode, final InstrumentDetails fundAndQuoteDetails) {

    final Bundle bundle = new Bundle();
    bundle.putString(PARAM_FUND_CODE, fundCode);
    bundle.putParcelable(EXTRA_FUNDANDQUOTE_DETAILS, fundAndQuoteDetails);
    return bundle;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The loader is created only when none is set yet, so an existing instance is kept.
    if (quoteService == null) {
      quoteService = new FundDetailsLoaderImpl();
    }
  }

  @Override
  public void onViewCreated(final View view, final Bundle inState) {
    super.onViewCreated(view, inState);
    com.appdynamics.eumagent.runtime.c_2.a(retryButton, this);

    // The progress view starts invisible, so the quote from the arguments is visible right away.
    progressView.setVisibility(View.INVISIBLE);

    showQuote((InstrumentDetails) getArguments().getParcelable(EXTRA_FUNDANDQUOTE_DETAILS));
    if (!isRecreated()) {
      loadContent();
    }
  }

  @Override
  protected void loadContent() {
    // INVISIBLE keeps the quote view's space in the layout while the progress view stands in for
    // it.
    quoteView.setVisibility(View.INVISIBLE);
    progressView.setVisibility(View.VISIBLE);

    final FragmentTaskHandler<InstrumentDetails> loadQuoteTaskHandler = new FragmentTaskHandler<>(this, new TaskCallback<InstrumentDetails>() {
      @Override
      public void onResult(InstrumentDetails fundAndQuoteDetails) {
        showQuote(fundAndQuoteDetails);
        quoteView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        // Hides the retry frame left by an earlier failure once a load succeeds.
        onFiltersSet();
      }

      @Override
      public void onError(ServerDataException e) {
        // The earlier quote becomes visible again and a retry is offered; repeated errors do not
        // replay the expand animation, because showRetryButton acts only on a frame that is GONE.
        quoteView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        showRetryButton();
      }
    });
    // The fund code from the arguments is reloaded on each call, the first load and every retry
    // alike.
    quoteService.loadFundDetails(getArguments().getString(PARAM_FUND_CODE), loadQuoteTaskHandler);
  }

  @Override
  public void onClick(final View view) {
    // Only the retry button's id starts a load; clicks from any other view are ignored.
    switch (view.getId()) {
      case R.id.investments_real_time_quote_retry:
        loadContent();
        break;
      default:
        // do nothing
    }
  }

  private void showRetryButton() {
    // The frame expands over 200 ms only from GONE, so a frame that is already visible is not
    // animated again.
    if (retryFrame.getVisibility() == View.GONE) {
      retryFrame.setVisibility(View.VISIBLE);
      final ExpandCollapseAnimation anim = new ExpandCollapseAnimation(ExpandCollapseAnimation.Type.EXPAND, retryFrame);
      anim.setDuration(200);
      retryFrame.startAnimation(anim);
    }
  }

  private void onFiltersSet() {
    // The frame collapses over 200 ms only when visible. It is set to GONE when the animation
    // ends, so that the next error lets showRetryButton expand it again.
    if (retryFrame.getVisibility() == View.VISIBLE) {
      final ExpandCollapseAnimation anim = new ExpandCollapseAnimation(ExpandCollapseAnimation.Type.COLLAPSE, retryFrame);
      anim.setDuration(200);
      anim.setAnimationListener(new Animation.AnimationListener() {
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
      retryFrame.startAnimation(anim);
    }
  }

  private void showQuote(InstrumentDetails fundAndQuoteDetails) {
    quoteView.setQuote(fundAndQuoteDetails);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.investments_real_time_quote_fragment;
  }

}
