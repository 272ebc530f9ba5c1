/*
 * Binds the share section layout, which has no inflate method here. It is bound through bind on a
 * view that already exists, as GooglePayCardDetailsBinding does for its included share_section.
 * bind looks up ten child views in a fixed order, stops at the first one absent and reports its
 * resource name in a NullPointerException. Otherwise it passes the ten views, plus the root twice,
 * to the private constructor, so shareRoot and the private rootView name the same object.
 */
package util.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.notification.EmeraldInlineNotification;
import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;

import util.binding2.ViewProvider;

public final class ShareSectionBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmeraldInlineNotification errorNotification;

  @NonNull
  public final TextView shareAddressLabel;

  @NonNull
  public final LinearLayout shareInfoContent;

  @NonNull
  public final TextView shareInfoLabel;

  /**
   * Typed as a Lottie LottieAnimationView, so callers can use that library's animation methods on
   * it directly.
   */
  @NonNull
  public final LottieAnimationView shareInfoLoadingView;

  /**
   * A nested ConstraintLayout found by id under the root, separate from rootView and shareRoot.
   */
  @NonNull
  public final ConstraintLayout shareInfoSection;

  @NonNull
  public final TextView shareInfoSectionEditLabel;

  @NonNull
  public final TextView shareInfoSectionTitleLabel;

  @NonNull
  public final LinearLayout shareInfoSectionTitleRoot;

  @NonNull
  public final TextView sharePhoneLabel;

  /**
   * Same object as rootView. It is filled by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout shareRoot;

  /**
   * The last parameter, shareSectionRoot, is stored in shareRoot.
   */
  private ShareSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmeraldInlineNotification errorNotification,
      @NonNull TextView shareAddressLabel, @NonNull LinearLayout shareInfoContent,
      @NonNull TextView shareInfoLabel, @NonNull LottieAnimationView shareInfoLoadingView,
      @NonNull ConstraintLayout shareInfoSection, @NonNull TextView shareInfoSectionEditLabel,
      @NonNull TextView shareInfoSectionTitleLabel,
      @NonNull LinearLayout shareInfoSectionTitleRoot, @NonNull TextView sharePhoneLabel,
      @NonNull ConstraintLayout shareSectionRoot) {
    this.rootView = rootView;
    this.errorNotification = errorNotification;
    this.shareAddressLabel = shareAddressLabel;
    this.shareInfoContent = shareInfoContent;
    this.shareInfoLabel = shareInfoLabel;
    this.shareInfoLoadingView = shareInfoLoadingView;
    this.shareInfoSection = shareInfoSection;
    this.shareInfoSectionEditLabel = shareInfoSectionEditLabel;
    this.shareInfoSectionTitleLabel = shareInfoSectionTitleLabel;
    this.shareInfoSectionTitleRoot = shareInfoSectionTitleRoot;
    this.sharePhoneLabel = sharePhoneLabel;
    this.shareRoot = shareSectionRoot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Takes an existing view, so the caller handles inflation and attachment. The root must be a
   * ConstraintLayout.
   */
  @NonNull
  public static ShareSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if the first four ids are found and share_info_loading_view is absent, id holds
    // R.id.share_info_loading_view at the break and the message names it.
    missingId: {
      id = R.id.error_notification;
      EmeraldInlineNotification errorNotification = rootView.findViewById(id);
      if (errorNotification == null) {
        break missingId;
      }

      id = R.id.share_address_label;
      TextView shareAddressLabel = rootView.findViewById(id);
      if (shareAddressLabel == null) {
        break missingId;
      }

      id = R.id.share_info_content;
      LinearLayout shareInfoContent = rootView.findViewById(id);
      if (shareInfoContent == null) {
        break missingId;
      }

      id = R.id.share_info_label;
      TextView shareInfoLabel = rootView.findViewById(id);
      if (shareInfoLabel == null) {
        break missingId;
      }

      id = R.id.share_info_loading_view;
      LottieAnimationView shareInfoLoadingView = rootView.findViewById(id);
      if (shareInfoLoadingView == null) {
        break missingId;
      }

      id = R.id.share_info_section;
      ConstraintLayout shareInfoSection = rootView.findViewById(id);
      if (shareInfoSection == null) {
        break missingId;
      }

      id = R.id.share_info_section_edit_label;
      TextView shareInfoSectionEditLabel = rootView.findViewById(id);
      if (shareInfoSectionEditLabel == null) {
        break missingId;
      }

      id = R.id.share_info_section_title_label;
      TextView shareInfoSectionTitleLabel = rootView.findViewById(id);
      if (shareInfoSectionTitleLabel == null) {
        break missingId;
      }

      id = R.id.share_info_section_title_root;
      LinearLayout shareInfoSectionTitleRoot = rootView.findViewById(id);
      if (shareInfoSectionTitleRoot == null) {
        break missingId;
      }

      id = R.id.share_phone_label;
      TextView sharePhoneLabel = rootView.findViewById(id);
      if (sharePhoneLabel == null) {
        break missingId;
      }

      // A cast, not a lookup, so it can fail only with ClassCastException, and only after all ten
      // children were found.
      ConstraintLayout shareSectionRoot = (ConstraintLayout) rootView;

      // The root is cast again here, and both casts give the same object.
      return new ShareSectionBinding((ConstraintLayout) rootView, errorNotification,
          shareAddressLabel, shareInfoContent, shareInfoLabel, shareInfoLoadingView,
          shareInfoSection, shareInfoSectionEditLabel, shareInfoSectionTitleLabel,
          shareInfoSectionTitleRoot, sharePhoneLabel, shareSectionRoot);
    }
    // Resolves the recorded id to its name. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
