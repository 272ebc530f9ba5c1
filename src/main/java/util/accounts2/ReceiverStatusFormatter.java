package util.accounts2;

import android.content.Context;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;

import java.util.Date;

/**
 * Text formatter for displaying the status of a mutation item.
 */
public class ReceiverStatusFormatter
{
    private final Context context;
    private MutationItem account;
    private boolean awaitingConfirmation;

    /**
     * @param context context for retrieving strings.
     * @param account Mutation info.
     */
    public ReceiverStatusFormatter(Context context, MutationItem account)
    {
        this.context = context;
        this.account = account;
        // Computed once here from the first item; account must not be null, or hasPaymentStatus
        // throws NullPointerException.
        this.awaitingConfirmation = account.hasPaymentStatus() && this.account.isPending();
    }

    /**
     * Retrieves formatted text for execution date.
     *
     * @return the formatted String object.
     */
    public String getExecutionDateText()
    {
        // transactionDate is in the compact date format that DateParser expects; the result is
        // shown with the execution date label.
        Date date = util.device5.DateUtils2.parseCompactDate(account.transactionDate);
        String dateText = DateUtils2.formatDateRelative(context.getResources(), date);
        return context.getString(R.string.core_label_executionDate_format, dateText);
    }

    /**
     * Retrieves formatted text for status at receiver.
     *
     * <p>If approved, shows the date at the receiver. If pending, shows whether confirmation is awaited
     * or not received. If rejected, shows the rejection text.
     *
     * @return String object with receiver status info, or null.
     */
    public String getReceiverStatusText()
    {
        // The branches are checked in order approved, pending, rejected, so an item matching more
        // than one gets the first label; an item matching none gets null.
        if (account.isApprovedPayment())
        {
            // atReceiverDate is read as epoch milliseconds and shown with date and time, unlike
            // the execution date, which shows the date only.
            String to = DateUtils2.formatDateTimeRelative(context.getResources(), new Date(account.atReceiverDate));
            return context.getString(R.string.core_label_atReceiver_format, to);
        }
        else if (account.isPending())
        {
            // After setAccount this flag is false, so a pending item then always shows
            // "confirmation not received".
            if (awaitingConfirmation)
            {
                return context.getString(R.string.core_label_atReceiver_format, context.getString(R.string.core_content_waitingConfirmation));
            }
            else
            {
                return context.getString(R.string.core_label_atReceiver_format, context.getString(R.string.core_content_confirmationNotReceived));
            }
        }
        else if (account.isRejected())
        {
            return context.getString(R.string.core_label_atReceiver_format, context.getString(R.string.core_content_rejectedTransactionByReceiver));
        }

        return null;
    }

    /**
     * @return {@code true} if this item has a payment status, else {@code false}.
     */
    public boolean isScheduled()
    {
        return account.hasPaymentStatus();
    }

    /**
     * @return {@code true} if confirmation at the receiver is awaited, else {@code false}.
     */
    public boolean isAwaitingConfirmation()
    {
        return awaitingConfirmation;
    }

    /**
     * Sets the specified value to the {@code account} field and disables the {@code awaitingConfirmation} field.
     *
     * @param account value to be used to update the account, can be null.
     */
    public void setAccount(MutationItem account)
    {
        // The flag is cleared even when account is null, and it is never recalculated for the new
        // item.
        this.awaitingConfirmation = false;
        // A null argument keeps the previous item, so account is never null after construction.
        if (account != null)
        {
            this.account = account;
        }
    }

    /**
     * @return {@code true} if the item has a payment status and is approved, else {@code false}.
     */
    public boolean isAtReceiver()
    {
        return account.hasPaymentStatus() && account.isApprovedPayment();
    }
}
