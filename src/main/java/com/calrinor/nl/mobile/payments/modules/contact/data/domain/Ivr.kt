/*
 * Holds IVR sections with a list and compares instances by both, hashing as sections hash times 31
 * plus list hash.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain

class Ivr(

    private val sections: List<IvrSection>,
    val list: IvrData.IvrList
) {

    override fun equals(other: Any?) = this === other || other is Ivr && sections == other.sections && list == other.list

    override fun hashCode() = sections.hashCode() * 31 + list.hashCode()

    override fun toString() = "Ivr(sections=$sections, list=$list)"
}
