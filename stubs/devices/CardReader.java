// Plain stand-in for the cabinet's card reader (IC or ID cards on a serial line), on a
// pseudo-terminal linked at a given path. It only sends card numbers; what the app writes is ignored.
package devices;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * {@link #swipe} sends a card number the way utils.serial.CardSerialWorker decodes it, as one
 * write: for "IC" the ASCII number then CR LF (left-padded with spaces, which the app trims, to at
 * least 6 bytes, since the app ignores reads of 5 bytes or fewer); for "ID" "00", the number as 8
 * upper-case hex digits, then CR LF. The app reports an ID card as its decimal value padded to 10
 * digits (so swipe "0012345678" or "12345678" and expect "0012345678"). The app also drops a read
 * that comes within 2 s of the last one it reported.
 */
public final class CardReader extends PtyDevice {

    private final String cardType;

    /** Encodes by utils.Constant.CardType, read at each swipe. */
    public CardReader(String linkPath) throws IOException {
        this(linkPath, null);
    }

    /** Encodes for cardType "IC" or "ID"; null means utils.Constant.CardType at each swipe. */
    public CardReader(String linkPath, String cardType) throws IOException {
        super(linkPath, "card-reader");
        this.cardType = cardType;
        start();
    }

    /**
     * Sends one card read. Returns false (and the read is lost) when the app does not have the
     * port open. An "ID" number must be decimal digits up to 4294967295.
     */
    public boolean swipe(String cardNo) {
        String type = cardType != null ? cardType : utils.Constant.CardType;
        String text;
        if ("ID".equals(type)) {
            long v = Long.parseLong(cardNo.trim());
            if (v < 0 || v > 0xFFFFFFFFL) {
                throw new IllegalArgumentException("ID card number out of range: " + cardNo);
            }
            text = String.format("00%08X\r\n", v);
        } else {
            text = cardNo + "\r\n";
            while (text.length() < 6) {
                text = " " + text;
            }
        }
        return write(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    protected void received(byte[] data) {
        // A read-only reader: whatever the app sends is drained and ignored.
    }
}
