/*
 * Contract for the subscription lookup and the enrolment read and update; any call may fail with
 * ServerDataException.
 */
package util.subscription;

import com.eldevex.framework.error.exception.ServerDataException;

import util.enrolmentresult.EnrolmentResult;
import util.result3.ServerIdResult;

public interface SubscriptionRepository {
    /**
     * Maps a bc number to the subscription's server id result.
     */
    ServerIdResult getSubscription(String bcNr) throws ServerDataException;

    void updateSubscription(String serverId, String uuid) throws ServerDataException;

    EnrolmentResult getEnrolment(String uuid) throws ServerDataException;
}
