/*
 * Suspend access to the FAQ data model and the parsed Faq list.
 */
package util.faqrepo

import util.faq.FaqDataModel
import util.faq.Faq
import util.reload.Result

interface FaqRepository {

    suspend fun getFaqBundle(): Result<FaqDataModel>

    suspend fun getFaqList(): Result<List<Faq>>
}
