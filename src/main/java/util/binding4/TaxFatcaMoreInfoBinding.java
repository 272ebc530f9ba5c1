/*
 * Binds the tax fatca more-info layout, rooted in a RelativeLayout, to typed final fields. inflate
 * builds the tree from the layout resource and passes it to bind. bind checks nine child views by
 * id and, once all are found, casts the root and calls the private constructor. If a view is
 * missing, it throws an exception that names the first missing id. getView returns the same root
 * as getRoot for ViewProvider callers.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class TaxFatcaMoreInfoBinding implements ViewProvider {
  private final RelativeLayout root;

  /**
   * A TextView found under button_back. It is separate from backButton, the ImageView under
   * another id, and both must be present.
   */
  public final TextView backButtonText;

  public final ImageView backButton;

  public final TextView header;

  public final TextView moreInfoText;

  public final TextView moreInfoTitle;

  public final RelativeLayout headerBarLayout;

  /**
   * The container found under ll_button_back, checked separately from the two back views.
   */
  public final RelativeLayout backButtonContainer;

  public final LinearLayout mainLayout;

  public final ScrollView scrollView;

  /**
   * Private, so only bind, after its checks, can create an instance.
   */
  private TaxFatcaMoreInfoBinding(@NonNull RelativeLayout root, @NonNull TextView backButtonText,
      @NonNull ImageView backButton, @NonNull TextView header, @NonNull TextView moreInfoText,
      @NonNull TextView moreInfoTitle, @NonNull RelativeLayout headerBarLayout,
      @NonNull RelativeLayout backButtonContainer, @NonNull LinearLayout mainLayout,
      @NonNull ScrollView scrollView) {
    this.root = root;
    this.backButtonText = backButtonText;
    this.backButton = backButton;
    this.header = header;
    this.moreInfoText = moreInfoText;
    this.moreInfoTitle = moreInfoTitle;
    this.headerBarLayout = headerBarLayout;
    this.backButtonContainer = backButtonContainer;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public static TaxFatcaMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without LayoutParams until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxFatcaMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, while a non-null parent still
    // yields matching LayoutParams.
    View root = inflater.inflate(R.layout.cob_data_entry_tax_fatca_more_info_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because attaching happens here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxFatcaMoreInfoBinding bind(@NonNull View rootView) {
    // Looks up every required view; leaves the block with the id of the first one missing.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id whose lookup returned
    // null.
    missingId: {
      id = R.id.button_back;
      TextView backButtonText = rootView.findViewById(id);
      if (backButtonText == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_tax_fatca_more_info_text;
      TextView moreInfoText = rootView.findViewById(id);
      if (moreInfoText == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_tax_fatca_more_info_title;
      TextView moreInfoTitle = rootView.findViewById(id);
      if (moreInfoTitle == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      RelativeLayout headerBarLayout = rootView.findViewById(id);
      if (headerBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_button_back;
      RelativeLayout backButtonContainer = rootView.findViewById(id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast comes after all nine lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only when every child was found.
      return new TaxFatcaMoreInfoBinding((RelativeLayout) rootView, backButtonText, backButton,
          header, moreInfoText, moreInfoTitle, headerBarLayout, backButtonContainer, mainLayout,
          scrollView);
    }
    // getResourceName returns package:type/entry. A missing scrollview, for example, is reported
    // with a name ending in id/scrollview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
