/*
 * Derives date limits and display text for a standing-order draft. Date limits branch on
 * frequency: one-time drafts, confirmed monthly drafts (snapped to a month's last day) and all
 * other frequencies. Start-date rules measure from the server day start, while end-date rules use
 * the device's current instant. Text getters turn draft fields into strings through the Context's
 * resources and shared formatters; the Context is the only state held.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter;

import android.content.Context;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Calendar;
import java.util.Date;

import util.accountcard.AmountSpanFormatter;
import util.payment.response.StandingOrderFrequencyMapper;
import util.add.StandingOrderFormatter;

public class StandingOrderDatePresenter
{

    private Context context;


    /**
     * @param context the context used to look up resources
     */

    public StandingOrderDatePresenter( Context context )
    {
        this.context = context;
    }


    /**
     * Returns the earliest date (epoch time) at which the standing order can start
     *
     * @param paymentDraft
     * @return
     */
    public long getEarliestStartDate( PaymentDraft paymentDraft )
    {
        // Midnight of the current server day, so the same-day checks below ignore the time of day.
        long currentTime = DateUtils2.getServerDayStartMillis();
        // A one-time draft keeps its chosen start; no lower bound is applied.
        if (paymentDraft.getFrequency() == StandingOrderRecurrenceFrequency.ONCE)
        {
            return paymentDraft.getStartTime();
        }
        else if ( (paymentDraft.getFrequency() == StandingOrderRecurrenceFrequency.MONTH) && paymentDraft.isConfirmed())
        {
            Calendar earliestCalendar = Calendar.getInstance();
            earliestCalendar.setTimeInMillis( paymentDraft.getStartTime());
            // Snaps to the last day of the start's month, keeping the start time's time of day.
            earliestCalendar.set(Calendar.DAY_OF_MONTH, earliestCalendar.getActualMaximum(Calendar.DAY_OF_MONTH ));

            Calendar calculatedCalendar = Calendar.getInstance();
            calculatedCalendar.setTimeInMillis( currentTime );
            calculatedCalendar.set(Calendar.DAY_OF_MONTH, calculatedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            // If today is itself a month end, the reference moves to the end of the next month, so
            // today can never be the reference.
            if( DateUtils2.compareDays( calculatedCalendar.getTimeInMillis(), currentTime) == 0)
            {
                calculatedCalendar.add( Calendar.MONTH, 1 );
                calculatedCalendar.set(Calendar.DAY_OF_MONTH, calculatedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            // Pushes the start forward at most one month. Example: a start at the end of a 30-day
            // month, with the reference at the end of the following 31-day month: add gives the
            // 30th, so the day is reset to the 31st.
            if( DateUtils2.compareDays( earliestCalendar.getTimeInMillis(), calculatedCalendar.getTimeInMillis()) < 0)
            {
                earliestCalendar.add( Calendar.MONTH, 1 );
                earliestCalendar.set(Calendar.DAY_OF_MONTH, earliestCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            return earliestCalendar.getTimeInMillis();
        }
        else
        {
            Calendar earliestCalendar = Calendar.getInstance();
            earliestCalendar.setTimeInMillis(currentTime);
            earliestCalendar.add(Calendar.DAY_OF_MONTH, 1);
            // A start of today is moved to tomorrow at day start; any other start, earlier or
            // later, is returned unchanged.
            if( DateUtils2.compareDays( paymentDraft.getStartTime(), currentTime) == 0)
            {
                return earliestCalendar.getTimeInMillis();
            }
            return paymentDraft.getStartTime();
        }
    }


    /**
     * Returns the earliest date (epoch time) that can be picked as end date
     *
     * @param paymentDraft
     * @return
     */
    public long getEarliestEndDate( PaymentDraft paymentDraft )
    {
        // Unlike the start-date rules, this uses the current instant from the device clock, not
        // the server day start.
        long currentTime = (new Date()).getTime();
        if (paymentDraft.getFrequency() == StandingOrderRecurrenceFrequency.ONCE)
        {
            // One-time drafts may end from now on.
            return currentTime;
        }
        else if ((paymentDraft.getFrequency() == StandingOrderRecurrenceFrequency.MONTH) && paymentDraft.isConfirmed())
        {
            Calendar earliestCalendar = Calendar.getInstance();
            earliestCalendar.setTimeInMillis(paymentDraft.getStartTime());
            earliestCalendar.set(Calendar.DAY_OF_MONTH, earliestCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            Calendar calculatedCalendar = Calendar.getInstance();
            calculatedCalendar.setTimeInMillis(currentTime);
            calculatedCalendar.set(Calendar.DAY_OF_MONTH, calculatedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            if( DateUtils2.compareDays( calculatedCalendar.getTimeInMillis(), currentTime) == 0)
            {
                calculatedCalendar.add( Calendar.MONTH, 1 );
                calculatedCalendar.set(Calendar.DAY_OF_MONTH, calculatedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            if( DateUtils2.compareDays( earliestCalendar.getTimeInMillis(), calculatedCalendar.getTimeInMillis()) < 0)
            {
                earliestCalendar.add( Calendar.MONTH, 1 );
                earliestCalendar.set(Calendar.DAY_OF_MONTH, earliestCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            // Taking the later of the two keeps the end from falling before the reference month
            // end, even when the start lies two or more months back and one step forward was not
            // enough.
            return Math.max(earliestCalendar.getTimeInMillis(), calculatedCalendar.getTimeInMillis());
        }
        else
        {
            // For other frequencies the earliest end is exactly one day after now, with the same
            // time of day.
            Calendar earliestCalendar = Calendar.getInstance();
            earliestCalendar.setTimeInMillis(currentTime);
            earliestCalendar.add(Calendar.DAY_OF_MONTH, 1);
            return earliestCalendar.getTimeInMillis();
        }
    }


    public long getNextExecutionDate( PaymentDraft paymentDraft )
    {
        return StandingOrderFormatter.nextDate(paymentDraft.getStartTime(), paymentDraft.getFrequency(), paymentDraft.getFrequencyMultiplier(), paymentDraft.isConfirmed());
    }


    public String getAmountLabel( PaymentDraft paymentDraft )
    {
        // Picks the flexible or fixed label by isVariableStandingOrder and appends a colon.
        return (paymentDraft.isVariableStandingOrder() ? context.getString(R.string.savingMoney_content_flexibleAmount) : context.getString(R.string.savingMoney_content_fixedAmount)) + ":";
    }


    public String getAmountText( PaymentDraft paymentDraft )
    {
        // Flexible orders show their maximum amount; fixed ones show their amount.
        return (paymentDraft.isVariableStandingOrder() ? AmountSpanFormatter.amountText(paymentDraft.getMaxAmount()) : AmountSpanFormatter.amountText(paymentDraft.getAmount()));
    }


    public String getFrequencyText( PaymentDraft paymentDraft )
    {
        StandingOrderFrequencyMapper standingOrderFrequencyMapper = new StandingOrderFrequencyMapper();
        try
        {
            return standingOrderFrequencyMapper.convert(paymentDraft).getText(context.getResources());
        }
        catch (ServerDataException e)
        {
            return null;
        }

    }


    public String getStartDateText( PaymentDraft paymentDraft )
    {
        return DateUtils2.formatDate(context.getResources(), paymentDraft.getStartTime());
    }


    public String getEndDateText( PaymentDraft paymentDraft )
    {
        return DateUtils2.formatDate(context.getResources(), paymentDraft.getEndTime());
    }


    public boolean isRecurring( PaymentDraft paymentDraft )
    {
        return (paymentDraft.getFrequency() != StandingOrderRecurrenceFrequency.ONCE);
    }


    public boolean hasEndDate( PaymentDraft paymentDraft )
    {
        // An end time of 0 or below counts as no end date.
        return (paymentDraft.getEndTime() > 0);
    }


    public boolean isScheduledForToday( PaymentDraft paymentDraft )
    {
        // True only for one-time drafts whose start falls on the current server day; recurring
        // drafts never count.
        return (paymentDraft.getFrequency() == StandingOrderRecurrenceFrequency.ONCE && DateUtils2.compareDays(paymentDraft.getStartTime(), DateUtils2.getServerDayStartMillis()) == 0);
    }
}
