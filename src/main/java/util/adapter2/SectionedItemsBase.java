/*
 * Answers every section query from the list that getSections returns, and calls it again for each
 * query.
 */
package util.adapter2;

import java.util.List;

public abstract class SectionedItemsBase<T> implements SectionedItems<T> {

	@Override
	public int getSectionCount() {
		return getSections().size();
	}

	@Override
	public int getSectionId(int section) {
		final List<Section<T>> sections = getSections();
		final int sectionCount = sections.size();
		// An index outside 0 to size minus 1 gives id 0 rather than an error, so index 3 of three
		// sections returns 0.
		if (section >= 0 && section < sectionCount) {
			return sections.get(section).getId();
		}
		return 0;
	}

	
	@Override
	public String getLabelForSection(int section, T item) {
		final List<Section<T>> sections = getSections();
		final int sectionCount = sections.size();
		if (section >= 0 && section < sectionCount) {
			return sections.get(section).getLabel(item);
		}
		return null;
	}
	
	protected abstract List<Section<T>> getSections();
}
