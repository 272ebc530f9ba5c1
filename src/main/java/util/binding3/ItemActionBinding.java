/*
 * Wraps one inflated action row, a ConstraintLayout holding a button, an icon and a label, and
 * keeps direct references to those three children. inflate builds the row from its layout resource
 * and hands it to bind. bind looks up each child by id, fails fast if one is absent, and passes
 * the root and children to the private constructor. getView and getRootView both return that same
 * root.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.binding2.ViewProvider;

public final class ItemActionBinding implements ViewProvider {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelText;

    @NonNull
    @Override
    public View getView() {
        return getRootView();
    }

    private ItemActionBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageButton actionButton,
                               @NonNull ImageView iconView,
                               @NonNull TextView labelText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the row, so the returned view is the row itself rather than
        // parent.
        View root = inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_action, parent, false);
        // When attachToParent is true the row is appended after parent's existing children; bind
        // still receives the row root, never the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionBinding bind(@NonNull View view) {
        int id = com.calrinor.nl.mobile.payments.R.id.actionButton;
        ImageButton actionButton = view.findViewById(id);
        // Each missing child throws at once with the resource name of its id, so a layout lacking
        // any of the three views fails here rather than at first use of a field.
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.actionIconView;
        ImageView iconView = view.findViewById(id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.actionLabelText;
        TextView labelText = view.findViewById(id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The root must be a ConstraintLayout; any other view type makes this cast throw
        // ClassCastException, and only after all three lookups have passed.
        return new ItemActionBinding((ConstraintLayout) view,
                actionButton,
                iconView,
                labelText);
    }
}
