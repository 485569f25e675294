package utils.serial.command.recv;

/**
 * A board status report on SerialManager's state stream.
 */
public class Recv5DStatus {
}
