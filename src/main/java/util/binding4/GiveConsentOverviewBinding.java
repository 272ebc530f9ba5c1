/*
 * Gives typed, non-null access to the views of the give_consent_overview_fragment layout. inflate
 * builds the view tree without attaching it, optionally adds it to a parent, then hands the root
 * to bind. bind looks up each required child by ID and passes all of them to the private
 * constructor. If a lookup returns null, bind stops at that ID in its fixed order and throws a
 * NullPointerException naming the resource, so a caller never receives a partly filled binding.
 * The root view must be a ConstraintLayout; getRoot, getView and rootLayoutCopy all refer to that
 * one object.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView;
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel;
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

/**
 * Holds only final references set once by the private constructor, and bind is the sole place that
 * calls it, so every field of an instance is non-null for its whole life.
 */
public final class GiveConsentOverviewBinding implements ViewProvider {
  /**
   * Kept private and read through getRoot or getView; it is the same object as rootLayoutCopy.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Barriers draw nothing but are looked up like every other view, so dropping either from the
   * layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierAfterDetailsHeader;

  @NonNull
  public final Barrier barrierBeforeDetailsHeader;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final MaterialButton button;

  /**
   * Several fields carry a giveConsentOverview prefix that the matching constructor parameters and
   * bind locals lack, so search by both names when renaming.
   */
  @NonNull
  public final ConstraintLayout giveConsentOverviewContentLayout;

  @NonNull
  public final ImageView contractArrowDown;

  @NonNull
  public final ConstraintLayout giveConsentOverviewContractLayoutPis;

  @NonNull
  public final EmeraldContractView giveConsentOverviewContractView;

  @NonNull
  public final FrameLayout giveConsentOverviewContractViewFrame;

  @NonNull
  public final FrameLayout giveConsentOverviewContractViewFramePis;

  /**
   * Three fields share the EmeraldContractView type: this one, counterpartyContractView and
   * giveConsentOverviewContractView, each filled from its own ID in bind.
   */
  @NonNull
  public final EmeraldContractView contractViewPis;

  @NonNull
  public final EmeraldContractView counterpartyContractView;

  @NonNull
  public final TextView giveConsentOverviewDescriptionBubble;

  @NonNull
  public final ConstraintLayout giveConsentOverviewDescriptionBubbleLayout;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final View giveConsentOverviewDurationDivider;

  @NonNull
  public final EmeraldDynamicLabel giveConsentOverviewDurationLabel;

  @NonNull
  public final EmeraldDynamicLabel giveConsentOverviewExecutionDate;

  @NonNull
  public final View giveConsentOverviewExecutionDateDivider;

  @NonNull
  public final EmeraldTitle externalLink;

  @NonNull
  public final View externalLinkDivider;

  @NonNull
  public final TextView giveConsentOverviewHeaderTitle;

  @NonNull
  public final View giveConsentOverviewReferenceDivider;

  @NonNull
  public final EmeraldDynamicLabel giveConsentOverviewReferenceLabel;

  /**
   * Filled from the root view itself rather than from a child lookup, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayoutCopy;

  @NonNull
  public final View giveConsentOverviewScopeDivider;

  @NonNull
  public final EmeraldDynamicLabel giveConsentOverviewScopeLabel;

  @NonNull
  public final View giveConsentOverviewThirdPartyDivider;

  @NonNull
  public final EmeraldDynamicLabel giveConsentOverviewThirdPartyLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Satisfies ViewProvider by delegating to getRoot, so both methods hand out the same
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  /**
   * Private, so instances come only from bind. Many parameters share a type (five
   * EmeraldDynamicLabel, six plain View, three EmeraldContractView), so swapping two arguments in
   * the call at the end of bind still compiles but wires the wrong views to the fields; keep this
   * order in step with that call.
   */
  private GiveConsentOverviewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull Barrier barrierAfterDetailsHeader,
      @NonNull Barrier barrierBeforeDetailsHeader, @NonNull EmeraldContentStateLayout contentState,
      @NonNull MaterialButton button, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView contractArrowDown, @NonNull ConstraintLayout contractLayoutPis,
      @NonNull EmeraldContractView contractView, @NonNull FrameLayout contractViewFrame,
      @NonNull FrameLayout contractViewFramePis, @NonNull EmeraldContractView contractViewPis,
      @NonNull EmeraldContractView counterpartyContractView, @NonNull TextView descriptionBubble,
      @NonNull ConstraintLayout descriptionBubbleLayout, @NonNull ImageView descriptionImage,
      @NonNull TextView detailsTitle, @NonNull View durationDivider,
      @NonNull EmeraldDynamicLabel durationLabel, @NonNull EmeraldDynamicLabel executionDate,
      @NonNull View executionDateDivider, @NonNull EmeraldTitle externalLink,
      @NonNull View externalLinkDivider, @NonNull TextView headerTitle,
      @NonNull View referenceDivider, @NonNull EmeraldDynamicLabel referenceLabel,
      @NonNull ConstraintLayout rootLayoutCopy, @NonNull View scopeDivider,
      @NonNull EmeraldDynamicLabel scopeLabel, @NonNull View thirdPartyDivider,
      @NonNull EmeraldDynamicLabel thirdPartyLabel, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.barrierAfterDetailsHeader = barrierAfterDetailsHeader;
    this.barrierBeforeDetailsHeader = barrierBeforeDetailsHeader;
    this.contentState = contentState;
    this.button = button;
    this.giveConsentOverviewContentLayout = contentLayout;
    this.contractArrowDown = contractArrowDown;
    this.giveConsentOverviewContractLayoutPis = contractLayoutPis;
    this.giveConsentOverviewContractView = contractView;
    this.giveConsentOverviewContractViewFrame = contractViewFrame;
    this.giveConsentOverviewContractViewFramePis = contractViewFramePis;
    this.contractViewPis = contractViewPis;
    this.counterpartyContractView = counterpartyContractView;
    this.giveConsentOverviewDescriptionBubble = descriptionBubble;
    this.giveConsentOverviewDescriptionBubbleLayout = descriptionBubbleLayout;
    this.descriptionImage = descriptionImage;
    this.detailsTitle = detailsTitle;
    this.giveConsentOverviewDurationDivider = durationDivider;
    this.giveConsentOverviewDurationLabel = durationLabel;
    this.giveConsentOverviewExecutionDate = executionDate;
    this.giveConsentOverviewExecutionDateDivider = executionDateDivider;
    this.externalLink = externalLink;
    this.externalLinkDivider = externalLinkDivider;
    this.giveConsentOverviewHeaderTitle = headerTitle;
    this.giveConsentOverviewReferenceDivider = referenceDivider;
    this.giveConsentOverviewReferenceLabel = referenceLabel;
    // Receives the same root object that was stored in rootLayout, so the two fields are
    // interchangeable.
    this.rootLayoutCopy = rootLayoutCopy;
    this.giveConsentOverviewScopeDivider = scopeDivider;
    this.giveConsentOverviewScopeLabel = scopeLabel;
    this.giveConsentOverviewThirdPartyDivider = thirdPartyDivider;
    this.giveConsentOverviewThirdPartyLabel = thirdPartyLabel;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static GiveConsentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveConsentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach: LayoutInflater
    // would then return the parent instead of the layout root, and bind needs the root. The parent
    // is still passed so the inflater can build layout parameters suited to it.
    View root = inflater.inflate(R.layout.give_consent_overview_fragment, parent, false);
    // Attaching is done by hand after inflation; calling with attachToParent true and a null
    // parent fails with a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs bind on the freshly inflated root, so a layout missing any required ID fails at inflate
    // time rather than on first use.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate, provided the root is a ConstraintLayout
   * and contains every ID looked up below; otherwise it throws rather than return null.
   */
  @NonNull
  public static GiveConsentOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only
    // after a break, with id still holding the ID whose lookup just failed. For example, if
    // app_bar is found but barrier_after_details_header is not, the block is left with id equal to
    // R.id.barrier_after_details_header.
    missingId: {
      // Each ID is stored in id before its lookup so that a break reports exactly this view.
      id = R.id.app_bar;
      // findViewById checks the root and its descendants; its generic result is cast to the
      // declared type, so a view with the right ID but another class raises ClassCastException
      // instead of reaching the break.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barrier_after_details_header;
      Barrier barrierAfterDetailsHeader = rootView.findViewById(id);
      if (barrierAfterDetailsHeader == null) {
        break missingId;
      }

      id = R.id.barrier_before_details_header;
      Barrier barrierBeforeDetailsHeader = rootView.findViewById(id);
      if (barrierBeforeDetailsHeader == null) {
        break missingId;
      }

      id = R.id.content_state;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_button;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_contract_arrow_down;
      ImageView contractArrowDown = rootView.findViewById(id);
      if (contractArrowDown == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_contract_layout_pis;
      ConstraintLayout contractLayoutPis = rootView.findViewById(id);
      if (contractLayoutPis == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_contract_view;
      EmeraldContractView contractView = rootView.findViewById(id);
      if (contractView == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_contract_view_frame;
      FrameLayout contractViewFrame = rootView.findViewById(id);
      if (contractViewFrame == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_contract_view_frame_pis;
      FrameLayout contractViewFramePis = rootView.findViewById(id);
      if (contractViewFramePis == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_contract_view_pis;
      EmeraldContractView contractViewPis = rootView.findViewById(id);
      if (contractViewPis == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_counterparty_contract_view;
      EmeraldContractView counterpartyContractView = rootView.findViewById(id);
      if (counterpartyContractView == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_description_bubble;
      TextView descriptionBubble = rootView.findViewById(id);
      if (descriptionBubble == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_description_bubble_layout;
      ConstraintLayout descriptionBubbleLayout = rootView.findViewById(id);
      if (descriptionBubbleLayout == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_description_image;
      ImageView descriptionImage = rootView.findViewById(id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_details_title;
      TextView detailsTitle = rootView.findViewById(id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_duration_divider;
      View durationDivider = rootView.findViewById(id);
      if (durationDivider == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_duration_label;
      EmeraldDynamicLabel durationLabel = rootView.findViewById(id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_execution_date;
      EmeraldDynamicLabel executionDate = rootView.findViewById(id);
      if (executionDate == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_execution_date_divider;
      View executionDateDivider = rootView.findViewById(id);
      if (executionDateDivider == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_external_link;
      EmeraldTitle externalLink = rootView.findViewById(id);
      if (externalLink == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_external_link_divider;
      View externalLinkDivider = rootView.findViewById(id);
      if (externalLinkDivider == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_reference_divider;
      View referenceDivider = rootView.findViewById(id);
      if (referenceDivider == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_reference_label;
      EmeraldDynamicLabel referenceLabel = rootView.findViewById(id);
      if (referenceLabel == null) {
        break missingId;
      }

      // The root is cast here, between the reference and scope lookups, so a root that is not a
      // ConstraintLayout causes a ClassCastException after the earlier views were found; id is not
      // changed by this step.
      ConstraintLayout rootLayoutCopy = (ConstraintLayout) rootView;

      id = R.id.give_consent_overview_scope_divider;
      View scopeDivider = rootView.findViewById(id);
      if (scopeDivider == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_scope_label;
      EmeraldDynamicLabel scopeLabel = rootView.findViewById(id);
      if (scopeLabel == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_third_party_divider;
      View thirdPartyDivider = rootView.findViewById(id);
      if (thirdPartyDivider == null) {
        break missingId;
      }

      id = R.id.give_consent_overview_third_party_label;
      EmeraldDynamicLabel thirdPartyLabel = rootView.findViewById(id);
      if (thirdPartyLabel == null) {
        break missingId;
      }

      // This ID lacks the give_consent_overview prefix used by its neighbours, so renaming IDs in
      // the layout must keep give_consent_scroll in step with this lookup.
      id = R.id.give_consent_scroll;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The toolbar is checked last, so when several views are missing the exception names the
      // first one in this order; the toolbar is reported only when every view above was found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the rootLayout argument, giving the same object as
      // rootLayoutCopy.
      return new GiveConsentOverviewBinding((ConstraintLayout) rootView, appBar,
          barrierAfterDetailsHeader, barrierBeforeDetailsHeader, contentState, button,
          contentLayout, contractArrowDown, contractLayoutPis, contractView, contractViewFrame,
          contractViewFramePis, contractViewPis, counterpartyContractView, descriptionBubble,
          descriptionBubbleLayout, descriptionImage, detailsTitle, durationDivider, durationLabel,
          executionDate, executionDateDivider, externalLink, externalLinkDivider, headerTitle,
          referenceDivider, referenceLabel, rootLayoutCopy, scopeDivider, scopeLabel,
          thirdPartyDivider, thirdPartyLabel, scrollView, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException carrying text such as "Missing required view with ID:
    // <package>:id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
