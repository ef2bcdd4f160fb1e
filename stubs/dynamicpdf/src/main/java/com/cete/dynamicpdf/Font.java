/*
 * Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: written
 * from the app's calls (the money-transfer receipt), with only the members they use. It writes a
 * real PDF 1.4 file: one page per Page, each Label as text in a standard Helvetica font.
 */
package com.cete.dynamicpdf;

/** One of the PDF standard fonts, with the advance widths of its printable ASCII characters. */
public class Font {
    private static final Font HELVETICA = new Font("Helvetica", 718, new int[] {
        278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
        556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
        1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
        667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
        333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
        556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584});
    private static final Font HELVETICA_BOLD = new Font("Helvetica-Bold", 718, new int[] {
        278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278,
        556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611,
        975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778,
        667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 584, 556,
        333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
        611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584});

    final String baseFont;
    /** Height of the capitals above the baseline, per 1000 units of the font size. */
    final int ascender;
    private final int[] widths;

    private Font(String baseFont, int ascender, int[] widths) {
        this.baseFont = baseFont;
        this.ascender = ascender;
        this.widths = widths;
    }

    public static Font getHelvetica() {
        return HELVETICA;
    }

    public static Font getHelveticaBold() {
        return HELVETICA_BOLD;
    }

    /** The width of the text at this size, in points (a character past ASCII counts as a digit). */
    float width(String text, float size) {
        int units = 0;
        for (char c : text.toCharArray()) {
            units += c >= 32 && c <= 126 ? widths[c - 32] : 556;
        }
        return units * size / 1000f;
    }
}
