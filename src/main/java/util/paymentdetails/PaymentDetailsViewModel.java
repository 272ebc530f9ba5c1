/*
 * Adapts one PaymentDraft into the values the PaymentDetailsView interface asks for. These cover
 * the sender contract's name, product and IBAN, the linked contract or the draft's own account
 * fields, the amount, execution timing and warning texts, recurrence details, limits for variable
 * standing orders and a server status message. Three flags derived in the constructor drive the
 * timing warnings, while the other getters read the draft on each call. Several getters return
 * null when their part of the draft is absent, and getRecurrence bundles a number of them into one
 * PaymentSummary2. submitPayment is the one method that uses the payment service, passing it a
 * BIC, a sender name and a local date string.
 */
package util.paymentdetails;

import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentIbanSwitchingData;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary2;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentDetailsView;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;

import java.util.ArrayList;

import util.accountcard.AmountSpanFormatter;
import util.add.PaymentInstructionRequests;
import util.add.StandingOrderFormatter;
import util.handler.StandardResultHandler;
import util.locale.LocaleSettings;
import util.extensions.DateExtensionsKt;
import util.extensions.TimeZones;
import util.masking.ContractMasking;
import util.paymentservice2.PaymentServiceApi;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;

public class PaymentDetailsViewModel implements PaymentDetailsView {

    private final PaymentDraft payment;
    private final boolean isInstant;
    private final boolean isAtReceiver;
    private final boolean isExpressEnabled;

    private final Resources resources;
    private final LocaleSettings clock;
    private final PaymentServiceApi paymentService;

    public PaymentDetailsViewModel(Resources resources, PaymentDraft payment, LocaleSettings clock, PaymentServiceApi paymentService) {
        this.resources = resources;

        this.payment = payment;
        // These flags are computed once here, so the timing checks in isConfirmed and getIban see
        // the draft as it was at construction, while other getters read the draft on each call.
        this.isInstant = payment.isEnabled() && payment.isUrgent();
        this.isAtReceiver = payment.isInstant();
        this.isExpressEnabled = payment.isApproved();


        this.clock = clock;
        this.paymentService = paymentService;
    }


    @Override
    public String getStatusText() {

        Contract contract = payment.getContract();
        return contract != null ? ContractMasking.getDisplayName(contract) : null;
    }

    @Override
    public String getButtonText() {

        Contract contract = payment.getContract();
        return contract != null ? contract.productName : null;
    }

    @Override
    public String getHeader() {

        Contract contract = payment.getContract();
        return contract != null ? CardNumberFormatter.groupInFours(contract.contractIban) : null;
    }

    @Override
    public String getFooter() {

        Contract contract = payment.getLinkedContract();
        // Without a linked contract, the plain account name on the draft is shown instead.
        return contract != null ? ContractMasking.getDisplayName(contract) : payment.getAccountName();
    }

    @Override
    public String getNote() {

        Contract contract = payment.getLinkedContract();
        String iban = contract != null ? contract.contractIban : null;
        // Falls back to the draft's account IBAN both when there is no linked contract and when
        // the contract has no IBAN.
        iban = iban != null ? iban : payment.getAccountIban();
        return CardNumberFormatter.groupInFours(iban);
    }

    @Override
    public String getLabel() {

        Contract contract = payment.getLinkedContract();
        return contract != null ? contract.productName : null;
    }

    @Override
    public SpannableStringBuilder getDescriptionSpannable() {

        // Variable standing orders show a label instead of the bold amount.
        if (this.isVariableStandingOrder()) {
            return new SpannableStringBuilder(resources.getString(R.string.tasklist_label_variable));
        }
        return AmountSpanFormatter.boldAmountWithSymbol(payment.getAmount());
    }


    @Override
    public String getAmountValue() {

        // Example: enabled, urgent and instant but not approved gives the one-day-at-receiver
        // text; not enabled but urgent gives the after-execution text.
        if (payment.isEnabled()) {
            if (payment.isUrgent() && payment.isInstant() && payment.isApproved()) {
                return resources.getString(R.string.paymentDetails_content_instantDirect);
            }
            return resources.getString(R.string.paymentDetails_content_oneDayAtReceiver);
        }
        if (payment.isUrgent()) {
            return resources.getString(R.string.paymentDetails_content_afterExecution);
        }
        return resources.getString(R.string.paymentDetails_content_oneDayAfterExecution);
    }

    @Override
    public String getDate() {

        return resources.getString(R.string.paymentDetails_label_execution);
    }

    @Override
    public String getTime() {
        // Enabled drafts get a fixed label instead of the formatted start time.
        if (payment.isEnabled()) {
            return resources.getString(R.string.paymentDetails_label_direct);
        }
        return DateUtils2.formatDate(resources, payment.getStartTime());
    }

    @Override
    public boolean isConfirmed() {

        // Example: an enabled, urgent draft whose isApproved is false gives true; with all four
        // draft flags true it gives false. This is true exactly when getIban returns one of its
        // two warnings.
        return isInstant && (!isAtReceiver || !isExpressEnabled);
    }

    @Override
    public String getIban() {

        // The approval check comes first, so when isExpressEnabled and isAtReceiver are both false
        // only the internal warning is returned.
        if (isInstant && !isExpressEnabled) {
            return resources.getString(R.string.paymentDetails_content_WarningInternalINSP);
        } else {
            return isInstant && !isAtReceiver ? resources.getString(R.string.paymentDetails_content_WarningINSP) : null;
        }
    }

    @Override
    public boolean isValid() {

        // isValid and getBic both read the draft's description, and isSaved and getPurpose both
        // read its reference.
        return !TextUtils.isEmpty(payment.getDescription());
    }

    @Override
    public String getBic() {

        return payment.getDescription();
    }

    @Override
    public boolean isSaved() {

        return !TextUtils.isEmpty(payment.getReference());
    }

    @Override
    public String getPurpose() {

        return CardNumberFormatter.groupInFours(payment.getReference());
    }

    @Override
    public boolean isRecurringPayment() {

        // The negation of isRecurring, while isEnabled returns it unchanged.
        return  !isRecurring();
    }
    @Override
    public boolean isEnabled() {

        return isRecurring();
    }

    @Override
    public String getSecondaryText() {
        // This getter and the next two give null for a one-time payment or for one with no
        // frequency.
        if (isRecurring()) {
            return StandingOrderFormatter.formatFrequency(resources, payment.getFrequency(), payment.getFrequencyMultiplier(), payment.isConfirmed());
        } else {
            return null;
        }
    }

    @Override
    public String getTertiaryText() {
        if (isRecurring()) {
            return DateUtils2.formatDate(resources, payment.getStartTime());
        } else {
            return null;
        }
    }

    @Override
    public String getStatus() {

        if (isRecurring()) {
            return DateUtils2.formatDate(resources, payment.getEndTime());
        } else {
            return null;
        }
    }

    @Override
    public boolean isVisible() {

        // isVisible and getCounterparty both depend on the draft's frequency months being set.
        return payment.getFrequencyMonths() != null;
    }

    @Override
    public String getCounterparty() {

        return payment.getFrequencyMonths() != null ? payment.getFrequencyMonths().getMonth() : null;
    }

    @Override
    public boolean isOneTime() {

        ArrayList<StandingOrderRecurrenceFrequencyMonths> months = payment.getMonthOptions();
        // True only for a non-empty month list; getCategory formats that same list with the
        // clock's locale.
        return months != null && months.size() > 0;
    }

    @Override
    public String getCategory() {

        ArrayList<StandingOrderRecurrenceFrequencyMonths> months = payment.getMonthOptions();
        if (months != null && months.size() > 0) {
            return PaymentInstructionRequests.formatMonths(months, clock.getLocale());
        } else {
            return null;
        }
    }

    @Override
    public boolean isDeletable() {

        // isDeletable, isEditable and isFlexibleAmount apply only to variable standing orders; the
        // first two also need a non-zero amount, while the maximum only needs to exist. Their
        // matching text getters format the amounts without these checks.
        return isVariableStandingOrder() && payment.getOriginalAmount() != null && !payment.getOriginalAmount().isZero();
    }

    @Override
    public String getDescription() {
        return AmountSpanFormatter.amountText(payment.getOriginalAmount());
    }

    @Override
    public boolean isEditable() {

        return isVariableStandingOrder() && payment.getLimitAmount() != null && !payment.getLimitAmount().isZero();
    }

    @Override
    public String getReference() {
        return AmountSpanFormatter.amountText(payment.getLimitAmount());
    }

    @Override
    public boolean isFlexibleAmount() {

        return isVariableStandingOrder() && payment.getMaxAmount() != null;
    }

    @Override
    public String getRecipientName() {
        return AmountSpanFormatter.amountText(payment.getMaxAmount());
    }

    @Override
    public SpannableString getFormattedAmount() {

        // Missing messages or empty status text give an empty string rather than null.
        if (payment.getServerMessages() == null || payment.getServerMessages().isEmpty() || TextUtils.isEmpty(payment.getStatusText())) {
            return new SpannableString("");
        }

        // Only the first server message's key is examined; any key outside the five listed yields
        // an empty string.
        switch (payment.getServerMessages().get(0).messageKey) {
            case "MESSAGE_BAI694_0002":
            case "MESSAGE_BAI694_0003":
            case "MESSAGE_BAI694_0004":
            case "MESSAGE_BAI694_0005":
            case "MESSAGE_BAI694_0006":
                // The status text is parsed as HTML, and trailing whitespace, such as line breaks
                // the conversion can leave, is cut off.
                final SpannableString sb = new SpannableString(Html.fromHtml(payment.getStatusText()));
                return new SpannableString(trimTrailingWhitespace(sb));
            default:
                return new SpannableString("");
        }
    }

    @Override
    public PaymentSummary2 getRecurrence(){
        // toString drops the bold spans from the amount and keeps only its text.
        return new PaymentSummary2(getDescriptionSpannable().toString(), getStatusText(), getFooter(), getHeader(), getNote(), getTime(), getStatus());
    }

    @Override
    public void submitPayment(String bankBic, String senderName, final Long desiredDateUTC, StandardResultHandler<AccountSwitchingValidationResult> callback) {

        // The UTC millis become a yyyy-MM-dd date in the zone from TimeZones.getAmsterdam(), so
        // the day sent matches that local calendar.
        String desiredDateLocal = DateExtensionsKt.formatMillis(desiredDateUTC, "yyyy-MM-dd", TimeZones.getAmsterdam());

        // If any of the three values is empty, the method returns without contacting the service
        // and the callback is never invoked.
        if (this.areAllNonEmpty(bankBic, senderName, desiredDateLocal)) {
            paymentService.searchPayments(bankBic, senderName, desiredDateLocal, callback);
        }
    }

    @Override
    public String getDateText() {
        PaymentIbanSwitchingData extraData = payment.getMetadata();
        return extraData != null ? extraData.getNewIban() : null;
    }

    private boolean isRecurring() {

        StandingOrderRecurrenceFrequency type = payment.getFrequency();
        // A null frequency counts as not recurring, the same as ONCE.
        return type != null && type != StandingOrderRecurrenceFrequency.ONCE;
    }

    private boolean isVariableStandingOrder() {

        PaymentInstructionType type = payment.getInstructionType();
        return type != null && type == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT;
    }

    private Spanned trimTrailingWhitespace(SpannableString source) {

        if (source == null) {
            return new SpannableString("");
        }

        // Example: for abc followed by two spaces and a newline, the length is 6 and i steps from
        // 5 past the newline and both spaces to 2, so subSequence(0, 3) gives abc; an
        // all-whitespace string ends with i at -1 and gives an empty result.
        int i = source.length();

        // step back to the last non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }
        // subSequence on a SpannableString keeps the spans, so the cast to Spanned holds.
        return (Spanned) source.subSequence(0, i + 1);
    }

    private Boolean areAllNonEmpty(String bankBic, String senderName, String executionDate) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one fails the check.
        return !TextUtils.isEmpty(bankBic) && !TextUtils.isEmpty(senderName) && !TextUtils.isEmpty(executionDate);
    }
}
