/*
 * Converts a transactions response into a MutationPage, with three outcomes. A non-empty list
 * gives mutations plus paging data. A present but empty list gives a page with an empty mutation
 * list and no links or cursor. A missing list throws a NETWORK ServerDataException. Paging data is
 * stored in reused fields: accountId holds the previous link, currency holds the next link, and
 * cursor holds accountRef, which the presenter compares with the account id.
 */
package util.mapping4;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.TransactionsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.TransactionsResult.Transaction;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.TransactionsResult.TransactionEntry;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.MutationPage;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.converter.Converter;

public class TransactionListMapper
        implements Converter<TransactionsResult, MutationPage> {

    @Override
    public MutationPage convert(TransactionsResult result) throws ServerDataException {
        MutationPage page = new MutationPage();

        if (result != null && result.transactionList != null && result.transactionList.transactions != null && !result.transactionList.transactions.isEmpty()) {

            List<Mutation> mutationList = new ArrayList<>();
            for (TransactionEntry transactionEntry : result.transactionList.transactions) {
                Transaction transaction = transactionEntry.transaction;
                Mutation mutation = new Mutation();
                // The response currency ends up in both subject and the parsed amount.
                mutation.setType(transaction.type);
                mutation.setReference(transaction.id);
                mutation.setTags(transaction.getDescription());
                mutation.setSubject(transaction.currency);

                //  TODO What EXACTLY is what timestamp?
                mutation.setTimestamp(transaction.bookingDate);
                mutation.setCreatedAt(transaction.transactionDate);

                //  Amount
                mutation.setAmount(Amount.parse(transaction.amount, transaction.currency));

                //  if holder is not null
                if (transaction.holder != null) {
                    mutation.setMessage(transaction.holder.accountNumber);
                    mutation.setCategory(transaction.holder.name);
                }
                mutationList.add(mutation);
            }
            page.setMutations(mutationList);
            page.setAccountId(getPreviousLink(result));

            //  currency contains the next link
            page.setCurrency(getNextLink(result));
            page.setCursor(result.transactionList.accountRef);
        } else if (result != null && result.transactionList != null && result.transactionList.transactions != null) {
            page.setMutations(Collections.<Mutation>emptyList());
        } else {
            throw new ServerDataException(IceException.IceExceptionType.NETWORK);
        }
        return page;
    }

    /**
     * Returns null when there is no pagination block or no previous entry.
     */
    private String getPreviousLink(TransactionsResult result) {
        String link = null;
        if (result.transactionList != null
                && result.transactionList.pagination != null
                && result.transactionList.pagination.previous != null) {
            link = stripLeadingSlash(result.transactionList.pagination.previous.href);
        }
        return link;
    }

    private String getNextLink(TransactionsResult result) {
        String link = null;
        if (result.transactionList != null
                && result.transactionList.pagination != null
                && result.transactionList.pagination.next != null) {
            link = stripLeadingSlash(result.transactionList.pagination.next.href);
        }
        return link;
    }

    /**
     * Removes a single leading slash only, so a next href of /accounts/7/transactions?page=2
     * becomes accounts/7/transactions?page=2; null or empty input is returned unchanged.
     */
    private String stripLeadingSlash(String link) {
        String strippedLink = link;
        if (!TextUtils.isEmpty(strippedLink) && link.startsWith("/")) {
            strippedLink = link.substring(1);
        }
        return strippedLink;
    }

}
