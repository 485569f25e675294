/*
 * Computes the checksum text for driver board frames given as hex text, and strips spaces from
 * text.
 */
package utils;

/**
 * Hex text helpers for the driver board's frames.
 * <p>
 * A frame from the app to the board is: FF | length | board address (00-04) | function code
 * (A2 lattice open, A3 spiral shipment, B8 board info, C2 write address, 07 grating check) |
 * data | CRC | FE. The length byte counts the whole frame, FF and FE included. The CRC is
 * CRC-16/MODBUS (polynomial A001 reflected, start FFFF) over every byte before it, low byte first.
 * The board answers each frame with a frame of the same form, at least 11 bytes long:
 * FF | length | address | function code | status | data (at least three bytes) | CRC | FE. Status
 * 00 is success; the error codes are listed in SerialResultUtil.
 */
public class ChangeTool {

    /**
     * The CRC of a frame's hex text, as four hex characters, low byte first.
     */
    public static String getCrc(String hex) {
        // Only spaces are removed, so the text must hold an even number of hex digits; otherwise
        // the last digit is dropped or parsing throws.
        byte[] bytes = utils.serial.ByteUtil.hexStr2bytes(noSpace(hex));
        int crc = 0xFFFF;
        for (byte b : bytes) {
            // Masking keeps a negative byte from spreading sign bits into the upper bits of crc.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // One bit at a time, lowest first: shift right, and xor the polynomial when the
                // bit shifted out was 1.
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // Low byte first, so a crc of 0x1234 gives "3412".
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }

    public static String noSpace(String str) {
        return str.replace(" ", "");
    }
}
