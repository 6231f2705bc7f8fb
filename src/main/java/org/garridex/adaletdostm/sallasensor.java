/*
 * Turns accelerometer readings into shake events. Each reading is scaled to multiples of gravity,
 * its magnitude is compared with the threshold, and the listener is called at most once per
 * second.
 */
package org.garridex.adaletdostm;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Shake detector: the screens register it for the accelerometer and start voice search in onShake.
 */
public class sallasensor implements SensorEventListener {
	// yer cekiminin kac kati ivme sallama sayilir; iki sallama arasi en az sure (ms)
	private static final float SALLAMA_ESIGI = 2.5f;
	private static final long SALLAMA_ARASI = 1000;
	private OnShakeListener dinleyici;
	/**
	 * Starting one interval in the past lets the very first shake pass the gap check even when
	 * elapsedRealtime is still below 1000.
	 */
	private long sonsallama = -SALLAMA_ARASI;

	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener dinleyici) {
		this.dinleyici = dinleyici;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The axes are divided by standard gravity, so a device at rest gives a magnitude near 1.
		// Readings of (20, 10, 5) m/s² give about (2.04, 1.02, 0.51) and a magnitude of about
		// 2.34, which stays below 2.5.
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		long simdi = SystemClock.elapsedRealtime();
		// With no listener set nothing happens and sonsallama is not updated; a shake within 1000
		// ms of the previous accepted one is ignored.
		if (dinleyici != null && Math.sqrt(x * x + y * y + z * z) > SALLAMA_ESIGI && simdi - sonsallama >= SALLAMA_ARASI) {
			sonsallama = simdi;
			dinleyici.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
