/*
 * Request body carrying ContractSeen entries under value, set through its only constructor.
 */
package util.flag;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractSeen;

import java.util.List;

public class OrderStatusesPayload
{
	public List<ContractSeen> value;

	public OrderStatusesPayload(List<ContractSeen> value)
	{
		this.value = value;
	}
}
