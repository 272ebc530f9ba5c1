/*
 * Lists account setting items from AccountSettingsProvider in a ListView through SettingsAdapter.
 * Tapping an item opens either the accounts screen, with request code 6, or the external accounts
 * overview, with request code 0. Returning from the accounts screen with RESULT_OK shows a toast
 * saying the changes were saved. The header titles and list fade in on first creation only.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview.MultiBankingOverviewActivity;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAccountsActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.AccountSettingsProvider;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.icelibs.ui.component.ToastTextView;
import util.adapter.SettingsAdapter;
import util.inject.ViewId;

public class SettingsAccountsOverviewFragment extends ContentStateFragment implements AdapterView.OnItemClickListener
{
    /***************************************************************
     * VIEWS
     **************************************************************/

	@ViewId(value = R.id.header_bar_detailed_super_title)
    private View headerSuperTitle;

	@ViewId(value = R.id.header_bar_detailed_title)
	private View headerTitle;
	
     @ViewId(value = R.id.account_types_listview)
     private ListView accountTypesListView;

    @ViewId(value = R.id.toast_view)
    private ToastTextView toastView;
	
    /***************************************************************
     * MEMBERS
     **************************************************************/
    
    private AccountSettingsProvider presenter;
    private SettingsAdapter adapter;

    /***************************************************************
     * METHODS (LIFECYCLE)
     **************************************************************/

    public static SettingsAccountsOverviewFragment newInstance(Bundle extras)
    {
        SettingsAccountsOverviewFragment fragment = new SettingsAccountsOverviewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The presenter and adapter are created only when missing. The items are reset and the
        // adapter attached on every view creation, because the ListView is new each time.
        if (presenter == null)
        {
            presenter = new AccountSettingsProvider();
        }
        if (adapter == null)
        {
            adapter = new SettingsAdapter();
        }
        adapter.setItems2(presenter.getAccountSettingItems());
        accountTypesListView.setAdapter(adapter);
        // item click listener registered through the AppDynamics instrumentation
        com.appdynamics.eumagent.runtime.c_2.a(accountTypesListView, this);

		if (!isRecreated())
        {
			fadeInViews(view);
        }
    }
	
	private void fadeInViews(final View view)
	{
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// The listener is removed first so the fade runs once, on the first frame.
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				ObjectAnimator headerTitleAnim = ObjectAnimator.ofFloat(headerTitle, View.ALPHA, 0f, 1f);
				ObjectAnimator headerSuperTitleAnim = ObjectAnimator.ofFloat(headerSuperTitle, View.ALPHA, 0f, 1f);
				// The list fades in together with both header titles, all from transparent to
				// opaque over 300 ms.
				ObjectAnimator accountTypesListViewAnim = ObjectAnimator.ofFloat(accountTypesListView, View.ALPHA, 0f, 1f);
				AnimatorSet set = new AnimatorSet();
				set.playTogether(headerTitleAnim, headerSuperTitleAnim, accountTypesListViewAnim);
				set.setDuration(300);
				set.start();
				return true;
			}
		});
	}

    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_accounts_overview_fragment;
    }

     /***************************************************************
     * METHODS (LISTENERS)
     **************************************************************/

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        Intent accountsIntent;
        final SettingItem pressedItem = adapter.getItem(position);
        // A null item is ignored, and items other than the two cases below do nothing.
        if (pressedItem != null)
        {
	        switch (pressedItem)
	        {
                case ACCOUNTS_OVERVIEW:
                    accountsIntent = SettingsAccountsActivity.getStartIntent(getActivity(), R.string.profile_title_accounts);
                    // Code 6 is checked in onActivityResult to show the saved toast.
                    startActivityForResult(accountsIntent, 6);
                    break;
                case EXTERNAL_ACCOUNTS:
                    accountsIntent = MultiBankingOverviewActivity.getStartIntent(getActivity(), null);
                    // Request code 0 is not handled in onActivityResult, so this screen's result
                    // is ignored.
                    startActivityForResult(accountsIntent, 0);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the accounts screen shows the checkmark toast; a cancel or any other
        // code shows nothing.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK)
        {
            toastView.show(getString(R.string.profile_dialog_accountOverviewChangesSaved),
                    R.drawable.core_icon_toastcheckmark);
        }
    }
}
