/*
 * Binds the investment portfolio section of an already inflated view: an error state text, a total
 * amount, a title and an icon. Only bind is offered. It resolves the four children by id in order
 * and wraps them with the root, which must be a LinearLayout.
 */
package util.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Holds the views of the investment portfolio section, rooted at a LinearLayout.
 */
public final class InvestmentPortfolioBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorState;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InvestmentPortfolioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorState, @NonNull TextView totalAmount, @NonNull TextView title,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.totalAmount = totalAmount;
    this.title = title;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InvestmentPortfolioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each lookup overwrites id before searching. On a break, id is exactly the view that failed,
    // and earlier successes are not reported.
    missingId: {
      id = R.id.investment_portfolio_error_state;
      TextView errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.investment_total_amount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.investments_portfolio_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // portfolio_icon is the only id here without an investment prefix, so a search by prefix
      // will not find it.
      id = R.id.portfolio_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root is cast without a check.
      return new InvestmentPortfolioBinding((LinearLayout) rootView, errorState, totalAmount, title,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
