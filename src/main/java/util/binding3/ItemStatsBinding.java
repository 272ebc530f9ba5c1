/*
 * Binds a stats row whose ConstraintLayout root holds an icon, a shaped avatar and four text views
 * for title, subtitle, value and caption. inflate builds the row detached, optionally appends it
 * to parent, and binds the row root. bind resolves the six children by id in field order, throws
 * NullPointerException for the first absent one, and casts the root when building the instance.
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

/**
 * Binding genérico para <code>item_stats.xml</code>.
 */
public final class ItemStatsBinding implements ViewProvider {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Resolved from the dateText id, so any layout bound here must carry a TextView under that id.
     */
    @NonNull
    public final TextView valueText;
    /**
     * Resolved from the countText id, the same id ItemHeaderBinding reads for its count field.
     */
    @NonNull
    public final TextView captionText;

    @NonNull
    @Override
    public View getView() {
        return getRootView();
    }

    private ItemStatsBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ImageView iconView,
                              @NonNull ShapeableImageView avatarImage,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText,
                              @NonNull TextView valueText,
                              @NonNull TextView captionText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemStatsBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated against parent for layout params only; the returned root is the row's top view.
        View root = inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStatsBinding bind(@NonNull View view) {
        // These six ids are the same ones ItemHeaderBinding looks up, so a view holding that
        // header's children also satisfies this bind, and the two bindings can wrap the same
        // views.
        int id = com.calrinor.nl.mobile.payments.R.id.headerIconView;
        ImageView iconView = view.findViewById(id);
        // Throws with the resource name of the missing id, so the message shows which of the six
        // is absent.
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

        // The local is named for the field it fills even though the id it reads is dateText.
        id = com.calrinor.nl.mobile.payments.R.id.dateText;
        TextView valueText = view.findViewById(id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.countText;
        TextView captionText = view.findViewById(id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // A root that is not a ConstraintLayout fails here with ClassCastException, only after all
        // six lookups succeed.
        return new ItemStatsBinding((ConstraintLayout) view,
                iconView,
                avatarImage,
                titleText,
                subtitleText,
                valueText,
                captionText);
    }
}
