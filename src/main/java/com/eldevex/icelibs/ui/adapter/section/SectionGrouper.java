/*
 * Splits a flat list into runs of consecutive items, starting a new section whenever an item is
 * not in the same section as the one before it. Equal keys separated by other items therefore form
 * separate sections.
 */
package com.eldevex.icelibs.ui.adapter.section;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class to group items into sections
 */
public abstract class SectionGrouper<S,T> {
	public List<T> items;

	public List<Section<S, T>> group() {
		if (items == null) {
			return null;
		}

		List<Section<S, T>> sections = new ArrayList<>();
		T previousItem = null;
		int count = items.size();
		int index = 0;
		List<T> sectionItems = new ArrayList<>();
		S sectionId = null;

		for (T item : items) {
			// On the first item the right argument is null.
			if(!isSameSection(item, previousItem)) {
				if(index != 0) {
					sections.add(new Section<>(sectionId, sectionItems));
				}
				sectionId = getSection(item);
				sectionItems = new ArrayList<>();
			}
			sectionItems.add(item);

			//Check if we have reached the end of the list
			if (index == count -1) {
				sections.add(new Section<>(sectionId, sectionItems));
			}

			index++;
			previousItem = item;
		}


		return sections;
	}

	protected abstract S getSection(T item);

	protected abstract boolean isSameSection(T left, T right);
}
