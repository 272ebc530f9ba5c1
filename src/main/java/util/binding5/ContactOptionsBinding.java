/*
 * Holds typed references to the views of the contact options layout, so callers reach them without
 * repeated lookups. A binding comes from inflate, which inflates the layout and hands its root to
 * bind, or from bind called on a root that is already inflated. bind finds each required view by
 * ID and throws a NullPointerException naming the first ID it cannot find. The coordinator field
 * and the root returned by every getter are the same object, the layout root cast to
 * CoordinatorLayout. getView fulfils ViewProvider, so the binding can be passed wherever only a
 * view source is needed.
 */
package util.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.feature.contactoptions.presentation.ContactOptionsView;
import com.calrinor.nl.mobile.payments.shared.feedback.presentation.widget.FeedbackView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;
import com.calrinor.nl.mobile.payments.R;

public final class ContactOptionsBinding implements ViewProvider {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final ContactOptionsView contactOptions;

    @NonNull
    public final EmeraldContentStateLayout contentState;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FeedbackView feedbackView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Root of the inflated layout; bind passes the same cast rootView here and as coordinator, so
     * the two fields always hold one object.
     */
    private final CoordinatorLayout rootLayout;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
     * null.
     */
    private ContactOptionsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull LinearLayout contentContainer, @NonNull ContactOptionsView contactOptions,
            @NonNull EmeraldContentStateLayout contentState, @NonNull CoordinatorLayout coordinator,
            @NonNull FeedbackView feedbackView, @NonNull MaterialButton primaryButton,
            @NonNull RecyclerView recyclerView, @NonNull MaterialButton secondaryButton,
            @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.contentContainer = contentContainer;
        this.contactOptions = contactOptions;
        this.contentState = contentState;
        this.coordinator = coordinator;
        this.feedbackView = feedbackView;
        this.primaryButton = primaryButton;
        this.recyclerView = recyclerView;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
    }

    @NonNull
    public View getRootLayout() {
        return getRoot();
    }

    /**
     * ViewProvider entry point; it returns the same root as getRoot, typed as a plain View.
     */
    @Override
    public View getView() {
      return getRoot();
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the layout root's XML layout params are not resolved against any
     * container.
     */
    @NonNull
    public static ContactOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and attaching is done by addView below, so parent
        // still supplies matching layout params while bind receives the layout's own root rather
        // than parent.
        View root = inflater.inflate(R.layout.contact_options_view, parent, false);
        // A caller passing true must also pass a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of an inflated layout; throws if a required view is missing.
     */
    @NonNull
    public static ContactOptionsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break the exception can name exactly
        // the view that was missing.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below; the return is
        // reached only when all nine lookups succeed.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) break missingId;

            id = R.id.content_container;
            LinearLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) break missingId;

            id = R.id.contact_options;
            ContactOptionsView contactOptions = rootView.findViewById(id);
            if (contactOptions == null) break missingId;

            id = R.id.content_state;
            EmeraldContentStateLayout contentState = rootView.findViewById(id);
            if (contentState == null) break missingId;

            // The coordinator is the root itself, not a child found by ID, so it needs no null
            // check; the cast throws ClassCastException if the layout root is not a
            // CoordinatorLayout.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.feedback_view;
            FeedbackView feedbackView = rootView.findViewById(id);
            if (feedbackView == null) break missingId;

            id = R.id.primary_button;
            MaterialButton primaryButton = rootView.findViewById(id);
            if (primaryButton == null) break missingId;

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;

            id = R.id.secondary_button;
            MaterialButton secondaryButton = rootView.findViewById(id);
            if (secondaryButton == null) break missingId;

            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) break missingId;

            return new ContactOptionsBinding((CoordinatorLayout) rootView, appBar, contentContainer, contactOptions, contentState, coordinator, feedbackView, primaryButton, recyclerView, secondaryButton, toolbar);
        }
        // getResourceName turns the numeric ID back into its resource name, so a failed toolbar
        // lookup reports a name ending in id/toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
