/*
 * Holds app-wide static settings and runtime state: server hosts read from Java system properties,
 * device flags read by the command builders, serial port paths, log and crash directories, and
 * values that other code fills in while running.
 */
package utils;

import cn.zendelio.mro.entity.goods.StockDetailResponse;

import com.blankj.utilcode.util.PathUtils;

@SuppressWarnings("ALL")
public class Constant {
    /**
     * Reads the same property as APIHOST but is not final, so other code can reassign it at
     * runtime.
     */
    public static String HOST = System.getProperty("mro.apihost", "http://api-host.example/api/");
    public static final String AppCode="APP_CODE_PLACEHOLDER";
    /**
     * The example hosts, unless the Java system properties mro.apihost and mro.updatehost point
     * them elsewhere (runs and tests here point them at the server stand-in).
     */
    public static final String APIHOST = System.getProperty("mro.apihost", "http://api-host.example/api/");
    public static final String UPDATEHOST = System.getProperty("mro.updatehost", "https://update.example/Srv/Base.svc/");
    /**
     * When true, Commands maps page types to board addresses 01 to 04; when false every command
     * uses board 00.
     */
    public static final Boolean IsProduction = true; //是否为正式设备

    public static String MachineCode;

    public static int PAGETYPE = -1;

    /**
     * Read by the spring-machine command builder to choose the trailing bytes of a shipment
     * command.
     */
    public static Boolean MachineIsMountGrated = false;     //货梯是否安装

    public static String CABTYPE = null;                                    //当前柜类型

    public static String readPath = "/dev/ttyS1";               //读取串口

    public static String machinePath = "/dev/ttyS3";       //机器串口

    /**
     * These paths are resolved once, when the class is first loaded.
     */
    public static final String LogFilePath = PathUtils.getExternalAppDataPath() + "/cache/log/";

    public static final String TempLogFilePath = PathUtils.getExternalAppDataPath() + "/cache/temp/";

    public static final String CrashFilePath = PathUtils.getExternalStoragePath() + "/MROCrash/";

    public static String CardType = "IC";

    public static String Contacts;

    public static String PhoneNumber;

    public static StockDetailResponse.Stock goodRode;
}
