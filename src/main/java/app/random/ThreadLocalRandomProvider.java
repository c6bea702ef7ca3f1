/*
 * Supplies the calling thread's ThreadLocalRandom as the provider's Random, so no instance is
 * created or seeded here.
 */
package app.random;

import app.randomsource.RandomProvider;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {
	@Override
	public final Random createRandom() {
		// The instance belongs to the calling thread, so it should be fetched again on each thread
		// rather than shared.
		ThreadLocalRandom current = ThreadLocalRandom.current();
		Intrinsics.checkNotNullExpressionValue(current, "current()");
		return current;
	}
}
