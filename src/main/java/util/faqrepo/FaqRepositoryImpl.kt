/*
 * Exposes bundle loading as suspend functions that fetch the bundle again on each call. Each call
 * wraps the blocking fetch in an ExceptionlessTask, hands it with a callback to the inherited
 * fetchInstructionAsync, and suspends until that callback resumes it. getFaqBundle feeds the
 * entries to FaqDataModelLoader, while getFaqList hands the whole map to FaqBundleParser.
 */
package util.faqrepo

import kotlin.coroutines.suspendCoroutine
import util.faq.FaqDataModel
import util.faq.Faq
import util.faqremote.CafBundleSource
import util.reload.Result
import util.task2.ExceptionlessTask
import util.threading.ThreadManager

class FaqRepositoryImpl(
    private val faqDao: CafBundleSource,
    private val faqBundleDbResultParser: FaqBundleParser
) : ThreadManager(), FaqRepository {


    override suspend fun getFaqBundle(): Result<FaqDataModel> = suspendCoroutine { continuation ->

        val task = object : ExceptionlessTask<FaqDataModel> {

            override fun execute(): FaqDataModel {
                val map = faqDao.fetchBundle().entries
                return FaqDataModel.FaqDataModelLoader(map).load()
            }
        }
        // A continuation from suspendCoroutine can be resumed only once, so exactly one callback
        // method may fire per task.
        fetchInstructionAsync(task, FaqBundleCallback(continuation))
    }

    override suspend fun getFaqList(): Result<List<Faq>> = suspendCoroutine { continuation ->

        val task = object : ExceptionlessTask<List<Faq>> {

            override fun execute(): List<Faq> {
                val map = faqDao.fetchBundle()
                return faqBundleDbResultParser.parseBundle(map)
            }
        }
        fetchInstructionAsync(task, FaqListCallback(continuation))
    }
}
