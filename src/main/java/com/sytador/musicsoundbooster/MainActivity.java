/*
 * Drives two screens in one activity: the main screen controls the music stream volume, a mute
 * toggle and a tappable GIF, and an equalizer screen swapped in with setContentView attaches
 * Equalizer, BassBoost and Virtualizer effects to audio session 0. onCreate builds the main screen
 * and is run again from onResume and from Back on the equalizer screen, so main-screen views and
 * listeners are bound anew each time. The volume slider is the single path to the stream volume:
 * mute and the plus and minus buttons move the slider, and its listener sets the volume. The
 * effects live in fields shared by the listeners and are released before each rebuild of the
 * equalizer screen and on destroy.
 */
package com.sytador.musicsoundbooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends Activity {

	/**
	 * Backgrounds cycled by taps on the GIF view; gifchangelistener expects exactly four entries.
	 */
	private static final int Gifs[] = { R.drawable.g_1, R.drawable.g_2, R.drawable.g_3, R.drawable.g_4 };

	VerticalSeekBar seek1, seek2, seek3, seek4, seek5;

	/**
	 * Index into Gifs of the background shown now; it wraps from 3 back to 0.
	 */
	int currentgif = 0;
	SeekBar volumeseekbar;
	ImageView image_play, exit, setting, rateus, mute, vol_minus, vol_plus;

	AudioManager audioManager;
	GifImageView gifImageView;

	/**
	 * True while the mute button holds the stream at zero, or when the stream was already at zero
	 * on start; the mute button reads it to choose between restoring and silencing.
	 */
	boolean ismute = false;
	/**
	 * True while the equalizer layout is shown; Back reads it to return to the main screen instead
	 * of counting toward exit.
	 */
	boolean onEqu = false;
	Vibrator mvibrator;

	Equalizer mixer;
	BassBoost bass;
	RoundKnobButton bassboost;
	Virtualizer virtualizer;
	Spinner spinner;
	SeekBar.OnSeekBarChangeListener seeklistener;
	ImageView equlizer;
	RoundKnobButton trable;
	int num_slider = 0;
	boolean abletovib;

	/**
	 * Starts true and is set true again when the music player is launched; while true, onResume
	 * runs onCreate again.
	 */
	boolean refreshonresume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		onEqu = false;
		init();
		// A stream already at zero counts as muted, so the first mute tap takes the restore
		// branch.
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
			ismute = true;
		else
			ismute = false;
		currentvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Slider steps map one to one onto the stream's volume index, from zero up to the stream
		// maximum set next.
		volumeseekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeseekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				if (fromUser) {
					if (currentvolume != progress) {
						// Short buzz only when a drag lands on a level other than the last
						// user-set one.
						mvibrator.vibrate(50);
					}
				}
				// Runs for setProgress calls from code as well, which is how mute and the plus and
				// minus buttons reach the stream volume.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
				// currentvolume follows only user drags, which also end a mute; mute restores this
				// level, and the +/- buttons do not change it.
				if (fromUser) {
					currentvolume = progress;
					ismute = false;
				}
			}
		});

		// Shows the animated GIF while music is playing and the play button otherwise; this is
		// checked only when onCreate runs.
		if (audioManager.isMusicActive()) {
			gifImageView.setVisibility(View.VISIBLE);
			image_play.setVisibility(View.GONE);
		} else {
			gifImageView.setVisibility(View.GONE);
			image_play.setVisibility(View.VISIBLE);
		}
		image_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// If no installed app handles this action, startActivity throws and the toast
					// below is shown instead.
					Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
					startActivity(intent);
					refreshonresume = true;
				} catch (Exception e) {
					Toast.makeText(MainActivity.this,
							"Direct Play is Not Supportable, please Play Music with you Music Player", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		// One shared handler that dispatches on view id; init, called earlier in onCreate,
		// attaches whatever btns held at that moment, so the handler made here is bound by the
		// next run of onCreate, such as the one onResume makes.
		btns = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_mute:
					mvibrator.vibrate(50);
					// Unmute restores the level saved from the last drag; mute writes zero to the
					// stream directly and then moves the slider to match.
					if (ismute) {
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentvolume, AudioManager.FLAG_PLAY_SOUND);
						ismute = false;
						volumeseekbar.setProgress(currentvolume);
					} else {
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
						ismute = true;
						volumeseekbar.setProgress(0);
					}
					break;

				case R.id.btn_vol_minus:
					mvibrator.vibrate(50);
					// Steps down one volume index and stops at zero; the slider listener then
					// applies the new level.
					if (volumeseekbar.getProgress() > 0) {
						volumeseekbar.setProgress(volumeseekbar.getProgress() - 1);
					}
					break;
				case R.id.btn_vol_plus:
					mvibrator.vibrate(50);
					// Steps up one index and stops at the stream maximum used as the slider max.
					if (volumeseekbar.getProgress() < volumeseekbar.getMax())
						volumeseekbar.setProgress(volumeseekbar.getProgress() + 1);
					break;
				case R.id.btn_setting:
					startActivity(new Intent(MainActivity.this, SettingsActivity.class));
					break;
				case R.id.btn_equlizer:
					// Replaces the whole content view; the main-screen views found by init are off
					// screen until onCreate runs again.
					setContentView(R.layout.equlizer);
					onEqu = true;
					setupequlizerlayout();
					break;
				case R.id.btn_rateus: {
					Context context = MainActivity.this;
					// Shares a plain-text recommendation whose store link is built from this app's
					// package name.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "An Awesome App, You Should try it Once" + "\n\n");
					intent.putExtra(Intent.EXTRA_TEXT,
							"try This App, " + context.getResources().getString(R.string.app_name)
									+ "This is very Nice And Cool App. Get This app from below link.\n\n"
									+ "https://play.google.com/store/apps/details?id=" + context.getPackageName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

					break;
				}
				default:
					break;
				}
			}
		};

	}

	@Override
	protected void onDestroy() {
		// Effects are freed before the activity goes away so they stop acting on the output mix.
		releaseeffects();
		super.onDestroy();
	}

	/**
	 * Releases the audio effects that the equalizer screen made.
	 */
	private void releaseeffects() {
		if (mixer != null)
			mixer.release();
		if (bass != null)
			bass.release();
		if (virtualizer != null)
			virtualizer.release();
	}

	OnClickListener gifchangelistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cycles 0, 1, 2, 3 and back to 0: a tap while index 3 is shown brings back Gifs[0].
			if (currentgif == 3) {
				currentgif = 0;
			} else {
				currentgif++;
			}
			gifImageView.setBackgroundResource(Gifs[currentgif]);
		}
	};
	OnClickListener btns;
	int currentvolume;

	private void init() {
		image_play = findViewById(R.id.image_play);
		gifImageView = findViewById(R.id.visualization);

		gifImageView.setOnClickListener(gifchangelistener);
		// Software layer for the GIF view on API 11 and up, where setLayerType exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			gifImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		volumeseekbar = findViewById(R.id.volumeseek);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		equlizer = findViewById(R.id.btn_equlizer);

		setting = findViewById(R.id.btn_setting);

		rateus = findViewById(R.id.btn_rateus);

		mute = findViewById(R.id.btn_mute);

		findViewById(R.id.btn_vol_minus).setOnClickListener(btns);

		findViewById(R.id.btn_vol_plus).setOnClickListener(btns);

		equlizer.setOnClickListener(btns);

		setting.setOnClickListener(btns);

		rateus.setOnClickListener(btns);

		mute.setOnClickListener(btns);

		mvibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

	}

	/**
	 * Returns true only on API 18 or later and only when some descriptor from
	 * Equalizer.queryEffects has the equalizer type; an empty list gives false.
	 */
	private boolean supportequalizer() {
		boolean ok = false;
		AudioEffect.Descriptor[] lDesc = Equalizer.queryEffects();
		for (AudioEffect.Descriptor lDescriptor : lDesc) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && AudioEffect.EFFECT_TYPE_EQUALIZER.equals(lDescriptor.type)) {
				ok = true;
				break;
			}
		}
		return ok;
	}
	/**
	 * Same API 18 gate and type match as supportequalizer, for bass boost.
	 */
	private boolean supportbassboost() {
		boolean ok = false;
		AudioEffect.Descriptor[] lDesc = Equalizer.queryEffects();
		for (AudioEffect.Descriptor lDescriptor : lDesc) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && AudioEffect.EFFECT_TYPE_BASS_BOOST.equals(lDescriptor.type)) {
				ok = true;
				break;
			}
		}
		return ok;
	}
	/**
	 * Same API 18 gate and type match as supportequalizer, for the virtualizer.
	 */
	private boolean supportvirtualizer() {
		boolean ok = false;
		AudioEffect.Descriptor[] lDesc = Equalizer.queryEffects();
		for (AudioEffect.Descriptor lDescriptor : lDesc) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && AudioEffect.EFFECT_TYPE_VIRTUALIZER.equals(lDescriptor.type)) {
				ok = true;
				break;
			}
		}
		return ok;
	}
	private void setupequlizerlayout() {
		// Each visit makes new effects, so the last visit's are released first.
		releaseeffects();
		// Priority 0 on session 0 ties the equalizer to the output mix; without support, mixer is
		// never assigned and stays null, so the band sliders' calls throw and are logged.
		if (supportequalizer())
			mixer = new Equalizer(0, 0);
		if (mixer != null) {
			mixer.setEnabled(true);
			num_slider = mixer.getNumberOfBands();
		}
		seek1 = findViewById(R.id.vseek_1);
		seek2 = findViewById(R.id.vseek_2);
		seek3 = findViewById(R.id.vseek_3);
		seek4 = findViewById(R.id.vseek_4);
		seek5 = findViewById(R.id.vseek_5);
		bassboost = findViewById(R.id.bassseek);
		trable = findViewById(R.id.trableseek);
		spinner = findViewById(R.id.spinner1);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Each preset position sets all five sliders; position 2, for example, gives band
				// levels of +700, +1000, -300, +600 and +1400 millibels.
				switch (pos) {
				case 0:
					handlespinner(15, 13, 17, 17, 15);

					break;
				case 1:
					handlespinner(19, 14, 11, 13, 18);
					break;
				case 2:

					handlespinner(22, 25, 12, 21, 29);
					break;
				case 3:
					handlespinner(25, 12, 18, 19, 18);

					break;
				case 4:
					handlespinner(11, 18, 16, 12, 14);

					break;
				case 5:
					handlespinner(18, 17, 11, 25, 22);

					break;
				case 6:

					handlespinner(28, 22, 19, 21, 17);
					break;
				case 7:
					handlespinner(18, 17, 22, 26, 27);

					break;
				case 8:
					handlespinner(15, 23, 19, 21, 25);

					break;
				case 9:
					handlespinner(14, 22, 23, 22, 27);

					break;

				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		seeklistener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Fires on every progress change, including preset changes from code, not only on
				// user drags.
				mvibrator.vibrate(10);

				int id = seekBar.getId();
				short band;
				// progress 15 is the flat position; each step is 100 millibels
				short progreq = (short) ((progress - 15) * 100);
				Log.d("BOOSTER", "" + progreq);
				// The slider id picks band 0 to 4; for example, progress 11 gives (11 - 15) * 100
				// = -400 millibels.
				switch (id) {
				case R.id.vseek_1:
					// Band-level errors, including a null mixer when the equalizer is unsupported,
					// are only logged, so the slider keeps moving.
					try {
						band = 0;

						mixer.setBandLevel(band, progreq);

					} catch (Exception e) {
						Log.d("BOOSTER", "EXCEPTION " + e.toString() + "\n" + e.getMessage());
					}
					break;
				case R.id.vseek_2:
					try {
						band = 1;

						mixer.setBandLevel(band, progreq);

					} catch (Exception e) {
						Log.d("BOOSTER", "EXCEPTION " + e.toString() + "\n" + e.getMessage());
					}
					break;
				case R.id.vseek_3:
					try {
						band = 2;

						mixer.setBandLevel(band, progreq);

					} catch (Exception e) {
						Log.d("BOOSTER", "EXCEPTION " + e.toString() + "\n" + e.getMessage());
					}
					break;
				case R.id.vseek_4:
					try {
						band = 3;

						mixer.setBandLevel(band, progreq);

					} catch (Exception e) {
						Log.d("BOOSTER", "EXCEPTION " + e.toString() + "\n" + e.getMessage());
					}
					break;
				case R.id.vseek_5:
					try {
						band = 4;

						mixer.setBandLevel(band, progreq);

					} catch (Exception e) {
						Log.d("BOOSTER", "EXCEPTION " + e.toString() + "\n" + e.getMessage());
					}
					break;

				}

			}
		};
		// One listener serves all five sliders and tells them apart by id.
		seek1.setOnSeekBarChangeListener(seeklistener);
		seek2.setOnSeekBarChangeListener(seeklistener);
		seek3.setOnSeekBarChangeListener(seeklistener);
		seek4.setOnSeekBarChangeListener(seeklistener);
		seek5.setOnSeekBarChangeListener(seeklistener);

		// Without support, bass stays null, so the setStrength call below throws and is
		// ignored.
		if (supportbassboost()) {
			bass = new BassBoost(0, 0);
			bass.setEnabled(true);
		} else {
			Toast.makeText(this, "You Device Doesn't Support Bass Enhancements", Toast.LENGTH_LONG).show();
		}
		try {
			// Reapplies the effect's current rounded strength as its starting strength.
			bass.setStrength(bass.getRoundedStrength());
		} catch (Exception e) {
		}
		bassboost.setRotorPercentage(1000);

		// Follows the same create, enable and reapply-strength steps as bass boost, but without a
		// toast; virtualizer is assigned only when supported.
		if (supportvirtualizer()) {
			virtualizer = new Virtualizer(0, 0);
			virtualizer.setEnabled(true);
			virtualizer.setStrength(virtualizer.getRoundedStrength());
		}

		trable.setRotorPercentage(1000);
		trable.SetListener(new RoundKnobButton.RoundKnobButtonListener() {

			@Override
			public void onStateChange(boolean newstate) {

			}

			@Override
			public void onRotate(int percentage) {
				mvibrator.vibrate(10);
				if (virtualizer != null) {
					// The knob percentage is cast to short and used as the effect strength, whose
					// platform range is 0 to 1000.
					virtualizer.setStrength((short) percentage);
				}

			}
		});
		bassboost.SetListener(new RoundKnobButton.RoundKnobButtonListener() {

			@Override
			public void onStateChange(boolean newstate) {

			}

			@Override
			public void onRotate(int percentage) {
				mvibrator.vibrate(10);
				// This null check lets the knob turn without effect when bass boost is
				// unsupported.
				if (bass != null) {
					bass.setStrength((short) percentage);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// rebuild the main screen every time the activity comes back
		Bundle resumestate = new Bundle();
		resumestate.putBoolean("fromresume", true);
		if (refreshonresume) {
			// onCreate also clears onEqu and reads the stream volume and playback state again.
			onCreate(resumestate);
		}
	}

	/**
	 * Setting progress fires seeklistener for each slider whose value changes, and that listener
	 * writes the band level.
	 */
	private void handlespinner(int progress1, int progress2, int progress3, int progress4, int progress5) {

		seek1.setProgress(progress1);
		seek2.setProgress(progress2);
		seek3.setProgress(progress3);
		seek4.setProgress(progress4);
		seek5.setProgress(progress5);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private long backpress;

	public void onBackPressed() {
		if (onEqu) {
			// Running onCreate again restores the main layout and clears onEqu; the effects stay
			// active.
			onCreate(null);
		} else {
			// Exit needs two presses within 2000 ms: a press at time t stores t, and a second
			// press before t + 2000 finishes the activity; backpress starts at 0, so the first
			// press only shows the toast.
			if (backpress + 2000 > System.currentTimeMillis()) {
				super.onBackPressed();
				return;
			} else {
				Toast.makeText(this, "Tap Once More to Exit", Toast.LENGTH_SHORT).show();
			}
			backpress = System.currentTimeMillis();
		}
	}

}
