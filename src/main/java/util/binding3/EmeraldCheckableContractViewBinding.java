/*
 * Binds the checkbox, image and two text views of emerald_checkable_contract_view after inflating
 * that layout directly into a parent the caller supplies. The parent becomes the binding's root,
 * so getRoot and getView return the parent, not a view declared in the layout. bind searches that
 * root for each id in turn and throws a NullPointerException naming the first missing one. Every
 * public field is therefore non-null.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_checkable_contract_view.xml}, inflated into the parent passed to inflate, which is
 * also the root of this binding.
 */
public final class EmeraldCheckableContractViewBinding implements ViewProvider {
  /**
   * The parent passed to inflate, or whatever view was given to bind; it can hold views besides
   * this layout's.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox emeraldCheckableContractViewCheckbox;

  @NonNull
  public final ImageView emeraldCheckableContractViewImage;

  @NonNull
  public final TextView emeraldCheckableContractViewSubtitle;

  @NonNull
  public final TextView emeraldCheckableContractViewTitle;

  private EmeraldCheckableContractViewBinding(@NonNull View rootView,
      @NonNull CheckBox emeraldCheckableContractViewCheckbox,
      @NonNull ImageView emeraldCheckableContractViewImage,
      @NonNull TextView emeraldCheckableContractViewSubtitle,
      @NonNull TextView emeraldCheckableContractViewTitle) {
    this.rootView = rootView;
    this.emeraldCheckableContractViewCheckbox = emeraldCheckableContractViewCheckbox;
    this.emeraldCheckableContractViewImage = emeraldCheckableContractViewImage;
    this.emeraldCheckableContractViewSubtitle = emeraldCheckableContractViewSubtitle;
    this.emeraldCheckableContractViewTitle = emeraldCheckableContractViewTitle;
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
  public static EmeraldCheckableContractViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check makes a null parent fail at once with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. A second inflate into the
    // same parent duplicates every id, and the later bind may pick up views of the first copy.
    inflater.inflate(R.layout.emerald_checkable_contract_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmeraldCheckableContractViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Order is checkbox, image, subtitle, then title. If the image and title are both missing, the
    // message names emerald_contract_view_image's id, emerald_checkable_contract_view_image.
    missingId: {
      id = R.id.emerald_checkable_contract_view_checkbox;
      CheckBox emeraldCheckableContractViewCheckbox = rootView.findViewById(id);
      if (emeraldCheckableContractViewCheckbox == null) {
        break missingId;
      }

      id = R.id.emerald_checkable_contract_view_image;
      ImageView emeraldCheckableContractViewImage = rootView.findViewById(id);
      if (emeraldCheckableContractViewImage == null) {
        break missingId;
      }

      id = R.id.emerald_checkable_contract_view_subtitle;
      TextView emeraldCheckableContractViewSubtitle = rootView.findViewById(id);
      if (emeraldCheckableContractViewSubtitle == null) {
        break missingId;
      }

      id = R.id.emerald_checkable_contract_view_title;
      TextView emeraldCheckableContractViewTitle = rootView.findViewById(id);
      if (emeraldCheckableContractViewTitle == null) {
        break missingId;
      }

      // rootView is passed on uncast, so any View type works as the root here.
      return new EmeraldCheckableContractViewBinding(rootView, emeraldCheckableContractViewCheckbox,
          emeraldCheckableContractViewImage, emeraldCheckableContractViewSubtitle,
          emeraldCheckableContractViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
