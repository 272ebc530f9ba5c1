/*
 * Binds the settings_accounts_list_action_item layout, whose root is an EmeraldTitle that also
 * serves as the title field. inflate creates that view and delegates to bind, which a caller can
 * also use directly on a view inflated elsewhere.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class SettingsAccountsListActionItemBinding implements ViewProvider {
    @NonNull
    private final EmeraldTitle root;

    @NonNull
    public final EmeraldTitle title;

    @Override
    public @NonNull View getView() {
        return getRoot();
    }

    private SettingsAccountsListActionItemBinding(@NonNull EmeraldTitle rootView,
            @NonNull EmeraldTitle title) {
        this.root = rootView;
        this.title = title;
    }

    @NonNull
    public EmeraldTitle getRoot() {
        return root;
    }

    @NonNull
    public static SettingsAccountsListActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view; when attachToParent is true it is added afterwards,
        // so the returned binding's root is then a child of parent.
        View root = inflater.inflate(R.layout.settings_accounts_list_action_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsAccountsListActionItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // If the layout root is not an EmeraldTitle, this cast throws a ClassCastException instead
        // of producing a binding.
        EmeraldTitle title = (EmeraldTitle) rootView;

        return new SettingsAccountsListActionItemBinding((EmeraldTitle) rootView, title);
    }
}
