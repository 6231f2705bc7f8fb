/*
 * Checks that sallasensor reports a shake once when acceleration crosses its threshold, and not
 * again within a second. The events are accelerometer readings built with gravity on the z axis.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

/** Sesli aramaların bağlı olduğu sallama algılayıcısı: eşik aşılınca bir kez, bir saniye içinde yine değil. */
public class sallasensorTest extends temel {
	static SensorEvent ivme(float x) {
		// Only x changes, while z stays at 9.81, so a phone at rest reads as gravity alone.
		return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] { x, 0, 9.81f }).build();
	}

	@Test
	public void esikUstundeSallamaBirKezHaberVerir() {
		sallasensor s = new sallasensor();
		int[] sayi = { 0 };
		s.setOnShakeListener(() -> sayi[0]++);
		s.onSensorChanged(ivme(3));
		assertEquals(0, sayi[0]);
		// Two strong opposite readings in a row fire once. Moving the clock on two seconds lets
		// the next strong reading fire again.
		s.onSensorChanged(ivme(30));
		s.onSensorChanged(ivme(-30));
		assertEquals(1, sayi[0]);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		s.onSensorChanged(ivme(30));
		assertEquals(2, sayi[0]);
	}
}
