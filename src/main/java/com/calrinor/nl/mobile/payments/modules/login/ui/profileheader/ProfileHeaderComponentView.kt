/*
 * Shows user profiles in a horizontal, page-snapping carousel and turns user gestures into actions
 * published on a LiveData. A host feeds it ProfileHeaderUiEvent values through handleUiEvent. A
 * view-created or profile-deleted event binds a model, which builds a fresh adapter and
 * StickyLayoutManager, re-attaches the snap helper and scroll listener, and sizes the dot
 * indicator. When a scroll settles, the listener moves the dots, emits a Swipe action for the
 * snapped profile or the manage-profiles tile, and announces the page for accessibility. Back and
 * close events turn horizontal scrolling off and on through the current layout manager.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.eldevex.icelibs.ui.view.navigation.CarouselIndicatorDots

import util.manager.LogoManager

/**
 * Carousel header view whose XML attributes decide the indicator, header and sticky behaviour for
 * every model it binds.
 */
class ProfileHeaderComponentView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Replaced on each bind, so enableSticky and disableSticky only affect the manager from the
     * latest bind, and do nothing before the first one.
     */
    private var layoutManager: StickyLayoutManager? = null
    /**
     * Kept so the scroll listener can read the bound profiles and flags after binding.
     */
    private var state: ProfileHeaderUiModel? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var showIndicator: Boolean = false
    private var showHeader: Boolean = false
    private var stickyEnabled: Boolean = false

    /**
     * Single stream for all carousel actions; setValue is called from view callbacks, so observers
     * get each action on the main thread.
     */
    private val actionsObservable: MutableLiveData<ProfileHeaderUiEvent.Action> = MutableLiveData()

    /**
     * One snap helper is reused across rebinds and moved onto the slider again in setupSlider.
     */
    private val snapHelper = PagerSnapHelper()

    private val sliderStyle = ProfileTitleFormatter

    init {
        initAttributes(context, attrs, 0)
    }

    fun getProfileHeaderActionsObservable(): MutableLiveData<ProfileHeaderUiEvent.Action> = this.actionsObservable

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {

        // Any attribute left unset reads as false, so the indicator, header and sticky behaviour all start off.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ProfileHeaderComponentView, defStyle, 0)
        showIndicator = typedArray.getBoolean(R.styleable.ProfileHeaderComponentView_showIndicator, false)
        showHeader = typedArray.getBoolean(R.styleable.ProfileHeaderComponentView_showHeader, false)
        stickyEnabled = typedArray.getBoolean(R.styleable.ProfileHeaderComponentView_stickyEnabled, false)
        typedArray.recycle()

        // Inflating through this wrapper gives the layout the login day-night theme whatever theme
        // the host context carries.
        val dayNightTheme = ContextThemeWrapper(context, R.style.Theme_Emerald_DayNight_Login)
        LayoutInflater
            .from(dayNightTheme)
            .inflate(R.layout.profile_header_component_view, this)
    }

    fun handleUiEvent(uiEvents: ProfileHeaderUiEvent) {
        when (uiEvents) {
            is ProfileHeaderUiEvent.ScreenEvent.ViewCreated -> {
                bindState(uiEvents.uiModel)
            }
            is ProfileHeaderUiEvent.NavigationEvent.BackEvent -> {
                this.disableSticky()
            }
            is ProfileHeaderUiEvent.NavigationEvent.CloseEvent -> {
                this.enableSticky()
            }
            is ProfileHeaderUiEvent.ScreenEvent.ManageProfilesClicked -> {
                snapToNearest()
            }
            is ProfileHeaderUiEvent.ScreenEvent.ProfileDeleted -> {
                bindStateAnimated(uiEvents.uiModel)
            }
            else -> Unit
        }
    }

    /**
     * The model is stored and then mutated, so the flags overwritten from the view's attributes
     * are what setupAdapter and updateIndicatorDots read on the next lines; reordering would pass
     * the model's own values instead.
     */
    private fun bindState(uiModel: ProfileHeaderUiModel) {
        this.state = uiModel
        this.state?.manageProfileEnabled = showIndicator
        this.state?.dotsIndicatorEnabled = showHeader
        setupAdapter(uiModel.profiles, uiModel.logoManager, uiModel.manageProfileEnabled, animate = false)
        updateIndicatorDots(uiModel.profiles.size, uiModel.manageProfileEnabled, uiModel.dotsIndicatorEnabled, animate = false)
    }

    private fun enableSticky() {
        this.layoutManager?.stickyEnabled = true
    }

    private fun disableSticky() {
        this.layoutManager?.stickyEnabled = false
    }

    /**
     * Same as bindState but animates the list and starts the dots on the last page, used after a
     * profile is deleted.
     */
    private fun bindStateAnimated(uiModel: ProfileHeaderUiModel) {
        this.state = uiModel
        this.state?.manageProfileEnabled = showIndicator
        this.state?.dotsIndicatorEnabled = showHeader
        setupAdapter(uiModel.profiles, uiModel.logoManager, uiModel.manageProfileEnabled, animate = true)
        updateIndicatorDots(uiModel.profiles.size, uiModel.manageProfileEnabled, uiModel.dotsIndicatorEnabled, animate = true)
    }

    /**
     * itemCount is captured by the listener built here, so each rebind must call this again to
     * keep the last-index check in step with the adapter.
     */
    private fun setupSlider(itemCount: Int) {
        // Clear any fling listener before attaching the snap helper
        snapHelper.attachToRecyclerView(null)
        // SnapHelper refuses to attach to a RecyclerView that still has a fling listener, so it is
        // cleared after detaching to let repeated binds re-attach.
        findViewById<StickyRecyclerView>(R.id.rv_profile_slider).onFlingListener = null
        snapHelper.attachToRecyclerView(findViewById<StickyRecyclerView>(R.id.rv_profile_slider))

        // Without removing the old listener, each rebind would stack another one and emit
        // duplicate Swipe actions per settle.
        scrollListener?.let { findViewById<StickyRecyclerView>(R.id.rv_profile_slider).removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only once scrolling has fully stopped, so a fling emits a single action for
                // the page it lands on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snappedView = snapHelper.findSnapView(recyclerView.layoutManager)
                    if (snappedView != null) {
                        val position = recyclerView.getChildAdapterPosition(snappedView)
                        updateIndicator(position)

                        handleSettledPosition(position)

                        snappedView.findViewById<View>(R.id.profile_title_container)?.contentDescription?.let {
                            this@ProfileHeaderComponentView.announceForAccessibility(it)
                        }
                    }
                }
            }

            // With itemCount 4 and the manage tile enabled, position 3 emits the manage-profiles
            // swipe, while position 1 emits a swipe for the profile at index 1; nothing is sent
            // before a model is bound.
            private fun handleSettledPosition(position: Int) {
                state?.let { uiModel ->
                    if (uiModel.manageProfileEnabled && isLastIndex(position, itemCount)) postManageProfilesSwipe()
                    else swipeToUserProfile(position)
                }
            }

            private fun swipeToUserProfile(position: Int) {
                // getOrNull makes positions past the profile list, such as the manage tile when it
                // is disabled, emit nothing.
                getItemAtPosition(position)?.let { userProfile ->
                    val action = ProfileHeaderUiEvent.Action.Swipe(ProfileHeaderUiEvent.Action.ViewType.UserProfile(userProfile))
                    actionsObservable.setValue(action)
                }
            }

            private fun postManageProfilesSwipe() {
                actionsObservable.setValue(ProfileHeaderUiEvent.Action.Swipe(ProfileHeaderUiEvent.Action.ViewType.ManageProfilesViewType))
            }
        }
        findViewById<StickyRecyclerView>(R.id.rv_profile_slider).addOnScrollListener(scrollListener as RecyclerView.OnScrollListener)
    }

    private fun updateIndicator(position: Int) = findViewById<CarouselIndicatorDots>(R.id.selection_dots_indicator).setCurrentPage(position)

    private fun setupAdapter(list: List<UserProfile>, logoManager: LogoManager, manageProfileEnabled: Boolean, animate: Boolean) {

        // A new adapter is created on every bind rather than updating the old one.
        val adapter = ProfileHeaderAdapter(list, logoManager, manageProfileEnabled, stickyEnabled, sliderStyle)
        adapter.setListener(object : CarouselEventListener {
            override fun onFirstPageReached() {
                actionsObservable.setValue(ProfileHeaderUiEvent.Action.TapAction)
            }

            override fun onSecondPageReached() {
                actionsObservable.setValue(ProfileHeaderUiEvent.Action.DismissAction)
            }

            override fun onThirdPageReached() {
                actionsObservable.setValue(ProfileHeaderUiEvent.Action.RetryAction)
            }

            override fun onLastPageReached() {
                actionsObservable.setValue(ProfileHeaderUiEvent.Action.RefreshAction)
            }
        })

        // A new manager starts with stickyEnabled true, so an earlier BackEvent's disable is lost
        // after a rebind.
        layoutManager = StickyLayoutManager(context)

        findViewById<StickyRecyclerView>(R.id.rv_profile_slider).apply {
            this.adapter = adapter
            layoutManager = this@ProfileHeaderComponentView.layoutManager
            setHasFixedSize(true)
            if (animate) runScrollAnimation(list.size)
        }

        setupSlider(adapter.itemCount)
    }

    /**
     * With 3 profiles and the manage tile enabled there are 4 dots; an animated bind selects page
     * 3 (the last), otherwise page 0.
     */
    private fun updateIndicatorDots(profiles: Int, manageProfileEnabled: Boolean, dotsIndicatorEnabled: Boolean, animate: Boolean) {
        if (dotsIndicatorEnabled) {
            val listCount = if (manageProfileEnabled) profiles + 1 else profiles
            findViewById<CarouselIndicatorDots>(R.id.selection_dots_indicator).apply {
                visibility = View.VISIBLE
                setPages(listCount)
                if (animate) {
                    setCurrentPage(profiles)
                } else {
                    setCurrentPage(0)
                }
            }
        } else {
            findViewById<CarouselIndicatorDots>(R.id.selection_dots_indicator).visibility = GONE
        }
    }

    /**
     * Returns null for any position outside the bound profile list or when no model is bound.
     */
    private fun getItemAtPosition(position: Int) = state?.profiles?.getOrNull(position)

    /**
     * Used when manage profiles is clicked to bring the slider back to its starting scroll state.
     */
    private fun snapToNearest() {
        findViewById<StickyRecyclerView>(R.id.rv_profile_slider).setInitialScrollState()
    }

    /**
     * For a total of 4, only index 3 counts as last; a total of 0 never matches a valid position.
     */
    private fun isLastIndex(index: Int, totalCount: Int) = index == totalCount - 1


}
