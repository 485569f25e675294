/*
 * Assembles characters typed on a physical keyboard into whole card values. handleKey filters and
 * maps each event, acceptCharacter buffers characters per device until Enter, and the listener
 * receives each non-blank value. The buffer, device id and last key time persist between calls.
 */
package cn.zendelio.mro.ui;

import android.view.InputDevice;
import android.view.KeyEvent;

final class KeyboardCardInput {

    interface CardListener {
        void onCardRead(String cardValue);
    }

    private static final long MAX_KEY_GAP_MS = 1000;

    private final StringBuilder characters = new StringBuilder();
    private int deviceId;
    private long lastKeyTime;

    /**
     * Returns true for every printable or Enter event from a physical keyboard, including key-up
     * and repeats, so the whole keystroke is consumed, but only the first key-down adds a
     * character.
     */
    boolean handleKey(KeyEvent event, CardListener listener) {
        if (!event.isFromSource(InputDevice.SOURCE_KEYBOARD) || (event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) != 0) {
            return false;
        }

        int character = getCardCharacter(event.getKeyCode(), event.getUnicodeChar());
        if (character == '\n' || character == '\r' || Character.isValidCodePoint(character) && !Character.isISOControl(character)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                String cardValue = acceptCharacter(event.getDeviceId(), event.getEventTime(), character);
                if (cardValue != null) {
                    listener.onCardRead(cardValue);
                }
            }
            return true;
        }
        return false;
    }

    String acceptCharacter(int deviceId, long eventTime, int character) {
        // A new device or a gap over one second starts a fresh value; keys at 0 and 1500 ms leave
        // only the second buffered.
        if (this.deviceId != deviceId || eventTime - lastKeyTime > MAX_KEY_GAP_MS) {
            clear();
        }

        this.deviceId = deviceId;
        lastKeyTime = eventTime;

        if (character == '\n' || character == '\r') {
            String cardValue = characters.toString();
            clear();
            return cardValue.trim().isEmpty() ? null : cardValue;
        }

        characters.appendCodePoint(character);
        return null;
    }

    void clear() {
        characters.setLength(0);
    }

    static int getCardCharacter(int keyCode, int unicodeCharacter) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return '\n';
        }
        // Numpad digits without a Unicode value map to ASCII digits, so KEYCODE_NUMPAD_7 becomes
        // '7'.
        if (unicodeCharacter == 0 && keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            return '0' + keyCode - KeyEvent.KEYCODE_NUMPAD_0;
        }
        return unicodeCharacter;
    }
}
