/*
 * Inflates the tax more-info layout and binds its toolbar, app bar, scrolling content, texts and
 * close button to typed final fields. inflate builds the tree, optionally attaches it to a parent
 * and passes it to bind, which can also be called on a tree inflated elsewhere. bind looks up each
 * required child by ID and stops at the first absent one with a NullPointerException naming it.
 * Only after all lookups succeed does it cast the root to ConstraintLayout for the private root
 * field.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

@SuppressWarnings("unused")
public final class TaxMoreInfoBinding implements ViewProvider {

    /**
     * Top of the bound tree, kept private and reached through getRootLayout or getView.
     */
    private final ConstraintLayout root;
    public final MaterialTextView bodyTextOne;
    public final MaterialButton closeButton;
    public final NestedScrollView scrollView;
    public final ConstraintLayout scrollViewContent;
    public final MaterialTextView headerText;
    public final MaterialToolbar toolbar;
    public final AppBarLayout appBar;
    public final TextView toolbarTitle;

    /**
     * Returns the same ConstraintLayout as getRootLayout.
     */
    @Override
    public View getView() {
        return getRootLayout();
    }

    /**
     * Reached only from bind, after every view has been found non-null.
     */
    private TaxMoreInfoBinding(@NonNull final ConstraintLayout root,
                               @NonNull final MaterialTextView bodyTextOne,
                               @NonNull final MaterialButton closeButton,
                               @NonNull final NestedScrollView scrollView,
                               @NonNull final ConstraintLayout scrollViewContent,
                               @NonNull final MaterialTextView headerText,
                               @NonNull final MaterialToolbar toolbar,
                               @NonNull final AppBarLayout appBar,
                               @NonNull final TextView toolbarTitle) {
        this.root = root;
        this.bodyTextOne = bodyTextOne;
        this.closeButton = closeButton;
        this.scrollView = scrollView;
        this.scrollViewContent = scrollViewContent;
        this.headerText = headerText;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.toolbarTitle = toolbarTitle;
    }

    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static TaxMoreInfoBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaxMoreInfoBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        // Attachment is always false here so the returned view is the layout's root; a given
        // parent only supplies its layout params.
        final View view = layoutInflater.inflate(R.layout.customeronboarding_data_entry_tax_more_info_fragment, parent, false);
        // Attaching by hand requires a non-null parent whenever attachToParent is true; otherwise
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TaxMoreInfoBinding bind(@NonNull final View view) {
        // Tracks the ID being looked up, so the failure message names the first missing view in
        // the lookup order below.
        int id;
        id = R.id.moreInfoBodyTextOne;
        final MaterialTextView bodyTextOne = view.findViewById(id);
        if (bodyTextOne != null) {
            id = R.id.moreInfoCloseButton;
            final MaterialButton closeButton = view.findViewById(id);
            if (closeButton != null) {
                id = R.id.moreInfoScrollView;
                final NestedScrollView scrollView = view.findViewById(id);
                if (scrollView != null) {
                    id = R.id.moreInfoScrollViewContent;
                    final ConstraintLayout scrollViewContent = view.findViewById(id);
                    if (scrollViewContent != null) {
                        id = R.id.moreInfoTextHeaderOne;
                        final MaterialTextView headerText = view.findViewById(id);
                        if (headerText != null) {
                            id = R.id.moreInfoToolbar;
                            final MaterialToolbar toolbar = view.findViewById(id);
                            if (toolbar != null) {
                                id = R.id.moreInfoToolbarAppBarLayout;
                                final AppBarLayout appBar = view.findViewById(id);
                                if (appBar != null) {
                                    id = R.id.moreInfoToolbarTitle;
                                    final TextView toolbarTitle = view.findViewById(id);
                                    if (toolbarTitle != null) {
                                        // The root cast comes last, so a root that is not a
                                        // ConstraintLayout throws a ClassCastException only after
                                        // all eight child lookups have succeeded.
                                        return new TaxMoreInfoBinding((ConstraintLayout) view, bodyTextOne, closeButton, scrollView, scrollViewContent, headerText, toolbar, appBar, toolbarTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if moreInfoToolbar is absent, id still holds R.id.moreInfoToolbar, and the
        // message ends with that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
