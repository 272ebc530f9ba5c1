/*
 * Supplies contact data for the phone contact screens. Each public fetch wraps its work in an
 * ExceptionlessTask, runs it through fetchInstructionAsync and passes the result to the given
 * handler. The data comes from the session, the access number source, the availability DAO, the
 * point of contact source and the IVR menus. Loaded points of contact are cached in memory, and
 * onSessionEnd clears that cache once the constructor has registered the repository with the
 * session observable.
 */
package util.contact2

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.AvailabilityStatistics
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.MoccaAvailability
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PhoneContactOptionBlocks
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PointOfContact
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.availability.AccessNumberSource
import util.availability.AvailabilityDao
import util.availability.PointOfContactSource
import util.threading.ThreadManager
import util.task2.ExceptionlessTask
import util.handler.StandardResultHandler
import util.contactmapper.IvrPhoneListTransformer
import util.contactmapper.PointOfContactMapper
import util.manager.LogoWorker
import util.provider.ContractProvider
import util.extensions.lowerCased
import util.ivr2.IvrDataSource
import util.ivr2.MoccaCallbacks
import util.network.DeviceSessionService
import util.reload.unwrap

class ContactRepository(private val contactDao: PointOfContactSource,
                        private val sessionManager: DeviceSessionService,
                        private val ivrManager: IvrDataSource,
                        sessionObservable: LogoWorker,
                        private val moccaDao: AccessNumberSource,
                        private val availabilityDao: AvailabilityDao,
                        private val ivrPhoneListTransformer: IvrPhoneListTransformer) : ThreadManager(), ContractProvider, MoccaCallbacks {

    private var cachedPointsOfContact: List<PointOfContact>? = null

    init {
        sessionObservable.addObserver(this)
    }

    override fun fetchContactValue(moccaContext: String, handler: StandardResultHandler<String>) {
        fetchInstructionAsync(object : ExceptionlessTask<String> {
            override fun execute(): String = contactValue()

            private fun contactValue(): String {
                // Without a session there is no push token, so a CLIENT ServerDataException is
                // thrown, and fetchInstructionAsync decides what the handler receives.
                val session = sessionManager.getSession() ?: throw ServerDataException(IceException.IceExceptionType.CLIENT)
                return moccaDao.getAccessNumber(moccaContext, session.pushToken)
            }
        }, handler)
    }

    override fun checkMoccaAvailability(moccaContext: String, handler: StandardResultHandler<MoccaAvailability>) {
        fetchInstructionAsync(object : ExceptionlessTask<MoccaAvailability> {
            override fun execute(): MoccaAvailability = availability()

            private fun availability(): MoccaAvailability {
                val session = sessionManager.getSession()
                // The session's appVersion fills the customerId argument, with an empty string
                // when there is no session, and the channel is always "voice".
                val availability = availabilityDao.getAvailability(session?.appVersion ?: "", "voice", moccaContext).unwrap()?.data
                // The reason is passed through lowerCased and compared with four known values. A
                // null reason or any other text gives ERROR. As a lambda, it runs only in the
                // closed branch.
                val particularCheckOpen = {
                    when (availability?.calendar?.closedReason?.let { it.lowerCased() }) {
                        "outage" -> MoccaAvailability.Closed.ClosedReason.OUTAGE
                        "unavailable" -> MoccaAvailability.Closed.ClosedReason.UNAVAILABLE
                        "calendar" -> MoccaAvailability.Closed.ClosedReason.CALENDAR
                        "overload" -> MoccaAvailability.Closed.ClosedReason.OVERLOAD
                        else -> MoccaAvailability.Closed.ClosedReason.ERROR
                    }
                }
                // Status strings must match exactly. "open" yields Open with the longest customer
                // wait, or 0 when statistics are absent, and "closed" yields Closed with the
                // mapped reason.
                return when (availability?.calendar?.status) {
                    "open" -> MoccaAvailability.Open(AvailabilityStatistics(availability?.statistics?.waitingTimeLongestWaitingCustomer ?: 0))
                    "closed" -> MoccaAvailability.Closed(closedReason = particularCheckOpen())
                    // A missing or unknown status is reported as open without statistics
                    else -> MoccaAvailability.Open(null)
                }
            }
        }, handler)
    }

    /**
     * Dropping the cache makes the next fetchMoccaSettings load points of contact again for the
     * following session.
     */
    override fun onSessionEnd() {
        cachedPointsOfContact = null
    }

    override fun fetchMoccaSettings(handler: StandardResultHandler<PhoneContactOptionBlocks>) {
        fetchInstructionAsync(object : ExceptionlessTask<PhoneContactOptionBlocks> {
            override fun execute(): PhoneContactOptionBlocks = settings()

            private fun settings(): PhoneContactOptionBlocks {
                // A load happens only when nothing is cached and a session is open. A
                // ServerDataException leaves the cache null, so the next call retries.
                if (cachedPointsOfContact == null && sessionManager.hasSessionOpen()) {
                    cachedPointsOfContact = try {
                        PointOfContactMapper.mapPointOfContacts(contactDao.fetchPointOfContacts())
                    } catch (ignored: ServerDataException) {
                        null
                    }
                }
                val ivr = ivrManager.getMainMenu()
                val ivrList = ivrManager.getItemMenu("IVR_DEF_DIRECT_CALL")
                // Only the first cached point of contact is used. first() throws on an empty list,
                // while a null cache gives a null pointOfContact. A missing menu gives an empty
                // phone list.
                return PhoneContactOptionBlocks(pointOfContact = cachedPointsOfContact?.first(),
                        ivrs = ivr?.let { l -> ivrPhoneListTransformer.convert(l.list.children) } ?: listOf(),
                        reportImmediately = ivrList?.let { l -> ivrPhoneListTransformer.convert(l.children) } ?: listOf())
            }
        }, handler)
    }

    override fun onSessionStart() {}

    companion object

}
