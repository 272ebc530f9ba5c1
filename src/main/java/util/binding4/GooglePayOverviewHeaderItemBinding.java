/*
 * Binds a layout whose CoordinatorLayout root holds one required TextView, title. inflate builds
 * the tree and calls bind. bind looks up title and wraps it with the root in a new instance, or
 * throws a NullPointerException naming the id when title is absent.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class GooglePayOverviewHeaderItemBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView title;

  private GooglePayOverviewHeaderItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static GooglePayOverviewHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then attaches only when asked. A true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.google_pay_overview_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayOverviewHeaderItemBinding bind(@NonNull View rootView) {
    // The title id comes from a library's resources, not the app's.
    int id;
    missingId: {
      id = com.calrinor.nl.mobile.payments.R.id.title;
      // findViewById searches the root and its descendants, so title must sit somewhere under this
      // root.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new GooglePayOverviewHeaderItemBinding((CoordinatorLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
