/*
 * Binds the image, job title, name and phone number views of emerald_contact after inflating that
 * layout directly into a parent the caller supplies. The parent doubles as the binding's root, so
 * getView and getRoot both return it. bind searches the root for each id and throws a
 * NullPointerException naming the first one it cannot find. Every public field is therefore
 * non-null.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.imageview.ShapeableImageView;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_contact.xml}, inflated into the parent passed to inflate, which is
 * also the root of this binding.
 */
public final class EmeraldContactBinding implements ViewProvider {
  /**
   * Holds the caller's parent, or the view given to bind, rather than a view of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView emeraldContactImage;

  @NonNull
  public final TextView emeraldContactJobTitle;

  @NonNull
  public final TextView emeraldContactName;

  @NonNull
  public final TextView emeraldContactPhoneNumber;

  private EmeraldContactBinding(@NonNull View rootView,
      @NonNull ShapeableImageView emeraldContactImage, @NonNull TextView emeraldContactJobTitle,
      @NonNull TextView emeraldContactName, @NonNull TextView emeraldContactPhoneNumber) {
    this.rootView = rootView;
    this.emeraldContactImage = emeraldContactImage;
    this.emeraldContactJobTitle = emeraldContactJobTitle;
    this.emeraldContactName = emeraldContactName;
    this.emeraldContactPhoneNumber = emeraldContactPhoneNumber;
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
  public static EmeraldContactBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag attaches the views to parent. This is
    // why bind receives parent and not the inflated layout.
    inflater.inflate(R.layout.emerald_contact, parent);
    return bind(parent);
  }

  @NonNull
  public static EmeraldContactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Lookups run image, job title, name, then phone number. If the name and the phone number are
    // both missing, the message names emerald_contact_name.
    missingId: {
      id = R.id.emerald_contact_image;
      ShapeableImageView emeraldContactImage = rootView.findViewById(id);
      if (emeraldContactImage == null) {
        break missingId;
      }

      id = R.id.emerald_contact_job_title;
      TextView emeraldContactJobTitle = rootView.findViewById(id);
      if (emeraldContactJobTitle == null) {
        break missingId;
      }

      id = R.id.emerald_contact_name;
      TextView emeraldContactName = rootView.findViewById(id);
      if (emeraldContactName == null) {
        break missingId;
      }

      id = R.id.emerald_contact_phone_number;
      TextView emeraldContactPhoneNumber = rootView.findViewById(id);
      if (emeraldContactPhoneNumber == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View.
      return new EmeraldContactBinding(rootView, emeraldContactImage, emeraldContactJobTitle,
          emeraldContactName, emeraldContactPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
