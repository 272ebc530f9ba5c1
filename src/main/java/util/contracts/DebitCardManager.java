/*
 * Loads, caches and changes a customer's debit cards through SettingsDataSource, links each card
 * to a contract from ContractManager, and pairs change requests with a device registration built
 * by DeviceRegistryService. Public calls hand their work to fetchInstructionAsync from
 * ThreadManager and report back through a StandardResultHandler, or through a LiveData that first
 * holds Loading and then Success or Error. Geo-profile changes, limit changes and loadSignItem end
 * in SigningItems, which hold the key pairs taken from the server reply plus a registration for
 * them. Two cached fields, a card list and the card settings, are shared by these calls and
 * emptied on session start and end. The card list is also emptied after each geo-profile or limit
 * change.
 */
package util.contracts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.DebitCardComparator;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardServiceResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardsRunningProcessesResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.eldevex.framework.error.exception.ServerDataException;

import util.sessionmapper.SignItemMapper;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.clientaddress.DebitCardServiceRequestWrapper;
import util.clientaddress.PerformActionDCRequestWrapper;
import util.contract.ContractManager;
import util.contract.DebitCardService;
import util.contracts2.ContractsCallback;
import util.manager.LogoWorker;
import util.debitcard.DebitCardListResult;
import util.debitcard.GeoProfileSettingsUpdateResult;
import util.debitcard.UnavailableBookingDaysResult;
import util.device6.DeviceRegistration;
import util.provider.ContractProvider;
import util.mapper5.DebitCardMapper;
import util.network.DeviceRegistryService;
import util.reload.Resource;
import util.repository2.SettingsDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DebitCardManager extends ThreadManager implements ContractProvider, DebitCardService, ContractsCallback {
    private final SettingsDataSource cardRepository;
    private final ContractManager contractRepository;
    private final DeviceRegistryService signatureRepository;
    /**
     * Card list cache; set to null after every geo-profile or limit change and on session start
     * and end, and re-ordered by sortCardsByPriority when contracts reload while it is non-null.
     */
    private ArrayList<DebitCard> cachedCards;
    /**
     * Settings memo for getCardSettings: filled by the first call and returned to later ones until
     * a session start or end sets it back to null.
     */
    private UnavailableBookingDaysResult cachedSettings;

    /**
     * Registers this manager as an observer of both the contract manager and the logo worker; the
     * logo worker is used only for that registration and is not kept.
     */
    public DebitCardManager(SettingsDataSource cardRepository, LogoWorker logoWorker, ContractManager contractRepository, DeviceRegistryService signatureRepository) {
        this.cardRepository = cardRepository;
        this.contractRepository = contractRepository;
        this.signatureRepository = signatureRepository;
        contractRepository.addObserver(this);
        logoWorker.addObserver(this);
    }

    /**
     * Builds the card list for isAvailable: fetches the summary list, keeps ACTIVE, INACTIVE and
     * BLOCKED cards, then for each kept card fetches its detailed record and links a contract
     * before sorting. With three kept cards this makes one list call, one contract-list call and
     * three detail calls; with none kept the contract list is never fetched and an empty list is
     * returned.
     */
    private List<DebitCard> clearNotifications() throws ServerDataException {
        List<DebitCard> result = new ArrayList<>();
        DebitCardListResult dcResult = cardRepository.getSettings();
        ArrayList<DebitCard> cards = new ArrayList<>(DebitCardMapper.toDebitCards(dcResult));
        cards = filterActiveCards(cards);
        if (!cards.isEmpty()) {
            List<Contract> contracts = contractRepository.getContractList(false);
            for (DebitCard card : cards) {
                // The loop variable is replaced by the detailed card, so the result holds the
                // detailed objects, not the filtered summaries, and linkContract works on the
                // detailed one.
                card = fetchCardDetails(card);
                linkContract(card, contracts);
                result.add(card);
            }
        }
        return sortCards(result);
    }

    private DebitCard fetchCardDetails(DebitCard card) throws ServerDataException {
        return DebitCardMapper.toDebitCard(cardRepository.getSettingsItem(buildCardKey(card)), true);
    }

    /**
     * Keeps cards whose status is ACTIVE, INACTIVE or BLOCKED in their original order; any other
     * status, including null, is dropped.
     */
    private ArrayList<DebitCard> filterActiveCards(ArrayList<DebitCard> cards) {
        ArrayList<DebitCard> filtered = new ArrayList<>();
        for (DebitCard card : cards) {
            if (card.cardStatus == DebitCard.CardStatus.ACTIVE || card.cardStatus == DebitCard.CardStatus.INACTIVE || card.cardStatus == DebitCard.CardStatus.BLOCKED) {
                filtered.add(card);
            }
        }
        return filtered;
    }

    /**
     * Sorts the given list in place with DebitCardComparator over the current blocked and saving
     * contract lists and returns that same list, so the argument must be a mutable list.
     */
    public List<DebitCard> sortCards(List<DebitCard> cards) {
        ArrayList<Contract> blockList = contractRepository.getBlockedContracts();
        ArrayList<Contract> savingList = contractRepository.getSavingContracts();
        Collections.sort(cards, new DebitCardComparator(blockList, savingList));
        return cards;
    }

    /**
     * Keeps only cards whose isActive() is true, reverses their order and then sorts them;
     * Collections.sort is stable, so cards the comparator rates equal end up in reverse of their
     * input order, for example tied A, B, C come out as C, B, A.
     */
    private ArrayList<DebitCard> sortCardsByPriority(ArrayList<DebitCard> cards) {
        ArrayList<Contract> blockList = contractRepository.getBlockedContracts();
        ArrayList<Contract> savingList = contractRepository.getSavingContracts();

        ArrayList<DebitCard> activeCards = new ArrayList<>();
        for (DebitCard card : cards) {
            if (card.isActive()) activeCards.add(card);
        }

        ArrayList<DebitCard> pendingCards = new ArrayList<>();
        for (int i = activeCards.size() - 1; i >= 0; i--) {
            pendingCards.add(activeCards.get(i));
        }

        Collections.sort(pendingCards, new DebitCardComparator(blockList, savingList));
        return pendingCards;
    }

    /**
     * Sets card.contract to the first contract whose IBAN matches the card's ignoring case, or
     * whose contract number as a string equals the card's account number, and returns whether one
     * was found. A card without an IBAN is never linked, even when its account number would match.
     */
    private boolean linkContract(DebitCard card, List<Contract> contracts) {
        String iban = card.getIban();
        if (iban == null) return false;
        for (Contract contract : contracts) {
            if (iban.equalsIgnoreCase(contract.contractIban) || String.valueOf(contract.contractNumber).equals(card.accountNumber)) {
                card.contract = contract;
                return true;
            }
        }
        return false;
    }

    @Override
    public LiveData<Resource<ArrayList<DebitCard>>> isAvailable() {
        MutableLiveData liveData = new MutableLiveData<>();
        // Loading is set before the work is queued, so observers see it before any Success or
        // Error value.
        liveData.setValue(new Resource.Loading(true));

        // The list from clearNotifications, or the ServerDataException it throws, becomes the next
        // LiveData value.
        fetchInstructionAsync(() -> clearNotifications(), new StandardResultHandler<List<DebitCard>>() {
            @Override
            public void onResult(List<DebitCard> cards) {
                liveData.setValue(new Resource.Success<>(cards));
            }

            @Override
            public void onError(ServerDataException cause) {
                liveData.setValue(new Resource.Error(cause));
            }
        });

        return liveData;
    }

    @Override
    public void getCardSettings(StandardResultHandler<UnavailableBookingDaysResult> callback) {
        // execute delegates to compute so the typed result reaches the callback; each anonymous
        // ExceptionlessTask in this class follows this pattern.
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return compute();
            }

            public UnavailableBookingDaysResult compute() throws ServerDataException {
                // Only a null cache triggers a fetch; a fetch that throws leaves it null, so the
                // next call tries again.
                if (cachedSettings == null) {
                    cachedSettings = cardRepository.getSettingsList();
                }
                return cachedSettings;
            }
        }, callback);
    }

    @Override
    public void updateGeoProfile(DebitCard debitCard, StandardResultHandler<SigningItems> callback) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return compute();
            }

            // Sends the card's geo-profile JSON under its card key, turns the reply's id into a
            // single signing key pair and pairs it with a device registration built for that
            // one-element array.
            public SigningItems compute() throws ServerDataException {
                String key = buildCardKey(debitCard);
                String updateJson = DebitCardMapper.toGeoProfileUpdateJson(debitCard);
                GeoProfileSettingsUpdateResult result = cardRepository.getSettingsStatus(key, updateJson);
                SigningKeyValue signItem = toKeyValue(result.geoprofilesettingsupdateresponse);
                SigningKeyValue[] signItems = {signItem};
                DeviceRegistration registration = signatureRepository.buildRequest(signItems);
                SigningItems signingItems = new SigningItems(signItems, registration);
                // The card cache is dropped only after both the update and the registration
                // succeeded; an exception earlier leaves it in place.
                clearCache();
                return signingItems;
            }
        }, callback);
    }

    @Override
    public void updateLimit(DebitCard debitCard, DebitCard.Limit oldLimit, DebitCard.Limit newLimit, DebitCard.LimitType type, StandardResultHandler<SigningItems> callback) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return compute();
            }

            // oldLimit, its validity and its durationType must be non-null here. Example: an old
            // TEMPORARY limit with a null new amount is cancelled using the old limit; an old
            // limit of any other duration with a null new amount goes to updateLimitSettings with
            // the new limit as given.
            public SigningItems compute() throws ServerDataException {
                SigningKeyValue signItem;
                // A temporary limit without a new amount is cancelled instead of updated
                if (oldLimit.validity.durationType.equals(DebitCard.DurationType.TEMPORARY) && newLimit.amount == null) {
                    signItem = cancelLimitSettings(debitCard, oldLimit, type);
                } else {
                    signItem = updateLimitSettings(debitCard, newLimit, type);
                }
                // Unlike updateGeoProfile, the card cache is already cleared inside the helper
                // before this registration is built.
                SigningKeyValue[] signItems = {signItem};
                DeviceRegistration registration = signatureRepository.buildRequest(signItems);
                return new SigningItems(signItems, registration);
            }
        }, callback);
    }

    /**
     * Sends the new limit as JSON for the given limit type, turns the reply id into a signing key
     * pair, and drops the card cache once the reply has arrived.
     */
    private SigningKeyValue updateLimitSettings(DebitCard debitCard, DebitCard.Limit limit, DebitCard.LimitType type) throws ServerDataException {
        String key = buildCardKey(debitCard);
        String updateJson = DebitCardMapper.toLimitUpdateJson(limit, type);
        SigningKeyValue signItem = toKeyValue(cardRepository.getSettingsListItem(key, updateJson).limitsettingsupdateresponse);
        clearCache();
        return signItem;
    }

    /**
     * Mirrors updateLimitSettings but sends a cancellation JSON built from the old limit, through
     * getMutation instead of getSettingsListItem.
     */
    private SigningKeyValue cancelLimitSettings(DebitCard debitCard, DebitCard.Limit limit, DebitCard.LimitType type) throws ServerDataException {
        String key = buildCardKey(debitCard);
        String cancelJson = DebitCardMapper.toLimitCancellationJson(limit, type);
        SigningKeyValue signItem = toKeyValue(cardRepository.getMutation(key, cancelJson).limitsettingscancellationresponse);
        clearCache();
        return signItem;
    }

    /**
     * Takes the source id and tps id from the reply's id; the geo-profile, limit-update and
     * limit-cancellation replies are all passed in as this one response type.
     */
    private SigningKeyValue toKeyValue(GeoProfileSettingsUpdateResult.GeoProfileUpdateResponse response) {
        return new SigningKeyValue(response.id.sourceId, response.id.tpsId);
    }

    /**
     * Drops only the card list; the settings memo survives geo-profile and limit changes.
     */
    private void clearCache() {
        cachedCards = null;
    }

    private void clearSettingsCache() {
        cachedSettings = null;
    }

    /**
     * Both caches are emptied at session start and at session end, so data cached in one session
     * is not returned in the next.
     */
    @Override
    public void onSessionStart() {
        clearCache();
        clearSettingsCache();
    }

    @Override
    public void onSessionEnd() {
        clearCache();
        clearSettingsCache();
    }

    /**
     * Joins account number and card number with no separator, e.g. account 123 and card 45 give
     * 12345; a null card gives a null key.
     */
    private String buildCardKey(DebitCard card) {
        return card != null ? card.accountNumber + "" + card.cardNumber : null;
    }

    /**
     * Contract load errors are ignored, leaving both caches as they are.
     */
    @Override
    public void onContractsError(ServerDataException cause) {
    }

    /**
     * Only the cached card list reacts to a contract reload: it is re-ordered with
     * sortCardsByPriority, which also drops cards that are not active. None of the arguments are
     * read.
     */
    @Override
    public void onContractsLoaded(List<Contract> result, List<Contract> contracts, List<ContractUpdate> monies) {
        if (cachedCards != null) {
            cachedCards = sortCardsByPriority(cachedCards);
        }
    }

    @Override
    public LiveData<Resource<PerformActionDCResult>> performAction(final DebitCardServiceRequestWrapper requestc) {
        MutableLiveData<Resource<PerformActionDCResult>> liveData = new MutableLiveData<>();
        liveData.setValue(new Resource.Loading(true));

        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return compute();
            }

            // Runs three requests that must stay in this order: the first, with the caller's
            // request, yields the process id the other two are sent under. The second resends the
            // caller's card identifier, for-whom value, request type and reissue reason with the
            // third argument set to true, and its reply is discarded. The third sends a
            // PerformActionDCR with two empty strings, and only its result reaches the caller. An
            // exception from any step ends the chain, so later requests are not sent.
            public PerformActionDCResult compute() throws ServerDataException {
                // Save the processId for later use
                String processId = cardRepository.getSettingsByRequest(requestc).getDebitCardServiceRequest().getProcessId();

                // API REQUEST 2
                DebitCardServiceRequestWrapper requestDuo = new DebitCardServiceRequestWrapper(
                        new DebitCardServiceRequestWrapper.DebitCardServiceRequest(
                                requestc.getDebitCardServiceRequest().getDebitCardIdentifier(),
                                requestc.getDebitCardServiceRequest().getForwhomBc(),
                                true,
                                requestc.getDebitCardServiceRequest().getTypeOfRequest(),
                                requestc.getDebitCardServiceRequest().getReissueReasonCode()
                        )
                );
                // The reply is not kept; this call affects the outcome only by completing or
                // throwing.
                cardRepository.getSettingsByRequest(requestDuo, processId);

                // API REQUEST 3 (PerformActionDCRequestWrapper)
                PerformActionDCRequestWrapper requestTrio = new PerformActionDCRequestWrapper(
                        new PerformActionDCRequestWrapper.PerformActionDCR("", "")
                );

                PerformActionDCResult resultTrio = cardRepository.getSettingsValue(requestTrio, processId);

                // Return the result of the third API call
                return resultTrio;
            }
        }, new StandardResultHandler<PerformActionDCResult>() {
            @Override
            public void onResult(PerformActionDCResult result) {
                liveData.setValue(new Resource.Success<>(result));
            }

            @Override
            public void onError(ServerDataException cause) {
                liveData.setValue(new Resource.Error(cause));
            }
        });

        return liveData;
    }

    @Override
    public LiveData<Resource<DebitCardsRunningProcessesResult>> getCardLimits(String id) {
        MutableLiveData<Resource<DebitCardsRunningProcessesResult>> liveData = new MutableLiveData<>();
        liveData.setValue(new Resource.Loading(true));

        // Every call goes to the server, since running processes for a card id are not cached.
        fetchInstructionAsync(() -> fetchDebitCardInfo(id), new StandardResultHandler<DebitCardsRunningProcessesResult>() {
            @Override
            public void onResult(DebitCardsRunningProcessesResult result) {
                liveData.setValue(new Resource.Success<>(result));
            }

            @Override
            public void onError(ServerDataException cause) {
                liveData.setValue(new Resource.Error(cause));
            }
        });

        return liveData;
    }

    private DebitCardsRunningProcessesResult fetchDebitCardInfo(String cardId) throws ServerDataException {
        return cardRepository.getSettingsStatusByKey(cardId);
    }

    /**
     * Fetches the service result for the id, converts its sign items with a new SignItemMapper
     * into a key-pair array, then adds a device registration for exactly those items; neither
     * cache is read or cleared here.
     */
    public void loadSignItem(String id, StandardResultHandler<SigningItems> callback){
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return compute();
            }

            public SigningItems compute() throws ServerDataException {
                DebitCardServiceResult resultc = cardRepository.getSettingsResult(id);

                SignItemMapper signItemMapper = new SignItemMapper();
                SigningKeyValue[] signItems = signItemMapper.convert(resultc.getDebitCardServiceRequest().getSignItem());
                DeviceRegistration registration = signatureRepository.buildRequest(signItems);
                return new SigningItems(signItems, registration);
            }
        }, callback);
    }

    @Override
    public LiveData<Resource<SigningItems>> getCardDetails(String id) {
        MutableLiveData<Resource<SigningItems>> liveData = new MutableLiveData<>();
        liveData.setValue(new Resource.Loading(true));
        // Reuses loadSignItem and only turns its callback into Success or Error values after the
        // initial Loading.
        loadSignItem(id, new StandardResultHandler<SigningItems>() {
            @Override
            public void onResult(SigningItems result) {
                liveData.setValue(new Resource.Success<>(result));
            }

            @Override
            public void onError(ServerDataException cause) {
                liveData.setValue(new Resource.Error(cause));
            }
        });

        return liveData;
    }
}
