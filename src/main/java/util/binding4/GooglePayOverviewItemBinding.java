/*
 * Binds one item layout: a LinearLayout root holding a contract view and a divider. bind looks up
 * the contract view and then the divider, and stops at the first missing one, reporting its
 * resource name in a NullPointerException. inflate creates the item and passes it to bind, and the
 * result holds only the references.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class GooglePayOverviewItemBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmeraldContractView googleCardItem;

  @NonNull
  public final View googlePayDivider;

  private GooglePayOverviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull EmeraldContractView googleCardItem, @NonNull View googlePayDivider) {
    this.rootView = rootView;
    this.googleCardItem = googleCardItem;
    this.googlePayDivider = googlePayDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static GooglePayOverviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root layout params from that
    // parent. attachToParent true then adds it right away and needs a non-null parent.
    View root = inflater.inflate(R.layout.google_pay_overview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayOverviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break with id = R.id.google_pay_divider means the contract view was found and only the
    // divider was absent.
    missingId: {
      id = R.id.google_card_item;
      EmeraldContractView googleCardItem = rootView.findViewById(id);
      if (googleCardItem == null) {
        break missingId;
      }

      id = R.id.google_pay_divider;
      View googlePayDivider = rootView.findViewById(id);
      if (googlePayDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new GooglePayOverviewItemBinding((LinearLayout) rootView, googleCardItem,
          googlePayDivider);
    }
    // Reached only through a break, so id always holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
