/*
 * Exposes one custom permission name as a static string constant for code references.
 */
package jp.norvavex.CardBattle;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.norvavex.CardBattle.permission.C2D_MESSAGE";
    }
}
