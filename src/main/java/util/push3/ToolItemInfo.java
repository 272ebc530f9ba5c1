package util.push3;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

/**
 * Read-only data for one tool entry, backed by a UserProfile.
 */
public interface ToolItemInfo {

    String getTitle();

    String getFormattedLabel(String label);

    String getSubtitle();

    long getTimestamp();

    int getCount();

    String getIdentifier();

    boolean isActive();

    UserProfile getDomainModel();
}
