/*
 * Reports the loader this build targets, returning the fixed string "neoforge" on every call.
 */
package architectury_inject_CobbleCentral_common_ce65bc0099544ba28c509faa667d9256_cea4866cec6d2e4f5034496fa513cb63ac00ba0e5379959fbfc736c1a60ac5fcCobbleCentral012devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
