/*
 * Resolves a directory for cached or downloaded files, preferring the app's external storage and
 * falling back to internal storage, and creates it when it is missing. getCacheDirectory chains
 * the external and internal lookups, and getDownAppFile builds on it to place an install package
 * under the "down" type. Failures to find or create a directory are only logged, never thrown, so
 * a returned File may point at a directory that does not exist.
 */
package utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

public class AppUpdateUtils {

    /**
     * 获取缓存目录
     *
     * @param context 上下文
     * @param type    缓存类型
     * @return 缓存目录对象
     */
    public static File getCacheDirectory(Context context, String type) {
        // The external lookup returns null only when storage is not mounted, since once mounted it
        // always builds a File by hand as a last resort.
        File file = getExternalCacheDirectory(context, type);
        // 获取不到外部存储就获取内部存储
        if (file == null) {
            file = getInternalCacheDirectory(context, type);
        }
        if (file == null) {
            LogUtils.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // A failed mkdirs is only logged and the File is still returned, so callers cannot
            // assume the directory exists.
            if (!file.exists() && !file.mkdirs()) {
                LogUtils.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        return file;
    }

    /**
     * 获取外部存储的缓存目录
     *
     * @param context 上下文
     * @param type    缓存类型
     * @return 外部存储缓存目录对象
     */
    public static File getExternalCacheDirectory(Context context, String type) {
        File file = null;
        // 判断外部存储是否存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // An empty type gives the external cache directory; any other type gives the app's
            // external files directory for it, e.g. "down" gives files/down.
            if (TextUtils.isEmpty(type)) {
                // 获取 SDCard/Android/data/你的应用的包名/cache/ 目录下
                file = context.getExternalCacheDir();
            } else {
                // 获取SDCard/Android/data/你的应用包名/files/ 目录下
                file = context.getExternalFilesDir(type);
            }
            // 获取不到就手动拼接外部存储下的缓存路径
            if (file == null) {
                // Hand-built fallback, e.g. type "down" gives Android/data/<package>/cache/down
                // under the storage root; an empty type leaves a trailing "/cache/".
                file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName()
                        + "/cache/" + type);
            }
            if (file == null) {
                LogUtils.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!file.exists() && !file.mkdirs()) {
                    LogUtils.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            LogUtils.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * 获取内部存储的缓存目录
     *
     * @param context 上下文
     * @param type    缓存类型
     * @return 内部存储缓存目录对象
     */
    public static File getInternalCacheDirectory(Context context, String type) {
        File file;
        // Mirrors the external rule: an empty type gives the internal cache directory, any other a
        // subdirectory of the internal files directory.
        if (TextUtils.isEmpty(type)) {
            // 获取 /data/data/你的应用的包名/cache/ 目录
            file = context.getCacheDir();
        } else {
            // 获取 /data/data/你的应用的包名/files/ 目录
            file = new File(context.getFilesDir(), type);
        }
        if (!file.exists() && !file.mkdirs()) {
            LogUtils.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return file;
    }

    /**
     * 下载的安装包文件
     *
     * @param context 上下文
     * @param name    APP的名字
     * @return 安装包文件对象
     */
    public static File getDownAppFile(Context context, String name) {
        // The "down" type sends the file to files/down, external when mounted and otherwise
        // internal; the returned File is only a path and is not created.
        String cachePath = getCacheDirectory(context, "down").toString();
        return new File(cachePath, name);
    }
}
