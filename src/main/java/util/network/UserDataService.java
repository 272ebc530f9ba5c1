/*
 * User data access: reading session info, which can throw ServerDataException, and loading
 * settings from profile strings into a map passed to a handler.
 */
package util.network;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.UserSessionInfo;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;
import java.util.Map;

import util.handler.StandardResultHandler;

public interface UserDataService {

    public UserSessionInfo isAvailable() throws ServerDataException;

    public void loadSettings(List<String> profileStrings, boolean b, StandardResultHandler<Map<String, String>> stringMapStandardResultHandler);
}
