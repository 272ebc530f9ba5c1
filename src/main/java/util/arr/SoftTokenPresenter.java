/*
 * Keeps the selected account in the AccountStore in step with server data and runs the soft-token
 * password flows. Profile refresh, logo hash and sequence number updates all read the selected
 * account, change fields and save it with updateAccount. Password verification and password change
 * both fetch a challenge through SoftTokenApi and decode its hex payload into TlvFields. They then
 * wrap the passwords in a type six or type five message, encrypt it with RsaHexEncryptor using
 * payload fields four and five, and send the result back with the challenge handle. Server calls
 * run as ExceptionlessTask instances passed with a StandardResultHandler to the inherited
 * fetchInstructionAsync.
 */
package util.arr;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenLimitResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.UserSessionInfo;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.server.softtoken.SoftTokenData;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.server.softtoken.SoftTokenPasswordCommand;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import util.network.DashboardService;
import util.sessionapi.SoftTokenApi;
import util.network.CardService;
import util.network.DeviceSessionService;
import util.network.UserDataService;
import util.crypto6.CryptoException;
import util.crypto6.HexCodec;
import util.crypto6.RsaHexEncryptor;
import util.message.TlvFields;
import util.message.TypeFiveMessage;
import util.message.TypeSixMessage;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.imageview.UriImageSpec;
import util.password.SecureCharBuffer;
import util.manager.AccountStore;
import util.manager.LogoListener;
import util.manager.LogoManager;
import util.provider.ContractProvider;
import util.listener.LogoChangeListener;
import util.image.ImageLoader;
import util.sessionmapper.SoftTokenDayLimitMapper;

public class SoftTokenPresenter extends ThreadManager implements CardService, ContractProvider, LogoChangeListener {

    private final LogoManager profileRepository;
    private final UserDataService sessionInfo;
    private final DashboardService userProfileService;
    private final SoftTokenApi softTokenClient;
    private final AccountStore sessionStore;
    /**
     * May be null; applyTokenId checks it before use.
     */
    private final DeviceSessionService tokenIdSource;

    public SoftTokenPresenter(AccountStore sessionStore, LogoManager profileRepository, UserDataService sessionInfo, LogoListener logoListener,
                              DashboardService userProfileService, SoftTokenApi softTokenClient, DeviceSessionService tokenIdSource) {
        this.sessionStore = sessionStore;
        this.profileRepository = profileRepository;
        this.sessionInfo = sessionInfo;
        this.userProfileService = userProfileService;
        this.softTokenClient = softTokenClient;
        this.tokenIdSource = tokenIdSource;
        // Registered both as observer and as change listener on the same LogoListener.
        logoListener.addObserver(this);
        logoListener.addChangeListener(this);
    }

    @Override
    public void clearCache() {
    }

    private void refreshUserProfile() throws ServerDataException {
        // If getSelectedAccount returns null, this method throws NullPointerException rather than
        // the CLIENT error the password flows use.
        UserProfile user = sessionStore.getSelectedAccount();
        // The name is read from the dashboard service after this call. Each session info value is
        // then copied to the profile field assigned below, and all are saved in one update.
        userProfileService.isAvailable();
        user.name = userProfileService.clearNotifications().getUserProfileName();
        UserSessionInfo userSessionInfo = sessionInfo.isAvailable();
        user.userLevel = userSessionInfo.getUserLevel();
        user.active = userSessionInfo.isEnabled();
        user.firstName = userSessionInfo.getUserId();
        user.lastName = userSessionInfo.getSessionToken();
        user.address = userSessionInfo.getRefreshToken();
        user.city = userSessionInfo.getLanguage();
        user.postalCode = userSessionInfo.getLocale();
        sessionStore.updateAccount(user, true);
    }

    @Override
    public void isAvailable() throws ServerDataException {
        // applyTokenId runs and saves first; refreshUserProfile then reads the selected account
        // and saves again.
        applyTokenId();
        refreshUserProfile();
    }

    @Override
    public void onSessionStart() {
        // A failed logo lookup is ignored, leaving the account's keyAlias as it was.
        try {
            refreshAccountInfo();
        } catch (ServerDataException e) {
            // ignore
        }
    }

    private void refreshAccountInfo() throws ServerDataException {
        UserProfile account = sessionStore.getSelectedAccount();
        // keyAlias ends up holding the image data hash of the logo stored under the current logo
        // key.
        final String imageDataHash = profileRepository.loadLogoInfo(ImageLoader.currentLogoKey(), account).imageDataHash;
        account.keyAlias = imageDataHash;
        sessionStore.updateAccount(account, true);
    }

    @Override
    public void onSessionEnd() {
        resetUserProfile();
    }

    private void resetUserProfile() {
        userProfileService.setLayout(new SessionData());
    }

    @Override
    public void clearNotifications() {
    }

    @Override
    public void uploadImage(final UserProfile card, Bitmap bitmap, UriImageSpec imageSpec, final StandardResultHandler<Void> callback) {
        // On success the new image hash becomes the card's keyAlias and is saved before the caller
        // gets a null result; errors pass straight through.
        StandardResultHandler<LogoInformation> imageReturner = new StandardResultHandler<LogoInformation>() {
            @Override
            public void onResult(LogoInformation result) {
                card.keyAlias = result.imageDataHash;
                sessionStore.updateAccount(card, true);
                callback.onResult(null);
            }

            @Override
            public void onError(ServerDataException ex) {
                callback.onError(ex);
            }
        };
        profileRepository.updateLogo(ImageLoader.currentLogoKey(), bitmap, true, imageReturner);
    }

    @Override
    public void removeCard(final UserProfile card, final StandardResultHandler<Void> callback) {
        // The card is saved unchanged, and the callback told, only after selectItem with the
        // card's name succeeds in the background task; errors go to the callback untouched.
        StandardResultHandler<Void> dashboardSetter = new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {
                sessionStore.updateAccount(card, true);
                callback.onResult(result);
            }

            @Override
            public void onError(ServerDataException ex) {
                callback.onError(ex);
            }
        };
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Void execute() throws ServerDataException {
                userProfileService.selectItem(card.name);
                return null;
            }
        }, dashboardSetter);
    }

    @Override
    public UserProfile getCard(int index) {
        // index sets the copy's sequence number rather than choosing a card. The selected account
        // is removed, then a copy carrying the new number (2 for getCard(2)) is saved and
        // returned.
        final UserProfile selectedAccount = sessionStore.getSelectedAccount();
        sessionStore.removeAccount(selectedAccount, false);
        UserProfile userProfile = new UserProfile(selectedAccount);
        userProfile.sequenceNumber = index;
        sessionStore.updateAccount(userProfile, true);
        return userProfile;
    }

    @Override
    public void verifyPassword(SecureCharBuffer password, final StandardResultHandler<Void> callback) {
        // The password buffer is only read inside the task, so it must stay intact until the task
        // has run.
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Void execute() throws ServerDataException {
                final UserProfile active = sessionStore.getSelectedAccount();
                // Here active serves only this check, while changeSecret also passes it to the
                // server call.
                if (active == null) {
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT);
                }
                SoftTokenData response = loadChallenge(SoftTokenPasswordCommand.SOFTTOKEN_PASSWORD_COMMAND_VERIFY_PASSWORD);

                String encryptedChallenge;
                try {
                    TlvFields mpinParams = response.payload;
                    // The message combines the decoded challenge fields, the soft-token id from
                    // the challenge and the password; fields four and five of the same payload
                    // feed the encryption.
                    TypeSixMessage message = new TypeSixMessage(mpinParams, response.token, password);

                    encryptedChallenge = RsaHexEncryptor.encrypt(message, mpinParams.fieldFour, mpinParams.fieldFive);

                } catch (CryptoException e) {
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Cannot encrypt the softtoken response", e);
                }
                // The challenge handle from loadChallenge is sent back with the encrypted answer.
                softTokenClient.activateSoftToken(response.label, encryptedChallenge);


                return null;
            }
        }, callback);
    }

    @Override
    public void changeSecret(SecureCharBuffer oldPassword, SecureCharBuffer newPassword, final StandardResultHandler<Void> callback) {
        // Same flow as verifyPassword but with the SET_PASSWORD command. Both buffers are read
        // inside the task, so they must stay intact until it runs.
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Void execute() throws ServerDataException {
                final UserProfile active = sessionStore.getSelectedAccount();
                if (active == null) {
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT);
                }
                SoftTokenData response = loadChallenge(SoftTokenPasswordCommand.SOFTTOKEN_PASSWORD_COMMAND_SET_PASSWORD);
                String encryptedChallenge;
                try {
                    TlvFields mpinParams = response.payload;
                    TypeFiveMessage message = new TypeFiveMessage(mpinParams, response.token, oldPassword, newPassword);
                    encryptedChallenge = RsaHexEncryptor.encrypt(message, mpinParams.fieldFour, mpinParams.fieldFive);
                } catch (CryptoException e) {
                    throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Cannot encrypt the softtoken response", e);
                }
                // Unlike verifyPassword, the reply goes through verifySoftTokenChallenge and
                // includes the selected account.
                softTokenClient.verifySoftTokenChallenge(active, response.label, encryptedChallenge);
                return null;
            }
        }, callback);
    }

    private SoftTokenPasswordChallengeResult fetchChallenge(SoftTokenPasswordCommand command) throws ServerDataException {
        return softTokenClient.changeSoftTokenPassword(command);
    }

    private SoftTokenData loadChallenge(SoftTokenPasswordCommand command) throws ServerDataException {
        // The challenge string is hex-decoded by HexCodec into a fresh TlvFields. challengeHandle
        // becomes the label and softTokenId becomes the token, which the password flows send back
        // or build into their messages.
        final SoftTokenPasswordChallengeResult.SoftTokenPasswordChallenge softTokenPasswordChallenge = fetchChallenge(command).softTokenPasswordChallenge;
        String payload = softTokenPasswordChallenge.challenge;
        TlvFields resultPayload = new TlvFields();
        HexCodec.readFields(payload, resultPayload);
        SoftTokenData data = new SoftTokenData();
        data.payload = resultPayload;
        data.label = softTokenPasswordChallenge.challengeHandle;
        data.token = softTokenPasswordChallenge.softTokenId;
        return data;
    }

    private void applyTokenId() {
        final UserProfile selectedAccount = sessionStore.getSelectedAccount();
        // Without a source or a session the account is left untouched.
        if (tokenIdSource != null && tokenIdSource.getSession() != null) {
            // The push token must be decimal digits: "12345" gives 12345L for computeHash, while
            // other text throws NumberFormatException.
            selectedAccount.computeHash(Long.parseLong(tokenIdSource.getSession().getPushToken()));
            sessionStore.updateAccount(selectedAccount, true);
        }
    }

    @Override
    public void listCards(StandardResultHandler<AmountBundle> callback) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public AmountBundle execute() throws ServerDataException {
                // The soft-token status is turned into an AmountBundle by SoftTokenDayLimitMapper
                // in the background task and handed to the callback.
                SoftTokenLimitResult result = softTokenClient.getSoftTokenStatus();
                return new SoftTokenDayLimitMapper().convert(result);
            }
        }, callback);
    }
}
