/*
 * Display data for one point of contact; imageUrl may be null.
 */
package util.moccamodel

import androidx.annotation.StringRes

data class MoccaPointOfContactUiModel(
        val name: String,
        val imageUrl: String?,
        @StringRes val jobTitleStringRes: Int,
        val phoneNumber: String
)
