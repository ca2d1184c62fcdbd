package sex.compatibility;

import android.app.Activity;

/**
 * The screen where the first birth date is entered; Vvedite2 returns here on Back.
 */
public class Vvedite extends Activity {
}
