package util.ideal.service;

import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlag;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealMerchantInfo;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealStepOutChallenge;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionBundle;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import util.observer.ObserverRegistry;
import util.handler.StandardResultHandler;
import util.provider.ContractProvider;
import util.password.SecureCharBuffer;

/**
 * Runs iDeal transaction calls, and lets ContractProvider views register as observers. Every call
 * that returns data reports to the StandardResultHandler passed in. updateTransactionStatus and
 * isAvailable take no handler, so their callers get no result or error back. confirmTransaction
 * and submitSigningResponse return flags that the caller must read to choose the next step, such
 * as whether step-out signing is needed or a duplicate warning came back.
 */
public interface IdealTransactionService extends ObserverRegistry<ContractProvider>
{
    /**
     * Load details about a certain transaction from the server. The transaction is identified by
     * the {@code transactionId} and the {@code randomizedString}.
     *
     * @param transactionId     the identifier of the transaction
     * @param randomizedString  the randomized string of the transaction
     * @param useJitterCache    flag registered for the transaction before it is loaded
     * @param callback          the class reference to receive the result of this operation.
     */
    void loadTransaction(String transactionId, String randomizedString, boolean useJitterCache,
                         StandardResultHandler<IdealTransaction> callback);

    /**
     * Parse the uri and retrieve the relevant ideal transaction data.
     *
     * @param uri           ideal transaction uri
     * @param callback      the class reference to receive the result of this operation.
     */
    void parseUriEntryData(Uri uri, StandardResultHandler<IdealTransaction> callback);

    /**
     * Request a signing challenge for the given transaction and user profile, sign it, submit the
     * response and load the contracts of the user.
     *
     * @param ref                  the reference of the ideal transaction
     * @param userProfile          the user profile of the current user
     * @param activationPassword   the password used to sign the challenge
     * @param deviceType           the device type that is currently used
     * @param callback             the class reference to receive the result of this operation.
     */
    void requestSigningChallenge(IdealTransactionRef ref, UserProfile userProfile,
                                 SecureCharBuffer activationPassword, DeviceType deviceType,
                                 StandardResultHandler<IdealTransactionBundle> callback);

    /**
     * Send the selected contract and confirm the transaction.
     *
     * @param ref          the reference to the ideal transaction
     * @param contract     the contract that was selected
     * @param force        should force confirm the transaction
     * @param callback     the class reference to receive the result of this operation.
     */
    void confirmTransaction(IdealTransactionRef ref, Contract contract, boolean force,
                            StandardResultHandler<IdealMerchantInfo> callback);

    /**
     * Request a step-out signing challenge from the server.
     *
     * @param ref            IdealTransactionRef containing relevant transaction data
     * @param userProfile    UserProfile containing active user profile details
     * @param deviceType     DeviceType containing relevant information about this device
     * @param callback       StandardResultHandler to receive the result of this operation
     */
    void requestStepOutSigningChallenge(IdealTransactionRef ref, UserProfile userProfile,
                                        DeviceType deviceType,
                                        StandardResultHandler<IdealStepOutChallenge> callback);

    /**
     * Submit the step-out signing response.
     *
     * @param transactionRef    IdealTransactionRef containing relevant transaction data
     * @param challengeHandle   String containing relevant challenge data for this step
     * @param pushResponse      String containing the push response
     * @param challengeDetails  String containing details about the challenge
     * @param callback          StandardResultHandler to receive the result of this operation
     */
    void submitSigningResponse(IdealTransactionRef transactionRef, String challengeHandle,
                               String pushResponse, String challengeDetails,
                               StandardResultHandler<IdealFlag> callback);

    /**
     * Update the status of the transaction on the server.
     *
     * @param ref           the reference of the current transaction
     * @param increaseCount whether the count should be increased
     */
    void updateTransactionStatus(IdealTransactionRef ref, boolean increaseCount);

    /**
     * Notify the registered views.
     */
    void isAvailable();
}
