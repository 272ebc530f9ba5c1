/*
 * Binds the banner layout's five child views into typed fields, either by inflating the layout or
 * from a view that already exists. inflate always inflates detached and then adds the root to the
 * parent itself, so bind runs on a root of the same shape either way. bind looks up each view by
 * id and fails fast, naming the resource of the first one that is absent. getView hands the same
 * root to ViewProvider callers.
 */
package util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_banner_view.xml}.
 */
public final class EmeraldBannerViewBinding implements ViewProvider {
  /**
   * The root of the inflated layout; bind casts the view it is passed to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emeraldBannerBody;

  @NonNull
  public final ImageButton emeraldBannerCloseBtn;

  @NonNull
  public final MaterialButton emeraldBannerCtaBtn;

  @NonNull
  public final ImageView emeraldBannerIcon;

  @NonNull
  public final TextView emeraldBannerTitle;

  private EmeraldBannerViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emeraldBannerBody, @NonNull ImageButton emeraldBannerCloseBtn,
      @NonNull MaterialButton emeraldBannerCtaBtn, @NonNull ImageView emeraldBannerIcon,
      @NonNull TextView emeraldBannerTitle) {
    this.rootView = rootView;
    this.emeraldBannerBody = emeraldBannerBody;
    this.emeraldBannerCloseBtn = emeraldBannerCloseBtn;
    this.emeraldBannerCtaBtn = emeraldBannerCtaBtn;
    this.emeraldBannerIcon = emeraldBannerIcon;
    this.emeraldBannerTitle = emeraldBannerTitle;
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
  public static EmeraldBannerViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.emerald_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldBannerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Lookups run in the order body, close button, CTA button, icon, title. A break skips the
    // constructor and jumps to the throw below, so the return is reached only when all five are
    // found.
    missingId: {
      id = R.id.emerald_banner_body;
      TextView emeraldBannerBody = rootView.findViewById(id);
      if (emeraldBannerBody == null) {
        break missingId;
      }

      id = R.id.emerald_banner_close_btn;
      ImageButton emeraldBannerCloseBtn = rootView.findViewById(id);
      if (emeraldBannerCloseBtn == null) {
        break missingId;
      }

      id = R.id.emerald_banner_cta_btn;
      MaterialButton emeraldBannerCtaBtn = rootView.findViewById(id);
      if (emeraldBannerCtaBtn == null) {
        break missingId;
      }

      id = R.id.emerald_banner_icon;
      ImageView emeraldBannerIcon = rootView.findViewById(id);
      if (emeraldBannerIcon == null) {
        break missingId;
      }

      id = R.id.emerald_banner_title;
      TextView emeraldBannerTitle = rootView.findViewById(id);
      if (emeraldBannerTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new EmeraldBannerViewBinding((LinearLayout) rootView, emeraldBannerBody,
          emeraldBannerCloseBtn, emeraldBannerCtaBtn, emeraldBannerIcon, emeraldBannerTitle);
    }
    // getResourceName turns the stored numeric id into its full resource name, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
