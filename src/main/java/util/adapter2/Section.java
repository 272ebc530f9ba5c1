/*
 * Pairs a fixed integer id with a way to label items.
 */
package util.adapter2;

public abstract class Section<T> {

	private final int id;
	
	public Section(final int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}

	public abstract String getLabel(T item);
}
