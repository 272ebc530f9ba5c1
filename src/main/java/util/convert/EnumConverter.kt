/*
 * Converts three enum types to and from integer ordinals for Room columns. Each pair is symmetric:
 * the "to" side stores the ordinal, or -1 for null, and the "from" side searches values() for a
 * matching ordinal. Stored numbers follow declaration order, so reordering or inserting constants
 * changes what existing rows decode to.
 */
package util.convert

import androidx.room.TypeConverter
import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus
import com.calrinor.nl.mobile.payments.core.data.domain.UserLevel

public class EnumConverter {

    @TypeConverter
    public fun userLevelFromOrdinal(ordinal: Int): UserLevel? {
        // A linear search over all constants; -1, or an ordinal past the last constant, finds
        // nothing and yields null instead of throwing.
        return UserLevel.values().find {
            it.ordinal == ordinal
        }
    }

    @TypeConverter
    public fun userLevelToOrdinal(userLevel: UserLevel?): Int {
        // -1 is never a real ordinal, so a stored null decodes back to null.
        return userLevel?.ordinal ?: -1
    }

    @TypeConverter
    public fun fingerprintDisableReasonFromOrdinal(ordinal: Int): FingerprintDisableReason? {
        return FingerprintDisableReason.values().find {
            it.ordinal == ordinal
        }
    }

    @TypeConverter
    public fun fingerprintDisableReasonToOrdinal(fingerprintDisableReason: FingerprintDisableReason?): Int {
        return fingerprintDisableReason?.ordinal ?: -1
    }

    @TypeConverter
    public fun pushTokenRegistrationStatusFromOrdinal(ordinal: Int): PushTokenRegistrationStatus? {
        return PushTokenRegistrationStatus.values().find {
            it.ordinal == ordinal
        }
    }

    @TypeConverter
    public fun pushTokenRegistrationStatusToOrdinal(pushTokenRegistrationStatus: PushTokenRegistrationStatus?): Int {
        return pushTokenRegistrationStatus?.ordinal ?: -1
    }
}
