/*
 * Binds the investment efficiency section of an already inflated view to eight typed fields, since
 * only bind is offered. The fields cover a nested efficiency container, two arrows, an error
 * state, the gross performance and percentage amounts, a profit and loss header, and an info icon
 * holder. bind looks each one up by id in order and builds the holder only after all are found. A
 * missing view produces a NullPointerException naming that view.
 */
package util.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Holds the views of the investment efficiency section, rooted at a LinearLayout.
 */
public final class InvestmentEfficiencyBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested below the root, separate from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout efficiency;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as FrameLayout, unlike the TextView error states in the dividend and portfolio bindings,
   * so text cannot be set on it through this field.
   */
  @NonNull
  public final FrameLayout errorState;

  @NonNull
  public final TextView grossPerformanceAmount;

  @NonNull
  public final TextView percentageAmount;

  @NonNull
  public final ImageView percentageArrow;

  @NonNull
  public final TextView profitLossHeader;

  /**
   * Typed as FrameLayout, so ImageView methods are not available through this field despite its
   * name.
   */
  @NonNull
  public final FrameLayout profitInfoIcon;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InvestmentEfficiencyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout efficiency, @NonNull ImageView arrow,
      @NonNull FrameLayout errorState, @NonNull TextView grossPerformanceAmount,
      @NonNull TextView percentageAmount, @NonNull ImageView percentageArrow,
      @NonNull TextView profitLossHeader, @NonNull FrameLayout profitInfoIcon) {
    this.rootView = rootView;
    this.efficiency = efficiency;
    this.arrow = arrow;
    this.errorState = errorState;
    this.grossPerformanceAmount = grossPerformanceAmount;
    this.percentageAmount = percentageAmount;
    this.percentageArrow = percentageArrow;
    this.profitLossHeader = profitLossHeader;
    this.profitInfoIcon = profitInfoIcon;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InvestmentEfficiencyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first missing id in this sequence is the one reported. For example, a layout lacking
    // both arrows reports investment_efficiency_arrow.
    missingId: {
      id = R.id.investment_efficiency;
      LinearLayout efficiency = rootView.findViewById(id);
      if (efficiency == null) {
        break missingId;
      }

      id = R.id.investment_efficiency_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.investment_efficiency_error_state;
      FrameLayout errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.investment_gross_performance_amount;
      TextView grossPerformanceAmount = rootView.findViewById(id);
      if (grossPerformanceAmount == null) {
        break missingId;
      }

      id = R.id.investment_percentage_amount;
      TextView percentageAmount = rootView.findViewById(id);
      if (percentageAmount == null) {
        break missingId;
      }

      id = R.id.investment_percentage_arrow;
      ImageView percentageArrow = rootView.findViewById(id);
      if (percentageArrow == null) {
        break missingId;
      }

      id = R.id.investment_profit_loss_header;
      TextView profitLossHeader = rootView.findViewById(id);
      if (profitLossHeader == null) {
        break missingId;
      }

      // This id uses the investments_ prefix while the other ids here use investment_. A rename in
      // the layout has to follow each spelling.
      id = R.id.investments_profit_info_icon;
      FrameLayout profitInfoIcon = rootView.findViewById(id);
      if (profitInfoIcon == null) {
        break missingId;
      }

      // All eight views were found. The cast requires the bound root itself to be a LinearLayout.
      return new InvestmentEfficiencyBinding((LinearLayout) rootView, efficiency, arrow, errorState,
          grossPerformanceAmount, percentageAmount, percentageArrow, profitLossHeader,
          profitInfoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
