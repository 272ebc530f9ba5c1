/*
 * Drives the signing-basket flow for the UI. It submits a basket and collects the usable device
 * types, requests a challenge for the chosen type, answers it with a signed or encrypted passcode,
 * and maps the server reply into a SigningResult. The asynchronous methods each wrap one flow in a
 * task handed to fetchInstructionAsync with a result handler. buildRequest, registerDevice and
 * registerDeviceWithName run directly on the caller's thread. Each challenge uses the account
 * currently selected in the account store, and setPendingRequests turns contract lists into
 * analytics events for observers.
 */
package util.signingbasket.presenter;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningChallenge;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResponse;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import util.manager.AccountStore;
import util.crypto6.CryptoException;
import util.crypto6.HexCodec;
import util.crypto6.RsaHexEncryptor;
import util.network.AuthService;
import util.network.DeviceRegistryService;
import util.network.DeviceSessionService;
import util.signing8.SigningResultMapper;
import util.message.ChallengeMessage;
import util.message.TypeTwoMessage;
import util.observer.ObserverNotifier;
import util.threading.ObserverHolder;
import util.password.SecureCharBuffer;
import util.device6.DeviceRegistration;
import util.handler.StandardResultHandler;
import util.signingbasket.SigningBasketService;
import util.signingbasket.result.SigningBasketChallengeResult;
import util.signingbasket.result.SigningMethodsResult;
import util.callback2.ResultCallback;
import util.callback2.SignItemContractData;
import util.task2.ExceptionlessTask;
import util.contractanalytics.ContractAnalyticsTracker;

/**
 * Wraps each server flow in an ExceptionlessTask handed to fetchInstructionAsync, and reports
 * contract events to ContractAnalyticsTracker observers.
 */
public class SigningBasketPresenter extends ObserverHolder<ContractAnalyticsTracker> implements DeviceRegistryService
{
	private final SigningBasketService signingService;
	/**
	 * Supplies the selected account whose numbers and phone go into every challenge request.
	 */
	private final AccountStore sessionProvider;
	/**
	 * Provides the session whose name serves as the device name in registerDevice.
	 */
	private final DeviceSessionService keyStore;
	/**
	 * Signs the challenge with the passcode for the bound device types.
	 */
	private final AuthService encryptor;

	public SigningBasketPresenter(SigningBasketService signingService, AccountStore sessionProvider, DeviceSessionService keyStore, AuthService encryptor)
	{
		this.signingService = signingService;
		this.sessionProvider = sessionProvider;
		this.keyStore = keyStore;
		this.encryptor = encryptor;
	}

	/**
	 * Runs signBasket as a background task and delivers the resulting DeviceRegistration through
	 * the handler.
	 */
	@Override
	public void fetchRegistrations(final SigningKeyValue signingDetails[], StandardResultHandler<DeviceRegistration> initResultHandler)
	{
		ExceptionlessTask<DeviceRegistration> task = new ExceptionlessTask<DeviceRegistration>()
		{
			@Override
			public DeviceRegistration execute() throws ServerDataException
			{
				return runSignBasket();
			}

			public DeviceRegistration runSignBasket() throws ServerDataException
			{
				return SigningBasketPresenter.this.signBasket(signingDetails);
			}
		};
		fetchInstructionAsync(task, initResultHandler);
	}

	/**
	 * Same work as fetchRegistrations, but on the caller's thread, so ServerDataException reaches
	 * the caller directly.
	 */
	@Override
	public DeviceRegistration buildRequest(SigningKeyValue[] signingDetails) throws ServerDataException
	{
		return signBasket(signingDetails);
	}

	/**
	 * Submits the basket first, discarding that result, then asks for the signing methods. Each
	 * entry is mapped to a DeviceType, entries fromApiValue cannot map are skipped, and the
	 * HashSet drops duplicates, so entries mapping to X, null and X give a one-element set. The
	 * info message is passed along with the set.
	 */
	private DeviceRegistration signBasket(SigningKeyValue[] signingDetails) throws ServerDataException
	{
		String defaultMethodMsg;
		signingService.submitSigningBasket(signingDetails);
		SigningMethodsResult methodsResult = signingService.getSigningMethods();
		Set<DeviceType> deviceTypes = new HashSet<>();

		defaultMethodMsg = extractServerMessage(methodsResult);

		for (SigningMethodsResult.SigningMethodEntry entry : methodsResult.signingMethodList)
		{
			DeviceType type = DeviceType.fromApiValue(entry.signingMethod.deviceType, entry.signingMethod.connectionType);
			if (type != null)
			{
				deviceTypes.add(type);
			}
		}

		// EnumSet.copyOf cannot infer the enum type from an empty collection
		return new DeviceRegistration(deviceTypes.isEmpty() ? EnumSet.noneOf(DeviceType.class) : EnumSet.copyOf(deviceTypes), defaultMethodMsg);
	}

	// Returns the message of the first info error with code 557 or 558, or an empty string
	private String extractServerMessage(SigningMethodsResult methodsResult)
	{
		// A null error list counts as no message. Errors that are not info are skipped even with a
		// matching code, and the loop stops at the first match, so a later match is never read.
		if (methodsResult.getServerErrors() != null)
		{
			for (AbnServerError serverError : methodsResult.getServerErrors())
			{
				if (serverError.isInfo() && (serverError.code == 557 || serverError.code == 558))
				{
					return serverError.message;
				}
			}
		}
		return "";
	}

	/**
	 * Requests a challenge for the given type in the background, using the selected account's base
	 * and sequence numbers as text along with its phone; the handler receives only the inner
	 * challenge object.
	 */
	@Override
	public void loadDeviceTypes(final DeviceType type, StandardResultHandler<SigningChallenge> resultHandler)
	{
		ExceptionlessTask<SigningChallenge> task = new ExceptionlessTask<SigningChallenge>()
		{
			@Override
			public SigningChallenge execute() throws ServerDataException
			{
				return fetchChallenge();
			}

			public SigningChallenge fetchChallenge() throws ServerDataException
			{
				UserProfile profile = SigningBasketPresenter.this.sessionProvider.getSelectedAccount();
				SigningBasketChallengeResult result = SigningBasketPresenter.this.signingService.requestSigningChallenge(type, String.valueOf(profile.baseNumber), String.valueOf(profile.sequenceNumber), profile.phone);

				return result.signingBasketChallenge;
			}
		};

		fetchInstructionAsync(task, resultHandler);
	}

	/**
	 * Sends the given response in the background and maps the reply; the optional callback runs
	 * inside the task before the result is returned to the handler.
	 */
	@Override
	public void updateRegistration(final String response, final ResultCallback rescallback, StandardResultHandler<SigningResult> handler)
	{
		ExceptionlessTask<SigningResult> task = new ExceptionlessTask<SigningResult>()
		{
			@Override
			public SigningResult execute() throws ServerDataException
			{
				return fetchResult();
			}

			public SigningResult fetchResult() throws ServerDataException
			{
				return SigningBasketPresenter.this.fetchSigningResult(response, rescallback);
			}
		};
		fetchInstructionAsync(task, handler);
	}

	private SigningResult fetchSigningResult(String response, ResultCallback rescallback) throws ServerDataException
	{
		SigningResult signingResult;
		SigningResponse signingResponse;

		signingResponse = signingService.sendSigningResponse(response);

		// This mapper is built with true, while submitRegistration builds its mapper with false.
		SigningResultMapper mapper = new SigningResultMapper(true);
		signingResult = mapper.convert(signingResponse);

		if (rescallback != null)
		{
			rescallback.onResult(signingResult);
		}
		return signingResult;
	}

	/**
	 * Does the whole challenge round in one background task. It requests a fresh challenge with
	 * the selected account's details, then signs or encrypts the passcode against it for
	 * autoStartProfile. It sends that answer back, maps the reply and passes it to the optional
	 * callback before returning it.
	 */
	@Override
	public void submitRegistration(final UserProfile autoStartProfile, final SecureCharBuffer passcode, final DeviceType deviceType, final ResultCallback callback, StandardResultHandler<SigningResult> resultHandler)
	{
		ExceptionlessTask<SigningResult> task = new ExceptionlessTask<SigningResult>()
		{
			@Override
			public SigningResult execute() throws ServerDataException
			{
				return submit();
			}

			public SigningResult submit() throws ServerDataException
			{
				UserProfile profile = SigningBasketPresenter.this.sessionProvider.getSelectedAccount();
				SigningBasketChallengeResult result = SigningBasketPresenter.this.signingService.requestSigningChallenge(deviceType, String.valueOf(profile.baseNumber), String.valueOf(profile.sequenceNumber), profile.phone);
				String challenge = result.signingBasketChallenge.challenge;
				String encryptedPasscode = SigningBasketPresenter.this.registerDevice(autoStartProfile, challenge, passcode, deviceType);
				SigningResponse signingResponse = SigningBasketPresenter.this.signingService.sendSigningResponse(encryptedPasscode);

				// When the challenge carried a sign-item list, it replaces the list on the
				// response before mapping, so the result lists the challenged items; otherwise the
				// response keeps its own list.
				if (result.signingBasketChallenge.signingBasket != null && result.signingBasketChallenge.signingBasket.signItemList != null)
				{
					signingResponse.signingBasket.signItemList = result.signingBasketChallenge.signingBasket.signItemList;
				}

				SigningResultMapper mapper = new SigningResultMapper(false);
				SigningResult signingResult = mapper.convert(signingResponse);

				if (callback != null)
				{
					callback.onResult(signingResult);
				}

				return signingResult;
			}
		};
		fetchInstructionAsync(task, resultHandler);
	}

	/**
	 * Takes the device name from the current device session; registerDeviceWithName lets the
	 * caller supply it instead.
	 */
	@Override
	public String registerDevice(UserProfile selectedAccount, String challenge, SecureCharBuffer passcode, DeviceType deviceType) throws ServerDataException
	{
		String deviceName = keyStore.getSession().getName();
		return encryptPasscode(selectedAccount, challenge, passcode, deviceType, deviceName);
	}

	@Override
	public String registerDeviceWithName(UserProfile selectedAccount, String challenge, SecureCharBuffer passcode, DeviceType deviceType, String deviceName) throws ServerDataException
	{
		return encryptPasscode(selectedAccount, challenge, passcode, deviceType, deviceName);
	}

	/**
	 * Both bound types, user PIN and fingerprint, have the auth service sign the challenge with
	 * the passcode characters. Every other type is treated as a challenge to RSA-encrypt against,
	 * so an unexpected type lands in that branch.
	 */
	private String encryptPasscode(UserProfile selectedAccount, String challenge, SecureCharBuffer passcode, DeviceType deviceType, String deviceName) throws ServerDataException
	{
		String encryptedPasscode;
		if (deviceType == DeviceType.BOUNDDEVICE_USERPIN)
		{
			char[] passcodeChars = passcode.toCharArray();
			encryptedPasscode = encryptor.signData(selectedAccount, challenge, passcodeChars);
			// Clears the temporary char copy once signing returns, so the plaintext passcode does
			// not stay in that array.
			SecureCharBuffer.wipe(passcodeChars);
		}
		else if (deviceType == DeviceType.BOUNDDEVICE_FINGERPRINT)
		{
			char[] passcodeChars = passcode.toCharArray();
			encryptedPasscode = encryptor.signData(selectedAccount, challenge, passcodeChars);
		}
		else
		{
			ChallengeMessage response = new ChallengeMessage();
			// Fills the message's fields from the hex challenge text; the modulus and exponent
			// used just below come from here.
			HexCodec.readFields(challenge, response);
			try
			{
				encryptedPasscode = RsaHexEncryptor.encrypt(new TypeTwoMessage(response, deviceName, passcode), response.modulus, response.exponent);
			}
			catch (CryptoException e)
			{
				// An encryption failure becomes a client-type ServerDataException, so callers
				// handle it like any failed request.
				throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Cannot encrypt the passcode response");
			}
		}
		return encryptedPasscode;
	}

	@Override
	public void setPendingRequests(ArrayList<SignItemContractData> contractDataObject)
	{
		// Null or empty lists send no events. Scheduled or standing-order items, where the flag is
		// Boolean.TRUE and null counts as false, give only their source contract; other items give
		// both source and target. For item one, non-scheduled A to B, and item two, scheduled from
		// A, the events are A false and B false, then A true.
		if (contractDataObject != null && contractDataObject.size() > 0)
		{
			// Notify contract tracker: pass the source (FROM) contract, and for non-scheduled items also the beneficiary (TO) contract
			Set<Contract> nonScheduledContracts = new HashSet<>();
			// Each set removes duplicates within its own group by Contract equality, so a contract
			// found in both groups is reported twice, once with each flag.
			Set<Contract> scheduledContracts = new HashSet<>();

			for (SignItemContractData contract : contractDataObject)
			{
				boolean isScheduledPayment = Boolean.TRUE.equals(contract.isScheduledOrStandingOrder());
				if (isScheduledPayment)
				{
					Contract fromContract = contract.getContractFrom();
					if (fromContract != null)
					{
						scheduledContracts.add(fromContract);
					}
				}
				else
				{
					Contract fromContract = contract.getContractFrom();
					if (fromContract != null)
					{
						nonScheduledContracts.add(fromContract);
					}
					Contract toContract = contract.getContractTo();
					if (toContract != null)
					{
						nonScheduledContracts.add(toContract);
					}
				}
			}

			for (Contract contract : nonScheduledContracts)
			{
				updateContract(contract, false);
			}
			for (Contract contract : scheduledContracts)
			{
				updateContract(contract, true);
			}
		}
	}

	/**
	 * Fetches one sign item in the background; whatever the server returns, the task returns null,
	 * so the handler gets no item data.
	 */
	@Override
	public void fetchRegistration(final SigningKeyValue signingKeyValue, StandardResultHandler<Void> initResultHandler)
	{
		ExceptionlessTask<Void> task = new ExceptionlessTask<Void>()
		{
			@Override
			public Void execute() throws ServerDataException
			{
				return fetch();
			}

			public Void fetch() throws ServerDataException
			{
				SigningBasketPresenter.this.signingService.getSigningItem(signingKeyValue);
				return null;
			}
		};
		fetchInstructionAsync(task, initResultHandler);
	}

	/**
	 * Each tracker reached through notifyObservers receives the contract and the flag that tells
	 * whether it came from a scheduled item.
	 */
	private void updateContract(final Contract contract, final boolean scheduledPayment)
	{
		notifyObservers(new ObserverNotifier<ContractAnalyticsTracker>()
		{
			@Override
			public void notify(ContractAnalyticsTracker analyticsTracker)
			{
				analyticsTracker.trackContractEvent(contract, scheduledPayment);
			}
		});
	}
}
