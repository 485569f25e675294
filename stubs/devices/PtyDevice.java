// Shared part of the plain device stand-ins in this package (Board, CardReader): a Linux
// pseudo-terminal in raw mode whose slave is linked at a given path, so the app opens that path as
// if it were the device's serial port. Not a real device and not a serial driver.
package devices;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns the pty master and one daemon thread that polls it and hands what the app wrote to
 * {@link #received}. Linux only (x86_64 and arm64: the constants below are the same on both).
 * The raw mode set on the slave at start survives the app opening and closing it, because the
 * master stays open. Bytes written while nobody has the slave open are dropped, as on a real line.
 */
public abstract class PtyDevice implements AutoCloseable {

    interface LibC extends Library {
        LibC C = Native.load(Platform.C_LIBRARY_NAME, LibC.class);

        int posix_openpt(int flags);

        int grantpt(int fd);

        int unlockpt(int fd);

        int ptsname_r(int fd, Memory buf, NativeLong len);

        int open(String path, int flags);

        int close(int fd);

        int tcgetattr(int fd, Memory termios);

        void cfmakeraw(Memory termios);

        int tcsetattr(int fd, int action, Memory termios);

        int poll(Memory fds, NativeLong nfds, int timeoutMs);

        NativeLong read(int fd, Memory buf, NativeLong count);

        NativeLong write(int fd, byte[] buf, NativeLong count);
    }

    // Linux values, identical in the x86_64 and the asm-generic (arm64) headers.
    private static final int O_RDWR = 2;
    private static final int O_NOCTTY = 0400;
    private static final int TCSANOW = 0;
    private static final int EINTR = 4;
    private static final int EAGAIN = 11;
    private static final short POLLIN = 0x1;
    private static final short POLLHUP = 0x10;

    private final int master;
    private final Path link;
    private final Path slave;
    private final Thread thread;
    private final AtomicBoolean closed = new AtomicBoolean();
    private final Object writeLock = new Object();

    protected PtyDevice(String linkPath, String threadName) throws IOException {
        LibC c = LibC.C;
        master = c.posix_openpt(O_RDWR | O_NOCTTY);
        if (master < 0) {
            throw new IOException("posix_openpt failed, errno " + Native.getLastError());
        }
        try {
            Memory name = new Memory(256);
            if (c.grantpt(master) != 0 || c.unlockpt(master) != 0
                    || c.ptsname_r(master, name, new NativeLong(name.size())) != 0) {
                throw new IOException("pty setup failed, errno " + Native.getLastError());
            }
            slave = Paths.get(name.getString(0));
            int fd = c.open(slave.toString(), O_RDWR | O_NOCTTY);
            if (fd < 0) {
                throw new IOException("open " + slave + " failed, errno " + Native.getLastError());
            }
            // Opened once for raw mode; after this close the master reports POLLHUP until the app
            // opens the slave, which is how write() tells that nobody is listening.
            Memory termios = new Memory(256);
            termios.clear();
            int rc = c.tcgetattr(fd, termios);
            if (rc == 0) {
                c.cfmakeraw(termios);
                rc = c.tcsetattr(fd, TCSANOW, termios);
            }
            int err = Native.getLastError();
            c.close(fd);
            if (rc != 0) {
                throw new IOException("raw mode on " + slave + " failed, errno " + err);
            }
            link = Paths.get(linkPath).toAbsolutePath();
            if (link.getParent() != null) {
                Files.createDirectories(link.getParent());
            }
            if (Files.exists(link, LinkOption.NOFOLLOW_LINKS) && !Files.isSymbolicLink(link)) {
                throw new IOException(link + " exists and is not a symbolic link");
            }
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, slave);
        } catch (IOException | RuntimeException e) {
            c.close(master);
            throw e;
        }
        thread = new Thread(this::loop, threadName + " " + link);
        thread.setDaemon(true);
    }

    /** Subclasses call this at the end of their constructor. */
    protected final void start() {
        thread.start();
    }

    /** The path the app opens (the link). */
    public String path() {
        return link.toString();
    }

    /** Called on the device thread with each chunk the app wrote. */
    protected abstract void received(byte[] data);

    /** Called on the device thread about every 20 ms, whether or not anything arrived. */
    protected void idle() {
    }

    /**
     * Writes bytes in one write call. Returns false, dropping them, when nobody has the slave
     * open or the device is closed.
     */
    protected boolean write(byte[] bytes) {
        synchronized (writeLock) {
            if (closed.get()) {
                return false;
            }
            Memory pfd = pollFd();
            if (LibC.C.poll(pfd, new NativeLong(1), 0) > 0 && (pfd.getShort(6) & POLLHUP) != 0) {
                return false;
            }
            int off = 0;
            while (off < bytes.length) {
                byte[] rest = off == 0 ? bytes : Arrays.copyOfRange(bytes, off, bytes.length);
                long n = LibC.C.write(master, rest, new NativeLong(rest.length)).longValue();
                if (n < 0) {
                    int err = Native.getLastError();
                    if (err != EINTR && err != EAGAIN) {
                        return false;
                    }
                } else {
                    off += (int) n;
                }
            }
            return true;
        }
    }

    private Memory pollFd() {
        Memory pfd = new Memory(8); // struct pollfd { int fd; short events; short revents; }
        pfd.setInt(0, master);
        pfd.setShort(4, POLLIN);
        pfd.setShort(6, (short) 0);
        return pfd;
    }

    private void loop() {
        Memory buf = new Memory(1024);
        while (!closed.get()) {
            try {
                Memory pfd = pollFd();
                int r = LibC.C.poll(pfd, new NativeLong(1), 20);
                boolean got = false;
                if (r > 0 && (pfd.getShort(6) & POLLIN) != 0) {
                    long n = LibC.C.read(master, buf, new NativeLong(buf.size())).longValue();
                    if (n > 0) {
                        got = true;
                        received(buf.getByteArray(0, (int) n));
                    }
                    // n < 0: EIO while nobody has the slave open, or EAGAIN: nothing yet.
                }
                if (r != 0 && !got) {
                    Thread.sleep(10); // hung up (slave closed): poll returns at once, so pace it
                }
                idle();
            } catch (InterruptedException e) {
                if (closed.get()) {
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Stops the thread, closes the pty and removes the link (if it still points at this pty). */
    @Override
    public void close() {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        thread.interrupt();
        if (thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (writeLock) {
            LibC.C.close(master);
        }
        try {
            if (Files.isSymbolicLink(link) && Files.readSymbolicLink(link).equals(slave)) {
                Files.delete(link);
            }
        } catch (IOException ignore) {
        }
    }
}
