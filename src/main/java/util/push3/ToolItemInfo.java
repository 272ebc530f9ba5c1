/*
 * Read-only view of one tool entry: display texts, account and card numbers, an active flag and
 * the profile behind it.
 */
package util.push3;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

public interface ToolItemInfo {

    String getTitle();

    String getAccountContentDescription(String label);

    String getSubtitle();

    long getAccountNumber();

    int getCardNumber();

    String getIdentifier();

    boolean isActive();

    UserProfile getDomainModel();
}
