/*
 * Binds a two-sided row with an icon and text on the left and on the right, all inside one
 * ConstraintLayout root. inflate builds the row detached, optionally appends it to parent, and
 * binds the row itself. bind casts the root first, finds the four children by id, and hands the
 * same root in as both rootView and leftLayout.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.binding2.ViewProvider;

public final class ItemPairBinding implements ViewProvider {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Set to the root ConstraintLayout by bind, so layout changes made through this field act on
     * the whole row.
     */
    @NonNull
    public final ConstraintLayout leftLayout;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;

    @NonNull
    @Override
    public View getView() {
        return getRootView();
    }

    private ItemPairBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ConstraintLayout leftLayout,
                             @NonNull ImageView leftIcon,
                             @NonNull ImageView rightIcon,
                             @NonNull TextView leftText,
                             @NonNull TextView rightText) {
        this.rootView = rootView;
        this.leftLayout = leftLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemPairBinding inflate(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating with attach false returns the row root and takes layout params from parent.
        View root = inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPairBinding bind(@NonNull View view) {
        // Casting before any lookup means a root that is not a ConstraintLayout fails with
        // ClassCastException before any missing child is reported.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        int id = com.calrinor.nl.mobile.payments.R.id.leftIcon;
        ImageView leftIcon = view.findViewById(id);
        // Each missing child throws with its resource name; the order is leftIcon, rightIcon,
        // leftText, rightText.
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.rightIcon;
        ImageView rightIcon = view.findViewById(id);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.leftText;
        TextView leftText = view.findViewById(id);
        if (leftText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.rightText;
        TextView rightText = view.findViewById(id);
        if (rightText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // rootLayout is passed for both the root and leftLayout parameters.
        return new ItemPairBinding(rootLayout,
                rootLayout,
                leftIcon,
                rightIcon,
                leftText,
                rightText);
    }
}
