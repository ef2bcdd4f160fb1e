/*
 * Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: written
 * from the app's calls (the money-transfer receipt), with only the members they use. It writes a
 * real PDF 1.4 file: one page per Page, each Label as text in a standard Helvetica font.
 */
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import java.util.ArrayList;
import java.util.List;

/** A page of a size and orientation, with the same margin on all four sides. */
public class Page {
    final PageSize size;
    final float margin;
    private final List<Label> elements = new ArrayList<>();

    public Page(PageSize size, PageOrientation orientation, float margin) {
        this.size = size;
        this.margin = margin;
    }

    /** What is drawn on the page, in order. */
    public List<Label> getElements() {
        return elements;
    }
}
