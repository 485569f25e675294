/*
 * Copies each segment that the serial library reports as received, logs it as hex, and hands the
 * hex string and the copy to one registered callback. Delivery happens either directly on the
 * reading thread or through a task posted to the Handler given at construction.
 */
package utils.serial;

import android.os.Handler;

import com.licheedev.serialworker.worker.BaseSerialWorker;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import utils.LogCat;

public class BoardSerialWorker extends BaseSerialWorker {

    /**
     * Held in an AtomicReference so setReceiveCallback can swap or clear the callback from another
     * thread while reads are arriving.
     */
    private final AtomicReference<ReceiveCallback> mCbRef = new AtomicReference<>(null);
    private final Handler mRecvHandler;

    public interface ReceiveCallback {
        void onReceive(String code, byte[] data);
    }

    public BoardSerialWorker(Handler recvHandler) {
        mRecvHandler = recvHandler;
    }


    @Override
    public void onReceiveData(byte[] receiveBuffer, int offset, int length) {
        super.onReceiveData(receiveBuffer, offset, length);

        // Rejects empty or out-of-range segments before copying; e.g. offset 4 and length 10 on a
        // 12-byte buffer would end at 14, so the segment is logged and dropped.
        if (length <= 0 || offset < 0 || offset + length > receiveBuffer.length) {
            LogCat.d("[BoardWorker] onReceiveData invalid segment: offset=" + offset + ", len=" + length + ", bufLen=" + receiveBuffer.length + " thr=" + Thread.currentThread().getName());
            return;
        }
        // The callback gets this copy, so what it sees does not depend on receiveBuffer after this
        // method returns.
        final byte[] data = Arrays.copyOfRange(receiveBuffer, offset, offset + length);
        final String hex = ByteUtil.bytes2HexStr(data);

        LogCat.d("[BoardWorker] RECV len=" + length + " thr=" + Thread.currentThread().getName() + " hex=" + hex);

        final ReceiveCallback cb = mCbRef.get();
        if (cb == null) {
            return;
        }
        if (mRecvHandler != null) {
            mRecvHandler.post(() -> {
                // The callback is read again when the task runs, so clearing it between post and
                // run drops that delivery.
                ReceiveCallback current = mCbRef.get();
                if (current != null) current.onReceive(hex, data);
            });
        } else {
            cb.onReceive(hex, data);
        }
    }

    public void setReceiveCallback(ReceiveCallback cb) {
        mCbRef.set(cb);
        LogCat.d("[BoardWorker] setReceiveCallback(" + (cb == null ? "null" : "non-null") + ")");
    }
}
