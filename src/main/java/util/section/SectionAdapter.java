/*
 * Flattens a list of sections into rows on top of PagingAdapter: one title row per section, then
 * one row per item. setSections rebuilds the rows and the count. getItemView dispatches each row
 * to one of the two abstract view methods by row type.
 */
package util.section;

import android.view.View;
import android.view.ViewGroup;

import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.adapter.section.SectionAdapterRowType;
import com.eldevex.icelibs.ui.adapter.section.SectionRow;

import java.util.ArrayList;
import java.util.List;

import util.adapter5.PagingAdapter;

public abstract class SectionAdapter<S, T> extends PagingAdapter<Section<S,T>> {
    /**
     * Kept by reference, so clearItems also empties the list the caller passed in.
     */
    private List<Section<S, T>> sections;
    /**
     * Indexed by adapter position; each row records its section index and item index.
     */
    private List<SectionRow> rows = new ArrayList<SectionRow>();
    private int sectionCount;
    /**
     * Total row count, titles included.
     */
    private int itemCount;

    public SectionAdapter(List<Section<S, T>> sections) {
        super();
        // setSections is final, so no subclass override runs while the subclass is still being
        // constructed.
        setSections(sections);
    }

    public SectionAdapter() {
        this(new ArrayList<Section<S, T>>(0));
    }

    public List<Section<S, T>> getSections2() {
        return this.sections;
    }

    public List<SectionRow> getRows() {
        return this.rows;
    }

    @Override
    public void clearItems() {
        super.clearItems();
        if (this.sections != null) {
            this.sections.clear();
        }
        this.itemCount = 0;
        this.sectionCount = 0;
        this.rows.clear();
    }

    public final void setSections(List<Section<S, T>> sections) {
        this.sections = sections;
        this.itemCount = 0;
        this.sectionCount = 0;
        this.rows.clear();
        // Example: sections with 2 and 0 items give rows title 0, item 0/0, item 0/1, title 1, and
        // itemCount 4.
        for (Section<S, T> section : sections) {
            this.addSection(section);
        }
        // The same section list is passed on to the base class.
        this.setItems2(sections);
    }

    private void addSection(Section<S, T> section) {
        // A row index of -1 marks a title row.
        this.rows.add(new SectionRow(SectionAdapterRowType.TITLE, this.sectionCount, -1));
        int itemCount = section.getItems().size();
        for (int i = 0; i < itemCount; i++) {
            this.rows.add(new SectionRow(SectionAdapterRowType.ITEM, this.sectionCount, i));
        }
        //Adding 1, accounts for the title row
        this.itemCount += itemCount + 1;
        this.sectionCount++;
    }

    @Override
    protected int getItemCount() {
        return this.itemCount;
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for title rows.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 1 from the base class wins; otherwise title rows get 2 and item rows get 0.
        // The position must be below the row count.
        if (super.getItemViewType( position) == 1) {
            return 1;
        }
        else if (this.rows.get(position).getType() == SectionAdapterRowType.TITLE) {
            return 2;
        }
        return 0;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        SectionRow row = this.rows.get(position);
        Section<S, T> section = this.sections.get(row.getSectionIndex());

        View view;
        if (row.getType() == SectionAdapterRowType.TITLE) {
            view = this.getTitleView(position, convertView, parent, section.getHeader());
        } else {
            // getRowIndex gives the item's index within its section.
            view = this.getItemView(position, convertView, parent, section.getItems().get(row.getRowIndex()));
        }
        return view;
    }

    /**
     * Returns null for title rows, which carry no item.
     */
    public T getItem2(int position) {
        SectionRow row = this.rows.get(position);
        Section<S, T> section = this.sections.get(row.getSectionIndex());
        if (row.getType() == SectionAdapterRowType.ITEM) {
            return section.getItems().get(row.getRowIndex());
        }
        return null;
    }

    /**
     * Get the view for a header row
     */
    protected abstract View getTitleView(int position, View convertView, ViewGroup parent, S header);

    /**
     * Get the view for a item row
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent, T item);

}
