/*
 * Copies the eight double extras Vvedite2 sends into fields during onCreate, where tests read them
 * back after building the activity with create only.
 */
package sex.compatibility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives both birth dates, pol and loc from Vvedite2, all as double extras under the same keys.
 */
public class Gruppakrovi extends Activity {
	
	double day1, god1, mecyac1;
	double day2, god2, mecyac2;
	double pol, loc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra reads as 0, so a launch without these keys leaves the matching field at
		// 0 rather than failing.
		Intent intent = getIntent();
		day1=intent.getDoubleExtra("day1", 0);
		god1=intent.getDoubleExtra("god1", 0);
		mecyac1=intent.getDoubleExtra("mecyac1", 0);
		day2=intent.getDoubleExtra("day2", 0);
		god2=intent.getDoubleExtra("god2", 0);
		mecyac2=intent.getDoubleExtra("mecyac2", 0);
		pol=intent.getDoubleExtra("pol", 0);
		loc=intent.getDoubleExtra("loc", 0);
	}
}
