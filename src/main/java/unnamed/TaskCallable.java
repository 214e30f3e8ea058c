/*
 * When called, runs one of three tasks on the payload, chosen by mType.
 */
package unnamed;

import java.util.concurrent.Callable;

// One class for several tasks; mType selects which one runs on mPayload.
public final class TaskCallable implements Callable {
  public final byte mType;
  public final Object mPayload;

  public TaskCallable(Object payload, byte type) {
    mType = type;
    mPayload = payload;
  }

  @Override
  public final Object call() {
    // Type 0 yields the payload data's length, 1 returns the payload cast to Integer, and any
    // other type runs the crash-reporter task's static call.
    switch (mType) {
      case 0:
        return ((Payloads.Payload) mPayload).getData().length;
      case 1:
        return (Integer) mPayload;
      default:
        return com.ixrevan.sentry.android.CrashReporterTask.call((com.ixrevan.sentry.android.CrashReporterTask) mPayload);
    }
  }
}
