/*
 * Packs files and directory trees into zip archives, and extracts, filters or lists their entries.
 * The zip methods open a ZipOutputStream and hand each source to zipRecursive, which walks
 * directories depth-first and names entries by their path starting at the source's own name.
 * unzipEntries reads entries through ZipFile, skips names that fail the filter, and refuses any
 * entry whose canonical path leaves the destination directory. Checked exceptions are rethrown
 * unchecked through sneakyThrow rather than declared.
 */
package com.dorvovan.common;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {



    /**
     * Throwing here blocks instantiation even through reflection, since the class holds only
     * static methods.
     */
    private ZipUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    public static boolean zipFiles(final Collection<File> srcFiles, final String zipFilePath) {
        return zipFiles(srcFiles, zipFilePath, null);
    }


    public static boolean zipFiles(final Collection<File> srcFiles, final String zipFilePath, final String comment) {
        return zipFiles(srcFiles, FileUtils.getFileByPath(zipFilePath), comment);
    }


    public static boolean zipFiles(final Collection<File> srcFiles, final File zipFile) {
        return zipFiles(srcFiles, zipFile, null);
    }


    public static boolean zipFiles(final Collection<File> srcFiles, final File zipFile, final String comment) {
        try {
            // A null collection or target returns false before the archive file is created.
            if (srcFiles == null || zipFile == null) return false;
            ZipOutputStream zos = null;
            try {
                zos = new ZipOutputStream(new FileOutputStream(zipFile));
                for (File srcFile : srcFiles) {
                    if (!zipRecursive(srcFile, "", zos, comment)) return false;
                }
                return true;
            } finally {
                if (zos != null) {
                    // finish writes the archive's central directory before the stream is closed;
                    // it also runs when the loop stopped early.
                    zos.finish();
                    FileUtils.closeIO(zos);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    public static boolean zipFile(final String srcFilePath, final String zipFilePath) {
        return zipFile(srcFilePath, zipFilePath, null);
    }


    public static boolean zipFile(final String srcFilePath, final String zipFilePath, final String comment) {
        return zipFile(FileUtils.getFileByPath(srcFilePath), FileUtils.getFileByPath(zipFilePath), comment);
    }


    public static boolean zipFile(final File srcFile, final File zipFile) {
        return zipFile(srcFile, zipFile, null);
    }


    public static boolean zipFile(final File srcFile, final File zipFile, final String comment) {
        try {
            if (srcFile == null || zipFile == null) return false;
            ZipOutputStream zos = null;
            try {
                zos = new ZipOutputStream(new FileOutputStream(zipFile));
                return zipRecursive(srcFile, "", zos, comment);
            } finally {
                if (zos != null) {
                    FileUtils.closeIO(zos);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean zipRecursive(final File srcFile,
                                        final String rootPath,
                                        final ZipOutputStream zos,
                                        final String comment) {
        try {
            // The top-level call passes an empty root, so the entry is just the file name. Nested
            // calls join with File.separator, so a.txt inside directory logs becomes "logs/a.txt"
            // on Android.
            String resultPath = rootPath + (TextUtils.isEmpty(rootPath) ? "" : File.separator) + srcFile.getName();
            if (srcFile.isDirectory()) {
                File[] listFiles = srcFile.listFiles();
                // An empty directory, or one listFiles returns null for, still gets an entry whose
                // trailing '/' marks it as a directory. Non-empty directories get entries only for
                // their children.
                if (listFiles == null || listFiles.length <= 0) {
                    ZipEntry entry = new ZipEntry(resultPath + '/');
                    if (!TextUtils.isEmpty(comment)) entry.setComment(comment);
                    zos.putNextEntry(entry);
                    zos.closeEntry();
                } else {
                    for (File file : listFiles) {
                        if (!zipRecursive(file, resultPath, zos, comment)) return false;
                    }
                }
            } else {
                InputStream is = null;
                try {
                    is = new BufferedInputStream(new FileInputStream(srcFile));
                    ZipEntry entry = new ZipEntry(resultPath);
                    if (!TextUtils.isEmpty(comment)) entry.setComment(comment);
                    zos.putNextEntry(entry);
                    byte buffer[] = new byte[1024];
                    int len;
                    // Copies the file into the open entry in 1 KB chunks, and closeEntry then ends
                    // it before the next entry starts.
                    while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                    zos.closeEntry();
                } finally {
                    FileUtils.closeIO(is);
                }
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    public static boolean unzipFiles(final Collection<File> zipFiles, final String destDirPath) {
        return unzipFiles(zipFiles, FileUtils.getFileByPath(destDirPath));
    }


    public static boolean unzipFiles(final Collection<File> zipFiles, final File destDir) {
        if (zipFiles == null || destDir == null) return false;
        // Stops at the first archive that fails, and archives extracted before it stay on disk.
        for (File zipFile : zipFiles) {
            if (!unzipFile(zipFile, destDir)) return false;
        }
        return true;
    }


    public static boolean unzipFile(final String zipFilePath, final String destDirPath) {
        return unzipFile(FileUtils.getFileByPath(zipFilePath), FileUtils.getFileByPath(destDirPath));
    }

    /**
     * Matches regular files whose names start with prefix, ignoring case, and returns "" when none
     * match or dir cannot be listed. When several match, the last in listFiles order wins, and
     * that order is not guaranteed.
     */
    public static String findFileByPrefix(final String dir, final String prefix) {
        String file = "";
        File dirs = new File(dir);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".bin");
            }
        };
        File[] files = dirs.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && files[i].getName().toLowerCase().startsWith(prefix.toLowerCase())) {
                    file = files[i].getAbsolutePath();
                }
            }
        }
        return file;
    }

    public static boolean unzipFile(final File zipFile, final File destDir) {
        // A null filter makes unzipEntries extract every entry.
        return unzipEntries(zipFile, destDir, null) != null;
    }


    public static List<File> unzipEntries(final String zipFilePath, final String destDirPath,
                                          final String filter) {
        return unzipEntries(FileUtils.getFileByPath(zipFilePath), FileUtils.getFileByPath(destDirPath), filter);
    }


    /**
     * Returns the files and directories written. It returns null when an argument is null, an
     * entry would land outside destDir, or a target cannot be created, and in that case earlier
     * entries may already be on disk.
     */
    public static List<File> unzipEntries(final File zipFile,
                                          final File destDir,
                                          final String filter) {
        try {
            if (zipFile == null || destDir == null) return null;
            List<File> files = new ArrayList<File>();
            ZipFile zip = new ZipFile(zipFile);
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (TextUtils.isEmpty(filter) || FileUtils.getFileName(entryName).toLowerCase().contains(filter.toLowerCase())) {
                    String filePath = destDir + File.separator + entryName;
                    File file = new File(filePath);
                    // A name such as "../x" resolves outside destDir, so the whole call returns
                    // null before that entry is written.
                    if (!isInsideDir(destDir, file)) return null;
                    files.add(file);
                    if (entry.isDirectory()) {
                        // Every directory entry overwrites this shared static, so afterwards it
                        // holds the path of the last directory entry handled.
                        ConstUtils.unzipDirPath = filePath;
                        if (!FileUtils.createOrExistsDir(file)) return null;
                    } else {
                        if (!FileUtils.createOrExistsFile(file)) return null;
                        InputStream in = null;
                        BufferedOutputStream out = null;
                        try {
                            in = new BufferedInputStream(zip.getInputStream(entry));
                            // FileOutputStream truncates the target, so existing content is
                            // replaced.
                            out = new BufferedOutputStream(new FileOutputStream(file));
                            byte buffer[] = new byte[1024];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        } finally {
                            FileUtils.closeIO(in, out);
                        }
                    }
                }
            }
            return files;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static List<String> listEntryNames(final String zipFilePath) {
        return listEntryNames(FileUtils.getFileByPath(zipFilePath));
    }

    public static List<String> listEntryNames(final File zipFile) {
        if (zipFile == null) return null;
        List<String> entryNameList = new ArrayList<String>();
        // zipFile is non-null here, so getEntries returns an enumeration or throws.
        Enumeration<?> entries = getEntries(zipFile);
        while (entries.hasMoreElements()) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            entryNameList.add(entry.getName());
        }
        return entryNameList;
    }

    public static List<String> listEntryComments(final String zipFilePath) {
        return listEntryComments(FileUtils.getFileByPath(zipFilePath));
    }

    public static List<String> listEntryComments(final File zipFile) {
        if (zipFile == null) return null;
        List<String> entryCommentList = new ArrayList<String>();
        Enumeration<?> entries = getEntries(zipFile);
        while (entries.hasMoreElements()) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            entryCommentList.add(entry.getComment());
        }
        return entryCommentList;
    }


    public static Enumeration<?> getEntries(final String zipFilePath) {
        return getEntries(FileUtils.getFileByPath(zipFilePath));
    }


    public static Enumeration<?> getEntries(final File zipFile) {
        try {
            if (zipFile == null) return null;
            // Each call opens a new ZipFile.
            return new ZipFile(zipFile).entries();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isInsideDir(final File dir, final File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before comparing.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Adding the separator stops a sibling such as "/data/out2" from passing as inside
        // "/data/out". The directory itself also counts as inside.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is demanded,
        // and erasure makes this cast a no-op, so the same exception object propagates. The return
        // type only lets callers write "throw sneakyThrow(t)" so every path visibly ends. The
        // method never returns normally.
        throw (T) thrown;
    }
}
