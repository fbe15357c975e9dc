/*
 * Drives the app's components under Robolectric the way the system would. launch builds the
 * launcher activity, and follow and startService build whatever component an activity last asked
 * for. Every controller built is recorded in running, so shutdown can destroy them newest first.
 * Each step ends with idle, which runs the main looper's pending work so that posted UI changes
 * are visible to the caller's assertions.
 */
package com.welsavan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Plays the phone: starts the manifest's launcher activity and whatever activity a screen asks
 * for, as the system would.
 */
public final class Host {

	private Host() {
	}

	/** What the host has created and not destroyed yet, newest last. */
	private static final List<ComponentController<?, ?>> running = new ArrayList<ComponentController<?, ?>>();

	/** Taps the launcher icon. */
	public static Activity launch() {
		// Forgets earlier controllers without destroying them, so shutdown after this launch only
		// reaches what is built from now on.
		running.clear();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welsavan.music");
		assertNotNull("no launcher activity in the manifest", intent);
		return start(intent);
	}

	/** Starts the activity that {@code from} asked for last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		return (T) start(intent);
	}

	private static Activity start(Intent intent) {
		// setup runs the activity through create, start, resume and visible, as a real launch
		// does.
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(component(intent, Activity.class), intent).setup();
		running.add(controller);
		idle();
		return controller.get();
	}

	private static <T> Class<? extends T> component(Intent intent, Class<T> kind) {
		try {
			// Works only for explicit intents, because getComponent returns null when the intent
			// names no class. A missing class becomes an assertion failure.
			return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Creates and starts the service that {@code from} asked for last, as the system would. */
	public static void startService(Activity from) {
		Intent intent = shadowOf(from).getNextStartedService();
		assertNotNull("no service was started", intent);
		// startCommand with flags 0 and start id 1, as for a service's first start.
		running.add(Robolectric.buildService(component(intent, Service.class), intent).create()
				.startCommand(0, 1));
	}

	/** Destroys the activities and services started since the launch, newest first. */
	public static void shutdown() {
		// Reverse order, so the components started later are torn down before the ones that
		// started them.
		for (int i = running.size() - 1; i >= 0; i--) {
			running.get(i).destroy();
		}
		running.clear();
	}

	/** The user switches to another app and then back to {@code activity}. */
	public static void leaveAndReturn(Activity activity) {
		for (ComponentController<?, ?> controller : running) {
			// Matches by identity. An activity the host did not build is left alone, but the
			// looper still idles.
			if (controller.get() == activity) {
				((ActivityController<?>) controller).pause().stop().restart().start().resume();
			}
		}
		idle();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		idle();
	}

	/** Presses a dialog's button (its click reaches the listener through the main looper). */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for text that a screen reads on a thread and posts back to the main thread. */
	public static String awaitText(TextView view) throws InterruptedException {
		// Polls up to 500 times with a 10 ms sleep, about five seconds in all. It returns whatever
		// text is present at the end, which may still be empty.
		for (int i = 0; i < 500 && view.getText().length() == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		return view.getText().toString().trim();
	}

	/** A microphone that another app holds: the recorder fails to start, as a phone's does. */
	@Implements(MediaRecorder.class)
	public static class BusyMicrophone extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void start() {
			// Thrown from start, so the app sees the recorder fail at the moment recording should
			// begin.
			throw new RuntimeException("start failed.");
		}
	}

	/** Mounts the SD card, as a phone with one does. */
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}
}
