/*
 * Groups six public int constants in a final class, so callers can refer to them by name rather
 * than by literal value.
 */
package app.constants;

public final class ReferenceCodes {

    public static final int CODE_ONE = 1584152673;
    public static final int CODE_TWO = 165811388;
    public static final int CODE_THREE = 797962179;
    public static final int CODE_FOUR = 160485623;
    public static final int CODE_FIVE = 691036128;
    public static final int CODE_SIX = -602367070;

}
