// Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members
// the app calls; the drawing is done by Apache PDFBox.
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import java.util.ArrayList;
import java.util.List;

/** One page (portrait, the only orientation): its size and margin (points), and the labels on it. */
public class Page {
    private final PageSize size;
    final float margin;
    private final List<Label> elements = new ArrayList<>();

    public Page(PageSize size, PageOrientation orientation, float margin) {
        this.size = size;
        this.margin = margin;
    }

    public List<Label> getElements() {
        return elements;
    }

    float width() {
        return size.width;
    }

    float height() {
        return size.height;
    }
}
