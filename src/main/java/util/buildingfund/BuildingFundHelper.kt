/*
 * Declares an empty singleton object in this package, with no members.
 */
package util.buildingfund

object BuildingFundHelper
