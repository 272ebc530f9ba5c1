/*
 * Declares a marker interface with no members; NoOpQuestionMarker implements it.
 */
package util.questions

interface QuestionMarker
