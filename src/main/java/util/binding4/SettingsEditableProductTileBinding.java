/*
 * Binds the settings_editable_product_tile layout: a ConstraintLayout root and ten child views
 * located by id and held in public final fields. inflate builds the tree and delegates to bind,
 * which walks the ids in a fixed order and stops at the first one it cannot find. A binding is
 * returned only when all ten are present; otherwise a NullPointerException carries the resource
 * name of the missing id. Nine of the ids use the settings_accounts_tile_ prefix, while image is
 * found under settings_accounts_image.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class SettingsEditableProductTileBinding implements ViewProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView moveHandle;

    @NonNull
    public final ImageButton pencil;

    @NonNull
    public final ConstraintLayout textContainer;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    @Override
    public @NonNull View getView() {
        return getRoot();
    }

    /**
     * Callers cannot construct this directly; bind passes in only views it has found.
     */
    private SettingsEditableProductTileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image, @NonNull CheckBox checkBox,
            @NonNull ConstraintLayout contentContainer, @NonNull TextView description,
            @NonNull ImageView icon, @NonNull ImageView moveHandle, @NonNull ImageButton pencil,
            @NonNull ConstraintLayout textContainer, @NonNull TextView title,
            @NonNull TextView value) {
        this.root = rootView;
        this.image = image;
        this.checkBox = checkBox;
        this.contentContainer = contentContainer;
        this.description = description;
        this.icon = icon;
        this.moveHandle = moveHandle;
        this.pencil = pencil;
        this.textContainer = textContainer;
        this.title = title;
        this.value = value;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsEditableProductTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params for the root here; the explicit addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.settings_editable_product_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsEditableProductTileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id tracks the lookup in progress, so breaking out of this block leaves it pointing at
        // the view that was missing.
        missingId: {
            id = R.id.settings_accounts_image;
            // findViewById also matches rootView itself and searches its whole subtree; the result
            // is cast to ImageView, so a view of another type under this id throws a
            // ClassCastException.
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_checkbox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_content_container;
            ConstraintLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_move_handle;
            ImageView moveHandle = rootView.findViewById(id);
            if (moveHandle == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_pencil;
            ImageButton pencil = rootView.findViewById(id);
            if (pencil == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_text_container;
            ConstraintLayout textContainer = rootView.findViewById(id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.settings_accounts_tile_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // value is checked last, so it is named in the error only when the nine views before
            // it were all found.
            id = R.id.settings_accounts_tile_value;
            TextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            // All ten lookups succeeded here; the cast assumes the layout root is a
            // ConstraintLayout.
            return new SettingsEditableProductTileBinding((ConstraintLayout) rootView, image,
                    checkBox, contentContainer, description, icon, moveHandle, pencil, textContainer,
                    title, value);
        }
        // getResourceName maps the id back to its package:type/entry name; for instance, a missing
        // pencil yields a name ending in id/settings_accounts_tile_pencil.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
