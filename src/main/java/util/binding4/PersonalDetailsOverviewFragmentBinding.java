/*
 * Binds a CoordinatorLayout-rooted layout to typed references for two linear layouts, a
 * content-state layout, a scroll view, a collapsing toolbar, a toolbar, a confirm button, a
 * business-contact view, a placeholder and seven fragment containers. inflate creates the tree
 * detached, optionally adds it to parent, then calls bind. bind looks up sixteen views by id in a
 * fixed order and builds the binding only if every lookup succeeds. The first missing id stops the
 * lookups and becomes a NullPointerException naming that resource, so callers get either a fully
 * populated binding or none. getView and getRootLayout both return the root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.calrinor.nl.emerald.widgets.bc.EmeraldBusinessContactView;
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class PersonalDetailsOverviewFragmentBinding implements ViewProvider {
  /**
   * Root of the inflated tree, reachable only through getRootLayout and getView; it is the same
   * object as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmeraldContentStateLayout contentStateView;

  /**
   * Not looked up by id: bind fills it with the root itself cast to CoordinatorLayout, so it
   * always equals rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Each FragmentContainerView field is a slot in the layout that a fragment can be placed into;
   * bind only checks that the slot exists.
   */
  @NonNull
  public final FragmentContainerView pdrBannerContainer;

  @NonNull
  public final MaterialButton pdrConfirmButton;

  @NonNull
  public final FragmentContainerView personalDetailsOverviewAddressContainer;

  /**
   * Bound from id personal_details_overview_collapsing_toolbar, as scrollView is from
   * personal_details_overview_scrollview and pdrConfirmButton from pdr_confirm_btn; the field
   * names do not match their ids, so search by the id when changing the layout.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FragmentContainerView personalDetailsOverviewEmailContainer;

  @NonNull
  public final FragmentContainerView personalDetailsOverviewPersonalDetailsContainer;

  @NonNull
  public final FragmentContainerView personalDetailsOverviewPreferredNameContainer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared as a plain View, so bind accepts whatever view type the layout puts under this id.
   */
  @NonNull
  public final View sdmPlaceholder;

  @NonNull
  public final FragmentContainerView personalDetailsOverviewTaxContainer;

  @NonNull
  public final FragmentContainerView personalDetailsOverviewTelephoneContainer;

  @NonNull
  public final LinearLayout scrollingContent;

  @NonNull
  public final EmeraldBusinessContactView selectedBc;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  @Override
  public View getView() {
    return getRootLayout();
  }

  /**
   * Private, so instances come only from bind, which passes each reference after its lookup has
   * returned non-null.
   */
  private PersonalDetailsOverviewFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull EmeraldContentStateLayout contentStateView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FragmentContainerView pdrBannerContainer, @NonNull MaterialButton pdrConfirmButton,
      @NonNull FragmentContainerView personalDetailsOverviewAddressContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FragmentContainerView personalDetailsOverviewEmailContainer,
      @NonNull FragmentContainerView personalDetailsOverviewPersonalDetailsContainer,
      @NonNull FragmentContainerView personalDetailsOverviewPreferredNameContainer,
      @NonNull NestedScrollView scrollView,
      @NonNull View sdmPlaceholder,
      @NonNull FragmentContainerView personalDetailsOverviewTaxContainer,
      @NonNull FragmentContainerView personalDetailsOverviewTelephoneContainer,
      @NonNull LinearLayout scrollingContent,
      @NonNull EmeraldBusinessContactView selectedBc,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentStateView = contentStateView;
    this.coordinatorLayout = coordinatorLayout;
    this.pdrBannerContainer = pdrBannerContainer;
    this.pdrConfirmButton = pdrConfirmButton;
    this.personalDetailsOverviewAddressContainer = personalDetailsOverviewAddressContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.personalDetailsOverviewEmailContainer = personalDetailsOverviewEmailContainer;
    this.personalDetailsOverviewPersonalDetailsContainer = personalDetailsOverviewPersonalDetailsContainer;
    this.personalDetailsOverviewPreferredNameContainer = personalDetailsOverviewPreferredNameContainer;
    this.scrollView = scrollView;
    this.sdmPlaceholder = sdmPlaceholder;
    this.personalDetailsOverviewTaxContainer = personalDetailsOverviewTaxContainer;
    this.personalDetailsOverviewTelephoneContainer = personalDetailsOverviewTelephoneContainer;
    this.scrollingContent = scrollingContent;
    this.selectedBc = selectedBc;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PersonalDetailsOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so root is the layout's own top view, which bind
    // expects to be a CoordinatorLayout; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.personal_details_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDetailsOverviewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The block is left normally only by the return inside it. Falling out of it therefore happens
    // only through a break, and id then holds the first lookup that came back null. For example,
    // id holds R.id.pdr_confirm_btn when the confirm button is missing.
    missingId: {
      // Each id assignment must come before its lookup; otherwise a failure would report the
      // previous view's id.
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_state_view;
      EmeraldContentStateLayout contentStateView = rootView.findViewById(R.id.content_state_view);
      if (contentStateView == null) {
        break missingId;
      }

      // Taken from the root by cast instead of findViewById, so no id is recorded; a root of
      // another type raises ClassCastException here rather than the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.pdr_banner_container;
      FragmentContainerView pdrBannerContainer = rootView.findViewById(R.id.pdr_banner_container);
      if (pdrBannerContainer == null) {
        break missingId;
      }

      id = R.id.pdr_confirm_btn;
      MaterialButton pdrConfirmButton = rootView.findViewById(R.id.pdr_confirm_btn);
      if (pdrConfirmButton == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_address_container;
      FragmentContainerView personalDetailsOverviewAddressContainer = rootView.findViewById(R.id.personal_details_overview_address_container);
      if (personalDetailsOverviewAddressContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(R.id.personal_details_overview_collapsing_toolbar);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_email_container;
      FragmentContainerView personalDetailsOverviewEmailContainer = rootView.findViewById(R.id.personal_details_overview_email_container);
      if (personalDetailsOverviewEmailContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_personal_details_container;
      FragmentContainerView personalDetailsOverviewPersonalDetailsContainer = rootView.findViewById(R.id.personal_details_overview_personal_details_container);
      if (personalDetailsOverviewPersonalDetailsContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_preferred_name_container;
      FragmentContainerView personalDetailsOverviewPreferredNameContainer = rootView.findViewById(R.id.personal_details_overview_preferred_name_container);
      if (personalDetailsOverviewPreferredNameContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_scrollview;
      NestedScrollView scrollView = rootView.findViewById(R.id.personal_details_overview_scrollview);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_sdm_placeholder;
      View sdmPlaceholder = rootView.findViewById(R.id.personal_details_overview_sdm_placeholder);
      if (sdmPlaceholder == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_tax_container;
      FragmentContainerView personalDetailsOverviewTaxContainer = rootView.findViewById(R.id.personal_details_overview_tax_container);
      if (personalDetailsOverviewTaxContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_telephone_container;
      FragmentContainerView personalDetailsOverviewTelephoneContainer = rootView.findViewById(R.id.personal_details_overview_telephone_container);
      if (personalDetailsOverviewTelephoneContainer == null) {
        break missingId;
      }

      id = R.id.personal_details_scrolling_content;
      LinearLayout scrollingContent = rootView.findViewById(R.id.personal_details_scrolling_content);
      if (scrollingContent == null) {
        break missingId;
      }

      id = R.id.personal_details_selected_bc;
      EmeraldBusinessContactView selectedBc = rootView.findViewById(R.id.personal_details_selected_bc);
      if (selectedBc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null; the root is cast a second time
      // for the rootView field.
      return new PersonalDetailsOverviewFragmentBinding((CoordinatorLayout) rootView, contentLayout,
          contentStateView, coordinatorLayout, pdrBannerContainer, pdrConfirmButton,
          personalDetailsOverviewAddressContainer, collapsingToolbar,
          personalDetailsOverviewEmailContainer, personalDetailsOverviewPersonalDetailsContainer,
          personalDetailsOverviewPreferredNameContainer, scrollView,
          sdmPlaceholder, personalDetailsOverviewTaxContainer,
          personalDetailsOverviewTelephoneContainer, scrollingContent,
          selectedBc, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
