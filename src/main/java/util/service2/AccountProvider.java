/*
 * Supplies the list of user profiles through a single method that takes no parameters.
 */
package util.service2;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.util.List;

public interface AccountProvider {
    List<UserProfile> getAccounts();
}
