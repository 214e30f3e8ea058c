/*
 * Runs one stop-or-cleanup action on a single target, chosen by the kind byte fixed at
 * construction. The target must be the type that the kind's branch casts to, or run throws
 * ClassCastException. Kinds 0 to 5 have their own branches, and any other value falls through to
 * the screenshot cleanup.
 */
package unnamed;

import android.os.Build;

import androidx.camera.core.impl.DeferrableSurfaces;

public final class DispatchRunnable2 implements Runnable
{

	public DispatchRunnable2(Object target, byte kind)
	{
		this.kind = kind;
		this.target = target;
	}

	public final void run()
	{
		switch (kind)
		{
		default:
			android.graphics.Bitmap screenshot = LibraryFields.get(target, "screenshot");
			if (!screenshot.isRecycled())
			{
				// Rechecks under the bitmap's own lock so that threads synchronizing on it cannot
				// both recycle it. The mask renderer is then closed regardless.
				synchronized (screenshot)
				{
					if (!screenshot.isRecycled())
					{
						screenshot.recycle();
					}
				}
			}
			LibraryFields.<io.sentry.android.replay.util.MaskRenderer>get(target, "maskRenderer").close();
			break;

		case 2:
			DeferrableSurfaces.a((SurfaceFuture)target);
			break;

		case 0:
			StreamSession session = (StreamSession)target;
			session.running.set(false);
			CaptureStream stream = session.stream;
			// getAndSet lets the recorder be released at most once even when runs race. On API 29
			// and later the callback is unregistered first.
			if (!stream.released.getAndSet(true))
			{
				if (Build.VERSION.SDK_INT >= 29)
				{
					CaptureStream.Callback callback = stream.callback;
					if (callback != null)
					{
						Api29Compat.unregisterCallback(stream.recorder, callback);
					}
				}
				stream.recorder.release();
			}
			// Pending targets are dropped under the session lock only after the stream is stopped.
			synchronized (session.lock)
			{
				session.activeTarget = null;
				session.queue.clear();
			}
			break;

		case 3:
			com.google.android.material.timepicker.MaterialTimePicker timePicker = (com.google.android.material.timepicker.MaterialTimePicker)target;
			if (com.google.android.material.timepicker.TimePickerAccess.hasTextInput(timePicker))
			{
				com.google.android.material.timepicker.TimePickerAccess.resetTextInput(timePicker);
			}
			break;

		case 4:
			io.sentry.android.core.AndroidProfiler sentryIntegration = (io.sentry.android.core.AndroidProfiler)target;
			sentryIntegration.endAndCollect(true, null);
			break;

		case 1:
			TaskQueue.PendingTask task = (TaskQueue.PendingTask)target;
			Runnable action = task.action;
			if (action != null)
			{
				action.run();
				// The action is cleared only after it returns, so a second run does nothing, while
				// a run that throws leaves it set.
				task.action = null;
			}
			break;

		case 5:
			io.sentry.android.core.internal.util.AndroidConnectionStatusProvider sentryHelper = (io.sentry.android.core.internal.util.AndroidConnectionStatusProvider)target;
			LibraryFields.call(sentryHelper, "unregisterNetworkCallback", new Class<?>[] {boolean.class}, false);
			break;
		}
	}

	public final byte kind;
	public final Object target;
}
