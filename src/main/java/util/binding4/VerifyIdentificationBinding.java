/*
 * Inflates the identity verification layout and binds seventeen of its views to typed final
 * fields. These include the toolbar and app bar, the name and date of birth texts, the edit,
 * cancel and continue buttons, and the content state layout. inflate builds the tree, optionally
 * attaches it to a parent and hands it to bind, which can also be used on a tree inflated
 * elsewhere. Here the content state layout is found by ID within the tree, while the root itself
 * is cast to ConstraintLayout. Lookups run in a fixed order, and the first missing view ends
 * binding with a NullPointerException naming its resource.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

@SuppressWarnings("unused")
public final class VerifyIdentificationBinding implements ViewProvider {

    /**
     * Top of the tree, kept private and exposed through getRoot, not through a getRootLayout
     * method as in the other bindings; getView returns it too.
     */
    private final ConstraintLayout root;
    /**
     * Looked up by the content_state ID, so it is a separate object from root, unlike a binding
     * whose root is the content state layout.
     */
    public final EmeraldContentStateLayout contentState;
    public final AppBarLayout appBar;
    public final ImageButton cancelButton;
    public final MaterialButton verifyIdentificationContinueButton;
    public final ConstraintLayout dateFakeBottomSheet;
    public final MaterialTextView verifyIdentificationDateOfBirth;
    public final MaterialTextView dateOfBirthTitle;
    public final MaterialTextView verifyIdentificationFullName;
    public final MaterialTextView fullNameTitle;
    public final ImageButton identityEditButton;
    public final MaterialTextView identityTitle;
    public final ImageView image;
    public final MaterialTextView subtitle;
    public final ConstraintLayout successStateContent;
    public final MaterialTextView verifyIdentificationTitle;
    public final MaterialToolbar toolbar;
    public final MaterialTextView toolbarTitle;

    /**
     * Returns getRoot(), the ConstraintLayout at the top of the inflated tree.
     */
    @Override
    public View getView() {
        return getRoot();
    }

    /**
     * Private; bind is its only caller and passes each argument after a non-null check, in the
     * same order as the parameters here.
     */
    private VerifyIdentificationBinding(@NonNull final ConstraintLayout root,
                                        @NonNull final EmeraldContentStateLayout contentState,
                                        @NonNull final AppBarLayout appBar,
                                        @NonNull final ImageButton cancelButton,
                                        @NonNull final MaterialButton continueButton,
                                        @NonNull final ConstraintLayout dateFakeBottomSheet,
                                        @NonNull final MaterialTextView dateOfBirth,
                                        @NonNull final MaterialTextView dateOfBirthTitle,
                                        @NonNull final MaterialTextView fullName,
                                        @NonNull final MaterialTextView fullNameTitle,
                                        @NonNull final ImageButton identityEditButton,
                                        @NonNull final MaterialTextView identityTitle,
                                        @NonNull final ImageView image,
                                        @NonNull final MaterialTextView subtitle,
                                        @NonNull final ConstraintLayout successStateContent,
                                        @NonNull final MaterialTextView title,
                                        @NonNull final MaterialToolbar toolbar,
                                        @NonNull final MaterialTextView toolbarTitle) {
        this.root = root;
        this.contentState = contentState;
        this.appBar = appBar;
        this.cancelButton = cancelButton;
        // From here, some parameter names differ from their fields: continueButton, dateOfBirth,
        // fullName and title are stored in the fields with the verifyIdentification prefix, and
        // callers must use those field names.
        this.verifyIdentificationContinueButton = continueButton;
        this.dateFakeBottomSheet = dateFakeBottomSheet;
        this.verifyIdentificationDateOfBirth = dateOfBirth;
        this.dateOfBirthTitle = dateOfBirthTitle;
        this.verifyIdentificationFullName = fullName;
        this.fullNameTitle = fullNameTitle;
        this.identityEditButton = identityEditButton;
        this.identityTitle = identityTitle;
        this.image = image;
        this.subtitle = subtitle;
        this.successStateContent = successStateContent;
        this.verifyIdentificationTitle = title;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VerifyIdentificationBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VerifyIdentificationBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        // The inflater is never asked to attach, so it returns this layout's root; a non-null
        // parent only provides the root's layout params.
        final View view = layoutInflater.inflate(R.layout.cob_verify_identification_fragment, parent, false);
        // Adds the view only on request; a null parent with attachToParent true makes addView
        // throw a NullPointerException, and no binding is returned.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding follows attachment, so a missing child causes the exception after the view has
        // already joined the parent.
        return bind(view);
    }

    @NonNull
    public static VerifyIdentificationBinding bind(@NonNull final View view) {
        // Last ID attempted; the exception at the end reports it when a lookup returns null.
        int id;
        // content_state is the only ID here without the verifyIdentification prefix; its lookup
        // runs first, so its absence is reported ahead of any other missing view.
        id = R.id.content_state;
        final EmeraldContentStateLayout contentState = view.findViewById(id);
        if (contentState != null) {
            id = R.id.verifyIdentificationAppBar;
            final AppBarLayout appBar = view.findViewById(id);
            if (appBar != null) {
                id = R.id.verifyIdentificationCancelButton;
                final ImageButton cancelButton = view.findViewById(id);
                if (cancelButton != null) {
                    id = R.id.verifyIdentificationContinueButton;
                    final MaterialButton continueButton = view.findViewById(id);
                    if (continueButton != null) {
                        // Each lookup searches the whole tree under view, so these views may sit
                        // at any depth, including inside the content state layout.
                        id = R.id.verifyIdentificationDateFakeBottomSheet;
                        final ConstraintLayout dateFakeBottomSheet = view.findViewById(id);
                        if (dateFakeBottomSheet != null) {
                            id = R.id.verifyIdentificationDateOfBirth;
                            final MaterialTextView dateOfBirth = view.findViewById(id);
                            if (dateOfBirth != null) {
                                id = R.id.verifyIdentificationDateOfBirthTitle;
                                final MaterialTextView dateOfBirthTitle = view.findViewById(id);
                                if (dateOfBirthTitle != null) {
                                    id = R.id.verifyIdentificationFullName;
                                    final MaterialTextView fullName = view.findViewById(id);
                                    if (fullName != null) {
                                        id = R.id.verifyIdentificationFullNameTitle;
                                        final MaterialTextView fullNameTitle = view.findViewById(id);
                                        if (fullNameTitle != null) {
                                            id = R.id.verifyIdentificationIdentityEditButton;
                                            final ImageButton identityEditButton = view.findViewById(id);
                                            if (identityEditButton != null) {
                                                id = R.id.verifyIdentificationIdentityTitle;
                                                final MaterialTextView identityTitle = view.findViewById(id);
                                                if (identityTitle != null) {
                                                    id = R.id.verifyIdentificationImage;
                                                    final ImageView image = view.findViewById(id);
                                                    if (image != null) {
                                                        id = R.id.verifyIdentificationSubtitle;
                                                        final MaterialTextView subtitle = view.findViewById(id);
                                                        if (subtitle != null) {
                                                            id = R.id.verifyIdentificationSuccessStateContent;
                                                            final ConstraintLayout successStateContent = view.findViewById(id);
                                                            if (successStateContent != null) {
                                                                id = R.id.verifyIdentificationTitle;
                                                                final MaterialTextView title = view.findViewById(id);
                                                                if (title != null) {
                                                                    id = R.id.verifyIdentificationToolbar;
                                                                    final MaterialToolbar toolbar = view.findViewById(id);
                                                                    if (toolbar != null) {
                                                                        id = R.id.verifyIdentificationToolbarTitle;
                                                                        final MaterialTextView toolbarTitle = view.findViewById(id);
                                                                        if (toolbarTitle != null) {
                                                                            // The root cast happens only after all seventeen
                                                                            // lookups succeed; a root that is not a
                                                                            // ConstraintLayout then throws a ClassCastException
                                                                            // instead of the missing-view exception.
                                                                            return new VerifyIdentificationBinding((ConstraintLayout) view, contentState, appBar, cancelButton, continueButton, dateFakeBottomSheet, dateOfBirth, dateOfBirthTitle, fullName, fullNameTitle, identityEditButton, identityTitle, image, subtitle, successStateContent, title, toolbar, toolbarTitle);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the edit button is missing, the checks from contentState through
        // fullNameTitle pass, id becomes R.id.verifyIdentificationIdentityEditButton, that lookup
        // returns null, and the message carries that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
