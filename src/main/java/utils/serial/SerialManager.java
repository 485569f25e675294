/*
 * Process-wide singleton that owns the board and card-reader serial workers, each on its own
 * HandlerThread, plus a third thread for retry and timeout timers. Each board send is posted to
 * the board thread after any required gap and becomes the single pending transaction, replacing
 * whatever was pending. That transaction can be resent a set number of times and ends on a valid
 * reply; a timeout reports null to the caller's callback. Replies only cancel retries and timeouts
 * once setBoardCallback has installed its wrapper, and closeBoardSerial removes that wrapper, so
 * the callback must be set again after reopening. release stops all three threads and clears the
 * singleton, so a later get builds a new manager.
 */
package utils.serial;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.serialport.SerialPort;

import com.licheedev.serialworker.core.Callback;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import utils.Constant;
import utils.LogCat;
import utils.serial.command.recv.Recv5DStatus;

public class SerialManager {

    private static volatile SerialManager sManager;

    /**
     * Transaction ids start at 1, so the -1 used for "none" and for a rejected send never matches
     * a real id.
     */
    private final AtomicLong mTxSeq = new AtomicLong(0);

    // --- pending send state ---
    private volatile long mPendingTx = -1;
    /**
     * Time the current attempt went out, either the first send or the latest resend. It is used
     * only for the elapsed-time logs.
     */
    private volatile long mPendingTxSendAtMs = 0L;
    /**
     * Measured from the first send only, because resends do not reschedule the timeout. With 2
     * retries at 500 ms, resends go out near +500 and +1000 ms and the timeout fires at +8000 ms.
     */
    private volatile long mSendTimeoutMs = 8000L;
    private volatile int mRetryCount = 0;
    private volatile long mRetryDelayMs = 500L;

    /**
     * Payload and callback of the pending transaction, reused by resends. They are cleared on a
     * valid reply or on close, and a resend that finds no payload does nothing.
     */
    private byte[] mPendingBytes;
    private com.licheedev.serialworker.core.Callback<Void> mPendingSendCallback;
    private volatile int mPendingRetriesLeft = 0;

    /**
     * A reply, timeout or resend sets the earliest next send to now plus this gap. With a reply at
     * t=1000 and a gap of 500, a send requested at 1200 is delayed by 300 ms.
     */
    private volatile long mInterGapMs = 500L;
    private volatile long mNextSendEarliestAt = 0L;

    /**
     * The caller's callback, separate from the filtering wrapper that setBoardCallback installs on
     * the worker.
     */
    private final AtomicReference<BoardSerialWorker.ReceiveCallback> mCbRef = new AtomicReference<>(null);

    /**
     * Posted tasks check this flag when they run, so work queued before a close does nothing
     * afterwards.
     */
    private volatile boolean mBoardOpen = false;

    /**
     * toSerialized makes emissions from several threads arrive one at a time, and hide keeps
     * callers of rxState from pushing values.
     */
    private final Subject<Recv5DStatus> mStateSubject = PublishSubject.<Recv5DStatus>create().toSerialized();
    private final Observable<Recv5DStatus> mRxState = mStateSubject.hide();

    // --- threads ---
    private final HandlerThread mBoardThread = new HandlerThread("board-serial-thread");
    private final Handler mBoardHandler;

    private final HandlerThread mCardThread;
    private final Handler mCardHandler;

    private final HandlerThread mTimeoutThread;
    /**
     * Both the soft-retry and the hard-timeout tasks run on this thread, apart from the board
     * thread that performs the writes.
     */
    private final Handler mTimeoutHandler;

    // --- runnables ---
    private Runnable mTimeoutTask;
    /**
     * Handle of the one scheduled task of each kind, kept so it can be removed; null when none is
     * scheduled.
     */
    private Runnable mSoftRetryTask;

    // --- serial workers ---
    private final BoardSerialWorker mBoardSerialWorker;
    private final CardSerialWorker mCardWorker;

    /**
     * Double-checked locking on the volatile field creates only one instance, even under
     * concurrent first calls.
     */
    public static SerialManager get() {
        if (sManager == null) {
            synchronized (SerialManager.class) {
                if (sManager == null) {
                    sManager = new SerialManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Each HandlerThread is started before its Looper is used to build its Handler.
     */
    private SerialManager() {
        mBoardThread.start();
        mBoardHandler = new Handler(mBoardThread.getLooper());

        mCardThread = new HandlerThread("card-serial-thread");
        mCardThread.start();
        mCardHandler = new Handler(mCardThread.getLooper());

        mTimeoutThread = new HandlerThread("serial-timeout-thread");
        mTimeoutThread.start();
        mTimeoutHandler = new Handler(mTimeoutThread.getLooper());

        LogCat.e("[SerialManager] init. threads(board/card/timeout)=(" +
                mBoardThread.getName() + "/" + mCardThread.getName() + "/" + mTimeoutThread.getName() + ")");

        // Passing the board Handler makes received frames, and so the setBoardCallback wrapper,
        // run on the board thread.
        mBoardSerialWorker = new BoardSerialWorker(mBoardHandler);
        // Both ports run at 9600 baud with 8 data bits, parity 0 and 1 stop bit, logged as 8N1.
        mBoardSerialWorker.setDevice(Constant.machinePath, 9600);
        mBoardSerialWorker.setParams(8, 0, 1);
        mBoardSerialWorker.enableLog(true, true);
        LogCat.e("[SerialManager] board device=" + Constant.machinePath + " baud=9600,8N1");

        mCardWorker = new CardSerialWorker(mCardHandler);
        mCardWorker.setDevice(Constant.readPath, 9600);
        mCardWorker.setParams(8, 0, 1);
        mCardWorker.enableLog(true, true);
        LogCat.e("[SerialManager] card  device=" + Constant.readPath + " baud=9600,8N1");
    }

    // ================= Board serial =================
    public synchronized SerialManager openBoardSerial() {
        LogCat.e("[SerialManager] openBoardSerial() begin");
        // The flag is set before the open result arrives, so sends are accepted even if the open
        // then fails; a failure is only logged.
        mBoardOpen = true;

        mBoardSerialWorker.openSerial(new Callback<SerialPort>() {
            @Override
            public void onSuccess(SerialPort serialPort) {
                LogCat.e("[SerialManager] openBoardSerial() success. port=" + Constant.machinePath);
            }

            @Override
            public void onFailure(Throwable e) {
                LogCat.e("[SerialManager] openBoardSerial() failure: " + e.getMessage());
            }
        });

        return this;
    }

    public synchronized SerialManager closeBoardSerial() {
        LogCat.e("[SerialManager] closeBoardSerial() begin");

        mBoardOpen = false;

        // Removing timers and pending state means a task or reply already queued finds nothing to
        // act on.
        cancelSoftRetry("closeBoardSerial");
        cancelTimeoutInternal("closeBoardSerial");

        mPendingTx = -1;
        mPendingTxSendAtMs = 0L;
        mPendingBytes = null;
        mPendingSendCallback = null;
        mPendingRetriesLeft = 0;

        // best-effort detach
        mBoardSerialWorker.setReceiveCallback(null);
        mCbRef.set(null);

        mBoardSerialWorker.closeSerial();

        LogCat.e("[SerialManager] closeBoardSerial() done");
        return this;
    }

    // ================= Card serial =================
    public SerialManager openCardSerial() {
        LogCat.e("[SerialManager] openCardSerial() begin");
        mCardWorker.openSerial(new Callback<SerialPort>() {
            @Override
            public void onSuccess(SerialPort serialPort) {
                LogCat.e("[SerialManager] openCardSerial() success. port=" + Constant.readPath);
            }

            @Override
            public void onFailure(Throwable e) {
                LogCat.e("[SerialManager] openCardSerial() failure: " + e.getMessage());
            }
        });
        return this;
    }

    public SerialManager closeCardSerial() {
        LogCat.e("[SerialManager] closeCardSerial()");
        mCardWorker.closeSerial();
        return this;
    }

    // ================= TX / RX =================
    public long sendBoardData(byte[] bytes, com.licheedev.serialworker.core.Callback<Void> callback) {
        if (!mBoardOpen) {
            LogCat.e("[SerialManager] SEND ignored: board serial closed.");
            return -1;
        }

        final long now = System.currentTimeMillis();
        final long earliestAt = Math.max(now, mNextSendEarliestAt);
        final long wait = Math.max(0, earliestAt - now);

        // The bytes are copied at call time, so later changes by the caller affect neither this
        // send nor its resends; null becomes an empty payload.
        final byte[] bs = (bytes == null) ? new byte[0] : Arrays.copyOf(bytes, bytes.length);
        final long tx = mTxSeq.incrementAndGet();

        mBoardHandler.postDelayed(() -> {
            // The port may be closed during the delay, so the flag is checked again here.
            if (!mBoardOpen) {
                LogCat.e("TX#" + tx + " SEND skipped: board closed.");
                return;
            }

            // A new pending id makes any timer task still queued for an older transaction skip
            // itself.
            mPendingTx = tx;
            mPendingTxSendAtMs = System.currentTimeMillis();

            mPendingBytes = bs;
            mPendingSendCallback = callback;
            // The retry count is fixed when the send goes out; a later setRetryCount only affects
            // later sends.
            mPendingRetriesLeft = Math.max(0, mRetryCount);

            LogCat.e("TX#" + tx + " SEND len=" + bs.length
                    + " hex=" + ByteUtil.bytes2HexStr(bs)
                    + " timeout=" + mSendTimeoutMs + "ms"
                    + " retry=" + mPendingRetriesLeft + "x"
                    + " thr=" + Thread.currentThread().getName()
                    + " delay=" + wait + "ms"
                    + " t_send=" + mPendingTxSendAtMs);

            mBoardSerialWorker.sendBytes(bs, callback);

            // Both timers are started after the write is issued, and each first removes any task
            // left from the previous transaction.
            scheduleSoftRetry(tx);
            scheduleTimeout(tx);

        }, wait);

        LogCat.e("TX#" + tx + " enqueue send, interGap=" + mInterGapMs + "ms, scheduledDelay=" + wait + "ms");
        return tx;
    }

    /**
     * At most one resend task exists, fired mRetryDelayMs after the send. Each resend schedules
     * the next one while retries are left.
     */
    private void scheduleSoftRetry(final long tx) {
        cancelSoftRetry("scheduleSoftRetry");

        if (mPendingRetriesLeft <= 0) {
            LogCat.e("TX#" + tx + " no soft-retry configured");
            return;
        }

        mSoftRetryTask = () -> {
            if (tx != mPendingTx || !mBoardOpen) {
                LogCat.e("TX#" + tx + " soft-retry skipped (pendingTx=" + mPendingTx + ", open=" + mBoardOpen + ")");
                return;
            }

            if (mPendingRetriesLeft <= 0 || mPendingBytes == null) {
                LogCat.e("TX#" + tx + " soft-retry no payload or no quota");
                return;
            }

            // The resend index counts from 1: with mRetryCount 3, 3 left gives RESEND#1 and 1 left
            // gives RESEND#3.
            final int idx = (mRetryCount - mPendingRetriesLeft) + 1;
            mPendingRetriesLeft--;

            // A resend also pushes back the earliest time the next new send may go out.
            mNextSendEarliestAt = System.currentTimeMillis() + mInterGapMs;

            final byte[] re = mPendingBytes;

            LogCat.e("TX#" + tx + " RESEND#" + idx
                    + " len=" + re.length
                    + " hex=" + ByteUtil.bytes2HexStr(re)
                    + " left=" + mPendingRetriesLeft
                    + " thr=" + Thread.currentThread().getName());

            // The write runs on the board thread, and a reply may land before it runs, so the
            // checks are repeated there.
            mBoardHandler.post(() -> {
                if (!mBoardOpen || tx != mPendingTx || mPendingBytes == null) return;

                mPendingTxSendAtMs = System.currentTimeMillis();
                LogCat.e("TX#" + tx + " RESEND#" + idx
                        + " t_send=" + mPendingTxSendAtMs
                        + " thr=" + Thread.currentThread().getName());

                mBoardSerialWorker.sendBytes(mPendingBytes, mPendingSendCallback);
            });
            // scheduleSoftRetry replaces mSoftRetryTask, so at most one future resend is ever
            // queued.
            if (mPendingRetriesLeft > 0) scheduleSoftRetry(tx);
        };

        LogCat.e("TX#" + tx + " scheduleSoftRetry +" + mRetryDelayMs + "ms");
        mTimeoutHandler.postDelayed(mSoftRetryTask, mRetryDelayMs);
    }

    private void cancelSoftRetry(String reason) {
        if (mSoftRetryTask != null) {
            mTimeoutHandler.removeCallbacks(mSoftRetryTask);
            LogCat.e("[SerialManager] " + reason + " -> removed soft-retry task");
            mSoftRetryTask = null;
        }
    }

    /**
     * On expiry, if this transaction is still pending and the port is open, it applies the gap and
     * calls the caller's callback with null code and data. The pending id is kept, so a valid
     * frame arriving later is still passed on.
     */
    private void scheduleTimeout(final long tx) {
        cancelTimeoutInternal("scheduleTimeout");
        mTimeoutTask = () -> {
            if (tx != mPendingTx || !mBoardOpen) {
                LogCat.e("TX#" + tx + " TIMEOUT skipped (pendingTx=" + mPendingTx + ", open=" + mBoardOpen + ")");
                return;
            }

            final long timeoutAt = System.currentTimeMillis();
            // cost is -1 when no send time was recorded.
            final long cost = (mPendingTxSendAtMs > 0) ? (timeoutAt - mPendingTxSendAtMs) : -1;

            LogCat.e("TX#" + tx + " TIMEOUT"
                    + " thr=" + Thread.currentThread().getName()
                    + " cost=" + cost + "ms");

            mNextSendEarliestAt = System.currentTimeMillis() + mInterGapMs;

            BoardSerialWorker.ReceiveCallback cb = mCbRef.get();
            if (cb != null) {
                cb.onReceive(null, null);
            }
        };

        LogCat.e("TX#" + tx + " scheduleTimeout " + mSendTimeoutMs + "ms");
        mTimeoutHandler.postDelayed(mTimeoutTask, mSendTimeoutMs);
    }

    private void cancelTimeout() {
        cancelTimeoutInternal("cancelTimeout");
    }

    private void cancelTimeoutInternal(String reason) {
        if (mTimeoutTask != null) {
            mTimeoutHandler.removeCallbacks(mTimeoutTask);
            LogCat.e("[SerialManager] " + reason + " -> removed hard-timeout task");
            mTimeoutTask = null;
        }
    }

    public SerialManager setBoardCallback(BoardSerialWorker.ReceiveCallback cb) {
        LogCat.e("[SerialManager] setBoardCallback(" + (cb == null ? "null" : "non-null") + ")");

        mCbRef.set(cb);

        // The wrapper runs on the board thread. Any valid frame ends the current transaction,
        // because the frame is never matched to the request; tx is read only for logging.
        mBoardSerialWorker.setReceiveCallback((code, data) -> {
            if (!mBoardOpen) {
                LogCat.e("RECV ignored: board closed");
                return;
            }

            final long tx = mPendingTx;

            // A valid frame has at least 9 bytes (the set-address echo) and starts with 0xFF
            boolean valid = (data != null
                    && data.length >= 9
                    && ((data[0] & 0xFF) == 0xFF));

            // An invalid frame leaves the resend and timeout timers running. For example, an
            // 8-byte frame, or a 9-byte frame starting with 0x01, is dropped.
            if (!valid) {
                LogCat.e("TX#" + tx + " RECV looks invalid, len=" + (data == null ? -1 : data.length)
                        + " hex=" + (code == null ? "<null>" : code)
                        + " -> ignore (keep waiting)");
                return;
            }

            cancelSoftRetry("recv");
            cancelTimeoutInternal("recv");

            final long now = System.currentTimeMillis();
            final long cost = (mPendingTxSendAtMs > 0) ? (now - mPendingTxSendAtMs) : -1;

            LogCat.e("TX#" + tx + " RECV len=" + (data == null ? 0 : data.length)
                    + " hex=" + (code == null ? "<null>" : code)
                    + " thr=" + Thread.currentThread().getName()
                    + " t_recv=" + now + " cost=" + cost + "ms");

            // With a reply at t=10000 and a gap of 500, the next send goes out no earlier than
            // 10500.
            mNextSendEarliestAt = now + mInterGapMs;

            mPendingBytes = null;
            mPendingSendCallback = null;
            mPendingRetriesLeft = 0;

            // The callback is read again here, so a callback replaced meanwhile gets the frame.
            BoardSerialWorker.ReceiveCallback current = mCbRef.get();
            if (current != null) current.onReceive(code, data);
        });

        return this;
    }

    public void setCardCallback(CardSerialWorker.ReceiveCallback cb) {
        LogCat.e("[SerialManager] setCardCallback(" + (cb == null ? "null" : "non-null") + ")");
        mCardWorker.setCardCallback(cb);
    }

    public SerialManager setSendTimeoutMs(long timeoutMs) {
        long old = mSendTimeoutMs;
        // Negative values become 0, and a 0 timeout fires as soon as the timer thread reaches it.
        mSendTimeoutMs = Math.max(0, timeoutMs);
        LogCat.e("[SerialManager] setSendTimeoutMs old=" + old + " new=" + mSendTimeoutMs);
        return this;
    }

    public SerialManager setInterCommandGapMs(long gapMs) {
        long old = mInterGapMs;
        mInterGapMs = Math.max(0, gapMs);
        LogCat.e("[SerialManager] setInterCommandGapMs old=" + old + " new=" + mInterGapMs);
        return this;
    }

    /**
     * Applies from the next sendBoardData call onward.
     */
    public SerialManager setRetryCount(int count) {
        int old = mRetryCount;
        mRetryCount = Math.max(0, count);
        LogCat.e("[SerialManager] setRetryCount old=" + old + " new=" + mRetryCount);
        return this;
    }

    public SerialManager setRetryDelayMs(long delayMs) {
        long old = mRetryDelayMs;
        // Read each time a resend is scheduled, with a 50 ms floor.
        mRetryDelayMs = Math.max(50, delayMs);
        LogCat.e("[SerialManager] setRetryDelayMs old=" + old + " new=" + mRetryDelayMs);
        return this;
    }

    /**
     * Read-only view of the state subject, which completes when release runs.
     */
    public Observable<Recv5DStatus> rxState() {
        return mRxState;
    }

    public synchronized void release() {
        LogCat.e("[SerialManager] release() begin");

        cancelSoftRetry("release");
        cancelTimeoutInternal("release");

        // Each step is wrapped on its own, so a failure logs and the rest of the teardown still
        // runs.
        try {
            mBoardSerialWorker.release();
            LogCat.e("[SerialManager] board release ok");
        } catch (Throwable t) {
            LogCat.e("[SerialManager] board release err: " + t.getMessage());
        }

        try {
            mCardWorker.release();
            LogCat.e("[SerialManager] card  release ok");
        } catch (Throwable t) {
            LogCat.e("[SerialManager] card  release err: " + t.getMessage());
        }

        try {
            mStateSubject.onComplete();
        } catch (Throwable ignore) {
        }

        // On API 18 and above, quitSafely lets messages that are already due run before the thread
        // stops. Before that, quit drops every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                mTimeoutThread.quitSafely();
                LogCat.e("[SerialManager] timeoutThread quitSafely");
            } catch (Throwable ignore) {
            }
            try {
                mBoardThread.quitSafely();
                LogCat.e("[SerialManager] boardThread   quitSafely");
            } catch (Throwable ignore) {
            }
            try {
                mCardThread.quitSafely();
                LogCat.e("[SerialManager] cardThread    quitSafely");
            } catch (Throwable ignore) {
            }
        } else {
            try {
                mTimeoutThread.quit();
                LogCat.e("[SerialManager] timeoutThread quit");
            } catch (Throwable ignore) {
            }
            try {
                mBoardThread.quit();
                LogCat.e("[SerialManager] boardThread   quit");
            } catch (Throwable ignore) {
            }
            try {
                mCardThread.quit();
                LogCat.e("[SerialManager] cardThread    quit");
            } catch (Throwable ignore) {
            }
        }

        // Clearing the singleton makes the next get build a fresh manager with new threads,
        // because this instance's Handlers stop working once their threads quit.
        sManager = null;
        LogCat.e("[SerialManager] release() done");
    }
}
