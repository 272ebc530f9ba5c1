/*
 * Shows the address book overview on top of the shared AddressBookFragment base, adding a detailed
 * header, a success toast and a fade-in on first display. Tapping a contact opens the details
 * screen with request code 3. An OK result, or a result delivered through
 * onAddressBookDetailsResult, shows a toast chosen by UPDATED or DELETED and then calls
 * loadContent to refresh. Each resume reports an analytics state and a view event.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.overview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookDetailsFragment;
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookDetailsFragment.AddressBookDetailsResult;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;

import util.addressbook.ui.AddressBookFragment;
import util.inject.ViewId;

public class AddressBookOverviewFragment extends AddressBookFragment {

	@ViewId(id = R.id.address_book_overview_header)
	private HeaderBarDetailed headerBar;

	@ViewId(id = R.id.top_toast_view)
	private ToastMessage toastView;

	@ViewId(id = R.id.address_book_overview_root)
	private View rootView;

	@ViewId(id = R.id.header_bar_detailed_title)
	private View titleView;

	@ViewId(id = R.id.header_bar_detailed_super_title)
	private View superTitleView;

	@ViewId(id = R.id.header_bar_detailed_right_container)
	private View rightContainer;

	/**
	 * Stores the bundle as the fragment arguments without adding any keys.
	 */
	public static AddressBookOverviewFragment newInstance(Bundle bundle) {
		AddressBookOverviewFragment backupFragment = new AddressBookOverviewFragment();
		backupFragment.setArguments(bundle);
		return backupFragment;
	}

	@Override
	public void onViewCreated(final View rootView, Bundle s) {
		super.onViewCreated(rootView, s);

		// Sets only the header's super title and title; the list itself is not touched here.
		populateList();

		headerBar.setPrimaryActionButtonListener(this);

		// The fade is skipped when isRecreated() returns true, so a restored fragment shows
		// without animation.
		if (!isRecreated()) {
			fadeInOnPreDraw(rootView);
		}

	}

	private void fadeInOnPreDraw(final View rootView) {
		rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				// Removing the listener on the first pass makes the animation start only once. If
				// it stayed registered, every later pre-draw would restart the fade.
				rootView.getViewTreeObserver().removeOnPreDrawListener(this);

				int animDuration = 300;
				ObjectAnimator fadeTitle = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator fadeSuperTitle = ObjectAnimator.ofFloat(superTitleView, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator fadeRightcontainer = ObjectAnimator.ofFloat(rightContainer, View.ALPHA, 0.0f, 1.0f);
				// This is the injected rootView field, not the method parameter. The parameter is
				// used only to reach the view tree observer.
				ObjectAnimator fadeRoot = ObjectAnimator.ofFloat(AddressBookOverviewFragment.this.rootView, View.ALPHA, 0.0f, 1.0f);

				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(fadeTitle, fadeSuperTitle, fadeRightcontainer, fadeRoot);
				animatorSet.setDuration(animDuration);
				animatorSet.start();

				// Returning true lets the current frame go ahead and draw.
				return true;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 3, the one used in onAddressBookSelected, is handled, and only with
		// RESULT_OK; a cancelled result leaves the screen unchanged.
		if(requestCode == 3 && resultCode == Activity.RESULT_OK){
			AddressBookDetailsResult result = AddressBookDetailsFragment.getResult(data);
			showResultToast(result);
		}
	}

	private void showResultToast(AddressBookDetailsResult result){

		String msg = "";

		// UPDATED and DELETED each pick a message. Any other result leaves msg empty, but the
		// success toast is still shown and the content is still reloaded.
		switch (result) {
			case UPDATED:
				msg = getString(R.string.profile_dialog_changesSaved);
				break;
			case DELETED:
				msg = getString(R.string.profile_dialog_addressbookItemDeleted);
				break;
			default:  break;
		}

		toastView.setToastType(ToastMessage.ToastType.SUCCESS);
		toastView.showMessageText(msg);
		loadContent();
	}

	@Override
	protected void onAddressBookDetailsResult(AddressBookDetailsFragment.AddressBookDetailsResult result) {
		showResultToast(result);


	}

	@Override
	protected void onAddressBookSelected(AddressBookContact contact) {

		// The details arguments are built from the tapped contact, and the activity is started
		// with request code 3, which onActivityResult checks for.
		Bundle b = AddressBookDetailsFragment.createArguments(contact);

		Intent intent = AddressBookDetailsActivity.getStartIntent(getActivity(), b);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onResumed(){
		trackState(AnalyticsStateCase.SETTINGS_ADDRESSBOOK_OVERVIEW);
		trackEvent(new AnalyticsEvents.BeheerOverviewEvents.PaymentProfileViewEvents.ManageAddressBookView());
	}

	private void populateList() {

		headerBar.setSuperTitle(getString(R.string.profileDetails_title));
		headerBar.setTitle(getString(R.string.profileDetail_addressbook_title));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.address_book_overview_fragment;
	}

}
