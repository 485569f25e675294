// Stand-in for SerialWorker's BaseSerialWorker (com.licheedev.serialworker), written from this
// app's callers: utils/serial/BoardSerialWorker, CardSerialWorker and SerialManager.
package com.licheedev.serialworker.worker;

import android.serialport.SerialPort;
import android.util.Log;

import com.licheedev.serialworker.core.Callback;
import com.licheedev.serialworker.core.DataReceiver;
import com.licheedev.serialworker.core.ValidData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Owns one serial device. While open, a reader thread hands every burst it reads to
 * onReceiveData(buf, 0, n). Received bytes are not framed: newReceiver and handleValidData are
 * hooks that this worker never feeds.
 */
public class BaseSerialWorker {

    private static final String TAG = "SerialWorker";
    // Poll interval while idle, and the pause after the first byte that lets a burst complete.
    private static final long POLL_MS = 10;
    private static final long BURST_MS = 25;

    private String devicePath;
    private int baudRate;
    private int dataBits = 8;
    private int parity = 0;
    private int stopBits = 1;
    private boolean logRecv = false;
    private boolean logSend = false;

    private volatile SerialPort serialPort;
    private Thread readThread;

    public void setDevice(String devicePath, int baudRate) {
        this.devicePath = devicePath;
        this.baudRate = baudRate;
    }

    public void setParams(int dataBits, int parity, int stopBits) {
        this.dataBits = dataBits;
        this.parity = parity;
        this.stopBits = stopBits;
    }

    public void enableLog(boolean logRecv, boolean logSend) {
        this.logRecv = logRecv;
        this.logSend = logSend;
    }

    /**
     * Reports the open port, opening the device first if needed, or the reason it cannot be
     * opened. The callback runs on the calling thread.
     */
    public void openSerial(Callback<SerialPort> callback) {
        SerialPort port;
        Throwable error = null;
        synchronized (this) {
            port = serialPort;
            if (port == null) {
                try {
                    // dataBits, parity and stopBits only reach the log line below, while
                    // SerialWorker also opens the port with them.
                    SerialPort opened = new SerialPort(devicePath, baudRate);
                    port = opened;
                    serialPort = opened;
                    readThread = new Thread(() -> readLoop(opened), "serial-read-" + devicePath);
                    readThread.setDaemon(true);
                    readThread.start();
                    Log.d(TAG, "opened " + devicePath + " " + baudRate + "," + dataBits + "," + parity + "," + stopBits);
                } catch (Exception e) {
                    port = null;
                    error = e;
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (port != null) {
            callback.onSuccess(port);
        } else {
            callback.onFailure(error);
        }
    }

    public void closeSerial() {
        SerialPort port;
        Thread thread;
        synchronized (this) {
            port = serialPort;
            thread = readThread;
            serialPort = null;
            readThread = null;
        }
        if (port == null) {
            return;
        }
        port.close();
        // The reader sees the cleared port within one poll interval.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Log.d(TAG, "closed " + devicePath);
    }

    /**
     * Writes on the calling thread. Fails when the port is not open or the write fails.
     */
    public void sendBytes(byte[] bytes, Callback<Void> callback) {
        SerialPort port = serialPort;
        try {
            if (port == null) {
                throw new IOException("serial port " + devicePath + " is not open");
            }
            if (bytes == null) {
                throw new IllegalArgumentException("bytes is null");
            }
            OutputStream out = port.getOutputStream();
            synchronized (out) {
                out.write(bytes);
                out.flush();
            }
            if (logSend) {
                Log.d(TAG, "send " + devicePath + " " + hex(bytes, 0, bytes.length));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void release() {
        closeSerial();
    }

    /**
     * Called on the reader thread with each burst read from the device.
     */
    public void onReceiveData(byte[] receiveBuffer, int offset, int length) {
        if (logRecv) {
            Log.d(TAG, "recv " + devicePath + " " + hex(receiveBuffer, offset, length));
        }
    }

    /**
     * Hook for a framing receiver; this worker delivers raw bursts and has none.
     */
    protected DataReceiver newReceiver() {
        return null;
    }

    /**
     * Hook for framed data; never called by this worker, which has no framing receiver.
     */
    public void handleValidData(ValidData validData, DataReceiver receiver) {
    }

    private void readLoop(SerialPort port) {
        InputStream in = port.getInputStream();
        try {
            while (serialPort == port) {
                // available() instead of a blocking read: closing the stream does not wake a
                // read() blocked on a tty.
                if (in.available() <= 0) {
                    Thread.sleep(POLL_MS);
                    continue;
                }
                Thread.sleep(BURST_MS);
                int available = in.available();
                if (serialPort != port || available <= 0) {
                    continue;
                }
                byte[] buffer = new byte[available];
                int n = in.read(buffer, 0, available);
                if (n > 0) {
                    try {
                        onReceiveData(buffer, 0, n);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "onReceiveData " + devicePath + " threw", e);
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // The device went away: drop the port so that the next openSerial opens it again.
            synchronized (this) {
                if (serialPort != port) {
                    return;
                }
                serialPort = null;
                readThread = null;
            }
            port.close();
            Log.e(TAG, "read " + devicePath + " failed: " + e.getMessage());
        }
    }

    private static String hex(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

}
