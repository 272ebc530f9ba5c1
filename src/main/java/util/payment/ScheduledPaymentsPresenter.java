/*
 * Narrows the contract payment list to instructions with status SCHEDULED by passing a one-element
 * status list to the parent. Loading, caching and listener handling are all inherited unchanged,
 * and Arrays.asList gives a fixed-size list, so this filter stays one entry long.
 */
package util.payment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus;

import java.util.Arrays;

import util.contract.ContractManager;
import util.manager.LogoManager;
import util.manager.LogoWorker;
import util.network.DeviceRegistryService;
import util.paymentservice.PaymentInstructionService;
import util.paymentservice2.ContractPaymentStore;
import util.text2.StringProvider;

public class ScheduledPaymentsPresenter extends ContractPaymentsPresenter {
    public ScheduledPaymentsPresenter(final PaymentInstructionService paymentApi, final LogoWorker logoWorker, final ContractManager contractManager, final ContractPaymentStore contractCache, final LogoManager attachmentLoader, final StringProvider mappingProvider, final DeviceRegistryService deviceRegistryService) {
        super(paymentApi, logoWorker, contractManager, contractCache, Arrays.asList(PaymentStatus.SCHEDULED), attachmentLoader, mappingProvider, deviceRegistryService);
    }
}
