/*
 * Each call delegates to ReviewManagerFactory.create, which builds a Play ReviewManager from the
 * given Context.
 */
package util.review

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewManagerProvider {

    fun createReviewManager(context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }
}
