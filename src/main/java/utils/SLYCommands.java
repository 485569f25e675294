/*
 * Turns a lane address into the bytes to write to the serial port. The frame kind is chosen from
 * the cabinet type, and the hex text Commands builds is converted to bytes.
 */
package utils;

import utils.serial.ByteUtil;

public class SLYCommands {

    /**
     * The open frame for a lane address ("row,col") as bytes, built by Commands: a lattice frame
     * when Constant.CABTYPE is "1", a spiral frame otherwise (also while CABTYPE is still unset),
     * at the board address Commands chose last.
     */
    public static byte[] getOpenCommand2Bytes(String address) {
        return ByteUtil.hexStr2bytes(Commands.getCommand("1".equals(Constant.CABTYPE) ? "1" : "0", "", address));
    }
}
