/*
 * Looks up an access phone number for a context and recipient.
 */
package util.availability;

import com.eldevex.framework.error.exception.ServerDataException;

public interface AccessNumberSource
{
    String getAccessNumber(String context, String forWhom) throws ServerDataException;
}
