package util.app

import android.app.Application

/**
 * Base of the application class. The lifecycle hooks are registered through
 * [com.calrinor.nl.mobile.payments.registerWhitelistActivityLifecycleCallbacks].
 */
abstract class BaseApplication : Application()
