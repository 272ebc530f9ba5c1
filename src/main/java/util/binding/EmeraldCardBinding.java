/*
 * Gives typed access to the icon, the unseen flag and the three text views of the emerald_card
 * layout, whose root is a LinearLayout. inflate builds the layout without attaching it, adds it to
 * the parent on request and passes the root to bind. bind looks up each view in turn and builds
 * the binding only when all five were found, so every public field is non-null.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_card.xml}.
 */
public final class EmeraldCardBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmeraldCardIcon;

  @NonNull
  public final ImageView imgEmeraldCardUnseenFlag;

  @NonNull
  public final TextView txtEmeraldCardBody;

  @NonNull
  public final TextView txtEmeraldCardCategory;

  @NonNull
  public final TextView txtEmeraldCardTitle;

  private EmeraldCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgEmeraldCardIcon,
      @NonNull ImageView imgEmeraldCardUnseenFlag, @NonNull TextView txtEmeraldCardBody,
      @NonNull TextView txtEmeraldCardCategory, @NonNull TextView txtEmeraldCardTitle) {
    this.rootView = rootView;
    this.imgEmeraldCardIcon = imgEmeraldCardIcon;
    this.imgEmeraldCardUnseenFlag = imgEmeraldCardUnseenFlag;
    this.txtEmeraldCardBody = txtEmeraldCardBody;
    this.txtEmeraldCardCategory = txtEmeraldCardCategory;
    this.txtEmeraldCardTitle = txtEmeraldCardTitle;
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

  /**
   * parent is not annotated: it may be null when attachToParent is false, but a true
   * attachToParent with a null parent throws a NullPointerException on addView.
   */
  @NonNull
  public static EmeraldCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so root is the card itself rather than the parent. Passing parent
    // still lets the inflater build the card's layout params for that parent type.
    View root = inflater.inflate(R.layout.emerald_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Lookups run icon, unseen flag, body, category, then title. If body and title are both
    // missing, the message names txt_emerald_card_body, because the block breaks at the first
    // null.
    missingId: {
      id = R.id.img_emerald_card_icon;
      ImageView imgEmeraldCardIcon = rootView.findViewById(id);
      if (imgEmeraldCardIcon == null) {
        break missingId;
      }

      id = R.id.img_emerald_card_unseen_flag;
      ImageView imgEmeraldCardUnseenFlag = rootView.findViewById(id);
      if (imgEmeraldCardUnseenFlag == null) {
        break missingId;
      }

      id = R.id.txt_emerald_card_body;
      TextView txtEmeraldCardBody = rootView.findViewById(id);
      if (txtEmeraldCardBody == null) {
        break missingId;
      }

      id = R.id.txt_emerald_card_category;
      TextView txtEmeraldCardCategory = rootView.findViewById(id);
      if (txtEmeraldCardCategory == null) {
        break missingId;
      }

      id = R.id.txt_emerald_card_title;
      TextView txtEmeraldCardTitle = rootView.findViewById(id);
      if (txtEmeraldCardTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the view passed to bind has another
      // type.
      return new EmeraldCardBinding((LinearLayout) rootView, imgEmeraldCardIcon,
          imgEmeraldCardUnseenFlag, txtEmeraldCardBody, txtEmeraldCardCategory,
          txtEmeraldCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
