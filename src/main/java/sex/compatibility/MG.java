package sex.compatibility;

import android.app.Activity;

/**
 * The screen about the program, opened from the options menu item o_prog.
 */
public class MG extends Activity {
}
