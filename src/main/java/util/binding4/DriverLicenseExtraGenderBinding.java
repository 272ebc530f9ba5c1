/*
 * Gives typed access to the views of the driver licence extra-data gender screen, whose root is a
 * CoordinatorLayout. Either inflate method builds the layout and passes its root to bind. bind
 * casts the root, then finds thirteen children by ID in a fixed order; the first one missing stops
 * the sequence and raises an error naming its resource. If all are found it builds one instance
 * whose fields never change. The root is exposed three ways: getView, getRootLayout and the public
 * coordinator field, all the same object.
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

public final class DriverLicenseExtraGenderBinding implements ViewProvider {
    /**
     * Backs getView and getRootLayout. It holds the same object as coordinator, because bind
     * passes one cast root for both.
     */
    private final CoordinatorLayout rootLayout;

    /**
     * Public handle on the root itself. It is not found by an ID, so it can never be missing.
     */
    public final CoordinatorLayout coordinator;

    public final AppBarLayout appBar;

    public final ImageView backgroundImage;

    public final ConstraintLayout bottomSheetContainer;

    public final EmeraldContentStateLayout contentState;

    public final LinearLayout contentLayout;

    public final MaterialButton femaleButton;

    public final MaterialButton maleButton;

    /**
     * An inner LinearLayout found by ID. It is separate from the CoordinatorLayout root despite
     * its name.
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
     * Takes the root twice, first for the private field and then for coordinator. The order of the
     * button and text parameters must match the call in bind, since several of them share a type.
     */
    private DriverLicenseExtraGenderBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinator,
            AppBarLayout appBar,
            ImageView backgroundImage,
            ConstraintLayout bottomSheetContainer,
            EmeraldContentStateLayout contentState,
            LinearLayout contentLayout,
            MaterialButton femaleButton,
            MaterialButton maleButton,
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
        this.contentLayout = contentLayout;
        this.femaleButton = femaleButton;
        this.maleButton = maleButton;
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
    public static DriverLicenseExtraGenderBinding inflate(@NonNull LayoutInflater
            inflater) {
        // With no parent, the root gets no layout params from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DriverLicenseExtraGenderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching is done by the explicit addView below,
        // so a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.cob_driver_license_extra_data_gender_fragment, 
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DriverLicenseExtraGenderBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws a
        // ClassCastException before any missing child can be reported.
        CoordinatorLayout root = (CoordinatorLayout) rootView;

        int id;
        // Labeled block. Any failed lookup breaks out of it, skipping the return, with id left at
        // the ID that was not found.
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

            id = R.id.driverLicenseExtraEmeraldContentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // The two choice buttons are looked up in this order, female first, so if both are
            // absent the error names the female button.
            id = R.id.driverLicenseExtraFemaleButton;
            MaterialButton femaleButton = rootView.findViewById(id);
            if (femaleButton == null) {
                break missingId;
            }

            id = R.id.driverLicenseExtraMaleButton;
            MaterialButton maleButton = rootView.findViewById(id);
            if (maleButton == null) {
                break missingId;
            }

            // Looked up by the ID named RootLayout, yet it is stored as rootContent and differs
            // from the cast root.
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

            // The first two arguments are the same object: the parameter typed as the root and the
            // local root from the earlier cast.
            return new DriverLicenseExtraGenderBinding(
                    (CoordinatorLayout) rootView,
                    root,
                    appBar,
                    backgroundImage,
                    bottomSheetContainer,
                    contentState,
                    contentLayout,
                    femaleButton,
                    maleButton,
                    rootContent,
                    scrollableContent,
                    title,
                    toolbar,
                    toolbarCancelButton,
                    toolbarTitle
            );
        }

        // Reached only through a break. For example, if the toolbar title alone is absent, the
        // twelve earlier checks pass and the message ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
