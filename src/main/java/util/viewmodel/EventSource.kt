/*
 * Supplies the navigation events a screen observes as LiveData.
 */
package util.viewmodel

import androidx.lifecycle.LiveData

interface EventSource<E> {
    val events: LiveData<E>
}
