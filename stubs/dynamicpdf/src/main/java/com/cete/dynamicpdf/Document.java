/*
 * Replacement for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: written
 * from the app's calls (the money-transfer receipt), with only the members they use. It writes a
 * real PDF 1.4 file: one page per Page, each Label as text in a standard Helvetica font.
 */
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A PDF document: its pages and the creator, author and title of its information dictionary. */
public class Document {
    private final List<Page> pages = new ArrayList<>();
    private String creator = "", author = "", title = "";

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

    /** Writes the document to this file (replacing it). */
    public void draw(String path) throws IOException {
        // objects 1 catalog, 2 page tree, 3 information, 4 and 5 the fonts, then page and contents of each page
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i == 0 ? "" : " ").append(6 + 2 * i).append(" 0 R");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Creator " + literal(creator) + " /Author " + literal(author) + " /Title " + literal(title)
                + " /Producer (com.cete.dynamicpdf replacement) >>");
        objects.add(font(Font.getHelvetica()));
        objects.add(font(Font.getHelveticaBold()));
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            String content = content(page);
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + num(page.size.width) + " " + num(page.size.height)
                    + "] /Resources << /Font << /F1 4 0 R /F2 5 0 R >> >> /Contents " + (7 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + latin1(content).length + " >>\nstream\n" + content + "endstream");
        }

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        write(pdf, "%PDF-1.4\n");
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = pdf.size();
            write(pdf, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        long xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (long offset : offsets) {
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R /Info 3 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(pdf, table.toString());
        try (OutputStream out = new FileOutputStream(path)) {
            pdf.writeTo(out);
        }
    }

    private static String font(Font font) {
        return "<< /Type /Font /Subtype /Type1 /BaseFont /" + font.baseFont + " /Encoding /WinAnsiEncoding >>";
    }

    /** The text operators of a page's labels; PDF's origin is the bottom left, y upwards. */
    private static String content(Page page) {
        StringBuilder s = new StringBuilder();
        for (Label label : page.getElements()) {
            float lineHeight = label.fontSize * 1.2f;
            List<String> lines = wrap(label);
            int fit = Math.max(1, (int) (label.height / lineHeight));
            for (int i = 0; i < lines.size() && i < fit; i++) {
                String line = lines.get(i);
                float x = page.margin + label.x;
                if (label.align == TextAlign.CENTER) {
                    x += (label.width - label.font.width(line, label.fontSize)) / 2;
                }
                float y = page.size.height - page.margin - label.y - label.font.ascender * label.fontSize / 1000f
                        - i * lineHeight;
                s.append("BT /").append(label.font == Font.getHelveticaBold() ? "F2 " : "F1 ").append(num(label.fontSize))
                        .append(" Tf ").append(num(label.color.red)).append(' ').append(num(label.color.green))
                        .append(' ').append(num(label.color.blue)).append(" rg ").append(num(x)).append(' ')
                        .append(num(y)).append(" Td ").append(literal(line)).append(" Tj ET\n");
            }
        }
        return s.toString();
    }

    /** The label's text in lines no wider than the label, broken at spaces (a longer word gets a line of its own). */
    private static List<String> wrap(Label label) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : label.text.split(" ", -1)) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && label.font.width(candidate, label.fontSize) > label.width) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        lines.add(line.toString());
        return lines;
    }

    /** A PDF string literal; characters past Latin-1 become '?'. */
    private static String literal(String text) {
        StringBuilder s = new StringBuilder("(");
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                s.append('\\');
            }
            s.append(c < 32 || c > 255 ? '?' : c);
        }
        return s.append(')').toString();
    }

    private static String num(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static byte[] latin1(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = latin1(text);
        out.write(bytes, 0, bytes.length);
    }
}
