/*
 * Data-binding mapper whose only member is an empty layout-id map.
 */
package com.calrinor.nl.mobile.payments.shared.analytics;

import android.util.SparseIntArray;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper
{
	private static final SparseIntArray layoutIdMap = new SparseIntArray(0);
}
