/*
 * A marker interface that adds no members to BaseReader and gives document readers their own type.
 */
package util.passport.api

import util.reader.BaseReader

interface DocumentReader: BaseReader
