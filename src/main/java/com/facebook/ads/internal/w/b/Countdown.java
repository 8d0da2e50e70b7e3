/*
 * Counts whole seconds down on an Android Handler. start fires an immediate tick, then a
 * self-reposting runnable lowers the count every 1000 ms and reports each value, firing onFinished
 * once at zero. stop clears the running flag and every message pending on the handler, and the
 * remaining count survives for a later start. All callbacks run on the handler's looper thread.
 */
package com.facebook.ads.internal.w.b;

import android.os.Handler;
import android.support.annotation.VisibleForTesting;

/**
 * Simple class for count down. Caller will receive call backs on each tick and when count reaches
 * zero. To initiate count down {@link #start()} of this instance should be called.
 *
 * Properties of this count down timer:
 * <ul>
 *   <li>Has second precision
 *   <li>Is started and stopped by caller
 * </ul>
 */
public class Countdown {

  private final Listener listener;
  private final Handler handler;
  /**
   * Remaining seconds. Any value at or below zero counts as finished.
   */
  private int remainingSeconds;
  /**
   * Running flag. The posted tick checks it each second, so clearing it ends the tick chain.
   */
  private boolean running = false;
  /**
   * Set once the tick loop has reported completion, which keeps it from reporting completion a
   * second time.
   */
  private boolean finishReported;

  /**
   * Default (public) constructor. A handler is created and internally used for scheduling.
   *
   * @param seconds Time that will be counted down in seconds
   * @param listener Listener that receives count down events.
   */
  public Countdown(int seconds, Listener listener) {
    // new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
    // that has one, such as the main thread; the callbacks then run there.
    this(seconds, listener, new Handler());
  }

  /**
   * Constructor for unit tests.
   *
   * @param seconds Time that will be counted down in seconds
   * @param listener Listener that receives count down events.
   * @param handler Handler used for scheduling count down ticks.
   */
  @VisibleForTesting
  Countdown(int seconds, Listener listener, Handler handler) {
    remainingSeconds = seconds;
    this.listener = listener;
    this.handler = handler;
  }

  /**
   * Method that should be called to start counting down. Initial tick will also be fired
   * immediately to listener. If already finished {@link Listener#onFinished()} will be called.
   *
   * @return If counting down is started.
   */
  public boolean start() {
    // A timer created with zero or negative seconds never ticks, so completion is reported here
    // instead.
    if (isFinished() && !finishReported) {
      listener.onFinished();
    }

    // A timer that is already running is not restarted, which keeps a second start from posting a
    // parallel tick chain.
    if (isFinished() || isRunning()) {
      return false;
    }

    // With 3 seconds, the listener gets 3 now, then 2, 1 and 0 one second apart, then completion.
    running = true;
    // After a stop at 4, a new start reports 4 again here before counting on to 3.
    listener.onTick(remainingSeconds);
    handlerTick();

    return true;
  }

  // Schedules a tick every second while the countdown is running.
  private void handlerTick() {
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            // A stop removes the tick that is already posted, so a restart runs one chain only.
            if (isRunning()) {
              // remainingSeconds changes only here, so a stop between ticks leaves it at the last
              // value reported to onTick.
              remainingSeconds--;
              listener.onTick(remainingSeconds);

              // The count is still zero on later ticks, so finishReported keeps completion from firing twice.
              if (remainingSeconds == 0 && !finishReported) {
                finishReported = true;
                listener.onFinished();
                running = false;
              }

              // The runnable is reposted even after finishing; the next run then finds running
              // false, posts nothing and ends the chain.
              handler.postDelayed(this, 1000);
            }
          }
        },
        1000);
  }

  /**
   * Stops counting down.
   *
   * @return If counting down is stopped.
   */
  public boolean stop() {
    // The remaining count is kept, so a later start() resumes from it.
    if (isRunning()) {
      running = false;
      // A null token removes every callback and message on this handler, including any that other
      // code posted to an injected shared handler.
      handler.removeCallbacksAndMessages(null);
      return true;
    }

    return false;
  }

  /**
   * Returns if countdown is running.
   *
   * @return If countdown is running.
   */
  public boolean isRunning() {
    return running;
  }

  /**
   * Returns if countdown is finished.
   *
   * @return If countdown is finished.
   */
  public boolean isFinished() {
    return remainingSeconds <= 0;
  }

  /**
   * Returns remaining seconds that is being counted down.
   *
   * @return Remaining seconds counted down.
   */
  public int getRemainingSeconds() {
    return remainingSeconds;
  }

  /**
   * Listener interface for {@link Countdown}.
   */
  public interface Listener {
    /**
     * Called when countdown reaches zero and completes.
     */
    void onFinished();

    /**
     * Called when countdown over a second completes.
     *
     * @param remaining Count remaining to zero.
     */
    void onTick(int remaining);
  }
}
