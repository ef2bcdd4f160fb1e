/*
 * Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: written
 * from the app's calls (the money-transfer receipt), with only the members they use. It writes a
 * real PDF 1.4 file: one page per Page, each Label as text in a standard Helvetica font.
 */
package com.cete.dynamicpdf;

import java.util.Locale;

/** An RGB colour (components 0..1). */
public class Color {
    static final Color BLACK = new Color(0, 0, 0);

    final float red, green, blue;

    Color(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** The colour of a name (black, white, red, green, blue or gray); black for any other. */
    public static Color a(String name) {
        switch (name.trim().toLowerCase(Locale.ROOT)) {
            case "white": return new Color(1, 1, 1);
            case "red": return new Color(1, 0, 0);
            case "green": return new Color(0, 0.5f, 0);
            case "blue": return new Color(0, 0, 1);
            case "gray": case "grey": return new Color(0.5f, 0.5f, 0.5f);
            default: return BLACK;
        }
    }
}
