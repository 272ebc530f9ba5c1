/*
 * Supplies the screen states a fragment observes as LiveData.
 */
package util.viewmodel

import androidx.lifecycle.LiveData

interface StateSource<S> {
    val states: LiveData<S>
}
