/*
 * Binds the settings_accounts_header_item layout, whose single TextView is the root and also
 * serves as the header field. inflate creates the view from the layout and passes it to bind,
 * while bind alone wraps a view that already exists.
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

public final class SettingsAccountsHeaderItemBinding implements ViewProvider {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView header;

    @Override
    public @NonNull View getView() {
        return getRoot();
    }

    private SettingsAccountsHeaderItemBinding(@NonNull TextView rootView, @NonNull TextView header) {
        this.root = rootView;
        this.header = header;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static SettingsAccountsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_accounts_header_item, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent here, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsAccountsHeaderItemBinding bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException that names the
        // parameter, before any cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView header = (TextView) rootView;

        return new SettingsAccountsHeaderItemBinding((TextView) rootView, header);
    }
}
