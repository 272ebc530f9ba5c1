/*
 * Runs a four-state machine over an InteractionTimer, whose duration comes from the auth session.
 * Session start arms the timer, input refreshes it while armed, and session end stops it. The
 * timer is given this object as its expiry handler, so an expiry while armed moves the state to
 * TIMED_OUT. An attached listener is told at once. With no listener attached, the timeout waits
 * until startTimer(listener) attaches one. Status and timer state can be written to and read back
 * from a Bundle, but the listener is not saved.
 */
package com.calrinor.nl.mobile.payments.core.config.timer.impl;

import android.os.Bundle;

import util.auth2.AuthSession;
import util.provider.ContractProvider;
import util.log.Logger;
import util.observer.ObserverRegistry;
import util.parcel.BundleHelper;
import util.timer.ExpiryHandler;
import util.timer.InteractionTimer;
import util.timer.TimerControl;
import util.timer.TimerListener;

public class InteractionTimeoutManagerImpl implements TimerControl, ExpiryHandler, ContractProvider {
  //~ Instance fields --------------------------------------------------------------------------------------------------

  private final InteractionTimer timer;
  /**
   * Set by startTimer(listener) and cleared by stopTimer. This flag, not whether listener is
   * non-null, decides if onExpired notifies at once or leaves the timeout pending.
   */
  private boolean listenerAttached;

  private TimerListener listener;
  /**
   * The constructor replaces the IDLE default with STOPPED, so IDLE is only seen again through
   * restoreTimerState.
   */
  private TimerStatus status = TimerStatus.IDLE;

  //~ Constructors -----------------------------------------------------------------------------------------------------

  private InteractionTimeoutManagerImpl(long timeoutInMilliSeconds, ObserverRegistry<ContractProvider> inputNotifications) {
    // Registration is what routes onSessionStart and onSessionEnd here, and those calls arm and
    // stop the timer.
    inputNotifications.addObserver(this);

    timer = new InteractionTimer(timeoutInMilliSeconds, this);
    status = TimerStatus.STOPPED;
    Logger.verbose(toString(), "Timeout duration is set to " + timeoutInMilliSeconds + " ms.");
  }

  public InteractionTimeoutManagerImpl(AuthSession authSession, ObserverRegistry<ContractProvider> inputNotifications) {
    // The session's expiry time is passed on unchanged and used as the timeout in milliseconds.
    this(authSession.getExpiryTime(), inputNotifications);
  }

  //~ Methods ----------------------------------------------------------------------------------------------------------

  @Override
  public void start() {
    // Stops the timer and records STOPPED, so a later startTimer() may arm it again.
    timer.stop();
    status = TimerStatus.STOPPED;
  }

  public void startTimer() {
    // Only IDLE or STOPPED can arm. A repeated call while ARMED or TIMED_OUT changes nothing, so a
    // pending timeout is not lost.
    if (status == TimerStatus.IDLE || status == TimerStatus.STOPPED) {
      timer.start();
      status = TimerStatus.ARMED;
    }
  }

  @Override
  public void resetTimer() {
    // Input refreshes the timer only while ARMED; in STOPPED, IDLE or TIMED_OUT it has no effect.
    if (status == TimerStatus.ARMED) {
      timer.touch();
      status = TimerStatus.ARMED;
    }
  }

  @Override
  public void onExpired() {
    // An expiry outside ARMED is ignored. Without a listener the status stays TIMED_OUT for
    // startTimer(listener) to deliver later.
    if (status == TimerStatus.ARMED) {
      status = TimerStatus.TIMED_OUT;

      if (listenerAttached) {
        notifyTimeout();
        status = TimerStatus.STOPPED;
      }
    }
  }

  @Override
  public void startTimer(TimerListener listener) {
    this.listener = listener;
    listenerAttached = true;
    // TIMED_OUT delivers the pending timeout and stops. ARMED starts the timer again. IDLE and
    // STOPPED only record the listener.
    switch (status) {
    case TIMED_OUT:
      notifyTimeout();
      status = TimerStatus.STOPPED;
      break;
    case ARMED:
      timer.start();
      break;
    }
  }

  @Override
  public void stopTimer() {
    listener = null;
    listenerAttached = false;
  }

  private void notifyTimeout() {
    Logger.info(toString(), "Handling the interaction timeout");
    // startTimer(listener) accepts null yet marks the listener attached.
    if (listener != null) {
      listener.onTimerExpired();
    }
  }

  @Override
  public void saveTimerState(Bundle outState) {
    // Status is written under the same key that restoreTimerState reads, and the timer's own state
    // follows it in the same Bundle.
    BundleHelper.putEnum(outState, status, "TIMER_STATE_KEY");
    timer.saveState(outState);
  }

  @Override
  public void restoreTimerState(Bundle savedInstanceState) {
    // The listener is not part of saved state; a restored TIMED_OUT waits for startTimer(listener).
    status = BundleHelper.getEnum(savedInstanceState, TimerStatus.class, "TIMER_STATE_KEY");
    timer.restoreState(savedInstanceState);
  }

  @Override
  public void onSessionStart() {
    // A new session arms the timer only from IDLE or STOPPED, as startTimer() checks.
    startTimer();
  }

  @Override
  public void onSessionEnd() {
    // Ending a session stops the timer through start(), whatever the current status.
    start();
  }

  protected enum TimerStatus {
    IDLE, ARMED, TIMED_OUT, STOPPED
  }
}
