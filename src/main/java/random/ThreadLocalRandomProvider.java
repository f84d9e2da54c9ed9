package random;

import a6.i_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Hands out the calling thread's own Random instance, not one shared across threads.
 */
public final class ThreadLocalRandomProvider extends b6.a_2 {
    @Override // b6.a_2
    public final Random a() {
        // This instance is bound to the current thread and must not be handed to others.
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        i_2.d(threadLocalRandom, "current(...)");
        return threadLocalRandom;
    }
}
