/*
 * Binds three ButtonCardView children of a layout that is inflated straight into an existing
 * parent. inflate adds the layout's views to parent and binds parent itself, so parent becomes the
 * root that getView returns. bind finds the block, replace and unblock buttons by id in that order
 * and throws a NullPointerException naming the first one missing.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.pim.detail.view.ButtonCardView;

import java.util.Objects;
import util.binding2.ViewProvider;

public final class PimCardActionsViewBinding implements ViewProvider {
  @NonNull
  private final View rootView;

  @NonNull
  public final ButtonCardView cardBlockActionButton;

  @NonNull
  public final ButtonCardView cardReplaceActionButton;

  @NonNull
  public final ButtonCardView cardUnblockActionButton;

  private PimCardActionsViewBinding(@NonNull View rootView,
      @NonNull ButtonCardView cardBlockActionButton,
      @NonNull ButtonCardView cardReplaceActionButton,
      @NonNull ButtonCardView cardUnblockActionButton) {
    this.rootView = rootView;
    this.cardBlockActionButton = cardBlockActionButton;
    this.cardReplaceActionButton = cardReplaceActionButton;
    this.cardUnblockActionButton = cardUnblockActionButton;
  }

  @Override
  @NonNull
  public View getView() {
    return rootView;
  }

  @NonNull
  public static PimCardActionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null, because it receives the inflated views and then acts as the root that
    // bind searches.
    Objects.requireNonNull(parent, "parent");
    // Passing a non-null root without an attach flag adds the layout's views to parent; the
    // returned view is not needed, since parent is bound directly.
    inflater.inflate(R.layout.pim_card_actions_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PimCardActionsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break leaves id on the button whose lookup returned null, and the code after the block
    // reports it by name.
    missingId: {
      id = R.id.cardBlockActionButton;
      ButtonCardView cardBlockActionButton = rootView.findViewById(R.id.cardBlockActionButton);
      if (cardBlockActionButton == null) {
        break missingId;
      }

      id = R.id.cardReplaceActionButton;
      ButtonCardView cardReplaceActionButton = rootView.findViewById(R.id.cardReplaceActionButton);
      if (cardReplaceActionButton == null) {
        break missingId;
      }

      id = R.id.cardUnblockActionButton;
      ButtonCardView cardUnblockActionButton = rootView.findViewById(R.id.cardUnblockActionButton);
      if (cardUnblockActionButton == null) {
        break missingId;
      }

      return new PimCardActionsViewBinding(rootView, cardBlockActionButton,
          cardReplaceActionButton, cardUnblockActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
