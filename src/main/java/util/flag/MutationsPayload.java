/*
 * Request body carrying a list of ContractTransaction objects under value.
 */
package util.flag;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractTransaction;

import java.util.List;

public class MutationsPayload
{
	public List<ContractTransaction> value;
}
