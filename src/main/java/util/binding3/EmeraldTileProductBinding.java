/*
 * Binds a product tile: a LinearLayout root with two images, a progress bar, and four TextViews
 * for amount, description, title and value. bind fetches all seven children by ID in a fixed order
 * and builds the binding only if every one is present, so each public field is non-null. inflate
 * creates a detached tree, optionally appends it to parent, and then goes through the same bind.
 * The binding itself sets no text, progress or images.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_tile_product.xml}.
 */
public final class EmeraldTileProductBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmeraldProductImage;

  @NonNull
  public final ImageView imgEmeraldProductTileIcon;

  /**
   * No range, progress or visibility is set here, so the bar shows whatever the layout defines
   * until a caller changes it.
   */
  @NonNull
  public final ProgressBar pgbEmeraldProductTileProgress;

  @NonNull
  public final TextView txtEmeraldProductTileAmount;

  @NonNull
  public final TextView txtEmeraldProductTileDescription;

  @NonNull
  public final TextView txtEmeraldProductTileTitle;

  @NonNull
  public final TextView txtEmeraldProductTileValue;

  private EmeraldTileProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEmeraldProductImage, @NonNull ImageView imgEmeraldProductTileIcon,
      @NonNull ProgressBar pgbEmeraldProductTileProgress,
      @NonNull TextView txtEmeraldProductTileAmount,
      @NonNull TextView txtEmeraldProductTileDescription,
      @NonNull TextView txtEmeraldProductTileTitle, @NonNull TextView txtEmeraldProductTileValue) {
    this.rootView = rootView;
    this.imgEmeraldProductImage = imgEmeraldProductImage;
    this.imgEmeraldProductTileIcon = imgEmeraldProductTileIcon;
    this.pgbEmeraldProductTileProgress = pgbEmeraldProductTileProgress;
    this.txtEmeraldProductTileAmount = txtEmeraldProductTileAmount;
    this.txtEmeraldProductTileDescription = txtEmeraldProductTileDescription;
    this.txtEmeraldProductTileTitle = txtEmeraldProductTileTitle;
    this.txtEmeraldProductTileValue = txtEmeraldProductTileValue;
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
  public static EmeraldTileProductBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. With attachToParent true, a null parent makes
    // addView throw before bind is reached.
    View root = inflater.inflate(R.layout.emerald_tile_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldTileProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Seven checks run in field order. For example, a layout lacking the progress bar passes both
    // image lookups, breaks at the third check, and the message names
    // pgb_emerald_product_tile_progress.
    missingId: {
      id = R.id.img_emerald_product_image;
      ImageView imgEmeraldProductImage = rootView.findViewById(id);
      if (imgEmeraldProductImage == null) {
        break missingId;
      }

      id = R.id.img_emerald_product_tile_icon;
      ImageView imgEmeraldProductTileIcon = rootView.findViewById(id);
      if (imgEmeraldProductTileIcon == null) {
        break missingId;
      }

      // findViewById's generic result is cast to the variable's type, so a view with this ID but
      // of another class throws a ClassCastException here.
      id = R.id.pgb_emerald_product_tile_progress;
      ProgressBar pgbEmeraldProductTileProgress = rootView.findViewById(id);
      if (pgbEmeraldProductTileProgress == null) {
        break missingId;
      }

      id = R.id.txt_emerald_product_tile_amount;
      TextView txtEmeraldProductTileAmount = rootView.findViewById(id);
      if (txtEmeraldProductTileAmount == null) {
        break missingId;
      }

      id = R.id.txt_emerald_product_tile_description;
      TextView txtEmeraldProductTileDescription = rootView.findViewById(id);
      if (txtEmeraldProductTileDescription == null) {
        break missingId;
      }

      id = R.id.txt_emerald_product_tile_title;
      TextView txtEmeraldProductTileTitle = rootView.findViewById(id);
      if (txtEmeraldProductTileTitle == null) {
        break missingId;
      }

      id = R.id.txt_emerald_product_tile_value;
      TextView txtEmeraldProductTileValue = rootView.findViewById(id);
      if (txtEmeraldProductTileValue == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Swapping two of the same
      // type, such as two of the four TextViews, would still compile but bind the wrong views.
      return new EmeraldTileProductBinding((LinearLayout) rootView, imgEmeraldProductImage,
          imgEmeraldProductTileIcon, pgbEmeraldProductTileProgress, txtEmeraldProductTileAmount,
          txtEmeraldProductTileDescription, txtEmeraldProductTileTitle, txtEmeraldProductTileValue);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
