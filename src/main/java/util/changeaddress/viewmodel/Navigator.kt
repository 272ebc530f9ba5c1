/*
 * Marker interface with no members that ContextNavigator implements.
 */
package util.changeaddress.viewmodel

interface Navigator
