/*
 * Wraps the personal confirmation layout, whose root is an EmeraldContentStateLayout. The root
 * holds a confirm button, a contacts text, email and phone sections each with a title, input
 * layout and edit text, a country code input layout and edit text, and a Guideline. inflate turns
 * the layout resource into a view tree and hands its root to bind, and bind may also be called on
 * a tree inflated elsewhere. bind checks eleven child ids in a fixed order and stops at the first
 * null, throwing a NullPointerException whose message names that id. Every field of a returned
 * binding is therefore set and final, and rootView and contentStateLayout refer to the same root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import org.jetbrains.annotations.NotNull;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import util.binding2.ViewProvider;

/**
 * <p>View binding class for the layout {@code appointments_create_personal_confirmation_fragment}. Use {@link PersonalConfirmationBinding#bind(View)} to acquire an instance of this class.</p>
 *
 */
public final class PersonalConfirmationBinding implements ViewProvider {

    /**
     * Returned by getRoot and getView; the same object bind stores in contentStateLayout.
     */
    @NotNull
    private final EmeraldContentStateLayout rootView;

    /**
     * <p>UI element with id {@code button_confirm}.</p>
     *
     */
    @NotNull
    public final Button buttonConfirm;

    /**
     * <p>UI element with id {@code contacts_text}.</p>
     *
     */
    @NotNull
    public final TextView contactsText;

    /**
     * <p>The root view of the layout.</p>
     *
     */
    @NotNull
    public final EmeraldContentStateLayout contentStateLayout;

    /**
     * <p>UI element with id {@code country_code_edit_text}.</p>
     *
     */
    @NotNull
    public final TextInputEditText countryCodeEditText;

    /**
     * <p>UI element with id {@code country_code_input_layout}.</p>
     *
     */
    @NotNull
    public final TextInputLayout countryCodeInputLayout;

    /**
     * <p>UI element with id {@code email_edit_text}.</p>
     *
     */
    @NotNull
    public final TextInputEditText emailEditText;

    /**
     * <p>UI element with id {@code email_input_layout}.</p>
     *
     */
    @NotNull
    public final TextInputLayout emailInputLayout;

    /**
     * <p>UI element with id {@code email_title}.</p>
     *
     */
    @NotNull
    public final TextView emailTitle;

    /**
     * <p>UI element with id {@code guideline}.</p>
     *
     */
    @NotNull
    public final Guideline guideline;

    /**
     * <p>UI element with id {@code phone_number_edit_text}.</p>
     *
     */
    @NotNull
    public final TextInputEditText phoneNumberEditText;

    /**
     * <p>UI element with id {@code phone_number_input_layout}.</p>
     *
     */
    @NotNull
    public final TextInputLayout phoneNumberInputLayout;

    /**
     * <p>UI element with id {@code phone_title}.</p>
     *
     */
    @NotNull
    public final TextView phoneTitle;

    /**
     * Parameter names differ from the fields they fill: confirmButton goes into buttonConfirm and
     * container into contentStateLayout. Only bind calls this, passing the root view for both
     * rootView and container.
     */
    private PersonalConfirmationBinding(@NotNull final EmeraldContentStateLayout rootView, @NotNull final Button confirmButton, @NotNull final TextView contactsText, @NotNull final EmeraldContentStateLayout container, @NotNull final TextInputEditText countryCodeEditText, @NotNull final TextInputLayout countryCodeInputLayout, @NotNull final TextInputEditText emailEditText, @NotNull final TextInputLayout emailInputLayout, @NotNull final TextView emailTitle, @NotNull final Guideline guideline, @NotNull final TextInputEditText phoneNumberEditText, @NotNull final TextInputLayout phoneNumberInputLayout, @NotNull final TextView phoneTitle) {
        this.rootView = rootView;
        this.buttonConfirm = confirmButton;
        this.contactsText = contactsText;
        this.contentStateLayout = container;
        this.countryCodeEditText = countryCodeEditText;
        this.countryCodeInputLayout = countryCodeInputLayout;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.emailTitle = emailTitle;
        this.guideline = guideline;
        this.phoneNumberEditText = phoneNumberEditText;
        this.phoneNumberInputLayout = phoneNumberInputLayout;
        this.phoneTitle = phoneTitle;
    }

    @NonNull
    @Override
    public View getView() {
        // Satisfies ViewProvider by exposing the EmeraldContentStateLayout root as a View.
        return getRoot();
    }

    @NotNull
    public EmeraldContentStateLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static PersonalConfirmationBinding inflate(@NotNull LayoutInflater inflater) {
        // Gives a detached tree: no parent supplies layout parameters and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static PersonalConfirmationBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root that bind
        // casts; the addView below does the attaching instead, and it needs a non-null parent
        // whenever attachToParent is true.
        @NotNull final View root = inflater.inflate(R.layout.appointments_create_personal_confirmation_fragment, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static PersonalConfirmationBinding bind(@NotNull View view) {
        // id is reassigned just before each lookup, so when the nested checks fall through it
        // holds the id that returned null; for example, if everything through email_title is found
        // but guideline is missing, the message carries the resource name of R.id.guideline.
        int id = R.id.button_confirm;
        @NotNull final Button confirmButton = view.findViewById(R.id.button_confirm);
        if (confirmButton != null) {
            id = R.id.contacts_text;
            @NotNull final TextView contactsText = view.findViewById(R.id.contacts_text);
            if (contactsText != null) {
                // The root is cast after the first two children are found; if it is not an
                // EmeraldContentStateLayout, ClassCastException is thrown here and the remaining
                // lookups never run.
                @NotNull final EmeraldContentStateLayout container = (EmeraldContentStateLayout) view;
                id = R.id.country_code_edit_text;
                @NotNull final TextInputEditText countryCodeEditText = view.findViewById(R.id.country_code_edit_text);
                if (countryCodeEditText != null) {
                    id = R.id.country_code_input_layout;
                    @NotNull final TextInputLayout countryCodeInputLayout = view.findViewById(R.id.country_code_input_layout);
                    if (countryCodeInputLayout != null) {
                        id = R.id.email_edit_text;
                        @NotNull final TextInputEditText emailEditText = view.findViewById(R.id.email_edit_text);
                        if (emailEditText != null) {
                            id = R.id.email_input_layout;
                            @NotNull final TextInputLayout emailInputLayout = view.findViewById(R.id.email_input_layout);
                            if (emailInputLayout != null) {
                                id = R.id.email_title;
                                @NotNull final TextView emailTitle = view.findViewById(R.id.email_title);
                                if (emailTitle != null) {
                                    id = R.id.guideline;
                                    // The Guideline is a required lookup like the visible widgets,
                                    // so a layout without it makes bind throw.
                                    @NotNull final Guideline guideline = view.findViewById(R.id.guideline);
                                    if (guideline != null) {
                                        id = R.id.phone_number_edit_text;
                                        @NotNull final TextInputEditText phoneNumberEditText = view.findViewById(R.id.phone_number_edit_text);
                                        if (phoneNumberEditText != null) {
                                            id = R.id.phone_number_input_layout;
                                            @NotNull final TextInputLayout phoneNumberInputLayout = view.findViewById(R.id.phone_number_input_layout);
                                            if (phoneNumberInputLayout != null) {
                                                id = R.id.phone_title;
                                                @NotNull final TextView phoneTitle = view.findViewById(R.id.phone_title);
                                                if (phoneTitle != null) {
                                                    // The same root is passed twice, filling both
                                                    // rootView and contentStateLayout.
                                                    return new PersonalConfirmationBinding((EmeraldContentStateLayout) view, confirmButton, contactsText, container, countryCodeEditText, countryCodeInputLayout, emailEditText, emailInputLayout, emailTitle, guideline, phoneNumberEditText, phoneNumberInputLayout, phoneTitle);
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
        // Reached only through a null lookup; getResourceName turns the stored numeric id into the
        // readable resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
