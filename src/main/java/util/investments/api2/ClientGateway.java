/*
 * Declares session-backed client operations: setSession stores the payload that hasAccount,
 * isNewCustomer and displayName read, while linkAccount, loadTasks and loadAccounts return nothing
 * and report through the StandardResultHandler they are given.
 */
package util.investments.api2;

import com.calrinor.nl.mobile.payments.shared.models.SignItemPayload;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;

import util.handler.StandardResultHandler;
import util.device6.DeviceRegistration;

public interface ClientGateway {
    void setSession(SignItemPayload session);

    void linkAccount(SigningKeyValue selectedAccount, StandardResultHandler<Void> callback);

    void loadTasks(StandardResultHandler<TaskList> taskHandler);

    void loadAccounts(SigningKeyValue[] selectedAccounts, StandardResultHandler<DeviceRegistration> callback);

    boolean hasAccount();

    boolean isNewCustomer();

    String displayName();
}
