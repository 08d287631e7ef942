package com.dorvovan.common;

import com.dorvovan.oaf.key.FileBean;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 读取升级/下载文件. 包序号从 1 开始; 下载块固定 1024 字节, 最后一块只读剩余部分.
 */
public class FileOperation {
    public static final int BLOCK_SIZE = 1024;

    public static int getFileSize(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no such file: " + file);
        }
        return (int) file.length();
    }

    /** 第 index 包 (每包 packetSize 字节) 起读 length 字节, 不足时读到文件尾. */
    public static byte[] readPacket(FileBean bean, int index, int length, int packetSize) {
        return read(bean, (long) (index - 1) * packetSize, length);
    }

    public static byte[] readBlock(FileBean bean, int index, int length, int packetSize) {
        return readPacket(bean, index, length, packetSize);
    }

    /** 第 index 个下载块起读 length 字节. */
    public static byte[] readBlock(FileBean bean, int index, int length) {
        return readPacket(bean, index, length, BLOCK_SIZE);
    }

    public static byte[] readChunk(FileBean bean, int index, int length) {
        return readBlock(bean, index, length);
    }

    public static byte[] readAll(FileBean bean) {
        return read(bean, 0, bean.getSize());
    }

    public static byte[] readFile(FileBean bean) {
        return readAll(bean);
    }

    public static byte[] readFileBytes(FileBean bean) {
        return readAll(bean);
    }

    /** 读不到的部分为 0. */
    private static byte[] read(FileBean bean, long offset, int length) {
        byte[] out = new byte[Math.max(length, 0)];
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(bean.getPath(), "r");
            raf.seek(offset);
            int n = 0;
            int r;
            while (n < out.length && (r = raf.read(out, n, out.length - n)) > 0) {
                n += r;
            }
        } catch (IOException e) {
            LogUtils.error("read {} failed: {}", bean.getPath(), e.getMessage());
        } finally {
            FileUtils.closeIO(raf);
        }
        return out;
    }
}
