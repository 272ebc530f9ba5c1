/*
 * Runs each iDeal transaction step (loading, deep-link parsing, signing, contract loading,
 * confirming, step-out signing and status updates) as an ExceptionlessTask passed to
 * fetchInstructionAsync. Each call to idealService for a transaction passes a value that
 * requestIdProvider returns for that transaction id. loadTransaction and parseUriEntryData write
 * that value, and the ref-based calls only read it. stateStore is the shared mutable state:
 * requestSigningChallenge clears it before signing, and updateTransactionStatus clears it once its
 * server call ends. As an ObserverHolder of ContractProvider, the class lets isAvailable tell
 * every registered provider that a session starts and then that it ends.
 */
package util.ideal.impl;

import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.ContractListResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryData;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionConfirmationResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionStatusResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.SigningChallengeResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.StepOutSigningResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlag;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealMerchantInfo;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealStatus;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealStepOutChallenge;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionBundle;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.server.preferences.UserPreferenceItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

import util.analytics17.TransactionFlags;
import util.threading.ObserverHolder;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.formdata.NameValueContainer;
import util.provider.ContractProvider;
import util.mapper5.ContractFilter;
import util.ideal.IdealDeepLinkParser;
import util.ideal.IdealPaymentMapper;
import util.ideal.IdealResultMapper;
import util.ideal.IdealTransactionMapper;
import util.ideal.ContractMapper;
import util.ideal.service.IdealTransactionService;
import util.idealservice.IdealService;
import util.network.AuthService;
import util.network.DeviceRegistryService;
import util.password.SecureCharBuffer;
import util.sessionapi.UserPreferencesApi;

/**
 * Each public call does its work inside execute via fetchInstructionAsync, and the result or the
 * ServerDataException thrown there goes to the handler. Request ids come from requestIdProvider.
 * loadTransaction and parseUriEntryData key it by transaction id, and the ref-based calls key it
 * by String.valueOf(ref.transactionId).
 */
public class IdealTransactionServiceImpl extends ObserverHolder<ContractProvider>
        implements IdealTransactionService
{

    /**
     * Makes every server call in this class: fetching transactions, signing, confirming, step-out
     * signing, status updates and contracts.
     */
    private final IdealService idealService;
    /**
     * Only cleared here, through clearNotifications; nothing in this class reads from it or adds
     * to it.
     */
    private final NameValueContainer stateStore;

    /**
     * Used once, in requestSigningChallenge, to fetch contract aliases; a ServerDataException from
     * it is swallowed.
     */
    private final UserPreferencesApi userPreferences;
    /**
     * Turns the server's signing challenge and the activation password into the response text that
     * is submitted back.
     */
    private final DeviceRegistryService deviceRegistry;
    /**
     * Supplies the enrollment and biometrics flags that go with the signing response.
     */
    private final AuthService deviceInfo;

    /**
     * Keyed by the transaction id as a string. Its stored value is read again just before each
     * idealService call for that transaction.
     */
    private final TransactionFlags requestIdProvider;

    /**
     * Only stores its arguments; no calls are made until a public method runs.
     */
    public IdealTransactionServiceImpl(
            final IdealService idealService,
            final NameValueContainer stateStore,
            final UserPreferencesApi userPreferences,
            final DeviceRegistryService deviceRegistry,
            final AuthService deviceInfo,
            final TransactionFlags requestIdProvider)
    {
        super();
        this.idealService = idealService;
        this.stateStore = stateStore;
        this.userPreferences = userPreferences;
        this.deviceRegistry = deviceRegistry;
        this.deviceInfo = deviceInfo;
        this.requestIdProvider = requestIdProvider;
    }

    /**
     * Registers the flag before scheduling the task, so that getTransaction inside the later
     * execute already finds this id. Unlike parseUriEntryData, no OPEN status check is applied to
     * the loaded transaction.
     */
    @Override
    public void loadTransaction(final String transactionId, final String randomizedString,
                                final boolean useJitterCache,
                                StandardResultHandler<IdealTransaction> callback)
    {

        // Register the transaction with the provider before loading it
        requestIdProvider.setTransaction(transactionId, useJitterCache);

        fetchInstructionAsync(new ExceptionlessTask<IdealTransaction>()
        {
            @Override
            public IdealTransaction execute() throws ServerDataException
            {
                // Passes the id, the randomized string and the value just registered for the id.
                final IdealTransactionResult result = idealService.fetchTransaction(transactionId,
                        randomizedString,
                        requestIdProvider.getTransaction(transactionId));

                // A new mapper is made for each call and turns the server model into the domain
                // IdealTransaction.
                final IdealPaymentMapper idealPaymentMapper = new IdealPaymentMapper();
                return idealPaymentMapper.convert(result.idealTransaction);
            }
        }, callback);
    }

    @Override
    public void parseUriEntryData(final Uri uri, StandardResultHandler<IdealTransaction> callback)
    {
        // The parsing and any fetch run inside the task, so a failure in them reaches the callback
        // as onError rather than being thrown to the caller.
        fetchInstructionAsync(new ExceptionlessTask<IdealTransaction>()
        {
            @Override
            public IdealTransaction execute() throws ServerDataException
            {
                final IdealDeepLinkParser parser = new IdealDeepLinkParser();
                // May return null; the check below treats null the same as invalid entry data.
                final IdealEntryData uriEntryData = parser.convert(uri);

                IdealTransaction idealTransaction = null;
                // Only valid entry data registers the signing cloud. The key is the numeric
                // transaction id as text, so id 123 is stored under "123".
                if (uriEntryData != null && uriEntryData.isValidTransaction())
                {
                    // Remember the signing cloud of this transaction for the next calls
                    requestIdProvider.setTransaction(
                            String.valueOf(uriEntryData.idealEntryDataResult.idealTransaction.id.transactionId),
                            uriEntryData.idealSigningCloud);

                    // When the link carries the full data no server call is made; otherwise the
                    // transaction is fetched with the id and randomized string from the link.
                    if (uriEntryData.containsFullEntryData)
                    {
                        final IdealResultMapper resolver = new IdealResultMapper();
                        idealTransaction = resolver.convert(uriEntryData.idealEntryDataResult);
                    }
                    else
                    {
                        // Long.toString and String.valueOf give the same text for the same long,
                        // so the lookup hits the entry written just above.
                        final IdealTransactionResult result = idealService.fetchTransaction(
                                Long.toString(uriEntryData.idealEntryDataResult.idealTransaction.id.transactionId),
                                uriEntryData.idealEntryDataResult.idealTransaction.id.randomizedString,
                                requestIdProvider.getTransaction(String.valueOf(uriEntryData.idealEntryDataResult.idealTransaction.id.transactionId)));

                        final IdealPaymentMapper idealPaymentMapper = new IdealPaymentMapper();
                        idealTransaction = idealPaymentMapper.convert(result.idealTransaction);
                    }
                }
                else
                {
                    // The exception built here is only recorded to Crashlytics, not thrown.
                    // idealTransaction stays null, so the throw at the end of execute reports the
                    // failure to the callback.
                    if (uriEntryData != null)
                    {
                        FirebaseCrashlytics.getInstance().log("uriEntryData : " + uriEntryData.toString());
                    }
                    FirebaseCrashlytics.getInstance().log("uriData : " + uri.toString());
                    ServerDataException exception = new ServerDataException(IceException.IceExceptionType.CLIENT, "Not a valid uri entry data.");
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
                // The transaction must be open
                if (idealTransaction != null && idealTransaction.status == IdealStatus.OPEN)
                {
                    // Only an OPEN transaction reaches the callback as a result.
                    return idealTransaction;
                }
                else
                {
                    // Reached for an invalid link, for a mapper that returns null, or for any
                    // status other than OPEN, such as a transaction that is already closed.
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT,
                            "Not a valid ideal transaction");
                }
            }
        }, callback);
    }

    @Override
    public void requestSigningChallenge(final IdealTransactionRef ref, final UserProfile userProfile,
                                        final SecureCharBuffer activationPassword, final DeviceType deviceType,
                                        StandardResultHandler<IdealTransactionBundle> callback)
    {
        // Order matters: request the challenge, sign it, submit the response, then load contracts.
        // Any ServerDataException before the alias step ends the task and goes to the callback.
        fetchInstructionAsync(new ExceptionlessTask<IdealTransactionBundle>()
        {
            @Override
            public IdealTransactionBundle execute() throws ServerDataException
            {
                // Clears the shared state before a new signing round starts.
                clearNotifications();

                // The same phone suffix is sent with both the challenge request and the response
                // submission.
                final String lastPhoneDigits = UserProfile.extractKeySuffix(
                        userProfile.phone);

                final IdealTransactionBundle resultBundle = new IdealTransactionBundle();

                // Keeps only the inner challenge details; its handle, challenge, device details
                // and userId feed the next two steps.
                final SigningChallengeResult.SigningChallengeDetails signingChallenge =
                        idealService.requestSigningChallenge(
                                ref,
                                userProfile.baseNumber, userProfile.sequenceNumber,
                                deviceType, lastPhoneDigits,
                                requestIdProvider.getTransaction(String.valueOf(ref.transactionId)))
                                .idealTransactionSigningChallenge;

                // The activation password is only handed to deviceRegistry here; this class does
                // not keep it.
                final String challengeResponse = deviceRegistry.registerDeviceWithName(userProfile,
                        signingChallenge.challenge, activationPassword, deviceType,
                        signingChallenge.userId);

                // Sends the challenge handle and device details back unchanged, together with the
                // signed response and the enrollment and biometrics flags.
                final IdealTransactionStatusResult result = idealService.submitSigningResponse(ref,
                        userProfile.baseNumber, userProfile.sequenceNumber,
                        signingChallenge.challengeHandle, challengeResponse,
                        signingChallenge.challengeDeviceDetails, deviceType, lastPhoneDigits,
                        deviceInfo.isEnrolled(),
                        deviceInfo.canUseBiometrics(userProfile),
                        requestIdProvider.getTransaction(String.valueOf(ref.transactionId)));

                // The bundle's transaction comes from the signing result, not from the earlier
                // load.
                final IdealTransactionMapper transactionAssembler = new IdealTransactionMapper();
                resultBundle.transaction = transactionAssembler.convert(result.idealTransaction);

                // Contracts are fetched only after signing has succeeded.
                final ContractListResult contractResult = idealService.fetchContracts();

                final ContractMapper contractResolver = new ContractMapper();
                List<Contract> contracts = contractResolver.convert(contractResult);

                contracts = ContractFilter.filterUnique(contracts, false, false);

                // Labels are optional. If fetching aliases fails, the unlabelled list from
                // filterUnique is kept.
                try
                {
                    contracts = ContractFilter.applyLabels(
                            contracts,
                            userPreferences.updateUserPreferences(
                                    new UserPreferenceItem[]{UserPreferenceItem.CONTRACT_ALIAS}
                            ).getContractAliases());
                }
                catch (ServerDataException ignored) {}

                // With no contracts left, the signed transaction is dropped and the callback gets
                // a CLIENT error with code 10.
                if (contracts == null || contracts.isEmpty())
                {
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT, 10);
                }

                resultBundle.contracts = contracts;
                // This is the index of the preselected contract. It stays 0, the first contract,
                // when none matches; a match on the third contract gives 2.
                resultBundle.selectedContractIndex = 0;

                // Select the contract matching the user's base number
                int size = contracts.size();
                // Linear scan in which the first contract whose contractNumber equals baseNumber
                // wins; later matches are ignored.
                for (int i = 0; i < size; i++)
                {
                    if (contracts.get(i).contractNumber == userProfile.baseNumber)
                    {
                        resultBundle.selectedContractIndex = i;
                        break;
                    }
                }

                return resultBundle;
            }
        }, callback);
    }

    /**
     * Clear the stored state.
     */
    private void clearNotifications()
    {
        // Empties stateStore; shared by requestSigningChallenge and both outcomes of
        // updateTransactionStatus.
        stateStore.clear();
    }

    /**
     * Fire-and-forget: the caller gets no callback, and the server result is discarded.
     */
    @Override
    public void updateTransactionStatus(final IdealTransactionRef ref, final boolean increaseCount)
    {
        // Clears the stored state once the update finished, successfully or not
        final StandardResultHandler<Void> localCallback = new StandardResultHandler<Void>()
        {
            @Override
            public void onResult(Void result)
            {
                clearNotifications();
            }

            @Override
            public void onError(ServerDataException exception)
            {
                clearNotifications();
            }
        };

        // The Void task returns null on success; only the clearing in localCallback follows.
        fetchInstructionAsync(new ExceptionlessTask<Void>()
        {
            @Override
            public Void execute() throws ServerDataException
            {
                idealService.fetchTransactionStatus(ref, increaseCount,
                        requestIdProvider.getTransaction(
                                String.valueOf(ref.transactionId)));
                return null;
            }
        }, localCallback);
    }

    @Override
    public void confirmTransaction(final IdealTransactionRef ref, final Contract contract,
                                   final boolean force,
                                   StandardResultHandler<IdealMerchantInfo> callback)
    {
        fetchInstructionAsync(new ExceptionlessTask<IdealMerchantInfo>()
        {
            @Override
            public IdealMerchantInfo execute() throws ServerDataException
            {
                // The selected contract is sent before the confirmation; if sending it fails,
                // confirmTransaction is never called.
                idealService.sendPartialContract(ref, contract,
                        requestIdProvider.getTransaction(String.valueOf(ref.transactionId)));

                // force is passed straight to the server confirmation call.
                final IdealTransactionConfirmationResult resultData = idealService.confirmTransaction(ref, force,
                        requestIdProvider.getTransaction(String.valueOf(ref.transactionId)));

                // Only the first INFO error is used; with none, the label stays null.
                final AbnServerError warning = resultData.getFirstError(AbnServerErrorType.INFO);
                final String warningMessage = (warning == null) ? null : warning.message;

                final IdealMerchantInfo statusData = new IdealMerchantInfo();
                // enabled carries whether a step-out signing is required. active is true when the
                // first WARNING has code 563.
                statusData.enabled = resultData.idealTransactionConfirmation.stepOutRequired;
                statusData.label = warningMessage;
                statusData.active = hasDuplicateWarning(resultData);

                return statusData;
            }
        }, callback);
    }

    @Override
    public void requestStepOutSigningChallenge(final IdealTransactionRef ref,
                                               final UserProfile userProfile, final DeviceType deviceType,
                                               final StandardResultHandler<IdealStepOutChallenge> callback)
    {
        fetchInstructionAsync(new ExceptionlessTask<IdealStepOutChallenge>()
        {
            @Override
            public IdealStepOutChallenge execute() throws ServerDataException
            {
                // Keeps only the inner step-out challenge and copies its three fields into the
                // domain object.
                final StepOutSigningResult.StepOutSigningChallenge challenge =
                        idealService.requestStepOutSigningChallenge(ref,
                                userProfile.baseNumber,
                                userProfile.sequenceNumber, deviceType,
                                requestIdProvider.getTransaction(String.valueOf(ref.transactionId)))
                                .idealTransactionStepOutSigningChallenge;

                final IdealStepOutChallenge challengeData
                        = new IdealStepOutChallenge();

                challengeData.challenge = challenge.challenge;
                challengeData.challengeHandle = challenge.challengeHandle;
                challengeData.challengeDeviceDetails = challenge.challengeDeviceDetails;

                return challengeData;
            }
        }, callback);
    }

    @Override
    public void submitSigningResponse(final IdealTransactionRef transactionRef, final String challengeHandle,
                                      final String pushResponse, final String challengeDetails,
                                      StandardResultHandler<IdealFlag> callback)
    {
        fetchInstructionAsync(new ExceptionlessTask<IdealFlag>()
        {
            @Override
            public IdealFlag execute() throws ServerDataException
            {
                // Only the duplicate check of the result is used; the rest of the response is
                // dropped.
                BaseAbnServerResult status = idealService.sendStepOutSigningResponse(transactionRef,
                        challengeHandle, pushResponse, challengeDetails,
                        requestIdProvider.getTransaction(
                                String.valueOf(transactionRef.transactionId)));
                IdealFlag statusData = new IdealFlag();
                // A null status gives false through hasDuplicateWarning's null check.
                statusData.enabled = hasDuplicateWarning(status);
                return statusData;
            }
        }, callback);
    }

    /**
     * Checks if the first warning of our {@code BaseAbnServerResult} has server code 563.
     * @param result the result to check
     * @return true if the first warning has code 563, false otherwise
     */
    private boolean hasDuplicateWarning(BaseAbnServerResult result)
    {
        // A null result gives false. Only the first WARNING counts: a first warning with code 563
        // gives true, while a first warning with code 500 and a second with code 563 gives false.
        boolean containsDuplicate = false;
        if (result != null)
        {
            final AbnServerError warning = result.getFirstError(AbnServerErrorType.WARNING);
            containsDuplicate = warning != null && warning.code == 563;
        }
        return containsDuplicate;
    }

    /**
     * Sends a start notice to every observer and then an end notice, in that order.
     */
    @Override
    public void isAvailable()
    {
        resumeViews();
        pauseViews();
    }

    /**
     * Signals the end of a session to one provider.
     */
    private static void pauseView(ContractProvider view)
    {
        view.onSessionEnd();
    }

    private void pauseViews()
    {
        // Uses the end notice for every registered observer.
        notifyObservers(view -> pauseView(view));
    }

    /**
     * Despite its name, it only signals the start of a session to one provider.
     */
    private static void loadIdinData(ContractProvider view)
    {
        view.onSessionStart();
    }

    private void resumeViews()
    {
        // Uses the start notice for every registered observer.
        notifyObservers(view -> loadIdinData(view));
    }
}
