/*
 * Abstract Room database exposing profile access through a ProfileStore DAO property.
 */
package com.calrinor.nl.mobile.payments.core.database.profile

import androidx.room.RoomDatabase
import util.store4.ProfileStore

abstract class ProfilesDatabase : RoomDatabase() {
    abstract val profileDao: ProfileStore

    companion object
}
