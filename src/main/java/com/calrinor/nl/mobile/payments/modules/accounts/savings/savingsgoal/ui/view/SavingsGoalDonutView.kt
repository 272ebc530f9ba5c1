/*
 * Draws a two-slice donut chart on MPAndroidChart's PieChart for savings goal progress, with the
 * active value written in the hole. The constructor applies fixed styling once: percent values, a
 * transparent hole of 80 percent of the radius, and no legend, description, rotation or tap
 * highlighting. It also sets themed center text. Callers then pass inactive and active amounts to
 * setChartValues, which rebuilds the data set on each call and redraws.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import com.calrinor.nl.mobile.payments.R
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import androidx.core.content.res.ResourcesCompat
import util.format.formatAsPercentWithoutFractionDigits

class SavingsGoalDonutView(context: Context, attrs: AttributeSet?) :
    PieChart(context, attrs) {

    init {
        initChart()
    }

    private fun resolveThemeAttribute(
        context: Context,
        attr: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true,
    ): Int {
        context.theme.resolveAttribute(attr, typedValue, resolveRefs)
        return typedValue.data
    }

    //Initialize Chart
    private fun initChart() {
        val context = context
        // Values are reported as percentages of the total, so 70 and 30 read as 70 and 30 percent,
        // and so do 7 and 3.
        setUsePercentValues(true)
        description.isEnabled = false
        isDrawHoleEnabled = true
        holeRadius = 80f
        transparentCircleRadius = 0f
        setDrawCenterText(true)
        // 270 degrees places the start of the first slice at the top of the circle.
        rotationAngle = 270f
        isRotationEnabled = false
        isHighlightPerTapEnabled = false

        legend.isEnabled = false

        setCenterTextTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular))
        setCenterTextSize(14f)
        setCenterTextColor(resolveThemeAttribute(context, R.attr.emeraldColorN670))
        setTransparentCircleColor(Color.TRANSPARENT)
        setHoleColor(Color.TRANSPARENT)
    }

    fun setChartValues(
        inActive: Float,
        active: Float,
    ) {
        val values = ArrayList<PieEntry>()
        // Entry order is fixed, inactive first and active second; the center text uses only the
        // active value, so 70 and 30 give a label built from 30.
        val values1Array = floatArrayOf(inActive, active)
        val centerText = "${active.formatAsPercentWithoutFractionDigits()}%" //To know the active values from the pie chart
        for (index in values1Array.indices) {
            values.add(PieEntry(values1Array[index]))
        }

        val data = PieData(createDataSet(values))
        data.a(false)
        this.data = data
        setDrawEntryLabels(false)
        setDrawCenterText(true)
        setCenterText(centerText)
        setExtraOffsets(0f, 0f, 0f, 0f)
        // Passing null clears any highlight before invalidate requests the redraw.
        highlightValues(null)
        invalidate()
    }

    private fun createDataSet(values: ArrayList<PieEntry>): PieDataSet {
        val pieDataSet = PieDataSet(values, "")
        pieDataSet.c(0f)
        pieDataSet.c(false)
        pieDataSet.b(0f)
        pieDataSet.a(getColorsForDonutGraphProgress())
        return pieDataSet
    }

    private fun getColorsForDonutGraphProgress(): java.util.ArrayList<Int> {
        // Exactly two colors in a fixed order: the progress color resource first, then the
        // emeraldColorG200 theme attribute.
        val colors = ArrayList<Int>()
         colors.add(context.getColor(R.color.savings_goal_progress_color))
         colors.add(resolveThemeAttribute(context, R.attr.emeraldColorG200))
        return colors
    }
}
