// Stand-in for SerialWorker's ValidData (com.licheedev.serialworker), written from this app's
// callers: utils/serial/CardSerialWorker only names the type (handleValidData).
package com.licheedev.serialworker.core;

public interface ValidData {
}
