// Plain stand-in for the cabinet's driver board (lattice locks and spiral lanes on one serial
// line), on a pseudo-terminal linked at a given path. Frame layout as in utils.ChangeTool.
package devices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import utils.ChangeTool;
import utils.serial.ByteUtil;

/**
 * Answers each frame the app sends with one 11-byte frame
 * FF | 0B | addr | function | status | d1 d2 d3 | CRC lo hi | FE, or an accepted C2 with its echo.
 * <ul>
 * <li>A2 lattice open (FF 0A addr A2 0B row col CRC FE) and A3 spiral shipment
 * (FF 0C addr A3 0B row col 01 00|03 CRC FE): status 00 and data row col 00 when the board at addr
 * has lane (row,col), else A2.</li>
 * <li>B8 board info (FF 08 addr B8 00 CRC FE): data addr 01 00 (version 1.0).</li>
 * <li>07 grating check (FF 08 addr 07 00 CRC FE): data 00 00 00 (nothing blocks the grating).</li>
 * <li>C2 write address (FF 0A addr C2 00 01 new CRC FE): the board at addr answers to new from
 * then on (taking its lanes along) and echoes the 10 bytes it got.</li>
 * </ul>
 * B8, 07 and C2 answer 00 for an address a board is configured at, else A2. Errors, checked in
 * this order: A5 bad start/stop byte, A0 length byte not the frame length (or not this function's
 * length), A1 bad CRC, A3 unknown function code; their data is 00 00 00. A frame ends when as many
 * bytes as its length byte says have arrived and the last is FE, otherwise after 30 ms of quiet.
 */
public final class Board extends PtyDevice {

    private static final int QUIET_MS = 30;

    private final Map<Integer, Set<String>> lanes = new HashMap<>(); // device thread only
    private final long replyDelayMs;
    private final List<String> opened = new CopyOnWriteArrayList<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private long lastByteAt;

    /**
     * @param lanes board address (e.g. 1-4 for 主柜/A/B/C) -> lanes it has, each "row,col" in
     *              decimal (e.g. "1,2"; see {@link #grid})
     */
    public Board(String linkPath, Map<Integer, ? extends Collection<String>> lanes) throws IOException {
        this(linkPath, lanes, 0);
    }

    /** As above, waiting replyDelayMs before each reply. */
    public Board(String linkPath, Map<Integer, ? extends Collection<String>> lanes, long replyDelayMs)
            throws IOException {
        super(linkPath, "board");
        try {
            lanes.forEach((addr, set) -> {
                Set<String> s = new HashSet<>();
                for (String lane : set) {
                    String[] rc = lane.split(",");
                    s.add(Integer.parseInt(rc[0].trim()) + "," + Integer.parseInt(rc[1].trim()));
                }
                this.lanes.put(addr, s);
            });
        } catch (RuntimeException e) {
            close();
            throw new IllegalArgumentException("lanes must be \"row,col\" strings", e);
        }
        this.replyDelayMs = Math.max(0, replyDelayMs);
        start();
    }

    /** Lanes "row,col" for rows 1..rows and cols 1..cols. */
    public static Set<String> grid(int rows, int cols) {
        Set<String> s = new LinkedHashSet<>();
        for (int r = 1; r <= rows; r++) {
            for (int c = 1; c <= cols; c++) {
                s.add(r + "," + c);
            }
        }
        return s;
    }

    /**
     * The open (A2) and shipment (A3) frames answered with status 00, in order, as "addr:row,col"
     * in decimal, e.g. "1:2,3".
     */
    public List<String> opened() {
        return new ArrayList<>(opened);
    }

    @Override
    protected void received(byte[] data) {
        pending.write(data, 0, data.length);
        lastByteAt = System.currentTimeMillis();
        drain(false);
    }

    @Override
    protected void idle() {
        if (pending.size() > 0 && System.currentTimeMillis() - lastByteAt >= QUIET_MS) {
            drain(true);
        }
    }

    private void drain(boolean quiet) {
        while (pending.size() > 0) {
            byte[] b = pending.toByteArray();
            int take = 0;
            if ((b[0] & 0xFF) == 0xFF && b.length >= 2) {
                int len = b[1] & 0xFF;
                if (len >= 5 && b.length >= len && (b[len - 1] & 0xFF) == 0xFE) {
                    take = len;
                }
            }
            if (take == 0 && (quiet || b.length > 512)) {
                take = b.length;
            }
            if (take == 0) {
                return;
            }
            pending.reset();
            pending.write(b, take, b.length - take);
            answer(Arrays.copyOf(b, take));
        }
    }

    private void answer(byte[] f) {
        int n = f.length;
        int addr = n > 2 ? f[2] & 0xFF : 0;
        int fn = n > 3 ? f[3] & 0xFF : 0;
        byte[] data = new byte[3];
        byte[] reply = null;
        int status;
        if (n < 5 || (f[0] & 0xFF) != 0xFF || (f[n - 1] & 0xFF) != 0xFE) {
            status = 0xA5;
        } else if ((f[1] & 0xFF) != n) {
            status = 0xA0;
        } else if (!ChangeTool.getCrc(ByteUtil.bytes2HexStr(f, 0, n - 3))
                .equalsIgnoreCase(ByteUtil.bytes2HexStr(f, n - 3, 2))) {
            status = 0xA1;
        } else {
            int expected = switch (fn) {
                case 0xA2, 0xC2 -> 10;
                case 0xA3 -> 12;
                case 0xB8, 0x07 -> 8;
                default -> -1;
            };
            Set<String> board = lanes.get(addr);
            if (expected < 0) {
                status = 0xA3;
            } else if (n != expected) {
                status = 0xA0;
            } else if (fn == 0xA2 || fn == 0xA3) {
                int row = f[5] & 0xFF;
                int col = f[6] & 0xFF;
                data = new byte[] {(byte) row, (byte) col, 0};
                status = board != null && board.contains(row + "," + col) ? 0x00 : 0xA2;
                if (status == 0) {
                    opened.add(addr + ":" + row + "," + col);
                }
            } else if (board == null) {
                status = 0xA2;
            } else {
                status = 0x00;
                if (fn == 0xB8) {
                    data = new byte[] {(byte) addr, 1, 0};
                } else if (fn == 0xC2) {
                    reply = f;
                    lanes.remove(addr);
                    lanes.put(f[6] & 0xFF, board);
                }
            }
        }
        String head = String.format("FF0B%02X%02X%02X", addr, fn, status) + ByteUtil.bytes2HexStr(data);
        if (reply == null) {
            reply = ByteUtil.hexStr2bytes(head + ChangeTool.getCrc(head) + "FE");
        }
        if (replyDelayMs > 0) {
            try {
                Thread.sleep(replyDelayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        write(reply);
    }
}
