// Stand-in for SerialWorker's DataReceiver (com.licheedev.serialworker), written from this app's
// callers: utils/serial/CardSerialWorker only names the type (newReceiver, handleValidData).
package com.licheedev.serialworker.core;

public interface DataReceiver {
}
