/*
 * Binds a FrameLayout-rooted card action button to its inner container, image and text. inflate
 * creates the view detached, optionally adds it to parent and calls bind, which finds the three
 * children by id in that order and throws a NullPointerException naming the first one missing.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class PimButtonCardViewBinding implements ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cardActionContainer;

  @NonNull
  public final ImageView cardActionImageView;

  @NonNull
  public final TextView cardActionTextView;

  @NonNull
  @Override
  public View getView() {
    return getRootLayout();
  }

  private PimButtonCardViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cardActionContainer, @NonNull ImageView cardActionImageView,
      @NonNull TextView cardActionTextView) {
    this.rootView = rootView;
    this.cardActionContainer = cardActionContainer;
    this.cardActionImageView = cardActionImageView;
    this.cardActionTextView = cardActionTextView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PimButtonCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's own FrameLayout; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pim_button_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PimButtonCardViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break leaves id on the failed lookup; for example, if only the text view is missing, id is
    // R.id.cardActionTextView when the block is left.
    missingId: {
      id = R.id.cardActionContainer;
      ConstraintLayout cardActionContainer = rootView.findViewById(R.id.cardActionContainer);
      if (cardActionContainer == null) {
        break missingId;
      }

      id = R.id.cardActionImageView;
      ImageView cardActionImageView = rootView.findViewById(R.id.cardActionImageView);
      if (cardActionImageView == null) {
        break missingId;
      }

      id = R.id.cardActionTextView;
      TextView cardActionTextView = rootView.findViewById(R.id.cardActionTextView);
      if (cardActionTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root must be a FrameLayout or the
      // cast throws.
      return new PimButtonCardViewBinding((FrameLayout) rootView, cardActionContainer,
          cardActionImageView, cardActionTextView);
    }
    // getResourceName maps the numeric id back to its name so the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
