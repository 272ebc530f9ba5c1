/*
 * Keeps loaded payment groups in memory, one per contract, in a HashMap keyed by ContractKey.
 * Storing again for the same contract replaces the earlier group, and clear empties the map.
 */
package util.payment;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractKey;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.HashMap;
import java.util.Map;

import util.paymentservice2.ContractPaymentStore;

public class PaymentDetailsCache implements ContractPaymentStore {
    private final Map<ContractKey, PaymentGroup> paymentsByContract;

    public PaymentDetailsCache() {
        this.paymentsByContract = new HashMap<>();
    }

    @Override
    public PaymentGroup getPayment(Contract contract) {
        // Returns null for a contract never stored, or for any contract after clear.
        return paymentsByContract.get(new ContractKey(contract));
    }

    @Override
    public void storePayment(Contract contract, PaymentGroup payment) {
        paymentsByContract.put(new ContractKey(contract), payment);
    }

    @Override
    public void clear() {
        paymentsByContract.clear();
    }
}
