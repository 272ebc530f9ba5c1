/*
 * Request body wrapping an initial OTP string inside finishBinding.
 */
package util.flag;

public class FinishBindingRequest
{
	public BindingOtp finishBinding;

	public static final class BindingOtp
	{
		public String initialOTP;
	}
}
