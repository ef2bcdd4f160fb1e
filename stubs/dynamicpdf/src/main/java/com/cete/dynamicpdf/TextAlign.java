/*
 * Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: written
 * from the app's calls (the money-transfer receipt), with only the members they use. It writes a
 * real PDF 1.4 file: one page per Page, each Label as text in a standard Helvetica font.
 */
package com.cete.dynamicpdf;

/** Where a label's lines sit in its width. */
public enum TextAlign {
    LEFT, CENTER
}
