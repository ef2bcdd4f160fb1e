/*
 * Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: written
 * from the app's calls (the money-transfer receipt), with only the members they use. It writes a
 * real PDF 1.4 file: one page per Page, each Label as text in a standard Helvetica font.
 */
package com.cete.dynamicpdf.pageelements;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.TextAlign;

/**
 * Text in a box: x and y are the box's top left corner from the page's margins (y downwards); the
 * text wraps at spaces to the box's width, and lines that don't fit in its height are left out.
 */
public class Label {
    public final String text;
    public final float x, y, width, height, fontSize;
    public final Font font;
    public final TextAlign align;
    public final Color color;

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
            TextAlign align) {
        this(text, x, y, width, height, font, fontSize, align, Color.a("black"));
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
            TextAlign align, Color color) {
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
}
