// Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members
// the app calls; the drawing is done by Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.TextAlign;

import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;

/** One line of text in a box (x, y from the page's top-left margin corner, in points). */
public class Label {
    private final String text;
    private final float x, y, width, height, fontSize;
    private final Font font;
    private final TextAlign align;
    private final Color color;

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
        this(text, x, y, width, height, font, fontSize, align, Color.a("black"));
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align, Color color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.font = font;
        this.fontSize = fontSize;
        this.align = align;
        this.color = color;
    }

    /** Draws the text with its top at y below top (PDF space: left, top are the margin corner). */
    public void draw(PDPageContentStream out, float left, float top) throws IOException {
        float textWidth = font.pdFont().getStringWidth(text) / 1000 * fontSize;
        float offset = align == TextAlign.CENTER ? (width - textWidth) / 2 : 0;
        out.beginText();
        out.setFont(font.pdFont(), fontSize);
        out.setNonStrokingColor(color.red, color.green, color.blue);
        out.newLineAtOffset(left + x + offset, top - y - fontSize);
        out.showText(text);
        out.endText();
    }
}
