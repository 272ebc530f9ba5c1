package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ChangeProfileOptionFlow;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import util.manager.AccountStore;
import util.adapter2.BaseListAdapter;
import util.inject.ViewId;
import util.device5.DigitFormatter;
import util.parcel.BundleHelper;
import util.extensions.ContextExtensionsKt;
import util.parcel.ThemeUtils;
import util.image.ImageLoader;
import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;
import util.timer.TimerControl;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment draws a list of profiles that are stored on the device.
 * It lets the user switch the active profile, add a profile or delete selected profiles.
 */
public class ProfilesOverviewFragment extends ContentStateFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private static final String FLAG_RESTORE_IS_EDIT_MODE = "FLAG_RESTORE_IS_EDIT_MODE";
	private static final String FLAG_RESTORE_SELECTED_ITEMS = "FLAG_RESTORE_SELECTED_ITEMS";
	private static final String EXTRA_PARAM_CHANGE_PROFILE_OPTION = "extra_param_change_profile_option";

	private ProfileListAdapter adapter;
	private boolean editMode = false;

	@ViewId(id = R.id.profiles_header)
	private HeaderBarDetailed headerBar;
	@ViewId(id = R.id.profiles_overview_list)
	private ListView profileListView;
	@ViewId(id = R.id.profiles_add_button)
	private View addButton;
	@ViewId(id = R.id.profiles_delete_button)
	private View deleteButton;

	/**
	 * Construct an instance of this fragment.
	 *
	 * @param args Argument bundle for the fragment.
	 * @return Instance of this class as a fragment.
	 */
	public static ProfilesOverviewFragment newInstance(Bundle args)
	{
		ProfilesOverviewFragment fragment = new ProfilesOverviewFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The application timeout timer is started each time this fragment is created.
		KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager")).start();
		useStateView(R.id.profiles_overview_container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
		if (savedInstanceState != null)
		{
			editMode = savedInstanceState.getBoolean(FLAG_RESTORE_IS_EDIT_MODE, false);
			selectedPositions = savedInstanceState.getIntegerArrayList(FLAG_RESTORE_SELECTED_ITEMS);
		}

		headerBar.setPrimaryActionButtonListener(this);

		// The adapter outlives the view, so on a view re-creation the existing items and
		// selections are kept, and restored positions are applied only when the list is first
		// built. Restored positions are indexes into the store's profile list, so they only mean
		// the same profiles if the store returns them in the same order.
		if (adapter == null)
		{
			adapter = new ProfileListAdapter();
			List<ProfileItem> profileItems = toProfileItems(KoinJavaComponent.get(AccountStore.class).getAccountList());
			for (Integer position : selectedPositions)
            {
                profileItems.get(position).setSelected(true);
            }
			adapter.setItems2(profileItems);
		}
		profileListView.setAdapter(adapter);
		profileListView.setOnItemClickListener(this);
		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		updateHeaderButton();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(FLAG_RESTORE_IS_EDIT_MODE, editMode);
		// Selections are saved as row indexes, not as profiles. See onViewCreated for how they are
		// restored.
		outState.putIntegerArrayList(FLAG_RESTORE_SELECTED_ITEMS, getSelectedPositions());
	}

	/**
	 * Fetches the currently selected row/item/profile positions (zero-indexed) that are reflected in the current adapter.
	 * @return ArrayList<Integer> containing the selected row/item/profile positions.
	 */
	private ArrayList<Integer> getSelectedPositions()
	{
		// With no adapter or no items, an empty list is saved.
		if (adapter != null && adapter.getItems() != null)
		{
			ArrayList<Integer> result = new ArrayList<>();
			// rowNumber follows adapter order, so each saved value equals that row's adapter
			// position.
			int rowNumber = 0;
			for (ProfileItem item : adapter.getItems())
			{
				if (item.isSelected())
                {
                    result.add(rowNumber);
                }
				rowNumber++;
			}
			return result;
		}
		else
		{
			return new ArrayList<>();
		}
	}

	/**
	 * Translates the given {@link List} of {@link UserProfile} objects to a {@link List} of
	 * {@link ProfileItem} objects.
	 *
	 * @param profiles List of {@link UserProfile} objects to recast as {@link ProfileItem} objects
	 * @return {@link List} of {@link ProfileItem} objects that represent the given list of
	 * {@link UserProfile} objects.
	 */
	private List<ProfileItem> toProfileItems(List<UserProfile> profiles)
	{
		ArrayList<ProfileItem> result = new ArrayList<>();
		if (profiles != null)
		{
			for (UserProfile profile : profiles)
            {
                // Every item starts deselected. Restored selections are applied afterwards by the
                // caller.
                result.add(new ProfileItem(profile, false));
            }
		}
		return result;
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.header_bar_detailed_primary_button:
				editMode = !editMode;
				// Selections are cleared both when entering and when leaving edit mode.
				clearSelections();
				updateHeaderButton();

				break;

			case R.id.profiles_add_button:
				startAddProfile();
				break;

			case R.id.profiles_delete_button:
				// The delete button stays disabled until reloadProfiles re-enables it after the
				// slide-out animation ends or is cancelled. This keeps a second tap from acting on
				// the same stale item list.
				deleteButton.setEnabled(false);
				deleteSelectedProfiles();
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (editMode)
		{
			ProfileItem item = adapter.getItem(position);
			item.setSelected(!item.isSelected());
			// The rebind sets each checkbox to its item's new state, which is how the row
			// background is refreshed.
			adapter.notifyDataSetChanged();
		}
		else
		{
			UserProfile profile = adapter.getItem(position).getProfile();
			UserProfile oldUserProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount(); //Store old profile
			KoinJavaComponent.get(AccountStore.class).setSelectedAccount(profile);
			// Analytics are sent only when a different profile is picked. Picking the current
			// profile still leaves the screen.
			if (!UserProfile.isSameKey(oldUserProfile, profile))
            {
                trackProfileChangeAnalytics();
            }
			onFiltersSet();
		}
	}

	/**
	 * Leaves this screen in the way the change profile flow from the arguments requires.
	 */
	private void onFiltersSet()
	{
		// For any other flow, including a missing argument, this does nothing and the screen stays
		// open.
		ChangeProfileOptionFlow flow = BundleHelper.getEnum(getArguments(), ChangeProfileOptionFlow.class, EXTRA_PARAM_CHANGE_PROFILE_OPTION);
		if (flow == ChangeProfileOptionFlow.MAIN_FLOW)
		{
			// MAIN_FLOW restarts the launcher with its task cleared, instead of returning to a
			// caller.
			startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(), null));
		}
		else if (flow == ChangeProfileOptionFlow.INVESTMENT_LINK_FLOW || flow == ChangeProfileOptionFlow.SECONDARY_LOGIN_FLOW)
		{
			// These flows were started for a result, so the caller is told the profile choice is
			// done.
			requireActivity().setResult(Activity.RESULT_OK);
			requireActivity().finish();
		}
	}

	private void updateHeaderButton()
	{
		// The primary button lives inside the header bar's own layout, so it is looked up there.
		ImageView headerButton = (ImageView) headerBar.findViewById(R.id.header_bar_detailed_primary_button);
		if (editMode)
		{
			headerButton.setImageResource(R.drawable.core_icon_cancel);
			onMessageHidden();
		}
		else
		{
			headerButton.setImageResource(R.drawable.profile_icon_edit);
			// With no stored profiles, edit mode cannot be entered. The button is dimmed and the
			// empty-list message is shown.
			if (adapter.isEmpty())
			{
				headerButton.setEnabled(false);
				headerButton.setAlpha(0.5f);
				showEmpty(R.drawable.core_icon_infolarge, R.string.login_content_noUsers);
			}
			else
			{
				headerButton.setEnabled(true);
				headerButton.setAlpha(1f);
				showContent();
			}
			// This also runs when the view is first created, which starts the fade animations on
			// the initial, non-edit layout.
			exitEditMode();
		}
	}

	private void exitEditMode()
	{
		// Fade out all checkmarks and shift profiles back to the edge of the screen
		ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < profileListView.getChildCount(); i++)
		{
			View view = profileListView.getChildAt(i);
			if (view != null)
			{
				View profile = view.findViewById(R.id.profile_container);
				CheckBox checkbox = (CheckBox) view.findViewById(R.id.profile_selected_checkmark);
				ObjectAnimator fadeOutCheckbox = ObjectAnimator.ofFloat(checkbox, "alpha", new float[] { 1F, 0F });
				// The animation starts from the current translation, so rows that are part way
				// through a shift return smoothly to 0.
				ObjectAnimator shiftLeftProfile = ObjectAnimator.ofFloat(profile, "translationX", new float[] { profile.getTranslationX(), 0F });

				animators.add(fadeOutCheckbox);
				animators.add(shiftLeftProfile);
			}
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.setDuration(300);
		animatorSet.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Rebinding after the animation lets getView apply the final alpha and translation
				// for the current editMode.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				adapter.notifyDataSetChanged();
			}
		});
		animatorSet.start();

		// Fade out delete button and fade in add button
		addButton.setVisibility(View.VISIBLE);
		ObjectAnimator fadeOutDelete = ObjectAnimator.ofFloat(deleteButton, "alpha", new float[] { 1F, 0F });
		ObjectAnimator fadeInAdd = ObjectAnimator.ofFloat(addButton, "alpha", new float[] { 0F, 1F });
		AnimatorSet secondSet = new AnimatorSet();
		secondSet.playTogether(fadeOutDelete, fadeInAdd);
		secondSet.setDuration(300);
		secondSet.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Alpha is reset after the button is hidden, so the view does not stay transparent
				// when it is shown without a fade.
				deleteButton.setVisibility(View.GONE);
				deleteButton.setAlpha(1F);
				addButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				deleteButton.setVisibility(View.GONE);
				deleteButton.setAlpha(1F);
				addButton.setVisibility(View.VISIBLE);
			}
		});
		secondSet.start();
	}

	private void onMessageHidden()
	{
		// Fade in all checkmarks and shift profiles to the right
		ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < profileListView.getChildCount(); i++)
		{
			View view = profileListView.getChildAt(i);
			if (view != null)
			{
				View profile = view.findViewById(R.id.profile_container);
				CheckBox checkbox = (CheckBox) view.findViewById(R.id.profile_selected_checkmark);
				checkbox.setVisibility(View.VISIBLE);
				// The animation starts from the current alpha, so a fade that was interrupted
				// continues from where it stopped.
				ObjectAnimator fadeInCheckbox = ObjectAnimator.ofFloat(checkbox, "alpha", new float[] { checkbox.getAlpha(), 1F });
				// The 40dp shift must match the edit-mode translation in getView, or rows would
				// jump when the adapter rebinds after the animation.
				ObjectAnimator shiftRightProfile = ObjectAnimator.ofFloat(profile, "translationX", new float[] { profile.getTranslationX(), ContextExtensionsKt.dPtoPx(getActivity(), 40) });

				animators.add(fadeInCheckbox);
				animators.add(shiftRightProfile);
			}
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.setDuration(300);
		animatorSet.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				adapter.notifyDataSetChanged();
			}
		});
		animatorSet.start();

		// Fade out add button and fade in delete button
		deleteButton.setVisibility(View.VISIBLE);
		// clearSelections runs before entering edit mode, so the delete button starts disabled
		// until a row is checked.
		deleteButton.setEnabled(hasSelectedProfiles());
		ObjectAnimator fadeOutAdd = ObjectAnimator.ofFloat(addButton, "alpha", new float[] { 1F, 0F });
		ObjectAnimator fadeInDelete = ObjectAnimator.ofFloat(deleteButton, "alpha", new float[] { 0F, 1F });
		AnimatorSet secondSet = new AnimatorSet();
		secondSet.playTogether(fadeOutAdd, fadeInDelete);
		secondSet.setDuration(300);
		secondSet.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Alpha is reset after the add button is hidden, so it is opaque when exitEditMode
				// makes it visible again.
				addButton.setVisibility(View.GONE);
				addButton.setAlpha(1F);
				deleteButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				addButton.setVisibility(View.GONE);
				addButton.setAlpha(1F);
				deleteButton.setVisibility(View.VISIBLE);
			}
		});
		secondSet.start();
	}

	private boolean hasSelectedProfiles()
	{
		if (adapter != null)
		{
			List<ProfileItem> profiles = adapter.getItems();
			// A null or empty item list counts as having no selection.
			if (profiles != null && profiles.isEmpty() == false)
			{
				for (ProfileItem profile : profiles)
                {
                    if (profile.isSelected())
                    {
                        return true;
                    }
                }
			}
		}
		return false;
	}

	private void clearSelections()
	{
		for (ProfileItem targetedProfile : adapter.getItems())
        {
            targetedProfile.setSelected(false);
        }
	}

	private void startAddProfile()
	{
		DeviceBindingIdnVEntryActivity.getDefaultIDnVStartFlowIntent().navigateFrom(this, false, null, null);
	}

	private void deleteSelectedProfiles()
	{
		List<ProfileItem> profileItems = adapter.getItems();
		List<Animator> animators = new ArrayList<Animator>();
		int counter = 0;
		for (ProfileItem profileItem : profileItems)
		{
			if (profileItem.isSelected())
			{
				for (int i = 0; i < profileListView.getChildCount(); i++)
				{
					View view = profileListView.getChildAt(i);
					int position = (Integer) view.getTag();
					// Each row view carries its adapter position as its tag (set in getView), so
					// only rows that are currently on screen are matched and slid out. A selected
					// profile that is scrolled off screen gets no animation but is still removed
					// below.
					if (counter == position) // If position matched
					{
						// Given a single value, the animator runs from the row's current
						// translation to 400dp to the right.
						ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[] { ContextExtensionsKt.dPtoPx(getActivity(), 400) });
						animators.add(animator);
					}
				}
				// The profile is removed from the store at once, before any animation runs. The
				// adapter keeps the old items until reloadProfiles replaces them, so counter stays
				// aligned with adapter positions for the whole loop.
				KoinJavaComponent.get(AccountStore.class).removeAccount(profileItem.getProfile(), true);
			}
			counter++;
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.playTogether(animators);
		animatorSet.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				reloadProfiles();
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				reloadProfiles();
			}
		});
		animatorSet.start();
	}

	private void reloadProfiles()
	{
		// Items are rebuilt from the store so removed profiles disappear. All rebuilt items start
		// deselected.
		List<ProfileItem> profileItems = toProfileItems(KoinJavaComponent.get(AccountStore.class).getAccountList());
		adapter.setItems2(profileItems);

		profileListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// The listener removes itself so it runs on the first pre-draw only. By then the
				// reloaded rows are laid out, so updateHeaderButton animates the new child views.
				profileListView.getViewTreeObserver().removeOnPreDrawListener(this);
				editMode = false; // Leave edit mode once the reloaded list is about to be drawn
				updateHeaderButton();
				return true;
			}
		});
		deleteButton.setEnabled(true);
	}

	private class ProfileListAdapter extends BaseListAdapter<ProfileItem>
	{
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			Context context = parent.getContext();
			View view = convertView;
			if (view == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.profile_overview_list_row, parent, false);
			}

			final ProfileItem profileItem = this.getItem(position);
			final View rowContainer = view.findViewById(R.id.profile_container);
			final LogoView profilePictureView = (LogoView) view.findViewById(R.id.profile_picture);
			final TextView profileNameView = (TextView) view.findViewById(R.id.profile_name);
			final TextView profileNumberView = (TextView) view.findViewById(R.id.profile_card_number);
			final View profileDividerView = view.findViewById(R.id.profile_divider);

			// Configure profile picture
			profilePictureView.loadLogo(ImageLoader.currentLogoKey(), true, profileItem.getProfile());

			// Configure profile name/number fields
			final String profileName = profileItem.getProfile().name;
			if (!TextUtils.isEmpty(profileName))
			{
				// A profile name is set: show the profile name and hide the number
				profileNameView.setText(profileName);
				profileNumberView.setVisibility(View.GONE);
				profileDividerView.setVisibility(View.GONE);
			}
			else
			{
				// No profile name available: show the formatted numbers of the profile
				profileNameView.setText(DigitFormatter.lastFourDigits(String.valueOf(profileItem.getProfile().baseNumber)));
				profileNumberView.setVisibility(View.VISIBLE);
				profileNumberView.setText(DigitFormatter.extractMiddleDigits(String.valueOf(profileItem.getProfile().sequenceNumber)));
				profileDividerView.setVisibility(View.VISIBLE);
			}

			// Configure row background and checkbox
			final CheckBox checkbox = (CheckBox) view.findViewById(R.id.profile_selected_checkmark);
			boolean isSelected = profileItem.isSelected();
			if (editMode)
			{
				checkbox.setVisibility(View.VISIBLE);
				checkbox.setAlpha(1F);
				// This translation must match the 40dp shift used in onMessageHidden.
				rowContainer.setTranslationX(ContextExtensionsKt.dPtoPx(getActivity(), 40));
				applyRowBackground(rowContainer, isSelected);
				// The listener is attached before setChecked below, so that call runs it with the
				// item's own state and updates the delete button.
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						profileItem.setSelected(isChecked);
						applyRowBackground(rowContainer, isChecked);
						deleteButton.setEnabled(hasSelectedProfiles());
					}
				});
			}
			else
			{
				checkbox.setAlpha(0F);
				rowContainer.setTranslationX(0F);
				applyRowBackground(rowContainer, false);
			}
			// Outside edit mode the checkbox keeps its checked state but is fully transparent.
			checkbox.setChecked(isSelected);

			// deleteSelectedProfiles reads this tag with an Integer cast, so the tag must always
			// be set to the position.
			view.setTag(position); // Set position tag for selections/deletion
			// A recycled row may still be slid 400dp off screen by a delete animation, so its
			// translation is put back to zero before reuse.
			view.setTranslationX(0F); // Reset clear rows after deletion

			return view;
		}

		/**
		 * Configure the selection background for the given row container
		 *
		 * @param row row container
		 * @param isSelected false to configure as deselected, true to configure as selected
		 */
		private void applyRowBackground(View row, boolean isSelected)
		{
			int backgroundAttr = R.attr.core_list_item_background;
			if (isSelected)
            {
                backgroundAttr = R.attr.profile_container_selected_background;
            }

			// The background is resolved from a theme attribute, so selected and unselected rows
			// follow the activity's theme.
			Drawable background = ThemeUtils.resolveDrawable(getActivity(), backgroundAttr);
			row.setBackgroundDrawable(background);
		}
	}

	/**
	 * Class used for storing/editing selection status for each given row/item to be displayed to
	 * the user.
	 */
	private static class ProfileItem
	{

		private final UserProfile profile;
		private boolean selected = false;

		/**
		 * Construct an instance of this class.
		 *
		 * @param profile user profile that represents the account profile of a user to display.
		 * @param selected initial state for the selection status for the given unique user profile.
		 * true for selected, false for not selected.
		 */
		public ProfileItem(UserProfile profile, boolean selected)
		{
			this.profile = profile;
			this.selected = selected;
		}

		/**
		 * Fetch the user profile that represents the user account profile of a user to display.
		 *
		 * @return user profile that represents the user account profile of a user to display
		 */
		public UserProfile getProfile()
		{
			return profile;
		}

		/**
		 * Indicates if the user profile option for this item is currently selected state.
		 *
		 * @return true if this user profile is currently selected, false if not
		 */
		public boolean isSelected()
		{
			return selected;
		}

		/**
		 * Modify the selection status for the user profile option for this item.
		 *
		 * @param isSelected new selection state, true to mark as selected or false to mark as not
		 * selected
		 */
		public void setSelected(boolean isSelected)
		{
			selected = isSelected;
		}
	}

	@Override
	public boolean isActive()
	{
		// Back is always consumed here. Whether the screen closes depends only on the flow in the
		// arguments.
		onFiltersSet();
		return true;
	}

	private void trackProfileChangeAnalytics()
	{
		trackAction(AnalyticsActionCase.LOGIN_CHANGE_PROFILE_ACTION);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.profiles_overview_fragment;
	}

	public static Bundle putProfileOptionFlow(Bundle bundle, ChangeProfileOptionFlow flow)
	{
		// A null bundle is replaced with a new one. The returned bundle is meant to be passed to
		// newInstance.
		if (bundle == null)
        {
            bundle = new Bundle();
        }
		BundleHelper.putEnum(bundle, flow, EXTRA_PARAM_CHANGE_PROFILE_OPTION);
		return bundle;
	}
}
