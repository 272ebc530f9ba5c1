/*
 * Wraps one inflated pim_overview_item layout, a CardView root with account number, card holder
 * and card number texts, a card image with an overlay view, and alert and lock icons. It offers
 * only the three-argument inflate, so a parent argument must always be passed, though it may be
 * null when attachToParent is false. bind checks the seven children in order and throws with the
 * name of the first missing id.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class PimOverviewItemBinding implements ViewProvider {
  private final CardView rootView;

  public final TextView accountNumber;

  public final TextView cardHolder;

  public final ImageView cardImage;

  /**
   * A plain View, so any view type with the cardImageOverlay id passes bind.
   */
  public final View cardImageOverlay;

  public final TextView cardNumberLabel;

  /**
   * Read from the sy_tool_alert id; lockIcon likewise comes from sy_tool_lock.
   */
  public final ImageView alertIcon;

  public final ImageView lockIcon;

  /**
   * Delegates to getRootView, the accessor name this binding uses for its CardView root.
   */
  @Override
  public View getView() {
    return getRootView();
  }

  private PimOverviewItemBinding(CardView rootView, TextView accountNumber, TextView cardHolder,
      ImageView cardImage, View cardImageOverlay, TextView cardNumberLabel, ImageView alertIcon,
      ImageView lockIcon) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.cardHolder = cardHolder;
    this.cardImage = cardImage;
    this.cardImageOverlay = cardImageOverlay;
    this.cardNumberLabel = cardNumberLabel;
    this.alertIcon = alertIcon;
    this.lockIcon = lockIcon;
  }

  public CardView getRootView() {
    return rootView;
  }

  public static PimOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the CardView root, not the parent, reaches bind; a non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.pim_overview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PimOverviewItemBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.accountNumber;
      TextView accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.cardHolder;
      TextView cardHolder = rootView.findViewById(id);
      if (cardHolder == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardImageOverlay;
      View cardImageOverlay = rootView.findViewById(id);
      if (cardImageOverlay == null) {
        break missingId;
      }

      id = R.id.cardNumberLabel;
      TextView cardNumberLabel = rootView.findViewById(id);
      if (cardNumberLabel == null) {
        break missingId;
      }

      id = R.id.sy_tool_alert;
      ImageView alertIcon = rootView.findViewById(id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.sy_tool_lock;
      ImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      // The CardView cast comes after all seven lookups, so a wrong root type throws
      // ClassCastException only once every child is found.
      return new PimOverviewItemBinding((CardView) rootView, accountNumber, cardHolder, cardImage,
          cardImageOverlay, cardNumberLabel, alertIcon, lockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
