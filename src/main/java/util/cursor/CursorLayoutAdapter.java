/*
 * CursorAdapter that inflates its row and drop-down views from a layout resource given at
 * construction, leaving the binding to subclasses.
 */
package util.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorLayoutAdapter extends androidx.cursoradapter.widget.CursorAdapter {
	private int layoutId;
	private int dropDownLayoutId;
    private LayoutInflater inflater;

	@Deprecated
	public CursorLayoutAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
        this.layoutId = layout;
		// Both layouts start as the one passed in, so drop-down rows look like normal rows.
		this.dropDownLayoutId = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false applies the parent's layout params but leaves attaching the view to the
        // list.
        return inflater.inflate(layoutId, parent, false);
    }

	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(dropDownLayoutId, parent, false);
	}
}
