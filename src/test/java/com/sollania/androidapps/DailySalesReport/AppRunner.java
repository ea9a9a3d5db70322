package com.sollania.androidapps.DailySalesReport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app's screens the way Android joins them: the launcher activity found through the
 * package manager, then each activity a screen starts, opened with the intent it was started with.
 */
public class AppRunner {

	/** Opens the launcher activity and follows it to the first screen that stays. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		return follow(open(main));
	}

	/** Opens the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The screen the given one leads to, while it finishes and starts another. */
	public static Activity follow(Activity activity) throws Exception {
		Intent next;
		while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = open(next);
		}
		return activity;
	}

	/** Opens the screen the given one started last. */
	public static Activity next(Activity activity) throws Exception {
		return open(shadowOf(activity).getNextStartedActivity());
	}
}
