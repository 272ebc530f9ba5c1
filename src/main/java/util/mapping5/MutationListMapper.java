package util.mapping5;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationAction;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListResult.MutationDetail;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListResult.MutationEntry;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.AccountTypeFilter;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.AccountTypeFilter.AccountType;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationActionName;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationTxType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.converter.Converter;

/**
 * Converts a mutation list result into a list of {@link MutationItem mutations} items.
 */
public class MutationListMapper implements Converter<MutationListResult, List<MutationItem>> {

    /**
     * A pattern designed to recognize giro transaction descriptions of the form:
     * <br>
     * <code>GIRO 123456 Some Name</code>
     * <br>
     * where:
     * <ul>
     * <li>'GIRO' is a giro account indicator;</li>
     * <li>123456 is a giro account number;</li>
     * <li>Some Name is the name of the counterparty;</li>
     * </ul>
     */
    private static final Pattern GIRO_PATTERN = Pattern.compile("\\s*GIRO\\s+(\\d+)\\s*(.+)\\s*");

    @Override
    public List<MutationItem> convert(MutationListResult source) throws ServerDataException {

        // Convert to DTOs
        List<MutationItem> result = new ArrayList<>();
        for (final MutationEntry entry : source.mutationsList.mutations) {
            // get user transactions domain object
            MutationItem mutation = new MutationItem();
            MutationDetail mutationDetail = entry.mutation;

            // Process mutation object
            applyCounterAccount(mutation, mutationDetail);
            mutation.amount = Amount.parse(mutationDetail.amount, mutationDetail.currencyIsoCode);
            mutation.currencyCode = mutationDetail.currencyIsoCode;
            mutation.debitCredit = MutationTxType.parse(mutationDetail.debitCredit);
            mutation.mutationCode = mutationDetail.mutationCode;
            mutation.sourceEnquiryNumber = mutationDetail.sourceInquiryNumber;
            mutation.transactionDate = mutationDetail.transactionTimestamp;
            mutation.indicationDigitalInvoice = mutationDetail.indicatorDigitalInvoice;
            mutation.accountNumber = mutationDetail.accountNumber;
            mutation.nameCollector = mutationDetail.counterAccountName;
            mutation.paymentStatus = mutationDetail.paymentStatus;
            mutation.sequenceNumber = mutationDetail.statusTimestamp;
            mutation.balanceAfter = Amount.parse(mutationDetail.balanceAfterMutation, mutationDetail.currencyIsoCode);

            StringBuilder builder = new StringBuilder();
            // Null lines are skipped and every kept line ends in a newline, so lines "A", null,
            // "B" give "A\nB\n"; no lines give an empty string.
            for (String descriptionLine : mutationDetail.descriptionLines) {
                if (descriptionLine != null) {
                    builder.append(descriptionLine).append("\n");
                }
            }
            mutation.descriptionLines = builder.toString();

            List<MutationAction> actions = entry.actions;

            List<MutationActionName> mutationActionsNames = new ArrayList<>();
            for (MutationAction action : actions) {
                // valueOf throws IllegalArgumentException for a name the enum does not define,
                // which aborts the conversion of the whole list.
                mutationActionsNames.add(MutationActionName.valueOf(action.name));
            }
            mutation.actions = mutationActionsNames;

            // Must run last: it reads the counter account number and joined description set above,
            // and may replace nameCollector.
            applyGiroCounterName(mutation);

            // Append result
            result.add(mutation);
        }

        return result;
    }

    /**
     * Exactly one form of counter account is kept: an IBAN with accountNumberCollector -1, or a
     * parsed legacy number with a null IBAN.
     */
    private static void applyCounterAccount(MutationItem mutation, MutationDetail mutationDetail) {
        AccountType accountType = AccountTypeFilter.parseAccountType(mutationDetail.counterAccountNumber);
        switch (accountType) {
            case ACCOUNT_TYPE_IBAN_NL:
            case ACCOUNT_TYPE_IBAN_FOREIGN:
                // Set IBAN account
                mutation.ibanNumberCollector = mutationDetail.counterAccountNumber;
                mutation.accountNumberCollector = -1;
                break;
            default:
                // Set old-school account number
                mutation.ibanNumberCollector = null;
                mutation.accountNumberCollector = parseAccountNumber(mutationDetail.counterAccountNumber);
                break;
        }
    }

    /**
     * Extracts the giro name from the description attached to the given transaction and assigns the extracted name to
     * the transaction's counter account name.
     *
     * @param mutationItem transaction to process
     */
    private static void applyGiroCounterName(MutationItem mutationItem) {
        // Only a positive legacy number qualifies, so IBAN counter accounts (number -1) keep their
        // name.
        if ((mutationItem.accountNumberCollector > 0) &&
            (mutationItem.descriptionLines != null) &&
            (mutationItem.descriptionLines.length() != 0)) {

            if (isGiroCounterAccount(mutationItem)) {
                mutationItem.nameCollector = resolveGiroName(mutationItem);
            }
        }
    }

    /**
     * Keeps the current name when the description's giro number differs from the counter account.
     */
    private static String resolveGiroName(MutationItem mutationItem) {
        String result;
        if (mutationItem.ibanNumberCollector != null) {
            result = matchGiroName(mutationItem.ibanNumberCollector, mutationItem.descriptionLines);
        } else {
            result = matchGiroName(String.valueOf(mutationItem.accountNumberCollector), mutationItem.descriptionLines);

        }
        return result == null ? mutationItem.nameCollector : result;
    }

    /**
     * For "GIRO 123456 Some Name", group 1 is "123456" and group 2 is "Some Name"; '.' stops at a
     * newline, so the name comes from the matching line only.
     */
    private static String matchGiroName(String counterGiro, String description) {
        Matcher matcher = GIRO_PATTERN.matcher(description);
        if (!matcher.find()) {
            // Pattern does not match
            return null;
        }
        // Compared as text: "GIRO 0123456" does not match a counter account parsed to 123456.
        if (!counterGiro.equals(matcher.group(1))) {
            // Actual giro numbers does not match
            return null;
        }
        // The greedy name group takes trailing spaces before the final \s* can, so trim is needed.
        return matcher.group(2).trim();
    }

    /**
     * The length check uses the decimal text, e.g. 1234567 passes and 12345678 fails; the number
     * itself is matched against the description later.
     */
    private static boolean isGiroCounterAccount(MutationItem mutationItem) {
        String accountNumber = mutationItem.ibanNumberCollector == null
            ? String.valueOf(mutationItem.accountNumberCollector)
            : mutationItem.ibanNumberCollector;

        // Giro numbers are at most 7 characters long
        if (accountNumber.length() > 7) {
            return false;
        }

        // Check if the description matches the 'giro' transaction pattern
        if (!GIRO_PATTERN.matcher(mutationItem.descriptionLines).find()) {
            return false;
        }

        return true;
    }

    /**
     * Returns -1 for null, blank or unparseable input. A leading 'p' or 'P' is cut off ("P1234"
     * gives 1234); otherwise dots are removed ("12.34.56" gives 123456).
     */
    private static long parseAccountNumber(String fromAccount) {
        if (fromAccount == null) {
            return -1;
        }

        // The trimmed, lower-cased copy is used only for the checks; parsing works on the trimmed
        // original string.
        final String valueTrimmed = fromAccount.trim().toLowerCase(Locale.US);
        if (valueTrimmed.length() == 0) {
            // Value is blank
            return -1;
        }

        String candidate;

        if (valueTrimmed.startsWith("p")) {
            // Special case: starts with 'P'
            candidate = fromAccount.trim().substring(1);
        } else {
            // Remove the dots
            candidate = fromAccount.trim().replace(".", "");
        }

        // A lone "P" or a value of only dots leaves nothing to parse.
        if (candidate.length() == 0) {
            // Filtered value is blank
            return -1;
        }

        try {
            // Letters, spaces or a value beyond long range throw NumberFormatException and map to
            // -1.
            return Long.parseLong(candidate);
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }
}
