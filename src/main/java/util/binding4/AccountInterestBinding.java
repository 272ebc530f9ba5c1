/*
 * Holds typed references to six child views of an account interest view tree whose LinearLayout
 * root the caller has already inflated. The only way to build one is the static bind method. It
 * searches the given view for each required id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Once built, the references are final, so callers read them
 * directly and reach the root through getRootView or, via ViewProvider, getView.
 */
package util.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * <p>View binding class for the account interest views. Use {@link AccountInterestBinding#bind(View)} to acquire an instance of this class.</p>
 *
 */
public final class AccountInterestBinding implements ViewProvider {

    /**
     * Same object as the view passed to bind, held as LinearLayout because bind casts it after
     * every child lookup succeeds.
     */
    @NotNull
    private final LinearLayout rootView;

    /**
     * <p>UI element with id {@code account_interest_caption}.</p>
     *
     */
    @NotNull
    public final TextView caption;

    /**
     * <p>UI element with id {@code account_interest_divider}.</p>
     *
     */
    @NotNull
    public final View divider;

    /**
     * <p>UI element with id {@code account_interest_label}.</p>
     *
     */
    @NotNull
    public final TextView label;

    /**
     * <p>UI element with id {@code account_interest_value}.</p>
     *
     */
    @NotNull
    public final TextView value;

    /**
     * <p>UI element with id {@code account_type_divider}.</p>
     *
     */
    @NotNull
    public final View typeDivider;

    /**
     * <p>UI element with id {@code accrued_interest_external_link}.</p>
     *
     */
    @NotNull
    public final EmeraldTitle externalLink;

    /**
     * Private, so every instance comes from bind, which passes only non-null lookups.
     */
    private AccountInterestBinding(@NotNull final LinearLayout rootView, @NotNull final TextView caption, @NotNull final View divider, @NotNull final TextView label, @NotNull final TextView value, @NotNull final View typeDivider, @NotNull final EmeraldTitle externalLink) {
        this.rootView = rootView;
        this.caption = caption;
        this.divider = divider;
        this.label = label;
        this.value = value;
        this.typeDivider = typeDivider;
        this.externalLink = externalLink;
    }

    @NonNull
    @Override
    public View getView() {
        // Satisfies ViewProvider by handing out the LinearLayout root as a plain View.
        return getRootView();
    }

    @NotNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NotNull
    public static AccountInterestBinding bind(@NotNull View view) {
        // id always holds the last id attempted, so when a lookup returns null the exception below
        // names that exact view; for example, if caption and divider exist but label does not, the
        // message ends with the resource name of account_interest_label.
        int id = R.id.account_interest_caption;
        @NotNull final TextView caption = view.findViewById(R.id.account_interest_caption);
        if (caption != null) {
            id = R.id.account_interest_divider;
            @NotNull final View divider = view.findViewById(R.id.account_interest_divider);
            if (divider != null) {
                id = R.id.account_interest_label;
                @NotNull final TextView label = view.findViewById(R.id.account_interest_label);
                if (label != null) {
                    id = R.id.account_interest_value;
                    @NotNull final TextView value = view.findViewById(R.id.account_interest_value);
                    if (value != null) {
                        id = R.id.account_type_divider;
                        @NotNull final View typeDivider = view.findViewById(R.id.account_type_divider);
                        if (typeDivider != null) {
                            id = R.id.accrued_interest_external_link;
                            @NotNull final EmeraldTitle externalLink = view.findViewById(R.id.accrued_interest_external_link);
                            if (externalLink != null) {
                                // The cast to LinearLayout is unchecked, so a root of any other
                                // type raises ClassCastException here rather than the missing-view
                                // exception.
                                return new AccountInterestBinding((LinearLayout) view, caption, divider, label, value, typeDivider, externalLink);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
