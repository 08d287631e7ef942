package com.dorvovan.oaf.api.display;

/**
 * 显示屏上的一行: 行号, 正/反显, 对齐方式, 文字.
 */
public class DisplayContentEntity {
    private int lineNumber;
    private DisplayModeEnum displayMode;
    private DisplayDirectEnum alignment;
    private String content;

    public DisplayContentEntity(int lineNumber, DisplayModeEnum displayMode, DisplayDirectEnum alignment, String content) {
        this.lineNumber = lineNumber;
        this.displayMode = displayMode;
        this.alignment = alignment;
        this.content = content;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public DisplayModeEnum getDisplayMode() {
        return displayMode;
    }

    public DisplayDirectEnum getAlignment() {
        return alignment;
    }

    public String getContent() {
        return content;
    }
}
