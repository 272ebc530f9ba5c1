/*
 * Turns an accounts response into Transaction objects, reusing Transaction fields: the account id
 * goes into accountNumber, label into valueDate, currency into memo, account number into
 * description, and provider name into counterparty. The balance and transactions links are reduced
 * by UrlPathMapper to relative path and query strings and stored in reference and ownerName, which
 * the presenter later uses as request paths. A null response or a null account list gives an empty
 * list.
 */
package util.mapping4;

import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.AccountsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.AccountsResult.Account;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.AccountsResult.AccountEntry;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;

public class AccountListMapper
        implements Converter<AccountsResult, List<Transaction>> {

    @Override
    public ArrayList<Transaction> convert(AccountsResult result) throws ServerDataException {
        ArrayList<Transaction> accountList = new ArrayList<>();
        if (result != null && result.accounts != null) {

            for (AccountEntry accountEntry : result.accounts) {
                Account account = accountEntry.account;
                Transaction transaction = new Transaction();

                transaction.setAccountNumber(account.id);
                transaction.setValueDate(account.label);
                transaction.setMemo(account.currency);
                transaction.setDescription(account.accountNumber);
                transaction.setCounterparty(account.getProvider().getProviderName());

                // Both links are dereferenced without checks, so each account entry must carry a
                // balance and a transactions link.
                String balancePath = account.links.balance.href;
                String mutationPath = account.links.transactions.href;

                UrlPathMapper urlPathMapper = new UrlPathMapper();
                String balanceLink = urlPathMapper.convert(balancePath);
                String mutationLink = urlPathMapper.convert(mutationPath);

                transaction.setReference(balanceLink);
                transaction.setOwnerName(mutationLink);

                accountList.add(transaction);
            }
        }

        return accountList;
    }
}
