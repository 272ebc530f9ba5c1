/*
 * Declares Tag, an empty marker interface with no members.
 */
package util.config2

interface Tag
