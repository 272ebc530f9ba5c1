// Stand-in for MPAndroidChart's LineDataProvider (relocated here; the library is not served): what a
// renderer reads from its chart.
package util.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import util.chartutils.AxisTransformer;

public interface ChartDataProvider {
    LineData getData();

    AxisTransformer a(YAxis.AxisDependency axis);
}
