package sex.compatibility;

import android.app.Activity;

/**
 * The game screen, opened from the options menu item game.
 */
public class Game extends Activity {
}
