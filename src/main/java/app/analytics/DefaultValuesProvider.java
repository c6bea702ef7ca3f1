/*
 * Returns a new q4.b01 built from 13, 14 and 1004 on every call.
 */
package app.analytics;

public final class DefaultValuesProvider implements q4.jh2 {
    @Override
    public final Object a() {
        return new q4.b01(13, 14, 1004);
    }

}
