/*
 * Drives Vvedite2 under Robolectric as the manifest's launcher and checks its screen, date
 * picking, the handoff to Gruppakrovi, banner choice by loc and installed packages, banner and
 * menu clicks, and analytics calls. Analytics are checked through the lines the stub libraries
 * write to the log, read back by tag from ShadowLog. Started activities are taken one at a time
 * from the shadow's queue. launch installs packages first and then runs setup, so every test
 * starts from a resumed activity.
 */
package sex.compatibility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Vvedite2Test {
	
	/**
	 * Every banner view the tests inspect; shownBanners reports the visible ones in this order.
	 */
	private static final int[] BANNERS = {R.id.banner_love_en, R.id.banner_love_ru, R.id.banner_wtrafi_ru,
			R.id.bannerbig_test_anti_gai, R.id.banner_king_ru, R.id.banner_king_en};
	
	/** Vvedite2 as the manifest's launcher intent starts it, with god1 1990 and the given loc. */
	private static ActivityController<Vvedite2> launch(double loc, String... installed) {
		for (String name : installed) Start.install(name);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest's launcher is not Vvedite2, since the extras below would
		// then reach another activity.
		assertEquals(Vvedite2.class.getName(), intent.getComponent().getClassName());
		// No day2, god2 or mecyac2 is passed; the second date only comes from the picker.
		intent.putExtra("day1", 12.0).putExtra("god1", 1990.0).putExtra("mecyac1", 4.0)
				.putExtra("pol", 2.0).putExtra("loc", loc);
		return Robolectric.buildActivity(Vvedite2.class, intent).setup();
	}
	
	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		// Keeps only the message text, in log order, so assertions compare exact strings.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
		return lines;
	}
	
	private static Intent next(Vvedite2 activity) {
		// getNextStartedActivity removes the intent it returns, so a later call gives the next one
		// or null; assertNull after one start proves nothing else was started.
		return shadowOf(activity).getNextStartedActivity();
	}
	
	private static List<String> shownBanners(double loc, String... installed) {
		Vvedite2 activity = launch(loc, installed).get();
		List<String> shown = new ArrayList<String>();
		for (int id : BANNERS) {
			if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
				shown.add(activity.getResources().getResourceEntryName(id));
			}
		}
		// Several shownBanners calls share one test in bannerChoice, so installs are removed here
		// to keep each case's package set separate.
		for (String name : installed) shadowOf(activity.getPackageManager()).removePackage(name);
		return shown;
	}
	
	@Test
	public void opensWithoutTitleWithItsButtonsAndBanners() {
		Vvedite2 activity = launch(7).get();
		assertNull(activity.getActionBar());
		assertTrue(activity.button1.isShown());
		assertTrue(activity.button11.isShown());
		for (int id : BANNERS) assertNotNull(activity.findViewById(id));
	}
	
	@Test
	public void pickedDateIsStoredAndLogged() {
		Vvedite2 activity = launch(1).get();
		activity.button1.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker picker = dialog.getDatePicker();
		// With loc 1 the picker opens on 1 January 1991, since DatePicker months count from 0.
		assertArrayEquals(new int[] {1991, 0, 1}, new int[] {picker.getYear(), picker.getMonth(), picker.getDayOfMonth()});
		
		// Month index 2 is March, so mecyac2 must become 3.0 while day2 and god2 take 5 and 1985
		// as given.
		picker.updateDate(1985, 2, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any work the click posted to the main looper before the fields are read.
		shadowOf(Looper.getMainLooper()).idle();
		
		assertEquals(5.0, activity.day2, 0);
		assertEquals(3.0, activity.mecyac2, 0);
		assertEquals(1985.0, activity.god2, 0);
		assertTrue(logs("FlurryAgent").containsAll(List.of("logEvent День П5.0", "logEvent Месяц П3.0", "logEvent Год П1985.0")));
	}
	
	@Test
	public void continueWithDateStartsGruppakroviWithAllEightValues() {
		Vvedite2 activity = launch(7).get();
		// Calling the listener directly with a null picker passes only if onDateSet never touches
		// its view argument.
		activity.myCallBack.onDateSet(null, 1985, 2, 5);
		activity.button11.performClick();
		
		Intent started = next(activity);
		assertEquals(Gruppakrovi.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertNull(next(activity));
		
		// Create alone is enough, because Gruppakrovi reads every extra in onCreate.
		Gruppakrovi gruppakrovi = Robolectric.buildActivity(Gruppakrovi.class, started).create().get();
		// Order is day1, god1, mecyac1, day2, god2, mecyac2, pol, loc: the launch values 12, 1990,
		// 4, then 5, 1985 and month index 2 shifted to 3, then pol 2 and loc 7 carried through
		// unchanged.
		assertArrayEquals(new double[] {12, 1990, 4, 5, 1985, 3, 2, 7}, new double[] {gruppakrovi.day1, gruppakrovi.god1,
				gruppakrovi.mecyac1, gruppakrovi.day2, gruppakrovi.god2, gruppakrovi.mecyac2, gruppakrovi.pol, gruppakrovi.loc}, 0);
	}
	
	@Test
	public void continueWithoutDateShowsToastAndPicker() {
		Vvedite2 activity = launch(7).get();
		// No date has been picked yet, so Continue must stay on this screen: a toast, the picker,
		// no started activity and no finish.
		activity.button11.performClick();
		
		assertEquals(activity.getString(R.string.datarojdeniya), ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DatePickerDialog);
		assertTrue(dialog.isShowing());
		assertNull(next(activity));
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void bannerChoice() {
		// With loc 1 only the English love banner shows, even with all three packages installed.
		assertEquals(List.of("banner_love_en"), shownBanners(1, "forex.plus", "lovecom.patibility", "finesplus.antigai"));
		
		// With loc 7 the choice depends on the installed set: each of these four sets leaves a
		// different single banner.
		assertEquals(List.of("banner_king_ru"), shownBanners(7, "lovecom.patibility", "finesplus.antigai"));
		assertEquals(List.of("banner_love_ru"), shownBanners(7, "forex.plus"));
		assertEquals(List.of("banner_wtrafi_ru"), shownBanners(7, "forex.plus", "lovecom.patibility"));
		assertEquals(List.of("bannerbig_test_anti_gai"), shownBanners(7, "forex.plus", "lovecom.patibility", "finesplus.antigai"));
		
		// With loc 3 and nothing installed, all six banners stay visible.
		assertEquals(6, shownBanners(3).size());
	}
	
	/** The last click started the app's store page and sent one event with this action. */
	private static void assertClickSent(Vvedite2 activity, String action, String app) {
		Intent started = next(activity);
		assertEquals(action, Intent.ACTION_VIEW, started.getAction());
		assertEquals(action, "market://details?id=" + app, started.getDataString());
		// Exactly one Tracker line per click, with category and action in the map and the label
		// built from god1 1990.0.
		assertEquals(action, List.of("UA-XXXXXXXX-X {category=Клик, action=" + action + ", label=г.р.-1990.0}"), logs("Tracker"));
		// Clearing lets the next call see only its own event, so the list comparison above stays
		// exact.
		ShadowLog.clear();
	}
	
	@Test
	public void bannerClicksSendEventAndOpenStorePage() {
		Vvedite2 activity = launch(7).get();
		activity.findViewById(R.id.banner_love_en).performClick();
		assertClickSent(activity, "banner_love_en", "lovecom.patibility");
		activity.findViewById(R.id.banner_love_ru).performClick();
		assertClickSent(activity, "banner_love_ru", "lovecom.patibility");
		activity.findViewById(R.id.banner_wtrafi_ru).performClick();
		assertClickSent(activity, "banner_wtrafi_ru", "finesplus.antigai");
		activity.findViewById(R.id.bannerbig_test_anti_gai).performClick();
		// The large anti-gai banner reports action banner_antigai and opens anti.gai rather than
		// using its view id.
		assertClickSent(activity, "banner_antigai", "anti.gai");
		activity.findViewById(R.id.banner_king_ru).performClick();
		assertClickSent(activity, "banner_king_ru", "status.best");
		activity.findViewById(R.id.banner_king_en).performClick();
		assertClickSent(activity, "banner_king_en", "status.best");
		// Bound to no view, as in the first commit
		activity.banner_sex_ru(null);
		assertClickSent(activity, "banner_sex_ru", "about.pleasure");
		activity.banner_antigai(null);
		assertClickSent(activity, "banner_antigai", "anti.gai");
	}
	
	@Test
	public void backStartsVvediteAndCloses() {
		Vvedite2 activity = launch(7).get();
		activity.onBackPressed();
		assertEquals(Vvedite.class.getName(), next(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void optionsMenuOpensItsScreens() {
		Vvedite2 activity = launch(7).get();
		// The PopupMenu only supplies a real Menu for the activity to inflate into.
		Menu menu = new PopupMenu(activity, activity.button1).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		// Four items: game, contact, o_prog and ama.
		assertEquals(4, menu.size());
		
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.game)));
		assertEquals(Game.class.getName(), next(activity).getComponent().getClassName());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.contact)));
		assertEquals(Contact.class.getName(), next(activity).getComponent().getClassName());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.o_prog)));
		assertEquals(MG.class.getName(), next(activity).getComponent().getClassName());
		
		// ama opens the app's own store page and also logs a Flurry event.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.ama)));
		Intent market = next(activity);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=sex.compatibility", market.getDataString());
		assertTrue(logs("FlurryAgent").contains("logEvent Меню.Оценить"));
	}
	
	@Test
	public void analyticsSessionsFollowTheLifecycle() {
		ActivityController<Vvedite2> controller = launch(7);
		// setup has already run, so exactly one session start and one tracker start are logged.
		assertEquals(List.of("onStartSession Vvedite2 YOUR_FLURRY_API_KEY"), logs("FlurryAgent"));
		assertEquals(List.of("activityStart Vvedite2"), logs("EasyTracker"));
		controller.pause().stop();
		// Index 1 because the start line is still first; the end line is present after pause and
		// stop.
		assertEquals("onEndSession Vvedite2", logs("FlurryAgent").get(1));
		// After destroy the tracker holds one start and one stop, in that order.
		controller.destroy();
		assertEquals(List.of("activityStart Vvedite2", "activityStop Vvedite2"), logs("EasyTracker"));
	}
}
