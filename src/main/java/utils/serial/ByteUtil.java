/*
 * Converts between hex text and byte arrays for the serial frames.
 */
package utils.serial;

public class ByteUtil {

    /**
     * "FF0a" gives {0xFF, 0x0A}; spaces are skipped.
     */
    public static byte[] hexStr2bytes(String hex) {
        String s = hex.replace(" ", "");
        // An odd number of digits drops the last one, and a pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255, and the cast wraps values above 127, so "FF" is stored as
            // -1.
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytes2HexStr(byte[] bytes) {
        return bytes2HexStr(bytes, 0, bytes.length);
    }

    /**
     * Upper-case hex of length bytes from offset, with no spaces.
     */
    public static String bytes2HexStr(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            // Masking yields 0 to 255, so -1 prints as "FF". An offset plus length past the
            // array's end throws.
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
