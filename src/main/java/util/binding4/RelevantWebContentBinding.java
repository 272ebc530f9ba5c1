/*
 * Binds the relevant-web-content screen, rooted at a CoordinatorLayout, to typed references for
 * its toolbar, texts, images, buttons, scroll view and content-state layout. inflate builds the
 * view tree without attaching it, optionally adds it to the parent, and passes the root to bind.
 * bind resolves every child once and hands them to the private constructor; afterwards the fields
 * are final, and getView returns the root for ViewProvider callers. The action-button container is
 * the one child allowed to be absent, so it alone can be null.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class RelevantWebContentBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final MaterialButton btnPrimaryAction;

  @NonNull
  public final MaterialButton btnSecondaryAction;

  /**
   * Null when no view with container_action_buttons exists under the root, so callers must check
   * it before use.
   */
  @Nullable
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final LinearLayout paragraphContainer;

  @NonNull
  public final EmeraldContentStateLayout contentStateView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final ImageView imgLoanBanner;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtMainText;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private RelevantWebContentBinding(@NonNull CoordinatorLayout root,
      @NonNull MaterialButton btnPrimaryAction, @NonNull MaterialButton btnSecondaryAction,
      @Nullable LinearLayout actionButtonsContainer, @NonNull LinearLayout paragraphContainer,
      @NonNull EmeraldContentStateLayout contentStateView, @NonNull View divider,
      @NonNull ImageView imgContent, @NonNull ImageView imgLoanBanner,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView txtMainText, @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.root = root;
    this.btnPrimaryAction = btnPrimaryAction;
    this.btnSecondaryAction = btnSecondaryAction;
    this.actionButtonsContainer = actionButtonsContainer;
    this.paragraphContainer = paragraphContainer;
    this.contentStateView = contentStateView;
    this.divider = divider;
    this.imgContent = imgContent;
    this.imgLoanBanner = imgLoanBanner;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtMainText = txtMainText;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  @NonNull
  public static RelevantWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root rather than parent.
    // Attaching is then done by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.relevant_web_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return RelevantWebContentBinding.bind(root);
  }

  @NonNull
  public static RelevantWebContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before calling findViewById, so when a null result breaks out of the
    // labeled block, id names the view that was missing. For example, if btn_primary_action is
    // found and btn_secondary_action is not, the message names btn_secondary_action. The casts
    // assume each ID refers to the expected widget type.
    missingId: {
      id = R.id.btn_primary_action;
      MaterialButton btnPrimaryAction = (MaterialButton) rootView.findViewById(id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.btn_secondary_action;
      MaterialButton btnSecondaryAction = (MaterialButton) rootView.findViewById(id);
      if (btnSecondaryAction == null) {
        break missingId;
      }

      // Optional child: there is no id assignment and no null check, so a missing container leaves
      // the field null instead of throwing. id still holds btn_secondary_action until the next
      // required lookup overwrites it.
      LinearLayout actionButtonsContainer = (LinearLayout) rootView.findViewById(R.id.container_action_buttons);

      id = R.id.container_paragraph;
      LinearLayout paragraphContainer = (LinearLayout) rootView.findViewById(id);
      if (paragraphContainer == null) {
        break missingId;
      }

      id = R.id.content_state_view;
      EmeraldContentStateLayout contentStateView = (EmeraldContentStateLayout) rootView.findViewById(id);
      if (contentStateView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_content;
      ImageView imgContent = (ImageView) rootView.findViewById(id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.img_loan_banner;
      ImageView imgLoanBanner = (ImageView) rootView.findViewById(id);
      if (imgLoanBanner == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_main_text;
      TextView txtMainText = (TextView) rootView.findViewById(id);
      if (txtMainText == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = (TextView) rootView.findViewById(id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every required lookup returned non-null; the root cast requires the
      // inflated layout root to be a CoordinatorLayout.
      return new RelevantWebContentBinding((CoordinatorLayout) rootView, btnPrimaryAction,
          btnSecondaryAction, actionButtonsContainer, paragraphContainer, contentStateView, divider,
          imgContent, imgLoanBanner, scrollView, toolbar, txtMainText, txtSubtitle, txtTitle);
    }
    // Only reached via a break. getResourceName turns the integer ID into its package:type/entry
    // name for the message, and the NullPointerException leaves bind without returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
