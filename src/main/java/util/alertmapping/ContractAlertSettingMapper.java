/*
 * Builds the list of contracts shown with an alert toggle. Each contract whose IBAN equals an
 * alert settings group title is paired with a selected flag, which is true when that group holds
 * at least one alert setting.
 */
package util.alertmapping;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AlertSettingsGroup;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;

public class ContractAlertSettingMapper implements Converter<List<AlertSettingsGroup>, List<ContractSelection>> {

    private List<Contract> contracts;

    public ContractAlertSettingMapper(List<Contract> contracts) {
        this.contracts = contracts;
    }

    @Override
    public List<ContractSelection> convert(List<AlertSettingsGroup> alertSettings) throws ServerDataException {
        List<ContractSelection> contractSelectionList = new ArrayList<>();
        // A null or empty settings list yields an empty result even when contracts exist.
        // Contracts with no IBAN or no matching group are left out, the output follows contract
        // order, and a contract that matches two groups appears twice.
        if (alertSettings != null && alertSettings.size() > 0) {
            for (Contract contract : contracts) {
                for (AlertSettingsGroup alertSetting : alertSettings) {
                    if (contract.contractIban != null && contract.contractIban.equals(alertSetting.getTitle())) {
                        boolean isSelected = alertSetting.getAlertSettings() != null && alertSetting.getAlertSettings().size() > 0;
                        ContractSelection selection = new ContractSelection(contract, isSelected);
                        contractSelectionList.add(selection);
                    }
                }

            }
        }
        return contractSelectionList;
    }
}
