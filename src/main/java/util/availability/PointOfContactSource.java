/*
 * Fetches the list of points of contact as a raw result, failing with ServerDataException.
 */
package util.availability;

import com.calrinor.nl.mobile.payments.modules.contact.data.dao.result.PointOfContactListResult;
import com.eldevex.framework.error.exception.ServerDataException;

public interface PointOfContactSource
{
    PointOfContactListResult fetchPointOfContacts() throws ServerDataException;
}
