/*
 * Binds the settings_accounts_list_item layout: its ConstraintLayout root plus nine children found
 * by id and kept in public final fields. inflate creates the tree and hands it to bind, which
 * checks the children one by one in declaration order and builds the binding only when every
 * lookup succeeds. It uses the same settings_accounts_list_item_ ids as
 * SettingsAccountsListItemBigBinding, so a view inflated from either layout binds here if those
 * ids and view types match.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.imageview.ShapeableImageView;
import util.binding2.ViewProvider;

public final class SettingsAccountsListItemBinding implements ViewProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView iban;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final ImageView moveHandle;

    @NonNull
    public final ImageButton pencil;

    @NonNull
    public final ConstraintLayout textContainer;

    @NonNull
    public final TextView title;

    @Override
    public @NonNull View getView() {
        // Returns the ConstraintLayout root as a plain View for ViewProvider.
        return getRoot();
    }

    /**
     * Private, so instances come only from bind, after all nine views were found.
     */
    private SettingsAccountsListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier, @NonNull CheckBox checkBox, @NonNull TextView description,
            @NonNull TextView iban, @NonNull ShapeableImageView icon, @NonNull ImageView moveHandle,
            @NonNull ImageButton pencil, @NonNull ConstraintLayout textContainer,
            @NonNull TextView title) {
        this.root = rootView;
        this.barrier = barrier;
        this.checkBox = checkBox;
        this.description = description;
        this.iban = iban;
        this.icon = icon;
        this.moveHandle = moveHandle;
        this.pencil = pencil;
        this.textContainer = textContainer;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsAccountsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params but with attachToRoot false, then attaches by
        // hand; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.settings_accounts_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsAccountsListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The labeled block acts as an early exit: each failed lookup breaks out with id still set
        // to the view it was looking for.
        missingId: {
            id = R.id.settings_accounts_list_item_barrier;
            // The barrier is looked up first, so if it and later views are all missing, the error
            // names the barrier id.
            Barrier barrier = rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_checkbox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_iban;
            TextView iban = rootView.findViewById(id);
            if (iban == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_icon;
            ShapeableImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_move_handle;
            ImageView moveHandle = rootView.findViewById(id);
            if (moveHandle == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_pencil;
            ImageButton pencil = rootView.findViewById(id);
            if (pencil == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_text_container;
            ConstraintLayout textContainer = rootView.findViewById(id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.settings_accounts_list_item_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // All nine references are non-null here; casting rootView assumes the layout root is a
            // ConstraintLayout.
            return new SettingsAccountsListItemBinding((ConstraintLayout) rootView, barrier,
                    checkBox, description, iban, icon, moveHandle, pencil, textContainer, title);
        }
        // Resolves the numeric id to its resource name so the message is readable; for example, a
        // missing title view gives a name ending in id/settings_accounts_list_item_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
