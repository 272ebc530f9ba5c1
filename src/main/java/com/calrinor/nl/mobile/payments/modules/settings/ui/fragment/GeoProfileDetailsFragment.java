/*
 * Shows one debit card with its account and lets the user set the card's geo profile to Europe or
 * World, and for World choose a permanent setting or a temporary date range, then sends the change
 * for signing. onViewCreated keeps the passed card as originalCard and edits a copy, editedCard.
 * Every click, date pick and switch toggle changes that copy, and updateDurationButtons and
 * updateDateVisibility redraw the screen from it. Saving normalizes editedCard, runs three
 * validations in order, sends the card through DebitCardService and opens the signing basket with
 * the returned items. hasUnsavedChanges compares a normalized copy with originalCard to choose
 * between saving, leaving directly, or asking through a save/exit dialog. Throughout, "now" is the
 * server date read once at view creation.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardCalendarActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardChangeGeoprofileFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsPaymentProfileListCountriesActivity;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.DateRange;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.DurationType;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.GeoProfile;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.GeoProfileType;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.framework.error.exception.ServerDataException;

import util.masking.AccountKeys;
import util.masking.ContractMasking;
import util.signing2.SigningFlowHeader;
import util.logout.LogoutErrorHandler;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.parcel.ThemeUtils;
import util.inject.ViewId;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.parcel.ContextUtils;
import util.contract.DebitCardService;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * @brief Fragments representing Geo-Profile details screen
 */
public class GeoProfileDetailsFragment extends ContentStateFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DualLanguageSwitch.LanguageListener, ButtonDialogFragment.DialogCallback {

	/**
	 * Calendar request codes and dialog task codes share one numbering, so onActivityResult and
	 * onButtonClicked can tell each source apart; dialogs with codes 3 to 5 reach onButtonClicked
	 * only to fall into its default branch.
	 */
	private static final int RC_CHOOSE_FROM_DATE = 1;
	private static final int RC_CHOOSE_TO_DATE = 2;
	private static final int RC_DIALOG_ERROR_END_DATE_IS_BEFORE_START_DATE = 3;
	private static final int RC_DIALOG_START_DATE_BEFORE_NOW = 4;
	private static final int RC_DIALOG_NO_START_OR_END_DATE = 5;
	private static final int RC_GEOPROFILE_CHANGE = 6;

	/**
	 * Upper bound of the start-date picker opened from onClick, in days after the server date.
	 */
	private static final int MAX_TEMPORARY_DAYS_FUTURE = 180;
	/**
	 * Used in onActivityResult: when a newly picked start lies more than this many days before the
	 * chosen end day, the end is cleared.
	 */
	private static final int MAX_TEMPORARY_DAYS_PAST = 365;

	@ViewId(value = R.id.world_description_textview)
	private TextView worldDescription;

	@ViewId(value = R.id.time_disclaimer)
	private View timeDisclaimer;

	@ViewId(value = R.id.time_disclaimer_text)
	private TextView timeDisclaimerText;

	@ViewId(value = R.id.debit_card_current_value)
	private TextView debitCardCurrentValue;

	@ViewId(value = R.id.debit_card_current_limit_text)
	private TextView debitCardLimitText;

	@ViewId(value = R.id.info_text)
	private TextView infoText;

	@ViewId(value = R.id.registration_header)
	private HeaderBarDetailed headerBar;

	/**
	 * Working copy that the screen reads and writes; after onViewCreated, user actions change only
	 * this card and never originalCard.
	 */
	private DebitCard editedCard;
	/**
	 * Card as passed in the arguments; it is the baseline that hasUnsavedChanges compares against.
	 */
	private DebitCard originalCard;
	/**
	 * Server time taken once in onViewCreated; it is "now" for the picker bounds, the past-date
	 * check and a start date of today.
	 */
	private Date currentTime;

	@ViewId(value = R.id.account_logo)
	private LogoView accountLogo;

	@ViewId(value = R.id.account_name)
	private TextView accountName;

	@ViewId(value = R.id.account_balance)
	private TextView accountBalance;

	@ViewId(value = R.id.account_type)
	private TextView accountType;

	@ViewId(value = R.id.account_number)
	private TextView accountNumber;

	@ViewId(value = R.id.debit_card_owner)
	private TextView debitCardOwner;

	@ViewId(value = R.id.debit_card_number)
	private TextView debitCardNumber;

	@ViewId(value = R.id.switcher_layout)
	private ViewGroup switcherLayout;

	@ViewId(value = R.id.world_switch)
	private Switch worldSwitch;

	@ViewId(value = R.id.permanently_layout)
	private View permanentlyLayout;

	@ViewId(value = R.id.geoprofile_permanent_warning)
	private TextView geoprofilePermanentWarning;

	@ViewId(value = R.id.geoprofile_temporary_layout)
	private View temporaryLayout;

	@ViewId(value = R.id.geoprofile_permanent_layout)
	private View permanentLayout;

	@ViewId(value = R.id.start_date_layout)
	private View startDateLayout;

	@ViewId(value = R.id.end_date_layout)
	private View endDateLayout;

	@ViewId(value = R.id.permanently_button)
	private TextView permanentlyButton;

	@ViewId(value = R.id.temporary_button)
	private TextView temporaryButton;

	@ViewId(value = R.id.geoprofile_start_date)
	private TextView startDateText;

	@ViewId(value = R.id.geoprofile_end_date)
	private TextView endDateText;

	@ViewId(value = R.id.geoprofile_save)
	private TextView saveButton;

	@ViewId(value = R.id.end_date_text_hint)
	private TextView endDateHint;

	@ViewId(value = R.id.start_date_text_hint)
	private TextView startDateHint;

	@ViewId(value = R.id.debit_card_logo)
	private LogoView debitCardLogo;

	@ViewId(value = R.id.end_date_textview)
	private TextView endDateTextView;

	@ViewId(value = R.id.start_date_textview)
	private TextView startDateTextView;

	@ViewId(value = R.id.world_textview)
	private TextView worldTextView;

	/**
	 *   Creates a new instance
	 * @param args the fragment arguments
	 * @return instance of this fragment.
	 */
	public static GeoProfileDetailsFragment newInstance(Bundle args) {
		GeoProfileDetailsFragment fragment = new GeoProfileDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Puts the debit card into the given arguments, creating them when needed
	 *
	 * @param bundle the arguments to fill, may be null
	 * @param debitCard the debit card to show
	 * @return the filled arguments
	 */
	public static Bundle createArguments(Bundle bundle, DebitCard debitCard) {
		// Accepts null so a caller can either extend existing arguments or get fresh ones; the key
		// must match the one read in onViewCreated.
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putParcelable("debit_card_key", debitCard);
		return bundle;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.settings_payment_profile_debit_card_geo_profile_details_fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The arguments must hold a card under this key, as filled by createArguments; the copy on
		// the next line is made from it.
		originalCard = getArguments().getParcelable("debit_card_key");
		// Edits go to a copy so that originalCard stays the baseline for change detection.
		editedCard = new DebitCard(originalCard);
		// Resolved by name from the Koin container; its server date, not the device clock, becomes
		// "now" for every date rule on this screen.
		HttpConnectionManager connectionManager = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager"));
		currentTime = connectionManager.getServerDate();

		// When the scheduled future profile is World, both cards show and compare that profile
		// instead of the current one, so the baseline and the edit start out equal.
		if (editedCard.futureGeoProfile.geoProfileType == DebitCard.GeoProfileType.WORLD) {
			editedCard.geoProfile = editedCard.futureGeoProfile;
			originalCard.geoProfile = originalCard.futureGeoProfile;
		}

		// Each tappable view gets this fragment as its click handler; the switch also needs the
		// checked-change listener set below.
		c_2.a(worldSwitch, this);
		worldSwitch.setOnCheckedChangeListener(this); // OnClickListener not called for checked change listener
		c_2.a(permanentlyButton, this);
		c_2.a(temporaryButton, this);
		c_2.a(saveButton, this);
		c_2.a(startDateLayout, this);
		c_2.a(endDateLayout, this);
		c_2.a(infoText, this);
		
		// The header language switch calls onLanguageChanged, which relabels the whole screen.
		headerBar.configureLanguageSwitch(true, this);
		
		timeDisclaimerText.setText(R.string.profile_label_payProfileGMT);

		// Labels are written first, then the card data and the geo profile controls.
		Language currentLanguage = headerBar.getCurrentLanguage();
		populateLabels(currentLanguage);
		bindCardInfo();
	}

	/**
	 * Binds payment card data to the view
	 */
	private void bindCardInfo() {
		accountLogo.setPlaceholder(ContractViewBinder.placeholderIconRes(editedCard.contract));
		accountLogo.setLogo(AccountKeys.ofIban(editedCard.contract.contractIban));

		accountName.setText(ContractMasking.getDisplayName(editedCard.contract));
		accountNumber.setText(ContractMasking.getMaskedNumber(editedCard.contract));

		// An expired contract shows a label in place of its balance.
		if (!editedCard.contract.isExpired()) {
			accountBalance.setText(AmountSpanFormatter.boldAmountWithSymbol(editedCard.contract.balanceAmount));
		} else {
			accountBalance.setText(getString(R.string.accounts_label_expired));
		}
		accountType.setText(editedCard.contract.productName);

		debitCardLogo.setLogo(AccountKeys.ofIban(editedCard.accountNumber));
		debitCardOwner.setText(editedCard.cardOwnerName);
		debitCardNumber.setText(getString(R.string.profile_label_cardNumber_format, editedCard.cardNumber));

		// The duration is fixed before drawing, so a Europe card, or one with no duration, shows
		// Temporary selected once the switch is turned to World. hasUnsavedChanges still sees no
		// change from this alone, because normalizing sets a Europe copy back to permanent with
		// zero dates before comparing.
		ensureTemporaryDuration(editedCard.geoProfile);
		// Passing false means the switch itself must be set from the profile.
		applyGeoProfile(editedCard.geoProfile, false);
	}

	/**
	 * Applies the geo profile information from the card
	 */
	private void applyGeoProfile(GeoProfile geoProfile, boolean isDataSavedOnMappedInputData) {
		boolean isWorldGeoProfile = geoProfile.geoProfileType == GeoProfileType.WORLD;

		// Only during setup: the switch is set in code with its listener removed, so setChecked
		// does not call back into the world_switch case of onClick. After a user toggle (true) the
		// switch already shows the right state and is left alone.
		if (!isDataSavedOnMappedInputData) {
			worldSwitch.setOnCheckedChangeListener(null);
			switcherLayout.removeView(worldSwitch);
			worldSwitch.setChecked(isWorldGeoProfile);
			switcherLayout.addView(worldSwitch);
			worldSwitch.setOnCheckedChangeListener(this);
		}

		// World shows the duration choice and, through updateDurationButtons, either the date
		// section or the permanent section; Europe hides all of them, including the time
		// disclaimer.
		if (geoProfile.geoProfileType == GeoProfileType.WORLD) {
			permanentlyLayout.setVisibility(View.VISIBLE);
			updateDurationButtons(geoProfile.validity);
		} else {
			timeDisclaimer.setVisibility(View.GONE);
			permanentlyLayout.setVisibility(View.GONE);
			temporaryLayout.setVisibility(View.GONE);
			permanentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates the durations buttons on UI from the geo profile validity
	 *
	 * @param dateRange the DateRange object that contains the duration type
	 */
	private void updateDurationButtons(DateRange dateRange) {
		// The selected option gets white text on green and the other option the themed list
		// background, and exactly one of the temporary and permanent sections is visible. Any
		// duration other than TEMPORARY, including null, is drawn as permanent.
		if (dateRange.durationType == DurationType.TEMPORARY) {
			temporaryButton.setTextColor(Color.WHITE);
			temporaryButton.setBackgroundColor(getResources().getColor(R.color.core_green_normal_skin));

			permanentlyButton.setTextColor(getResources().getColor(R.color.core_text_light_gray));
			permanentlyButton.setBackgroundDrawable(ThemeUtils.resolveDrawable(getActivity(), R.attr.core_list_item_background));

			// The dates are refreshed before the temporary section is made visible, so it shows
			// the current range.
			updateDateVisibility(dateRange);
			timeDisclaimer.setVisibility(View.VISIBLE);
			temporaryLayout.setVisibility(View.VISIBLE);
			permanentLayout.setVisibility(View.GONE);
		} else {
			permanentlyButton.setTextColor(Color.WHITE);
			permanentlyButton.setBackgroundColor(getResources().getColor(R.color.core_green_normal_skin));

			temporaryButton.setTextColor(getResources().getColor(R.color.core_text_light_gray));
			temporaryButton.setBackgroundDrawable(ThemeUtils.resolveDrawable(getActivity(), R.attr.core_list_item_background));

			timeDisclaimer.setVisibility(View.GONE);
			temporaryLayout.setVisibility(View.GONE);
			permanentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Updates the visibility of the dates.
	 *
	 * @param dateRange the temporal validity value holder
	 */
	private void updateDateVisibility(DateRange dateRange) {
		// new profile
		if (dateRange.isUnset()) {
			startDateHint.setVisibility(View.VISIBLE);
			startDateText.setVisibility(View.GONE);
			endDateHint.setVisibility(View.VISIBLE);
			endDateText.setVisibility(View.GONE);
		} else {
			// The start-versus-end comparison below uses these getters, while the start test uses
			// the raw startMillis field.
			long startDate = dateRange.getStartDate();
			long endDate = dateRange.getEndDate();
			Language language = headerBar.getCurrentLanguage();

			// A zero start leaves the start views as they were; only a set start swaps its hint
			// for the formatted date.
			if (dateRange.startMillis != 0) {
				startDateHint.setVisibility(View.GONE);
				startDateText.setVisibility(View.VISIBLE);
				startDateText.setText(DateUtils2.formatDateForLanguage(getResources(), startDate, language, getActivity()));
			}
			// The end date is shown only when it is not before the start; an end one day earlier
			// than the start brings back the end hint instead.
			if (startDate <= endDate) {
				endDateHint.setVisibility(View.GONE);
				endDateText.setVisibility(View.VISIBLE);
				endDateText.setText(DateUtils2.formatDateForLanguage(getResources(), endDate, language, getActivity()));
			} else {
				endDateHint.setVisibility(View.VISIBLE);
				endDateText.setVisibility(View.GONE);
			}


		}
	}

	/**
	 * Checks if both start and end dates are not zero or null. If these dates are out of valid range these values are be zero.
	 * If these values are zero it show how an error and return false.
	 *
	 * @return true if both start and end date are valid there is no errors
	 */
	private boolean validateDatesPresent(DateRange dateRange) {
		// Only temporary ranges are checked. A permanent one passes, which matters because
		// normalizeGeoProfile has just zeroed its dates, and a Europe profile is permanent by
		// then. Checks stop at the first problem, so the user sees a single dialog: both dates
		// missing, then start, then end. All three use RC_DIALOG_NO_START_OR_END_DATE, which
		// onButtonClicked ignores, so OK only closes the dialog.
		if (dateRange.durationType.equals(DurationType.TEMPORARY)) {
			long startDate = dateRange.startMillis;
			long endDate = dateRange.endMillis;
			if (dateRange.isUnset()) {
				new MessageBoxBuilder().setButtons(DialogButtonType.OK)
									   .setMessage(R.string.profile_dialog_emptyStartEndDateTitle)
									   .setTitle(R.string.core_dialog_titleWarning)
									   .show(this, RC_DIALOG_NO_START_OR_END_DATE, this);

				return false;
			}
			if (startDate == 0) {
				new MessageBoxBuilder().setButtons(DialogButtonType.OK)
									   .setMessage(R.string.profile_dialog_emptyStartDateTitle)
									   .setTitle(R.string.core_dialog_titleWarning)
									   .show(this, RC_DIALOG_NO_START_OR_END_DATE, this);

				return false;
			}

			if (endDate == 0) {
				new MessageBoxBuilder().setButtons(DialogButtonType.OK)
									   .setMessage(R.string.profile_dialog_emptyEndDateTitle)
									   .setTitle(R.string.core_dialog_titleWarning)
									   .show(this, RC_DIALOG_NO_START_OR_END_DATE, this);
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks if start and end date are filled correctly. If the end date is before start date it show an error.
	 *
	 * @return true if there is no error
	 */
	private boolean onFiltersSet() {
		// Runs after validateDatesPresent, so both dates are nonzero here. Equal values pass, and
		// because the end was already moved to 23:59, a start at 15:00 with an end picked on the
		// same day passes; an end on the day before the start fails.
		GeoProfile geoProfile = editedCard.geoProfile;
		if (geoProfile.geoProfileType == GeoProfileType.WORLD && geoProfile.validity.durationType == DurationType.TEMPORARY) {
			long startMillis = geoProfile.validity.startMillis;
			long endMillis = geoProfile.validity.endMillis;
			if (endMillis < startMillis) {
				new MessageBoxBuilder().setButtons(DialogButtonType.OK)
									   .setMessage(R.string.payment_content_errorEndDateIsBeforeStartDate)
									   .setTitle(R.string.core_dialog_titleWarning)
									   .show(this, RC_DIALOG_ERROR_END_DATE_IS_BEFORE_START_DATE, this);
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks the dates of the geo-profile. If the start or end date lies before today it shows an error.
	 *
	 * @return true if start date if right.
	 */
	private boolean isStartDateValid() {
		GeoProfile geoProfile = editedCard.geoProfile;
		if (geoProfile.geoProfileType == GeoProfileType.WORLD && geoProfile.validity.durationType == DurationType.TEMPORARY) {

			// These Calendar instances use the device's default time zone, while their instants
			// come from the stored millis and the server time.
			Calendar start = Calendar.getInstance();
			start.setTime(new Date(geoProfile.validity.startMillis));

			Calendar end = Calendar.getInstance();
			end.setTime(new Date(geoProfile.validity.endMillis));

			// Only "now" is cut to midnight, so a start anywhere on today passes: with a server
			// time of 14:30, now becomes 00:00 today, and a start of 00:00 today compares equal,
			// not less.
			Calendar now = Calendar.getInstance();
			now.setTime(currentTime);
			clearTimeOfDay(now);

			if (start.compareTo(now) < 0) {
				new MessageBoxBuilder().setButtons(DialogButtonType.OK)
									   .setMessage(R.string.profile_dialog_paymentProfileStartDateBeforeNow)
									   .setTitle(R.string.core_dialog_titleWarning)
									   .show(this, RC_DIALOG_START_DATE_BEFORE_NOW, this);
				return false;
			}
			else if (end.compareTo(now) < 0) {
				new MessageBoxBuilder().setButtons(DialogButtonType.OK)
									   .setMessage(R.string.profile_dialog_geoProfileWrongEndDate_android)
									   .setTitle(R.string.core_dialog_titleWarning)
									   .show(this, RC_DIALOG_START_DATE_BEFORE_NOW, this);
				return false;
			}
		}
		return true;
	}

	/**
	 * If everything is valid it starts the signing flow.
	 */
	protected void saveProfile() {
		// Normalization runs first and writes into editedCard, so the checks and the request both
		// see Europe and permanent profiles with zero dates and a temporary end at 23:59.
		normalizeGeoProfile(editedCard.geoProfile);

		// The short-circuit order means at most one warning dialog per save tap.
		if (validateDatesPresent(editedCard.geoProfile.validity) && onFiltersSet() && isStartDateValid()) {
			ContextUtils.hideKeyboard(requireView());
			showLoading();
			// A start on today is replaced by the current server time. This happens after
			// isStartDateValid, so it cannot make that check fail, and the start sent carries the
			// current moment instead of the picked value.
			if (editedCard.geoProfile.validity.durationType == DurationType.TEMPORARY) {
				if (DateUtils2.isToday(editedCard.geoProfile.validity.startMillis)) {
					editedCard.geoProfile.validity.startMillis = currentTime.getTime();
				}
			}
			DebitCardService service = KoinJavaComponent.get(DebitCardService.class);
			// The task handler is bound to this fragment. On success it ends the loading state and
			// starts signing; on failure it passes the server exception to showError wrapped in
			// ErrorData.
			service.updateGeoProfile(editedCard, new FragmentTaskHandler(this, new TaskCallback<SigningItems>() {
				@Override
				public void onResult(SigningItems result) {
					GeoProfileDetailsFragment.this.hideLoading();
					startSigningFlow(result);
				}

				@Override
				public void onError(ServerDataException exception) {
					GeoProfileDetailsFragment.this.showError(new ErrorData(getActivity(), exception));
				}
			}));
		}
	}

	/**
	 * Gives Europe and permanent profiles zero dates and a permanent duration. A temporary end
	 * moves to 23:59 of its day, keeping the seconds and milliseconds from the picked value; for
	 * example, an end at 00:00 becomes 23:59 the same day. The temporary branch writes to
	 * the argument's range.
	 */
	private void normalizeGeoProfile(GeoProfile geoProfile) {
		// Europe overrides any duration the user chose while World was selected.
		if (geoProfile.geoProfileType == GeoProfileType.EUROPE) {
			geoProfile.validity.durationType = DurationType.PERMANENT;
			geoProfile.validity.endMillis = geoProfile.validity.startMillis = 0;
		} else {
			switch (geoProfile.validity.durationType) {
				case PERMANENT:
					geoProfile.validity.startMillis = geoProfile.validity.endMillis = 0;
					break;
				case TEMPORARY:
					// A temporary range with a missing date is left unchanged here, so
					// validateDatesPresent can report it.
					if (geoProfile.validity.startMillis != 0 && geoProfile.validity.endMillis != 0 && !geoProfile.validity.isUnset()) {
						Calendar instance = Calendar.getInstance();
						instance.setTime(new Date(geoProfile.validity.endMillis));
						// Applying this again does nothing new, since an end already at 23:59
						// stays at 23:59; repeated saves and the copies made by hasUnsavedChanges
						// therefore give the same value.
						instance.set(Calendar.HOUR_OF_DAY, 23);
						instance.set(Calendar.MINUTE, 59);
						geoProfile.validity.endMillis = instance.getTimeInMillis();
					}
					break;
			}
		}
	}

	/**
	 * Starts signing flow with the received signing items
	 *
	 * @param signingItems The signing items to sign
	 */
	private void startSigningFlow(SigningItems signingItems) {
		// Both main actions of the signing header lead to the same finish intent; the fallback
		// intent cancels signing.
		Intent basketFlowIntent = DebitCardChangeGeoprofileFlowActivity.getFinishIntent(getActivity());
		SigningFlowHeader header = new SigningFlowHeader.Builder().setPrimaryIntent(basketFlowIntent)
																  .setSecondaryIntent(basketFlowIntent)
																  .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(getActivity()))
																  .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
																  .setTitle(getString(R.string.tasklist_dialog_sendingSucceeded))
																  .setButtonText(getString(R.string.tasklist_dialog_signingSomeFailed))
																  .setMessage(getResources().getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
																  .setFooterText(getString(R.string.profile_label_geoProfile))
																  .setBodyText(signingItems.getCallback().getDeviceId())
																  .setDismissible(true)
																  .setSigningHandler(new LogoutErrorHandler())
																  .build();
		// Only the first signing item is submitted, so the result must hold at least one item.
		SigningSubmission signingSubmission = new SigningSubmission(signingItems.getItems()[0]);
		startActivity(SigningBasketFlowActivity.getStartIntent(getActivity(), signingItems.getCallback(), header, signingSubmission));
	}

	/**
	 * Sets the duration type of the given geo profile to temporary when it is missing or the profile is Europe
	 *
	 * @param geoProfile GeoProfile to ensure
	 */
	private void ensureTemporaryDuration(GeoProfile geoProfile) {
		DateRange dateRange = geoProfile.validity;
		if (dateRange.durationType == null || geoProfile.geoProfileType == GeoProfileType.EUROPE) {
			dateRange.durationType = DurationType.TEMPORARY;
		}
	}

	/**
	 * Starts the calendar view for the needed request&response code
	 *
	 * @param selectedDate The preselected date
	 * @param minimumDate The minimum selectable date
	 * @param maximumDate The maximum selectable date
	 * @param requestCode The request/result code to use for the returned result
	 * @param allowCurrentDateSelection Whether the current date may be selected
	 */
	private void openCalendar(long selectedDate, long minimumDate, long maximumDate, int requestCode, boolean allowCurrentDateSelection) {
		// The result comes back to onActivityResult under requestCode; the calendar language
		// follows the header switch.
		startActivityForResult(DebitCardCalendarActivity.getStartIntent(getActivity(),
				null,
				selectedDate,
				minimumDate,
				maximumDate,
				false,
				headerBar.getCurrentLanguage(),
				allowCurrentDateSelection), requestCode);
	}

	/**
	 * Compares the received geo profile with the current one and return true if there are changes
	 * @return            True if there are unsaved changes at the moment
	 */
	private boolean hasUnsavedChanges() {
		// A copy is normalized instead of editedCard, so this check can run at any time without
		// changing what the screen shows. Only the edited side is normalized before equals is
		// called.
		GeoProfile newGeoProfile = new GeoProfile(editedCard.geoProfile);
		normalizeGeoProfile(newGeoProfile);
		return !newGeoProfile.equals(originalCard.geoProfile);
	}

	@Override
	public boolean isActive() {
		// True means unsaved changes exist and the save/exit dialog is now showing; false means
		// nothing is unsaved.
		if (hasUnsavedChanges()) {
			onMessageHidden();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows an info/warning message to the user if he has made unsaved changes to the geo profile
	 *
	 */
	private void onMessageHidden() {
		// The answer arrives in onButtonClicked under RC_GEOPROFILE_CHANGE. The dialog is
		// cancelable, and dismissing it chooses neither save nor exit.
		new MessageBoxBuilder().setButtons(DialogButtonType.SAVE_EXIT)
							   .setMessage(getString(R.string.profile_dialog_saveText))
							   .setCancelable(true)
							   .setTitle(getString(R.string.profile_dialog_saveTitle))
							   .show(this, RC_GEOPROFILE_CHANGE, this);
	}

	/**
	 * Returns to the flow activity through its finish intent, with the outcome in extra_result:
	 * 102 after a save tap with no changes, RESULT_CANCELED after Exit.
	 */
	private void finishWithResult(int result) {
		Intent settingsFlowIntent = DebitCardChangeGeoprofileFlowActivity.getFinishIntent(getActivity());
		settingsFlowIntent.putExtra("extra_result", result);
		startActivity(settingsFlowIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than OK leave the dates unchanged, as do request codes not listed here.
		switch (requestCode) {
			case RC_CHOOSE_FROM_DATE:
				if (resultCode == Activity.RESULT_OK) {
					// The names are reversed: toDate holds the newly picked start day and fromDate
					// holds the current end day. Both are cut to midnight so only whole days are
					// compared.
					Calendar toDate = Calendar.getInstance();
					Calendar fromDate = Calendar.getInstance();
					long selectedDate = CalendarFragment.getSelectedDate(data);
					toDate.setTimeInMillis(selectedDate);
					fromDate.setTimeInMillis(editedCard.geoProfile.validity.endMillis);
					clearTimeOfDay(toDate);
					clearTimeOfDay(fromDate);
					// An end on an earlier day than the new start is cleared.
					if (toDate.compareTo(fromDate) > 0) {
						editedCard.geoProfile.validity.endMillis = 0;
					}
					// This check clears an end that lies more than MAX_TEMPORARY_DAYS_PAST days
					// after the new start. For example, with an end 400 days after the new start,
					// the end minus 365 days is still after the start, so endMillis is reset to
					// zero.
					fromDate.add(Calendar.DAY_OF_YEAR, -MAX_TEMPORARY_DAYS_PAST);
					if (toDate.compareTo(fromDate) < 0) {
						editedCard.geoProfile.validity.endMillis = 0;
					}
					// The full picked value is stored, not the day truncated to midnight.
					editedCard.geoProfile.validity.startMillis = selectedDate;
					updateDateVisibility(editedCard.geoProfile.validity);
				}
				break;
			case RC_CHOOSE_TO_DATE:
				if (resultCode == Activity.RESULT_OK) {
					// The end is stored as picked; the order and past-date checks wait until
					// saveProfile.
					editedCard.geoProfile.validity.endMillis = CalendarFragment.getSelectedDate(data);
					updateDateVisibility(editedCard.geoProfile.validity);
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.permanently_button:
				// The duration buttons act only on a real change, so repeated taps neither redraw
				// the screen nor log analytics.
				if (editedCard.geoProfile.validity.durationType != DurationType.PERMANENT) {
					editedCard.geoProfile.validity.durationType = DurationType.PERMANENT;
					updateDurationButtons(editedCard.geoProfile.validity);
					trackPermanentChange();
				}
				break;
			case R.id.temporary_button:
				if (editedCard.geoProfile.validity.durationType != DurationType.TEMPORARY) {
					editedCard.geoProfile.validity.durationType = DurationType.TEMPORARY;
					updateDurationButtons(editedCard.geoProfile.validity);
					trackTemporaryChange();
				}
				break;
			case R.id.info_text:
				Intent intent = SettingsPaymentProfileListCountriesActivity.getStartIntent(getActivity(), null);
				startActivity(intent);
				break;
			case R.id.geoprofile_save:
				trackSave();
				// Saving with nothing changed skips the service call and leaves with result 102.
				if (hasUnsavedChanges()) {
					saveProfile();
				} else {
					finishWithResult(102);
				}
				break;
			case R.id.start_date_layout:
				// Start picker range: from server now to MAX_TEMPORARY_DAYS_FUTURE days ahead,
				// with today selectable.
				long today = currentTime.getTime();
				Calendar future = Calendar.getInstance();
				future.setTime(currentTime);
				future.add(Calendar.DAY_OF_YEAR, MAX_TEMPORARY_DAYS_FUTURE);
				long futureDate = future.getTime().getTime();
				openCalendar(editedCard.geoProfile.validity.startMillis, today, futureDate, RC_CHOOSE_FROM_DATE, true);
				break;
			case R.id.end_date_layout:
				// The end picker begins at the chosen start, or at server now when no start is
				// set, and reaches 365 days later; unlike the start picker, it passes false for
				// the current-date flag.
				long startDate = editedCard.geoProfile.validity.startMillis == 0 ? currentTime.getTime() : editedCard.geoProfile.validity.startMillis;
				Calendar oneYearAfterStart = Calendar.getInstance();
				oneYearAfterStart.setTimeInMillis(startDate);
				oneYearAfterStart.add(Calendar.DAY_OF_YEAR, 365); // + 1 year
				Date endMaxDate = oneYearAfterStart.getTime();
				openCalendar(editedCard.geoProfile.validity.endMillis, startDate, endMaxDate.getTime(), RC_CHOOSE_TO_DATE, false);
				break;
			case R.id.world_switch:
				// Reached through onCheckedChanged. Only the type changes while the duration and
				// dates stay, so turning World on again restores the earlier choice.
				if (worldSwitch.isChecked()) {
					editedCard.geoProfile.geoProfileType = DebitCard.GeoProfileType.WORLD;
				} else {
					editedCard.geoProfile.geoProfileType = DebitCard.GeoProfileType.EUROPE;
				}
				// Passing true means the switch already shows the user's choice and must not be
				// set again.
				applyGeoProfile(editedCard.geoProfile, true);
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Routes a checked change into onClick, where the world_switch case handles it;
		// applyGeoProfile removes this listener while it sets the switch in code, so setup does
		// not run that case.
		compoundButton.callOnClick();
	}
	
	@Override
	public void onCancelled(int requestCode) {
	}
	
	@Override
	public void onButtonClicked(int taskCode, DialogButton which, Bundle dialogBundle) {
		switch (taskCode) {
			case RC_GEOPROFILE_CHANGE:
				// Exit logs a cancel and leaves without saving. Save replays a tap on the save
				// button, which runs trackSave, the change check and saveProfile.
				if (DialogButton.EXIT.equals(which)) {
					trackCancel();
					finishWithResult(Activity.RESULT_CANCELED);
				} else if (which.equals(DialogButton.SAVE)) {
					saveButton.callOnClick();
				}
				break;
			// The validation warnings need no follow-up after their OK button.
			default:
				break;
		}
	}
	
	/**
	 * Populates all labels to the given language
	 * @param language The language
	 */
	private void populateLabels(Language language) {
		// Collects the needed string ids, loads them once for the given language and writes each
		// view; the Set passes each id only once.
		Set<Integer> stringSet = new HashSet<>();
		stringSet.add(R.string.profile_content_geoProfilePermanentFraud);
		stringSet.add(R.string.profile_label_endDate);
		stringSet.add(R.string.payment_dialog_titleNoEndDate);
		stringSet.add(R.string.profile_label_startDate);
		stringSet.add(R.string.profile_label_geoProfilePermanently);
		stringSet.add(R.string.profile_label_geoProfileTemporarily);
		stringSet.add(R.string.profile_label_geoProfileWorld);
		stringSet.add(R.string.profile_content_geoProfileWorldDescription);
		stringSet.add(R.string.core_button_save);
		stringSet.add(R.string.profile_label_cardNumber_format);
		stringSet.add(R.string.profile_label_geoProfileEurope);
		stringSet.add(R.string.profile_label_geoProfileWorld);
		stringSet.add(R.string.profile_content_geoProfileEuropeList);
		stringSet.add(R.string.profile_label_payProfileGMT);
		stringSet.add(R.string.payment_dialog_titleNoStartDate);
		stringSet.add(R.string.profile_label_currentGeoProfileSetting);
		SparseArray<String> labelMapping = LocaleUtils.getLocalizedStrings(getActivity(), language, stringSet, null);
		geoprofilePermanentWarning.setText(labelMapping.get(R.string.profile_content_geoProfilePermanentFraud));
		endDateTextView.setText(labelMapping.get(R.string.profile_label_endDate));
		endDateHint.setText(labelMapping.get(R.string.payment_dialog_titleNoEndDate));
		startDateTextView.setText(labelMapping.get(R.string.profile_label_startDate));
		permanentlyButton.setText(labelMapping.get(R.string.profile_label_geoProfilePermanently));
		temporaryButton.setText(labelMapping.get(R.string.profile_label_geoProfileTemporarily));
		worldTextView.setText(labelMapping.get(R.string.profile_label_geoProfileWorld));
		worldDescription.setText(labelMapping.get(R.string.profile_content_geoProfileWorldDescription));
		saveButton.setText(labelMapping.get(R.string.core_button_save));
		// The card number is formatted here from the localized pattern, so it follows the language
		// switch.
		debitCardNumber.setText(String.format(labelMapping.get(R.string.profile_label_cardNumber_format), editedCard.cardNumber));
		infoText.setText(labelMapping.get(R.string.profile_content_geoProfileEuropeList));
		timeDisclaimerText.setText(labelMapping.get(R.string.profile_label_payProfileGMT));
		startDateHint.setText(labelMapping.get(R.string.payment_dialog_titleNoStartDate));
		debitCardLimitText.setText(labelMapping.get(R.string.profile_label_currentGeoProfileSetting));
		// Shows the type held in editedCard at the time of the call.
		if (editedCard.geoProfile.geoProfileType == GeoProfileType.EUROPE) {
			debitCardCurrentValue.setText(labelMapping.get(R.string.profile_label_geoProfileEurope));
		} else {
			debitCardCurrentValue.setText(labelMapping.get(R.string.profile_label_geoProfileWorld));
		}

		// The dates are redrawn because their formatting depends on the language.
		updateDateVisibility(editedCard.geoProfile.validity);

	}

	/**
	 * Moves the calendar to 00:00:00.000 of its own day in its own time zone, so comparisons look
	 * only at the date.
	 */
	private void clearTimeOfDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	@Override
	public void onLanguageChanged(Language language) {
		populateLabels(language);
	}

	@Override
	protected void onResumed() {
		// Logs the screen state each time the fragment resumes.
		trackState(AnalyticsStateCase.PAYMENT_PROFILE_GEOPROFILE_DETAILS);
	}

	//Analytics
	private void trackPermanentChange() {
		trackAction(AnalyticsActionCase.PAYMENT_PROFILE_CHANGE_PERMANENT);
	}

	private void trackTemporaryChange() {
		trackAction(AnalyticsActionCase.PAYMENT_PROFILE_CHANGE_TEMPORARY);
	}

	private void trackCancel() {
		trackAction(AnalyticsActionCase.PAYMENT_PROFILE_CANCEL);
	}

	private void trackSave() {
		trackAction(AnalyticsActionCase.PAYMENT_PROFILE_SAVE);
	}
}
