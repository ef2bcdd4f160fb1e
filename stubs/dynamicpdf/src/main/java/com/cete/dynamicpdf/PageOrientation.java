// Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members
// the app calls; the drawing is done by Apache PDFBox.
package com.cete.dynamicpdf;

public enum PageOrientation {
    PORTRAIT
}
