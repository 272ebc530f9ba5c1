/*
 * Binds a header row whose ConstraintLayout root holds an icon, a shaped avatar image and four
 * text views for title, subtitle, date and count. inflate builds the row detached, optionally
 * appends it to parent, and binds the row root. bind resolves each child by id, stores the root
 * under two fields, and throws on the first missing child.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import util.binding2.ViewProvider;

public final class ItemHeaderBinding implements ViewProvider {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ShapeableImageView avatarImage;
    /**
     * Always the same object as rootView, since bind passes one reference for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;

    @NonNull
    @Override
    public View getView() {
        return getRootView();
    }

    private ItemHeaderBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView iconView,
                               @NonNull ShapeableImageView avatarImage,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull TextView titleText,
                               @NonNull TextView subtitleText,
                               @NonNull TextView dateText,
                               @NonNull TextView countText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.countText = countText;
    }

    /**
     * Returns the same view as getView and as contentLayout.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent,
                                             boolean attachToParent) {
        // The row is inflated against parent for layout params but not attached, so root is the
        // row's own top view.
        View root = inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_header, parent, false);
        // Adding here appends the row after any existing children of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View view) {
        int id = com.calrinor.nl.mobile.payments.R.id.headerIconView;
        ImageView iconView = view.findViewById(id);
        // Each lookup throws with the missing id's resource name; a root without all six children
        // never yields a binding.
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.avatarImage;
        ShapeableImageView avatarImage = view.findViewById(id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The root view itself serves as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        // The cast above runs before the text lookups, so a root of the wrong type fails with
        // ClassCastException after only the two image views are found.
        id = com.calrinor.nl.mobile.payments.R.id.headerTitleText;
        TextView titleText = view.findViewById(id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.headerSubtitleText;
        TextView subtitleText = view.findViewById(id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.dateText;
        TextView dateText = view.findViewById(id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.countText;
        TextView countText = view.findViewById(id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // contentLayout is passed twice, once as root and once as contentLayout, which keeps
        // getRootView and the contentLayout field pointing at one view.
        return new ItemHeaderBinding(contentLayout,
                iconView,
                avatarImage,
                contentLayout,
                titleText,
                subtitleText,
                dateText,
                countText);
    }
}
