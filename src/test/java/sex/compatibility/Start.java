/*
 * Runs as a JUnit test so that Robolectric builds the app and its package manager from the
 * manifest. The launch intent comes from that package manager, gets its extras and fake installs,
 * and is driven through setup. The decor view is then walked for visible ids and drawn to a file.
 */
package sex.compatibility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part under Robolectric. It launches what the manifest names as the
 * launcher, with the double extras day1, god1, mecyac1, pol and loc given as -D properties and the
 * packages in -Dinstalled (comma-separated) installed, prints the ids of the views that show and
 * writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		for (String key : new String[] {"day1", "god1", "mecyac1", "pol", "loc"}) {
			String value = System.getProperty(key);
			// A property that is not a number makes parseDouble throw NumberFormatException, which
			// fails the run; an absent one leaves that extra off the intent.
			if (value != null) intent.putExtra(key, Double.parseDouble(value));
		}
		// With no -Dinstalled the default "" splits to one empty name, and ",a,,b" gives empty
		// names too; the isEmpty check skips them all.
		for (String name : System.getProperty("installed", "").split(",")) {
			if (!name.isEmpty()) install(name);
		}
		// Loads the class the manifest launcher names; asSubclass throws ClassCastException if it
		// is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Packages are installed before this build, so anything setup checks already sees them;
		// setup takes the activity through create, start, resume and making it visible.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// Width and height come from the layout done during setup; a zero size would make
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must exist, or FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
	
	/** Marks a package as installed on the device. */
	static void install(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
	
	private static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
		// are skipped.
		if (!view.isShown()) return;
		// The top byte 0x7f marks the app's own resource ids, for example 0x7f080012 >>> 24 ==
		// 0x7f, which leaves out framework ids that have no entry in the app's resources.
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
			System.out.println("shows: " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
		}
	}
}
