/*
 * Reports whether the soft-token settings from SoftTokenApi contain any output settings for
 * business contacts. Two paths exist: a callback path that passes a task and a result handler to
 * the inherited fetchInstructionAsync, and a direct path that queries on the calling thread. Only
 * the callback path stores the fetched list in outputSettings before it forwards the answer.
 */
package util.arr

import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.OutputProfilesResult
import com.eldevex.framework.error.exception.ServerDataException
import util.threading.ThreadManager
import util.task2.ExceptionlessTask
import util.handler.StandardResultHandler
import util.network.AvailabilityChecker
import util.network.DeviceRegistryService
import util.sessionapi.SoftTokenApi

class OutputSettingsLoader(
    private val profileServerSettingsDao: SoftTokenApi,
    private val singingManager: DeviceRegistryService
) : ThreadManager(), AvailabilityChecker {

    /**
     * This is assigned only in the async onResult, so reading it before a successful callback
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var outputSettings: List<Any>

    override fun checkAvailabilityAsync(handler: StandardResultHandler<Boolean>) {
        fetchInstructionAsync(object : ExceptionlessTask<OutputProfilesResult> {
            fun loadOutputProfiles(): OutputProfilesResult? {
                return profileServerSettingsDao.getSoftTokenSettings()
            }

            override fun execute(): OutputProfilesResult? {
                return loadOutputProfiles()
            }
        }, object : StandardResultHandler<OutputProfilesResult> {
            override fun onResult(result: OutputProfilesResult) {
                outputSettings = result.outputSettingsForBusinessContacts
                // The outer handler gets true when the list holds at least one entry; an empty
                // list reports false rather than an error.
                handler.onResult(!result.outputSettingsForBusinessContacts.isEmpty())
            }

            override fun onError(exception: ServerDataException) {
                // Server failures are passed through unchanged, and outputSettings keeps whatever
                // value it had before.
                handler.onError(exception)
            }
        })
    }

    /**
     * This runs the same query synchronously and caches nothing; a ServerDataException from the
     * DAO reaches the caller.
     */
    @Throws(ServerDataException::class)
    override fun isAvailable(): Boolean {
        return !profileServerSettingsDao.getSoftTokenSettings().outputSettingsForBusinessContacts.isEmpty()
    }

}
