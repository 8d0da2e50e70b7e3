package com.facebook.ads.internal.w.b;

import android.os.Handler;
import android.support.annotation.VisibleForTesting;

/**
 * Simple class for count down. Caller will receive call backs on each tick and when count reaches
 * zero. To initiate count down {@link #a()} of this instance should be called.
 *
 * Properties of this count down timer:
 * <ul>
 *   <li>Has second precision
 *   <li>Is started and stopped by caller
 * </ul>
 */
public class e {

  private final a_2 b;
  private final Handler a;
  /**
   * Remaining seconds. Any value at or below zero counts as finished.
   */
  private int c;
  /**
   * Running flag. The posted tick checks it each second, so clearing it ends the tick chain.
   */
  private boolean d = false;
  /**
   * Set once the tick loop has reported completion, which keeps it from reporting completion a
   * second time.
   */
  private boolean e_3;

  /**
   * Default (public) constructor. A handler is created and internally used for scheduling.
   *
   * @param seconds Time that will be counted down in seconds
   * @param listener Listener that receives count down events.
   */
  public e(int seconds, a_2 listener) {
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
  e(int seconds, a_2 listener, Handler handler) {
    c = seconds;
    b = listener;
    a = handler;
  }

  /**
   * Method that should be called to start counting down. Initial tick will also be fired
   * immediately to listener. If already finished {@link a_2#a()} will be called.
   *
   * @return If counting down is started.
   */
  public boolean a() {
    // A timer created with zero or negative seconds never ticks, so completion is reported here
    // instead.
    if (d() && !e_3) {
      b.a();
    }

    if (d() || c()) {
      return false;
    }

    // With 3 seconds, the listener gets 3 now, then 2, 1 and 0 one second apart, then completion.
    d = true;
    b.a(c);
    handlerTick();

    return true;
  }

  // Schedules a tick every second while the countdown is running.
  private void handlerTick() {
    a.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            // A stop removes the tick that is already posted, so a restart runs one chain only.
            if (c()) {
              c--;
              b.a(c);

              // The count is still zero on later ticks, so e_3 keeps completion from firing twice.
              if (c == 0 && !e_3) {
                e_3 = true;
                b.a();
                d = false;
              }

              a.postDelayed(this, 1000);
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
  public boolean b() {
    // The remaining count is kept, so a later a() resumes from it.
    if (c()) {
      d = false;
      a.removeCallbacksAndMessages(null);
      return true;
    }

    return false;
  }

  /**
   * Returns if countdown is running.
   *
   * @return If countdown is running.
   */
  public boolean c() {
    return d;
  }

  /**
   * Returns if countdown is finished.
   *
   * @return If countdown is finished.
   */
  public boolean d() {
    return c <= 0;
  }

  /**
   * Returns remaining seconds that is being counted down.
   *
   * @return Remaining seconds counted down.
   */
  public int e() {
    return c;
  }

  /**
   * Listener interface for {@link e}.
   */
  public interface a_2 {
    /**
     * Called when countdown reaches zero and completes.
     */
    void a();

    /**
     * Called when countdown over a second completes.
     *
     * @param remaining Count remaining to zero.
     */
    void a(int remaining);
  }
}
