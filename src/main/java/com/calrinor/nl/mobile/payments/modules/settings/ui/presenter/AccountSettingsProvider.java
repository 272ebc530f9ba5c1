/*
 * Supplies the fixed account settings rows, accounts overview followed by external accounts, in a
 * new mutable list on every call, so a caller can change one result without affecting later ones.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountSettingsProvider {
    public List<SettingItem> getAccountSettingItems() {
        ArrayList<SettingItem> settingItemList = new ArrayList<>();
        settingItemList.addAll(Arrays.asList(SettingItem.ACCOUNTS_OVERVIEW, SettingItem.EXTERNAL_ACCOUNTS));
        return settingItemList;
    }
}
