/*
 * Declares an empty singleton object with no members or state.
 */
package util.componentdetails.ui

object ComponentDetailsHolder
