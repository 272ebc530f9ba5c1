/*
 * Request body listing dashboard entries under value, each reduced to an id and a DashboardItem
 * type.
 */
package util.flag;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;

import java.util.List;

public class DashboardItemsPayload
{

	private List<DashboardItemEntry> value;

	public List<DashboardItemEntry> getValue()
	{
		return value;
	}

	public void setValue(List<DashboardItemEntry> value)
	{
		this.value = value;
	}

	/**
	 * Holds only the two fields copied from a DashboardItem, and both stay null until set.
	 */
	public static class DashboardItemEntry
	{

		private String id;
		private DashboardItem.DashboardItemType type;

		public String getId()
		{
			return id;
		}

		public DashboardItem.DashboardItemType getType()
		{
			return type;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setType(DashboardItem.DashboardItemType type)
		{
			this.type = type;
		}
	}
}
