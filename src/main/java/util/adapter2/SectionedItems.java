/*
 * Exposes indexed sections, each with an id and per-item label.
 */
package util.adapter2;

public interface SectionedItems<T> {

	public int getSectionId(int section);
	public int getSectionCount();
	public String getLabelForSection(int section, T item);
	public String getLabel(T item);
}
