/*
 * Wraps a step-out signing response: the challenge handle, the challenge device details and the
 * response text.
 */
package util.ideal.model;

public class StepOutSigningHolder
{
    public StepOutSigningHolder.StepOutSigningResponse idealTransactionStepOutSigningResponse;

    public static final class StepOutSigningResponse
    {
        public String challengeDeviceDetails;
        public String challengeHandle;
        public String response;
    }
}
