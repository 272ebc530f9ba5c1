/*
 * Wraps one inflated consent_sign_full layout and exposes its root ConstraintLayout plus
 * twenty-three public view fields, so screen code can reach the app bar, contract views, labels,
 * scroll view and toolbar directly. Either inflate overload creates the hierarchy and hands it to
 * bind. The constructor is private and only bind calls it, so every instance comes from bind. Bind
 * looks up twenty-two IDs one at a time in a fixed order and constructs the binding only if none
 * is missing. Otherwise it throws a NullPointerException naming the first absent ID, so a layout
 * edit that drops or renames one of these views fails as soon as it is bound.
 */
package util.consentsign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class ConsentSignFullBinding implements ViewProvider {

    /**
     * Top view of the inflated layout; getRoot, getRootView and getView all return it.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Each public field is set once in the constructor from a lookup that bind has already
     * null-checked, so none is null on a built instance.
     */
    public final AppBarLayout appBar;
    public final MaterialButton confirmButton;
    public final ConstraintLayout contentLayout;
    public final ImageView logoImage;
    public final ConstraintLayout headerLayout;
    public final EmeraldContractView contractView;
    public final FrameLayout frameContainer;
    public final EmeraldContractView secondContractView;
    public final TextView titleText;
    public final ConstraintLayout footerLayout;
    public final View divider;
    public final ImageView iconImage;
    public final EmeraldDynamicLabel dynamicLabel;
    public final View separator;
    public final EmeraldTitle emeraldTitle;
    public final TextView subtitleText;
    public final ConstraintLayout bodyLayout;
    public final NestedScrollView scrollView;
    public final View bottomDivider;
    public final EmeraldDynamicLabel detailLabel;
    public final TextView infoText;
    public final EmeraldContentStateLayout contentStateLayout;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are positional in field-declaration order. Several share a type, such as four
     * ConstraintLayout parameters and three plain View parameters, so a swapped argument in bind
     * would still compile but wire the wrong view to a field.
     */
    private ConsentSignFullBinding(ConstraintLayout rootLayout, AppBarLayout appBar,
            MaterialButton confirmButton, ConstraintLayout contentLayout,
            ImageView logoImage, ConstraintLayout headerLayout,
            EmeraldContractView contractView, FrameLayout frameContainer,
            EmeraldContractView secondContractView, TextView titleText,
            ConstraintLayout footerLayout, View divider,
            ImageView iconImage, EmeraldDynamicLabel dynamicLabel,
            View separator, EmeraldTitle emeraldTitle,
            TextView subtitleText, ConstraintLayout bodyLayout,
            NestedScrollView scrollView, View bottomDivider,
            EmeraldDynamicLabel detailLabel, TextView infoText,
            EmeraldContentStateLayout contentStateLayout, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.contractView = contractView;
        this.frameContainer = frameContainer;
        this.secondContractView = secondContractView;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.dynamicLabel = dynamicLabel;
        this.separator = separator;
        this.emeraldTitle = emeraldTitle;
        this.subtitleText = subtitleText;
        this.bodyLayout = bodyLayout;
        this.scrollView = scrollView;
        this.bottomDivider = bottomDivider;
        this.detailLabel = detailLabel;
        this.infoText = infoText;
        this.contentStateLayout = contentStateLayout;
        this.toolbar = toolbar;
    }

    public View getRootView() {
        return getRoot();
    }

    /**
     * Meets the ViewProvider contract by returning the same root that getRoot returns.
     */
    @Override
    public View getView() {
      return getRoot();
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached.
     */
    public static ConsentSignFullBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConsentSignFullBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params from parent, while
        // attaching is done by the explicit addView below.
        View rootView = inflater.inflate(
                R.layout.consent_sign_full,
                parent,
                false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Each findViewById searches rootView and its descendants and returns null when no view has
     * the ID. A view found under the ID but of another type fails with a ClassCastException at its
     * typed assignment, not with the missing-view message.
     */
    public static ConsentSignFullBinding bind(View rootView) {
        int viewId;

        // Leaves the block with viewId set to the first view that is missing.
        missingId: {
            // The order of these blocks decides which ID is reported when several are missing. For
            // example, if both divider and toolbar are absent, the loop exits at divider and only
            // divider is named.
            viewId = R.id.app_bar;
            AppBarLayout appBar = rootView.findViewById(viewId);
            if (appBar == null) {
                break missingId;
            }

            viewId = R.id.confirm_button;
            MaterialButton confirmButton = rootView.findViewById(viewId);
            if (confirmButton == null) {
                break missingId;
            }

            viewId = R.id.content_layout;
            ConstraintLayout contentLayout = rootView.findViewById(viewId);
            if (contentLayout == null) {
                break missingId;
            }

            viewId = R.id.logo_image;
            ImageView logoImage = rootView.findViewById(viewId);
            if (logoImage == null) {
                break missingId;
            }

            viewId = R.id.header_layout;
            ConstraintLayout headerLayout = rootView.findViewById(viewId);
            if (headerLayout == null) {
                break missingId;
            }

            viewId = R.id.contract_view;
            EmeraldContractView contractView = rootView.findViewById(viewId);
            if (contractView == null) {
                break missingId;
            }

            viewId = R.id.frame_container;
            FrameLayout frameContainer = rootView.findViewById(viewId);
            if (frameContainer == null) {
                break missingId;
            }

            // The two contract views are found by separate IDs, contract_view above and
            // second_contract_view here, so each field gets its own view of the same type.
            viewId = R.id.second_contract_view;
            EmeraldContractView secondContractView = rootView.findViewById(viewId);
            if (secondContractView == null) {
                break missingId;
            }

            viewId = R.id.title_text;
            TextView titleText = rootView.findViewById(viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = R.id.footer_layout;
            ConstraintLayout footerLayout = rootView.findViewById(viewId);
            if (footerLayout == null) {
                break missingId;
            }

            viewId = R.id.divider;
            // The divider, separator and bottom divider are looked up as plain View, so any view
            // type under these IDs is accepted.
            View divider = rootView.findViewById(viewId);
            if (divider == null) {
                break missingId;
            }

            viewId = R.id.icon_image;
            ImageView iconImage = rootView.findViewById(viewId);
            if (iconImage == null) {
                break missingId;
            }

            viewId = R.id.dynamic_label;
            EmeraldDynamicLabel dynamicLabel = rootView.findViewById(viewId);
            if (dynamicLabel == null) {
                break missingId;
            }

            viewId = R.id.separator;
            View separator = rootView.findViewById(viewId);
            if (separator == null) {
                break missingId;
            }

            viewId = R.id.emerald_title;
            EmeraldTitle emeraldTitle = rootView.findViewById(viewId);
            if (emeraldTitle == null) {
                break missingId;
            }

            viewId = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(viewId);
            if (subtitleText == null) {
                break missingId;
            }

            // This cast throws a ClassCastException if the root is not a ConstraintLayout. It runs
            // after the first sixteen lookups succeed and before the remaining six.
            ConstraintLayout root = (ConstraintLayout) rootView;

            viewId = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(viewId);
            if (scrollView == null) {
                break missingId;
            }

            viewId = R.id.bottom_divider;
            View bottomDivider = rootView.findViewById(viewId);
            if (bottomDivider == null) {
                break missingId;
            }

            viewId = R.id.detail_label;
            EmeraldDynamicLabel detailLabel = rootView.findViewById(viewId);
            if (detailLabel == null) {
                break missingId;
            }

            viewId = R.id.info_text;
            TextView infoText = rootView.findViewById(viewId);
            if (infoText == null) {
                break missingId;
            }

            viewId = R.id.content_state_layout;
            EmeraldContentStateLayout contentStateLayout = rootView.findViewById(viewId);
            if (contentStateLayout == null) {
                break missingId;
            }

            // R.id.toolbar is the same toolbar ID that ConsentSignCompactBinding looks up, while
            // this layout's app bar uses app_bar rather than compact_app_bar.
            viewId = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(viewId);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups have returned non-null views.
            return new ConsentSignFullBinding(root, appBar, confirmButton, contentLayout, logoImage,
                    headerLayout, contractView, frameContainer, secondContractView, titleText,
                    footerLayout, divider, iconImage, dynamicLabel, separator, emeraldTitle,
                    subtitleText, root, scrollView, bottomDivider, detailLabel, infoText,
                    contentStateLayout, toolbar);
        }
        // Example: if every lookup through info_text succeeds but content_state_layout fails,
        // viewId still holds that ID. The message then ends with its full resource name, in the
        // form package:id/content_state_layout, and getResourceName itself throws
        // Resources.NotFoundException if the ID is unknown.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
