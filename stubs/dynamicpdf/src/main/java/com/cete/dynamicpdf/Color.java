// Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members
// the app calls; the drawing is done by Apache PDFBox.
package com.cete.dynamicpdf;

import java.util.Locale;

/** An RGB colour. The app names its colours with Color.a("blue"). */
public class Color {
    public final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** The colour of a CSS-style name (black, white, red, green, blue, grey); black for any other. */
    public static Color a(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "white": return new Color(255, 255, 255);
            case "red": return new Color(255, 0, 0);
            case "green": return new Color(0, 128, 0);
            case "blue": return new Color(0, 0, 255);
            case "grey": case "gray": return new Color(128, 128, 128);
            default: return new Color(0, 0, 0);
        }
    }
}
