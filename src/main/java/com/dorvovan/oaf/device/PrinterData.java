/*
 * Describes one item to print: text with font size, typeface, bold flag and margins, or a bitmap.
 * All of these are plain fields with getters and setters. Nothing here checks that text or a
 * bitmap is set, or that the margins fit the page.
 */
package com.dorvovan.oaf.device;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * 工作打印的内容
 *
 */
public class PrinterData {
    /**
     * Public print-width constant for callers; this class does not define its unit and never reads
     * it itself.
     */
    public static final int PRINT_WIDTH = 380;
    private int topMargin;
    private int leftMargin;
    private String text;
    private Bitmap bitmap;
    private boolean isBold;
    private int fontSize;
    private Typeface typeface;

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    public boolean isBold() {
        return isBold;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
