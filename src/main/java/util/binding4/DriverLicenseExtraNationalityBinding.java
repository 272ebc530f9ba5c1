/*
 * Gives typed access to the views of the driver licence extra-data nationality screen, whose root
 * is a CoordinatorLayout. Either inflate method builds the layout and passes its root to bind.
 * bind casts the root, then finds thirteen children by ID and throws at the first one it cannot
 * find. The IDs match those in the gender binding's bind except for the two choice buttons, looked
 * up here as dutch and other nationality. If every lookup succeeds, bind builds one instance whose
 * fields never change, with the root exposed through getView, getRootLayout and coordinator.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class DriverLicenseExtraNationalityBinding implements ViewProvider {
    /**
     * Private copy of the root for getView and getRootLayout. It refers to the same object as
     * coordinator.
     */
    private final CoordinatorLayout rootLayout;

    /**
     * Public handle on the root. It comes from the cast in bind, not from a lookup, so bind never
     * reports it as missing.
     */
    public final CoordinatorLayout coordinator;

    public final AppBarLayout appBar;

    public final ImageView backgroundImage;

    public final ConstraintLayout bottomSheetContainer;

    public final EmeraldContentStateLayout contentState;

    /**
     * Found by its ID between the content state layout and the content layout, in that order. If
     * this button and the other nationality button are both absent, the error names this one.
     */
    public final MaterialButton dutchNationalityButton;

    public final LinearLayout contentLayout;

    public final MaterialButton otherNationalityButton;

    /**
     * An inner LinearLayout found under the RootLayout ID. It is not the CoordinatorLayout that
     * getRootLayout returns.
     */
    public final LinearLayout rootContent;

    public final NestedScrollView scrollableContent;

    public final MaterialTextView title;

    public final MaterialToolbar toolbar;

    public final ImageButton toolbarCancelButton;

    public final MaterialTextView toolbarTitle;

    @Override
    @NonNull
    public View getView() {
        return rootLayout;
    }

    /**
     * The root arrives twice, first as the private root and then as coordinator.
     * dutchNationalityButton sits between contentState and contentLayout, and the call in bind
     * must keep exactly this order.
     */
    private DriverLicenseExtraNationalityBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinator,
            AppBarLayout appBar,
            ImageView backgroundImage,
            ConstraintLayout bottomSheetContainer,
            EmeraldContentStateLayout contentState,
            MaterialButton dutchNationalityButton,
            LinearLayout contentLayout,
            MaterialButton otherNationalityButton,
            LinearLayout rootContent,
            NestedScrollView scrollableContent,
            MaterialTextView title,
            MaterialToolbar toolbar,
            ImageButton toolbarCancelButton,
            MaterialTextView toolbarTitle
    ) {
        this.rootLayout = rootView;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.backgroundImage = backgroundImage;
        this.bottomSheetContainer = bottomSheetContainer;
        this.contentState = contentState;
        this.dutchNationalityButton = dutchNationalityButton;
        this.contentLayout = contentLayout;
        this.otherNationalityButton = otherNationalityButton;
        this.rootContent = rootContent;
        this.scrollableContent = scrollableContent;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarCancelButton = toolbarCancelButton;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static DriverLicenseExtraNationalityBinding inflate(@NonNull LayoutInflater
            inflater) {
        // With no parent, the inflated root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DriverLicenseExtraNationalityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params, because the inflater is told not to attach. The
        // addView below does the attaching, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.cob_driver_license_extra_data_nationality_fragment,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DriverLicenseExtraNationalityBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root of another type fails with a ClassCastException before
        // any missing child could be named.
        CoordinatorLayout root = (CoordinatorLayout) rootView;

        int id;
        // Labeled block. A failed lookup breaks out of it and bypasses the return, leaving id set
        // to the ID that was not found.
        missingId:
        {
            id = R.id.driverLicenseExtraAppBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraBackgroundImage;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraBottomSheetContainer;
            ConstraintLayout bottomSheetContainer = rootView.findViewById(id);
            if (bottomSheetContainer == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraContentState;
            EmeraldContentStateLayout contentState = rootView.findViewById(id);
            if (contentState == null) {
                break missingId;
            }

            // Both choice buttons must be present; neither is treated as optional.
            id = R.id.driverLicenseExtraDutchNationalityButton;
            MaterialButton dutchNationalityButton = rootView.findViewById(id);
            if (dutchNationalityButton == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraEmeraldContentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraOtherNationalityButton;
            MaterialButton otherNationalityButton = rootView.findViewById(id);
            if (otherNationalityButton == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraRootLayout;
            LinearLayout rootContent = rootView.findViewById(id);
            if (rootContent == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraScrollableContent;
            NestedScrollView scrollableContent = rootView.findViewById(id);
            if (scrollableContent == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraTitle;
            MaterialTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraToolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraToolbarCancelButton;
            ImageButton toolbarCancelButton = rootView.findViewById(id);
            if (toolbarCancelButton == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraToolbarTitle;
            MaterialTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast rootView and the local root are the same object and fill the first two
            // parameters.
            return new DriverLicenseExtraNationalityBinding(
                    (CoordinatorLayout) rootView,
                    root,
                    appBar,
                    backgroundImage,
                    bottomSheetContainer,
                    contentState,
                    dutchNationalityButton,
                    contentLayout,
                    otherNationalityButton,
                    rootContent,
                    scrollableContent,
                    title,
                    toolbar,
                    toolbarCancelButton,
                    toolbarTitle
            );
        }

        // Reached only through a break. For example, if just the other nationality button is
        // absent, the six earlier checks pass and the message ends with that button's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
