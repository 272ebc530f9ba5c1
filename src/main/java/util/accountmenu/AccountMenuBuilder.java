/*
 * Builds the grouped menu for an account's details and converts between menu items and mutation
 * types. buildSections asks AccountDetailsMenuItem.MenuItemsBuilder for the overdraft and
 * student-limit items. It adds the self-service item only for payment or savings contracts, then
 * passes the list to MenuItemSection, which groups items whose header title resources match. The
 * contract and settings provider are set at construction and feed the items builder.
 */
package util.accountmenu;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.AccountDetailsMenuItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.AccountDetailsMenuHeader;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

import java.util.List;

import util.network.AppWebBridge;

public class AccountMenuBuilder {
    private Contract contract;

    private AppWebBridge settingsProvider;

    public AccountMenuBuilder(AppWebBridge settingsProvider, Contract contract) {
        this.settingsProvider = settingsProvider;
        this.contract = contract;
    }

    /**
     * Only SCHEDULED and REJECTED have their own type; NORMAL and each settings item fall to
     * TRANSACTIONS, and a null item throws NullPointerException from the switch.
     */
    public static MutationType toMutationType(AccountDetailsMenuItem item) {
        switch (item) {
            case SCHEDULED:
                return MutationType.SCHEDULED_AND_STANDING;
            case REJECTED:
                return MutationType.IN_PROGRESS_AND_REJECTED;
            default:
                return MutationType.TRANSACTIONS;
        }
    }

    /**
     * Reverses toMutationType for the three transaction items only, so ADD_OVERDRAFT goes to
     * TRANSACTIONS and comes back as NORMAL.
     */
    public static AccountDetailsMenuItem toMenuItem(MutationType item) {
        switch (item) {
            case TRANSACTIONS:
                return AccountDetailsMenuItem.NORMAL;
            case SCHEDULED_AND_STANDING:
                return AccountDetailsMenuItem.SCHEDULED;
            case IN_PROGRESS_AND_REJECTED:
                return AccountDetailsMenuItem.REJECTED;
            default:
                return AccountDetailsMenuItem.NORMAL;
        }
    }

    public List<Section<AccountDetailsMenuHeader, AccountDetailsMenuItem>> buildSections() {
        MenuItemSection menuSection = new MenuItemSection();

        // The order of these calls sets the order of the items, and so the order of the sections
        // built from them.
        AccountDetailsMenuItem.MenuItemsBuilder menuItemsBuilder = new AccountDetailsMenuItem.MenuItemsBuilder(contract, settingsProvider)
                .addOverdraftItems()
                .addStudentLimitItem();

        if (isSettingsAvailable()) {
            menuItemsBuilder.addSelfServiceItem();
        }

        // Items are assigned before group() so the grouping sees the full list.
        menuSection.items = menuItemsBuilder.getItems();

        return menuSection.group();
    }

    /**
     * Payment accounts and savings accounts get the self-service item.
     */
    private Boolean isSettingsAvailable() {
        return contract.isPaymentAccount() || contract.isSavings();
    }

    private class MenuItemSection extends SectionGrouper<AccountDetailsMenuHeader, AccountDetailsMenuItem> {

        @Override
        protected boolean isSameSection(AccountDetailsMenuItem left, AccountDetailsMenuItem right) {
            if (left == null) {
                return right == null;
            } else if (right == null) {
                return false;
            } else {
                // Items share a section when their titles match: SCHEDULED and REJECTED both give
                // the transactions title, while SCHEDULED and SELF_SERVICE do not.
                return getTitleResId(left) == getTitleResId(right);
            }
        }

        @Override
        protected AccountDetailsMenuHeader getSection(AccountDetailsMenuItem item) {
            if (item != null) {
                return new AccountDetailsMenuHeader(getTitleResId(item));
            } else {
                return null;
            }
        }

    }

    /**
     * Maps each item to its section title resource; values outside the listed cases fall through
     * to the transactions title, and a null item throws.
     */
    private int getTitleResId(AccountDetailsMenuItem item) {
        switch (item) {
            case NORMAL:
            case SCHEDULED:
            case REJECTED:
                return R.string.accounts_options_titleTransactions;

            case ADD_OVERDRAFT:
            case CHANGE_OVERDRAFT:
            case REQUEST_STUDENT_LIMIT:
            case SELF_SERVICE:
                return R.string.accounts_options_settings;
        }

        return R.string.accounts_options_titleTransactions;
    }
}
