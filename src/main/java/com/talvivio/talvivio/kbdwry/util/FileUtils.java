/*
 * Static file helpers for copying assets, creating and deleting files and folders, measuring and
 * renaming files, and building timestamped names. Failures are printed or logged and turned into
 * return values rather than thrown to the caller.
 */
package com.talvivio.talvivio.kbdwry.util;

import android.text.TextUtils;
import android.util.Log;

import com.talvivio.talvivio.kbdwry.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    private static final String TAG = "d";


    /**
     * 复制assets文件夹或文件到指定路径<br>
     *
     * @param assetFileName  asset文件名
     * @param dstFileAbsPath 下载到手机的绝对路径
     * @return 下载成功返回true, 反之返回false
     */
    public static boolean copyAssetToFile(String assetFileName,
                                          String dstFileAbsPath) {
        // The try-with-resources closes both streams. Any failure, including a missing asset or an
        // unwritable path, returns false.
        try (InputStream inputStream = App.getInstance().getAssets().open(assetFileName);
             FileOutputStream fileOutputStream = new FileOutputStream(dstFileAbsPath)) {
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建文件, 如果文件存在则删除原文件后创建
     *
     * @param absolutePath 文件绝对路径
     */
    public static File createFile(String absolutePath) {
        File newFile = new File(absolutePath);
        // An existing file is deleted first, so the result is always a new empty file when
        // creation works. A failed delete or create is only logged, and the File object is
        // returned either way.
        if (newFile.exists())
            logDebug("createFile(): ", "exists-delete=" + newFile.delete());
        try {
            logDebug("createFile(): ", "create=" + newFile.createNewFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFile;
    }

    /**
     * 创建文件夹, 如果文件夹存在, 不创建<br>
     *
     * @param folderAbsolutePath 文件夹路径的绝对路径
     * @return 创建结果的描述: 创建成功、创建失败或文件夹已存在
     */
    public static String createFolder(String folderAbsolutePath) {
        String result = "创建文件夹失败";
        File newFile = new File(folderAbsolutePath);
        if (newFile.exists() == false) {
            if (newFile.mkdirs() == false) { // 能创建多级目录
                result = "创建文件夹失败";
            } else {
                result = "创建文件夹成功";
            }
        } else if (newFile.isFile() == true) {
            if (newFile.mkdirs() == false) { // 能创建多级目录
                result = "创建文件夹失败";
            } else {
                result = "创建文件夹成功";
            }
        } else {
            result = "文件夹已存在，无需创建";
        }

        return result;
    }

    /**
     * 删除文件
     *
     * @return true表示删除成功, false表示删除失败
     */
    public static boolean deleteFile(String path) {
        // An empty path or a missing file counts as success, so callers can call this without
        // checking first.
        if (TextUtils.isEmpty(path)) return true;
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 要删除的目录的文件路径
     * @return 目录删除成功返回true, 否则返回false
     */
    public static boolean deleteFolder(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        String dir = filePath;
        if (dir.endsWith(File.separator) == false)
            dir = dir + File.separator;

        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((dirFile.exists() == false) || (dirFile.isDirectory() == false)) {
            logDebug("deleteFolder(): ", "删除目录失败, ", dir, "不存在！");
            return false;
        }

        // Deletion stops at the first child that fails and returns false. Children already removed
        // stay removed, and the directory itself is kept.
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile() == true) {
                    flag = FileUtils.deleteFile(files[i].getAbsolutePath());
                    if (flag == false) {
                        break;
                    }
                } // 删除子目录
                else if (files[i].isDirectory() == true) {
                    // Recursion removes nested directories depth-first before the parent's own
                    // delete at the end.
                    flag = deleteFolder(files[i].getAbsolutePath());
                    if (flag == false) {
                        break;
                    }
                }
            }
        }
        if (flag == false) {
            return false;
        }

        // 删除当前目录
        if (dirFile.delete() == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文件大小，单位：字节
     */
    public static long getFileSize(File file) {
        // Returns 0 when the file is missing or cannot be opened. For a FileInputStream just
        // opened, available reports the bytes left to read, which is the whole file.
        long size = 0;
        try {
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    size = fis.available();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 生成时间戳文件名
     *
     * @return 格式: yyyyMMdd_HHmmss_随机数
     */
    public static String getTimestampFileName() {
        return formatTimestampName("yyyyMMdd_HHmmss");
    }

    /**
     * 自定义时间戳文件名
     *
     * @param pattern 时间格式, 为空时使用 yyyyMMdd
     * @return 格式化的时间 + "_" + 五位随机数
     */
    public static String formatTimestampName(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyyMMdd";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern,
                Locale.CHINA);
        Date currentTime = Calendar.getInstance().getTime();
        String dateString = formatter.format(currentTime);
        // nextDouble is in [0, 1). Scaled by 90000 and truncated it gives 0 to 89999, and adding
        // 10000 gives a five-digit suffix from 10000 to 99999. Two names made in the same second
        // can still collide.
        int random = (int) (new Random().nextDouble() * 90000) + 10000;
        return dateString + "_" + random;
    }


    private static void logDebug(String... str) {
        StringBuilder sb = new StringBuilder();
        // Pieces are joined with no separator, and a null or empty array logs an empty message.
        if (str != null && str.length > 0) {
            for (String s : str) {
                sb.append(s);
            }
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * 重命名文件
     *
     * @param srcPath    源文件绝对路径
     * @param targetPath 目标文件绝对路径
     * @return 重命名成功, 返回新的文件路径
     */
    public static File renameFile(String srcPath, String targetPath) {
        // Returns null for an empty source or target, or when renameTo fails. For example,
        // renameTo can fail when the target is on another file system.
        if (TextUtils.isEmpty(srcPath)) {
            return null;
        }
        if (TextUtils.isEmpty(targetPath)) {
            return null;
        }
        File newFileSrc = new File(srcPath);
        File newFileTarget = new File(targetPath);
        boolean renameSuccess = newFileSrc.renameTo(newFileTarget);
        if (renameSuccess == true) {
            return newFileTarget;
        } else {
            return null;
        }

    }

}
