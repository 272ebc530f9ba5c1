package com.eldevex.icelibs.ui.adapter.section;

import java.util.List;
import java.util.Objects;

/**
 * Represents a section, divided by a header
 */
public class Section<S, I> {
	/**
	 * Header and list are stored as given, not copied.
	 */
	private final S header;
	private final List<I> items;

	/**
	 * Create a new section
	 * @param header the header identifying/naming this section
	 * @param items the items to display in the section
	 */
	public Section(S header, List<I> items) {
		this.header = header;
		this.items = items;
	}

	/** @return the section header */
	public S getHeader() {
		return header;
	}

	/**
	 * @return the list of items to display in this section,
	 *  each entry is a row in the list.
	 */
	public List<I> getItems() {
		return items;
	}

	/**
	 * Equality and hash depend on the list contents, so changing the list after the section is
	 * used as a hash key breaks lookup.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Section<?, ?> section = (Section<?, ?>) o;
		return Objects.equals(header, section.header) &&
				Objects.equals(items, section.items);
	}

	@Override
	public int hashCode() {

		return Objects.hash(header, items);
	}
}
