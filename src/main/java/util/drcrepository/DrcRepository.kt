/*
 * Declares suspending calls that load content for a position, as nullable or as a Result, and
 * delete dynamic content by message id.
 */
package util.drcrepository

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.reload.Result

interface DrcRepository {
    suspend fun loadContent(position: DigitalRelevanceContent.Position): DigitalRelevanceContent?
    suspend fun loadGenericContent(position: DigitalRelevanceContent.Position): Result<DigitalRelevanceContent>
    suspend fun deleteDynamicContent(messageId: String): Result<Unit>
}
