/*
 * Returns a new AndroidDeviceInfo built from the scope's Android context and typed as DeviceInfo2.
 * The params argument is not read.
 */
package util.di10

import org.koin.android.ext.koin.androidContext
import util.androiddevice.AndroidDeviceInfo
import util.device5.DeviceInfo2

object SettingsStoreFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): DeviceInfo2 {
        return AndroidDeviceInfo(scope.androidContext())
    }
}
