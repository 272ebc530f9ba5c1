// Stand-in for MPAndroidChart's IFillFormatter (relocated here; the library is not served): the y value a
// filled line is filled down to.
package util.chartutils;

import util.chart.ChartEntry;
import util.dataprovider.ChartDataProvider;

public interface FillPositionFormatter {
    float getFillLinePosition(ChartEntry dataSet, ChartDataProvider dataProvider);
}
