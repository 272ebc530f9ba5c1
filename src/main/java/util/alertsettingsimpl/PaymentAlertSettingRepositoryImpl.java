/*
 * Caches the euro payment contracts and their alert settings groups for the selected account, and
 * reaches the settings API through the mappers. loadSettings and saveSetting pass their work, with
 * the caller's handler, to fetchInstructionAsync inherited from ThreadManager. A load first
 * refreshes the contract cache, then requests settings for those contracts and replaces the
 * settings cache with the mapped result. The repository registers itself as a LogoWorker observer,
 * and its session start and end callbacks both clear the caches.
 */
package util.alertsettingsimpl;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.AccountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ProductGroupFilter;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PaymentAlertSettingsResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AlertSettingsGroup;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.address.PaymentAlertSettingApi;
import util.alertmapping.PaymentAlertSettingRequestMapper;
import util.alertmapping.PaymentAlertSettingResponseMapper;
import util.alertsettings.PaymentAlertSettingRepository;
import util.analytics4.Reason2;
import util.analytics4.AnalyticsTracker;
import util.threading.ThreadManager;
import util.handler.StandardResultHandler;
import util.clientaddress.PaymentAlertSettingRequest;
import util.manager.AccountStore;
import util.manager.LogoWorker;
import util.provider.ContractProvider;
import util.mapper5.ContractMapper;
import util.mapping5.ContractFilterMapper;
import util.repository2.AccountDataSource;

public class PaymentAlertSettingRepositoryImpl extends ThreadManager implements PaymentAlertSettingRepository, ContractProvider {

    private List<Contract> contracts;
    private List<AlertSettingsGroup> alertSettings;
    private final PaymentAlertSettingApi settingsApi;
    private final AccountStore userSession;
    private final AccountDataSource storage;
    private final AnalyticsTracker eventBus;

    public PaymentAlertSettingRepositoryImpl(AccountDataSource storage, AccountStore userSession, PaymentAlertSettingApi settingsApi,LogoWorker logoWorker , AnalyticsTracker eventBus) {
        this.settingsApi = settingsApi;
        this.userSession = userSession;
        this.storage = storage;
        this.eventBus = eventBus;
        logoWorker.addObserver(this);

    }
    @Override
    public void loadSettings(StandardResultHandler<List<AlertSettingsGroup>> handler) {
        fetchInstructionAsync(this::fetchSettingsFromServer, handler);
    }

    private List<AlertSettingsGroup> fetchSettingsFromServer() throws ServerDataException {
            // The contract cache is replaced before the network call, so it is updated even when
            // the settings request then fails.
            contracts = fetchContracts();
            PaymentAlertSettingsResult settings;
            String contractNumbers = joinContractNumbers(contracts);
        try {
            settings = settingsApi.fetchSettings(contractNumbers, userSession.getSelectedAccount().sessionToken);
        }
        catch (ServerDataException serverDataException){
            eventBus.trackReason(new Reason2.CaughtException(serverDataException));
            throw serverDataException;
        }
            alertSettings = new PaymentAlertSettingResponseMapper().convert(settings);
            return alertSettings;
    }


    @Override
    public AlertSettingsGroup findSettingByContract(Contract contract) {
        // Returns the first group whose title equals the contract's IBAN, or null when nothing is
        // cached or nothing matches.
        if (alertSettings != null && !alertSettings.isEmpty()) {
            for (AlertSettingsGroup setting : alertSettings) {
                if (setting.getTitle().equals(contract.contractIban)) {
                    return setting;
                }
            }
        }
        return null;
    }

    @Override
    public void replaceSetting(Contract contract, AlertSettingsGroup settingsGroup) {
        // Every group with a matching title is overwritten in place. No group is added when none
        // matches, and a settings cache must already exist.
        for (int i = 0; i < alertSettings.size(); i++) {
            if (alertSettings.get(i).getTitle().equals(contract.contractIban)) {
                alertSettings.set(i, settingsGroup);

            }
        }

    }

    @Override
    public void saveSetting(AlertSettingsGroup settingsGroup, StandardResultHandler<Void> handler) {
        fetchInstructionAsync(()-> sendSetting(settingsGroup), handler);
    }

    private Void sendSetting(AlertSettingsGroup settingsGroup) throws ServerDataException {

          // The token is read at send time from the currently selected account, and the server's
          // reply is discarded because the handler expects Void.
          String token1 = userSession.getSelectedAccount().sessionToken;
          PaymentAlertSettingRequest request = new PaymentAlertSettingRequestMapper(token1).convert(settingsGroup);
          settingsApi.saveSettings(request);
          return null;
    }

    @Override
    public void setSettings(List<AlertSettingsGroup> settings){
        // The list is kept by reference, so a later clear() also empties the caller's list.
        this.alertSettings = settings;
    }

    @Override
    public void setContracts(List<Contract> contracts){
        this.contracts = contracts;
    }

    @Override
    public List<AlertSettingsGroup> isAvailable() {
        // Returns the cached list itself, so changes to it change the cache; a new empty list is
        // returned only when nothing has been cached.
        return alertSettings == null ? new ArrayList<>() : alertSettings;
    }

    @Override
    public List<Contract> clearNotifications(){
        return contracts == null ? new ArrayList<>() : contracts;
    }
    @Override
    public void clear() {
      // The lists are emptied in place rather than dropped. Any list earlier returned by
      // isAvailable or clearNotifications, or passed to the setters, therefore becomes empty too.
      if (contracts != null)  contracts.clear();
      if (alertSettings != null) alertSettings.clear();
    }

    private List<Contract> fetchContracts() throws ServerDataException {
        // Requests only payment account products from storage, then keeps just the contracts that
        // have a euro balance.
        ProductGroupFilter group = new ProductGroupFilter(null, new Contract.ProductGroup[]{Contract.ProductGroup.PAYMENT_ACCOUNTS});
        AccountInfo filter = new ContractFilterMapper().convert(group);
        List<Contract> contracts = ContractMapper.toContracts(storage.getAccounts(filter));
        return filterActiveContracts(contracts);
    }

    private String joinContractNumbers(List<Contract> contracts){
        StringBuilder contractNumbers = new StringBuilder();
        // Joins the IBANs with commas and no trailing separator, so [A, B, C] gives "A,B,C". An
        // empty list gives "", which makes fetchSettings omit the contractNumbers parameter.
        for (int i = 0; i < contracts.size(); i++) {
            Contract contract = contracts.get(i);
            if (i == contracts.size() - 1)
                contractNumbers.append(contract.contractIban);
            else
                contractNumbers.append(contract.contractIban + ",");
        }
        return contractNumbers.toString();
    }

    private ArrayList<Contract> filterActiveContracts(List<Contract> contracts) {
        ArrayList<Contract> contractsWithEurBalances = new ArrayList<>();
        // A null list yields an empty result rather than an exception.
        if (contracts != null) {
            for (Contract contract : contracts) {
                if (contract.hasEuroBalance()) contractsWithEurBalances.add(contract);
            }
        }
        return contractsWithEurBalances;
    }

    @Override
    public void onSessionEnd() {
        clear();
    }

    @Override
    public void onSessionStart() {
        // Clears on start as well as on end, so the caches are empty at the beginning of each
        // session.
        clear();
    }
}
