// Stand-in for android-serialport-api's SerialPort (android.serialport), written from this app's
// callers: utils/serial/SerialManager receives it from BaseSerialWorker.openSerial.
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An open serial device, read and written through plain java.io. The baud rate is not applied:
 * the device is expected to be set up already (e.g. a pseudo-terminal in raw mode).
 */
public class SerialPort {

    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    /**
     * Throws when the device cannot be opened for both reading and writing.
     */
    public SerialPort(String path, int baudRate) throws IOException {
        // The library's constructor tries to chmod an unreadable or unwritable device through su
        // and throws SecurityException on failure; this stub just opens the path.
        File device = new File(path);
        // Opened for reading first: FileOutputStream alone would create a missing path as a file.
        this.inputStream = new FileInputStream(device);
        try {
            this.outputStream = new FileOutputStream(device);
        } catch (IOException | RuntimeException e) {
            inputStream.close();
            throw e;
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
        } catch (IOException ignore) {
        }
        try {
            outputStream.close();
        } catch (IOException ignore) {
        }
    }

}
