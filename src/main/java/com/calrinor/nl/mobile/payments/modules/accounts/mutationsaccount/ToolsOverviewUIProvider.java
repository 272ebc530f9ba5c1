/*
 * Maps each supported ToolItem to the string resources for its title and description and to the
 * drawable for its icon. getProviderForItem does the lookup, and ConstellationLinkBanner reads
 * getIcon from the result.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutationsaccount;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;

/**
 * Provides data for showing ToolItem in UI
 */
public enum ToolsOverviewUIProvider {

    WALLET(R.string.tools_label_walletTitle, R.string.tools_label_walletDescription, R.drawable.tools_view_walletappicon),
    TIKKIE(R.string.tools_label_tikkieTitle, R.string.tools_label_tikkieDescription, R.drawable.tools_view_tikkieappicon),
    GRIP(R.string.tools_label_gripTitle, R.string.tools_label_gripDescription, R.drawable.tools_view_gripappicon);

    private final int title;
    /**
     * Holds the description string resource, not a second title.
     */
    private final int subtitle;
    private final int icon;

    ToolsOverviewUIProvider(int title, int subtitle, int icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public int getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Only WALLET_APP, TIKKIE_APP and GRIP_APP map to a constant here. Any other ToolItem throws
     * IllegalArgumentException with its name, and a null item throws NullPointerException from the
     * switch. A new ToolItem needs both a case here and a constant above.
     */
    public static ToolsOverviewUIProvider getProviderForItem(ToolItem item) {
        switch (item) {
            case WALLET_APP:
                return WALLET;
            case TIKKIE_APP:
                return TIKKIE;
            case GRIP_APP:
                return GRIP;
            default:
                throw new IllegalArgumentException(item.name() + " not supported in UI provider");
        }

    }
}
