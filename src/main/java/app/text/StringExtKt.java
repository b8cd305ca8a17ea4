/*
 * Gathers string helpers under one abstract class by passing each call, unchanged, to SubstringKt,
 * NumberParseKt or StringCompareKt. It keeps no state, so its methods can be called in any order,
 * and their results and failures are those of the target methods.
 */
package app.text;

/**
 * Static entry points that forward string helpers to the classes that implement them.
 */
public abstract class StringExtKt extends StringBaseKt {
    public static String substringAfterLastDefault(String str, String str2, String str3, int i, Object obj) {
        return SubstringKt.substringAfterLastDefault(str, str2, str3, i, obj);
    }

    /**
     * Takes and returns a CharSequence, so a caller holding a String may need to convert the
     * result back.
     */
    public static CharSequence trim(CharSequence charSequence) {
        return SubstringKt.trim(charSequence);
    }

    /**
     * The boxed Long return type lets the result be null, and unboxing a null without a check
     * would throw a NullPointerException.
     */
    public static Long toLongOrNull(String str) {
        return NumberParseKt.toLongOrNull(str);
    }

    public static String replaceDefault(String str, String str2, String str3, boolean z, int i, Object obj) {
        return StringCompareKt.replaceDefault(str, str2, str3, z, i, obj);
    }

    public static boolean startsWithDefault(String str, String str2, boolean z, int i, Object obj) {
        return StringCompareKt.startsWithDefault(str, str2, z, i, obj);
    }

    public static String substringBeforeDefault(String str, String str2, String str3, int i, Object obj) {
        return SubstringKt.substringBeforeDefault(str, str2, str3, i, obj);
    }

    public static String substringAfterCharDefault(String str, char c, String str2, int i, Object obj) {
        return SubstringKt.substringAfterCharDefault(str, c, str2, i, obj);
    }

    public static String substringBeforeLastCharDefault(String str, char c, String str2, int i, Object obj) {
        return SubstringKt.substringBeforeLastCharDefault(str, c, str2, i, obj);
    }
}
