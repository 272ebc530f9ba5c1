/*
 * Defines the entries of an account details menu, each pairing a title string resource with an
 * icon resource, and builds the ordered list to show. MenuItemsBuilder starts from three
 * transaction list entries. Each add call then appends entries based on which app-to-web features
 * the AppWebBridge supports and which product code the Contract has. Entries appear in the order
 * the add methods are called, and getItems hands back the list being built.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.network.AppWebBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum AccountDetailsMenuItem {

    NORMAL(
            R.string.accounts_label_transactions,
            R.drawable.mutations_list_type_icon_normal_selector
    ),
    REJECTED(
            R.string.accounts_label_transactionsRejected,
            R.drawable.mutations_list_type_icon_rejected_selector
    ),
    SCHEDULED(
            R.string.accounts_label_transactionsScheduled,
            R.drawable.mutations_list_type_icon_scheduled_selector
    ),
    ADD_OVERDRAFT(
            R.string.accounts_options_label_overdraft,
            R.drawable.add_overdraft_item_selector
    ),
    CHANGE_OVERDRAFT(
            R.string.accounts_options_label_changeOverdraft,
            R.drawable.add_overdraft_item_selector
    ),
    REQUEST_STUDENT_LIMIT(
            R.string.accounts_options_label_studentLimit,
            R.drawable.add_overdraft_item_selector
    ),
    SELF_SERVICE(
            R.string.core_button_selfService,
            R.drawable.sy_tools_selfservice_wrapper
    );

    private final int titleResId;
    private final int iconResId;

    AccountDetailsMenuItem(final int titleResId, final int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * True for the three entries that depend on an app-to-web feature and false for the rest. A
     * null argument throws NullPointerException, as any switch on a null enum does.
     */
    public static boolean isAppToWeb(final AccountDetailsMenuItem accountDetailsMenuItem) {
        switch (accountDetailsMenuItem) {
            case ADD_OVERDRAFT:
            case CHANGE_OVERDRAFT:
            case REQUEST_STUDENT_LIMIT:
                return true;
            default:
                return false;
        }
    }

    public static class MenuItemsBuilder {
        private AppWebBridge appToWebFeatures;
        private Contract contract;
        private List<AccountDetailsMenuItem> items;

        public MenuItemsBuilder(Contract contract, AppWebBridge appToWebFeatures) {
            this.appToWebFeatures = appToWebFeatures;
            items = createDefaultItems();
            this.contract = contract;
        }

        /**
         * Both checks run in order. When both features are supported and the contract passes both
         * product checks, ADD_OVERDRAFT is appended first and then replaced by CHANGE_OVERDRAFT,
         * leaving only the change entry. Each qualifying call appends again, so call it once per
         * builder.
         */
        public MenuItemsBuilder addOverdraftItems() {
            boolean addOverdraft = appToWebFeatures.isSupported(AppToWebItemType.OVERDRAFT);
            boolean changeOverdraft = appToWebFeatures.isSupported(AppToWebItemType.CHANGE_OVERDRAFT);
            if (addOverdraft && contract.isProductCode437Or3758()) {
                replaceOverdraftItem(false);
            }
            if (changeOverdraft && contract.isProductCode3782()) {
                replaceOverdraftItem(true);
            }
            return this;
        }

        public MenuItemsBuilder addStudentLimitItem() {
            if (appToWebFeatures.isSupported(AppToWebItemType.REQUEST_STUDENT_LIMIT)
                    && contract.isProductCode423()) {
                items.add(REQUEST_STUDENT_LIMIT);
            }
            return this;
        }

        public MenuItemsBuilder addSelfServiceItem() {
            items.add(SELF_SERVICE);
            return this;
        }

        public List<AccountDetailsMenuItem> getItems() {
            return items;
        }

        /**
         * Returns a fresh mutable ArrayList rather than the fixed-size Arrays.asList view, so
         * later add and remove calls work.
         */
        private List<AccountDetailsMenuItem> createDefaultItems() {
            return new ArrayList<>(Arrays.asList(
                    AccountDetailsMenuItem.NORMAL,
                    AccountDetailsMenuItem.REJECTED,
                    AccountDetailsMenuItem.SCHEDULED
            ));
        }

        /**
         * remove drops the first equal entry and does nothing when that entry is absent. For
         * example, with [NORMAL, REJECTED, SCHEDULED, ADD_OVERDRAFT], change=true yields [NORMAL,
         * REJECTED, SCHEDULED, CHANGE_OVERDRAFT].
         */
        private void replaceOverdraftItem(boolean change) {
            items.add(change ? CHANGE_OVERDRAFT : ADD_OVERDRAFT);
            items.remove(change ? ADD_OVERDRAFT : CHANGE_OVERDRAFT);
        }
    }
}
