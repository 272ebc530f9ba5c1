package util.cache

import android.content.Context
import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import util.serializer.Serializer

/** File cache of BinaryServerResult responses (maxSize in bytes) */
class ServerResultFileCache(
    /** The application context */
    private val context: Context,
    /** Subdirectory of the context's cache directory to enclose this cache */
    private val cacheDirName: String,
    /** Serializer/Deserializer */
    serializer: DomainSerializer
) : CacheDirFileCache<BinaryServerResult>(context, cacheDirName, serializer as Serializer<BinaryServerResult>),
    BulkRemovableCache<BinaryServerResult> {

    /** Memory size in bytes */
    override fun sizeOf(value: BinaryServerResult?): Int = value?.data?.size ?: 0

    /** Maximum size in bytes */
    override fun maxSize(): Long = MaxAllowedMemorySizeInBytes

    /** Path of the cache file for the given key */
    override fun fileFor(key: String): String {
        return buildCacheDir(context, cacheDirName).toString() + "/" + key
    }

    /** Removes every cache entry that is not listed in filesToKeep */
    override fun removeAll(filesToKeep: List<String>) {
        val filesToDemote = keys.filterNot { filesToKeep.contains(it) }
        filesToDemote.forEach { key ->
            if(keys.contains(key)) {
                keys.remove(key)
            }
            deleteFile(key)
        }
    }

    /** By default, we don't do custom hashing. */
    override fun hashKey(key: String): String {
        return key
    }

    companion object {

        /** The maximum allowed memory size in bytes */
        private const val MaxAllowedMemorySizeInBytes: Long = 10 /* MB */ * 1024 * 1024
    }
}
