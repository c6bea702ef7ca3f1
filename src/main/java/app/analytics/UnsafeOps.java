package app.analytics;

import sun.misc.Unsafe;

public final class UnsafeOps {
    // Retries the swap while the field still holds the expected value.
    public static boolean compareAndSetField(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
    }
}
