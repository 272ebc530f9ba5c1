/*
 * Binds the icon and text views of emerald_checkable_label after inflating that layout straight
 * into a parent the caller supplies. Because the layout's views are added into that parent, the
 * parent itself becomes the binding's root, and the lookups search the whole parent.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_checkable_label.xml}, inflated into the parent passed to inflate, which is
 * also the root of this binding.
 */
public final class EmeraldCheckableLabelBinding implements ViewProvider {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emeraldCheckableLabelIcon;

  @NonNull
  public final TextView emeraldCheckableLabelText;

  private EmeraldCheckableLabelBinding(@NonNull View rootView,
      @NonNull ImageView emeraldCheckableLabelIcon, @NonNull TextView emeraldCheckableLabelText) {
    this.rootView = rootView;
    this.emeraldCheckableLabelIcon = emeraldCheckableLabelIcon;
    this.emeraldCheckableLabelText = emeraldCheckableLabelText;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmeraldCheckableLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this check throws a
    // NullPointerException with the message parent before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so bind searches the parent.
    // Inflating twice into one parent leaves two views for each id, and findViewById returns
    // whichever it reaches first.
    inflater.inflate(R.layout.emerald_checkable_label, parent);
    return bind(parent);
  }

  @NonNull
  public static EmeraldCheckableLabelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    missingId: {
      id = R.id.emerald_checkable_label_icon;
      ImageView emeraldCheckableLabelIcon = rootView.findViewById(id);
      if (emeraldCheckableLabelIcon == null) {
        break missingId;
      }

      id = R.id.emerald_checkable_label_text;
      TextView emeraldCheckableLabelText = rootView.findViewById(id);
      if (emeraldCheckableLabelText == null) {
        break missingId;
      }

      // No cast here: the root stays a plain View, since it is whatever parent or view was passed
      // in.
      return new EmeraldCheckableLabelBinding(rootView, emeraldCheckableLabelIcon,
          emeraldCheckableLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
