// Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members
// the app calls; the drawing is done by Apache PDFBox.
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A PDF document: its pages and the information fields; draw(path) writes the file. */
public class Document {
    private final List<Page> pages = new ArrayList<>();
    private String creator, author, title;

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Page> getPages() {
        return pages;
    }

    /** Writes the document to the file at path. */
    public void draw(String path) {
        try (PDDocument pdf = new PDDocument()) {
            PDDocumentInformation info = pdf.getDocumentInformation();
            info.setCreator(creator);
            info.setAuthor(author);
            info.setTitle(title);
            for (Page page : pages) {
                PDRectangle box = new PDRectangle(page.width(), page.height());
                PDPage pdPage = new PDPage(box);
                pdf.addPage(pdPage);
                try (PDPageContentStream out = new PDPageContentStream(pdf, pdPage)) {
                    for (Label label : page.getElements()) {
                        label.draw(out, page.margin, box.getHeight() - page.margin);
                    }
                }
            }
            pdf.save(path);
        } catch (IOException e) {
            throw new RuntimeException("PDF not written: " + path, e);
        }
    }
}
