package com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed class to represent the structure of DRC events.
 *
 * @property id the identifier of the event.
 */
internal sealed class DigitalRelevanceContent(
    open val id: Identifier
) : Parcelable {

    /**
     * Represent a popup event.
     *
     * @property id the identifier of the event.
     * @property title the title of the popup.
     * @property text the text of the popup.
     * @property primaryLink the primary link of the popup.
     * @property secondaryLink the secondary link of the popup.
     * @property image the image of the popup, if any.
     * @property isDismissible  a boolean that indicate if the user can dismiss the event.
     */
    internal data class Popup(
        override val id: Identifier,
        val title: String,
        val text: String,
        val primaryLink: Link,
        val secondaryLink: Link,
        val image: Image?,
        val isDismissible: Boolean
    ) : DigitalRelevanceContent(id = id) {

        /** Parcelable. Implementation */
        override fun describeContents(): Int = 0

        /** Parcelable. Implementation */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Identifier is written inline, with no class-name prefix, so the reader must call
            // Identifier.CREATOR directly at this same first position. Every field after it must
            // be read back in exactly this order.
            id.writeToParcel(dest, 0)
            dest.writeString(title)
            dest.writeString(text)
            dest.writeParcelable(primaryLink, flags)
            dest.writeParcelable(secondaryLink, flags)
            // A null image is written as a null marker, and readParcelable returns null for it.
            // Image.Nothing, by contrast, is written with its class name and read back as the
            // singleton.
            dest.writeParcelable(image, flags)
            // Booleans travel as an int, and the reader treats any non-zero value as true.
            dest.writeInt(if (isDismissible) 1 else 0)
        }

        /**
         * Naming the companion CREATOR produces the static CREATOR field that Parcel looks up by
         * reflection when it rebuilds a Popup from readParcelable.
         */
        companion object CREATOR : Parcelable.Creator<Popup> {

            /** Parcelable.Creator Implementation */
            override fun createFromParcel(parcel: Parcel): Popup =
                Popup(
                    id = Identifier.CREATOR.createFromParcel(parcel),
                    title = parcel.readString() as String,
                    text = parcel.readString() as String,
                    primaryLink = parcel.readParcelable(Popup::class.java.classLoader) as Link,
                    secondaryLink = parcel.readParcelable(Popup::class.java.classLoader) as Link,
                    image = parcel.readParcelable(Popup::class.java.classLoader) as Image?,
                    isDismissible = parcel.readInt() != 0
                )

            /** Parcelable.Creator Implementation */
            override fun newArray(size: Int): Array<Popup?> = arrayOfNulls(size)
        }
    }

    /**
     * Represent a banner event.
     *
     * @property id the identifier of the event.
     * @property title the title of the banner.
     * @property text the text of the banner.
     * @property link the link of the banner.
     * @property image the image of the banner.
     * @property isDynamic a boolean that indicate if the banner is dynamic.
     * @property dynamicNotificationType the type of the dynamic notification.
     */
    internal data class Banner(
        override val id: Identifier,
        val title: String,
        val text: String,
        val link: Link,
        val image: Image,
        val isDynamic: Boolean,
        val dynamicNotificationType: String
    ) : DigitalRelevanceContent(id = id) {

        /** Parcelable. Implementation */
        override fun describeContents(): Int = 0

        /** Parcelable. Implementation */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The field order here (id, title, text, link, image, flag, type) must match
            // createFromParcel exactly, because the parcel carries no field names.
            id.writeToParcel(dest, 0)
            dest.writeString(title)
            dest.writeString(text)
            // The link and image are non-null here, so "no link" or "no image" must be sent as
            // Link.Nothing or Image.Nothing. Writing null instead would make the cast in the
            // reader throw.
            dest.writeParcelable(link, flags)
            dest.writeParcelable(image, flags)
            dest.writeInt(if (isDynamic) 1 else 0)
            dest.writeString(dynamicNotificationType)
        }

        companion object CREATOR : Parcelable.Creator<Banner> {

            /** Parcelable.Creator Implementation */
            override fun createFromParcel(parcel: Parcel): Banner =
                Banner(
                    id = Identifier.CREATOR.createFromParcel(parcel),
                    title = parcel.readString() as String,
                    text = parcel.readString() as String,
                    link = parcel.readParcelable(Banner::class.java.classLoader) as Link,
                    image = parcel.readParcelable(Banner::class.java.classLoader) as Image,
                    isDynamic = parcel.readInt() != 0,
                    dynamicNotificationType = parcel.readString() as String
                )

            /** Parcelable.Creator Implementation */
            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }

    /**
     * Class that represent the image resource of a message.
     *
     */
    internal sealed class Image : Parcelable {

        /**
         * [Image] that contain a [DrawableRes] of an image that the consumer need to load.
         *
         * @property drawableResId the identifier of the resource image.
         */
        internal data class Resource(val drawableResId: Int) : Image() {

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /**
             * Equality depends only on drawableResId, and an object of any other class is never
             * equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                return drawableResId == (other as Resource).drawableResId
            }

            /**
             * The hash uses the same field as equals, so equal resources hash alike.
             */
            override fun hashCode(): Int = drawableResId.hashCode()

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(drawableResId)
            }

            companion object CREATOR : Parcelable.Creator<Resource> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): Resource =
                    Resource(drawableResId = parcel.readInt())

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<Resource?> = arrayOfNulls(size)
            }
        }

        /**
         * [Image] that contain the key of an image cached on the client side.
         *
         * @property key the key of the resource image.
         */
        internal data class Cache(val key: Position) : Image() {

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /**
             * Equality depends only on the Position key.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                return key == (other as Cache).key
            }

            /**
             * The hash follows the key so that it stays consistent with equals.
             */
            override fun hashCode(): Int = key.hashCode()

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Only the enum constant name is stored. Renaming a Position constant makes
                // Position.valueOf throw IllegalArgumentException for any data written under the
                // old name.
                dest.writeString(key.name)
            }

            companion object CREATOR : Parcelable.Creator<Cache> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): Cache =
                    Cache(key = Position.valueOf(parcel.readString() as String))

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<Cache?> = arrayOfNulls(size)
            }
        }

        /**
         * [Image] that contain a byte array of an image.
         *
         * @property byteArray the array byte of the image.
         */
        internal data class ByteArray(val byteArray: kotlin.ByteArray) : Image() {

            /**
             * Arrays compare by reference, so equality is based on content instead: two images
             * holding the same bytes are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                return byteArray.contentEquals((other as ByteArray).byteArray)
            }

            /**
             * The hash is content-based so that it stays consistent with equals.
             */
            override fun hashCode(): Int = byteArray.contentHashCode()

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // writeByteArray stores the length first and then the bytes, and createByteArray
                // reads them back in the same layout.
                dest.writeByteArray(byteArray)
            }

            companion object CREATOR : Parcelable.Creator<ByteArray> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): ByteArray =
                    ByteArray(byteArray = parcel.createByteArray() as kotlin.ByteArray)

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<ByteArray?> = arrayOfNulls(size)
            }
        }

        /**
         * [Nothing] object that extends [Image] and represents no image.
         */
        object Nothing : Image() {

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The written 1 makes NothingCreator return the singleton, so the object keeps its
                // identity after a round trip. Reading a 0 yields null instead.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = NothingCreator()

            /**
             * The creator is typed Nothing? so that it can return null when the stored flag is 0.
             */
            class NothingCreator : Parcelable.Creator<Nothing?> {

                override fun createFromParcel(parcel: Parcel): Nothing? {
                    return if (parcel.readInt() == 0) null else Nothing
                }

                override fun newArray(size: Int): Array<Nothing?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Class that represent the link data of a popup event.
     */
    internal sealed class Link : Parcelable {

        /**
         * The ext property reads this map under the "ext" key. It is null when the key is absent
         * or when its value is null.
         */
        protected abstract val parameters: HashMap<String, String?>

        public abstract val text: String

        public abstract val url: String

        public val ext: String?
            get() = parameters["ext"]

        /**
         * [Nothing] object that extends [Link] and represents no link.
         */
        object Nothing : Link() {

            /**
             * Nothing has an empty text and url and no parameters, so its ext is always null.
             */
            override val text: String = ""

            override val url: String = ""

            override val parameters: HashMap<String, String?> = HashMap()

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writing 1 lets NothingCreator return the singleton rather than null.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = NothingCreator()

            class NothingCreator : Parcelable.Creator<Nothing?> {

                override fun createFromParcel(parcel: Parcel): Nothing? {
                    return if (parcel.readInt() == 0) null else Nothing
                }

                override fun newArray(size: Int): Array<Nothing?> = arrayOfNulls(size)
            }
        }

        /**
         * Link without url and parameters.
         *
         * @property text the text of the link.
         */
        internal data class Empty(override val text: String) : Link() {

            /**
             * The url and parameters are fixed and are not parcelled; only the text crosses the
             * parcel.
             */
            override val url: String = ""

            override val parameters: HashMap<String, String?> = HashMap()

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Only the text is written, and the reader restores exactly that one string.
                dest.writeString(text)
            }

            companion object CREATOR : Parcelable.Creator<Empty> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): Empty =
                    Empty(text = parcel.readString() as String)

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
            }
        }

        /**
         * Malformed link.
         *
         * @property text the text of the link.
         * @property url the url of the link.
         * @property parameters the parameters of the link.
         */
        internal data class Malformed(
            override val text: String,
            override val url: String,
            override val parameters: HashMap<String, String?>
        ) : Link() {

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(text)
                dest.writeString(url)
                // The layout is the pair count followed by alternating key and value strings. For
                // example, {"ext" to "a"} is written as 1, "ext", "a". The reader relies on this
                // count to know how many pairs follow.
                dest.writeInt(parameters.size)
                for ((key, value) in parameters) {
                    dest.writeString(key)
                    // Values may be null: writeString records the null and readString returns it.
                    dest.writeString(value)
                }
            }

            companion object CREATOR : Parcelable.Creator<Malformed> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): Malformed {
                    val text = parcel.readString() as String
                    val url = parcel.readString() as String
                    // The count is read first and consumed once per pair, so it must match the
                    // number of pairs written.
                    var size = parcel.readInt()
                    val parameters = HashMap<String, String?>(size)
                    while (size != 0) {
                        // Kotlin evaluates the index before the assigned value, so the key string
                        // is read before the value, matching the write order. A null key read here
                        // makes the cast throw.
                        parameters[parcel.readString() as String] = parcel.readString()
                        size--
                    }
                    return Malformed(text = text, url = url, parameters = parameters)
                }

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<Malformed?> = arrayOfNulls(size)
            }
        }

        /**
         * Link to a web page.
         *
         * @property text the text of the link.
         * @property url the url of the link.
         * @property parameters the parameters of the link.
         */
        internal data class WebLink(
            override val text: String,
            override val url: String,
            override val parameters: HashMap<String, String?>
        ) : Link() {

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(text)
                dest.writeString(url)
                // This uses the same count-then-pairs layout as Malformed and DeepLink, and each
                // reader must stay in step with its own writer.
                dest.writeInt(parameters.size)
                for ((key, value) in parameters) {
                    dest.writeString(key)
                    dest.writeString(value)
                }
            }

            companion object CREATOR : Parcelable.Creator<WebLink> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): WebLink {
                    val text = parcel.readString() as String
                    val url = parcel.readString() as String
                    var size = parcel.readInt()
                    val parameters = HashMap<String, String?>(size)
                    while (size != 0) {
                        // The key is read before the value, mirroring the order in which
                        // writeToParcel wrote them.
                        parameters[parcel.readString() as String] = parcel.readString()
                        size--
                    }
                    return WebLink(text = text, url = url, parameters = parameters)
                }

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<WebLink?> = arrayOfNulls(size)
            }
        }

        /**
         * Deep link inside the application.
         *
         * @property text the text of the link.
         * @property url the url of the link.
         * @property parameters the parameters of the link.
         */
        internal data class DeepLink(
            override val text: String,
            override val url: String,
            override val parameters: HashMap<String, String?>
        ) : Link() {

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(text)
                dest.writeString(url)
                // Parameter pairs follow the count, key first and then the value, which may be
                // null.
                dest.writeInt(parameters.size)
                for ((key, value) in parameters) {
                    dest.writeString(key)
                    dest.writeString(value)
                }
            }

            companion object CREATOR : Parcelable.Creator<DeepLink> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): DeepLink {
                    val text = parcel.readString() as String
                    val url = parcel.readString() as String
                    var size = parcel.readInt()
                    val parameters = HashMap<String, String?>(size)
                    while (size != 0) {
                        // The key is read before the value, and a null key makes the cast throw.
                        parameters[parcel.readString() as String] = parcel.readString()
                        size--
                    }
                    return DeepLink(text = text, url = url, parameters = parameters)
                }

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)
            }
        }

        /**
         * Link that closes the event.
         *
         * @property text the text of the link.
         */
        internal data class Close(override val text: String) : Link() {

            /**
             * Close has no destination, so the url and parameters are constants and only the text
             * is parcelled.
             */
            override val url: String = ""

            override val parameters: HashMap<String, String?> = HashMap()

            /** Parcelable. Implementation */
            override fun describeContents(): Int = 0

            /** Parcelable. Implementation */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(text)
            }

            companion object CREATOR : Parcelable.Creator<Close> {

                /** Parcelable. Implementation */
                override fun createFromParcel(parcel: Parcel): Close =
                    Close(text = parcel.readString() as String)

                /** Parcelable. Implementation */
                override fun newArray(size: Int): Array<Close?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Represent the identifier of an event.
     *
     * @property id Unique identifier for the notification inside the application.
     * @property position the page where the notification will be displayed.
     * @property priority the priority of the notification.
     */
    internal data class Identifier(
        val id: String,
        val position: Position,
        val priority: Priority
    ) : Parcelable {

        /** Parcelable. Implementation */
        override fun describeContents(): Int = 0

        /** Parcelable. Implementation */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Position and priority are stored by constant name and restored with valueOf.
            // Renaming either enum constant breaks data that was written earlier.
            dest.writeString(id)
            dest.writeString(position.name)
            dest.writeString(priority.name)
        }

        companion object CREATOR : Parcelable.Creator<Identifier> {

            /** Parcelable. Implementation */
            override fun createFromParcel(parcel: Parcel): Identifier =
                Identifier(
                    id = parcel.readString() as String,
                    position = Position.valueOf(parcel.readString() as String),
                    priority = Priority.valueOf(parcel.readString() as String)
                )

            /** Parcelable. Implementation */
            override fun newArray(size: Int): Array<Identifier?> = arrayOfNulls(size)
        }
    }

    /**
     * Enum to represent all the priorities of the popups.
     */
    enum class Priority { LOW, MEDIUM, HIGH, VERY_HIGH }

    /**
     * Enum to represent all the available pages.
     */
    enum class Position(val pageName: String) {
        /**
         * Parcels store the constant name, not pageName, so changing pageName does not affect
         * parcelled data. Renaming the constant itself does.
         */
        ACCOUNT_DETAILS(pageName = "Transactions"),
        SELF_SERVICE(pageName = "SelfService"),
        ACCOUNTS_OVERVIEW(pageName = "AccountOverview")
    }
}
