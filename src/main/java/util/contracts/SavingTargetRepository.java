/*
 * Holds one saving target per contract in a map keyed by ContractKey and fills it from the
 * ContractDataSource, either synchronously through getSavingTarget or on a background task through
 * fetchInstructionAsync. Every write path (save, load, fetch) ends by putting its result in the
 * same map, and clearCache empties it. A key mapped to null is a real cached entry meaning no
 * saving target, which is why reads check containsKey rather than testing the value for null. The
 * map is read and written both from callers and from background tasks.
 */
package util.contracts;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractKey;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.contract.ContractLimitService;
import util.debitcard.SavingTargetDetailResult;
import util.debitcard.SavingTargetResult;
import util.repository2.ContractDataSource;

public class SavingTargetRepository extends ThreadManager implements ContractLimitService {

    /**
     * Keyed by ContractKey; a present key with a null value records that the contract has no
     * saving target, so a cached read returns null without calling the service.
     */
    private final Map<ContractKey, MutationAmountInfo> savingTargets = new HashMap<>();

    private final ContractDataSource savingTargetService;

    /**
     * Kept only in memory: set by setFlag and returned unchanged by clearNotifications.
     */
    private Boolean totalAmountEnabled = false;

    public SavingTargetRepository(ContractDataSource savingTargetService) {
        super();

        this.savingTargetService = savingTargetService;
    }

    @Override
    public void saveSavingTargetWithFlag(final Contract contract, final MutationAmountInfo savingTarget, final boolean flag, StandardResultHandler<Void> callback) {

        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return save();
            }

            public Void save() throws ServerDataException {

                // The flag picks between two server calls; in both branches the caller's
                // savingTarget object is changed in place and then cached.
                if(flag){

                    // A missing or empty reference falls back to the contract IBAN before
                    // submitting.
                    if (TextUtils.isEmpty(savingTarget.reference)){
                        savingTarget.reference = contract.contractIban;
                    }

                    savingTargetService.submitContract(contract, savingTarget);

                }else{

                    SavingTargetResult savingTargetResult = savingTargetService.getContractResult(contract, savingTarget);

                    // The id from the server response becomes the reference, so later calls such
                    // as saveSavingTarget can pass it back.
                    savingTarget.reference = savingTargetResult.savingTarget.id;
                }

                // Reached only if the server call did not throw; on failure the cache keeps its
                // old entry and the error goes to the callback.
                savingTargets.put(new ContractKey(contract), savingTarget);

                return null;
            }
        }, callback);
    }


    @Override
    public void saveSavingTarget(final Contract contract, final MutationAmountInfo savingTarget, StandardResultHandler<Void> callback) {

        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return save();
            }

            public Void save() throws ServerDataException {

                savingTargetService.getContractStatus(savingTarget.reference);

                // Stores null rather than removing the key, so a later cached getSavingTarget
                // returns null without a server call.
                savingTargets.put(new ContractKey(contract), null);

                return null;
            }
        }, callback);
    }

    @Override
    public MutationAmountInfo getSavingTarget(final Contract contract, boolean cache) throws ServerDataException {

        // With cache false the map is skipped on read but still overwritten with the fresh result
        // below.
        if (cache) {

            ContractKey key = new ContractKey(contract);

            if (this.savingTargets.containsKey(key)) {

                return this.savingTargets.get(key);
            }
        }

        // A ServerDataException from the fetch leaves the map untouched and reaches the caller.
        MutationAmountInfo savingTargetInfo = fetchSavingTarget(contract);

        this.savingTargets.put(new ContractKey(contract), savingTargetInfo);

        return savingTargetInfo;
    }

    private MutationAmountInfo fetchSavingTarget(Contract contract) throws ServerDataException {


        SavingTargetDetailResult savingTargetResult;

        try {
            savingTargetResult = this.savingTargetService.getContract(contract.contractIban);

            // An empty response is raised inside the try, so it passes through the same 573 check
            // as errors from the service.
            if (savingTargetResult == null || savingTargetResult.savingTarget == null)
                throw new ServerDataException(IceException.IceExceptionType.SERVER);

        } catch (ServerDataException e) {

            // Error code 573 means that there is no saving target
            if (e.serverError != null && e.serverError.code == 573)
                return null;

            throw e;
        }

        if (contract.balanceAmount == null)
            throw new ServerDataException(IceException.IceExceptionType.SERVER);

        // The conversion truncates toward zero: 12.345 gives 1234 cents. The currency comes from the
        // contract balance, which must be present.
        long cents = BigDecimal.valueOf(savingTargetResult.savingTarget.amount.doubleValue()).movePointRight(2).longValue();
        Amount amount = new Amount(cents, contract.balanceAmount.getCurrencyCode());

        return new MutationAmountInfo(savingTargetResult.savingTarget.id, amount, savingTargetResult.savingTarget.name);
    }

    @Override
    public void loadSavingTarget(final Contract contract, final boolean useCache, StandardResultHandler<MutationAmountInfo> callback) {

        // Unlike getSavingTarget, this path has no 573 handling: any server error goes to the
        // callback's onError.
        this.fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return load();
            }

            public MutationAmountInfo load() throws ServerDataException {

                ContractKey key = new ContractKey(contract);

                if (useCache && savingTargets.containsKey(key)) {

                    return savingTargets.get(key);
                }

                SavingTargetDetailResult result = savingTargetService.getContract(contract.contractIban);

                return buildSavingTarget(result, key);
            }
        }, callback);
    }

    @Override
    public void clearCache() {

        this.savingTargets.clear();
    }

    @Override
    public Boolean clearNotifications() {
        return totalAmountEnabled;
    }

    @Override
    public void setFlag(Boolean flag) {
       totalAmountEnabled = flag;
    }

    /**
     * Rejects a missing response, missing target, or a contract without a balance, since the
     * currency is taken from that balance. The amount is truncated to cents: 50.5 gives 5050,
     * -1.239 gives -123. The result is cached before it is returned.
     */
    private MutationAmountInfo buildSavingTarget(SavingTargetDetailResult savingTargetResult, ContractKey key) throws ServerDataException {

        if (savingTargetResult == null || savingTargetResult.savingTarget == null || key.getContract() == null ||  key.getContract().balanceAmount == null)
            throw new ServerDataException(IceException.IceExceptionType.SERVER);

        long cents = BigDecimal.valueOf(savingTargetResult.savingTarget.amount.doubleValue()).movePointRight(2).longValue();
        Amount amount = new Amount(cents, key.getContract().balanceAmount.getCurrencyCode());

        MutationAmountInfo savingTarget = new MutationAmountInfo(savingTargetResult.savingTarget.id, amount, savingTargetResult.savingTarget.name);

        this.savingTargets.put(key, savingTarget);

        return savingTarget;
    }
}
