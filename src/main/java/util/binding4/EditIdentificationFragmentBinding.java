/*
 * Binds the edit identification layout, with name, surname and date of birth inputs, to typed view
 * fields. The inflate methods build the hierarchy from the layout resource and pass its root to
 * bind. bind finds each required view by ID in order and hands them to the private constructor. It
 * throws a NullPointerException naming the first missing ID, so an instance always has every view.
 * Unlike the other layouts, the root here is a ConstraintLayout that doubles as rootLayout without
 * an ID lookup.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

/**
 * View binding for the edit identification data entry fragment layout.
 */
public final class EditIdentificationFragmentBinding implements ViewProvider {

    /**
     * The same object as rootLayout, since bind passes the cast root for both.
     */
    private final ConstraintLayout rootView;

    public final EmeraldContentStateLayout contentState;

    public final AppBarLayout appBar;

    public final MaterialButton continueButton;

    public final TextInputLayout editDateOfBirthInputLayout;

    public final TextInputEditText editDateOfBirthInputText;

    public final TextInputLayout editNameInputLayout;

    public final TextInputEditText editNameInputText;

    public final MaterialTextView editSubtitle;

    public final ConstraintLayout rootLayout;

    public final TextInputLayout editSurnameInputLayout;

    public final TextInputEditText editSurnameInputText;

    public final MaterialTextView editTitle;

    public final NestedScrollView nestedScrollView;

    /**
     * In this layout the view with ID dataEntryScrollableContent is a ConstraintLayout, so it is
     * bound with that type. It sits apart from nestedScrollView, which has its own ID.
     */
    public final ConstraintLayout scrollableContent;

    public final MaterialToolbar toolbar;

    /**
     * Private, so only bind creates instances. Parameters are positional, and neighbours such as
     * the three TextInputLayout and TextInputEditText pairs or the two ConstraintLayouts can be
     * swapped without a compile error.
     */
    private EditIdentificationFragmentBinding(
            ConstraintLayout rootView,
            EmeraldContentStateLayout contentState,
            AppBarLayout appBar,
            MaterialButton continueButton,
            TextInputLayout editDateOfBirthInputLayout,
            TextInputEditText editDateOfBirthInputText,
            TextInputLayout editNameInputLayout,
            TextInputEditText editNameInputText,
            MaterialTextView editSubtitle,
            ConstraintLayout rootLayout,
            TextInputLayout editSurnameInputLayout,
            TextInputEditText editSurnameInputText,
            MaterialTextView editTitle,
            NestedScrollView nestedScrollView,
            ConstraintLayout scrollableContent,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contentState = contentState;
        this.appBar = appBar;
        this.continueButton = continueButton;
        this.editDateOfBirthInputLayout = editDateOfBirthInputLayout;
        this.editDateOfBirthInputText = editDateOfBirthInputText;
        this.editNameInputLayout = editNameInputLayout;
        this.editNameInputText = editNameInputText;
        this.editSubtitle = editSubtitle;
        this.rootLayout = rootLayout;
        this.editSurnameInputLayout = editSurnameInputLayout;
        this.editSurnameInputText = editSurnameInputText;
        this.editTitle = editTitle;
        this.nestedScrollView = nestedScrollView;
        this.scrollableContent = scrollableContent;
        this.toolbar = toolbar;
    }

    /**
     * Returns the stored root, identical to rootLayout.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    public View getView() {
        return getRootView();
    }

    /**
     * Same as inflate(inflater, null, false), leaving the root detached and without parent-derived
     * layout params.
     */
    public static EditIdentificationFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true needs a non-null parent, since attaching calls
     * parent.addView.
     */
    public static EditIdentificationFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Always inflates without attaching; a non-null parent only supplies layout params. The
        // attach step is done explicitly next.
        View root = inflater.inflate(R.layout.cob_data_entry_edit_identification_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a missing view throws with the root already added to the
        // parent.
        return bind(root);
    }

    /**
     * Unlike the other bind methods, there is no cast up front. The root is cast only after the
     * eight lookups before it succeed, so a wrong root type surfaces as a ClassCastException
     * there, unless an earlier lookup has already failed.
     */
    public static EditIdentificationFragmentBinding bind(View rootView) {
        int id;
        // Each failed check breaks here and leaves id set to the missing ID. Successful completion
        // always returns from inside the block.
        missingId:
        {
            id = R.id.contentState;
            // findViewById checks the root and its descendants and returns null when nothing has
            // the ID. A view of another type fails the implicit cast instead.
            EmeraldContentStateLayout contentState = rootView.findViewById(id);
            if (contentState == null) {
                break missingId;
            }
            id = R.id.dataEntryAppBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.dataEntryContinueButton;
            MaterialButton continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }
            id = R.id.dataEntryEditDateOfBirthInputLayout;
            TextInputLayout editDateOfBirthInputLayout = rootView.findViewById(id);
            if (editDateOfBirthInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryEditDateOfBirthInputText;
            TextInputEditText editDateOfBirthInputText = rootView.findViewById(id);
            if (editDateOfBirthInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryEditNameInputLayout;
            TextInputLayout editNameInputLayout = rootView.findViewById(id);
            if (editNameInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryEditNameInputText;
            TextInputEditText editNameInputText = rootView.findViewById(id);
            if (editNameInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryEditSubtitle;
            MaterialTextView editSubtitle = rootView.findViewById(id);
            if (editSubtitle == null) {
                break missingId;
            }
            // The root itself serves as rootLayout, so no ID lookup or null check is needed for
            // it.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.dataEntryEditSurnameInputLayout;
            TextInputLayout editSurnameInputLayout = rootView.findViewById(id);
            if (editSurnameInputLayout == null) {
                break missingId;
            }
            id = R.id.dataEntryEditSurnameInputText;
            TextInputEditText editSurnameInputText = rootView.findViewById(id);
            if (editSurnameInputText == null) {
                break missingId;
            }
            id = R.id.dataEntryEditTitle;
            MaterialTextView editTitle = rootView.findViewById(id);
            if (editTitle == null) {
                break missingId;
            }
            id = R.id.dataEntryNestedScrollView;
            NestedScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.dataEntryScrollableContent;
            ConstraintLayout scrollableContent = rootView.findViewById(id);
            if (scrollableContent == null) {
                break missingId;
            }
            id = R.id.dataEntryToolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new EditIdentificationFragmentBinding(
                    /* rootView = */ rootLayout,
                    /* contentState = */ contentState,
                    /* appBar = */ appBar,
                    /* continueButton = */ continueButton,
                    /* editDateOfBirthInputLayout = */ editDateOfBirthInputLayout,
                    /* editDateOfBirthInputText = */ editDateOfBirthInputText,
                    /* editNameInputLayout = */ editNameInputLayout,
                    /* editNameInputText = */ editNameInputText,
                    /* editSubtitle = */ editSubtitle,
                    /* rootLayout = */ rootLayout,
                    /* editSurnameInputLayout = */ editSurnameInputLayout,
                    /* editSurnameInputText = */ editSurnameInputText,
                    /* editTitle = */ editTitle,
                    /* nestedScrollView = */ nestedScrollView,
                    /* scrollableContent = */ scrollableContent,
                    /* toolbar = */ toolbar
            );
        }
        // Reached only through a break. getResourceName gives the package:type/entry name of the
        // failed ID and throws Resources.NotFoundException if that ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if the nested scroll view is missing, the eleven earlier lookups succeed, id
        // becomes R.id.dataEntryNestedScrollView, and the message ends with that ID's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
