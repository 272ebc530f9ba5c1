package util.chat.usecase

import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.data.result.ProActiveChatScreenJson

/**
 * Orders segment configs by ascending order value; arguments that are not SegmentConfig fail the
 * cast with ClassCastException.
 */
class SegmentOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as ProActiveChatScreenJson.SegmentConfig).order, (o2 as ProActiveChatScreenJson.SegmentConfig).order)
}
