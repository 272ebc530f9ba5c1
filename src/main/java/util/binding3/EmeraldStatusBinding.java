/*
 * Wraps a status layout whose root is a LinearLayout and whose single bound child is a TextView.
 * inflate creates the tree, and bind checks for the text before building the binding.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_status.xml}.
 */
public final class EmeraldStatusBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emeraldStatus;

  private EmeraldStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView emeraldStatus) {
    this.rootView = rootView;
    this.emeraldStatus = emeraldStatus;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmeraldStatusBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached. A true attachToParent adds the root with addView, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.emerald_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    missingId: {
      id = R.id.emerald_status;
      TextView emeraldStatus = rootView.findViewById(id);
      if (emeraldStatus == null) {
        break missingId;
      }

      // Reached only when the status text exists; the cast then requires the layout root to be a
      // LinearLayout.
      return new EmeraldStatusBinding((LinearLayout) rootView, emeraldStatus);
    }
    // Reachable only through the break, so here id always equals the status view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
