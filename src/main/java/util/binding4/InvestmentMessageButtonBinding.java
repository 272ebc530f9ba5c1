package util.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Holds the views of the investment message button, rooted at a CardView.
 */
public final class InvestmentMessageButtonBinding implements ViewProvider {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView body;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InvestmentMessageButtonBinding(@NonNull CardView rootView, @NonNull TextView body) {
    this.rootView = rootView;
    this.body = body;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  /**
   * Also called from InvestmentItemBinding on a nested view, so rootView may be a child of a
   * larger layout. Only its subtree is searched.
   */
  @NonNull
  public static InvestmentMessageButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips the return, reaching the throw with id set.
    missingId: {
      id = R.id.investment_message_button_body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new InvestmentMessageButtonBinding((CardView) rootView, body);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
