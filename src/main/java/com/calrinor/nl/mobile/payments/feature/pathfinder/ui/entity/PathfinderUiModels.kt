/*
 * Defines the parcelable UI models for the pathfinder screens: a tree of PathfinderUiItem entries
 * whose SubjectUi nodes hold child items and whose InstantAnswerUi entries hold ContentBlock
 * lists, call-to-action links and contact options. Each type writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in that same order, so a change to one side must be
 * made on the other too. Polymorphic members go through writeParcelable and readParcelable, which
 * store the concrete class name, while CallToAction is written inline behind a presence flag.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data.ContactOption
import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlType
import util.help.ContentKey

/**
 * Serves only as a namespace for the nested model types and has no state of its own.
 */
class PathfinderUiModels {

    /**
     * Subclasses override pathfinderId and title with their own constructor properties, and
     * writeParcelable records the concrete subclass, so both kinds can sit in one children list.
     */
    sealed class PathfinderUiItem(open val pathfinderId: ContentKey, open val title: String) : Parcelable {
        data class SubjectUi(
            override val pathfinderId: ContentKey,
            override val title: String,
            val image: String?,
            val children: List<PathfinderUiItem>
        ) : PathfinderUiItem(pathfinderId, title) {
            override fun describeContents(): Int = 0

            /**
             * Writes the id, the title, the image, the child count and then each child; the
             * creator below must read them in exactly this order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeParcelable(pathfinderId, flags)
                    writeString(title)
                    // image may be null; writeString stores the null, and readString returns it as
                    // null.
                    writeString(image)
                    // The count tells the reader how many entries follow; for example, a subject
                    // with two children writes 2 and then two parcelable entries.
                    writeInt(children.size)
                    children.forEach {
                        // writeParcelable stores each child's class name before its fields, so a
                        // child can be another SubjectUi or an InstantAnswerUi, and the whole
                        // subtree is written recursively.
                        writeParcelable(it, flags)
                    }
                }
            }

            override fun toString(): String = "SubjectUi(pathfinderId=$pathfinderId, title=$title, image=$image, children=$children)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SubjectUi> {
                    override fun createFromParcel(parcel: Parcel) = parcel.run {
                        SubjectUi(
                            pathfinderId = readParcelable<ContentKey>(
                                SubjectUi::class.java.classLoader
                            )!!,
                            title = readString()!!,
                            image = readString(),
                            children = readInt().let { size ->
                                ArrayList<PathfinderUiItem>(size).also { children ->
                                    repeat(size) {
                                        // Each child is read through the class name stored with
                                        // it, so nested subjects are rebuilt recursively into a
                                        // list sized from the stored count.
                                        children +=
                                                readParcelable<PathfinderUiItem>(
                                                    SubjectUi::class.java.classLoader
                                                )!!
                                    }
                                }
                            }
                        )
                    }

                    override fun newArray(size: Int): Array<SubjectUi?> =
                            arrayOfNulls(size)

                }
            }
        }

        /**
         * Holds answer content, up to two optional call-to-action links and a list of contact
         * options.
         */
        data class InstantAnswerUi(
            override val pathfinderId: ContentKey,
            override val title: String,
            val answerUiItems: List<ContentBlock>,
            val primaryCallToAction: CallToAction?,
            val secondaryCallToAction: CallToAction?,
            val contactOptions: List<ContactOption>
        ): PathfinderUiItem(pathfinderId, title) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeParcelable(pathfinderId, flags)
                    writeString(title)
                    // Blocks go through writeParcelable so that each keeps its concrete
                    // ContentBlock subclass, and the count comes first so the reader knows how
                    // many to read.
                    writeInt(answerUiItems.size)
                    answerUiItems.forEach {
                        writeParcelable(it, flags)
                    }
                    // A call to action is written inline without a class name: a flag of 1
                    // followed by its fields when present, or a lone 0 when absent. For example,
                    // an item with only a secondary link writes 0, then 1 and its three strings.
                    if (primaryCallToAction != null) {
                        writeInt(1)
                        primaryCallToAction.writeToParcel(parcel, 0)
                    } else {
                        writeInt(0)
                    }
                    if (secondaryCallToAction != null) {
                        writeInt(1)
                        secondaryCallToAction.writeToParcel(parcel, 0)
                    } else {
                        writeInt(0)
                    }
                    // Contact options are stored by name only and rebuilt with valueOf, so each
                    // name must still exist when the parcel is read.
                    writeInt(contactOptions.size)
                    contactOptions.forEach {
                        writeString(it.name)
                    }
                }
            }

            override fun toString() = "InstantAnswerUi(" +
                    "pathfinderId=$pathfinderId, " +
                    "title=$title, " +
                    "answerUiItems=$answerUiItems, " +
                    "primaryCallToAction=$primaryCallToAction, " +
                    "secondaryCallToAction=$secondaryCallToAction, " +
                    "contactOptions=$contactOptions)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<InstantAnswerUi> {
                    // Reads the fields in writeToParcel's order; named arguments are evaluated in
                    // the order they are written, which keeps the reads in sequence.
                    override fun createFromParcel(parcel: Parcel): InstantAnswerUi =
                        parcel.run {
                            InstantAnswerUi(
                                pathfinderId = readParcelable<ContentKey>(
                                    InstantAnswerUi::class.java.classLoader
                                )!!,
                                title = readString()!!,
                                answerUiItems = readInt().let { size ->
                                    ArrayList<ContentBlock>(size).also { children ->
                                        repeat(size) {
                                            children +=
                                                    readParcelable<ContentBlock>(
                                                        InstantAnswerUi::class.java.classLoader
                                                    )!!
                                        }
                                    }
                                },
                                primaryCallToAction =
                                    if (readInt() != 0) CallToAction.CREATOR.createFromParcel(this)
                                    else null,
                                secondaryCallToAction =
                                    if (readInt() != 0) CallToAction.CREATOR.createFromParcel(this)
                                    else null,
                                contactOptions = readInt().let { size ->
                                    ArrayList<ContactOption>(size).also { children ->
                                        repeat(size) {
                                            children +=
                                                    ContactOption.valueOf(readString()!!)
                                        }
                                    }
                                }
                            )
                        }

                    override fun newArray(size: Int): Array<InstantAnswerUi?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * text is a CharSequence here; TitleBlock narrows it to String, while the other blocks accept
     * any CharSequence.
     */
    sealed class ContentBlock(open val text: CharSequence): Parcelable {
        data class TitleBlock(override val text: String) : ContentBlock(text) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The text is stored as a plain String, which the creator reads back with !!
                // because a String text is never null.
                parcel.writeString(text)
            }

            override fun toString() = "Title(text=$text)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<TitleBlock> {
                    override fun createFromParcel(parcel: Parcel): TitleBlock =
                        parcel.run {
                            TitleBlock(readString()!!)
                        }

                    override fun newArray(size: Int): Array<TitleBlock?> = arrayOfNulls(size)
                }
            }
        }

        data class UnorderedListItemBlock(override val text: CharSequence): ContentBlock(text) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // TextUtils.writeToParcel flattens the text together with any styles that can be
                // copied through a parcel, and CHAR_SEQUENCE_CREATOR in the creator reads that
                // format back.
                TextUtils.writeToParcel(text, parcel, 0)
            }

            override fun toString() = "UnorderedListItem(text=$text)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<UnorderedListItemBlock> {
                    override fun createFromParcel(parcel: Parcel): UnorderedListItemBlock =
                        parcel.run {
                            UnorderedListItemBlock(
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                            )
                        }

                    override fun newArray(size: Int): Array<UnorderedListItemBlock?> =
                        arrayOfNulls(size)
                }
            }
        }

        data class OrderedListItemBlock(override val text: CharSequence, val position: Int):
            ContentBlock(text) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                TextUtils.writeToParcel(text, parcel, 0)
                // position is written after the text, so the creator must read it second.
                parcel.writeInt(position)
            }

            override fun toString() = "OrderedListItem(text=$text, position=$position)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<OrderedListItemBlock> {
                    override fun createFromParcel(parcel: Parcel): OrderedListItemBlock =
                        parcel.run {
                            // Arguments are evaluated left to right, so the text is read before
                            // readInt takes the position.
                            OrderedListItemBlock(
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), readInt()
                            )
                        }

                    override fun newArray(size: Int): Array<OrderedListItemBlock?> =
                        arrayOfNulls(size)

                }
            }
        }

        /**
         * Written exactly like UnorderedListItemBlock; only the class name stored by
         * writeParcelable tells the two apart when read.
         */
        data class BodyBlock(override val text: CharSequence) : ContentBlock(text) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                TextUtils.writeToParcel(text, parcel, 0)
            }

            override fun toString() = "Body(text=$text)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BodyBlock> {
                    override fun createFromParcel(parcel: Parcel): BodyBlock =
                        parcel.run {
                            BodyBlock(
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                            )
                        }

                    override fun newArray(size: Int): Array<BodyBlock?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * InstantAnswerUi also writes this type inline, so its field order matters there as well.
     */
    data class CallToAction(
        val title: String,
        val url: String,
        val urlType: UrlType
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(url)
            // urlType is stored as its name and rebuilt with UrlType.valueOf in the creator.
            parcel.writeString(urlType.name)
        }

        override fun toString(): String =
            "CallToAction(title=$title, url=$url, urlType=$urlType)"

        class CallToActionCreator: Parcelable.Creator<CallToAction> {
            /**
             * Reads title, url and the urlType name in write order; the !! holds because all three
             * are written non-null.
             */
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                CallToAction(
                    title = readString()!!,
                    url = readString()!!,
                    urlType = UrlType.valueOf(readString()!!)
                )
            }

            override fun newArray(size: Int): Array<CallToAction?> =
                arrayOfNulls(size)

        }

        companion object {
            /**
             * CREATOR is typed as the interface and backed by CallToActionCreator, and
             * InstantAnswerUi's creator also calls it directly.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<CallToAction> = CallToActionCreator()
        }
    }
}
