/*
 * Keeps a local cache of animation files in step with active documents in a Firestore collection,
 * whose files live in Firebase Storage. refresh() queries the server, downloads each unexpired
 * file that is not yet cached and stores its bytes under the bare file name, then hands the
 * result's file names to the cache's removeAll. getItems() runs the same query against Firestore's
 * local cache and publishes only entries whose file is already cached, so it lists nothing until a
 * download has completed. translate() turns a file name into the cache's file value.
 */
package util.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.storage.FirebaseStorage
import util.cache.BulkRemovableCache
import util.notifications.NotificationDataSource
import util.lottie.LottieFirebaseInfo
import java.util.Date

class LottieLoginRepository constructor(
    private val firebaseStorage: FirebaseStorage,
    private val firestore: FirebaseFirestore,
    private val cacheManager: BulkRemovableCache<BinaryServerResult>,
) : NotificationDataSource {

    companion object {
        /**
         * Download cap of 10,485,760 bytes; getBytes fails for larger files, and those failures go
         * to DownloadFailureLogger.
         */
        private const val TEN_MEGABYTES = 1024 * 1024 * 10L
        private const val LOTTIE_LOGIN_COLLECTION = "login-lottie"
        private const val PRELOAD_LOTTIE_LOGIN_FOLDER = "lottie/login/"
        private const val FILE_ATTRIBUTE = "file"
        private const val ACTIVE_ATTRIBUTE = "active"
        private const val INITIAL_DATE_ATTRIBUTE = "startDate"
        private const val FINAL_DATE_ATTRIBUTE = "finalDate"
    }

    override fun refresh() {
        refreshFromServer()
    }

    /**
     * Returns an empty LiveData at once; its value is set later and stays unset if the cache query
     * fails.
     */
    override fun getItems(): LiveData<List<LottieFirebaseInfo>> {
        val itemList = mutableListOf<LottieFirebaseInfo>()
        return MutableLiveData<List<LottieFirebaseInfo>>().apply {
            firestore.collection(LOTTIE_LOGIN_COLLECTION)
                .whereEqualTo(ACTIVE_ATTRIBUTE, true)
                .get(Source.CACHE)
                .addOnSuccessListener { querySnapshot ->
                    querySnapshot.documents.forEach { document ->
                        val info = document.toInfo()
                        // Documents without a file field, or whose file has not been downloaded
                        // yet, are left out.
                        if (info?.file != null && cacheManager.contains(info.file)) {
                            itemList.add(info)
                        }
                    }
                    value = itemList
                }
                .addOnFailureListener(QueryFailureLogger)
        }
    }

    /**
     * Any exception from the cache lookup yields an empty string instead of propagating.
     */
    override fun translate(fileName: String): String {
        return try {
            cacheManager.fileFor(fileName)
        } catch (e: Exception) {
            ""
        }
    }

    private fun refreshFromServer() {
        // Captured once, so every document is compared against the same instant.
        val now = Date()
        firestore.collection(LOTTIE_LOGIN_COLLECTION)
            .whereEqualTo(ACTIVE_ATTRIBUTE, true)
            .get(Source.SERVER)
            .addOnSuccessListener { querySnapshot ->
                querySnapshot.documents.forEach { document ->
                    val info = document.toInfo()
                    // A missing finalDate means no download, and initialDate is not checked; for
                    // example, finalDate tomorrow with a.json uncached downloads
                    // lottie/login/a.json.
                    if (info?.finalDate?.after(now) == true &&
                        info.file != null && !cacheManager.contains(info.file)
                    ) {
                        downloadFile(PRELOAD_LOTTIE_LOGIN_FOLDER, info.file)
                    }
                }
                cacheFiles(querySnapshot.documents)
            }
            .addOnFailureListener(SnapshotFailureLogger)
    }

    private fun downloadFile(path: String, file: String) {
        // The storage path joins folder and name, but the cache key is the bare name, which is
        // what the contains checks look up.
        firebaseStorage.reference.child(path + file).getBytes(TEN_MEGABYTES)
            .addOnSuccessListener { byteArray ->
                cacheManager.put(file, BinaryServerResult().apply {
                    this.data = byteArray
                })
            }
            .addOnFailureListener(DownloadFailureLogger)
    }

    private fun cacheFiles(list: List<DocumentSnapshot>) {
        cacheManager.removeAll(list.mapNotNull { document ->
            document.getString(FILE_ATTRIBUTE)
        })
    }

    private fun DocumentSnapshot.toInfo(): LottieFirebaseInfo? {
        return LottieFirebaseInfo(
            file = getString(FILE_ATTRIBUTE),
            initialDate = getDate(INITIAL_DATE_ATTRIBUTE),
            finalDate = getDate(FINAL_DATE_ATTRIBUTE),
        )
    }
}
