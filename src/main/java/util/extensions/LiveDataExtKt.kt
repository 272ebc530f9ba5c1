/*
 * LiveData helpers for launching intents sent to a fragment, making a MediatorLiveData follow one
 * source that can be swapped, filling a mediator once from a suspend call, and skipping null
 * values. listenTo records each mediator's current source in a weak map, so the next call can
 * detach it.
 */
package util.extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import java.util.WeakHashMap

/**
 * The keys are weak, so an entry does not keep its mediator alive, but the source values are held
 * strongly.
 */
private val listenedSources = WeakHashMap<MediatorLiveData<*>, LiveData<*>>()

fun LiveData<Intent>.observeAndLaunch(owner: Fragment) {
    observe(owner.viewLifecycleOwner, object : Observer<Intent?> {
        override fun onChanged(intent: Intent?) {
            // Bound to the view lifecycle, so no launches happen once the fragment's view is
            // destroyed.
            if (intent != null) owner.launch { intent }
        }
    })
}

/**
 * Removes the source tracked for this mediator before adding the new one, so through this function
 * the mediator follows at most one source; passing null only detaches the current one.
 */
fun <S, T> MediatorLiveData<S>.listenTo(source: LiveData<T>?, callback: (T) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    var mSource: LiveData<T>? = listenedSources[this] as LiveData<T>?
    mSource?.let {
        removeSource(it)
    }
    if (source != null) listenedSources[this] = source else listenedSources.remove(this)
    source?.let {
        addSource(it, object : Observer<T> {
            override fun onChanged(data: T) {
                mSource = source
                callback.invoke(data)
            }
        })
    }
}

inline fun <T> MediatorLiveData<T>.fetchValueOnce(crossinline provideValue: suspend () -> T) {
    // The liveData builder runs provideValue only while the mediator is active, that is, while it
    // has observers.
    val source = liveData {
        emit(provideValue.invoke())
    }
    this.addSource(source, object : Observer<T> {
        override fun onChanged(value: T) {
            // The source is removed before the value is set, so a later emission cannot overwrite
            // the value.
            removeSource(source)
            setValue(value)
        }
    })
}

fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, observer: (T & Any).() -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            value?.let(observer)
        }
    })
}

inline fun <T> LiveData<T>.observeOnceNotNullWithLifecycle(owner: LifecycleOwner, crossinline observer: T.() -> Unit) {
    observe(owner, object : Observer<T?> {
        override fun onChanged(value: T?) {
            value?.let(observer)
            // The observer is removed after the first delivery, even when that value was null.
            removeObserver(this)
        }
    })
}
