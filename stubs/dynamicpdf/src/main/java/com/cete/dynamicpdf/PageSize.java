// Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members
// the app calls; the drawing is done by Apache PDFBox.
package com.cete.dynamicpdf;

/** A paper size in points (portrait). */
public enum PageSize {
    A4(595.28f, 841.89f);

    final float width, height;

    PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
