/*
 * Maps the board's answer, given as hex text, to a ShipmentResult holding a success flag and a
 * message to show.
 */
package utils;

public class SerialResultUtil {

    /**
     * Reads the board's answer (hex text, see ChangeTool for the frame): the status is its fifth
     * byte, hex characters 8-10. 00 is success; a missing or short answer is a failure.
     */
    public static ShipmentResult handleResult(String hex) {
        // Ten characters are the fewest that reach the status, so null or shorter text gives the
        // no-answer failure.
        if (hex == null || hex.length() < 10) {
            return new ShipmentResult(false, "下位机无应答");
        }
        // Upper-casing lets lower-case hex match. In "ff0b00a200", the status at characters 8 to
        // 10 is "00", so the shipment succeeds.
        String status = hex.substring(8, 10).toUpperCase();
        switch (status) {
            case "00":
                return new ShipmentResult(true, "出货成功");
            case "A0":
                return new ShipmentResult(false, "字节码与发出的字节数不相符");
            case "A1":
                return new ShipmentResult(false, "CRC错误");
            case "A2":
                return new ShipmentResult(false, "货道超出范围");
            case "A3":
                return new ShipmentResult(false, "没有对应的功能码");
            case "A4":
                return new ShipmentResult(false, "没有对应的模式");
            case "A5":
                return new ShipmentResult(false, "起始码或停止码错误");
            case "C0":
                return new ShipmentResult(false, "温度读取失败");
            case "C1":
                return new ShipmentResult(false, "温度超出范围");
            case "C2":
                return new ShipmentResult(false, "电流过流、过载保护");
            // Any other status fails with its value appended, so codes not listed here still show
            // up.
            default:
                return new ShipmentResult(false, "未知错误：" + status);
        }
    }
}
