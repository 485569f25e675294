/*
 * Turns card-reader serial chunks into a card string and reports it to one callback, at most once
 * per 2-second window counted from the last report. When a Handler is given, the reported text is
 * the raw bytes cleaned by getStringIn and the report is posted to that Handler. Without a
 * Handler, the hex form is reported on the reading thread. getStringIn is static, and its result
 * depends on the global Constant.CardType.
 */
package utils.serial;

import android.os.Handler;

import com.licheedev.serialworker.core.DataReceiver;
import com.licheedev.serialworker.core.ValidData;
import com.licheedev.serialworker.worker.BaseSerialWorker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.Constant;

public class CardSerialWorker extends BaseSerialWorker{

    private ReceiveCallback mReceiveCallback;
    private final Handler mRecvHandler;
    /**
     * Time of the last reported read, in ms. 0 means nothing has been reported yet, so the first
     * qualifying chunk is always reported.
     */
    private long receiveTime = 0;

    public CardSerialWorker(Handler recvHandler){
        mRecvHandler = recvHandler;
    }

    @Override
    protected DataReceiver newReceiver() {
        return null;
    }

    @Override
    public void handleValidData(ValidData validData, DataReceiver receiver) {

    }

    @Override
    public void onReceiveData(byte[] receiveBuffer, int offset, int length) {

        // Only chunks whose hex form is longer than 10 characters are handled, and only while a
        // callback is set. Every other chunk is dropped without any trace.
        String cardDecode = ByteUtil.bytes2HexStr(receiveBuffer, offset, length);

        // Repeated reads within 2 seconds of the last reported one are ignored
        if(cardDecode.length()>10 && null!=mReceiveCallback){
                if(null!=mRecvHandler){
                    // The card text is computed before the time check, so getStringIn runs, and
                    // may throw, even for reads that the window then drops.
                    String finalCardDecode = getStringIn(new String(receiveBuffer,0, length));
                    if(0 == receiveTime){
                        receiveTime = System.currentTimeMillis();
                        // The posted task reads mReceiveCallback when it runs, not when it is
                        // posted.
                        mRecvHandler.post(() -> mReceiveCallback.onReadCard(finalCardDecode));
                    }else {
                        // With a last report at t=1000, a chunk at 3000 is dropped because the
                        // test is strict, while one at 3001 is reported and restarts the window.
                        if(System.currentTimeMillis() > (receiveTime+2000)){
                            receiveTime = System.currentTimeMillis();
                            mRecvHandler.post(() -> mReceiveCallback.onReadCard(finalCardDecode));
                        }
                    }
                }else {
                    if (0 == receiveTime) {
                        receiveTime = System.currentTimeMillis();
                        mReceiveCallback.onReadCard(cardDecode);
                    } else {
                        if (System.currentTimeMillis() > (receiveTime + 2000)) {
                            receiveTime = System.currentTimeMillis();
                            mReceiveCallback.onReadCard(cardDecode);
                        }
                    }
                }
        }
    }

    /**
     * Strips the listed ASCII and full-width punctuation, then trims. For "ID" cards: "AB00FF"
     * gives "00FF", which is 255 and becomes "0000000255". Text shorter than 2 characters or
     * non-hex text throws.
     */
    public static String getStringIn (String in){
        // Hyphens, underscores and inner spaces are not in this class and survive. Spaces are only
        // removed from the ends by trim.
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p= Pattern.compile(regEx);
        Matcher m=p.matcher(in);
        String stringRep = m.replaceAll("").trim();
        if("ID".equals(Constant.CardType)){
            // Drop the first two chars, read the rest as hex and left-pad the decimal value to 10 digits
            String sNum = stringRep.substring(2);
            String cardNumber = Long.parseLong(sNum, 16)+"";
            StringBuilder sb = new StringBuilder();
            // Pads with 10 minus the digit count. A value of 10 or more digits gets no zeros and
            // is returned as is.
            for(int i = 0; i<10-cardNumber.length(); i++){
                sb.append("0");
            }
            cardNumber = sb.append(cardNumber).toString();
            return cardNumber;
        }else {
            return stringRep;
        }
    }


    public interface ReceiveCallback{
        void onReadCard(String cardDecode);
    }

    public void setCardCallback(ReceiveCallback callback){
        mReceiveCallback = callback;
    }
}
