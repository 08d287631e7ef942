package com.dorvovan.oaf.device;

/**
 * UpdateProgress类定义了设备程序升级过程中数据传输进度的详细信息
 *
 */
public class UpdateProgress {

    /**
     * Plain holder with no checks: each field keeps whatever its setter last received, and nothing
     * keeps progress consistent with current and total.
     */
    private double progress;
    private int total;
    private int current;
    private int status;

    /**
     * 升级进度数据传递的百分比
     *
     * @return 数据传递百分比
     */
    public double getProgress() {
        return progress;
    }

    /**
     * 设置数据传递百分比
     * @param progress 数据传递百分比
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * 获取需要传输数据块按数据传递大小计算的数量
     * @return 数据块总数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置需要传输数据块按数据传递大小计算的数量
     * @param total 数据块总数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 获取当前数据传输进行到计算的数据块序号
     * @return  数据块序号
     */
    public int getCurrent() {
        return current;
    }

    /**
     * 获取升级状态码
     * @return 升级状态码
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置数据传输状态码
     * @param status 数据传输状态码
     *
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置当前数据传输进行到计算的数据块序号
     * @param current 数据块序号
     */
    public void setCurrent(int current) {
        this.current = current;
    }
}
