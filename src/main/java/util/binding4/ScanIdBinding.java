/*
 * Binds the cob_scan_id_fragment layout, whose root is an EmeraldContentStateLayout exposed both
 * as the root and as the contentState field. inflate creates the layout, attaches it only when
 * asked and passes it to bind. bind looks up the back, close and continue buttons in that order.
 * It builds the binding only when all three exist, and otherwise throws a NullPointerException
 * with the resource name of the first missing ID.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

/**
 * Holds references to the views of the ID-card scan layout, whose root is a content-state layout.
 */
public final class ScanIdBinding implements ViewProvider {
  @NonNull
  private final EmeraldContentStateLayout rootView;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton continueButton;

  private ScanIdBinding(@NonNull EmeraldContentStateLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton closeButton,
      @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    // contentState is the root itself rather than a child looked up by ID, so both fields refer to
    // the same object.
    this.contentState = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
  }

  @NonNull
  public EmeraldContentStateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cob_scan_id_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanIdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scanIdToolbarBackButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.scanIdToolbarCloseButton;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.scanIdContinueButton;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast requires the root to be an EmeraldContentStateLayout; a view of any other kind
      // throws ClassCastException, even after all three buttons were found.
      return new ScanIdBinding((EmeraldContentStateLayout) rootView, backButton, closeButton,
          continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getView() {
    return getRoot();
  }
}
