package sex.compatibility;

import android.app.Activity;

/**
 * The contact screen, opened from the options menu item contact.
 */
public class Contact extends Activity {
}
