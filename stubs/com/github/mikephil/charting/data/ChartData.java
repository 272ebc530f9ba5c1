// Stand-in for MPAndroidChart's ChartData (not served): the data sets a chart draws. a(int) is the
// shortened getDataSetByIndex, a(boolean) the shortened setDrawValues the code calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import util.dataset.ChartDataSet2;

public class ChartData<T extends ChartDataSet2<?>> {
    protected final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public T a(int index) {
        return dataSets.get(index);
    }

    public void a(boolean enabled) {
        for (T set : dataSets) set.drawValues = enabled;
    }
}
