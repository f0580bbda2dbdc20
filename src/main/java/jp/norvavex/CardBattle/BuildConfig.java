package jp.norvavex.CardBattle;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
