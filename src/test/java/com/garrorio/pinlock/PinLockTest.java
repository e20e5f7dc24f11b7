/*
 * Robolectric tests that drive the app through its screens. Each test gets a shared Application, a
 * MyPreferences instance and an already created LockScreenService as fields, so the screen-off
 * receiver is registered from the start. Helpers launch the launcher activity, open settings from
 * the menu, fire screen-off to get the lock intent and build the lock activity from it, switch
 * pager pages and drag wheels. UI steps are followed by idling the main looper, so broadcasts and
 * posted work run before the asserts. Tests cover the menu and PIN picker, the lock screen's
 * pages, keys and wallpaper, and the settings list.
 */
package com.garrorio.pinlock;

import static com.garrorio.pinlock.MainLockScreenActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrorio.pinlock.helper.LockScreenService;
import com.garrorio.pinlock.helper.MyPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
	Application app = RuntimeEnvironment.getApplication();
	MyPreferences pref = new MyPreferences(app);
	/**
	 * Created for every test instance; its onCreate registers the receiver that screenOff() relies
	 * on.
	 */
	ServiceController<LockScreenService> service = buildService(LockScreenService.class).create();

	@SuppressWarnings("unchecked")
	Activity launch() throws Exception {
		// The launcher activity comes from the manifest rather than being named here; the first
		// test asserts that it is MainMenu.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	StartLockScreen settings() throws Exception {
		Activity menu = launch();
		menu.findViewById(R.id.bt_setlockscreen).performClick();
		// Drops the service start recorded by launching the menu, so settings clicks are checked
		// only against their own starts and stops.
		shadowOf(app).clearStartedServices();
		return buildActivity(StartLockScreen.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	static void click(StartLockScreen settings, int position) {
		// Clicks by list position, so the tests depend on the entry order in R.xml.settings: 0
		// run, 1 notification bar, 2 PIN, 3 gallery, 4 built-in.
		settings.getListView().performItemClick(null, position, 0);
	}

	static void idle() {
		// Runs queued main-looper work, such as delivered broadcasts, toasts and page changes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		// Gives null when no receiver started an activity, as happens once the service is
		// destroyed.
		return shadowOf(app).getNextStartedActivity();
	}

	Activity lock() {
		return buildActivity(MainLockScreenActivity.class, screenOff()).setup().get();
	}

	static ViewPager page(Activity lock, int page) {
		ViewPager pager = (ViewPager) lock.findViewById(R.id.pager);
		pager.setCurrentItem(page);
		// Lets the activity act on the page change, refusing it or finishing, before callers check
		// the result.
		idle();
		return pager;
	}

	static Drawable wallpaper(Activity lock) {
		return ((ImageView) lock.findViewById(R.id.imageView1)).getDrawable();
	}

	File png(int width) throws Exception {
		File file = new File(app.getCacheDir(), width + ".png");
		// Writes a PNG that is width by 10 pixels; the width is the value later asserted on the
		// decoded wallpaper.
		Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		return file;
	}

	static void drag(WheelView wheel, int rows) {
		// The touch starts at y=500 and moves up by rows item heights. For example, with 40 px
		// rows and rows=4 it ends at 340, so the wheel advances four items; a negative count moves
		// down.
		float to = 500 - rows * wheel.getChildAt(0).getHeight();
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
	}

	// menu, PIN picker, MockClass

	@Test
	public void startsFromLauncherWithServiceUnlessOff() throws Exception {
		Activity menu = launch();
		System.out.println(menu.getLocalClassName() + " running");
		assertEquals(MainMenu.class, menu.getClass());
		assertEquals(LockScreenService.class.getName(), name(shadowOf(app).getNextStartedService()));
		// With "run" false, launching no longer starts the service, so the second launch records
		// none.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("run", false).commit();
		launch();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackCloses() throws Exception {
		Activity menu = launch();
		menu.findViewById(R.id.bt_setlockscreen).performClick();
		assertEquals(StartLockScreen.class.getName(), name(shadowOf(menu).getNextStartedActivity()));
		menu.findViewById(R.id.bt_otherapps).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:sample_studio", market.getDataString());
		menu.findViewById(R.id.bt_otherlockscreens).performClick();
		assertTrue(buildActivity(FullScreenInterstitial.class, shadowOf(menu).getNextStartedActivity()).create().get().isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void wheelsSaveTheirDigitsAsPin() {
		PinPreference pin = setupActivity(PinPreference.class);
		// Back is swallowed on the PIN picker; only Save closes it.
		pin.onBackPressed();
		assertFalse(pin.isFinishing());
		drag(pin.pass1, 4);
		drag(pin.pass2, -3);
		drag(pin.pass3, 5);
		drag(pin.pass4, -2);
		// Save stores the four wheels' digits as one string under "pin".
		pin.findViewById(R.id.save).performClick();
		assertEquals("4071", pref.loadPreferenceString("pin"));
		assertTrue(pin.isFinishing());
	}

	@Test
	public void mockClassClosesAtOnce() {
		assertTrue(buildActivity(MockClass.class).create().get().isFinishing());
	}

	// lock screen

	@Test
	public void screenOffLocksOnlyWhileServiceRuns() {
		Intent intent = screenOff();
		assertEquals(MainLockScreenActivity.class.getName(), name(intent));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Destroying unregisters the receiver, so a later screen-off starts nothing.
		service.destroy();
		assertNull(screenOff());
	}

	@Test
	public void opensOnCenterPageOverWallpaperAndHoldsKeys() throws Exception {
		pref.savePreference(WALLPAPER, R.drawable.wallpaper);
		Activity lock = lock();
		assertEquals(R.drawable.wallpaper, shadowOf(wallpaper(lock)).getCreatedFromResId());
		// The lock opens on the center page, index 1.
		assertEquals(1, ((ViewPager) lock.findViewById(R.id.pager)).getCurrentItem());
		// A move to the right page is refused and the pager stays on 1.
		assertEquals(1, page(lock, 2).getCurrentItem());
		// Home and volume-down are consumed and do not close the lock.
		assertTrue(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
		assertTrue(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertFalse(lock.isFinishing());
		pref.savePreference(WALLPAPER_CUSTOM, png(1000).getPath());
		// A 1000-pixel-wide custom image shows at 500 pixels, half its width, while the 30-pixel
		// one below keeps its size.
		assertEquals(500, ((BitmapDrawable) wallpaper(lock())).getBitmap().getWidth());
	}

	@Test
	public void withoutPinLeftPageUnlocks() {
		Activity lock = lock();
		page(lock, 0);
		// With no saved PIN, reaching the left page unlocks at once.
		assertTrue(lock.isFinishing());
	}

	@Test
	public void withPinOnlyTheRightPinUnlocks() {
		pref.savePreference("pin", "4071");
		Activity lock = lock();
		ViewPager pager = page(lock, 0);
		EditText field = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (((ViewGroup) pager.getChildAt(i)).getChildAt(0) instanceof EditText field0) field = field0;
		field.setText("1234");
		idle();
		assertEquals("", field.getText().toString());
		assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
		// A global broadcast of KILL_ACTIVITY does not close the lock; it works only through
		// LocalBroadcastManager, as FragmentLeft sends it.
		app.sendBroadcast(new Intent(KILL_ACTIVITY));
		idle();
		assertFalse(lock.isFinishing());
		field.setText("4071");
		idle();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void missingCustomWallpaperFallsBackToBuiltIn() {
		// A saved path to a file that does not exist makes the lock screen reset both preferences
		// to the built-in wallpaper, as CustomDialog.startWallpaper does.
		pref.savePreference(WALLPAPER_CUSTOM, "/gone.png");
		assertEquals(R.drawable.wallpaper, shadowOf(wallpaper(lock())).getCreatedFromResId());
		assertEquals("", pref.loadPreferenceString(WALLPAPER_CUSTOM));
		assertEquals(R.drawable.wallpaper, pref.loadPreferenceInteger(WALLPAPER));
	}

	// settings

	@Test
	public void runSwitchesServiceAndNotificationBarReachesLockScreen() throws Exception {
		StartLockScreen settings = settings();
		// The run checkbox starts checked, so the first click stops the service and the second
		// starts it again.
		click(settings, 0);
		assertEquals(LockScreenService.class.getName(), name(shadowOf(app).getNextStoppedService()));
		click(settings, 0);
		assertEquals(LockScreenService.class.getName(), name(shadowOf(app).getNextStartedService()));
		click(settings, 1);
		// The second entry's setting reaches the lock screen, which then opens with
		// FLAG_FULLSCREEN.
		assertTrue((lock().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void setPinOpensPinPreference() throws Exception {
		StartLockScreen settings = settings();
		click(settings, 2);
		assertEquals(PinPreference.class.getName(), name(shadowOf(settings).getNextStartedActivity()));
	}

	@Test
	public void pickedImageBecomesWallpaperAndBuiltInRestores() throws Exception {
		StartLockScreen settings = settings();
		click(settings, 3);
		Intent pick = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A cancelled result saves no custom path.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("", pref.loadPreferenceString(WALLPAPER_CUSTOM));
		File picked = png(30);
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The stored path holds a byte-for-byte copy of the picked file.
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(pref.loadPreferenceString(WALLPAPER_CUSTOM)).toPath()));
		assertEquals(30, ((BitmapDrawable) wallpaper(lock())).getBitmap().getWidth());
		// The built-in entry clears the custom path and stores the bundled resource id.
		click(settings, 4);
		assertEquals("", pref.loadPreferenceString(WALLPAPER_CUSTOM));
		assertEquals(R.drawable.wallpaper, pref.loadPreferenceInteger(WALLPAPER));
	}
}
