/*
 * Pushes dashboard state through setters for visibility, enabled state, values, items,
 * total-amount display, products, accounts and item selection. Most of these setters can throw
 * ServerDataException. It also accepts a SessionData layout and returns SessionData when
 * notifications are cleared.
 */
package util.network;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractSeen;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractTransaction;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DashboardService {

    public void setVisible(final boolean newstate) throws ServerDataException;

    public void setEnabled(final boolean newstate) throws ServerDataException;

    public void setValues(final Map<String, String> values) throws ServerDataException;

    public void setItems(final Collection<DashboardItem> items) throws ServerDataException;

    public void setShowTotalAmount(final boolean newstate) throws ServerDataException;

    /**
     * Unlike the other setters, setLayout declares no checked exception.
     */
    public void setLayout(final SessionData layout);

    public void selectItem(final String itemName) throws ServerDataException;

    /**
     * Products and accounts are passed as lists of ContractSeen and ContractTransaction
     * respectively.
     */
    void setProducts(List<ContractSeen> products) throws ServerDataException;

    void setAccounts(List<ContractTransaction> transactions) throws ServerDataException;

    /**
     * Declared void yet named as a query, so any failure surfaces only through
     * ServerDataException.
     */
    public void isAvailable() throws ServerDataException;

    /**
     * Returns SessionData and, unlike the setters, declares no checked exception.
     */
    public SessionData clearNotifications();


}
