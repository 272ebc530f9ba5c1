/*
 * Shows a calendar bottom sheet: a pager of weeks, a row of seven weekday labels, a month title,
 * and a pager of time slots with one page per day. CalendarViewModel drives all of it and is built
 * with the activity-shared CreateAppointmentViewModel as its parameter. onViewCreated wires the
 * pagers before it starts observing, so the adapters exist when the first Success state submits
 * lists. Page swipes, arrow taps and slot clicks go to the view model. The view model answers
 * through uiState, which picks one of three renders, and through events, which scroll a pager.
 * Each render also sets bottomSheetHeight and reports it back.
 */
package util.calendar2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetContent
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight
import util.binding4.CalendarFragmentBinding
import util.calendar3.Week
import util.calendar3.WeekAdapter
import util.extensions.dPtoPx
import util.extensions.observe
import util.extensions.addOnPageSelectedListener
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ColorSpec
import util.state2.UiText.StringResourceText
import util.state2.EmeraldTextViewSpec
import util.timeslots.DayAdapter
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CalendarFragment :
    Fragment(),
    BottomSheetContent {

    companion object {
        /**
         * Narrow weekday form, shown as the visible label for each day.
         */
        private val weekdayNarrowFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEEE")
        /**
         * Full weekday name, used only as the day label's content description.
         */
        private val weekdayShortFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE")
        /**
         * Month name followed by the four-digit year, for the header title.
         */
        private val monthYearFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
    }

    override val title: String
        get() = getString(R.string.createAppointment_calendar_toolbar_title)

    /**
     * NONE skips locking, which relies on every access coming from the main thread. The first
     * access resolves the view model through Koin and hands it the activity-scoped
     * CreateAppointmentViewModel.
     */
    private val viewModel: CalendarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CalendarViewModel::class, null) {
            org.koin.core.parameter.parametersOf(
                getSharedViewModel(CreateAppointmentViewModel::class, null, null),
            )
        }
    }

    /**
     * Inflated with the fragment's own layoutInflater, not the inflater passed to onCreateView.
     */
    private val binding by viewBinding {
        CalendarFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Both adapters are set in setupPagers. renderSuccess would throw
     * UninitializedPropertyAccessException if a state were observed before then.
     */
    private lateinit var weekAdapter: WeekAdapter
    private lateinit var timeSlotsAdapter: DayAdapter

    /**
     * Starts as WRAP_CONTENT. Each state render then overwrites it through applyBottomSheetHeight.
     */
    override var bottomSheetHeight: BottomSheetHeight = BottomSheetHeight.WRAP_CONTENT
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, container, savedInstanceState)
    }

    /**
     * The inflater, container and saved state are ignored; the binding root is returned as is.
     */
    fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): EmeraldContentStateLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before observeViewModel, because rendering needs the adapters and listeners in
        // place.
        setupPagers()
        observeViewModel()
    }

    private fun setupPagers() {
        // Tapping a day in a week page goes straight to selectDate.
        weekAdapter = WeekAdapter(viewModel::selectDate)
        timeSlotsAdapter = DayAdapter(
            onTimeSlotClick = viewModel::onTimeSlotClicked,
        )
        binding.viewPagerWeek.apply {
            adapter = weekAdapter
            // Fires on swipes, arrow taps and programmatic GoToWeek scrolls whenever the page
            // actually changes. Each of these reports the new week index.
            addOnPageSelectedListener {
                viewModel.setWeekIndex(it)
            }
        }
        binding.viewPagerTimeSlot.apply {
            adapter = timeSlotsAdapter

            // Each time-slot page is one day, so the selected page index is the day index.
            addOnPageSelectedListener {
                viewModel.selectDay(dayIndex = it)
            }

            // Turn off nested scrolling on the RecyclerView that ViewPager2 keeps internally
            var recyclerView: RecyclerView? = null
            // Reads ViewPager2's private mRecyclerView field by reflection. If that throws, the
            // trace is printed, recyclerView stays null, and the safe call below does nothing.
            try {
                val recyclerViewField = javaClass.getDeclaredField("mRecyclerView")
                recyclerViewField.isAccessible = true
                recyclerView = recyclerViewField.get(this) as? RecyclerView
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            recyclerView?.isNestedScrollingEnabled = false
        }

        // ViewPager2 clamps the item to the adapter range, so at index 0 this stays on 0. The
        // page-selected listener then reports any real change to the view model.
        binding.arrowLeft.setOnClickListener {
            binding.viewPagerWeek.currentItem = binding.viewPagerWeek.currentItem - 1
        }

        binding.arrowRight.setOnClickListener {
            binding.viewPagerWeek.currentItem = binding.viewPagerWeek.currentItem + 1
        }
    }

    private fun observeViewModel() {
        // Every state maps to exactly one render path, and each path sets its own sheet height and
        // content height.
        observe(viewModel.uiState) { uiState ->
            when (uiState) {
                is CalendarState.Loading -> showLoadingContent()
                is CalendarState.Success -> renderSuccess(uiState)
                is CalendarState.Error -> showErrorContent()
            }
        }

        observe(viewModel.events) { event ->
            when (event) {
                is CalendarAction.GoToDay -> binding.viewPagerTimeSlot.setCurrentItem(event.index, true)
                is CalendarAction.GoToWeek -> binding.viewPagerWeek.setCurrentItem(event.index, true)
            }
        }
    }

    private fun showLoadingContent() {
        applyBottomSheetHeight(height = BottomSheetHeight.WRAP_CONTENT)
        val contentState = binding.contentState
        contentState.showState(
            ContentState.Loading(
                background = ColorSpec.Empty,
            ),
        )
        // Fixes the loading area at 240dp, converted to pixels for the current display density.
        contentState.layoutParams.height = 240.dpToPx
    }

    private fun renderSuccess(uiState: CalendarState.Success) {
        with(binding) {
            // Success lets the content fill its parent inside a scrollable sheet.
            applyBottomSheetHeight(height = BottomSheetHeight.SCROLLABLE)
            contentState.showState(ContentState.Success())
            contentState.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            val header = uiState.header
            // The pager gets every week; the seven labels below are bound from header.week alone.
            weekAdapter.submitList(header.weeks)

            day1.bindDay(day = header.week.day1)
            day2.bindDay(day = header.week.day2)
            day3.bindDay(day = header.week.day3)
            day4.bindDay(day = header.week.day4)
            day5.bindDay(day = header.week.day5)
            day6.bindDay(day = header.week.day6)
            day7.bindDay(day = header.week.day7)

            // The first letter is uppercased in the default locale, so a lowercase month name
            // still starts with a capital.
            month.text = uiState.header.month.format(monthYearFormat).capitalize(Locale.getDefault())
            arrowLeft.isEnabled = uiState.arrowLeftEnabled
            arrowRight.isEnabled = uiState.arrowRightEnabled

            // The outer list has one entry per day page, and each entry holds that day's slots.
            timeSlotsAdapter.submitList(uiState.groupedTimeSlots)
        }
    }

    private fun showErrorContent() {
        applyBottomSheetHeight(height = BottomSheetHeight.MATCH_PARENT)
        val contentState = binding.contentState
        contentState.showState(
            ContentState.Error(
                background = ColorSpec.Empty,
                titleSpec = EmeraldTextViewSpec(
                    text = StringResourceText(R.string.createAppointment_calendarError_title),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle),
                ),
                subtitleSpec = EmeraldTextViewSpec(
                    text = StringResourceText(R.string.createAppointment_calendarError_subtitle),
                ),
                buttonSpecPrimary = EmeraldButtonSpec(
                    text = StringResourceText(R.string.createAppointment_calendarError_button),
                    onClickAction = { viewModel.reloadTimeSlots() },
                ),
            ),
        )
        contentState.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Shows the narrow weekday form and gives the full name as the content description, for
     * example for screen readers.
     */
    private fun TextView.bindDay(day: Week.Day) = apply {
        text = day.date.format(weekdayNarrowFormat)
        contentDescription = day.date.format(weekdayShortFormat)
    }

    /**
     * Reports the new height to the view model before storing it locally.
     */
    private fun applyBottomSheetHeight(height: BottomSheetHeight) {
        viewModel.onBottomSheetHeightChanged(height)
        bottomSheetHeight = height
    }

    /**
     * Converts dp to pixels with the fragment's context. requireContext throws if the fragment is
     * not attached.
     */
    val Int.dpToPx: Int
        get() = requireContext().dPtoPx(this)
}
