/*
 * Configures an MPAndroidChart LineChart for the mutations graph and draws value labels next to
 * it. Construction runs setupChart, which styles both axes and turns off touch interaction. It
 * also installs a centered marker, a ClampedDataRenderer and a left-axis YAxisLimitLineRenderer
 * that receives this presenter as its PointLabelListener. bindUiModel then styles three line data
 * sets and assigns the data, while setLimitLines and setYAxisRange adjust the left axis. Labels
 * are TextViews added to the chart's parent FrameLayout, tagged with their index and recorded in
 * labelsByIndex, so a repeated call for an index moves the existing label instead of adding
 * another.
 */
package util.mutationsview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsGraphUiModel
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.CenteredMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import util.chartutils.FillPositionFormatter
import util.dataprovider.ChartDataProvider
import util.chart.ChartEntry
import util.chartutils.DisplayUtils
import util.chartgraph.PointLabelListener
import util.extensions.setMargins
import androidx.core.content.res.ResourcesCompat
import util.chartrender.ClampedDataRenderer
import util.chartrender.YAxisLimitLineRenderer

class MutationsChartPresenter(
    val lineChart: LineChart,
    private val context: Context
) : PointLabelListener {

    /**
     * Largest x range shown at once, in chart x units; it is applied in bindUiModel.
     */
    private val visibleXRangeMax = 24

    /**
     * Label text per point index. A key here means that a TextView tagged with that index has been
     * added to the chart's parent.
     */
    private val labelsByIndex = HashMap<Int, String>()

    /**
     * In pixels; doubled, it lifts every label 16 px above its vertically centered position.
     */
    private val labelOffset = 8

    /**
     * Assigned in bindUiModel; reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainDataSet: LineDataSet

    init {
        setupChart()
    }

    fun setupChart() {
        // configureYAxis installs the custom left-axis renderer, which holds this presenter for
        // point labels.
        configureYAxis()
        configureXAxis()

        with(lineChart) {
            setDrawBorders(false)
            setPinchZoom(false)
            setScaleEnabled(false)
            // With dragging, zooming and highlighting turned off, touches on the chart do not move
            // its viewport or select values.
            disableInteractions()
            setDescription(null)
            axisRight.e(false)
            legend.e(false)
            // Empty, so no text is drawn while the chart has no data.
            setNoDataText("")
            setMarker(
                CenteredMarkerView(
                    context,
                    R.layout.mutations_graph_cursor_view
                )
            )
            // Replaces the chart's data renderer, passing it the chart's own animator and viewport
            // handler.
            renderer = ClampedDataRenderer(this, animator, viewPortHandler)
        }
    }

    fun bindUiModel(uiModel: MutationsGraphUiModel) {
        // chartData.a(0), a(1) and a(2) must each be a LineDataSet, or the cast throws
        // ClassCastException. The one from a(1) gets the green main styling, and the other two get
        // the transparent styling.
        styleDataSet(uiModel.chartData.a(0) as LineDataSet)

        // Assigned before styleMainDataSet runs, because that method reads it.
        mainDataSet = uiModel.chartData.a(1) as LineDataSet
        styleMainDataSet()

        styleDataSet(uiModel.chartData.a(2) as LineDataSet)

        lineChart.data = uiModel.chartData
        // Applied after the data is assigned, because the library computes the visible range from
        // the current data. With 24, at most 24 x units show at once.
        lineChart.setVisibleXRangeMaximum(visibleXRangeMax.toFloat())
    }

    fun setLimitLines(limitLines: List<LimitLine>, isMuted: Boolean) {
        lineChart.axisLeft.m()
        for (limitLine in limitLines) {
            // A line whose a() is exactly 0f gets neutral_75 only while isMuted; every other line,
            // and that one when not muted, gets neutral_55.
            val colorId =
                if (limitLine.a() == 0f && isMuted) R.color.neutral_75 else R.color.neutral_55
            limitLine.a(ContextCompat.getColor(context, colorId))
            lineChart.axisLeft.a(limitLine)
        }
    }

    fun setYAxisRange(min: Double, max: Double) {
        // Both bounds are narrowed to Float, so a Double such as 1234567.89 becomes 1234567.9.
        lineChart.axisLeft.a(min.toFloat())
        lineChart.axisLeft.b(max.toFloat())
        lineChart.h()
    }

    override fun showPointLabel(pointArray: FloatArray, label: String, index: Int) {
        // Throws ClassCastException unless the chart's direct parent is a FrameLayout.
        val parent = lineChart.parent as FrameLayout
        val existingLabel = labelsByIndex[index]

        if (existingLabel != null) {
            // createLabelView tags each view with its boxed Int index, and findViewWithTag matches
            // tags by equals.
            val tv = parent.findViewWithTag<TextView>(index)
            if (tv != null) {
                tv.text = label
                // The label's right edge sits on the point and its vertical center 16 px above it.
                // A point at (300, 120) with an 80x40 label gives margins (220, 84).
                val x = pointArray[0] - tv.width
                val y = pointArray[1].toInt() - (tv.height / 2) - (labelOffset * 2)
                tv.setMargins(x.toInt(), y, 0, 0)
            }

            // Stored labels are never null, so replace returns the old text and this branch
            // returns. No second view is added for an index that is already in the map.
            if (labelsByIndex.replace(index, label) != null) {
                return
            }
        }

        // First label for this index; it is recorded before its view is created.
        labelsByIndex[index] = label
        addLabelView(label, index, pointArray, parent)
    }

    private fun addLabelView(label: String, index: Int, point: FloatArray, parent: FrameLayout) {
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The rounded drawable replaces the white background set in createLabelView; the padding
        // is 8 raw pixels on each side.
        val labelView = createLabelView(label, index).apply {
            background = createLabelBackground()
            setPadding(8, 8, 8, 8)
            gravity = Gravity.CENTER_VERTICAL
            this.layoutParams = layoutParams
        }

        // A view that was never laid out has no size yet, so measure it first
        if (labelView.height == 0 || labelView.width == 0) {
            // A newly created view always has zero width and height, so this branch runs for every
            // new label. measureView also lays the view out, so the width and height read below
            // are real.
            measureView(labelView, lineChart.parent as FrameLayout)
        }

        // Same placement rule as the update path in showPointLabel.
        layoutParams.setMargins(
            (point[0] - labelView.width).toInt(),
            point[1].toInt() - (labelView.height / 2) - (labelOffset * 2),
            0,
            0
        )

        parent.addView(labelView)
    }

    private fun configureXAxis() {
        with(lineChart.xAxis) {
            e(true)
            a(false)
            c(false)
            b(false)
        }
    }

    private fun configureYAxis() {
        with(lineChart.axisLeft) {
            e(true)
            a(false)
            c(false)
            b(false)
            d(true)
        }

        lineChart.setRendererLeftYAxis(createLeftRenderer())
    }

    private fun disableInteractions() {
        with(lineChart) {
            setAutoScaleMinMaxEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setDragDecelerationEnabled(false)
            setDragEnabled(false)
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
        }
    }

    private fun createLeftRenderer(): YAxisLimitLineRenderer {
        val transformer = lineChart.a(YAxis.AxisDependency.LEFT)

        return YAxisLimitLineRenderer(
            lineChart.viewPortHandler,
            lineChart.axisLeft,
            transformer,
            this
        )
    }

    private fun styleMainDataSet() {
        with(mainDataSet) {
            c(3f)
            d(ContextCompat.getColor(context, R.color.green_300))
            a(ContextCompat.getColor(context, R.color.green_200))
            d(1f)
            b(false)
            e(false)
            g(false)
            f(true)
            a(createGradientFill())
            // The fill line position is read from axisLeft.u() each time the formatter is called,
            // rather than captured once.
            a(object : FillPositionFormatter {
                override fun getFillLinePosition(entry: ChartEntry?, dataProvider: ChartDataProvider?): Float {
                    return lineChart.axisLeft.u()
                }
            })
        }
    }

    private fun createGradientFill(): Drawable {
        val topColor = ContextCompat.getColor(context, R.color.green_55)
        // The bottom stop is green_50 with alpha 0, so the fill fades to fully transparent.
        val bottomColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.green_50), 0)

        val gradient =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(topColor, topColor, bottomColor))

        gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradient.shape = GradientDrawable.RECTANGLE
        gradient.setGradientCenter(0.0f, 0.66f)

        return gradient
    }

    /**
     * Passes transparent colors to d and h; used for the two data sets other than the main line.
     */
    private fun styleDataSet(line: LineDataSet) {
        with(line) {
            d(false)
            d(ContextCompat.getColor(context, android.R.color.transparent))
            h(ContextCompat.getColor(context, android.R.color.transparent))
            a(false)
        }
    }

    private fun createLabelBackground(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))
            // 2 dp converted to pixels for the rounded corners.
            cornerRadius = DisplayUtils.convertDpToPixel(2f)
        }
    }

    private fun createLabelView(label: String, pos: Int): TextView {
        return TextView(context).apply {
            text = label
            // showPointLabel finds the view again by this tag.
            tag = pos
            typeface = ResourcesCompat.getFont(
                context,
                R.font.roboto_regular
            )
            // Sized in sp, so the text follows the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            letterSpacing = 0.01f
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            setTextColor(ContextCompat.getColor(context, R.color.neutral_400))
        }
    }

    private fun measureView(view: View, parent: FrameLayout) {
        // Gives a view without params WRAP_CONTENT in both directions, so getChildMeasureSpec
        // below has a size to read.
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // The parent's size is treated as an exact bound. For WRAP_CONTENT the child gets an
        // AT_MOST spec of that size minus the parent's padding, which stays 0 while the parent has
        // not been laid out.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.EXACTLY)

        val layoutParams = view.layoutParams

        view.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                layoutParams.height
            )
        )
        // Laying the view out at the origin makes width and height available to the caller, not
        // only the measured sizes; the actual position comes from the margins set afterwards.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

}
