package org.garridex.adaletdostm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import sunucu.sunucu;

/**
 * Robolectric with the backend stand-in: started once per JVM, and loaded outside Robolectric's sandboxes so
 * that every test sees the same one.
 */
public class kosucu extends RobolectricTestRunner {
	public kosucu(Class<?> testClass) throws Exception {
		super(testClass);
		sunucu.baslat();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("sunucu")
				.build();
	}
}
