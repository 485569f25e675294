/*
 * Routes log calls through one static facade, which prints to Android logcat and appends the same
 * lines to dated files on disk. Each call to d, e or eException works out the caller's
 * "Class:line" on the calling thread, joins its arguments and prints them under one fixed tag in
 * chunks of at most 3900 characters. It then queues the file write on a single background thread.
 * That thread prunes .log files older than 30 days, picks today's file or a numbered overflow
 * file, and writes a device header into new files. File output only happens once init or
 * installCrashMonitor has stored the application context. The crash monitor also writes a separate
 * crash file synchronously before ending the process or handing off to the previous handler.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志门面
 * 功能：按天落盘（文件名=yyyy-MM-dd.log，跨天自动切换）/ 单文件大小上限 5MB 自动分割 / 30 天自动清理。
 * 控制台：统一使用 LOGCAT 作为 TAG，单行不超过 3900 字符（自动分段），格式：[类名:行号] >>> 内容
 *
 * 调用示例：
 * <pre>
 *   LogCat.init(LogApp.this, getExternalFilesDir("logs"));
 *   LogCat.d("Hello", "value=", 123, cfg);
 *   LogCat.e(new RuntimeException("boom"));
 * </pre>
 */
public final class LogCat {

    /** 常量 **/
    private static final String LOGCAT_TAG = "LOGCAT";                 // 固定 TAG
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, compared against the current file length plus the
     * incoming line length in pickWritableFile.
     */
    private static final long MAX_FILE_BYTES = 5L * 1024 * 1024;       // 单文件 5MB
    /**
     * Applies to every file ending in ".log" in the log directory, including the crash-*.log
     * files, and is measured by last-modified time.
     */
    private static final long KEEP_DAYS = 30L;                         // 清理 30 天前的 .log
    private static final String FILE_NAME_PATTERN = "yyyy-MM-dd'.log'";// 文件名格式（每天一个）
    private static final String DATE_ONLY_PATTERN = "yyyy-MM-dd";
    private static final String TS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String CRASH_FILE_TS_PATTERN = "yyyy-MM-dd_HH-mm-ss";
    /**
     * Used when no directory is passed in: it names a folder under the external files dir, or
     * under filesDir if that is unavailable.
     */
    private static final String DEFAULT_FOLDER_NAME = "logs";

    /** 资源 **/
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    /**
     * Serializes choosing and creating the daily file so the size check and createNewFile happen
     * as one step.
     */
    private static final Object FILE_LOCK = new Object();
    /**
     * These formatters are shared statics and are used from the background writer.
     */
    private static final SimpleDateFormat FILE_SDF = new SimpleDateFormat(FILE_NAME_PATTERN, Locale.US);
    private static final SimpleDateFormat DATE_ONLY_SDF = new SimpleDateFormat(DATE_ONLY_PATTERN, Locale.US);
    private static final SimpleDateFormat TS_SDF = new SimpleDateFormat(TS_PATTERN, Locale.US);

    /** 状态 **/
    private static Context sApp;                               // 用于采集设备/应用信息
    /**
     * Volatile so a directory set on the caller's thread is seen by the IO thread; ensureLogDir
     * fills it lazily when null.
     */
    private static volatile File sLogDir;                      // 日志目录
    private static volatile String sCurrentDateStr = "";       // 当前写入的日期（yyyy-MM-dd）

    /** 崩溃监控状态 **/
    private static volatile boolean sCrashInstalled = false;
    /**
     * Captured once at install time so the crash handler can delegate to whatever handler was
     * active before it.
     */
    private static volatile Thread.UncaughtExceptionHandler sPrevHandler = null;

    /**
     * 是否输出到 logcat（默认开启）。
     * 如需关闭控制台输出，调用 LogCat.setEnableLogcat(false)。
     */
    private static volatile boolean sEnableLogcat = true;

    /** 是否写入文件（默认开启） **/
    private static volatile boolean sEnableFile = true;

    /** 最低级别（默认 D 及以上） **/
    private static volatile int sMinLevel = Log.DEBUG;

    /**
     * The class holds only static state and methods, so it has no instances.
     */
    private LogCat() {}

    /* =======================================================================
     * 初始化配置
     * ======================================================================= */

    /**
     * 初始化（推荐入口）
     *
     * @param ctx    建议传 LogApp.this
     * @param logDir 日志目录（为空则 getExternalFilesDir("logs") -> filesDir/logs）
     */
    public static void init(Context ctx, File logDir) {
        // Stores the application context instead of the passed one, so an Activity passed here is
        // not kept alive by this static field.
        sApp = ctx.getApplicationContext();
        // The directory is resolved right after the context is stored, because a null logDir needs
        // sApp to find the default folder.
        setLogDir(logDir);
    }

    /**
     * 设置日志目录（无子目录）
     *  若传 null：优先用 external files dir，否则 filesDir；
     */
    public static void setLogDir(File dir) {
        // The fallback order is the external files "logs" dir first, then filesDir/logs when
        // external storage gives null.
        if (dir == null && sApp != null) {
            dir = sApp.getExternalFilesDir(DEFAULT_FOLDER_NAME);
            if (dir == null) {
                dir = new File(sApp.getFilesDir(), DEFAULT_FOLDER_NAME);
            }
        }
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so a directory that cannot be created is still
            // stored, and the later write fails inside writeToDailyFile's catch.
            dir.mkdirs();
        }
        sLogDir = dir;
    }

    /** 控制是否同时输出到 logcat（默认 true） **/
    public static void setEnableLogcat(boolean enable) {
        // Checked on each call in log, so the change takes effect for the next message.
        sEnableLogcat = enable;
    }

    /** 控制是否写入本地日志文件（默认 true） **/
    public static void setEnableFile(boolean enable) {
        // Only gates queueing new writes; tasks already handed to the executor still run.
        sEnableFile = enable;
    }

    /** 设置最小输出级别（默认 D） **/
    public static void setMinLevel(int minLevel) {
        // Compared with >= against Android level constants, so setMinLevel(Log.WARN) drops d()
        // calls and still passes e().
        sMinLevel = minLevel;
    }

    /* =======================================================================
     * 对外 API（自动输出类名/行号；支持多参数/异常；使用静定 TAG）
     * ======================================================================= */

    public static void d(Object... contents) {
        // Goes through log so findCaller sees this method's LogCat frame and skips it together
        // with log's frame.
        log(Log.DEBUG, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    /** 打印异常（带头信息） **/
    public static void eException(Throwable throwable) {
        // The header and "at" lines are built here, and the result is then logged as a single
        // ERROR string, so joinObjects returns it unchanged.
        StringBuilder sb = new StringBuilder(256);
        sb.append("EXCEPTION\n");
        sb.append("Process: ").append(sApp != null ? sApp.getPackageName() : "unknown").append('\n');
        // A throwable without a message appends the text "null" here.
        sb.append("Message: ").append(throwable.getMessage()).append('\n');

        // Only the top-level trace is listed; causes are not followed here, unlike buildCrashText.
        for (StackTraceElement element : throwable.getStackTrace()) {
            sb.append("    at ").append(element.getClassName()).append('.')
                    .append(element.getMethodName()).append('(')
                    .append(element.getFileName()).append(':')
                    .append(element.getLineNumber()).append(')').append('\n');
        }
        log(Log.ERROR, sb.toString());
    }

    /* =======================================================================
     * 内部实现
     * ======================================================================= */

    /** 统一写日志入口（自动识别类名/行号，多参数拼接） **/
    private static void log(final int level, final Object... contents) {
        // The caller must be resolved here on the calling thread, because a stack trace taken
        // later on the IO thread would not contain the caller's frame.
        final StackTraceElement where = findCaller();
        final String location = safeWhere(where);
        // Joined once and reused for both outputs, so logcat and the file get the same text.
        final String msg = joinObjects(contents, " ");

        // 控制台输出（单行超过3900自动分段）
        if (sEnableLogcat && level >= sMinLevel) {
            // An empty message still prints its location, as "[Main:42] >>> ".
            printToLogcat(level, LOGCAT_TAG, "[" + location + "] >>> " + (TextUtils.isEmpty(msg) ? "" : msg));
        }

        // 文件写入（后台线程）
        if (sApp != null && sEnableFile && level >= sMinLevel) {
            // The lambda captures only the already-computed location and message, so the
            // background task needs no further information from the caller's thread.
            IO.execute(() -> writeToDailyFile(level, location, msg));
        }
    }

    /** 将多参数对象拼成字符串；异常参数自动带堆栈 **/
    private static String joinObjects(Object[] a, String sep) {
        // Covers d() with no arguments as well as an explicitly null array, and both give an empty
        // message.
        if (a == null || a.length == 0) {
            return "";
        }

        if (a.length == 1) {
            Object only = a[0];
            if (only instanceof Throwable) {
                // A lone Throwable becomes its toString plus "at" lines instead of only its
                // toString.
                return getStackTraceString((Throwable) only);
            }
            return String.valueOf(only);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length; i++) {
            Object o = a[i];
            if (o instanceof Throwable) {
                sb.append(getStackTraceString((Throwable) o));
            } else {
                // Null elements become the text "null"; for example d("value=", 123, null) gives
                // "value= 123 null".
                sb.append(String.valueOf(o));
            }
            // The separator goes only between elements, never after the last one.
            if (i != a.length - 1) {
                sb.append(sep);
            }
        }
        return sb.toString();
    }

    /** 获取异常堆栈字符串 **/
    private static String getStackTraceString(Throwable t) {
        StringBuilder sb = new StringBuilder(256);
        // The first line is the throwable's toString, which is its class name followed by the
        // message when there is one.
        sb.append(t.toString()).append('\n');
        for (StackTraceElement el : t.getStackTrace()) {
            sb.append("    at ").append(el.getClassName()).append('.')
                    .append(el.getMethodName()).append('(')
                    .append(el.getFileName()).append(':')
                    .append(el.getLineNumber()).append(')').append('\n');
        }
        return sb.toString();
    }

    /** 通过堆栈定位真实调用者（跳过 LogCat 内部帧） **/
    private static StackTraceElement findCaller() {
        // The first frames of this fresh trace belong to findCaller, log and the public method,
        // all of them LogCat frames.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        boolean seenLogCatFrame = false;
        // Frames before the first LogCat frame are skipped, then all LogCat frames are skipped,
        // and the first other frame wins; for example [findCaller, log, d, MainActivity.onCreate]
        // yields MainActivity.onCreate.
        for (StackTraceElement element : stack) {
            String claz = element.getClassName();
            if (claz.equals(LogCat.class.getName())) {
                seenLogCatFrame = true;
                continue;
            }
            if (!seenLogCatFrame) {
                continue;
            }
            // 跳过可能的 synthetic/内部帧
            if (claz.startsWith("java.lang.Thread") || claz.startsWith("android.util.Log")) {
                continue;
            }
            return element;
        }
        // 兜底
        if (stack.length > 0) {
            // If every frame was skipped, the outermost frame is used so safeWhere still has
            // something to format.
            return stack[stack.length - 1];
        }
        // 再兜底：构造一个空帧
        return new StackTraceElement("unknown", "unknown", "unknown", -1);
    }

    /** 生成 "SimpleClass:Line" **/
    private static String safeWhere(StackTraceElement el) {
        String cls = el.getClassName();
        int lastDot = cls.lastIndexOf('.');
        // A class name ending in a dot is kept whole rather than cut to an empty string.
        if (lastDot >= 0 && lastDot < cls.length() - 1) {
            cls = cls.substring(lastDot + 1);
        }
        return cls + ":" + el.getLineNumber();
    }

    /** 控制台输出：单行超过 3900 字符自动分段；统一 TAG 为 LOGCAT **/
    private static void printToLogcat(int level, String tag, String message) {
        final int max = 3900;
        if (message == null) {
            message = "null";
        }

        // Messages up to 3900 characters go out in one call.
        if (message.length() <= max) {
            print(level, tag, message);
            return;
        }
        // 分段输出
        int start = 0;
        int len = message.length();
        // Longer text is cut at fixed character offsets; 8000 characters print as 0–3900,
        // 3900–7800 and 7800–8000, which is three calls.
        while (start < len) {
            int end = Math.min(len, start + max);
            print(level, tag, message.substring(start, end));
            start = end;
        }
    }

    private static void print(int level, String tag, String msg) {
        // VERBOSE and any unmatched level fall to the default branch and print with Log.d.
        switch (level) {
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            default:
                Log.d(tag, msg);
                break;
        }
    }

    /** 写入每日单文件；若超过 5MB 则滚动到 _1/_2/... **/
    private static void writeToDailyFile(int level, String where, String msg) {
        try {
            // Reads the volatile directory and can set it lazily, so a missing init of the
            // directory still finds the default folder.
            File dir = ensureLogDir();
            // Pruning happens on every write, before the target file is chosen, so an expired file
            // is gone before a new day's file is picked.
            if (dir == null) return;

            // 清理 30 天前日志
            pruneOldLogs(dir);

            Date now = new Date();
            // The date taken from the current time decides the file name, so the first write after
            // midnight goes to a new file with no explicit rollover step.
            String targetFileName = FILE_SDF.format(now);      // yyyy-MM-dd.log（整天一文件）
            String todayDate = DATE_ONLY_SDF.format(now);      // yyyy-MM-dd
            String ts = TS_SDF.format(now);                    // yyyy-MM-dd HH:mm:ss.SSS
            String lv = levelToChar(level);

            // 组装一行
            StringBuilder line = new StringBuilder(512);
            // A file line looks like "<timestamp> D [Main:42] >>> text", followed by a newline.
            line.append(ts).append(' ').append(lv).append(' ')
                    .append('[').append(where).append("] >>> ");
            if (!TextUtils.isEmpty(msg)) {
                line.append(msg);
            }
            line.append('\n');

            File f;
            boolean newFile;
            synchronized (FILE_LOCK) {
                boolean isDateChanged = !TextUtils.equals(sCurrentDateStr, todayDate);
                if (isDateChanged) {
                    sCurrentDateStr = todayDate; // 跨天：重新选择“今天的文件”
                }

                // line.length() counts characters, and this count is what is checked against the 5
                // MB limit.
                f = pickWritableFile(dir, targetFileName, line.length());
                // Existence is checked under the lock before createNewFile, so only the call that
                // creates the file writes the header.
                newFile = !f.exists();
                if (newFile) {
                    f.createNewFile();
                }
            }
            // Opened in append mode and closed by try-with-resources after every line, so no
            // handle stays open between writes.
            try (Writer w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
                if (newFile) {
                    // The header goes in ahead of the first line, so each daily or overflow file
                    // starts with the device and app summary.
                    w.write(buildHeader());
                }
                w.write(line.toString());
                w.flush();
            }
        } catch (Throwable t) {
            // 避免日志组件自无限递归；仅 logcat 打印
            Log.e(LOGCAT_TAG, "write daily log failed: " + t);
        }
    }

    /** 选择一个可写文件：若基础文件超过 5MB，则滚动为 _1/_2... **/
    private static File pickWritableFile(File dir, String baseName, int incomingBytes) {
        // Each call starts again from the base name, so a short line can still land in the base
        // file if it fits, even after overflow files exist.
        File base = new File(dir, baseName);
        // A missing file is returned no matter how long the incoming line is.
        if (!base.exists()) return base;

        // 若加上本次写入不会超过阈值，则直接写基础文件
        if (base.length() + incomingBytes <= MAX_FILE_BYTES) {
            return base;
        }

        // 需要滚动：/name_1.log, /name_2.log ...
        int idx = 1;
        String nameWithoutExt = baseName;
        String ext = "";
        // Splits "name.log" into "name" and ".log" so overflow files are named "name_1.log",
        // "name_2.log" and so on.
        int dot = baseName.lastIndexOf('.');
        if (dot >= 0) {
            nameWithoutExt = baseName.substring(0, dot);
            ext = baseName.substring(dot);
        }
        // Index 1 is tried first; the loop ends at the first numbered file that is missing or
        // still has room.
        while (true) {
            File f = new File(dir, nameWithoutExt + "_" + idx + ext);
            if (!f.exists()) {
                return f;
            }
            if (f.length() + incomingBytes <= MAX_FILE_BYTES) {
                return f;
            }
            idx++;
        }
    }

    private static String levelToChar(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                // Levels outside the five shown print as their number, so Log.ASSERT (7) appears
                // as "7".
                return String.valueOf(level);
        }
    }

    /** 自动清理 30 天前日志（按最后修改时间） **/
    private static void pruneOldLogs(File dir) {
        try {
            // The ".log" filter also matches crash-*.log files, so these age out under the same
            // rule.
            File[] files = dir.listFiles((d, name) ->
                    name != null && name.endsWith(".log")); // 仅清理 .log
            if (files == null || files.length == 0) return;

            long now = System.currentTimeMillis();
            // The arithmetic is done in long: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms.
            long ttlMs = KEEP_DAYS * 24L * 60 * 60 * 1000;

            for (File f : files) {
                // A file counts as expired once its last modification is more than 30 days old;
                // the result of delete is ignored.
                if (f.lastModified() < now - ttlMs) {
                    // 过期删除
                    // noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        } catch (Throwable t) {
            // 静默忽略
        }
    }

    /**
     * Called only when a file is being created, to write the app, version, device, OS, ABI and
     * network summary once at the top.
     */
    private static String buildHeader() {
        StringBuilder sb = new StringBuilder(512);
        sb.append("==================================================================\n")
                .append("App   : ").append(getAppName()).append(" (").append(getPkg()).append(")\n")
                .append("Ver   : ").append(getVersionName()).append(" (").append(getVersionCode()).append(")\n")
                .append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.BRAND).append(" ").append(Build.MODEL).append("\n")
                .append("OS    : Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
                .append("ABI   : ").append(getAbiSummary()).append("\n")
                .append("Net   : ").append(getNetworkSummary()).append("\n")
                .append("Time  : ").append(new SimpleDateFormat(TS_PATTERN, Locale.US).format(new Date())).append("\n")
                .append("==================================================================\n");
        return sb.toString();
    }

    private static String getAbiSummary() {
        try {
            // Lollipop and later list all supported ABIs in Arrays.toString form, such as
            // "[arm64-v8a, armeabi-v7a]".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return Arrays.toString(Build.SUPPORTED_ABIS);
            } else {
                String abi1 = Build.CPU_ABI;
                String abi2 = Build.CPU_ABI2;
                // Before Lollipop, the second ABI is appended only when it is set and is not the
                // literal "unknown".
                if (abi2 != null && !"unknown".equals(abi2)) {
                    return abi1 + ", " + abi2;
                }
                return abi1;
            }
        } catch (Throwable ignore) {
            return "unknown";
        }
    }

    private static String getPkg() {
        // Each helper below falls back to "unknown", "0" or 0 when the context is missing or a
        // lookup throws, so building the header never fails.
        return (sApp != null) ? sApp.getPackageName() : "unknown";
    }

    private static String getAppName() {
        try {
            CharSequence label = sApp.getPackageManager().getApplicationLabel(sApp.getApplicationInfo());
            return label != null ? label.toString() : "unknown";
        } catch (Throwable t) {
            return "unknown";
        }
    }

    private static String getVersionName() {
        try {
            PackageInfo pi = sApp.getPackageManager().getPackageInfo(getPkg(), 0);
            return pi.versionName != null ? pi.versionName : "0";
        } catch (Throwable t) {
            return "0";
        }
    }

    private static long getVersionCode() {
        try {
            PackageInfo pi = sApp.getPackageManager().getPackageInfo(getPkg(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P onward the long version code is read, which carries both the
                // major and minor parts.
                return pi.getLongVersionCode();
            } else {
                //noinspection deprecation
                return pi.versionCode;
            }
        } catch (Throwable t) {
            return 0L;
        }
    }

    private static String getNetworkSummary() {
        try {
            ConnectivityManager cm = (ConnectivityManager) sApp.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return "unknown";

            // From API M onward the active Network and its capabilities are used; older devices
            // use the NetworkInfo type name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                if (network == null) return "DISCONNECTED";

                String type = "UNKNOWN";
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                if (nc != null) {
                    // Transports are checked in a fixed order, WIFI, MOBILE, ETHERNET, BT, and the
                    // result is UNKNOWN when none match or the capabilities are null.
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) type = "WIFI";
                    else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) type = "MOBILE";
                    else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) type = "ETHERNET";
                    else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) type = "BT";
                }

                LinkProperties lp = cm.getLinkProperties(network);
                String ipv4 = firstIPv4(lp);
                // The result is the type alone, or the type followed by a space and the first IPv4
                // address when one is found.
                return type + (TextUtils.isEmpty(ipv4) ? "" : (" " + ipv4));
            } else {
                //noinspection deprecation
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // No active network and a network that is not connected both report DISCONNECTED.
                if (ni == null || !ni.isConnected()) return "DISCONNECTED";
                return ni.getTypeName();
            }
        } catch (Throwable t) {
            return "unknown";
        }
    }

    private static String firstIPv4(LinkProperties lp) {
        if (lp == null) return "";
        for (LinkAddress la : lp.getLinkAddresses()) {
            String host = la.getAddress().getHostAddress();
            // IPv6 text always contains ':', so the first address without one is taken as the IPv4
            // address.
            if (host != null && host.indexOf(':') < 0) {
                return host;
            }
        }
        return "";
    }

    private static File ensureLogDir() {
        if (sLogDir == null) {
            // 懒加载兜底
            setLogDir(null);
        }
        // Can still return null when setLogDir is reached with no context and a null directory;
        // callers check for null before use.
        return sLogDir;
    }

    /* =======================================================================
     * 崩溃监控：写入当天日志 + 额外 crash-*.log（同目录）
     * ======================================================================= */

    /** 崩溃回调（可选） **/
    public interface CrashCallback {
        /**
         * Runs inside the uncaught-exception handler after the crash text is written, and before
         * the process ends or the previous handler runs.
         */
        void onCrash(Thread thread, Throwable throwable);
    }

    /**
     * 安装未捕获异常处理器（异步写入 + 立即同步 crash-*.log 到日志目录）
     *
     * @param ctx                上下文（内部使用 ApplicationContext）
     * @param callback           回调（可为空）
     * @param killProcessAfter   是否采集后兜底退出进程（true=立即退出，false=交给原处理器，无原处理器则退出）
     */
    public static void installCrashMonitor(Context ctx, final CrashCallback callback, final boolean killProcessAfter) {
        // The context is replaced on every call, even when the handler is already installed and
        // the method returns early.
        sApp = ctx.getApplicationContext();
        // Only the first call installs a handler; later calls do not change the callback or the
        // killProcessAfter choice.
        if (sCrashInstalled) return;
        sCrashInstalled = true;

        // 目录就绪（不加子目录）
        ensureLogDir();

        // 原默认处理器
        sPrevHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The previous handler is read before this line, so it is never this handler itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                // 生成完整崩溃文本 + 文件名
                final Date now = new Date();
                // A fresh formatter is used for second-resolution file names, so two crashes
                // within the same second append to one file.
                final String ts = new SimpleDateFormat(CRASH_FILE_TS_PATTERN, Locale.US).format(now);
                final String crashFileName = "crash-" + ts + ".log";
                // Built once and reused for the daily log entry and for the crash file.
                final String text = buildCrashText(thread, throwable, ts);

                // 1) 写入“同一天的常规日志文件”
                e("[CRASH] time=", ts, "\n", text);

                // 2) 同步写入“独立 crash 文件”（同目录），不等待 IO 线程
                writeCrashFileSameDir(crashFileName, text);
            } catch (Throwable ignore) {
                // 崩溃过程中失败也不能再抛
                try {
                    // Failures inside the handler are caught here so the finally block still runs
                    // the callback and ends the process.
                    Log.e(LOGCAT_TAG, "Crash monitor write failed: " + ignore);
                } catch (Throwable ignored) {}
            } finally {
                // 给上层回调机会（如 killApp）
                if (callback != null) {
                    try {
                        // An exception thrown by the callback is swallowed so it cannot stop the
                        // process from ending.
                        callback.onCrash(thread, throwable);
                    } catch (Throwable ignored) {}
                }

                // killProcessAfter 为 true 时直接结束进程；否则交给原处理器，无原处理器则结束进程
                if (killProcessAfter) {
                    try {
                        // If killProcess throws or returns, System.exit(10) still ends the process
                        // with status 10.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Throwable ignored) {}
                    System.exit(10);
                } else if (sPrevHandler != null) {
                    // Delegating hands the crash to the previous handler, which then decides how
                    // the process ends.
                    sPrevHandler.uncaughtException(thread, throwable);
                } else {
                    try {
                        // With no previous handler, the process is ended the same way as when
                        // killProcessAfter is true.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Throwable ignored) {}
                    System.exit(10);
                }
            }
        });
    }

    /** 构造崩溃信息文本（包含头信息与原因链堆栈） **/
    private static String buildCrashText(Thread thread, Throwable t, String ts) {
        StringBuilder sb = new StringBuilder(1024);

        // 头部
        sb.append("========== CRASH ==========\n");
        sb.append("Time   : ").append(ts).append('\n');
        sb.append("Pkg    : ").append(getPkg()).append('\n');
        // These fields reuse the header helpers, so they fall back to "unknown" and "0" in the
        // same way.
        sb.append("App    : ").append(getAppName()).append("  Ver: ").append(getVersionName()).append(" (").append(getVersionCode()).append(")\n");
        sb.append("Device : ").append(Build.MANUFACTURER).append(' ').append(Build.BRAND).append(' ').append(Build.MODEL).append('\n');
        sb.append("OS     : Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("ABI    : ").append(getAbiSummary()).append('\n');
        sb.append("Net    : ").append(getNetworkSummary()).append('\n');
        sb.append("PID/TID: ").append(android.os.Process.myPid()).append('/').append(android.os.Process.myTid()).append('\n');
        sb.append("Thread : ").append(thread.getName()).append("  (id=").append(thread.getId()).append(")\n");
        sb.append("---------------------------\n");

        // 异常链
        sb.append(t.toString()).append('\n');
        for (StackTraceElement el : t.getStackTrace()) {
            sb.append("    at ").append(el.getClassName()).append('.')
                    .append(el.getMethodName()).append('(')
                    .append(el.getFileName()).append(':')
                    .append(el.getLineNumber()).append(')').append('\n');
        }
        Throwable cause = t.getCause();
        // Walks the cause chain, with each "Caused by:" block followed by its frames, until
        // getCause returns null or returns the throwable itself.
        while (cause != null && cause != t) {
            sb.append("Caused by: ").append(cause.toString()).append('\n');
            for (StackTraceElement el : cause.getStackTrace()) {
                sb.append("    at ").append(el.getClassName()).append('.')
                        .append(el.getMethodName()).append('(')
                        .append(el.getFileName()).append(':')
                        .append(el.getLineNumber()).append(')').append('\n');
            }
            cause = cause.getCause();
        }
        sb.append("===========================\n");
        return sb.toString();
    }

    /** 将崩溃文本写入“独立 crash-*.log 文件”（与当天 .log 同目录），同步写入 **/
    private static void writeCrashFileSameDir(String fileName, String text) {
        // Can set the default directory lazily here, and returns early with nothing written when
        // no directory can be found.
        File dir = ensureLogDir();
        if (dir == null) return;

        // 清理 30 天前日志
        pruneOldLogs(dir);

        File f = new File(dir, fileName);

        FileOutputStream fos = null;
        OutputStreamWriter w = null;
        try {
            // The header goes only into a file this call creates; a second crash in the same
            // second appends its text without a new header.
            boolean newFile = !f.exists();
            fos = new FileOutputStream(f, true);
            w = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
            if (newFile) {
                w.write(buildHeader());
            }
            w.write(text);
            w.flush();
            try {
                FileDescriptor fd = fos.getFD();
                // sync asks the OS to push the written bytes to storage before the handler goes on
                // to end the process.
                if (fd != null) fd.sync(); // 立即落盘
            } catch (Throwable ignore) {}
        } catch (Throwable t) {
            Log.e(LOGCAT_TAG, "writeCrashFile failed: " + t);
        } finally {
            // The writer is closed before the stream, and each close is guarded on its own so a
            // failing close does not skip the next.
            try { if (w != null) w.close(); } catch (Throwable ignore) {}
            try { if (fos != null) fos.close(); } catch (Throwable ignore) {}
        }
    }
}
