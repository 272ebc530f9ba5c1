/*
 * Loads each contract's list of payment instructions in the background, keeps it in a per-contract
 * store and pushes it to listeners registered for that contract. fetchPayments is the single
 * loading path. It sets a per-contract loading flag and runs a task through fetchInstructionAsync
 * that either reuses the stored group or calls getPayment and stores the fresh one. It then
 * reports success or failure to that contract's listeners and clears the flag. getPayment also
 * queues a logo key for every listed payment, and the instruction-detail methods map server
 * results into PaymentSummary objects. Subclasses fix which payment statuses the list request asks
 * for.
 */
package util.payment;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractKey;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.contractanalytics.ContractAnalyticsTracker;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.observer.ObserverList;
import util.observer.ObserverNotifier;
import util.handler.StandardResultHandler;
import util.callback.PaymentResultCallback;
import util.contract.ContractManager;
import util.manager.LogoManager;
import util.manager.LogoWorker;
import util.provider.ContractProvider;
import util.mapping.PaymentInstructionMapper;
import util.network.DeviceRegistryService;
import util.paymentservice.PaymentInstructionService;
import util.paymentservice2.ContractPaymentStore;
import util.paymentservice2.PaymentRepository;
import util.payment.domain.PaymentDomainConverter;
import util.text2.StringProvider;

public class ContractPaymentsPresenter extends ThreadManager implements PaymentRepository, ContractAnalyticsTracker, ContractProvider {
    /**
     * Per-contract flag that is true while a fetchPayments task for that contract is running; it
     * keeps a second request from starting until a result handler resets it.
     */
    private final Map<ContractKey, Boolean> loadingState;
    /**
     * Holds the last loaded PaymentGroup for each contract; emptied on session end, while the
     * loading flags and listeners are kept.
     */
    private final ContractPaymentStore contractCache;
    /**
     * Status filter sent with every list request; the subclass constructors pass a fixed list.
     */
    private final List<PaymentStatus> statuses;
    /**
     * Listener lists per contract, created on first registration; a list stays in the map even
     * after its last listener is removed.
     */
    private final Map<ContractKey, ObserverList<PaymentResultCallback>> contractCallbacks;
    private final PaymentInstructionService paymentApi;
    private final LogoManager attachmentLoader;
    private final StringProvider mapper;
    private final ContractManager sessionStore;

    /**
     * Registers this object as an observer with both logoWorker and deviceRegistryService; both
     * maps start empty, so no contract is loading or has listeners.
     */
    public ContractPaymentsPresenter(final PaymentInstructionService paymentApi, final LogoWorker logoWorker, final ContractManager sessionStore, final ContractPaymentStore contractCache, final List<PaymentStatus> statuses, final LogoManager attachmentLoader, final StringProvider mappingProvider, final DeviceRegistryService deviceRegistryService) {
        this.contractCallbacks = new HashMap<>();
        this.loadingState = new HashMap<>();
        this.paymentApi = paymentApi;
        this.contractCache = contractCache;
        this.statuses = statuses;
        this.attachmentLoader = attachmentLoader;
        this.mapper = mappingProvider;
        this.sessionStore = sessionStore;
        logoWorker.addObserver(this);
        deviceRegistryService.addObserver(this);
    }

    private boolean isLoading(final Contract account) {
        final Boolean state = this.loadingState.get(new ContractKey(account));
        // A missing entry counts as not loading. The identity check against Boolean.TRUE holds
        // because setLoading autoboxes through Boolean.valueOf, which returns the shared TRUE
        // instance.
        return state != null && state == Boolean.TRUE;
    }

    private void setLoading(final Contract account, final boolean loading) {
        this.loadingState.put(new ContractKey(account), loading);
    }

    @Override
    public void cancelContract(final Contract account) {
        // Passes refresh true, so a stored group for this contract is reused and the server is
        // asked only when nothing is stored yet.
        this.fetchPayments(account, true);
    }

    @Override
    public void releaseContract(final Contract account) {
        // Passes refresh false, which always requests the list from the server and overwrites the
        // stored group.
        this.fetchPayments(account, false);
    }

    private void refreshCachedPayments(final Contract account) {
        final PaymentGroup cachedPayment = this.contractCache.getPayment(account);
        // Only contracts that have been loaded once are reloaded; a contract never fetched stays
        // untouched until cancelContract or releaseContract is called for it.
        if (cachedPayment != null) {
            this.fetchPayments(account, false);
        }
    }

    private void fetchPayments(final Contract contract, final boolean refresh) {
        // A call made while a load runs is dropped, not queued; the registered listeners still
        // receive the outcome of the load already running.
        if (this.isLoading(contract)) {
            return;
        }
        this.setLoading(contract, true);
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public PaymentGroup load() throws ServerDataException {
                PaymentGroup group = ContractPaymentsPresenter.this.contractCache.getPayment(contract);
                // Reload unless a cached group may be reused
                if (group == null || !refresh) {
                    group = ContractPaymentsPresenter.this.getPayment(contract);
                    ContractPaymentsPresenter.this.contractCache.storePayment(contract, group);
                }
                // Listeners get a new PaymentGroup object built from group, not the instance held
                // in the store.
                return new PaymentGroup(group);
            }
        }, new StandardResultHandler<PaymentGroup>() {
            @Override
            public void onResult(final PaymentGroup model) {
                ContractPaymentsPresenter.this.notifyListenersSuccess(contract, model);
                // Both branches clear the flag only after listeners have run; if either branch
                // left it set, every later fetch for that contract would return early.
                ContractPaymentsPresenter.this.setLoading(contract, false);
            }

            @Override
            public void onError(final ServerDataException error) {
                ContractPaymentsPresenter.this.notifyListenersError(contract, error);
                ContractPaymentsPresenter.this.setLoading(contract, false);
            }
        });
    }

    /**
     * Asks the server for this contract's instructions, passing the fixed argument 50 and this
     * presenter's status list, then maps the raw result to a PaymentGroup. A ServerDataException
     * propagates, so inside fetchPayments nothing is stored and listeners get onFailure.
     */
    @Override
    public PaymentGroup getPayment(final Contract contract) throws ServerDataException {
        final SinglePaymentInstructionResult result = this.paymentApi.getPaymentInstructionList(contract, 50, this.statuses);
        final PaymentGroup group = PaymentInstructionMapper.mapPaymentList(this.mapper, result);
        for (final Payment payment : group.items) {
            final LogoKey key = PaymentDomainConverter.toCoreAccount(payment);
            // Queues each listed payment's logo key with attachmentLoader.
            this.attachmentLoader.queueLogoKey(key);
        }
        return group;
    }

    /**
     * Converts the payment to its LogoKey and asks attachmentLoader to update that logo with the
     * image, passing false. The returned LogoInformation is dropped, so handler only learns
     * success (as null) or the error.
     */
    @Override
    public void attachImage(final Payment payment, final Bitmap image, final StandardResultHandler<Void> handler) {
        final StandardResultHandler<LogoInformation> logoHandler = new StandardResultHandler<LogoInformation>() {
            @Override
            public void onResult(final LogoInformation model) {
                handler.onResult(null);
            }

            @Override
            public void onError(final ServerDataException error) {
                handler.onError(error);
            }
        };
        final LogoKey key = PaymentDomainConverter.toCoreAccount(payment);
        this.attachmentLoader.updateLogo(key, image, false, logoHandler);
    }

    @Override
    public void registerListener(final Contract contract, final PaymentResultCallback listener) {
        // Each lookup builds a fresh ContractKey, so finding an existing entry depends on
        // ContractKey comparing equal by value.
        ObserverList<PaymentResultCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));
        if (callbacks == null) {
            callbacks = new ObserverList<>();
            this.contractCallbacks.put(new ContractKey(contract), callbacks);
        }
        callbacks.addObserver(listener);
    }

    @Override
    public void unregisterListener(final Contract contract, final PaymentResultCallback listener) {
        final ObserverList<PaymentResultCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));
        // Unregistering for a contract that never had listeners does nothing.
        if (callbacks != null) {
            callbacks.removeObserver(listener);
        }
    }

    private void notifyListenersSuccess(final Contract contract, final PaymentGroup payment) {
        final ObserverList<PaymentResultCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));
        // With no listener list for the contract the loaded group is delivered nowhere, though it
        // stays in the store.
        if (callbacks != null) {
            callbacks.notifyObservers(new ObserverNotifier() {
                @Override
                public void notify(final Object listener) {
                    deliverSuccess((PaymentResultCallback)listener);
                }

                public void deliverSuccess(final PaymentResultCallback listener) {
                    listener.onSuccess(payment);
                }
            });
        }
    }

    private void notifyListenersError(final Contract contract, final ServerDataException error) {
        final ObserverList<PaymentResultCallback> callbacks = this.contractCallbacks.get(new ContractKey(contract));
        // Without listeners the error is dropped; fetchPayments still clears the loading flag
        // afterwards.
        if (callbacks != null) {
            callbacks.notifyObservers(new ObserverNotifier() {
                @Override
                public void notify(final Object listener) {
                    deliverError((PaymentResultCallback)listener);
                }

                public void deliverError(final PaymentResultCallback listener) {
                    listener.onFailure(error);
                }
            });
        }
    }

    @Override
    public void onSessionEnd() {
        // After this, the next fetch for any contract goes to the server, even with refresh true,
        // because nothing is stored.
        this.contractCache.clear();
    }

    /**
     * Loads one instruction's details on the background path and applies the same announced-debit
     * swap as fetchInstruction, so the async and blocking calls return summaries of the same
     * shape.
     */
    @Override
    public void fetchInstructionAsync(final Payment.PaymentSequence instruction, final StandardResultHandler<PaymentSummary> targetHandler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public PaymentSummary load() throws ServerDataException {
                final SinglePaymentInstructionItem result = ContractPaymentsPresenter.this.paymentApi.getPaymentInstructionDetails(instruction);
                final PaymentSummary summary = PaymentInstructionMapper.mapInstructionResult(ContractPaymentsPresenter.this.mapper, result);
                return ContractPaymentsPresenter.this.swapNamesIfAnnouncedDebit(summary);
            }
        }, targetHandler);
    }

    @Override
    public PaymentSummary fetchInstruction(final Payment.PaymentSequence instruction) throws ServerDataException {
        final SinglePaymentInstructionItem result = this.paymentApi.getPaymentInstructionDetails(instruction);
        final PaymentSummary summary = PaymentInstructionMapper.mapInstructionResult(this.mapper, result);
        return this.swapNamesIfAnnouncedDebit(summary);
    }

    private PaymentSummary swapNamesIfAnnouncedDebit(final PaymentSummary summary) {
        // Only ANNOUNCED_DEBIT summaries are changed, in place on summary.payment: paymentId
        // trades values with contractId and reference with defaultAlias. Running it twice on one
        // summary restores the original values.
        if (summary.payment.getFilterType() == PaymentFilterType.ANNOUNCED_DEBIT) {
            final String paymentId = summary.payment.paymentId;
            summary.payment.paymentId = summary.payment.contractId;
            summary.payment.contractId = paymentId;
            final String reference = summary.payment.reference;
            summary.payment.reference = summary.payment.defaultAlias;
            summary.payment.defaultAlias = reference;
        }
        return summary;
    }

    @Override
    public void fetchStatusAsync(final Payment.PaymentSequence instruction, final StandardResultHandler<PaymentSummary> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public PaymentSummary load() throws ServerDataException {
                // Looks the instruction up by key rather than by sequence and, unlike the detail
                // methods above, applies no announced-debit swap.
                final SinglePaymentInstructionItem result = ContractPaymentsPresenter.this.paymentApi.getPaymentInstructionDetailsByKey(instruction);
                final PaymentSummary summary = PaymentInstructionMapper.mapInstructionResult(ContractPaymentsPresenter.this.mapper, result);
                final Contract contract = ContractPaymentsPresenter.this.sessionStore.findContract(summary.payment.paymentId);
                // Reload the contract list when the payment belongs to an unknown contract
                if (contract == null && !ContractPaymentsPresenter.this.sessionStore.isEmpty()) {
                    // The reloaded list is not used here, and the summary is returned whether or
                    // not the contract is found; when the session store is empty no reload
                    // happens.
                    ContractPaymentsPresenter.this.sessionStore.getContractList(false);
                }
                return summary;
            }
        }, handler);
    }

    /**
     * Does nothing: cache, listeners and loading flags are kept when the session starts.
     */
    @Override
    public void onSessionStart() {

    }

    @Override
    public void trackContractEvent(final Contract contract, final boolean isSelected) {
        // Only a selection triggers work; a deselection is ignored.
        if (isSelected) {
            this.refreshCachedPayments(contract);
        }
    }
}
