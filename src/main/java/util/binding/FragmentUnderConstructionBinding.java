/*
 * Gives typed access to the toolbar, body text and confirm button of the
 * fragment_under_construction layout. inflate builds the layout detached, adds it to a parent on
 * request and passes the root to bind. bind fails on the first view it cannot find, and otherwise
 * returns a binding whose three public fields are non-null and whose getView and getRoot share one
 * ConstraintLayout root.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

/**
 * Holds the views of the fragment_under_construction layout.
 */
public final class FragmentUnderConstructionBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView underConstructionBody;

  @NonNull
  public final MaterialButton confirmButton;

  private FragmentUnderConstructionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView underConstructionBody, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.underConstructionBody = underConstructionBody;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnderConstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached, for example for a
    // fragment's view to be placed by its host.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnderConstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root, which bind casts. Attaching is
    // done by addView, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_under_construction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnderConstructionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run toolbar, body, then confirm button. If the toolbar and the button are both
    // missing, the message names toolbar only.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.under_construction_body;
      TextView underConstructionBody = rootView.findViewById(id);
      if (underConstructionBody == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentUnderConstructionBinding((ConstraintLayout) rootView, toolbar, underConstructionBody, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
