/*
 * Settings screen for editing the profile, built on AbstractUpdateProfileFragment. This subclass
 * supplies the layout, sets the header titles, fades the content in on first display and ties the
 * done button to the base class's save. When the base class reports a completed save through
 * onProfileSaved, the activity is finished, which closes the screen.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractUpdateProfileFragment;

import util.inject.ViewId;

public class UpdateProfileFragment extends AbstractUpdateProfileFragment
{
    @ViewId(R.id.manage_header)
    protected HeaderBarDetailed headerBar;

	/** Container of the submit button */
	@ViewId(R.id.manage_update_profile_button_done_container)
	private View doneButtonContainer;

	/** Submit button */
	@ViewId(R.id.manage_update_profile_button_done)
	private View doneButton;

	@ViewId(R.id.manage_root_content)
	private View rootContent;

	@ViewId(R.id.header_bar_detailed_title)
	private View headerTitle;

	@ViewId(R.id.header_bar_detailed_super_title)
	private View headerSuperTitle;

	@ViewId(R.id.header_bar_detailed_right_container)
	private View headerRightContainer;

    public UpdateProfileFragment()
    {
    }

    /**
     * Creates the fragment and stores the caller's arguments so they survive recreation.
     */
    public static UpdateProfileFragment newInstance(Bundle arguments)
    {
        final UpdateProfileFragment fragment = new UpdateProfileFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_update_profile_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupHeader();

        doneButton.setOnClickListener(this);
		
		// Fade-in the views when screen opens.
		if (!isRecreated())
		{
			fadeInViews(view);
		}
    }

    private void setupHeader()
    {
		headerBar.setSuperTitle(getString(R.string.profileDetails_title));
		headerBar.setTitle(getString(R.string.profileDetail_profilePictureName_title));
    }

	private void fadeInViews(View rootView)
	{
		// Uses a one-shot pre-draw listener, removed on its first call, so the fade starts once
		// layout is done. Besides the header parts and the content, the done button container also
		// fades, all from alpha 0 to 1 together over 300 ms.
		ViewTreeObserver vto = rootView.getViewTreeObserver();

		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				rootView.getViewTreeObserver().removeOnPreDrawListener(this);

				ObjectAnimator headerTitleView = ObjectAnimator.ofFloat(headerTitle, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator headerSuperTitleView = ObjectAnimator.ofFloat(headerSuperTitle, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator headerRightContainerView = ObjectAnimator.ofFloat(headerRightContainer, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator mainContentView = ObjectAnimator.ofFloat(rootContent, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator buttonView = ObjectAnimator.ofFloat(doneButtonContainer, View.ALPHA, 0.0f, 1.0f);

				AnimatorSet animSetContent = new AnimatorSet();
				animSetContent.playTogether(headerTitleView, headerSuperTitleView, headerRightContainerView, mainContentView, buttonView);
				animSetContent.setDuration(300);
				animSetContent.start();

				return true;
			}
		});
	}

    @Override
    public void onClick(View v)
    {
        // The base class handles the click first; only the done button then asks for a save
        // through onSaveRequested.
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.manage_update_profile_button_done:
                onSaveRequested();
                break;

            default:
                break;
        }
    }

    /**
     * Finishing the activity closes the screen once the profile has been saved.
     */
    @Override
    protected void onProfileSaved()
    {
        getActivity().finish();
    }

	@Override
	protected void onResumed()
	{
		trackState(AnalyticsStateCase.SETTINGS_EDIT_PROFILE_OVERVIEW);
	}
}
