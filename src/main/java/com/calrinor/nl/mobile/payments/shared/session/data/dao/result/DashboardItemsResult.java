package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.DashboardItem;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;

/**
 * Result DTO of the "dashboardItems" user preference, holding the {@link DashboardItem}s.
 */
public class DashboardItemsResult extends IdentifiedEntity
{
    @SerializedName(value = "value")
    private Collection<DashboardItem> dashboardItems;

    public Collection<DashboardItem> getDashboardItems()
    {
        return dashboardItems;
    }
}
