/*
 * Second input screen: it takes the first person's birth date and the pol and loc values from the
 * launching intent, collects a second birth date through a date-picker dialog, and forwards all
 * eight values as double extras to Gruppakrovi. onCreate chooses which of six promo banners to
 * show from loc and from which other packages are installed, and each banner's click handler logs
 * a Google Analytics event and opens a market page. The picker callback writes day2, mecyac2 and
 * god2, and the button11 handler reads them to choose between forwarding and prompting. Flurry and
 * EasyTracker sessions open in onStart and close in onStop.
 */
package sex.compatibility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class Vvedite2 extends Activity implements OnClickListener  {
	
	Button button1, button11;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	int DIALOG_DATE = 1;
	/**
	 * Starting date shown by the picker; myMonth is zero-based as DatePickerDialog expects, so 0
	 * is January and the first picker opens at 1 January 1991.
	 */
	int myYear = 1991;
	int myMonth = 0;
	int myDay = 1;
	/**
	 * Second person's birth date, left at 0 until onDateSet runs, so an all-zero triple means no
	 * date was picked yet.
	 */
	double mecyac2=0, god2=0, day2=0;
	/**
	 * First person's birth date, copied from the incoming intent and passed on unchanged; god1
	 * also becomes the label of every banner click event.
	 */
	double day1=0, god1=0, mecyac1=0;
	/**
	 * Read from the intent and forwarded unchanged; loc also picks the banner language, where 7
	 * selects the Russian set and 1 the English one.
	 */
	double pol, loc;
	ImageButton banner_love_en, banner_love_ru, banner_wtrafi_ru, bannerbig_test_anti_gai , banner_king_ru, banner_king_en;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vvedite2);
		
		button1 = findViewById(R.id.button1);
		button1.setOnClickListener(this);
		button11 = findViewById(R.id.button11);
		button11.setOnClickListener(this);
		
		
		banner_love_en = findViewById(R.id.banner_love_en);
		banner_love_ru = findViewById(R.id.banner_love_ru);		
		banner_wtrafi_ru = findViewById(R.id.banner_wtrafi_ru);
		bannerbig_test_anti_gai = findViewById(R.id.bannerbig_test_anti_gai);
		banner_king_ru = findViewById(R.id.banner_king_ru);
		banner_king_en = findViewById(R.id.banner_king_en);
		
		
		Intent intent = getIntent();
		// Each read falls back to the field's current value, which is 0 here, so a missing extra
		// leaves the field at 0.
		day1=intent.getDoubleExtra("day1", day1);
		god1=intent.getDoubleExtra("god1", god1);
		mecyac1=intent.getDoubleExtra("mecyac1", mecyac1);
		pol=intent.getDoubleExtra("pol", pol);
		loc=intent.getDoubleExtra("loc", loc);
				
		// Проверка установлен ли King´s
		// getPackageInfo throws NameNotFoundException when the package is absent, so null here
		// means not installed.
		PackageInfo apk_kings_empire = null;	
		try {
			apk_kings_empire = getPackageManager().getPackageInfo("forex.plus", 0);
			
		} catch (NameNotFoundException e) {
			e.printStackTrace();

		}
		
		// Проверка установлен ли LoveCom
		PackageInfo apk_lovecom = null;	
		try {
			apk_lovecom = getPackageManager().getPackageInfo("lovecom.patibility", 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Проверка установлен ли anti.gai
		PackageInfo apk_anti_gai = null;	
		try {
			apk_anti_gai = getPackageManager().getPackageInfo("anti.gai", 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Проверка установлен ли finesplus.antigai
		PackageInfo apk_finesplus = null;	
		try {
			apk_finesplus = getPackageManager().getPackageInfo("finesplus.antigai", 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		
		// Программа для русскоязычного UI ------------------------------------------------------------------
			if (loc==7) {
			
			// Russian banner priority: if King's is missing show banner_king_ru; else if LoveCom
			// is missing show banner_love_ru; else show the big anti-gai banner when finesplus is
			// installed, or banner_wtrafi_ru when it is not. Exactly one of the six banners ends
			// up visible.
			if (apk_kings_empire!=null) { 	
			
			if (apk_lovecom!=null) { 	
				
				if (apk_finesplus!=null) { 
					banner_love_en.setVisibility(View.INVISIBLE);
					banner_love_ru.setVisibility(View.INVISIBLE);		
					banner_wtrafi_ru.setVisibility(View.INVISIBLE);
					bannerbig_test_anti_gai.setVisibility(View.VISIBLE);
					banner_king_ru.setVisibility(View.INVISIBLE);
					banner_king_en.setVisibility(View.INVISIBLE);
				} else {
					banner_love_en.setVisibility(View.INVISIBLE);
					banner_love_ru.setVisibility(View.INVISIBLE);		
					banner_wtrafi_ru.setVisibility(View.VISIBLE);
					bannerbig_test_anti_gai.setVisibility(View.INVISIBLE);
					banner_king_ru.setVisibility(View.INVISIBLE);
					banner_king_en.setVisibility(View.INVISIBLE);
				}
				
			} else { 
				// LoveCom НЕ установлен - баннер LoveCom РУССКИЙ ----
				banner_love_en.setVisibility(View.INVISIBLE);
				banner_love_ru.setVisibility(View.VISIBLE);		
				banner_wtrafi_ru.setVisibility(View.INVISIBLE);
				bannerbig_test_anti_gai.setVisibility(View.INVISIBLE);
				banner_king_ru.setVisibility(View.INVISIBLE);
				banner_king_en.setVisibility(View.INVISIBLE);

			}
			
			
			} else { 
				banner_love_en.setVisibility(View.INVISIBLE);
				banner_love_ru.setVisibility(View.INVISIBLE);		
				banner_wtrafi_ru.setVisibility(View.INVISIBLE);
				bannerbig_test_anti_gai.setVisibility(View.INVISIBLE);
				banner_king_ru.setVisibility(View.VISIBLE);
				banner_king_en.setVisibility(View.INVISIBLE);
			}
		    }	
			// Конец выбора баннера в зависимости от локализации
		

			// Программа для англоязычного UI ------------------------------------------------------------------
			if (loc==1) {
	
			    // For loc values other than 7 or 1, neither block runs and the banners keep the
			    // visibility set in the layout.
			    banner_love_en.setVisibility(View.VISIBLE);
				banner_love_ru.setVisibility(View.INVISIBLE);		
				banner_wtrafi_ru.setVisibility(View.INVISIBLE);
				bannerbig_test_anti_gai.setVisibility(View.INVISIBLE);
				banner_king_ru.setVisibility(View.INVISIBLE);
				banner_king_en.setVisibility(View.INVISIBLE);
			}
			// Конец выбора баннера в зависимости от локализации
			
    }
	
	@Override
	public void onStart() {
		super.onStart();
		// Each session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	
	/**
	 * Logs a click event whose label joins the prefix with god1 as a double, so 1991 gives
	 * "г.р.-1991.0", then opens the market page for about.pleasure.
	 */
	public void banner_sex_ru(View view) {
		
		// Отправка данных в Analytics
		Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
		t.send(MapBuilder
		.createEvent("Клик",
			    "banner_sex_ru",
			    "г.р.-"+god1,    // Event label
			    null)           // не требуется для событий
			   .build()
			   );
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("market://details?id=about.pleasure");
		intent.setData(uri);
		startActivity(intent);		
	}
	
	
	/**
	 * Same event and market target as bannerbig_test_anti_gai, which also logs the action name
	 * banner_antigai.
	 */
	public void banner_antigai(View view) {
		
		// Отправка данных в Analytics
		Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
		t.send(MapBuilder
		.createEvent("Клик",
			    "banner_antigai",
			    "г.р.-"+god1,    // Event label
			    null)           // не требуется для событий
			   .build()
			   );
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("market://details?id=anti.gai");
		intent.setData(uri);
		startActivity(intent);		
	}
	
	@Override
	public void onBackPressed() {
		// Back starts Vvedite and finishes this screen instead of returning to whatever activity
		// is below it in the stack.
		Intent intent12 = new Intent(this, Vvedite.class);
		startActivity(intent12);
		
		finish();
	}
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
		
			inflater.inflate(R.menu.gameoptions, menu);
			return true;
		}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		// Shows the managed date dialog; onCreateDialog builds it, and myCallBack receives the
		// chosen date.
		case R.id.button1: // нажали кнопку - ВВЕСТИ ДАТУ РОЖДЕНИЯ
			showDialog(DIALOG_DATE);
			break;
			
		case R.id.button11:
		{		
			
			// Если дата введена
			boolean q1 = false, q2 = false, q3 = false, q4=true;
			// Ugr becomes 1 only when day2, mecyac2 and god2 are all nonzero, since q4 is always
			// true. The picker sets all three together, with mecyac2 at least 1, so they are
			// either all zero or all set.
			int Ugr=0;
			
			if (day2!=0) q1=true; else q1=false;
			if (mecyac2!=0) q2=true; else q2=false;
			if (god2!=0) q3=true; else q3=false;
			if (q4&q1&q2&q3) { Ugr=1; } 
			if (!q4&!q1&!q2&!q3) { Ugr=0; }
			
			if (Ugr==1) {
			// Example: picking 15 March 1990 gives day2 15, mecyac2 3 and god2 1990, so this
			// branch sends both dates plus pol and loc to Gruppakrovi and finishes this screen.
			Intent intent2 = new Intent(this, Gruppakrovi.class);
			intent2.putExtra("day1", day1);
			intent2.putExtra("god1", god1);
			intent2.putExtra("mecyac1", mecyac1);
			intent2.putExtra("day2", day2);
			intent2.putExtra("god2", god2);
			intent2.putExtra("mecyac2", mecyac2);
			intent2.putExtra("pol", pol);
			intent2.putExtra("loc", loc);
			startActivity(intent2);
			finish();	
			}
				
			// Если дата не введена - предложить ввести
			Ugr=0;
			
			if (day2==0) q1=true; else q1=false;
			if (mecyac2==0) q2=true; else q2=false;
			if (god2==0) q3=true; else q3=false;
			if (q4&q1&q2&q3) { Ugr=1; } 
			if (!q4&!q1&!q2&!q3) { Ugr=0; }
			
			if (Ugr==1) {
			
			Context context = getApplicationContext();
			// Asks the user to enter the birth date, centred on screen, before the picker is
			// reopened.
			CharSequence text = getString(R.string.datarojdeniya);
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER,  0, 0);
			toast.show();
			
			showDialog(DIALOG_DATE);
			
			
			// Если дата введена
						boolean q11 = false, q21 = false, q31 = false, q41=true;
						int Ugr1=0;
						
						if (day2!=0) q11=true; else q11=false;
						if (mecyac2!=0) q21=true; else q21=false;
						if (god2!=0) q31=true; else q31=false;
						if (q41&q11&q21&q31) { Ugr1=1; } 
						if (!q41&!q11&!q21&!q31) { Ugr1=0; }
						
						if (Ugr1==1) {
						Intent intent3 = new Intent(this, Gruppakrovi.class);
						intent3.putExtra("day1", day1);
						intent3.putExtra("god1", god1);
						intent3.putExtra("mecyac1", mecyac1);
						intent3.putExtra("day2", day2);
						intent3.putExtra("god2", god2);
						intent3.putExtra("mecyac2", mecyac2);
						intent3.putExtra("pol", pol);
						intent3.putExtra("loc", loc);
						startActivity(intent3);				
						
						finish();	
						}
			
			}	
			}
	       
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * Called by the framework the first time showDialog is used with an id, and it returns null
	 * through super for any id other than DIALOG_DATE.
	 */
	protected Dialog onCreateDialog(int id) {
	    if (id == DIALOG_DATE) {
	      return new DatePickerDialog(this, myCallBack, myYear, myMonth, myDay);
	    }
	    return super.onCreateDialog(id);
	  }
	
	/**
	 * Receives the date confirmed in the picker and stores it both as the picker's next default
	 * and as the second person's date.
	 */
	OnDateSetListener myCallBack = new OnDateSetListener() {
		
		
		public void onDateSet(DatePicker view, int year, int monthOfYear,
	        int dayOfMonth) {
			myYear = year;
			myMonth = monthOfYear;
			myDay = dayOfMonth;			
			
			day2=myDay;
			// DatePicker months run 0 to 11, so adding 1 stores the calendar month, for example 2
			// becomes 3 for March.
			mecyac2=myMonth+1;
			god2=myYear;

			// Sends three separate Flurry events, each name joining a prefix with a double value,
			// such as "День П15.0" for day 15.
			FlurryAgent.logEvent("День П"+day2);
			FlurryAgent.logEvent("Месяц П"+mecyac2);
			FlurryAgent.logEvent("Год П"+god2);
			
	     
	    }
	};
	
	

	 /**
	  * Logs a click event labelled with god1 and opens the market page for lovecom.patibility, the
	  * same target as banner_love_ru.
	  */
	 public void banner_love_en(View view) {
			
			// Отправка данных в Analytics
			Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
			t.send(MapBuilder
			.createEvent("Клик",
				    "banner_love_en",
				    "г.р.-"+god1,    // Event label
				    null)           // не требуется для событий
				   .build()
				   );
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=lovecom.patibility");
			intent.setData(uri);
			startActivity(intent);		
		}



	 public void banner_love_ru(View view) {
			
			// Отправка данных в Analytics
			Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
			t.send(MapBuilder
			.createEvent("Клик",
				    "banner_love_ru",
				    "г.р.-"+god1,    // Event label
				    null)           // не требуется для событий
				   .build()
				   );
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=lovecom.patibility");
			intent.setData(uri);
			startActivity(intent);		
		}

	 /**
	  * Logs the action name banner_antigai, the same as banner_antigai, so the two buttons cannot
	  * be told apart in Analytics.
	  */
	 public void bannerbig_test_anti_gai(View view) {
			
			// Отправка данных в Analytics
			Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
			t.send(MapBuilder
			.createEvent("Клик",
				    "banner_antigai",
				    "г.р.-"+god1,    // Event label
				    null)           // не требуется для событий
				   .build()
				   );
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=anti.gai");
			intent.setData(uri);
			startActivity(intent);		
		}

	 /**
	  * Logs a click event and opens the market page for status.best; banner_king_en does the same
	  * under its own action name.
	  */
	 public void banner_king_ru(View view) {
			
			// Отправка данных в Analytics
			Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
			t.send(MapBuilder
			.createEvent("Клик",
				    "banner_king_ru",
				    "г.р.-"+god1,    // Event label
				    null)           // не требуется для событий
				   .build()
				   );
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=status.best");
			intent.setData(uri);
			startActivity(intent);		
		}

	 public void banner_king_en(View view) {
			
			// Отправка данных в Analytics
			Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
			t.send(MapBuilder
			.createEvent("Клик",
				    "banner_king_en",
				    "г.р.-"+god1,    // Event label
				    null)           // не требуется для событий
				   .build()
				   );
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=status.best");
			intent.setData(uri);
			startActivity(intent);		
		}

	 /**
	  * Shown only when King's and LoveCom are installed but finesplus is not, and it links to the
	  * finesplus.antigai market page.
	  */
	 public void banner_wtrafi_ru(View view) {
			
			// Отправка данных в Analytics
			Tracker t = GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");
			t.send(MapBuilder
			.createEvent("Клик",
				    "banner_wtrafi_ru",
				    "г.р.-"+god1,    // Event label
				    null)           // не требуется для событий
				   .build()
				   );
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("market://details?id=finesplus.antigai");
			intent.setData(uri);
			startActivity(intent);		
		}

	 
	 
		// Нижеследующая функция запускает при нажатии на кнопку Menu 
		public boolean onOptionsItemSelected(MenuItem item) {
		    // Handle item selection
		    switch (item.getItemId()) {
		    
		    case R.id.game:
			    	Intent intent15 = new Intent(this, Game.class);
					startActivity(intent15);
			         return true;	    
			 
            case R.id.ama:
            		
            	    // Отправка данных во Flurry Аналитиксы -------------------------------------------------------------
        			FlurryAgent.logEvent("Меню.Оценить");
        			
				    // Opens this app's own market page after logging the rating event to Flurry.
				    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=sex.compatibility"));
				    startActivity(goToMarket);
				    return true;
				
		    case R.id.contact:
		    	    Intent contact = new Intent(this, Contact.class);
					startActivity(contact);
	    		     return true;
	    		     
	    	 case R.id.o_prog:
					Intent o_prog = new Intent(this, MG.class);
					startActivity(o_prog);
			         return true;
		
		    default:
		    return super.onOptionsItemSelected(item);
		    }
		  }

		
		 @Override
			public void onStop() {
				// Runs super first, then closes both analytics sessions in the order they were
				// opened in onStart.
				super.onStop();
		       // Ends the sessions opened in onStart.
		       FlurryAgent.onEndSession(this);
		       EasyTracker.getInstance(this).activityStop(this);
		    }
			
			@Override
			protected void onDestroy() {
				super.onDestroy();
				

		}

}
