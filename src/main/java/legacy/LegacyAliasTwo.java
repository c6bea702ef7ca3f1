/*
 * Deprecated subclass that declares no members, so it behaves exactly like its superclass.
 */
package legacy;

@Deprecated
public final class LegacyAliasTwo extends p5.c_2 {
}
