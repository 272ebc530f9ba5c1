package util.addressupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits a pair of the latest non-null values of both sources once both have emitted a non-null value.
 */
class CombinedLiveData<A, B>(
	ld1: LiveData<A>,
	ld2: LiveData<B>,
) : MediatorLiveData<Pair<A, B>>() {
	private var firstValue: A? = null
	private var secondValue: B? = null

	init {
		addSource(ld1) {
			if (it != null) {
				firstValue = it
			}
			emitIfReady()
		}
		addSource(ld2) {
			if (it != null) {
				secondValue = it
			}
			emitIfReady()
		}
	}

	private fun emitIfReady() {
		val first = firstValue
		val second = secondValue
		if (first != null && second != null) {
			value = Pair(first, second)
		}
	}
}
