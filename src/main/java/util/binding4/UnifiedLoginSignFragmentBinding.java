/*
 * Binds the unified_login_sign_fragment layout: a ConstraintLayout root and ten child views
 * located by id and exposed as public final fields. Either inflate overload builds the tree and
 * hands it to bind, and bind can also wrap a view inflated elsewhere. bind checks the ids one
 * after another and returns a binding only if every view is found; the first missing one ends the
 * search and is reported by resource name in a NullPointerException. Several fields have names
 * that differ from their ids, such as keyboard for unified_login_signing_core_software_keyboard.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import util.binding2.ViewProvider;

public final class UnifiedLoginSignFragmentBinding implements ViewProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout biometricContainer;

    @NonNull
    public final AppBarLayout unifiedLoginSigningAppBarLayout;

    @NonNull
    public final ImageButton unifiedLoginSigningCloseButton;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final EmeraldContentStateLayout contentStateContainer;

    @NonNull
    public final KeyboardView keyboard;

    @NonNull
    public final PasscodeInputV2 unifiedLoginSigningPasscodeInput;

    @NonNull
    public final TextView pin5Label;

    @NonNull
    public final ScrollView softTokenScrollView;

    @NonNull
    public final MaterialToolbar unifiedLoginSigningToolbar;

    @Override
    public @NonNull View getView() {
        // Exposes the root ConstraintLayout through the ViewProvider interface.
        return getRoot();
    }

    /**
     * The constructor is private; its arguments come from bind only after each one was found
     * non-null.
     */
    private UnifiedLoginSignFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout biometricContainer, @NonNull AppBarLayout unifiedLoginSigningAppBarLayout,
            @NonNull ImageButton unifiedLoginSigningCloseButton, @NonNull ConstraintLayout contentContainer,
            @NonNull EmeraldContentStateLayout contentStateContainer,
            @NonNull KeyboardView keyboard, @NonNull PasscodeInputV2 unifiedLoginSigningPasscodeInput,
            @NonNull TextView pin5Label, @NonNull ScrollView softTokenScrollView,
            @NonNull MaterialToolbar unifiedLoginSigningToolbar) {
        this.root = rootView;
        this.biometricContainer = biometricContainer;
        this.unifiedLoginSigningAppBarLayout = unifiedLoginSigningAppBarLayout;
        this.unifiedLoginSigningCloseButton = unifiedLoginSigningCloseButton;
        this.contentContainer = contentContainer;
        this.contentStateContainer = contentStateContainer;
        this.keyboard = keyboard;
        this.unifiedLoginSigningPasscodeInput = unifiedLoginSigningPasscodeInput;
        this.pin5Label = pin5Label;
        this.softTokenScrollView = softTokenScrollView;
        this.unifiedLoginSigningToolbar = unifiedLoginSigningToolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedLoginSignFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params come from a parent and the view is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedLoginSignFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only shapes the root's layout params; attaching is handled by the check
        // that follows.
        View root = inflater.inflate(R.layout.unified_login_sign_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true the caller must supply a parent, because addView on a null
            // parent throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedLoginSignFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is updated before each lookup, so a break from this block leaves it naming the view
        // that was not found.
        missingId: {
            id = R.id.biometric_container;
            // findViewById searches rootView and its descendants and returns null when no view has
            // this id; a view of another type under this id throws a ClassCastException on
            // assignment.
            FrameLayout biometricContainer = rootView.findViewById(id);
            if (biometricContainer == null) {
                break missingId;
            }

            id = R.id.unified_login_signing_app_bar_layout;
            AppBarLayout unifiedLoginSigningAppBarLayout = rootView.findViewById(id);
            if (unifiedLoginSigningAppBarLayout == null) {
                break missingId;
            }

            id = R.id.unified_login_signing_close_button;
            ImageButton unifiedLoginSigningCloseButton = rootView.findViewById(id);
            if (unifiedLoginSigningCloseButton == null) {
                break missingId;
            }

            id = R.id.unified_login_signing_content_container;
            ConstraintLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.unified_login_signing_content_state_container;
            EmeraldContentStateLayout contentStateContainer = rootView.findViewById(id);
            if (contentStateContainer == null) {
                break missingId;
            }

            id = R.id.unified_login_signing_core_software_keyboard;
            KeyboardView keyboard = rootView.findViewById(id);
            if (keyboard == null) {
                break missingId;
            }

            // A view under this id must be a PasscodeInputV2, or the cast in the assignment
            // throws.
            id = R.id.unified_login_signing_passcode_input;
            PasscodeInputV2 unifiedLoginSigningPasscodeInput = rootView.findViewById(id);
            if (unifiedLoginSigningPasscodeInput == null) {
                break missingId;
            }

            id = R.id.unified_login_signing_pin5_label;
            TextView pin5Label = rootView.findViewById(id);
            if (pin5Label == null) {
                break missingId;
            }

            id = R.id.unified_login_signing_soft_token_scroll_view;
            ScrollView softTokenScrollView = rootView.findViewById(id);
            if (softTokenScrollView == null) {
                break missingId;
            }

            // The toolbar is checked last, so the error names it only when the nine views before
            // it were all found.
            id = R.id.unified_login_signing_toolbar;
            MaterialToolbar unifiedLoginSigningToolbar = rootView.findViewById(id);
            if (unifiedLoginSigningToolbar == null) {
                break missingId;
            }

            // All ten lookups returned non-null; the root itself must be a ConstraintLayout or
            // this cast throws.
            return new UnifiedLoginSignFragmentBinding((ConstraintLayout) rootView,
                    biometricContainer, unifiedLoginSigningAppBarLayout, unifiedLoginSigningCloseButton, contentContainer,
                    contentStateContainer, keyboard, unifiedLoginSigningPasscodeInput, pin5Label,
                    softTokenScrollView, unifiedLoginSigningToolbar);
        }
        // getResourceName resolves the id to its package:type/entry string, so a missing close
        // button yields a name ending in id/unified_login_signing_close_button.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws here instead of returning null, so every field of a returned binding
        // is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
