/*
 * Inflates or binds a layout whose ConstraintLayout root holds a MaterialButton and two TextViews.
 * bind finds the three children in order and fails on the first one that is absent. Both inflate
 * overloads end in bind, so a binding is returned only after every field has been checked as
 * non-null.
 */
package util.consentsign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a consent sign button.
 */
public final class ConsentSignButtonBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getRoot();
    }

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * References are stored without checks. Only bind calls this constructor, and only after
     * confirming all three children exist.
     */
    private ConsentSignButtonBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull TextView title, @NonNull TextView subtitle) {
        this.root = rootView;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConsentSignButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with no parent and false. The root is returned detached, and the caller
        // must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsentSignButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind receives the
        // ConstraintLayout root and not the parent. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.consent_sign_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentSignButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            MaterialButton button = (MaterialButton) rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            // title comes from R.id.button_title and subtitle from R.id.button_subtitle, not from
            // ids named after the fields.
            id = R.id.button_title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.button_subtitle;
            TextView subtitle = (TextView) rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            return new ConsentSignButtonBinding((ConstraintLayout) rootView, button, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if the button is present but R.id.button_title is absent, id still holds
        // button_title and the message names it. The subtitle is then never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
