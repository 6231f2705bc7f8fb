/*
 * Robolectric runner for this app's tests: its constructor calls sunucu.baslat before any test
 * runs, and its class-loader setup keeps the sunucu package out of Robolectric's sandbox.
 */
package org.garridex.adaletdostm;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import sunucu.sunucu;

/**
 * Sunuculu Robolectric: sunucu JVM'de bir kez başlar, Robolectric'in kum havuzlarının dışında yüklenir; her test
 * aynısını görür.
 */
public class kosucu extends RobolectricTestRunner {
	public kosucu(Class<?> testClass) throws Exception {
		super(testClass);
		sunucu.baslat();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Without doNotAcquirePackage each sandbox would load its own sunucu class, with static
		// fields separate from the ones the tests set.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("sunucu")
				.build();
	}
}
