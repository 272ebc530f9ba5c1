package util.review

import android.content.Context
import util.awr.b
import util.awr.c_2

object ReviewManagerProvider {

    /**
     * Builds a new instance on every call; nothing is cached here.
     */
    fun createReviewManager(context: Context): b {
        return c_2.a(context)
    }
}
