package cn.zendelio.mro.mvp.view;

/**
 * The debug page talks to the serial ports only; its presenter calls nothing back.
 */
public interface DebugView {
}
