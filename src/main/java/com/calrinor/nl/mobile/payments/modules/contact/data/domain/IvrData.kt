/*
 * Models a tree of contact-menu entries: IvrList and IvrMenu hold child lists of IvrData, so menus
 * nest to any depth, while headers, phone entries, short disturbance messages and point-of-contact
 * models form the leaves.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import util.moccamodel.MoccaPointOfContactUiModel
import java.io.Serializable

/**
 * Every subclass property ends up in Java serialization, so SdmUiModel and MoccaPointOfContactUiModel
 * must be Serializable too, or writing fails at runtime.
 */
sealed class IvrData  : Serializable {
    data class IvrList (val id: String, val section: String, val title: String, val children: List<IvrData>): IvrData() {
        /**
         * Builds a list with only children, filling id, section and title with empty strings.
         */
        constructor(children: List<IvrData>) : this("","", "", children)

        companion object {
            // One shared list with no children and empty text fields.
            val EMPTY = IvrList(emptyList())
        }
    }

    data class IvrMenu (
        @param:DrawableRes val iconResId: Int,
        @param:StringRes val titleResId: Int,
        @param:StringRes val subtitleResId: Int,
        val items: List<IvrData>): IvrData()

    data class IvrHeader (
        @param:StringRes val titleResId: Int,
    ): IvrData()

    data class IvrPhone(
        val id: String,
        val section: String,
        val title: String,
        val number: String,
        val alert: String?,
        val moccaContext: String?,
        val alertAuth: String?,
        val openingHours: String?
    ) : IvrData() {
        /**
         * Computed once when the object is built; null, empty or whitespace such as " " gives
         * false. Being a body property, it is left out of equals, hashCode and toString.
         */
        val hasMoccaContext: Boolean = !moccaContext.isNullOrBlank()
    }

    data class IvrSdm(
        val shortDisturbanceMessageUiModel: SdmUiModel
    ) : IvrData()

    data class IvrPointOfContact(
        val pointOfContactUiModel: MoccaPointOfContactUiModel
    ) : IvrData()
}
