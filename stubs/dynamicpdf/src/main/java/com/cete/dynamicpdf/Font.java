// Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members
// the app calls; the drawing is done by Apache PDFBox.
package com.cete.dynamicpdf;

import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/** One of the standard PDF fonts. */
public class Font {
    private final PDFont font;

    private Font(PDFont font) {
        this.font = font;
    }

    public static Font getHelvetica() {
        return new Font(PDType1Font.HELVETICA);
    }

    public static Font getHelveticaBold() {
        return new Font(PDType1Font.HELVETICA_BOLD);
    }

    public PDFont pdFont() {
        return font;
    }
}
