/*
 * Binds the contact entry layout, which holds both a greeting section and the phone, country code
 * and email fields, to typed view fields. The inflate methods build the hierarchy from the layout
 * resource and pass the root to bind. bind looks up each required view by ID in a fixed order and
 * gives them to the private constructor. A missing view makes bind throw a NullPointerException
 * naming the first absent ID, so an instance is never partially populated. getRoot and the
 * ViewProvider method getView both return the root CoordinatorLayout.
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

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

/**
 * View binding for the contact data entry fragment layout.
 */
public final class ContactFragmentBinding implements ViewProvider {

    /**
     * Holds the same object as coordinatorLayout, because bind passes the cast root for both
     * parameters.
     */
    private final CoordinatorLayout rootView;

    public final CoordinatorLayout coordinatorLayout;

    public final AppBarLayout appBar;

    public final ImageView backgroundImage;

    public final ConstraintLayout bottomSheetContainer;

    /**
     * Several field names carry a dataEntry prefix that their constructor parameters lack. For
     * example, the continueButton parameter is stored here, so search by field name when tracing
     * where a view ends up.
     */
    public final MaterialButton dataEntryContinueButton;

    public final TextInputLayout countryCodeInputLayout;

    public final TextInputEditText dataEntryCountryCodeInputText;

    public final TextInputLayout dataEntryEmailInputLayout;

    public final TextInputEditText dataEntryEmailInputText;

    public final ConstraintLayout greetingContainer;

    public final ImageView greetingImage;

    /**
     * The layout has two NestedScrollViews: this one for the greeting section and
     * dataEntryScrollableContent for the form. They are found by different IDs.
     */
    public final NestedScrollView dataEntryGreetingScrollableContent;

    public final MaterialTextView dataEntryGreetingTextOne;

    public final MaterialTextView greetingTextTwo;

    /**
     * Distinct from dataEntryContinueButton: this button is looked up by
     * R.id.dataEntryGreetingsContinueButton, with the plural Greetings in the ID.
     */
    public final MaterialButton dataEntryGreetingContinueButton;

    public final TextInputLayout dataEntryPhoneNumberInputLayout;

    public final TextInputEditText dataEntryPhoneNumberInputText;

    public final LinearLayout rootLayout;

    public final NestedScrollView dataEntryScrollableContent;

    public final MaterialTextView dataEntryTitle;

    public final MaterialToolbar toolbar;

    public final ImageButton dataEntryToolbarBackButton;

    public final ImageButton dataEntryToolbarCancelButton;

    public final MaterialTextView dataEntryToolbarTitle;

    /**
     * Private, so instances come only from bind. Arguments are positional, and same-typed
     * neighbours such as the two MaterialButtons, the two NestedScrollViews and the two
     * ConstraintLayouts can be swapped without a compile error, silently attaching the wrong view
     * to a field.
     */
    private ContactFragmentBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinatorLayout,
            AppBarLayout appBar,
            ImageView backgroundImage,
            ConstraintLayout bottomSheetContainer,
            MaterialButton continueButton,
            TextInputLayout countryCodeInputLayout,
            TextInputEditText countryCodeInputText,
            TextInputLayout emailInputLayout,
            TextInputEditText emailInputText,
            ConstraintLayout greetingContainer,
            ImageView greetingImage,
            NestedScrollView greetingScrollableContent,
            MaterialTextView greetingTextOne,
            MaterialTextView greetingTextTwo,
            MaterialButton greetingsContinueButton,
            TextInputLayout phoneNumberInputLayout,
            TextInputEditText phoneNumberInputText,
            LinearLayout rootLayout,
            NestedScrollView scrollableContent,
            MaterialTextView title,
            MaterialToolbar toolbar,
            ImageButton toolbarBackButton,
            ImageButton toolbarCancelButton,
            MaterialTextView toolbarTitle) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.appBar = appBar;
        this.backgroundImage = backgroundImage;
        this.bottomSheetContainer = bottomSheetContainer;
        this.dataEntryContinueButton = continueButton;
        this.countryCodeInputLayout = countryCodeInputLayout;
        this.dataEntryCountryCodeInputText = countryCodeInputText;
        this.dataEntryEmailInputLayout = emailInputLayout;
        this.dataEntryEmailInputText = emailInputText;
        this.greetingContainer = greetingContainer;
        this.greetingImage = greetingImage;
        this.dataEntryGreetingScrollableContent = greetingScrollableContent;
        this.dataEntryGreetingTextOne = greetingTextOne;
        this.greetingTextTwo = greetingTextTwo;
        this.dataEntryGreetingContinueButton = greetingsContinueButton;
        this.dataEntryPhoneNumberInputLayout = phoneNumberInputLayout;
        this.dataEntryPhoneNumberInputText = phoneNumberInputText;
        this.rootLayout = rootLayout;
        this.dataEntryScrollableContent = scrollableContent;
        this.dataEntryTitle = title;
        this.toolbar = toolbar;
        this.dataEntryToolbarBackButton = toolbarBackButton;
        this.dataEntryToolbarCancelButton = toolbarCancelButton;
        this.dataEntryToolbarTitle = toolbarTitle;
    }

    /**
     * Named getRoot here rather than getRootView. It returns the stored root, which is identical
     * to coordinatorLayout.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Implements ViewProvider by delegating to getRoot.
     */
    @Override
    public View getView() {
        return getRoot();
    }

    /**
     * Same as inflate(inflater, null, false): the root is neither attached nor given
     * parent-derived layout params.
     */
    public static ContactFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true requires a non-null parent, because the root is attached
     * with parent.addView.
     */
    public static ContactFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // LayoutInflater is always told not to attach, so a non-null parent only supplies layout
        // params. Attaching happens explicitly below.
        View root = inflater.inflate(R.layout.cob_data_entry_contact_fragment, parent, false);
        if (attachToParent) {
            // Appends the root as the parent's last child; with a null parent this throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Runs after any attach, so a bind failure leaves the root already added to the parent.
        return bind(root);
    }

    /**
     * The CoordinatorLayout cast happens first, so a wrong root type throws a ClassCastException
     * before any lookup.
     */
    public static ContactFragmentBinding bind(View rootView) {
        CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;
        // Kept current before every lookup so that the message after the labelled block names the
        // exact ID that failed.
        int id;
        // Every failed check breaks out of this block. The block itself always ends in a return,
        // so control reaches the lines after it only through a break.
        missingId:
        {
            id = R.id.dataEntryAppBar;
            // findViewById searches the root and its descendants and returns null when no view has
            // the ID. A view of the wrong type fails the implicit cast instead of returning null.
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
            id = R.id.dataEntryCountryCodeInputLayout;
            TextInputLayout countryCodeInputLayout = rootView.findViewById(id);
            if (countryCodeInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryCountryCodeInputText;
            TextInputEditText countryCodeInputText = rootView.findViewById(id);
            if (countryCodeInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryEmailInputLayout;
            TextInputLayout emailInputLayout = rootView.findViewById(id);
            if (emailInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryEmailInputText;
            TextInputEditText emailInputText = rootView.findViewById(id);
            if (emailInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryGreetingContainer;
            ConstraintLayout greetingContainer = rootView.findViewById(id);
            if (greetingContainer == null) {
                break missingId;
            }
            id = R.id.dataEntryGreetingImage;
            ImageView greetingImage = rootView.findViewById(id);
            if (greetingImage == null) {
                break missingId;
            }
            id = R.id.dataEntryGreetingScrollableContent;
            NestedScrollView greetingScrollableContent = rootView.findViewById(id);
            if (greetingScrollableContent == null) {
                break missingId;
            }
            id = R.id.dataEntryGreetingTextOne;
            MaterialTextView greetingTextOne = rootView.findViewById(id);
            if (greetingTextOne == null) {
                break missingId;
            }
            id = R.id.dataEntryGreetingTextTwo;
            MaterialTextView greetingTextTwo = rootView.findViewById(id);
            if (greetingTextTwo == null) {
                break missingId;
            }
            id = R.id.dataEntryGreetingsContinueButton;
            MaterialButton greetingsContinueButton = rootView.findViewById(id);
            if (greetingsContinueButton == null) {
                break missingId;
            }
            id = R.id.dataEntryPhoneNumberInputLayout;
            TextInputLayout phoneNumberInputLayout = rootView.findViewById(id);
            if (phoneNumberInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryPhoneNumberInputText;
            TextInputEditText phoneNumberInputText = rootView.findViewById(id);
            if (phoneNumberInputText == null) {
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

            // The cast root fills the first two parameters, rootView and coordinatorLayout.
            return new ContactFragmentBinding(
                    rootView2,
                    rootView2,
                    appBar,
                    backgroundImage,
                    bottomSheetContainer,
                    continueButton,
                    countryCodeInputLayout,
                    countryCodeInputText,
                    emailInputLayout,
                    emailInputText,
                    greetingContainer,
                    greetingImage,
                    greetingScrollableContent,
                    greetingTextOne,
                    greetingTextTwo,
                    greetingsContinueButton,
                    phoneNumberInputLayout,
                    phoneNumberInputText,
                    rootLayout,
                    scrollableContent,
                    title,
                    toolbar,
                    toolbarBackButton,
                    toolbarCancelButton,
                    toolbarTitle);
        }
        // Reached only through a break. getResourceName yields the package:type/entry name of the
        // failed ID and throws Resources.NotFoundException if that ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if the greetings continue button is absent, the thirteen earlier lookups
        // succeed, id becomes R.id.dataEntryGreetingsContinueButton, the check breaks out, and the
        // message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
