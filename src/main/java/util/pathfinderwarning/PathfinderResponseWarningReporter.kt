package util.pathfinderwarning

import com.calrinor.nl.mobile.payments.feature.pathfinder.data.dao.result.PathfinderContentResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Logs to Crashlytics what of a pathfinder response cannot be shown: an empty root and nodes of a
 * type the mapper does not know.
 */
class PathfinderResponseWarningReporter(private val crashlytics: FirebaseCrashlytics) {

    fun report(input: PathfinderContentResponse) {
        if (input.subjects.isNullOrEmpty()) {
            crashlytics.log("Pathfinder ${input.id}: empty subjects array in root")
        }
        reportSubjects(input.id, input.subjects)
    }

    private fun reportSubjects(id: String?, subjects: List<PathfinderContentResponse.Subject>?) {
        subjects.orEmpty().forEach {
            if (it.type != "subject" && it.type != "instant-answer") {
                crashlytics.log("Pathfinder $id: unknown node type ${it.type}")
            }
            reportSubjects(id, it.subjects)
        }
    }
}
