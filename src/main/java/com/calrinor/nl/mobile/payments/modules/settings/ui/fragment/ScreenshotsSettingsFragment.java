/*
 * Settings screen with one switch that allows or blocks screenshots, backed by AuthSession's
 * screenshots-blocked flag. onViewCreated reads the flag, checks the switch when screenshots are
 * not blocked, and only then attaches the listener, so the initial setChecked writes nothing back.
 * Each later toggle updates the flag in AuthSession. The header fades in on first creation only,
 * and onResumed reports an analytics state.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.auth2.AuthSession;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;

public class ScreenshotsSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener
{
	@ViewId (id = R.id.manage_header)
	protected HeaderBarDetailed headerBar;
	@ViewId (id = R.id.screenshots_switch) private Switch screenshotsSwitch;
	@ViewId (id = R.id.manage_root_content) private View contentRoot;
	@ViewId (id = R.id.header_bar_detailed_title) private View titleView;
	@ViewId (id = R.id.header_bar_detailed_super_title) private View superTitleView;
	@ViewId (id = R.id.header_bar_detailed_right_container) private View rightContainer;

	public static ScreenshotsSettingsFragment newInstance(final Bundle arguments)
	{
		final ScreenshotsSettingsFragment fragment = new ScreenshotsSettingsFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Read from AuthSession each time the view is created, so a recreated screen reflects the
		// current session value.
		boolean screenshotsBlocked = KoinJavaComponent.get(AuthSession.class).isScreenshotsBlocked();
		bindHeader();
		screenshotsSwitch.setChecked(!screenshotsBlocked);
		// Attached after setChecked so setting the starting state does not trigger
		// onCheckedChanged.
		screenshotsSwitch.setOnCheckedChangeListener(this);
		if (!isRecreated())
		{
			animateHeaderIn(view);
		}
	}

	/**
	 * Runs once on the first pre-draw, then fades the title, super title, right container and
	 * content from 0 to 1 alpha together over 300 ms; returning true lets the frame draw.
	 */
	private void animateHeaderIn(final View root)
	{
		ViewTreeObserver observer = root.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				root.getViewTreeObserver().removeOnPreDrawListener(this);
				ObjectAnimator titleViewAnimator = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0.0F, 1.0F);
				ObjectAnimator superTitleViewAnimator = ObjectAnimator.ofFloat(superTitleView, View.ALPHA, 0.0F, 1.0F);
				ObjectAnimator rightViewAnimator = ObjectAnimator.ofFloat(rightContainer, View.ALPHA, 0.0F, 1.0F);
				ObjectAnimator rootAnimator = ObjectAnimator.ofFloat(contentRoot, View.ALPHA, 0.0F, 1.0F);

				AnimatorSet set = new AnimatorSet();
				set.playTogether(titleViewAnimator, superTitleViewAnimator, rightViewAnimator, rootAnimator);
				set.setDuration(300);
				set.start();
				return true;
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// the stored flag is the inverse of the switch state
		KoinJavaComponent.get(AuthSession.class).setScreenshotsBlocked(!isChecked);
	}

	@Override
	protected void onResumed()
	{
		// Reported on every resume, not only on first display.
		trackState(AnalyticsStateCase.SETTINGS_SCREENSHOTS_OVERVIEW);
	}

	private void bindHeader()
	{
		headerBar.setSuperTitle(getString(R.string.profileDetails_title));
		headerBar.setTitle(getString(R.string.profileDetail_screenshots_title));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.settings_screenshots_fragment;
	}
}
