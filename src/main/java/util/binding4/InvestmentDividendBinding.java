/*
 * Binds the dividend and coupons section from a view inflated elsewhere, since only bind is
 * offered and there is no inflate method. bind resolves the error state text, the title and the
 * total amount by id. It then wraps them together with the root, which must be a LinearLayout.
 */
package util.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Holds the views of the dividend and coupons section, rooted at a LinearLayout.
 */
public final class InvestmentDividendBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorState;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalAmount;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InvestmentDividendBinding(@NonNull LinearLayout rootView, @NonNull TextView errorState,
      @NonNull TextView title, @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.title = title;
    this.totalAmount = totalAmount;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InvestmentDividendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If more than one of the three views is absent, the exception names only the first in lookup
    // order: the error state, then the title, then the total amount.
    missingId: {
      id = R.id.investment_dividend_and_coupons_error_state;
      TextView errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.investments_dividend_and_coupons_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.investments_dividend_and_coupons_total_amount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      // The root is cast rather than type-checked. A root of another layout type ends in
      // ClassCastException even when all three children were found.
      return new InvestmentDividendBinding((LinearLayout) rootView, errorState, title, totalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
