/*
 * Deprecated subclass that declares no members, so it behaves exactly like its superclass.
 */
package legacy;

@Deprecated
public final class LegacyAliasOne extends q5.a_2 {
}
