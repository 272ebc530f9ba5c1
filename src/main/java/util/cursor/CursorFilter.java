/*
 * Android Filter that hands querying, string conversion and cursor swapping to a FilterCallbacks
 * owner. performFiltering runs the query on the filter's worker thread, and publishResults passes
 * the new cursor back on the UI thread.
 */
package util.cursor;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter{

    interface FilterCallbacks {
        // Runs a query for the given constraint
        Cursor runQuery(CharSequence constraint);
        // Returns the current cursor
        Cursor getCursor();
        // Converts a cursor to a string
        CharSequence convertToString(Cursor cursor);
        // Replaces the current cursor
        void changeCursor(Cursor cursor);
    }

    FilterCallbacks callbacks;

    CursorFilter(FilterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return callbacks.convertToString((Cursor)resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = callbacks.runQuery(constraint);

        FilterResults results = new FilterResults();
        // A null cursor becomes an empty result with count 0 and no values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = callbacks.getCursor();

        // A null result, or the same cursor already held, is ignored, so the current cursor is
        // never replaced by itself.
        if (results.values != null && results.values != oldCursor) {
            callbacks.changeCursor((Cursor) results.values);
        }
    }
}
