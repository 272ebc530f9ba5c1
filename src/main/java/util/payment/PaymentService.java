/*
 * Connects payment screens to PaymentInstructionService. Each blocking method builds a request
 * through a mapper or request factory, calls the service and converts the response, and each
 * asynchronous method wraps the same steps in an ExceptionlessTask. validatePaymentAsync checks
 * the receiver against contracts known to ContractManager before asking for type options.
 * executeAction and validatePayment both send a SEPA instruction through createSepaInstruction,
 * and executeActionAsync turns the returned key into SigningItems with a DeviceRegistration
 * request. isAvailable reads a switch from settings.
 */
package util.payment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.AccountSwitchingValidationRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentInstructionRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.TransferDetails;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionId;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionTypeOptionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SepaPaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.VerificationChallengeResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceContext;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.eldevex.framework.error.exception.ServerDataException;

import util.act.AccountRequestFactory;
import util.act.PaymentValidationMapper;
import util.act.ProbePaymentRequestMapper;
import util.act.StandingOrderRequestMapper;
import util.add.PaymentInstructionRequests;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.contract.ContractManager;
import util.manager.AccountStore;
import util.device6.DeviceRegistration;
import util.device5.CheckedCodes;
import util.mapping.PaymentInstructionMapper;
import util.network.DeviceRegistryService;
import util.paymentservice.PaymentInstructionService;
import util.paymentservice2.PaymentServiceApi;
import util.payment.response.DeviceInfoMapper;
import util.payment.response.SepaPaymentIdMapper;
import util.payment.response.ValidationResultMapper;
import util.text2.StringProvider;
import util.text2.Translations;

/**
 * Runs payment validation, instruction actions, signing and account checks. Every *Async method
 * runs its work through fetchInstructionAsync and passes the result or error to the handler.
 */
public class PaymentService extends ThreadManager implements PaymentServiceApi {
    private final PaymentInstructionService paymentApi;
    /**
     * Used only to build the DeviceRegistration request for signing in executeActionAsync.
     */
    private final DeviceRegistryService paymentValidator;
    /**
     * Resolves the draft's IBAN to a known contract during receiver validation.
     */
    private final ContractManager contractLookup;
    private final StringProvider mapper;
    /**
     * Supplies the selected account's UserProfile for loadDeviceInfo.
     */
    private final AccountStore deviceInfo;
    /**
     * Source of the feature switch read by isAvailable.
     */
    private final Translations settings;

    public PaymentService(final PaymentInstructionService paymentApi, final DeviceRegistryService paymentValidator, final ContractManager contractLookup, final StringProvider mapper, final AccountStore deviceInfo, final Translations settings) {
        this.paymentApi = paymentApi;
        this.paymentValidator = paymentValidator;
        this.contractLookup = contractLookup;
        this.mapper = mapper;
        this.deviceInfo = deviceInfo;
        this.settings = settings;
    }

    @Override
    public void validatePaymentAsync(final PaymentDraft draft, final StandardResultHandler<PaymentValidationResult> targetHandler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            // Two stages. If the receiver check is not SEPA_OK, the result carries only
            // receiverAccountValidationResult and no type options are requested.
            public PaymentValidationResult load() throws ServerDataException {
                final PaymentValidationResult result = new PaymentValidationResult();
                result.receiverAccountValidationResult = validateReceiverAccount(draft);
                if (result.receiverAccountValidationResult != PaymentValidationResult.ReceiverAccountValidationResult.SEPA_OK) {
                    return result;
                }
                final StandingOrderRequestMapper requestMapper = new StandingOrderRequestMapper();
                final TransferDetails transferDetails = requestMapper.convert(draft);
                final PaymentInstructionTypeOptionResult optionResult = PaymentService.this.paymentApi.getTypeOptions(transferDetails);
                final PaymentValidationMapper validationMapper = new PaymentValidationMapper();
                final PaymentValidationResult result2 = validationMapper.convert(optionResult.paymentInstructionTypeOptionList.paymentInstructionTypeOptions);
                // The mapper returns a fresh result, so the receiver check, which is SEPA_OK at
                // this point, is copied onto it.
                result2.receiverAccountValidationResult = result.receiverAccountValidationResult;
                return result2;
            }
        }, targetHandler);
    }

    /**
     * Checks in this order. An unknown receiver is a warning only for a sender with
     * LIMITED_TRANSFER_DEBIT. A known receiver is first linked onto the draft; if expired it is an
     * error, and for a limited sender a closedTime different from the sender's is a warning.
     * Everything else is SEPA_OK: for example, a limited sender paying a known, unexpired receiver
     * with the same closedTime gets SEPA_OK.
     */
    protected PaymentValidationResult.ReceiverAccountValidationResult validateReceiverAccount(final PaymentDraft draft) throws ServerDataException {
        final Contract sender = draft.getContract();
        final boolean isLimited = sender.hasTransferOption(Contract.ContractTransferOption.LIMITED_TRANSFER_DEBIT);
        final Contract receiver = contractLookup.findContract(draft.getAccountIban());
        if (receiver == null) {
            if (isLimited) {
                return PaymentValidationResult.ReceiverAccountValidationResult.WARNING_PAYMENT_TO_EXTERNAL_CONTRACTS;
            }
        }
        else {
            // The draft keeps the found receiver even when the result below is an error or a
            // warning.
            draft.setLinkedContract(receiver);
            if (receiver.isExpired()) {
                return PaymentValidationResult.ReceiverAccountValidationResult.ERROR_TO_EXPIRED_ACCOUNT;
            }
            if (isLimited && sender.closedTime != receiver.closedTime) {
                return PaymentValidationResult.ReceiverAccountValidationResult.WARNING_PAYMENT_TO_EXTERNAL_CONTRACTS;
            }
        }
        return PaymentValidationResult.ReceiverAccountValidationResult.SEPA_OK;
    }

    /**
     * Runs executeAction, takes the single SigningKeyValue from its result and wraps it in a
     * one-element array. That array goes both into SigningItems and into the DeviceRegistration
     * request built from it, so signing covers exactly this instruction.
     */
    @Override
    public void executeActionAsync(final PaymentDraft draft, final Payment.PaymentSequence sequence, final PaymentInstructionAction action, final StandardResultHandler<SigningItems> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public SigningItems load() throws ServerDataException {
                final ContractSelection verifiedContract = executeAction(draft, sequence, action);
                final SigningKeyValue keyValue = verifiedContract.getContract();
                final SigningKeyValue[] keyValues = { keyValue };
                final DeviceRegistration request = PaymentService.this.paymentValidator.buildRequest(keyValues);
                return new SigningItems(keyValues, request);
            }
        }, handler);
    }

    @Override
    public ContractSelection executeAction(final PaymentDraft draft, final Payment.PaymentSequence sequence, final PaymentInstructionAction action) throws ServerDataException {
        final PaymentInstructionRequestBody body = new PaymentInstructionRequestBody();
        // CREATE builds the request from the draft alone, while UPDATE, CANCEL and REFUND also
        // pass the existing instruction's sequence.
        switch (action) {
            case CREATE:
                body.sepaPaymentInstruction = PaymentInstructionRequests.buildRequest(draft, false);
                break;
            case UPDATE:
                body.sepaPaymentInstruction = PaymentInstructionRequests.buildUpdateRequest(draft, sequence);
                break;
            case CANCEL:
                body.sepaPaymentInstruction = PaymentInstructionRequests.buildCancelRequest(draft, sequence);
                break;
            case REFUND:
                body.sepaPaymentInstruction = PaymentInstructionRequests.buildRefundRequest(draft, sequence);
                break;
            default:
                break;
        }
        // The server answer is reduced to a ContractSelection by ValidationResultMapper; a server
        // error propagates as ServerDataException.
        final SepaPaymentInstructionResult sepaResult = this.paymentApi.createSepaInstruction(body);
        return new ValidationResultMapper().convert(sepaResult);
    }

    /**
     * Same as executeActionAsync without the signing step: the handler receives the
     * ContractSelection itself.
     */
    @Override
    public void executeActionWithResult(final PaymentDraft draft, final Payment.PaymentSequence sequence, final PaymentInstructionAction action, final StandardResultHandler<ContractSelection> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public ContractSelection load() throws ServerDataException {
                return executeAction(draft, sequence, action);
            }
        }, handler);
    }

    /**
     * Builds a create-style request from the draft, then marks it as an UPDATE of the instruction
     * named by keyValue: the key goes to sourceId, the value to id1, and id2 and id3 are empty
     * strings.
     */
    @Override
    public SepaPaymentInstructionResult validatePayment(final PaymentDraft draft, final SigningKeyValue keyValue) throws ServerDataException {
        final PaymentInstructionRequestBody body = new PaymentInstructionRequestBody();
        body.sepaPaymentInstruction = PaymentInstructionRequests.buildRequest(draft, false);
        body.sepaPaymentInstruction.originalPaymentInstruction = new PaymentInstructionRequestBody.IntendedAction();
        body.sepaPaymentInstruction.originalPaymentInstruction.intendedAction = PaymentInstructionRequestBody.PaymentInstructionIntendedAction.UPDATE;
        body.sepaPaymentInstruction.originalPaymentInstruction.originalId = new PaymentInstructionId();
        body.sepaPaymentInstruction.originalPaymentInstruction.originalId.sourceId = keyValue.key;
        body.sepaPaymentInstruction.originalPaymentInstruction.originalId.id1 = keyValue.value;
        body.sepaPaymentInstruction.originalPaymentInstruction.originalId.id2 = "";
        body.sepaPaymentInstruction.originalPaymentInstruction.originalId.id3 = "";
        // Only the two standing-order types carry a serial number, taken from the draft's retry
        // count; other types leave it unset.
        if (draft.getInstructionType() == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT || draft.getInstructionType() == PaymentInstructionType.SEPA_FIXED_STANDING_ORDER_PAYMENT) {
            body.sepaPaymentInstruction.serialNumber = draft.getRetryCount();
        }
        return this.paymentApi.createSepaInstruction(body);
    }

    @Override
    public void loadAccountPaymentAsync(final Contract contract, final MutationItem mutation, final StandardResultHandler<PaymentSummary> targetHandler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public PaymentSummary load() throws ServerDataException {
                return loadAccountPayment(contract, mutation);
            }
        }, targetHandler);
    }

    @Override
    public PaymentSummary loadAccountPayment(final Contract contract, final MutationItem mutation) throws ServerDataException {
        // The contract number, turned into a string, goes through CheckedCodes.buildCheckedCode,
        // and the mutation's sourceEnquiryNumber selects the entry to fetch.
        final SinglePaymentInstructionItem result = this.paymentApi.getSepaInquiry(CheckedCodes.buildCheckedCode(String.valueOf(contract.contractNumber)), mutation.sourceEnquiryNumber);
        return PaymentInstructionMapper.mapInstructionResult(this.mapper, result);
    }

    @Override
    public void loadDeviceInfo(final DeviceType deviceType, final StandardResultHandler<VerificationChallengeResult> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public VerificationChallengeResult load() throws ServerDataException {
                // The selected account is read when the task runs. Its base and sequence numbers
                // are sent as strings, together with its phone and the given device type.
                final UserProfile accountData = PaymentService.this.deviceInfo.getSelectedAccount();
                final DeviceContext info = new DeviceContext(deviceType, String.valueOf(accountData.baseNumber), String.valueOf(accountData.sequenceNumber), accountData.phone);
                final DeviceInfoMapper infoMapper = new DeviceInfoMapper();
                return PaymentService.this.paymentApi.requestVerificationChallenge(infoMapper.convert(info));
            }
        }, handler);
    }

    @Override
    public void loadContract(final String key, final StandardResultHandler<SigningKeyValue> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public SigningKeyValue load() throws ServerDataException {
                // Submits key as the verification response and maps the returned instruction to
                // the SigningKeyValue that identifies it.
                final SepaPaymentInstructionResult result = PaymentService.this.paymentApi.submitVerificationResponse(key);
                final SepaPaymentIdMapper paymentIdMapper = new SepaPaymentIdMapper();
                return paymentIdMapper.convert(result);
            }
        }, handler);
    }

    @Override
    public boolean isAvailable() {
        // A missing switch counts as on, so payments stay available unless the setting is false.
        final Translations translations = this.settings;
        final String name = "MB_PAYMENTS_FUNCTIONALITY_SWITCH";
        final boolean defaultValue = true;
        return translations.getBoolean(name, defaultValue);
    }

    @Override
    public void fetchPaymentList(final String accountNumber, final String iban, final StandardResultHandler<PaymentAccountHolderValidationResult> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public PaymentAccountHolderValidationResult load() throws ServerDataException {
                final AccountRequestFactory factory = new AccountRequestFactory(accountNumber, iban);
                // Validates the account holder for accountNumber and iban. null is passed to
                // factory.convert.
                return PaymentService.this.paymentApi.validateAccountHolder(factory.convert(null));
            }
        }, handler);
    }

    @Override
    public void searchPayments(final String accountNumber, final String iban, final String bankCode, final StandardResultHandler<AccountSwitchingValidationResult> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public AccountSwitchingValidationResult load() throws ServerDataException {
                // Sends the three values in one request body; the server result goes to the
                // handler as it is.
                final AccountSwitchingValidationRequestBody body = new AccountSwitchingValidationRequestBody(accountNumber, iban, bankCode);
                return PaymentService.this.paymentApi.validateAccountSwitching(body);
            }
        }, handler);
    }

    @Override
    public void setPaymentFlag(final String accountNumber, final String iban, final boolean value, final StandardResultHandler<Void> handler) {
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public Void load() throws ServerDataException {
                final ProbePaymentRequestMapper probeMapper = new ProbePaymentRequestMapper(accountNumber, iban, value);
                // The type-options response is discarded: the handler gets null on success, and
                // the error if the call throws.
                final TransferDetails transferDetails = probeMapper.convert(null);
                PaymentService.this.paymentApi.getTypeOptions(transferDetails);
                return null;
            }
        }, handler);
    }
}
