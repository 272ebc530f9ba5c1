/*
 * Binds an already-inflated promo view that has a ConstraintLayout root, exposing a badge image
 * and two text views. Only bind is offered, so the caller inflates the view first. bind throws on
 * the first missing id, and getView returns the root.
 */
package util.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class PrifiPromoBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView promoCode;

  @NonNull
  public final TextView text;

  private PrifiPromoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull TextView promoCode, @NonNull TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.promoCode = promoCode;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  /**
   * Checks the ids in order, badge, then promo code, then text, and stops at the first that is
   * absent.
   */
  @NonNull
  public static PrifiPromoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.prifi_badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.prifi_promo_code;
      TextView promoCode = rootView.findViewById(id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.prifi_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast is unchecked; a root that is not a ConstraintLayout throws ClassCastException
      // even after all three lookups succeed.
      return new PrifiPromoBinding((ConstraintLayout) rootView, badge, promoCode, text);
    }
    // Example: with prifi_badge present and prifi_promo_code missing, the message ends in
    // id/prifi_promo_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
