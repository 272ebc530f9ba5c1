/*
 * Exposes the information dialog layout's icon, title, body, primary button container and continue
 * button as typed fields, with a RelativeLayout as root. The inflate overloads inflate the layout
 * without attaching it, add the root to the parent only when attachToParent is set, and hand the
 * root to bind. bind resolves the five views in that order by id and stops with a
 * NullPointerException naming the first absent resource. getView returns the same root as getRoot,
 * so the binding can serve as a ViewProvider.
 */
package util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Holds the views of the information_dialog_component layout.
 */
public final class InformationDialogComponentBinding implements ViewProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView informationDialogTitle;

  @NonNull
  public final TextView informationDialogBody;

  /**
   * Typed as FrameLayout. The generic findViewById lookup casts whatever view holds this id, so a
   * view of a different type there fails at the assignment in bind.
   */
  @NonNull
  public final FrameLayout primaryButtonContainer;

  /**
   * Typed only as TextView, so any TextView subclass under this id, a Button included, satisfies
   * the lookup.
   */
  @NonNull
  public final TextView informationDialogContinueButton;

  private InformationDialogComponentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView, @NonNull TextView informationDialogTitle, @NonNull TextView informationDialogBody, @NonNull FrameLayout primaryButtonContainer, @NonNull TextView informationDialogContinueButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.informationDialogTitle = informationDialogTitle;
    this.informationDialogBody = informationDialogBody;
    this.primaryButtonContainer = primaryButtonContainer;
    this.informationDialogContinueButton = informationDialogContinueButton;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationDialogComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): it returns a detached root that the caller must
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationDialogComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.information_dialog_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationDialogComponentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id on the view just looked up, and the return below runs only if none of
    // the five breaks fire.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.information_dialog_title;
      TextView informationDialogTitle = rootView.findViewById(id);
      if (informationDialogTitle == null) {
        break missingId;
      }

      id = R.id.information_dialog_body;
      TextView informationDialogBody = rootView.findViewById(id);
      if (informationDialogBody == null) {
        break missingId;
      }

      id = R.id.primary_button_container;
      FrameLayout primaryButtonContainer = rootView.findViewById(id);
      if (primaryButtonContainer == null) {
        break missingId;
      }

      id = R.id.information_dialog_continue_button;
      TextView informationDialogContinueButton = rootView.findViewById(id);
      if (informationDialogContinueButton == null) {
        break missingId;
      }

      return new InformationDialogComponentBinding((RelativeLayout) rootView, iconView, informationDialogTitle, informationDialogBody, primaryButtonContainer, informationDialogContinueButton);
    }
    // getResourceName yields the full name of the missing id, which becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
