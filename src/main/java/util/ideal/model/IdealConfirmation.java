/*
 * Wraps confirmation details that carry one flag, sendNotification, false by default.
 */
package util.ideal.model;

public class IdealConfirmation
{
    public IdealConfirmation.ConfirmationDetails idealTransactionConfirmation;

    public static final class ConfirmationDetails
    {
        public boolean sendNotification;
    }
}
