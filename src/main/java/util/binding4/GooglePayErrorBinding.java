/*
 * Gives typed access to six child views of the error layout plus its root. inflate builds the tree
 * and hands it to bind. bind looks up the app bar, body, link, title, divider and toolbar in that
 * order and stops at the first one absent, putting that id's resource name into a
 * NullPointerException. The instance holds only the references passed to its private constructor.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class GooglePayErrorBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView googlePayErrorBody;

  @NonNull
  public final EmeraldTitle googlePayErrorLink;

  @NonNull
  public final TextView googlePayErrorTitle;

  @NonNull
  public final View linkDividerTop;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The parameters errorBody, errorLink and errorTitle are stored in the matching googlePayError
   * fields.
   */
  private GooglePayErrorBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView errorBody, @NonNull EmeraldTitle errorLink, @NonNull TextView errorTitle,
      @NonNull View linkDividerTop, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.googlePayErrorBody = errorBody;
    this.googlePayErrorLink = errorLink;
    this.googlePayErrorTitle = errorTitle;
    this.linkDividerTop = linkDividerTop;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Single-argument form: no parent, so the inflated root is neither given layout params nor
   * attached.
   */
  @NonNull
  public static GooglePayErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so attaching happens only below. That step needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.google_pay_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only the return inside this block skips the throw below. For example, a break with id =
    // R.id.google_pay_error_link means the first two lookups passed and only the link view was
    // absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.google_pay_error_body;
      TextView errorBody = rootView.findViewById(id);
      if (errorBody == null) {
        break missingId;
      }

      id = R.id.google_pay_error_link;
      EmeraldTitle errorLink = rootView.findViewById(id);
      if (errorLink == null) {
        break missingId;
      }

      id = R.id.google_pay_error_title;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.google_pay_link_divider_top;
      View linkDividerTop = rootView.findViewById(id);
      if (linkDividerTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new GooglePayErrorBinding((ConstraintLayout) rootView, appBar, errorBody, errorLink,
          errorTitle, linkDividerTop, toolbar);
    }
    // Converts the saved int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
