package util.accounts2;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;

import java.util.Date;

/**
 * Text formatter for displaying payment information.
 */
public class PaymentDateFormatter
{
    private final Payment payment;
    private final Resources resources;

    /**
     * Class constructor to create the text formatter for the given {@link Payment}.
     *
     * @param resources the local resources.
     * @param payment   the payment to provide the formatted texts.
     */
    public PaymentDateFormatter(Resources resources, Payment payment)
    {
        this.resources = resources;
        this.payment = payment;
    }

    /**
     * Retrieve formatted text for execution date.
     *
     * @return the formatted text
     */
    public String getExecutionDateText()
    {
        // dateMillis is read as epoch milliseconds; 0 would show the epoch date.
        Date date = new Date(payment.dateMillis);
        String dateText = DateUtils2.formatDateRelative(resources, date);
        // Only SCHEDULED payments get the "scheduled for" label; every other status, including
        // null, uses the execution date label.
        int labelRes = payment.status == PaymentStatus.SCHEDULED ?
                R.string.accounts_label_paymentScheduledFor_format :
                R.string.core_label_executionDate_format;
        // Both labels are format strings with one argument, the relative date text.
        return resources.getString(labelRes, dateText);
    }
}
