/*
 * Drives the equalizer screen under Robolectric. openEqualizer registers audio-effect descriptors
 * with Robolectric's shadow, launches the main screen and opens the equalizer. Each test then
 * touches sliders, knobs or the preset spinner and checks the effect objects the activity holds.
 * Which effects exist depends on the descriptors registered, so a test that registers none checks
 * the path without effects. Touches go through MainActivityTest.touch, so they reach the views as
 * dispatched events.
 */
package com.sytador.musicsoundbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static com.sytador.musicsoundbooster.MainActivityTest.touch;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

	/**
	 * Slider ids in band order, so index i is equalizer band i in the preset check.
	 */
	static final int[] SLIDERS = { R.id.vseek_1, R.id.vseek_2, R.id.vseek_3, R.id.vseek_4, R.id.vseek_5 };

	/**
	 * Opens the equalizer screen on a device with these effects, each described as a device does:
	 * the effect's type, and a uuid of its own naming the implementation.
	 */
	static MainActivity openEqualizer(UUID... types) {
		for (UUID type : types) {
			// Descriptors are added before launch, so they are present from the activity's start.
			// Each gets a random implementation uuid, so repeated types still give distinct
			// descriptors.
			ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(type.toString(), UUID.randomUUID().toString(),
					AudioEffect.EFFECT_INSERT, "effect", "device"));
		}
		MainActivity activity = MainActivityTest.launch().get();
		activity.findViewById(R.id.btn_equlizer).performClick();
		// Runs whatever the click left queued on the main looper, so the equalizer views are in
		// place before a test touches them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Drags a knob from its top to its left or right side: a value of 167 or 833 of 1000. */
	static void turn(View knob, boolean right) {
		// With Max 1000, the move to the left edge at mid height gives atan2(-w/2, 0) = -90
		// degrees, so the value is round((-90 + 135) * 1000 / 270) = 167. The right edge gives +90
		// degrees and 833. The down only starts the gesture; the move fires onScroll.
		touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, 0);
		touch(knob, MotionEvent.ACTION_MOVE, right ? knob.getWidth() : 0, knob.getHeight() / 2f);
		touch(knob, MotionEvent.ACTION_UP, right ? knob.getWidth() : 0, knob.getHeight() / 2f);
	}

	@Test
	public void sliderSetsItsBand() {
		MainActivity activity = openEqualizer(AudioEffect.EFFECT_TYPE_EQUALIZER);
		// VerticalSeekBar maps y = 0 to getMax() - 0, the top, so a progress of 30 shows the
		// slider max is 30. The band level follows as (30 - 15) * 100 = 1500.
		touch(activity.findViewById(R.id.vseek_3), MotionEvent.ACTION_DOWN, 5, 0);
		assertEquals(30, activity.seek3.getProgress());
		assertEquals(1500, activity.mixer.getBandLevel((short) 2));
	}

	@Test
	public void reopeningAndClosingReleaseTheEffects() {
		MainActivity activity = openEqualizer(AudioEffect.EFFECT_TYPE_EQUALIZER, AudioEffect.EFFECT_TYPE_BASS_BOOST,
				AudioEffect.EFFECT_TYPE_VIRTUALIZER);
		AudioEffect[] first = { activity.mixer, activity.bass, activity.virtualizer };
		// Back and a second click rebuild the equalizer, so second holds new effect objects. After
		// onDestroy both sets must be released, and getEnabled throws IllegalStateException on a
		// released effect.
		activity.onBackPressed();
		activity.findViewById(R.id.btn_equlizer).performClick();
		AudioEffect[] second = { activity.mixer, activity.bass, activity.virtualizer };
		activity.onDestroy();
		for (AudioEffect effect : first)
			assertThrows(IllegalStateException.class, effect::getEnabled);
		for (AudioEffect effect : second)
			assertThrows(IllegalStateException.class, effect::getEnabled);
	}

	@Test
	public void presetSetsAllSlidersAndBands() {
		MainActivity activity = openEqualizer(AudioEffect.EFFECT_TYPE_EQUALIZER);
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
		// Idling delivers the spinner's selection callback, which setSelection does not run at
		// once.
		shadowOf(Looper.getMainLooper()).idle();
		int[] progress = { 22, 25, 12, 21, 29 };
		for (int band = 0; band < 5; band++) {
			assertEquals(progress[band], ((VerticalSeekBar) activity.findViewById(SLIDERS[band])).getProgress());
			// Each level is the slider's offset from its midpoint 15, times 100: preset progress
			// 22 gives 700.
			assertEquals((progress[band] - 15) * 100, activity.mixer.getBandLevel((short) band));
		}
	}

	@Test
	public void withoutEffectsSlidersOnlyMoveAndBassToastShows() {
		MainActivity activity = openEqualizer();
		assertEquals("You Device Doesn't Support Bass Enhancements", ShadowToast.getTextOfLatestToast());
		View slider = activity.findViewById(R.id.vseek_1);
		// y = height gives progress max - max = 0. With no equalizer descriptor the slider still
		// moves, but mixer stays null.
		touch(slider, MotionEvent.ACTION_DOWN, 5, slider.getHeight());
		assertEquals(0, activity.seek1.getProgress());
		assertNull(activity.mixer);
	}

	@Test
	public void bassKnobSetsBassBoostStrength() {
		MainActivity activity = openEqualizer(AudioEffect.EFFECT_TYPE_BASS_BOOST);
		turn(activity.findViewById(R.id.bassseek), false);
		assertEquals(167, activity.bass.getRoundedStrength());
	}

	@Test
	public void virtualizerKnobSetsVirtualizerStrength() {
		MainActivity activity = openEqualizer(AudioEffect.EFFECT_TYPE_VIRTUALIZER);
		turn(activity.findViewById(R.id.trableseek), true);
		assertEquals(833, activity.virtualizer.getRoundedStrength());
	}
}
