/*
 * A started service that does no work of its own; onBind returns null, so it can only be started
 * and stopped, never bound.
 */
package com.lannotix.antusedcar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started and stopped by AssessmentAddQuestionPhotoActivity around its photo uploads, so the app
 * holds a started service while they run. It does no work of its own and cannot be bound.
 */
public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
