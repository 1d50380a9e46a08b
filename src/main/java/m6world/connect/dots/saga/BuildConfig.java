package m6world.connect.dots.saga;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
