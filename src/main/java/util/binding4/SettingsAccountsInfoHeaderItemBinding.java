/*
 * Holds the settings_accounts_info_header_item layout, a lone TextView exposed both as root and as
 * header. The view comes either from inflate, which builds it and routes it through bind, or from
 * a caller passing an existing view to bind.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class SettingsAccountsInfoHeaderItemBinding implements ViewProvider {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView header;

    @Override
    public @NonNull View getView() {
        // Satisfies ViewProvider by returning the same TextView that getRoot returns.
        return getRoot();
    }

    private SettingsAccountsInfoHeaderItemBinding(@NonNull TextView rootView, @NonNull TextView header) {
        this.root = rootView;
        this.header = header;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static SettingsAccountsInfoHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_accounts_info_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsAccountsInfoHeaderItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView header = (TextView) rootView;

        // Both constructor arguments are the same object, so root and header always refer to one
        // view.
        return new SettingsAccountsInfoHeaderItemBinding((TextView) rootView, header);
    }
}
