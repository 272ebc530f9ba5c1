/*
 * Parcelable type for searchable items, so selections travel in bundles and intents.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search

import android.os.Parcelable

interface SearchCountryItem : Parcelable
