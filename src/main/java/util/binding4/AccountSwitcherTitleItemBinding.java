/*
 * Wraps the account_switcher_title_item layout, whose root is itself a TextView, so the one view
 * serves as both root and title. inflate builds the view and hands it to bind, which can also be
 * called on a view that is already inflated.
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

public final class AccountSwitcherTitleItemBinding implements ViewProvider {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView title;

    @Override
    public @NonNull View getView() {
        return getRoot();
    }

    private AccountSwitcherTitleItemBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.root = rootView;
        this.title = title;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static AccountSwitcherTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root; adding
        // the view to it is left to the check below.
        View root = inflater.inflate(R.layout.account_switcher_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSwitcherTitleItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is cast, so a root that is not a TextView fails here with a
        // ClassCastException.
        TextView title = (TextView) rootView;

        return new AccountSwitcherTitleItemBinding((TextView) rootView, title);
    }
}
