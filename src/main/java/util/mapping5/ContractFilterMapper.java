/*
 * Packs a product group filter into an account info object by reusing its text fields. The joined
 * account ids go into the name, the joined product groups into the number, and every contract
 * action except UNKNOWN into the currency. Status and owner get fixed values.
 */
package util.mapping5;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.AccountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ProductGroupFilter;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Arrays;

import util.converter.Converter;
import util.parcel.CollectionUtils;

/**
 * Converts a {@link ProductGroupFilter} into an {@link AccountInfo}, requesting all known contract actions
 */
public class ContractFilterMapper implements Converter<ProductGroupFilter, AccountInfo> {

    @Override
    public AccountInfo convert(ProductGroupFilter filter) throws ServerDataException {
        AccountInfo accountInfo = new AccountInfo();

        accountInfo.setName(CollectionUtils.join(filter.getAccountIds()));

        accountInfo.setNumber(CollectionUtils.join(Arrays.asList(filter.getProductGroups())));

        ArrayList<Contract.ContractAction> actionList = new ArrayList<>();
        // Actions are taken in enum declaration order, so adding or reordering constants changes
        // the joined text; UNKNOWN is the only constant left out.
        for(final Contract.ContractAction action : Contract.ContractAction.values()) {
            if(action != Contract.ContractAction.UNKNOWN) {
                actionList.add(action);
            }
        }

        accountInfo.setCurrency(CollectionUtils.join(actionList));
        accountInfo.setStatus("BASIC");
        accountInfo.setOwner("5,8,13,25,15");
        return accountInfo;
    }
}
