/*
 * Static joining helpers with a fixed number of parts; the private constructor stops instances
 * from being made.
 */
package text;

/**
 * String joining helpers: each joins its parts in the order given.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String concat(String a, Object b) {
        // This is string concatenation, so a null a or b shows up in the result as the text
        // "null".
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concat(StringBuilder builder, String a, String b) {
        // Appends to the caller's builder, so the result keeps what the builder already held, and
        // the builder keeps a and b afterwards.
        return builder.append(a).append(b).toString();
    }

    /**
     * Gives label1 + first + label2 + second + label3, left open for more.
     */
    public static StringBuilder joinInts(int first, int second, String label1, String label2, String label3) {
        // For example, joinInts(3, 4, "(", ",", ")") gives a builder holding "(3,4)".
        return new StringBuilder(label1).append(first).append(label2).append(second).append(label3);
    }
}
