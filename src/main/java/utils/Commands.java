/*
 * Builds hex command strings for the serial boards: a head, a board address, an opcode and the
 * slot bytes, then a CRC from ChangeTool over the spaceless text, then the "FE" foot. getCommand
 * picks the lattice-lock or spring-machine builder, and both call getReplaceAddress, which encodes
 * the slots and also sets the shared static macAddress that the builder then concatenates.
 */
package utils;

public class Commands {

    private static String macAddress = "";
    private final static String CmdFoot = "FE";



    public static class LatticeLock {
        private final static String CmdLockHead = "FF 0A"; //A2，B2 ----0B（位），
        private final static String OPEN = "A2 0B";
        private final static String STATUS = "B2 0B";

        /**
         * 组装指令
         */
        public static String getOpenCommand(String strAddress,String pageType) {
            String calCmd;
            String address=getReplaceAddress(strAddress,pageType);
            // macAddress is the value getReplaceAddress set on the line before, so these two lines
            // must stay in this order.
            calCmd = CmdLockHead + macAddress + OPEN +address;
            // The CRC covers head, board, opcode and address only; the foot is appended after it
            // and is not part of the checksum.
            String crcCmd = ChangeTool.getCrc(ChangeTool.noSpace(calCmd)).toUpperCase();
            calCmd = calCmd + crcCmd + CmdFoot;
            calCmd = ChangeTool.noSpace(calCmd);
            return calCmd;
        }

    }

    public static class SpringMachine {
        private final static String CmdMachineHead = "FF 0C";
        private final static String SHIPMENT = "A3 0B";

        //货梯已安装时用 01 03，否则用 01 00
        private final static String SHIPMENTFOOT1 = "01 03";
        private final static String SHIPMENTFOOT2 = "01 00";

        /**
         * 组装指令
         */
        public static String getOpenCommand(String strAddress,String pageType) {
            String calCmd;
            String address;
            address=getReplaceAddress(strAddress,pageType);
            // The global lift flag picks the last two bytes, "01 03" when mounted and "01 00"
            // otherwise.
            if (Constant.MachineIsMountGrated) {
                calCmd = CmdMachineHead + macAddress + SHIPMENT + address+SHIPMENTFOOT1;
            } else {
                calCmd = CmdMachineHead + macAddress + SHIPMENT + address+SHIPMENTFOOT2;
            }
            String crcCmd = ChangeTool.getCrc(ChangeTool.noSpace(calCmd)).toUpperCase();
            calCmd = calCmd + crcCmd + CmdFoot;
            calCmd = ChangeTool.noSpace(calCmd);
            return calCmd;
        }

    }


    /**
     * 根据真实地址和页面类型判断指令
     */
    public static String getCommand(String cabType,String pageType,String strAddress){
        String calCmd;
        // Only the exact string "1" selects the lattice lock; every other value builds a
        // spring-machine command.
        if(cabType.equals("1")){
            calCmd=LatticeLock.getOpenCommand(strAddress,pageType);
        }else{
            calCmd=SpringMachine.getOpenCommand(strAddress,pageType);
        }
        return calCmd;
    }

    /**
     * 根据页面类型和真实地址替换原本地址
     */
    private static String getReplaceAddress(String strAddress,String pageType) {
        String[] address = strAddress.split(",");
        StringBuilder sb = new StringBuilder();

        // In production the four page types map to boards 01 to 04, and any other page type keeps
        // the macAddress from the previous call; otherwise the board is always 00.
        if (Constant.IsProduction){
            switch (pageType) {
                case "主柜":
                    macAddress = "01";
                    break;
                case "A":
                    macAddress = "02";
                    break;
                case "B":
                    macAddress = "03";
                    break;
                case "C":
                    macAddress = "04";
                    break;
            }
        }else{
            macAddress = "00";
        }

        // Entries are comma separated; a two-character entry is read as decimal and converted to
        // two hex digits, others are only left-padded, e.g. "5" -> "05", "12" -> "0C",
        // "16" -> "10".
        for (int i = 0; i < address.length; i++) {
            if (address[i].length() != 2) {
                address[i] = "0" + address[i];
            }else{
                // For "00" the parsed value is 0, intToHex returns an empty string, and the
                // padding turns it into "00".
                address[i] = String.format("%2s", intToHex(Integer.parseInt(address[i]))).replace(' ', '0');
            }
        }

        for (String anAddress : address) {
            sb.append(anAddress);
        }
        return sb.toString();
    }
    /**
     * Collects remainders of repeated division by 16, lowest digit first, then reverses them, e.g.
     * 200 gives remainders 8 and 12, so "C8"; 0 gives an empty string.
     */
    public static String intToHex(int value) {

        StringBuffer sb = new StringBuffer();
        char[] hexs = new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        int yushu;
        while(value!=0){
            yushu=value%16;
            value=value/16;
            sb.append(hexs[yushu]);
        }
        return sb.reverse().toString();
    }


    public static String getCheckGrat(String address) {
        // The address goes in right after "FF080"; the string has no spaces, so the CRC is taken
        // over it directly before the foot is added.
        String gratHead = "FF080" + address + "0700";
        gratHead = gratHead + ChangeTool.getCrc(gratHead) + CmdFoot;
        return gratHead;
    }

    public static String getDeviceBoardInfo(String address){
        String infoHead = "FF080" + address + "B800";
        infoHead = infoHead + ChangeTool.getCrc(infoHead) + CmdFoot;
        return infoHead;
    }
}
