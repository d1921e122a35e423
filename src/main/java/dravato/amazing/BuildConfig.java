package dravato.amazing;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
