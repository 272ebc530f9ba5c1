/*
 * Enumerates the three places an app rating can target.
 */
package com.calrinor.nl.mobile.payments.shared.apprating.data

enum class AppRatingTarget {

    ACCOUNTS_OVERVIEW, MUTATIONS_OVERVIEW, PRELOGIN_INFORMATION
}
