/*
 * Navigator implementation that holds a Context and a SingleEvent and declares no methods.
 */
package util.changeaddress.viewmodel

import android.content.Context
import util.livedata.SingleEvent

class ContextNavigator(private val context: Context) : Navigator {

    private val stateHolder = SingleEvent<Any>()

}
