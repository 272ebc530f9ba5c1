/*
 * Binds a single-text item whose root is a LinearLayout holding one TextView. inflate builds it
 * detached, optionally appends it to parent, and binds the inflated root. bind throws
 * NullPointerException if the text view id is absent and ClassCastException if the root is not a
 * LinearLayout.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import util.binding2.ViewProvider;

/**
 * Binding genérico para <code>item_text.xml</code>.
 */
public final class ItemTextBinding implements ViewProvider {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textView;

    @NonNull
    @Override
    public View getView() {
        return getRootView();
    }

    private ItemTextBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Attach false returns the item root rather than parent, which bind needs for the
        // LinearLayout cast.
        View root = inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        int id = com.calrinor.nl.mobile.payments.R.id.textView;
        TextView textView = rootView.findViewById(id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast runs after the lookup, so a missing text view is reported before a wrong root
        // type.
        return new ItemTextBinding((LinearLayout) rootView, textView);
    }
}
