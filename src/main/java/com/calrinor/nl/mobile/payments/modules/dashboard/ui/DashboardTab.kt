package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import java.util.NoSuchElementException

/**
 * Defines the list of dashboard tabs, its order and the associated menu item id.
 */
enum class DashboardTab(val menuItemId: Int) : Parcelable {

    /**
     * Declaration order is the tab order. Tabs are parcelled by name, so renaming a constant
     * breaks reading parcels that hold the old name.
     */
    HOME(R.id.menu_dashboard_home),
    SELF_SERVICE(R.id.menu_dashboard_self_service),
    HELP(R.id.menu_dashboard_help),
    PROFILE(R.id.menu_dashboard_profile);

    /**
     * Helper methods for [DashboardTab]
     *
     */
    companion object {

        /**
         * Find a [DashboardTab] by its associated menu item id.
         *
         * @param menuItemId The menu item id
         * @return The [DashboardTab] found
         * @throws NoSuchElementException If no [DashboardTab] has the passed menu item id
         */
        @Suppress("NestedBlockDepth")
        @JvmStatic
        fun of(menuItemId: Int): DashboardTab {
            // Returns the first match, so menu item ids must be unique across tabs.
            values().forEach {
                if (it.menuItemId == menuItemId) {
                    return it
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DashboardTab> = object : Parcelable.Creator<DashboardTab> {

            override fun createFromParcel(parcel: Parcel): DashboardTab {
                // Throws if the parcel holds null or a name that matches no constant.
                return DashboardTab.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DashboardTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
