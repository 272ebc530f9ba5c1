/*
 * Shows the app settings page: a header title and a list with a fixed set of three setting items.
 * A tap looks up the item at the tapped position and starts the activity for it with
 * startActivityForResult and request code 0. Only the device list and screenshot items have such
 * an activity; the language item starts nothing here. Each resume reports the SETTINGS_APP
 * analytics state.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.BoundDeviceListActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsScreenshotsActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import util.adapter.SettingsAdapter;
import util.inject.ViewId;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the settings for the application.
 */
public class SettingsDetailsFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    @ViewId(value = R.id.settings_details_header)
    private HeaderBarDetailed header;

    @ViewId(value = R.id.settings_details_list)
    private ListView settingsList;

    private SettingsAdapter settingsAdapter;

    // Fragment implementation
    //----------------------------

    /**
     * Creates a new instance.
     */
    public static SettingsDetailsFragment newInstance(Bundle arguments)
    {
        SettingsDetailsFragment fragment = new SettingsDetailsFragment();
        // Initialize the arguments.
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        header.setTitle(getString(R.string.profile_title_app));

        // The list order here decides which item each position maps to in onItemClick.
        ArrayList<SettingItem> items = new ArrayList<>(Arrays.asList(SettingItem.CHANGE_APP_LANGUAGE, SettingItem.ENABLE_SCREENSHOTS, SettingItem.DEVICE_LIST));

        settingsAdapter = new SettingsAdapter();
        // The adapter receives the items before it is attached to the list.
        settingsAdapter.setItems2(items);

        settingsList.setAdapter(settingsAdapter);

        // Add click listener
        com.appdynamics.eumagent.runtime.c_2.a(settingsList, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is resolved through the same adapter, so it matches the order of the items
        // above.
        SettingItem setting = settingsAdapter.getItem(position);

        switch (setting)
        {
            case DEVICE_LIST:
                // Both activities are given null as their second argument. Request code 0 is not
                // checked anywhere in this class.
                startActivityForResult(BoundDeviceListActivity.getStartIntent(getActivity(), null), 0);
                break;
            case ENABLE_SCREENSHOTS:
                startActivityForResult(SettingsScreenshotsActivity.getStartIntent(getActivity(), null), 0);
            // Falls through into an empty default, which adds nothing. CHANGE_APP_LANGUAGE reaches
            // only that default.
            default:
        }
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_details_fragment;
    }

    @Override
    protected void onResumed()
    {
        // Reported on every resume, including each return from the activities started above.
        trackState(AnalyticsStateCase.SETTINGS_APP);
    }
}
