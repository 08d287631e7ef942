package com.dorvovan.oaf.api.terminal;

/**
 * 更新进度信息实体类
 */

public class UpdateProgressEntity {
    /**
     * Plain holder for update progress, stored as a double, and a stage number. Both read 0 until
     * set.
     */
    private double progress; //进度
    private int stage;   //阶段

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
