/*
 * Turns domain attributes into sorted display rows and answers the list and picker questions about
 * them, taking label texts from Resources. toDisplayItems builds the full row list with headers
 * and a trailing disclaimer, and filterVisibleItems narrows it to the rows shown. getItemSpacing,
 * getHeaderText, getLabel and formatAttributeValue supply per-row layout and text. For one chosen
 * row, filterMatchingAttributes builds the choices offered, and updateSelection writes the pick
 * back into the list. Both work through the mutable selected flag and description of IdinAttribute
 * items, so the description written by updateSelection is what filterMatchingAttributes later
 * compares against.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinAttribute as IdinDomainAttribute
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType.CONTACT_HEADER
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType.CONTACT_ROW
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType.DETAILS_HEADER
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType.DETAILS_ROW
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType.DISCLAIMER_ROW
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType.NO_SELECTION_EMAIL_ROW
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType.NO_SELECTION_TELEPHONE_ROW
import util.idinattr.IdinAttribute
import java.text.SimpleDateFormat

/**
 * Holds no state besides resources; all list state lives in the lists and items callers pass in,
 * which several methods mutate.
 */
class IdinAttributeListPresenter(private val resources: Resources) {

    /**  Map list of domain attributes to display items,
     * ensure that a header item is created for detail and telephone/email rows */
    fun toDisplayItems(attributeList: List<IdinDomainAttribute>): List<IdinAttribute> {
        // Rows are appended in input order and sorted only at the end, so each header can be added
        // the moment the first row of its group appears.
        val displayItems = arrayListOf<IdinAttribute>()
        // These stay null until the first row of their group, so each header is added at most once
        // and sits just before that row in the unsorted list.
        var detailHeaderItem: IdinAttribute? = null
        var contactHeaderItem: IdinAttribute? = null
        // Counted separately so the first telephone and the first email each get true as the third
        // constructor argument, and any later ones get false.
        var teleCount = 0
        var emailCount = 0

        attributeList.forEach { domainAttr ->
            when (domainAttr.idinAttributeSetType) {
                IdinAttributeSetType.NAME,
                IdinAttributeSetType.AGE_BIRTHDATE,
                IdinAttributeSetType.AGE_18_OR_OLDER,
                IdinAttributeSetType.GENDER,
                IdinAttributeSetType.BSN,
                IdinAttributeSetType.ADDRESS -> {
                    if (detailHeaderItem == null) {
                        detailHeaderItem = IdinAttribute(DETAILS_HEADER)
                        displayItems.add(detailHeaderItem!!)
                    }
                    displayItems.add(IdinAttribute(DETAILS_ROW, domainAttr, true))
                }

                IdinAttributeSetType.TELEPHONE -> {
                    teleCount++
                    contactHeaderItem = ensureContactHeader(contactHeaderItem, displayItems)
                    if (teleCount > 1) {
                        displayItems.add(IdinAttribute(CONTACT_ROW, domainAttr, false, true))
                    } else {
                        displayItems.add(IdinAttribute(CONTACT_ROW, domainAttr, true, true))
                    }
                }

                IdinAttributeSetType.EMAIL -> {
                    emailCount++
                    contactHeaderItem = ensureContactHeader(contactHeaderItem, displayItems)
                    if (emailCount > 1) {
                        displayItems.add(IdinAttribute(CONTACT_ROW, domainAttr, false, true))
                    } else {
                        displayItems.add(IdinAttribute(CONTACT_ROW, domainAttr, true, true))
                    }
                }
            }
        }
        // An empty input produces no headers and no disclaimer, so the result is an empty list.
        if (displayItems.isNotEmpty()) {
            val displayItem = IdinAttribute(DISCLAIMER_ROW)
            displayItems.add(displayItem)
        }
        // Sort keys are display type in enum declaration order, then set type in its enum order
        // (null sorts first), then position in the unsorted list. Example: input [EMAIL, NAME]
        // builds [CONTACT_HEADER, CONTACT_ROW email, DETAILS_HEADER, DETAILS_ROW name,
        // DISCLAIMER_ROW], which sorts to [DETAILS_HEADER, DETAILS_ROW name, CONTACT_HEADER,
        // CONTACT_ROW email, DISCLAIMER_ROW].
        return displayItems.sortedWith(
            compareBy<IdinAttribute>(
                { it.displayType },
                { it.domainAttribute?.idinAttributeSetType },
                { displayItems.indexOf(it) })
        )
    }

    /**
     * Returns item when it is already present, otherwise creates a CONTACT_HEADER and appends it
     * to list. Callers must store the result back so that telephone and email rows share one
     * header.
     */
    private fun ensureContactHeader(item: IdinAttribute?, list: MutableList<IdinAttribute>): IdinAttribute {
        var contactHeaderItem = item
        if (contactHeaderItem == null) {
            contactHeaderItem = IdinAttribute(CONTACT_HEADER)
            list.add(contactHeaderItem!!)
        }
        return contactHeaderItem!!
    }

    /** Create a subset of the exact rows to be shown in the list. Additionally clear the
     * required flag from the previous item */
    fun filterVisibleItems(itemList: List<IdinAttribute>): List<IdinAttribute> {
        val result = arrayListOf<IdinAttribute>()
        // Keeps selected rows plus every header and the disclaimer, preserving input order.
        itemList.forEach { item ->
            if (item.selected
                || item.displayType == CONTACT_HEADER
                || item.displayType == DETAILS_HEADER
                || item.displayType == DISCLAIMER_ROW
            ) {
                result.add(item)
            }
        }
        // Runs on the filtered list, so the flag is cleared on the visible item before the last
        // one. For a list in toDisplayItems' order, that is the row just above the disclaimer.
        clearLastItemFlag(result)

        return result
    }

    private fun clearLastItemFlag(list: MutableList<IdinAttribute>) {
        // An empty list is skipped; otherwise pos is lastIndex - 1, e.g. 4 for a 6-item list.
        if (list.lastIndex != -1) {
            val pos = list.lastIndex - 1
            val item = list[pos]
            item.required = false
        }
    }

    companion object {
        /**
         * Returned by getItemSpacing: itemLastSpacing for the last DETAILS_ROW and itemSpacing for
         * every other item.
         */
        private const val itemSpacing = 8
        private const val itemLastSpacing = 16
    }

    fun getItemSpacing(attributeItem: IdinAttribute, selectedAttributes: List<IdinAttribute>): Int {
        // Ends as the index of the last DETAILS_ROW in selectedAttributes, or -1 if there is none.
        var lastItemIndex = -1
        selectedAttributes.forEach { item ->
            if (item.displayType == DETAILS_ROW) {
                // indexOf returns the first element equal to item, so equal items share one index.
                lastItemIndex = selectedAttributes.indexOf(item)
            }
        }
        // Example: for [DETAILS_HEADER, DETAILS_ROW, DETAILS_ROW, CONTACT_HEADER], index 2 gets 16
        // and the others get 8. An attributeItem absent from the list also has index -1, so it
        // gets 16 when the list has no DETAILS_ROW.
        return if (lastItemIndex == selectedAttributes.indexOf(attributeItem)) {
            itemLastSpacing
        } else {
            itemSpacing
        }
    }

    /** Collect the attributes of the same type as [attributeItem], select the one holding its value
     * and append a row for choosing none of them */
    fun filterMatchingAttributes(attributeItem: IdinAttribute?, attributeListToFilter: List<IdinAttribute>): ArrayList<IdinAttribute> {
        // Keeps items with a domain attribute of attributeItem's set type. A null attributeItem,
        // or one without a domain attribute, compares against null and matches nothing.
        val result = ArrayList(attributeListToFilter.filter {
            it.domainAttribute != null &&
                it.domainAttribute?.idinAttributeSetType == attributeItem?.domainAttribute?.idinAttributeSetType
        })
        // Marks the candidate whose raw value equals attributeItem's current description and
        // unmarks the rest. This mutates the same item objects held by attributeListToFilter.
        result.forEach{
            it.selected = it.domainAttribute?.attributeValue == attributeItem?.getDescription()
        }
        // The opt-out row is appended only for email and telephone, and only when at least one
        // candidate matched.
        if (result.isNotEmpty()) {
            val item: IdinAttribute? = when (attributeItem?.domainAttribute?.idinAttributeSetType) {
                IdinAttributeSetType.EMAIL -> {
                    IdinAttribute(NO_SELECTION_EMAIL_ROW)
                }
                IdinAttributeSetType.TELEPHONE -> {
                    IdinAttribute(NO_SELECTION_TELEPHONE_ROW)
                }
                else -> null
            }
            item?.let {
                item.setDescription(resources.getString(
                    if (attributeItem?.domainAttribute?.idinAttributeSetType == IdinAttributeSetType.EMAIL)
                        R.string.idin_summary_labelNoEmail
                    else R.string.idin_summary_labelNoTelephone
                ))
                // Selected when attributeItem's description already holds the opt-out label, which
                // updateSelection writes when an opt-out row is picked.
                item.selected = item.getDescription().equals(attributeItem?.getDescription())
                result.add(item)
            }
        }

        // Returns a new ArrayList holding the same item objects.
        return ArrayList<IdinAttribute>(result)
    }

    fun updateSelection(
        attributeItem: IdinAttribute?,
        attributeItemUpdate: IdinAttribute?,
        attributeListToUpdate: MutableList<IdinAttribute>
    ): List<IdinAttribute> {
        // Relies on IdinAttribute equality. When attributeItem is not in the list, or either
        // argument is null, the list is returned unchanged.
        val index = attributeListToUpdate.indexOf(attributeItem)
        if (attributeItem != null && attributeItemUpdate != null && index != -1) {

            // Choosing an opt-out row keeps the original item in place, but unselects it and sets
            // its description to the matching opt-out label.
            if (attributeItemUpdate.displayType == NO_SELECTION_EMAIL_ROW || attributeItemUpdate.displayType == NO_SELECTION_TELEPHONE_ROW) {
                val replaceItem = attributeListToUpdate[index]
                replaceItem.selected = false
                replaceItem.setDescription(when(attributeItemUpdate.displayType) {
                    NO_SELECTION_EMAIL_ROW -> {
                        resources.getString(R.string.idin_summary_labelNoEmail)
                    }
                    NO_SELECTION_TELEPHONE_ROW -> {
                        resources.getString(R.string.idin_summary_labelNoTelephone)
                    }
                    else -> ""
                })
                attributeListToUpdate[index] = replaceItem
            } else {
                // Any other choice replaces the original item at the same index with
                // attributeItemUpdate, selected and described by its raw domain value.
                attributeItemUpdate.selected = true
                attributeItemUpdate.setDescription(attributeItemUpdate.domainAttribute?.attributeValue)
                attributeListToUpdate[index] = attributeItemUpdate
            }
        }
        // Returns the same list instance that was passed in, now mutated.
        return attributeListToUpdate
    }

    /**
     * Only the two header types have text; other types get no text.
     */
    fun getHeaderText(idinAttributeDisplayType: IdinAttributeDisplayType): String {
        return when (idinAttributeDisplayType) {
            DETAILS_HEADER -> {
                resources.getString(R.string.idin_summary_detail_header)
            }

            CONTACT_HEADER -> {
                resources.getString(R.string.idin_detail_contact_header)
            }

            else -> {
                ""
            }
        }
    }

    fun isContactHeader(idinAttributeDisplayType: IdinAttributeDisplayType): Boolean {
        return idinAttributeDisplayType == CONTACT_HEADER
    }

    fun getLabel(attributeItem: IdinAttribute): String {
        // Items without a domain attribute get no label.
        attributeItem.domainAttribute?.let { domainItem ->
            return when (domainItem.idinAttributeSetType) {
                IdinAttributeSetType.ADDRESS -> resources.getString(R.string.idin_summary_label_address)
                IdinAttributeSetType.NAME -> resources.getString(R.string.idin_summary_label_name)
                IdinAttributeSetType.AGE_BIRTHDATE -> resources.getString(R.string.idin_summary_label_date_of_birth)
                IdinAttributeSetType.AGE_18_OR_OLDER -> resources.getString(R.string.idin_summary_label_18_or_older)
                IdinAttributeSetType.GENDER -> resources.getString(R.string.idin_summary_label_gender)
                IdinAttributeSetType.BSN -> resources.getString(R.string.idin_summary_label_bsn)
                IdinAttributeSetType.EMAIL -> resources.getString(R.string.idin_summary_label_email)
                IdinAttributeSetType.TELEPHONE -> resources.getString(R.string.idin_summary_label_telephone)
            }
        }
        return ""
    }

    fun formatAttributeValue(attributeItem: IdinAttribute): String? {
        // Without a domain attribute the result is empty. NAME, ADDRESS, EMAIL and TELEPHONE
        // return the description, which updateSelection may have replaced with the chosen value or
        // an opt-out label.
        attributeItem.domainAttribute?.let { domainAttr ->
            when (domainAttr.idinAttributeSetType) {
                IdinAttributeSetType.AGE_18_OR_OLDER -> {
                    // Any value other than "true" (ignoring case) shows the No label, e.g. "FALSE"
                    // or "no". A null value skips toBoolean, compares null with false, and shows
                    // the Yes label.
                    return if (domainAttr.attributeValue?.toBoolean() == false) {
                        resources.getString(R.string.idin_summary_label_isOver18No)
                    } else {
                        resources.getString(R.string.idin_summary_label_isOver18Yes)
                    }
                }

                IdinAttributeSetType.GENDER -> {
                    // Matching is case-sensitive, so "male" and a null value both show the
                    // not-specified label.
                    return domainAttr.attributeValue?.let { value ->
                        when (value) {
                            "MALE" -> resources.getString(R.string.idin_summary_label_genderMale)
                            "FEMALE" -> resources.getString(R.string.idin_summary_label_genderFemale)
                            else -> resources.getString(R.string.idin_summary_label_genderNotSpecified)
                        }
                    } ?: resources.getString(R.string.idin_summary_label_genderNotSpecified)
                }

                IdinAttributeSetType.BSN -> {
                    // Mask all but the last digits of the value
                    return domainAttr.attributeValue?.let { value ->
                        val maxLength = 3
                        val baseString = ""
                        var bsnValue = ""
                        // Number of leading characters to mask; a 9-character value gives 6,
                        // keeping its last 3.
                        val maskCount = value.length - maxLength
                        // Values of maxLength characters or fewer skip the assignment and return
                        // bsnValue as initialised; a null value returns null.
                        if (maskCount > 0) {
                            bsnValue = baseString.repeat(maskCount) + value.takeLast(maxLength)
                        }
                        bsnValue
                    }
                }

                IdinAttributeSetType.AGE_BIRTHDATE -> {
                    // The value is parsed as yyyy-MM-dd, reformatted, then lowercased in the
                    // default locale. Text whose start does not parse makes parse throw
                    // ParseException.
                    return domainAttr.attributeValue?.let { value ->
                        SimpleDateFormat("")
                            .format(
                                SimpleDateFormat(
                                    "yyyy-MM-dd"
                                ).parse(value)
                            )
                            .lowercase(java.util.Locale.getDefault())
                    }
                }

                else -> return attributeItem.getDescription()
            }
        }

        return ""
    }

    /**
     * Collects, in list order, the ids of selected items that have a domain attribute; selected
     * items without one add nothing.
     */
    fun selectedAttributeIds(selectedAttributes: List<IdinAttribute>): List<Int> {
        val result = arrayListOf<Int>()
        selectedAttributes.forEach { item ->
            if (item.selected) {
                item.domainAttribute?.let {
                    result.add(it.id)
                }
            }
        }
        return result
    }
}
