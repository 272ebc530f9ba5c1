package util.investments.impl;

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.shared.models.SignItemPayload;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;

import util.tasklistview.TaskListView;
import util.network.DeviceRegistryService;
import util.handler.StandardResultHandler;
import org.koin.java.KoinJavaComponent;
import util.text2.StringProvider;
import util.device6.DeviceRegistration;
import util.investments.api2.ClientGateway;

public class ClientGatewayImpl implements ClientGateway {

    private SignItemPayload session;
    private final StringProvider formatter;

    public ClientGatewayImpl(StringProvider formatter) {
        this.formatter = formatter;
    }

    @Override
    public void setSession(SignItemPayload session) {
        this.session = session;
    }

    @Override
    public void loadAccounts(SigningKeyValue[] selectedAccounts, StandardResultHandler<DeviceRegistration> callback) {
        KoinJavaComponent.get(DeviceRegistryService.class).fetchRegistrations(selectedAccounts, callback);
    }

    @Override
    public void loadTasks(StandardResultHandler<TaskList> taskHandler) {
        KoinJavaComponent.get(TaskListView.class).loadIdinData(taskHandler);
    }

    @Override
    public void linkAccount(SigningKeyValue selectedAccount, StandardResultHandler<Void> callback) {
        KoinJavaComponent.get(DeviceRegistryService.class).fetchRegistration(selectedAccount, callback);
    }

    /**
     * Does the session have a description in it?
     * @return True if a session is set and it contains a description, else false.
     */
    @Override
    public boolean hasAccount(){
        return hasSession() && session.getDescription() != null;
    }

    /**
     * Is the session set but still empty?
     * @return True if a session is set without a description, payments or cancel payments, else false
     */
    @Override
    public boolean isNewCustomer() {
        return hasSession() && !hasAccount() && session.getPayments() == null && session.getCancelPayments() == null;
    }

    /**
     *
     * @return The formatted description of the session, null if it hasn't been supplied.
     */
    @Override
    public String displayName() {
        if (hasSession()) {
            String name = session.getDescription();
            return name != null ? formatter.getString(name) : null;
        }
        return null;
    }

    private boolean hasSession() {
        return session != null;
    }
}
