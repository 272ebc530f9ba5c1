/*
 * Implements QuestionMarker, which declares no members, so this class adds no behaviour.
 */
package util.questions

class NoOpQuestionMarker : QuestionMarker
