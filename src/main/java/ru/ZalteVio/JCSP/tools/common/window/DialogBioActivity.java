/*
 * Shows one of two dialogs. If CSPInternalConfig reports itself initiated, it builds a CSPBio
 * fragment from the MESSAGE and MAX intent extras and places it in the layout. Otherwise it shows
 * a CSPMessage with the interrupted-operation text. When the activity is destroyed with a CSPBio
 * fragment whose isCallingEndDialog() is false, it sends a local REQ_DIALOG broadcast with RESULT
 * 1 to listeners in the same process.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.ZalteVio.JCSP.tools.common.window.id.IDialogId;
import ru.alrotia.ACSP.tools.common.CSPNotificationManager;
import ru.alrotia.JCSP.R;

/**
 * Активити для Dialog-а.
 */
public class DialogBioActivity extends AppCompatActivity implements IDialogId, DialogConstants {

	/** Сообщение. */
	public String message;
	/** Максимум. */
	public int max;

	public CSPDialog dialogFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dialog);

		CSPNotificationManager.deleteCSPNotification(DialogBioActivity.this, getSystemService(NotificationManager.class));

		if(CSPInternalConfig.isInitiated()) {
			// Параметры диалога передаются через extras.
			Bundle extras = getIntent().getExtras();
			// Without extras, message stays null and max stays 0, and CSPBio is still built with
			// those values.
			if(extras != null) {
				message = extras.getString("MESSAGE");
				max = extras.getInt("MAX");
			}
			dialogFragment = new CSPBio(max, message);
			dialogFragment.setCurrentVersion(4);
			getSupportFragmentManager().beginTransaction().replace(R.id.emptyLayout, dialogFragment).commit();
		} else {
			message = getString(R.string.InterruptedCSPOperation);
			CSPMessage csp = new CSPMessage(message, false, true);
			csp.currentVersion = 4;
			csp.show(getSupportFragmentManager(), "dialog");
		}

		Log.v("CSP_DIALOG", "Dialog is being shown...");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// On the uninitiated branch dialogFragment is never assigned, so no broadcast is sent for
		// that path.
		if(dialogFragment != null) {
			if (!dialogFragment.isCallingEndDialog()) {
				Intent intent = new Intent("REQ_DIALOG");
				intent.putExtra("RESULT", 1);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}
	}
}
