// Stand-in for SerialWorker's Callback (com.licheedev.serialworker), written from this app's
// callers: utils/serial/SerialManager (openSerial and sendBytes results).
package com.licheedev.serialworker.core;

public interface Callback<T> {

    void onSuccess(T t);

    void onFailure(Throwable tr);

}
