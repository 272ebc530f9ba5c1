/*
 * Keeps a cache of the question list from questionsRepository and joins it with the saved answers
 * for each question from answersRepository. The cache loads on first need, when the cached
 * firstQuestionId is empty, and is kept after that. getFirstQuestionId starts a new run by loading
 * the questions and then clearing their saved answers. getAnswers and clearExistingAnswers read
 * only the cache, so they see no questions until getQuestions has run.
 */
package util.purposeandnature

import util.survey.Answer
import util.survey.AnswerList
import util.survey.AnswerOption
import util.survey.Question
import util.survey.QuestionList
import util.survey.Option

class PurposeAndNatureRepository(
    private val questionsRepository: QuestionsRepository,
    private val answersRepository: PurposeAnswersRepository
) {
    private var questionsResult: QuestionList = QuestionList("", mutableListOf())

    suspend fun getFirstQuestionId(): String {
        getQuestions()
        // Must come after getQuestions, because clearing walks the cached questions and would
        // clear nothing on the empty starting cache.
        clearExistingAnswers()
        return questionsResult.firstQuestionId
    }

    suspend fun getQuestions(): QuestionList {
        val questions = questionsResult.firstQuestionId

        // If the loaded list itself has an empty firstQuestionId, every call loads again.
        return if (questions.isEmpty()) {
            questionsResult = questionsRepository.loadQuestions()
            questionsResult
        } else {
            questionsResult
        }
    }

    suspend fun getQuestionById(questionId: String): Question {
        getQuestions()
        return findQuestionById(questionId)
    }

    suspend fun getAnswers(): AnswerList {
        // Does not load questions, so before any load this returns an empty firstQuestionId and an
        // empty answer list.
        return AnswerList(questionsResult.firstQuestionId, createAnswers())
    }

    suspend fun deleteAnswer(questionId: String) {
        answersRepository.clearAnswers(questionId)
    }

    suspend fun saveAnswer(questionId: String, answers: List<String>) {
        answersRepository.saveAnswers(questionId, answers)
    }

    /**
     * Clears the saved answers of every loaded question.
     */
    internal suspend fun clearExistingAnswers() {
        questionsResult.questions.forEach { question ->
            deleteAnswer(question.questionId)
        }
    }

    /**
     * Builds an answer entry for each question, including its saved answers.
     */
    internal suspend fun createAnswers(): MutableList<Answer> {
        val answers: MutableList<Answer> = mutableListOf()

        questionsResult.questions.forEach { question ->
            val answer = answersRepository.getAnswers(question.questionId)

            answers.add(
                Answer(
                    questionId = question.questionId,
                    questionType = question.questionType,
                    answeredBy = question.answeredBy,
                    options = question.options.toAnswerOptions(),
                    chosenAnswerIds = answer
                )
            )
        }

        return answers
    }

    private fun List<Option>.toAnswerOptions(): MutableList<AnswerOption> {
        // Keeps the option order and copies only answerId, action and nextQuestionId.
        return this.map { selectedOption ->
            AnswerOption(
                selectedOption.answerId,
                selectedOption.action,
                selectedOption.nextQuestionId
            )
        }.toMutableList()
    }

    private fun findQuestionById(questionId: String): Question {
        return questionsResult.questions.find { question ->
            question.questionId == questionId
        } ?: Question("", "", "", emptyList(), "")
    }
}
