/*
 * Shows a fixed list of information entries and turns a tap into navigation. onViewCreated fills
 * an adapter with the items. onListItemClick reads the tapped item back from the list and switches
 * on its type to build an intent, passing the fragment's arguments on to the FAQ, tour and terms
 * screens.
 */
package com.calrinor.nl.mobile.payments.modules.about.ui.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.modules.about.infopage.InfoItem;
import com.calrinor.nl.mobile.payments.modules.about.infopage.InfoPageAdapter;
import com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview.InfoTermsOverviewActivity;
import com.calrinor.nl.mobile.payments.modules.about.tour.TourActivity;
import com.calrinor.nl.mobile.payments.modules.help.prelogin.FaqActivity;
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaNotLoggedInListActivity;

import java.util.Arrays;

import util.store.ExternalIntentHelper;

/**
 * Lists the information page entries in the order of their InfoItem constants, which the
 * adapter's row grouping follows. Entries with a screen in the app open it.
 */
public class InfoPageFragment extends ListFragment
{
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final InfoPageAdapter adapter = new InfoPageAdapter();
        adapter.setItems2(Arrays.asList(InfoItem.FAQ, InfoItem.CONTACT, InfoItem.TOUR, InfoItem.TERMS_AND_CONDITIONS,
                InfoItem.RATE_APP, InfoItem.SAFETY_IN_APP, InfoItem.LICENSES, InfoItem.PRIVACY_STATEMENT));
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(final ListView list, final View view, final int position, final long id)
    {
        final InfoItem item = (InfoItem) list.getItemAtPosition(position);
        // Each case either assigns the intent or returns, so the intent is definitely set once the
        // switch ends.
        final Intent intent;
        switch (item.getType())
        {
            case FAQ:
                intent = FaqActivity.Companion.createIntent(getActivity(), getArguments());
                break;
            case CONTACT:
                // Unlike the FAQ, tour and terms screens, the contact screen is started without
                // the fragment's arguments.
                intent = MoccaNotLoggedInListActivity.getStartIntent(getActivity());
                break;
            case TOUR:
                intent = TourActivity.getStartIntent(getActivity(), getArguments());
                break;
            case TERMSANDCONDITIONS:
                intent = InfoTermsOverviewActivity.getStartIntent(getActivity(), getArguments());
                break;
            case RATEAPP:
                // Rating hands off to the app store helper and returns, because no screen of this
                // app is started.
                ExternalIntentHelper.openAppStore(getActivity());
                return;
            // Item types without a case here do nothing when tapped.
            default:
                return;
        }
        // Reached only by the cases that built an intent.
        startActivity(intent);
    }
}
