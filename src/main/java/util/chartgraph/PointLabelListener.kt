/*
 * Receives a chart point's pixel coordinates, label text and index; MutationsChartPresenter
 * implements it.
 */
package util.chartgraph

interface PointLabelListener {
    fun showPointLabel(pointArray: FloatArray, label: String, index: Int)
}
