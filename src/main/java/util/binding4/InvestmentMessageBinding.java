/*
 * Binds an investment message view, already inflated by the caller, to its title and body texts.
 * bind looks up both by id, body first. It builds the holder only when both texts exist and the
 * root is a LinearLayout.
 */
package util.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Holds the views of an investment message, rooted at a LinearLayout.
 */
public final class InvestmentMessageBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InvestmentMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InvestmentMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // When both texts are missing, the message names the body id, because that lookup runs first
    // and breaks out before the title is searched.
    missingId: {
      id = R.id.investment_message_body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.investment_message_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new InvestmentMessageBinding((LinearLayout) rootView, body, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
