/*
 * Converts between the raw ints and the constants in both directions; RetroRunnerView's onDraw
 * turns the constant into a picture rectangle.
 */
package com.lorlaro.retrorunner;

/**
 * How the game picture is fitted in the view; the raw value is what menus and intents pass
 * around (0 full screen, 1 square, 2 the core's own ratio, 3 4:3, 4 16:9, 5 fill, 6 integer scale).
 */
public enum AspectRatio {
    FullScreen(0),
    Square(1),
    Native(2),
    Ratio4x3(3),
    Ratio16x9(4),
    Fill(5),
    /**
     * Inside this enum the name Integer refers to this constant, so java.lang.Integer must be
     * written out in full here.
     */
    Integer(6);

    private final int rawValue;

    AspectRatio(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * The ratio with this raw value; an unknown value gives the core's own ratio.
     */
    public static AspectRatio valueOf(int rawValue) {
        for (AspectRatio ratio : values()) {
            if (ratio.rawValue == rawValue) {
                return ratio;
            }
        }
        return Native;
    }
}
