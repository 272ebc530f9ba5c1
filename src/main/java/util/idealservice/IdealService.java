/*
 * Declares the network calls of a transaction flow: fetching a transaction and its status, sending
 * a chosen contract, signing through a challenge and a response in regular and step-out forms, and
 * confirming. Each method returns its parsed result directly and declares ServerDataException.
 * Every method except fetchContracts takes isSigningCloud, which IdealServiceImpl turns into a
 * request header.
 */
package util.idealservice;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionConfirmationResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionStatusResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.ContractListResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.SigningChallengeResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.StepOutSigningResult;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

public interface IdealService {

    @Deprecated
    ContractListResult fetchContracts() throws ServerDataException;

    /**
     * isSession selects the session form of the path; IdealServiceImpl sends this call as a DELETE
     * request.
     */
    BaseAbnServerResult fetchTransactionStatus(IdealTransactionRef ref, boolean isSession, boolean isSigningCloud)
            throws ServerDataException;

    BaseAbnServerResult sendPartialContract(IdealTransactionRef ref, Contract contract, boolean isSigningCloud)
            throws ServerDataException;

    /**
     * processInBackground becomes the sendNotification flag of the confirmation body in
     * IdealServiceImpl.
     */
    IdealTransactionConfirmationResult confirmTransaction(IdealTransactionRef tx, boolean processInBackground, boolean isSigningCloud)
            throws ServerDataException;

    IdealTransactionResult fetchTransaction(String txId, String randomString, boolean isSigningCloud)
            throws ServerDataException;

    /**
     * In IdealServiceImpl, boundIndex is sent only for bound device types, and cardNumber is
     * zero-padded to three digits.
     */
    SigningChallengeResult requestSigningChallenge(IdealTransactionRef ref, long accountNumber, int cardNumber,
                                                   DeviceType deviceType, String boundIndex, boolean isSigningCloud)
            throws ServerDataException;

    /**
     * Takes the same identifying values as requestSigningChallenge, plus the challenge handle and
     * response. A non-null boundIndex must parse as an int.
     */
    IdealTransactionStatusResult submitSigningResponse(IdealTransactionRef ref, long accountNumber, int cardNumber,
                                                       String challengeHandle, String response, String deviceDetails,
                                                       DeviceType deviceType, String boundIndex, boolean isJailbroken,
                                                       boolean isBound, boolean isSigningCloud)
            throws ServerDataException;


    /**
     * Unlike requestSigningChallenge, this call sends no app details and no bound index.
     */
    StepOutSigningResult requestStepOutSigningChallenge(IdealTransactionRef ref, long accountNumber, int cardNumber,
                                                        DeviceType deviceType, boolean isSigningCloud)
            throws ServerDataException;

    BaseAbnServerResult sendStepOutSigningResponse(IdealTransactionRef ref, String challengeHandle,
                                                   String response, String deviceDetails, boolean isSigningCloud)
            throws ServerDataException;
}
