/*
 * Hosts two tabs for choosing a payment destination: tab 0 shows a DestinationContractsFragment
 * built from the origin contract in the arguments, and tab 1 shows an AddressBookSelectFragment.
 * Selecting a tab hides the other tab fragments and shows the chosen one in one transaction. A
 * tab's fragment is created and added under a fixed tag the first time, then reused. The header's
 * action button gets a search icon on the address book tab, and tapping it asks that tab to
 * refresh.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookSelectFragment;
import com.calrinor.nl.mobile.payments.modules.addressbook.search.AddressBookRefreshListener;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayoutChangeListener;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import util.inject.ViewId;

public class SelectDestinationFragment extends ContentStateFragment implements View.OnClickListener, TabsLayoutChangeListener {

    /**
     * Tags used to find each tab's fragment again in the fragment manager across tab switches.
     */
    private static final String FRAGMENT_TAG_CONTRACTS = "FRAGMENT_TAG_CONTRACTS";
    private static final String FRAGMENT_TAG_ADDRESS_BOOK = "FRAGMENT_TAG_ADDRESS_BOOK";


    @ViewId(value = R.id.payment_select_header) private HeaderBarDetailed header;
    @ViewId(value = R.id.payment_select_tabs) private TabsLayout tabs;


    public static SelectDestinationFragment newInstance(final Bundle arguments) {

        final SelectDestinationFragment fragment = new SelectDestinationFragment();

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Stores the origin contract under the key that onCreate reads back.
     */
    public static Bundle buildArguments(Contract origin) {
        final Bundle arguments = new Bundle();

        arguments.putParcelable("extra_param_origin_contract", origin);

        return arguments;
    }

    private Contract contract;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Read in onCreate so the contract is set before onViewCreated builds the first tab.
        contract = args.getParcelable("extra_param_origin_contract");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is registered before the initial selection, so the notification from
        // selecting tab 0 can reach onTabSelected.
        tabs.setTabsLayoutChangeListener(this);
        tabs.selectTabAndNotify(0);
        header.setPrimaryActionButtonListener(this);
    }

    /**
     * Maps tab index 0 and 1 to their tags; any other index gives null.
     */
    protected String getTabTag(int index) {
        switch (index) {
            case 0: return FRAGMENT_TAG_CONTRACTS;
            case 1: return FRAGMENT_TAG_ADDRESS_BOOK;
            default: return null;
        }
    }

    @Override
    public void onTabSelected(final int index) {
        switch (index) {
            case 0 :
                // The contracts tab passes null instead of a search icon.
                header.setPrimaryActionButton(null);
                break;
            case 1 :
                Drawable drawable = getActivity().getResources().getDrawable(com.calrinor.nl.mobile.payments.R.drawable.core_icon_searchwhite);
                header.setPrimaryActionButton(drawable);
                break;
        }

        final String tag = getTabTag(index);
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Hiding, showing or adding all happen in one transaction, committed once at the end.
        hideOtherTabs(fragmentManager, fragmentTransaction, index);

        // An existing fragment for this tag is reused as it is; otherwise a new one is created and
        // added to the container under the tag.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.payment_select_fragment_container, createTabFragment(index), tag);
        }

        fragmentTransaction.commit();
    }

    private void hideOtherTabs(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction, int shownTab) {
        // Hides each existing tab fragment other than the one being shown. Tabs never opened have
        // no fragment and are skipped.
        for (int i = 0; i <= 2; i++) {
            if (i != shownTab) {
                Fragment fragment = fragmentManager.findFragmentByTag(getTabTag(i));
                if (fragment != null) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
    }

    /**
     * Always builds a new instance. The address book tab receives null arguments, and the
     * contracts tab receives the origin contract.
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case 0:
                final DestinationContractsFragment contractsFragment =
                        DestinationContractsFragment.newInstance(contract);
                return contractsFragment;
            case 1:
                final Fragment addressBookFragment =
                        AddressBookSelectFragment.newInstance((Bundle) null);
                return addressBookFragment;
            default:
                return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // The search icon is set only when tab 1 is selected, and that selection is also what
            // adds the address book fragment. The fragment is cast to AddressBookRefreshListener
            // to trigger a refresh.
            case R.id.header_bar_detailed_primary_button:
                AddressBookRefreshListener listener =
                        (AddressBookRefreshListener) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_ADDRESS_BOOK);
                listener.onRefresh();
        }
    }

    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.SELECT_ACCOUNT_FOR_PAYMENT_OVERVIEW);
        trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.AddressBook());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_select_destination_fragment;
    }
}
