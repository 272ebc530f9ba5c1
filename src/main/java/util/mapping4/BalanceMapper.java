/*
 * Picks the ACTUAL entry from a balances response and parses it into an Amount, returning null
 * when the response, its list or such an entry is missing.
 */
package util.mapping4;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.BalancesResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.BalancesResult.Balance2;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.BalancesResult.BalanceEntry;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

import util.converter.Converter;

public class BalanceMapper
        implements Converter<BalancesResult, Amount> {

    @Override
    public Amount convert(BalancesResult result) throws ServerDataException {
        Amount balance = null;

        if (result != null) {
            List<BalanceEntry> balances = result.balances;

            if (balances != null && !balances.isEmpty()) {
                // Every entry is scanned, so when several ACTUAL entries exist, the last one wins.
                for (BalanceEntry balanceEntry : balances) {
                    Balance2 result2 = balanceEntry.balance;

                    if (result2.balanceType.equals("ACTUAL")) {
                        // The numeric amount is turned into its string form before parsing
                        // together with the entry's currency.
                        balance = Amount.parse(String.valueOf(result2.amount), result2.currency);
                    }
                }
            }
        }
        return balance;
    }
}
