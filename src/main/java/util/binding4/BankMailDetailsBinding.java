/*
 * Gives typed access to the bank mail details layout, whose LinearLayout root holds a
 * content-state layout and a toolbar. inflate builds the layout and hands its root to bind. bind
 * looks up both children by id and throws naming the first one absent, and only after both are
 * found does the private constructor run.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import util.binding2.ViewProvider;

public final class BankMailDetailsBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id content_state_view and passed to the constructor as contentStateLayout;
   * both names refer to the same view.
   */
  @NonNull
  public final EmeraldContentStateLayout contentStateView;

  @NonNull
  public final MaterialToolbar toolbar;

  private BankMailDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull EmeraldContentStateLayout contentStateLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentStateView = contentStateLayout;
    this.toolbar = toolbar;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only overload here, so callers always state a parent and whether to attach. A true
   * attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static BankMailDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bank_mail_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankMailDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_state_view;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have already passed.
      return new BankMailDetailsBinding((LinearLayout) rootView, contentStateLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
