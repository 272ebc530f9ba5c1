/*
 * Binds the views of the cob_identification_submit_fragment layout to typed fields. The inflate
 * overloads create the tree and pass its root to bind. bind treats that root as an
 * EmeraldContentStateLayout and then finds four child views by id. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class CobIdentificationSubmitFragmentBinding implements ViewProvider {
  @NonNull
  private final EmeraldContentStateLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root and stores the result under
   * both names.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final Button submitButton;

  @Override
  public View getView() {
    // Delegates to getRoot, so this accessor and getRoot always return the same root object.
    return getRoot();
  }

  private CobIdentificationSubmitFragmentBinding(@NonNull EmeraldContentStateLayout rootView,
      @NonNull EmeraldContentStateLayout contentState, @NonNull ImageView cancelButton,
      @NonNull TextView header, @NonNull RelativeLayout headerBar, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.contentState = contentState;
    this.cancelButton = cancelButton;
    this.header = header;
    this.headerBar = headerBar;
    this.submitButton = submitButton;
  }

  @NonNull
  public EmeraldContentStateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CobIdentificationSubmitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CobIdentificationSubmitFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root; the parent, if given,
    // only provides layout params.
    View root = inflater.inflate(R.layout.cob_identification_submit_fragment, parent, false);
    // attachToParent set to true needs a non-null parent, since the view is added to that parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CobIdentificationSubmitFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      EmeraldContentStateLayout contentstate = (EmeraldContentStateLayout) rootView;
      // This lookup fills the cancelButton field; the field name is shorter than the id.
      id = R.id.customeronboarding_confirm_cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      RelativeLayout headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentState.
      return new CobIdentificationSubmitFragmentBinding((EmeraldContentStateLayout) rootView,
          contentstate, cancelButton, header, headerBar, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
