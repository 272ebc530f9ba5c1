/*
 * Binds an image item with one ImageView and one label by inflating the layout straight into
 * parent and binding parent as root. bind looks up the two children by id and throws
 * NullPointerException for the first one missing, so both public fields are set on every instance.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import util.binding2.ViewProvider;

/**
 * Binding genérico para <code>item_image.xml</code>.
 */
public final class ItemImageBinding implements ViewProvider {

    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView labelText;

    private ItemImageBinding(@NonNull View rootView,
            @NonNull ImageView imageView,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Because parent is non-null the inflater attaches the layout, and the bound root returned
        // by getView is parent.
        inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_image, parent);
        return bind(parent);
    }

    @NonNull
    public static ItemImageBinding bind(@NonNull View rootView) {
        int id = com.calrinor.nl.mobile.payments.R.id.imageView;
        ImageView imageView = rootView.findViewById(id);
        // Lookup order is imageView then labelText; a layout without the image never reaches the
        // label check.
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.labelText;
        TextView labelText = rootView.findViewById(id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ItemImageBinding(rootView, imageView, labelText);
    }
}
