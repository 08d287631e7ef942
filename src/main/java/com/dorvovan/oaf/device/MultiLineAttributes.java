package com.dorvovan.oaf.device;

/**
 * 多行显示/打印内容: 模式和若干行.
 */
public class MultiLineAttributes {
    private int mode;
    private MultiLineAttribute[] lines;

    public MultiLineAttributes(int mode, MultiLineAttribute[] lines) {
        this.mode = mode;
        this.lines = lines;
    }

    public int getMode() {
        return mode;
    }

    public MultiLineAttribute[] getLines() {
        return lines;
    }

    /** 一行: 行号, 标志位 (反显), 样式 (对齐), 文字. */
    public static class MultiLineAttribute {
        private int lineIndex;
        private int flag;
        private int style;
        private String text;

        public MultiLineAttribute(int lineIndex, int flag, int style, String text) {
            this.lineIndex = lineIndex;
            this.flag = flag;
            this.style = style;
            this.text = text;
        }

        public int getLineIndex() {
            return lineIndex;
        }

        public int getFlag() {
            return flag;
        }

        public int getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }
    }
}
