/*
 * Wraps the inflated card details layout in an object whose public final fields point straight at
 * its child views, so callers avoid repeated lookups. inflate creates the view tree and hands it
 * to bind. bind looks up each required id under the root, builds nested bindings for four included
 * sections, and passes everything to the private constructor. Lookups run in a fixed order and
 * stop at the first absent view, which is reported by resource name in a NullPointerException.
 * Once built, the object only holds these references and keeps no other state.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

/**
 * Every field is set once in the constructor and never reassigned, so a binding stays tied to the
 * view tree it was created from.
 */
public final class GooglePayCardDetailsBinding implements ViewProvider {
  /**
   * Root of the inflated tree. Both getRoot and getView return this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the constructor parameter bankPrivacyButton; the field name and the parameter name
   * differ, but they refer to the same view.
   */
  @NonNull
  public final EmeraldTitle calriNorPrivacyButton;

  @NonNull
  public final View bankPrivacyDivider;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  /**
   * Holds a nested binding, not a raw view. bind wraps the included layout found at
   * google_pay_button, so that layout's own children are reachable through this object.
   */
  @NonNull
  public final AddToGooglePlayBinding googlePayButton;

  /**
   * A ConstraintLayout Barrier, looked up like any other child so callers can reach it without
   * another findViewById.
   */
  @NonNull
  public final Barrier googlePayButtonBarrier;

  @NonNull
  public final View googlePayButtonDivider;

  @NonNull
  public final FrameLayout googlePayButtonLayout;

  @NonNull
  public final GooglePaySetDefaultWalletBinding googlePayCardDefaultWalletRoot;

  /**
   * Filled from the constructor parameter googlePayCardHeaderRoot, which is the section under
   * google_pay_card_header_root wrapped by TokenCardBinding.
   */
  @NonNull
  public final TokenCardBinding cardHeaderSection;

  @NonNull
  public final Barrier googlePayHeaderBarrier;

  /**
   * A ConstraintLayout Group, filled from the parameter googlePrivacyGroup. Setting its visibility
   * applies to every view the layout lists as its members.
   */
  @NonNull
  public final Group googlePayPrivacyGroup;

  @NonNull
  public final EmeraldTitle googlePrivacyButton;

  @NonNull
  public final View googlePrivacyButtonDivider;

  @NonNull
  public final TextView googlePrivacyLabel;

  @NonNull
  public final TextView googlePrivacyText;

  @NonNull
  public final RecyclerView paymentTokensList;

  @NonNull
  public final Barrier privacyBarrier;

  /**
   * Nested binding for the included share_section; ShareSectionBinding holds that section's
   * children.
   */
  @NonNull
  public final ShareSectionBinding shareSection;

  @NonNull
  public final ToastMessage toastView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, where every argument has already passed a null
   * check. The constructor only stores references and does no checks of its own.
   */
  private GooglePayCardDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmeraldTitle bankPrivacyButton, @NonNull View bankPrivacyDivider,
      @NonNull AppBarLayout appBar, @NonNull EmeraldContentStateLayout contentState,
      @NonNull AddToGooglePlayBinding googlePayButton, @NonNull Barrier googlePayButtonBarrier,
      @NonNull View googlePayButtonDivider, @NonNull FrameLayout googlePayButtonLayout,
      @NonNull GooglePaySetDefaultWalletBinding googlePayCardDefaultWalletRoot,
      @NonNull TokenCardBinding googlePayCardHeaderRoot,
      @NonNull Barrier googlePayHeaderBarrier, @NonNull Group googlePrivacyGroup,
      @NonNull EmeraldTitle googlePrivacyButton, @NonNull View googlePrivacyButtonDivider,
      @NonNull TextView googlePrivacyLabel, @NonNull TextView googlePrivacyText,
      @NonNull RecyclerView paymentTokensList, @NonNull Barrier privacyBarrier,
      @NonNull ShareSectionBinding shareSection, @NonNull ToastMessage toastView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.calriNorPrivacyButton = bankPrivacyButton;
    this.bankPrivacyDivider = bankPrivacyDivider;
    this.appBar = appBar;
    this.contentState = contentState;
    this.googlePayButton = googlePayButton;
    this.googlePayButtonBarrier = googlePayButtonBarrier;
    this.googlePayButtonDivider = googlePayButtonDivider;
    this.googlePayButtonLayout = googlePayButtonLayout;
    this.googlePayCardDefaultWalletRoot = googlePayCardDefaultWalletRoot;
    this.cardHeaderSection = googlePayCardHeaderRoot;
    this.googlePayHeaderBarrier = googlePayHeaderBarrier;
    this.googlePayPrivacyGroup = googlePrivacyGroup;
    this.googlePrivacyButton = googlePrivacyButton;
    this.googlePrivacyButtonDivider = googlePrivacyButtonDivider;
    this.googlePrivacyLabel = googlePrivacyLabel;
    this.googlePrivacyText = googlePrivacyText;
    this.paymentTokensList = paymentTokensList;
    this.privacyBarrier = privacyBarrier;
    this.shareSection = shareSection;
    this.toastView = toastView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root typed as ConstraintLayout for layout-specific calls. getView returns the same
   * object typed as View to meet the ViewProvider contract.
   */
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
   * Passes no parent, so the root's own layout attributes produce no layout params and the root is
   * attached nowhere. Adding it to a container is left to the caller.
   */
  @NonNull
  public static GooglePayCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePayCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params from
    // the parent, and leaves attaching to the step below. A true attachToParent needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.google_pay_card_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so when bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static GooglePayCardDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and full
    // success returns from inside it, so the code after the block runs only when a view is
    // missing. Example: if the first three ids resolve but content_state does not, id still holds
    // R.id.content_state at the break, and the message names that resource.
    missingId: {
      id = R.id.abn_amro_privacy_button;
      EmeraldTitle bankPrivacyButton = rootView.findViewById(id);
      if (bankPrivacyButton == null) {
        break missingId;
      }

      id = R.id.abn_amro_privacy_divider;
      View bankPrivacyDivider = rootView.findViewById(id);
      if (bankPrivacyDivider == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_state;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.google_pay_button;
      View googlePayButton = rootView.findViewById(id);
      if (googlePayButton == null) {
        break missingId;
      }
      // The include is wrapped only after its root view is confirmed non-null. Any exception from
      // the nested bind is not caught here and reaches the caller.
      AddToGooglePlayBinding binding_googlePayButton = AddToGooglePlayBinding.bind(googlePayButton);

      id = R.id.google_pay_button_barrier;
      Barrier googlePayButtonBarrier = rootView.findViewById(id);
      if (googlePayButtonBarrier == null) {
        break missingId;
      }

      id = R.id.google_pay_button_divider;
      View googlePayButtonDivider = rootView.findViewById(id);
      if (googlePayButtonDivider == null) {
        break missingId;
      }

      id = R.id.google_pay_button_layout;
      FrameLayout googlePayButtonLayout = rootView.findViewById(id);
      if (googlePayButtonLayout == null) {
        break missingId;
      }

      id = R.id.google_pay_card_default_wallet_root;
      View googlePayCardDefaultWalletRoot = rootView.findViewById(id);
      if (googlePayCardDefaultWalletRoot == null) {
        break missingId;
      }
      GooglePaySetDefaultWalletBinding binding_googlePayCardDefaultWalletRoot = GooglePaySetDefaultWalletBinding.bind(googlePayCardDefaultWalletRoot);

      id = R.id.google_pay_card_header_root;
      View googlePayCardHeaderRoot = rootView.findViewById(id);
      if (googlePayCardHeaderRoot == null) {
        break missingId;
      }
      TokenCardBinding binding_googlePayCardHeaderRoot = TokenCardBinding.bind(googlePayCardHeaderRoot);

      id = R.id.google_pay_header_barrier;
      Barrier googlePayHeaderBarrier = rootView.findViewById(id);
      if (googlePayHeaderBarrier == null) {
        break missingId;
      }

      id = R.id.google_pay_privacy_group;
      Group googlePrivacyGroup = rootView.findViewById(id);
      if (googlePrivacyGroup == null) {
        break missingId;
      }

      id = R.id.google_privacy_button;
      EmeraldTitle googlePrivacyButton = rootView.findViewById(id);
      if (googlePrivacyButton == null) {
        break missingId;
      }

      id = R.id.google_privacy_button_divider;
      View googlePrivacyButtonDivider = rootView.findViewById(id);
      if (googlePrivacyButtonDivider == null) {
        break missingId;
      }

      id = R.id.google_privacy_label;
      TextView googlePrivacyLabel = rootView.findViewById(id);
      if (googlePrivacyLabel == null) {
        break missingId;
      }

      id = R.id.google_privacy_text;
      TextView googlePrivacyText = rootView.findViewById(id);
      if (googlePrivacyText == null) {
        break missingId;
      }

      id = R.id.payment_tokens_list;
      RecyclerView paymentTokensList = rootView.findViewById(id);
      if (paymentTokensList == null) {
        break missingId;
      }

      id = R.id.privacy_barrier;
      Barrier privacyBarrier = rootView.findViewById(id);
      if (privacyBarrier == null) {
        break missingId;
      }

      id = R.id.share_section;
      View shareSection = rootView.findViewById(id);
      if (shareSection == null) {
        break missingId;
      }
      ShareSectionBinding binding_shareSection = ShareSectionBinding.bind(shareSection);

      id = R.id.toast_view;
      ToastMessage toastView = rootView.findViewById(id);
      if (toastView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      // Arguments must stay in constructor order. Several share a type (three Barriers and several
      // plain Views), so swapping two of them would still compile.
      return new GooglePayCardDetailsBinding((ConstraintLayout) rootView,
          bankPrivacyButton, bankPrivacyDivider, appBar, contentState,
          binding_googlePayButton, googlePayButtonBarrier, googlePayButtonDivider,
          googlePayButtonLayout, binding_googlePayCardDefaultWalletRoot,
          binding_googlePayCardHeaderRoot, googlePayHeaderBarrier, googlePrivacyGroup,
          googlePrivacyButton, googlePrivacyButtonDivider, googlePrivacyLabel, googlePrivacyText,
          paymentTokensList, privacyBarrier, binding_shareSection, toastView, toolbar);
    }
    // getResourceName turns the recorded int id into a package:type/name string, and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
