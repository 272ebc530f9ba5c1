/*
 * Client for the user preferences service, sending every request over private HTTPS to paths under
 * user/preferences. The two read methods build a GET with an ids query parameter, run it through
 * the inherited execute with a UserPreferencesLoader, and return the SessionData it yields. Each
 * write method builds a PUT on its own sub-path and uses Gson to serialize its argument into a
 * small payload object whose single field is value. It then runs the PUT with a JsonStreamReader
 * for BaseAbnServerResult. The class keeps no fields, so every call builds its request from
 * scratch.
 */
package util.fingerprint;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractSeen;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractTransaction;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.server.preferences.UserPreferenceItem;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.flag.AliasesPayload;
import util.flag.CreditCardsPayload;
import util.flag.DashboardItemsPayload;
import util.flag.MutationsPayload;
import util.flag.OrderStatusesPayload;
import util.flag.TotalBalanceVisiblePayload;
import util.flag.UserProfileNamePayload;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.preferences.UserPreferencesLoader;
import util.httprequest.HttpRequestData;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.sessionapi.UserPreferencesApi;

/**
 * Implementation of the User Preferences service.
 */
public class PreferencesClient extends AbstractNetworkService implements UserPreferencesApi
{

	/**
	 * Keeps no state of its own. The manager is handed to the superclass hierarchy, which supplies
	 * the execute method that every request here goes through.
	 */
	public PreferencesClient(HttpConnectionManager httpManager)
	{
		super(httpManager);
	}

	@Override
	public SessionData getUserPreferences() throws ServerDataException
	{
		// Asks for every UserPreferenceItem constant, so adding a constant to that enum widens
		// this request too.
		return fetchPreferences(UserPreferenceItem.values());
	}

	@Override
	public SessionData updateUserPreferences(UserPreferenceItem[] items) throws ServerDataException
	{
		// Performs the same GET as getUserPreferences, limited to the given items, and sends no
		// body. The result is a fresh SessionData, not merged into any earlier one.
		return fetchPreferences(items);
	}

	private SessionData fetchPreferences(UserPreferenceItem[] items) throws ServerDataException
	{
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences");
		ServiceArguments serviceArguments = ServiceArguments.newGet();
		// The ids parameter carries whatever UserPreferenceItem.getCommaSeparatedParams builds
		// from the items. An empty array still sends the parameter, with that method's result for
		// no items.
		serviceArguments.addQueryParam("ids", UserPreferenceItem.getCommaSeparatedParams(items));

		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");

		// Starts as an empty SessionData so this method never returns null. If the loader leaves
		// result.value null, the caller gets this empty object instead.
		SessionData sessionData = new SessionData();

		ValueHolder result = execute(connectionInformation, new UserPreferencesLoader());
		if (result.value != null)
		{
			// The cast relies on UserPreferencesLoader putting a SessionData into the holder. Any
			// other type would throw ClassCastException here.
			sessionData = (SessionData) result.value;
		}

		return sessionData;
	}

	@Override
	public void setPreferredAccount(String selectedAlias) throws ServerDataException
	{
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences/userProfileName");
		// The alias travels as a value field: "main" gives {"value":"main"}. A null alias gives
		// {}, because Gson leaves null fields out by default.
		ServiceArguments serviceArguments = ServiceArguments.newPut(toJson(selectedAlias));
		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");
		// The parsed server result is discarded. A caller therefore learns of a failed save only
		// through an exception thrown by execute, which applies to every PUT in this class.
		execute(connectionInformation, new JsonStreamReader(BaseAbnServerResult.class));
	}

	@Override
	public void saveSettingsMap(Map<String, String> settingsMap) throws ServerDataException
	{
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences/contractAliases");
		// Sends the whole map as the value object. For example, a map from "a" to "Savings"
		// becomes {"value":{"a":"Savings"}}.
		ServiceArguments serviceArguments = ServiceArguments.newPut(toJson(settingsMap));
		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");
		execute(connectionInformation, new JsonStreamReader(BaseAbnServerResult.class));
	}

	/**
	 * Every toJson overload wraps a Gson JsonIOException in a ServerDataException of CLIENT type.
	 * Serialization trouble thus reaches callers through the same declared exception as the
	 * request itself.
	 */
	private String toJson(String selectedAlias) throws ServerDataException
	{
		UserProfileNamePayload payload = new UserProfileNamePayload();
		payload.value = selectedAlias;
		try
		{
			return new Gson().toJson(payload);
		}
		catch (JsonIOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
		}
	}

	private String toJson(Map<String, String> settingsMap) throws ServerDataException
	{
		AliasesPayload aliasesPayload = new AliasesPayload();
		aliasesPayload.value = settingsMap;
		try
		{
			return new Gson().toJson(aliasesPayload);
		}
		catch (JsonIOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
		}
	}

	@Override
	public void saveDashboardItems(Collection<DashboardItem> dashboardItems) throws ServerDataException
	{
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences/dashboardItems");
		ServiceArguments serviceArguments = ServiceArguments.newPut(toJson(dashboardItems));
		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");
		execute(connectionInformation, new JsonStreamReader(BaseAbnServerResult.class));
	}

	private String toJson(Collection<DashboardItem> dashboardItems) throws ServerDataException
	{
		DashboardItemsPayload payload = new DashboardItemsPayload();
		// Only the id and type of each item are copied, so no other DashboardItem state is sent.
		// The collection's iteration order becomes the order of the JSON array, and an empty
		// collection yields {"value":[]}.
		final List<DashboardItemsPayload.DashboardItemEntry> list = new ArrayList<DashboardItemsPayload.DashboardItemEntry>();
		for (DashboardItem item : dashboardItems)
		{
			DashboardItemsPayload.DashboardItemEntry entry = new DashboardItemsPayload.DashboardItemEntry();
			entry.setId(item.getId());
			entry.setType(item.getType());
			list.add(entry);
		}
		payload.setValue(list);
		try
		{
			// Gson reads the private value field directly, so the payload's getter and setter play
			// no part in the JSON shape.
			return new Gson().toJson(payload);
		}
		catch (JsonIOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
		}
	}

	@Override
	public void setNotificationsEnabled(boolean enabled) throws ServerDataException
	{
		// The flag is written to the totalAccountBalanceVisible preference, as {"value":true} or
		// {"value":false}.
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences/totalAccountBalanceVisible");
		ServiceArguments serviceArguments = ServiceArguments.newPut(toJson(Boolean.valueOf(enabled)));
		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");
		execute(connectionInformation, new JsonStreamReader(BaseAbnServerResult.class));
	}

	/**
	 * The wrapper is unboxed into the payload's primitive field, so a null argument would throw
	 * NullPointerException. The one caller passes Boolean.valueOf, which is never null.
	 */
	private String toJson(Boolean flag) throws ServerDataException
	{
		TotalBalanceVisiblePayload payload = new TotalBalanceVisiblePayload();
		payload.value = flag;
		try
		{
			return new Gson().toJson(payload);
		}
		catch (JsonIOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
		}
	}

	@Override
	public void setSecurityOptions(boolean hasCheckedCreditCards, boolean hasInteractedCreditCards,
			boolean hasGivenApprovalCreditCards) throws ServerDataException
	{
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences/creditCards");
		ServiceArguments serviceArguments = ServiceArguments.newPut(toJson(hasCheckedCreditCards,
				hasInteractedCreditCards, hasGivenApprovalCreditCards));
		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");
		execute(connectionInformation, new JsonStreamReader(BaseAbnServerResult.class));
	}

	private String toJson(boolean hasCheckedCreditCards, boolean hasInteractedCreditCards,
			boolean hasGivenApprovalCreditCards) throws ServerDataException
	{
		// A HashMap fixes no key order, so the three keys may appear in any order inside value.
		// For example, (true, false, true) yields the three parameter names mapped to those values
		// in whatever order the map iterates.
		Map<String, Boolean> flags = new HashMap<String, Boolean>();
		flags.put("hasCheckedCreditCards", hasCheckedCreditCards);
		flags.put("hasInteractedCreditCards", hasInteractedCreditCards);
		flags.put("hasGivenApprovalCreditCards", hasGivenApprovalCreditCards);

		CreditCardsPayload payload = new CreditCardsPayload();
		payload.value = flags;
		try
		{
			return new Gson().toJson(payload);
		}
		catch (JsonIOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
		}
	}

	@Override
	public void saveProductSettings(List<ContractTransaction> lastSeenMutations) throws ServerDataException
	{
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences/lastSeenMutations");
		// Resolves to the List<ContractTransaction> overload. The list is sent unchanged as value,
		// and Gson serializes each element from its fields.
		ServiceArguments serviceArguments = ServiceArguments.newPut(toJson(lastSeenMutations));
		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");
		execute(connectionInformation, new JsonStreamReader(BaseAbnServerResult.class));
	}

	private String toJson(List<ContractTransaction> contractTransactions) throws ServerDataException
	{
		MutationsPayload payload = new MutationsPayload();
		payload.value = contractTransactions;
		try
		{
			return new Gson().toJson(payload);
		}
		catch (JsonIOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
		}
	}

	@Override
	public void saveDashboardLayout(List<ContractSeen> contractSeenList) throws ServerDataException
	{
		// Writes to the lastSeenOrderStatuses preference, using the body built by toJson2.
		ServiceEndpoint endPoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "user/preferences/lastSeenOrderStatuses");
		ServiceArguments serviceArguments = ServiceArguments.newPut(toJson2(contractSeenList));
		HttpRequestData connectionInformation = new HttpRequestData(endPoint, serviceArguments);
		connectionInformation.setContentType("application/json;charset=UTF-8");
		execute(connectionInformation, new JsonStreamReader(BaseAbnServerResult.class));
	}

	/**
	 * Named toJson2 rather than overloading toJson, because List<ContractSeen> and
	 * List<ContractTransaction> erase to the same List parameter, and Java rejects that as a
	 * clash.
	 */
	private String toJson2(List<ContractSeen> contractSeenList) throws ServerDataException
	{
		try
		{
			// Produces {"value":[...]} with one element per ContractSeen, in list order.
			return new Gson().toJson(new OrderStatusesPayload(contractSeenList));
		}
		catch (JsonIOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
		}
	}

}
