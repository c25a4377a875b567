/*
 * Shows the preferences defined in the settings XML resource as one screen, with no handling of
 * its own.
 */
package com.sytador.musicsoundbooster;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows res/xml/settings.xml: the app's name and version.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
