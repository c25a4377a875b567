/*
 * Tests the main volume screen under Robolectric with dispatched events and clicks. launch starts
 * MainActivity from the manifest's launcher intent, and drag and touch turn a level into touch
 * coordinates. volume and setVolume read and set the music stream on Robolectric's AudioManager.
 * Each test sets the stream before launch, since the screen shows the stream's level at start,
 * then checks the bar, the stream, toasts and started intents. EqualizerTest reuses launch and
 * touch.
 */
package com.sytador.musicsoundbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The same application the activity runs in, so this AudioManager is the one the screen reads
	 * and changes.
	 */
	final android.app.Application app = RuntimeEnvironment.getApplication();
	final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

	/** MainActivity as a launcher starts it: from the manifest's launcher entry. */
	static ActivityController<MainActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the launcher entry names another class. setup() then runs create, start
		// and resume and makes the activity visible.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** Touches the bar where its thumb stands at the level, as a finger does. */
	static void drag(SeekBar bar, int level) {
		// x is the thumb position on the track between the paddings: with width 300, no padding
		// and max 15, level 5 gives x = 100. The float divisor keeps the fraction, where integer
		// division would cut it off.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * level / (float) bar.getMax();
		touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0. dispatchTouchEvent sends the event
		// through the view's listeners and its onTouchEvent, as a finger would.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	int volume() {
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	void setVolume(int volume) {
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	@Test
	public void startShowsVolumeAndPlayerStateAndRebuildsOnResume() {
		setVolume(7);
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		assertTrue(app instanceof Application);
		SeekBar bar = activity.findViewById(R.id.volumeseek);
		assertTrue(bar instanceof HorizontalSeekBar);
		assertEquals(7, bar.getProgress());
		// The bar's max is the stream's max, so progress matches the stream volume one to one.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image_play).getVisibility());
		// With no music playing, the play image shows and the visualization stays gone.
		assertEquals(View.GONE, activity.findViewById(R.id.visualization).getVisibility());

		shadowOf(audio).setIsMusicActive(true);
		setVolume(3);
		// Pause and resume rebuild the screen. The result is a new bar object that reads the
		// volume changed while paused, with play state taken from the now-active music.
		controller.pause().resume();
		SeekBar rebuilt = activity.findViewById(R.id.volumeseek);
		assertNotSame(bar, rebuilt);
		assertEquals(3, rebuilt.getProgress());
		assertEquals(View.GONE, activity.findViewById(R.id.image_play).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.visualization).getVisibility());
	}

	@Test
	public void zeroVolumeAtStartCountsAsMutedUntilADrag() {
		setVolume(0);
		MainActivity activity = launch().get();
		// A stream at 0 at launch sets ismute.
		assertTrue(activity.ismute);
		drag(activity.findViewById(R.id.volumeseek), 5);
		// After the drag, the click mutes to 0. Had the drag left ismute set, the click would take
		// the unmute path instead.
		activity.findViewById(R.id.btn_mute).performClick();
		assertEquals(0, volume());
	}

	@Test
	public void dragSetsVolumeAndVibrates() {
		setVolume(2);
		MainActivity activity = launch().get();
		drag(activity.findViewById(R.id.volumeseek), 9);
		assertEquals(9, volume());
		// A drag vibrates for 50 ms.
		assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void muteSilencesThenRestoresDraggedLevel() {
		setVolume(6);
		MainActivity activity = launch().get();
		SeekBar bar = activity.findViewById(R.id.volumeseek);
		drag(bar, 4);
		View mute = activity.findViewById(R.id.btn_mute);
		// Mute drops both stream and bar to 0 and keeps the dragged 4. The second click restores
		// both.
		mute.performClick();
		assertEquals(0, volume());
		assertEquals(0, bar.getProgress());
		mute.performClick();
		assertEquals(4, volume());
		assertEquals(4, bar.getProgress());
	}

	@Test
	public void stepButtonsMoveBarAndStreamWithinRange() {
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		setVolume(max);
		MainActivity activity = launch().get();
		SeekBar bar = activity.findViewById(R.id.volumeseek);
		View minus = activity.findViewById(R.id.btn_vol_minus);
		// At the max, plus leaves the stream at max. Minus steps down by one, and the bar follows.
		activity.findViewById(R.id.btn_vol_plus).performClick();
		assertEquals(max, volume());
		minus.performClick();
		assertEquals(max - 1, volume());
		assertEquals(max - 1, bar.getProgress());
		activity.findViewById(R.id.btn_mute).performClick();
		// After mute the stream is 0, and minus keeps it at 0 rather than going below.
		minus.performClick();
		assertEquals(0, volume());
		assertEquals(0, bar.getProgress());
	}

	@Test
	public void playStartsMusicPlayerOrAsksForOne() {
		MainActivity activity = launch().get();
		View play = activity.findViewById(R.id.image_play);
		play.performClick();
		// The first click starts the music player action.
		assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(app).getNextStartedActivity().getAction());

		// With checkActivities on, starting an intent that no activity resolves fails, so the
		// second click shows the toast instead.
		shadowOf(app).checkActivities(true);
		play.performClick();
		assertEquals("Direct Play is Not Supportable, please Play Music with you Music Player", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gifTapsCycleItsBackgrounds() {
		shadowOf(audio).setIsMusicActive(true);
		View gif = launch().get().findViewById(R.id.visualization);
		// Each tap moves to the next background, and the fourth tap wraps back to g_1.
		for (int expected : new int[] { R.drawable.g_2, R.drawable.g_3, R.drawable.g_4, R.drawable.g_1 }) {
			gif.performClick();
			assertEquals(expected, shadowOf(gif.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void settingsShowsVersion() {
		launch().get().findViewById(R.id.btn_setting).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		// The first preference's summary is the app_version string.
		assertEquals(app.getString(R.string.app_version), settings.getPreferenceScreen().getPreference(0).getSummary());
	}

	@Test
	public void rateUsSharesStoreLink() {
		launch().get().findViewById(R.id.btn_rateus).performClick();
		Intent share = shadowOf(app).getNextStartedActivity();
		// Rate us opens a plain-text share whose text names the app and links to its store page.
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(app.getString(R.string.app_name)));
		assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.sytador.musicsoundbooster"));
	}

	@Test
	public void backLeavesEqualizerThenExitsOnSecondPress() {
		MainActivity activity = launch().get();
		activity.findViewById(R.id.btn_equlizer).performClick();
		// The equalizer replaces the main content, so the volume bar is gone until back restores
		// it.
		assertNull(activity.findViewById(R.id.volumeseek));
		activity.onBackPressed();
		assertTrue(activity.findViewById(R.id.volumeseek) instanceof HorizontalSeekBar);

		activity.onBackPressed();
		// On the main screen the first back only warns; the second finishes the activity.
		assertEquals("Tap Once More to Exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
