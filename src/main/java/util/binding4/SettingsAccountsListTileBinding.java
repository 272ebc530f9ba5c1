/*
 * Binds the settings_accounts_list_tile layout, whose root is a SettingsEditableProductTile that
 * is also exposed as the tile field. inflate creates it and hands it to bind, and callers with an
 * existing view can call bind themselves.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.SettingsEditableProductTile;
import util.binding2.ViewProvider;

public final class SettingsAccountsListTileBinding implements ViewProvider {
    @NonNull
    private final SettingsEditableProductTile root;

    @NonNull
    public final SettingsEditableProductTile tile;

    @Override
    public @NonNull View getView() {
        return getRoot();
    }

    private SettingsAccountsListTileBinding(@NonNull SettingsEditableProductTile rootView,
            @NonNull SettingsEditableProductTile tile) {
        this.root = rootView;
        this.tile = tile;
    }

    @NonNull
    public SettingsEditableProductTile getRoot() {
        return root;
    }

    @NonNull
    public static SettingsAccountsListTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false yields layout params from parent without
        // attaching; attachToParent decides whether the addView below runs.
        View root = inflater.inflate(R.layout.settings_accounts_list_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsAccountsListTileBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the tile itself, so no lookup by id is needed; a root of a different type
        // throws a ClassCastException here.
        SettingsEditableProductTile tile = (SettingsEditableProductTile) rootView;

        return new SettingsAccountsListTileBinding((SettingsEditableProductTile) rootView, tile);
    }
}
