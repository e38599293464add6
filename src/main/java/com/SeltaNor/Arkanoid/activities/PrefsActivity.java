/*
 * Settings screen built from R.xml.settings. The velocidad, altura and disp lists show their
 * chosen entry as the summary, and onPreferenceChange refreshes it when the choice changes.
 * Clicking more or puntuar opens the store search or the app's store page, and clicking GDPR opens
 * auxActivity. The ap entry shows the app name and the installed version name.
 */
package com.seltaNor.Arkanoid.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.seltaNor.Arkanoid.R;

public class PrefsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener,
		Preference.OnPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		// findPreference returns null for a key missing from the XML, so every key looked up here
		// must exist in settings or the listener calls below throw.
		ListPreference disp = (ListPreference) findPreference("disp");
		ListPreference velocidad = (ListPreference) findPreference("velocidad");
		ListPreference altura = (ListPreference) findPreference("altura");
		Preference GDPR = findPreference("GDPR");
		Preference ap = findPreference("ap");
		Preference more = findPreference("more");
		Preference puntuar = findPreference("puntuar");

		velocidad.setOnPreferenceChangeListener(this);
		altura.setOnPreferenceChangeListener(this);
		disp.setOnPreferenceChangeListener(this);

		more.setOnPreferenceClickListener(this);
		puntuar.setOnPreferenceClickListener(this);
		GDPR.setOnPreferenceClickListener(this);

		// Each summary starts as the label of the value currently stored.
		velocidad.setSummary(velocidad.getEntry());
		altura.setSummary(altura.getEntry());
		disp.setSummary(disp.getEntry());
		ap.setTitle(getResources().getString(R.string.app_name));

		try {
			ap.setSummary(getResources().getString(R.string.app_name_by) + ". V. "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		if (preference instanceof ListPreference) {
			CharSequence[] entries = ((ListPreference) preference).getEntries();
			// The new value is parsed as a position in entries, so each list's values must be 0,
			// 1, 2 and so on in entry order; for example, "2" shows entries[2]. A non-String value
			// falls back to index 1, and a non-numeric string throws NumberFormatException.
			// Returning true lets the change be saved.
			int index = 1;
			if (newValue instanceof String) {
				index = Integer.valueOf((String) newValue);
			}

			if (preference.getKey().equals("velocidad")) {
				preference.setSummary(entries[index]);
			} else if (preference.getKey().equals("altura")) {
				preference.setSummary(entries[index]);
			} else if (preference.getKey().equals("disp")) {
				preference.setSummary(entries[index]);
			}
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Only the more and puntuar keys set the implicit intent, and GDPR gets an explicit one.
		// Any exception, such as having no store app, is swallowed, and true is always returned.
		try {
			Intent intent = null;
			if (preference.getKey().equals("more")) {

				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplesoft"));
			}
			if (preference.getKey().equals("puntuar")) {

				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.seltaNor.Arkanoid"));
			}
			if (intent != null) startActivity(intent);
			if(preference.getKey().equals("GDPR")){
				startActivity(new Intent(this, auxActivity.class));
			}

		} catch (Exception e) {

		}
		return true;
	}
}
