package util.add;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;

import java.util.Calendar;

/** Formats Standing Order details */
public class StandingOrderFormatter {

	/**
	 * This method allow to format the frequency of SO.
	 *
	 * @param resources
	 *            Resources
	 * @param soFrequencyType
	 *            SO frequency (daily, weekly, etc).
	 * @param soMultiplier
	 *            SO multiplier for the frequency.
	 * @param isLastDayOfMonth
	 *            Indicate if last day of the month rule should be applied (in
	 *            case of monthly payments).
	 * @return the formatted String for the SO frequency.
	 */
	public static String formatFrequency(final Resources resources, final StandingOrderRecurrenceFrequency soFrequencyType, final StandingOrderRecurrenceFrequencyMultiplier soMultiplier, final boolean isLastDayOfMonth) {
		final StringBuilder result = new StringBuilder();
		switch (soFrequencyType) {
		case ONCE:
			result.append(resources.getString(R.string.payment_label_scheduleFrequencyOneTimeSelected));
			break;
		case DAY:
			// The multiplier value both picks the plural form and fills the number in the text.
			result.append(resources.getQuantityString(R.plurals.core_label_everyDay, soMultiplier.getValue(), soMultiplier.getValue()));
			break;
		case WEEK:
			result.append(resources.getQuantityString(R.plurals.core_label_everyWeek, soMultiplier.getValue(), soMultiplier.getValue()));
			break;
		case MONTH:
			if (isLastDayOfMonth) {
				final int month = soMultiplier.getValue();
				// This plural string takes the count as a String argument.
				result.append(resources.getQuantityString(R.plurals.core_label_everyMonthEnd, month, String.valueOf(month)));
			} else {
				result.append(resources.getQuantityString(R.plurals.core_label_everyMonth, soMultiplier.getValue(), soMultiplier.getValue()));
			}
			break;
		case END_OF_MONTH:
			final int month = soMultiplier.getValue();
			result.append(resources.getQuantityString(R.plurals.core_label_everyMonthEnd, month, String.valueOf(month)));
			break;
		// Any other frequency gives an empty string.
		default:
			break;
		}
		
		return result.toString();
	}

	/**
	 * Returns scheduled date in millis for the given date based on the given
	 * frequency type.
	 * 
	 * @param currentDate
	 *            Current date in millis.
	 * @param soFrequencyType
	 *            SO frequency type (daily, weekly etc).
	 * @param soMultiplier
	 *            SO multiplier for the frequency type.
	 * @param isLastDayOfMonth
	 *            Indicate if last day of the month rule should be applied (in
	 *            case of monthly payments).
	 * @return the scheduled/next date in millis.
	 */
	public static long nextDate(final long currentDate, final StandingOrderRecurrenceFrequency soFrequencyType, final StandingOrderRecurrenceFrequencyMultiplier soMultiplier, final boolean isLastDayOfMonth) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDate);
		switch (soFrequencyType) {
		case DAY:
			// Steps come from ordinal() + 1, while formatFrequency shows getValue(). Reordering
			// the multiplier constants changes the schedule but not the label.
			addBusinessDays(calendar, soMultiplier.ordinal() + 1);
			break;
		case WEEK:
			// Weeks are added as calendar weeks, and weekends are not skipped.
			calendar.add(Calendar.WEEK_OF_YEAR, soMultiplier.ordinal() + 1);
			break;
		case MONTH:
			if (isLastDayOfMonth) {
				// Lands on the last day of the target month. With a step of one, 30 April becomes
				// 31 May, where a plain add would give 30 May.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.add(Calendar.MONTH, soMultiplier.ordinal() + 1);
				calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			} else {
				// Calendar.add clamps to the month length, so 31 January plus one month gives the
				// last day of February.
				calendar.add(Calendar.MONTH, soMultiplier.ordinal() + 1);
			}
			break;
		case END_OF_MONTH:
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, soMultiplier.ordinal() + 1);
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}

		return calendar.getTimeInMillis();
	}

	/**
	 * Always moves forward at least one day. Starting on a weekend, the first weekday reached
	 * counts as one.
	 */
	private static void addBusinessDays(final Calendar calendar, final int days) {
		for (int addedDays = 0; addedDays < days;) {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			final boolean isWeekend = dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY;
			if (!isWeekend) {
				++addedDays;
			}
		}
	}

	/**
	 * Returns whether scheduled payment is due based on the current day.
	 * 
	 * @param scheduledDate
	 *            scheduled/current date.
	 * @param currentDate
	 *            date to compare with.
	 * @param soFrequencyType
	 *            SO frequency (daily, weekly etc).
	 * @param soMultiplier
	 *            SO multiplier for the frequency.
	 * @param isLastDayOfMonth
	 *            Indicate if last day of the month rule should be applied (in
	 *            case of monthly payments).
	 * @return true if next date is due; false otherwise.
	 */
	public static boolean isDue(final long scheduledDate, final long currentDate, final StandingOrderRecurrenceFrequency soFrequencyType, final StandingOrderRecurrenceFrequencyMultiplier soMultiplier, final boolean isLastDayOfMonth) {
		// Due once currentDate reaches the occurrence after scheduledDate. For ONCE nextDate
		// returns scheduledDate unchanged, so it is due from scheduledDate on.
		final long nextDate = nextDate(scheduledDate, soFrequencyType, soMultiplier, isLastDayOfMonth);

		return currentDate >= nextDate;
	}

}
