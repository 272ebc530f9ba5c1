/*
 * Gives typed access to the views of the account details bottom sheet, so callers use named fields
 * instead of looking views up by ID. Either inflate method builds the layout from resources and
 * hands its root to bind. bind looks up each required child in a fixed order and throws at the
 * first one it cannot find; if all are found it builds one instance whose fields never change. The
 * root is a NestedScrollView, returned by both getView and getRootLayout. The accrued interest
 * area is held as its own nested binding rather than as a single view.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel;
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import util.binding2.ViewProvider;

public final class AccountDetailsBottomSheetBinding implements ViewProvider {
    /**
     * Root of the inflated layout. bind casts the given view to this type only after every child
     * lookup has succeeded, so a root of another type fails with a ClassCastException, not with
     * the missing-view error.
     */
    private final NestedScrollView root;

    public final View bicDivider;

    public final EmeraldDynamicLabel accountBicLabel;

    /**
     * Nested binding built from the accrued interest sub-layout. It gives access to that area's
     * own child views.
     */
    public final AccountInterestBinding accruedInterest;

    public final View ibanDivider;

    public final EmeraldDynamicLabel ibanLabel;

    public final LogoView logo;

    public final View nameDivider;

    public final EmeraldDynamicLabel nameLabel;

    public final View titleDivider;

    public final EmeraldTitle titleLabel;

    public final EmeraldDynamicLabel typeLabel;

    /**
     * Returns the same root object as getRootLayout, typed as a plain View to satisfy the provider
     * interface.
     */
    @Override
    @NonNull
    public View getView() {
        return root;
    }

    /**
     * Private, so instances come only from bind, which passes each looked-up view after checking
     * that it is non-null.
     */
    private AccountDetailsBottomSheetBinding(
            NestedScrollView root,
            View bicDivider,
            EmeraldDynamicLabel accountBicLabel,
            AccountInterestBinding accruedInterest,
            View ibanDivider,
            EmeraldDynamicLabel ibanLabel,
            LogoView logo,
            View nameDivider,
            EmeraldDynamicLabel nameLabel,
            View titleDivider,
            EmeraldTitle titleLabel,
            EmeraldDynamicLabel typeLabel
    ) {
        this.root = root;
        this.bicDivider = bicDivider;
        this.accountBicLabel = accountBicLabel;
        this.accruedInterest = accruedInterest;
        this.ibanDivider = ibanDivider;
        this.ibanLabel = ibanLabel;
        this.logo = logo;
        this.nameDivider = nameDivider;
        this.nameLabel = nameLabel;
        this.titleDivider = titleDivider;
        this.titleLabel = titleLabel;
        this.typeLabel = typeLabel;
    }

    @NonNull
    public NestedScrollView getRootLayout() {
        return root;
    }

    @NonNull
    public static AccountDetailsBottomSheetBinding inflate(@NonNull LayoutInflater
            inflater) {
        // With no parent, the root gets no layout params from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountDetailsBottomSheetBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build matching layout params. Attaching is
        // left to the explicit addView below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.account_details_emerald_bottom_sheet, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AccountDetailsBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. Each failed lookup breaks out of it and skips the return, leaving id
        // holding the ID that was not found.
        missingId:
        {
            id = R.id.account_bic_divider;
            View bicDivider = rootView.findViewById(id);
            if (bicDivider == null) {
                break missingId;
            }

            id = R.id.account_bic_label;
            EmeraldDynamicLabel accountBicLabel = rootView.findViewById(id);
            if (accountBicLabel == null) {
                break missingId;
            }

            id = R.id.account_details_accrued_interest_layout;
            View accruedInterestView = rootView.findViewById(id);
            if (accruedInterestView == null) {
                break missingId;
            }

            // Bound only after its container view has been found, so a missing sub-layout is
            // reported by its own ID.
            final AccountInterestBinding accruedInterest = AccountInterestBinding.bind(accruedInterestView);

            id = R.id.account_iban_divider;
            View ibanDivider = rootView.findViewById(id);
            if (ibanDivider == null) {
                break missingId;
            }

            id = R.id.account_iban_label;
            EmeraldDynamicLabel ibanLabel = rootView.findViewById(id);
            if (ibanLabel == null) {
                break missingId;
            }

            id = R.id.account_logo;
            LogoView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.account_name_divider;
            View nameDivider = rootView.findViewById(id);
            if (nameDivider == null) {
                break missingId;
            }

            id = R.id.account_name_label;
            EmeraldDynamicLabel nameLabel = rootView.findViewById(id);
            if (nameLabel == null) {
                break missingId;
            }

            id = R.id.account_title_divider;
            View titleDivider = rootView.findViewById(id);
            if (titleDivider == null) {
                break missingId;
            }

            id = R.id.account_title_label;
            EmeraldTitle titleLabel = rootView.findViewById(id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.account_type_label;
            EmeraldDynamicLabel typeLabel = rootView.findViewById(id);
            if (typeLabel == null) {
                break missingId;
            }

            // The order of arguments must match the constructor's parameter list. Several of them
            // share a type, so a swap would still compile.
            return new AccountDetailsBottomSheetBinding(
                    (NestedScrollView) rootView,
                    bicDivider,
                    accountBicLabel,
                    accruedInterest,
                    ibanDivider,
                    ibanLabel,
                    logo,
                    nameDivider,
                    nameLabel,
                    titleDivider,
                    titleLabel,
                    typeLabel
            );
        }

        // Reached only through a break. For example, if account_iban_label is absent, the checks
        // for the BIC divider, BIC label and interest layout pass, and the message ends with the
        // full resource name of account_iban_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
