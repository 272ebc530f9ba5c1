/*
 * Holds direct references to the views of the address entry layout so callers can reach them
 * without repeated lookups. The two inflate methods build the view hierarchy from the layout
 * resource and pass its root to bind. bind finds each required child by ID in a fixed order and
 * hands them all to the private constructor. If any lookup returns null, bind stops at the first
 * missing view and throws a NullPointerException naming that ID, so an instance exists only when
 * every view was found. The root is exposed through getRootView, the coordinatorLayout field and
 * the ViewProvider method getView.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

/**
 * View binding for the address data entry fragment layout.
 */
public final class AddressFragmentBinding implements ViewProvider {

    /**
     * The inflated root. bind passes the same CoordinatorLayout object here and to
     * coordinatorLayout, so the two always refer to one view.
     */
    private final CoordinatorLayout rootView;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Every public view field is non-null once an instance exists, because bind throws before
     * constructing if any lookup fails.
     */
    public final EmeraldContentStateLayout contentState;

    public final CircularProgressIndicator progressIndicator;

    public final MaterialTextView resultErrorTextView;

    public final MaterialTextView resultTextView;

    public final AppBarLayout appBar;

    public final ImageView backgroundImage;

    public final ConstraintLayout bottomSheetContainer;

    public final MaterialButton continueButton;

    public final LinearLayout emeraldContentLayout;

    public final TextInputLayout houseNumberExtraInputLayout;

    public final TextInputEditText houseNumberExtraInputText;

    public final TextInputLayout houseNumberInputLayout;

    public final TextInputEditText houseNumberInputText;

    public final TextInputLayout postCodeInputLayout;

    public final TextInputEditText postCodeInputText;

    public final LinearLayout rootLayout;

    public final NestedScrollView scrollableContent;

    public final MaterialTextView title;

    public final MaterialToolbar toolbar;

    public final ImageButton toolbarBackButton;

    public final ImageButton toolbarCancelButton;

    public final MaterialTextView toolbarTitle;

    /**
     * Private, so instances come only from bind. Arguments are matched by position, and neighbours
     * often share a type (three TextInputLayout and TextInputEditText pairs, two ImageButtons,
     * several MaterialTextViews). Reordering parameters or arguments therefore still compiles but
     * wires views into the wrong fields.
     */
    private AddressFragmentBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinatorLayout,
            EmeraldContentStateLayout contentState,
            CircularProgressIndicator progressIndicator,
            MaterialTextView resultErrorTextView,
            MaterialTextView resultTextView,
            AppBarLayout appBar,
            ImageView backgroundImage,
            ConstraintLayout bottomSheetContainer,
            MaterialButton continueButton,
            LinearLayout emeraldContentLayout,
            TextInputLayout houseNumberExtraInputLayout,
            TextInputEditText houseNumberExtraInputText,
            TextInputLayout houseNumberInputLayout,
            TextInputEditText houseNumberInputText,
            TextInputLayout postCodeInputLayout,
            TextInputEditText postCodeInputText,
            LinearLayout rootLayout,
            NestedScrollView scrollableContent,
            MaterialTextView title,
            MaterialToolbar toolbar,
            ImageButton toolbarBackButton,
            ImageButton toolbarCancelButton,
            MaterialTextView toolbarTitle) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.contentState = contentState;
        this.progressIndicator = progressIndicator;
        this.resultErrorTextView = resultErrorTextView;
        this.resultTextView = resultTextView;
        this.appBar = appBar;
        this.backgroundImage = backgroundImage;
        this.bottomSheetContainer = bottomSheetContainer;
        this.continueButton = continueButton;
        this.emeraldContentLayout = emeraldContentLayout;
        this.houseNumberExtraInputLayout = houseNumberExtraInputLayout;
        this.houseNumberExtraInputText = houseNumberExtraInputText;
        this.houseNumberInputLayout = houseNumberInputLayout;
        this.houseNumberInputText = houseNumberInputText;
        this.postCodeInputLayout = postCodeInputLayout;
        this.postCodeInputText = postCodeInputText;
        this.rootLayout = rootLayout;
        this.scrollableContent = scrollableContent;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarBackButton = toolbarBackButton;
        this.toolbarCancelButton = toolbarCancelButton;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns the stored root, which is the same object as coordinatorLayout.
     */
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    /**
     * Implements ViewProvider by delegating to getRootView, so both methods return the identical
     * root.
     */
    @Override
    public View getView() {
        return getRootView();
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root gets no parent-derived
     * layout params and is not attached anywhere.
     */
    public static AddressFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent may be null only when attachToParent is false, since attaching calls
     * parent.addView.
     */
    public static AddressFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to LayoutInflater, so a non-null parent only supplies layout params
        // here. Attaching is done explicitly below instead.
        View root = inflater.inflate(R.layout.cob_data_entry_address_fragment, parent, false);
        if (attachToParent) {
            // Appends the root as the parent's last child; a null parent at this point throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    /**
     * Expects the root of this layout. A root that is not a CoordinatorLayout fails this cast with
     * a ClassCastException before any lookup runs.
     */
    public static AddressFragmentBinding bind(View rootView) {
        CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;
        // id is assigned before each lookup, so after an early exit from the labelled block it
        // still holds the ID that was not found.
        int id;
        // Each null check breaks out of this block. Normal completion always ends in the return
        // inside it, so code after the block runs only after a break.
        missingId:
        {
            id = R.id.dataEntryAddressContentState;
            // findViewById checks the root itself and then its descendants, and returns null when
            // nothing has the ID. A match of a different view type fails the implicit cast with a
            // ClassCastException rather than a null.
            EmeraldContentStateLayout contentState = rootView.findViewById(id);
            if (contentState == null) {
                break missingId;
            }
            id = R.id.dataEntryAddressProgressIndicator;
            CircularProgressIndicator progressIndicator = rootView.findViewById(id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.dataEntryAddressResultErrorTextView;
            MaterialTextView resultErrorTextView = rootView.findViewById(id);
            if (resultErrorTextView == null) {
                break missingId;
            }
            id = R.id.dataEntryAddressResultTextView;
            MaterialTextView resultTextView = rootView.findViewById(id);
            if (resultTextView == null) {
                break missingId;
            }
            id = R.id.dataEntryAppBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.dataEntryBackgroundImage;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }
            id = R.id.dataEntryBottomSheetContainer;
            ConstraintLayout bottomSheetContainer = rootView.findViewById(id);
            if (bottomSheetContainer == null) {
                break missingId;
            }
            id = R.id.dataEntryContinueButton;
            MaterialButton continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }
            id = R.id.dataEntryEmeraldContentLayout;
            LinearLayout emeraldContentLayout = rootView.findViewById(id);
            if (emeraldContentLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryHouseNumberExtraInputLayout;
            TextInputLayout houseNumberExtraInputLayout = rootView.findViewById(id);
            if (houseNumberExtraInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryHouseNumberExtraInputText;
            TextInputEditText houseNumberExtraInputText = rootView.findViewById(id);
            if (houseNumberExtraInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryHouseNumberInputLayout;
            TextInputLayout houseNumberInputLayout = rootView.findViewById(id);
            if (houseNumberInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryHouseNumberInputText;
            TextInputEditText houseNumberInputText = rootView.findViewById(id);
            if (houseNumberInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryPostCodeInputLayout;
            TextInputLayout postCodeInputLayout = rootView.findViewById(id);
            if (postCodeInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryPostCodeInputText;
            TextInputEditText postCodeInputText = rootView.findViewById(id);
            if (postCodeInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryRootLayout;
            LinearLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryScrollableContent;
            NestedScrollView scrollableContent = rootView.findViewById(id);
            if (scrollableContent == null) {
                break missingId;
            }
            id = R.id.dataEntryTitle;
            MaterialTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            id = R.id.dataEntryToolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.dataEntryToolbarBackButton;
            ImageButton toolbarBackButton = rootView.findViewById(id);
            if (toolbarBackButton == null) {
                break missingId;
            }
            id = R.id.dataEntryToolbarCancelButton;
            ImageButton toolbarCancelButton = rootView.findViewById(id);
            if (toolbarCancelButton == null) {
                break missingId;
            }
            id = R.id.dataEntryToolbarTitle;
            MaterialTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast root fills both the rootView and coordinatorLayout parameters.
            return new AddressFragmentBinding(
                    rootView2,
                    rootView2,
                    contentState,
                    progressIndicator,
                    resultErrorTextView,
                    resultTextView,
                    appBar,
                    backgroundImage,
                    bottomSheetContainer,
                    continueButton,
                    emeraldContentLayout,
                    houseNumberExtraInputLayout,
                    houseNumberExtraInputText,
                    houseNumberInputLayout,
                    houseNumberInputText,
                    postCodeInputLayout,
                    postCodeInputText,
                    rootLayout,
                    scrollableContent,
                    title,
                    toolbar,
                    toolbarBackButton,
                    toolbarCancelButton,
                    toolbarTitle);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name for the message, and throws Resources.NotFoundException if the
        // ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if the continue button is absent, the seven earlier lookups succeed, id is set
        // to R.id.dataEntryContinueButton, findViewById returns null, the break skips the
        // constructor, and the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
