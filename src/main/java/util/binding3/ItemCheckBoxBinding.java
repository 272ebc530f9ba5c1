/*
 * Binds a checkbox item, with its check box, icon, title and detail text, by inflating the layout
 * directly into a parent and binding that parent. Because the layout is attached during inflation,
 * the root held and returned by getView is the parent group, and bind searches its whole subtree.
 * bind throws on the first of the four ids it cannot find.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import util.binding2.ViewProvider;

/**
 * Binding genérico para <code>item_checkbox.xml</code>.
 */
public final class ItemCheckBoxBinding implements ViewProvider {

    @NonNull
    private final View rootView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;

    private ItemCheckBoxBinding(@NonNull View rootView,
            @NonNull CheckBox checkBox,
            @NonNull ImageView iconView,
            @NonNull TextView titleText,
            @NonNull TextView detailText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.iconView = iconView;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @NonNull
    public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Without this check a null parent would be inflated without attachment, and bind would
        // then dereference null.
        Objects.requireNonNull(parent, "parent");
        // The two-argument form attaches because parent is non-null, so no add call is needed.
        inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_checkbox, parent);
        return bind(parent);
    }

    @NonNull
    public static ItemCheckBoxBinding bind(@NonNull View rootView) {
        int id = com.calrinor.nl.mobile.payments.R.id.checkBox;
        CheckBox checkBox = rootView.findViewById(id);
        // Each of the four lookups throws with the resource name of the missing id, which points
        // at the layout entry that is absent.
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.iconView;
        ImageView iconView = rootView.findViewById(id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.checkTitleText;
        TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.checkDetailText;
        TextView detailText = rootView.findViewById(id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // No cast is applied, so any View subclass may be bound as the root.
        return new ItemCheckBoxBinding(rootView,
                checkBox,
                iconView,
                titleText,
                detailText);
    }
}
