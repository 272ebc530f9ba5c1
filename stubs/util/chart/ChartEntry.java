// Stand-in for MPAndroidChart's IDataSet/ILineDataSet (relocated here; the library is not served): a data set's entries by index.
package util.chart;

import com.github.mikephil.charting.data.Entry;

public interface ChartEntry {
    Entry getEntryForIndex(int index);
}
