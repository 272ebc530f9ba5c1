/*
 * Wraps one inflated consent_sign_compact layout and exposes its root ConstraintLayout plus six
 * child views as public final fields, so callers reach them without doing their own lookups. Both
 * inflate overloads build the view tree and pass it to bind, which looks up each child by ID in a
 * fixed order. An instance is built only when every child is found. The first missing child stops
 * the lookup and raises a NullPointerException that names its ID.
 */
package util.consentsign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class ConsentSignCompactBinding implements ViewProvider {

    /**
     * Root of the inflated layout; getRoot, getRootView and getView all return this same object.
     */
    private final ConstraintLayout rootLayout;

    public final AppBarLayout appBar;
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    public final MaterialButton confirmButton;
    public final ImageView logoImage;
    public final TextView subtitleText;

    private ConsentSignCompactBinding(ConstraintLayout rootLayout, AppBarLayout appBar,
            MaterialToolbar toolbar, TextView titleText, MaterialButton confirmButton,
            ImageView logoImage, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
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
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ConsentSignCompactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConsentSignCompactBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params that suit parent,
        // while the attach step is left to the explicit addView below.
        View rootView = inflater.inflate(
                R.layout.consent_sign_compact,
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
     * Each findViewById searches rootView and its descendants. If a view exists under an ID but
     * has another type, the assignment fails with a ClassCastException rather than the
     * missing-view error.
     */
    public static ConsentSignCompactBinding bind(View rootView) {
        int viewId;

        // Leaves the block with viewId set to the first view that is missing.
        missingId: {
            viewId = R.id.compact_app_bar;
            AppBarLayout appBar = rootView.findViewById(viewId);
            if (appBar == null) {
                break missingId;
            }

            viewId = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(viewId);
            if (toolbar == null) {
                break missingId;
            }

            viewId = R.id.compact_title_text;
            TextView titleText = rootView.findViewById(viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = R.id.compact_confirm_button;
            MaterialButton confirmButton = rootView.findViewById(viewId);
            if (confirmButton == null) {
                break missingId;
            }

            viewId = R.id.compact_logo_image;
            ImageView logoImage = rootView.findViewById(viewId);
            if (logoImage == null) {
                break missingId;
            }

            viewId = R.id.compact_subtitle_text;
            TextView subtitleText = rootView.findViewById(viewId);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast runs only after all six lookups succeed, and throws a
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new ConsentSignCompactBinding((ConstraintLayout) rootView, appBar, toolbar,
                    titleText, confirmButton, logoImage, subtitleText);
        }
        // Example: if the app bar and toolbar are found but compact_title_text is not, viewId
        // still holds that ID here, and the message ends with its full resource name, in the form
        // package:id/compact_title_text.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
