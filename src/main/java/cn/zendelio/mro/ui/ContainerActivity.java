/*
 * Lets a user key a lane code on an on-screen keypad, match it against the lanes the presenter
 * returns for the current mode (pick, borrow or return, chosen by Constant.PAGETYPE), and then
 * swipe a card so the board opens that lane. The keypad feeds sureClick, which picks a lane into
 * rode and calls fetchAction or borrowAndBackAction; these show the pop dialog and install a
 * card-port callback. A swipe sends an authorisation request to the presenter, and a granted reply
 * runs openRode, which drives the board port and reports the open count. The fields rode, CardNo,
 * choose_num and the reply counters carry state between these asynchronous callbacks. Three timers
 * govern the screen: a 60 s page timeout that closes the activity, a 60 s pop timeout that resets
 * the pop, and a 3 s tip timer that closes either the tip or the whole page.
 */
package cn.zendelio.mro.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendelio.mro.BaseActivity;
import cn.zendelio.mro.R;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;
import cn.zendelio.mro.entity.parameters.QueryByRFIDEntity;
import cn.zendelio.mro.mro.CountDownTimer;
import cn.zendelio.mro.mvp.presenter.ContainerPresenter;
import cn.zendelio.mro.mvp.view.ContainerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import utils.Commands;
import utils.Constant;
import utils.SLYCommands;
import utils.SerialResultUtil;
import utils.serial.ByteUtil;
import utils.serial.CardSerialWorker;
import utils.serial.SerialManager;

/**
 * View references are kept as fields because initPop and initDialog rebuild their dialogs and
 * reassign those fields on every call.
 */
public class ContainerActivity extends BaseActivity<ContainerPresenter> implements ContainerView, View.OnClickListener {

    private TextView containerTitle;
    private TextView timerTxt;
    private TextView back;
    private TextView tv_showstr;
    private CountDownTimer pageTimer;
    /**
     * Keypad input: digits plus at most one of A, B or C, a limit kept by setEnable disabling the
     * letter keys.
     */
    private StringBuffer showTxt = new StringBuffer();
    /**
     * Lanes from the last successful query; if the query returns nothing it stays as it was,
     * initially empty, so every lookup in sureClick then fails.
     */
    private List<QueryRoadEntity> list = new ArrayList<>();
    private MaterialDialog tipDialog;
    private TextView tv_tips;
    private ImageView iv_tip_error;
    private Button openAgain;
    private Button btn_a;
    private Button btn_b;
    private Button btn_c;
    private Button btn_1;
    private Button btn_2;
    private Button btn_3;
    private Button btn_4;
    private Button btn_5;
    private Button btn_6;
    private Button btn_7;
    private Button btn_8;
    private Button btn_9;
    private Button btn_0;
    private Button btn_clear;
    private Button btn_back;
    private Button btn_sure;
    private CountDownTimer dialogTimer;
    /**
     * Written by every showTipDialog call and read only when dialogTimer finishes 3 s later; a
     * newer tip in between overrides it.
     */
    private Boolean isClosePage = false;

    private MaterialDialog popDialog;
    private CountDownTimer popTimer;

    private TextView popTitle;
    private ImageView iv_card;
    private ImageView iv_tip_result;
    private LinearLayout ll_progress;
    private TextView timerPopTxt;
    private TextView toastInfo;
    private TextView tv_cut;
    private TextView tv_add;
    private TextView tv_choose_num;
    private TextView tv_back;
    private TextView tv_productname;
    private TextView tv_rodeNo;

    /**
     * Set by the openAgain button so fetchAction skips its stock check; the pop's dismiss listener
     * clears it.
     */
    private Boolean again = false;
    /**
     * Replies and successful replies to open frames within one openRode run; both are reset before
     * each run because the board callback only adds to them.
     */
    private int replyCount = 0;
    /**
     * Card number from the latest swipe, reused when the open count is reported to the presenter.
     */
    private String CardNo;
    /**
     * Lane matched by sureClick; the card and board callbacks read it later, so it must stay set
     * until openRode has reported.
     */
    private QueryRoadEntity rode;
    /**
     * Quantity shown in the pop; tv_cut and tv_add keep it between 1 and the lane's stock, and
     * openRode uses it as the number of opens except for cabinet type "1".
     */
    private int choose_num;
    private int successCount = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_container;
    }

    @Override
    protected ContainerPresenter createPresenter() {
        return new ContainerPresenter(this);
    }

    @Override
    protected void initViewAndEvent() {
        containerTitle = findViewById(R.id.containerTitle);
        timerTxt = findViewById(R.id.timerTxt);
        back = findViewById(R.id.container_back);
        back.setOnClickListener(this);
        tv_showstr = findViewById(R.id.tv_showstr);

        // Label shows elapsed, not remaining, seconds: 45000 ms left gives 60 - 45 = "15s".
        // Dialogs stop this timer while shown and start it again on dismiss.
        pageTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerTxt.setText((60 - millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                finish();
            }
        };
        // showTipDialog and the click handler expect tipDialog, popDialog and their timers to
        // exist, so all three are built here.
        initKeyBorder();
        initDialog();
        initPop();
    }

    @Override
    protected void initData() {
        String title = "";
        // Modes 1 and 2 share one lane query; any other value queries nothing and leaves the title
        // empty.
        switch (Constant.PAGETYPE) {
            case 0:
                mvpPresenter.QueryRoad(Constant.MachineCode);
                title = "取货";
                break;
            case 1:
                mvpPresenter.QueryRoadBackBorrow(Constant.MachineCode);
                title = "借货";
                break;
            case 2:
                mvpPresenter.QueryRoadBackBorrow(Constant.MachineCode);
                title = "还货";
                break;
        }
        containerTitle.setText(title);
        // Starts at once, so a page left idle closes after 60 s.
        pageTimer.start();
    }

    public void sureClick() {

        String input = showTxt.toString().trim();
        if (TextUtils.isEmpty(input)) {
            showTipDialog("请输入货道号！", false, false);
            return;
        }
        // Cleared first so a failed lookup can't leave an earlier lane selected. Matching is exact
        // and the first hit wins: input "A12" matches only a lane whose border road is "A12", not
        // "A012".
        rode = null;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (input.equals(list.get(i).getBorderRoad())) {
                rode = list.get(i);
                break;
            }
        }
        if (rode == null) {
            showTipDialog("提示：当前货道暂未启用。", false, false);
            return;
        }

        // Borrowing needs stock and returning needs an empty lane. In borrow mode a lane with
        // quantity 0 is out on loan, so the last borrower's name is fetched and shown by
        // GetLastBorrowNameCallback. In return mode any stock means the item is already back.
        switch (Constant.PAGETYPE) {
            case 0:
                fetchAction();
                popTitle.setText("取货确认");
                break;
            case 1:
                if (rode.getQty() == 0) {
                    mvpPresenter.GetLastBorrowName(Constant.MachineCode, rode.getCabNo(), rode.getRoadCode());
                } else {
                    borrowAndBackAction("0");
                    popTitle.setText("借货确认");
                }
                break;
            case 2:
                if (rode.getQty() > 0) {
                    showTipDialog("当前货道已归还", false, false);
                } else {
                    borrowAndBackAction("1");
                    popTitle.setText("还货确认");
                }
                break;
        }


    }

    /**
     * type is "0" for borrow and "1" for return; it travels through AuthBorrowAndBack to
     * AuthBorrowAndBackCallback and on to openRode. The swipe handler switches to the UI thread
     * before touching views.
     */
    public void borrowAndBackAction(String type) {

        SerialManager.get().openCardSerial().setCardCallback(new CardSerialWorker.ReceiveCallback() {
            @Override
            public void onReadCard(String msg) {

                ContainerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastInfo.setText("正在开门...");

                        pageTimer.stop();
                        popTimer.stop();
                        ll_progress.setVisibility(View.VISIBLE);
                        iv_card.setVisibility(View.GONE);
                        CardNo = msg;
                        mvpPresenter.AuthBorrowAndBack(msg, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), type);

                    }
                });
            }
        });

        // tv_cut and tv_add test Constant.CABTYPE, so it is set before the pop shows to make the
        // quantity buttons follow this lane.
        Constant.CABTYPE = rode.getCabType();

        tv_rodeNo.setText(rode.getRoadCode());
        tv_productname.setText(rode.getProductName());

        showPopDialog();

        pageTimer.stop();
    }

    public void fetchAction() {


        // Without the again flag, zero or negative stock blocks the pick. A type "1" lane uses the
        // four-argument tip, which also reveals the openAgain button; that button sets again and
        // comes back here past this check.
        if (rode != null && rode.getQty() <= 0 && !again) {
            if ("1".equals(rode.getCabType())) {
                showTipDialog("提示：当前货道库存不足。", false, false, true);
            } else {
                showTipDialog("提示：当前货道库存不足。", false, false);
            }
            return;
        }


        SLYCommands.getOpenCommand2Bytes("1,1");
        SerialManager.get().openCardSerial().setCardCallback(new CardSerialWorker.ReceiveCallback() {
            @Override
            public void onReadCard(String msg) {

                ContainerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // After a swipe the close, back and quantity controls lose their
                        // listeners, so the user can neither leave nor change the count while the
                        // lane is being opened.
                        back.setOnClickListener(null);
                        tv_add.setOnClickListener(null);
                        tv_cut.setOnClickListener(null);
                        tv_back.setOnClickListener(null);

                        toastInfo.setText("正在出货中...");
                        pageTimer.stop();
                        popTimer.stop();
                        ll_progress.setVisibility(View.VISIBLE);
                        iv_card.setVisibility(View.GONE);

                        CardNo = msg;
                        // Dropping the card callback keeps a second swipe during dispensing from
                        // sending another pick request.
                        SerialManager.get().setCardCallback(null);

                        // The same choose_num sent here is later used by openRode as the number of
                        // open frames.
                        mvpPresenter.PickQueryByRFID(msg, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), choose_num);

                    }
                });
            }
        });


        /**
         * 弹出取货图层界面
         */


        Constant.CABTYPE = rode.getCabType();

        tv_rodeNo.setText(rode.getRoadCode());
        tv_productname.setText(rode.getProductName());

        showPopDialog();
        pageTimer.stop();
    }

    @Override
    public void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> result) {
        // Null and empty data both show a tip that keeps the page open; list keeps its earlier
        // contents.
        if (result.getData() != null) {
            if (result.getData().size() == 0) {
                showTipDialog("无货道。", false, false);
            } else {
                list = result.getData();
            }
        } else {
            showTipDialog("无货道。", false, false);
        }
    }

    @Override
    public void QueryRoadFailCallback(String msg) {
        showTipDialog(msg, false, false);
    }

    @Override
    public void PickQueryByRFIDCallback(BaseEntity<QueryByRFIDEntity> result) {
        // Without data the server's message is shown and the page closes 3 s later.
        if (result.getData() == null) {
            showTipDialog(result.getMsg(), false, true);
            return;
        }
        // Counters are reset before the lane's open frame is sent over the board port.
        if (result.getData().isAuthorize()) {
            replyCount = 0;
            successCount = 0;
            openRode(null);
        } else {
            showTipDialog("授权失败，请联系管理员。", false, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing when the activity is destroyed would leak their windows. The
        // timers are cancelled after them, since the dialogs' dismiss listeners start pageTimer.
        super.onDestroy();

        if (popDialog != null) {
            popDialog.dismiss();
        }

        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        pageTimer.cancel();
        popTimer.cancel();
        dialogTimer.cancel();
    }

    @Override
    public void PickQueryByRFIDFailCallback(String msg) {
        showTipDialog(msg, false, true);
    }

    @Override
    public void PickSuccessCallback(BaseEntity<Boolean> result) {

        // Only a false or missing result is reported here, and it closes the page; true gives no
        // feedback in this callback.
        if (!Boolean.TRUE.equals(result.getData())) {
            showTipDialog(result.getMsg(), false,true);
        }

    }

    @Override
    public void PickSuccessFailCallback(String msg) {
        showTipDialog(msg, false, true);
    }

    @Override
    public void QueryRoadBackBorrowCallback(BaseEntity<List<QueryRoadEntity>> result) {
        if (result.getData() != null) {
            if (result.getData().size() == 0) {
                showTipDialog("无货道。", false, false);
            } else {
                list = result.getData();
            }
        } else {
            showTipDialog("无货道。", false, false);
        }
    }

    @Override
    public void QueryRoadBackBorrowFailCallback(String msg) {
        showTipDialog(msg, false, false);
    }

    @Override
    public void GetLastBorrowNameCallback(BaseEntity<String> result) {
        // The tip leaves the page open, so the user can enter another lane.
        String message = "当前货道已被" + result.getData() + "借出。";
        showTipDialog(message, false, false);
    }

    @Override
    public void GetLastBorrowNameFailCallback(String msg) {
        showTipDialog(msg, false, false);
    }

    @Override
    public void AuthBorrowAndBackCallback(BaseEntity<Boolean> result, String borrowBackType) {

        // A missing result counts as a refusal just like false, and the page closes after the tip.
        if (result.getData() == null || !result.getData()) {
            showTipDialog("授权失败，请联系管理员。", false, true);
        } else {
            // Counters are zeroed before openRode because its board callback only increments them.
            replyCount = 0;
            successCount = 0;
            openRode(borrowBackType);
        }
    }

    /**
     * Sends the lane's open frame over the board port once per item chosen (once for a lattice
     * door, cabinet type "1"), the next after each reply, and counts the replies that are a success
     * (a null reply is a board timeout, a failed open). Then it reports the count: PickSuccess when
     * type is null, else BorrowComplete ("0") or BackComplete ("1"), and shows the result.
     */
    private void openRode(String type) {
        // Cabinet type "1" opens once whatever the quantity; any other type opens once per item,
        // so choose_num 3 gives three frames.
        int times = "1".equals(rode.getCabType()) ? 1 : choose_num;
        String cmd = Commands.getCommand(rode.getCabType(), rode.getCabNo(), rode.getRealCode());
        // The callback is installed before the first frame is sent, as the chain shows, so the
        // first reply is not missed; each reply is handled on the UI thread, where the counters
        // are also read.
        SerialManager.get().openBoardSerial().setBoardCallback((buff, data) -> runOnUiThread(() -> {
            replyCount++;
            if (SerialResultUtil.handleResult(buff).isSuccess()) {
                successCount++;
            }
            // With times 3, reply 1 gives replyCount 1 and sends frame 2, reply 2 sends frame 3,
            // and reply 3 falls through to reporting.
            if (replyCount < times) {
                SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(cmd), null);
                return;
            }
            // Closing the port and dropping the callback before reporting keeps late replies from
            // changing the counts.
            SerialManager.get().closeBoardSerial().setBoardCallback(null);
            if (type == null) {
                mvpPresenter.PickSuccess(CardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), successCount);
            } else if ("0".equals(type)) {
                mvpPresenter.BorrowComplete(CardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), successCount);
            } else {
                mvpPresenter.BackComplete(CardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), successCount);
            }
            // Shows successes and failures: 2 of 3 gives road_message with 2 and 1 and the error
            // icon, since 2 is not 3. The tip closes the page after 3 s.
            showTipDialog(getString(R.string.road_message, successCount, times - successCount), successCount == times, true);
        })).sendBoardData(ByteUtil.hexStr2bytes(cmd), null);
    }

    @Override
    public void AuthBorrowAndBackFailCallback(String msg) {
        // No tip here: the message is a toast and the page closes at once.
        ToastUtils.showLong(msg);
        finish();
    }

    @Override
    public void BorrowCompleteCallback(BaseEntity<Boolean> result) {
        // The result's data is not checked; any reply that reaches this callback counts as a
        // successful borrow.
        ToastUtils.showLong("借货成功");
        finish();
    }

    @Override
    public void BorrowCompleteFailCallback(String msg) {
        ToastUtils.showLong(msg);
        finish();
    }

    @Override
    public void BackCompleteCallback(BaseEntity<Boolean> result) {
        ToastUtils.showLong("还货成功");
        finish();
    }

    @Override
    public void BackCompleteFailCallback(String msg) {
        // Unlike the other completion failures, this one goes through the tip dialog and closes
        // the page after 3 s.
        showTipDialog(msg, false, true);
    }

    @Override
    public void onClick(View v) {
        // Each key appends one character and calls setEnable so the letter keys reflect the new
        // text.
        switch (v.getId()) {
            case R.id.btn_1:
                showTxt.append("1");
                setEnable();
                break;
            case R.id.btn_2:
                showTxt.append("2");
                setEnable();
                break;
            case R.id.btn_3:
                showTxt.append("3");
                setEnable();
                break;

            case R.id.btn_4:
                showTxt.append("4");
                setEnable();
                break;
            case R.id.btn_5:
                showTxt.append("5");
                setEnable();
                break;
            case R.id.btn_6:
                showTxt.append("6");
                setEnable();
                break;

            case R.id.btn_7:
                showTxt.append("7");
                setEnable();
                break;
            case R.id.btn_8:
                showTxt.append("8");
                setEnable();
                break;
            case R.id.btn_9:
                showTxt.append("9");
                setEnable();
                break;

            case R.id.btn_a:
                showTxt.append("A");
                setEnable();
                break;
            case R.id.btn_b:
                showTxt.append("B");
                setEnable();
                break;
            case R.id.btn_c:
                showTxt.append("C");
                setEnable();
                break;
            case R.id.btn_0:
                showTxt.append("0");
                setEnable();
                break;
            case R.id.btn_clear:
                showTxt.delete(0, showTxt.length());
                setEnable();
                break;
            case R.id.btn_back:
                // Deletes only the last character and does nothing on empty input.
                if (showTxt.length() > 0) {
                    showTxt.delete(showTxt.length() - 1, showTxt.length());
                }
                setEnable();
                break;
            case R.id.btn_sure:
                sureClick();
                break;
            case R.id.container_back:
                finish();
                break;
            case R.id.tv_cut:
                //减
                if (choose_num <= 1 || Constant.CABTYPE.equals("1")) {
                    return;
                }
                choose_num--;
                tv_choose_num.setText(choose_num + "");
                break;
            case R.id.tv_add:
                //加
                if (choose_num >= rode.getQty() || Constant.CABTYPE.equals("1")) {
                    return;
                }
                choose_num++;
                tv_choose_num.setText(choose_num + "");
                break;
            case R.id.tv_back:
                // The dismiss listener resets the quantity, restarts the page timer and closes the
                // card port; initPop then builds a fresh pop for the next lane.
                popDialog.dismiss();
                popTimer.cancel();
                initPop();
                break;
            case R.id.openAgain:
                //再次取货
                again = true;
                choose_num = 0;
                tv_choose_num.setText("0");

                fetchAction();
                break;

        }
        // Runs after every case except those that return early, namely the quantity guards.
        tv_showstr.setText(showTxt);
    }

    /**
     * Builds a new pop view, dialog and popTimer on each call, reassigning those fields, so
     * progress is hidden and the card icon shown again. It is called at start-up, from tv_back and
     * on pop timeout.
     */
    public void initPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_take_layout, null);
        popTitle = view.findViewById(R.id.popTitle);
        iv_card = view.findViewById(R.id.iv_card);
        iv_tip_result = view.findViewById(R.id.iv_tip_result);
        iv_tip_result.setVisibility(View.GONE);

        ll_progress = view.findViewById(R.id.ll_progress);
        ll_progress.setVisibility(View.INVISIBLE);

        timerPopTxt = view.findViewById(R.id.timerPopTxt);
        toastInfo = view.findViewById(R.id.toastInfo);

        tv_cut = view.findViewById(R.id.tv_cut);
        tv_cut.setOnClickListener(this);
        tv_add = view.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        tv_choose_num = view.findViewById(R.id.tv_choose_num);
        // Taken from the layout's initial text; Integer.parseInt throws NumberFormatException if
        // that text isn't an integer.
        choose_num = Integer.parseInt(tv_choose_num.getText().toString());

        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        tv_productname = view.findViewById(R.id.tv_productname);
        tv_rodeNo = view.findViewById(R.id.tv_rodeNo);

        popDialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .build();

        WindowManager.LayoutParams params = popDialog.getWindow().getAttributes();
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int screenWidth = display.widthPixels;//屏幕宽度
        int screenHeight = display.heightPixels;//屏幕高度
        // Width is the screen minus 88 px and height three quarters of it, using integer division:
        // a 1080×1920 screen gives 992×1440.
        params.width = (screenWidth - 88);
        params.height = (screenHeight / 4 * 3);
        popDialog.getWindow().setAttributes(params);

        // Not cancelable, so the back key and outside taps leave it open; only tv_back, the pop
        // timeout or a page-keeping tip closes it.
        popDialog.setCancelable(false);

        popDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                pageTimer.stop();

            }
        });
        popDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


                // A tip shown over the pop is closed with it, and its timer cancelled so it won't
                // fire later.
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                    dialogTimer.cancel();
                }
                // Closing the pop clears repeat-pick mode, sets the quantity back to 1 and
                // restarts the page timer. It also closes the card port and drops the callback, so
                // swipes are ignored until a lane is chosen again.
                again = false;
                tv_choose_num.setText("1");
                choose_num = 1;

                pageTimer.start();
                SerialManager.get().closeCardSerial().setCardCallback(null);
            }
        });

        // Sixty-second limit on the pop; the label shows elapsed seconds, and on timeout the pop
        // is dismissed and rebuilt.
        popTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerPopTxt.setText((60 - millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                popDialog.dismiss();
                initPop();
            }
        };
    }


    /**
     * Builds the tip dialog and its 3 s timer; it runs again after each tip that keeps the page
     * open, so the next message starts from a fresh view.
     */
    public void initDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_tips_layout, null);
        tv_tips = view.findViewById(R.id.tv_tips);
        iv_tip_error = view.findViewById(R.id.iv_tip_error);

        openAgain = view.findViewById(R.id.openAgain);
        openAgain.setOnClickListener(this);

        tipDialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .build();

        WindowManager.LayoutParams params = tipDialog.getWindow().getAttributes();
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int screenWidth = display.widthPixels;//屏幕宽度
        int screenHeight = display.heightPixels;//屏幕高度
        // Four fifths of the width and half the height: 1080×1920 gives 864×960.
        params.width = (screenWidth / 5 * 4);
        params.height = (screenHeight / 2);
        tipDialog.getWindow().setAttributes(params);

        tipDialog.setCancelable(false);

        tipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                pageTimer.stop();
            }
        });
        // Together with the show listener, this pauses the page timeout for as long as a tip is
        // up.
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pageTimer.start();
            }
        });
        // Auto-close after 3 s; ticks are ignored.
        dialogTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish(long millisUntilFinished) {
                // Both dialogs are dismissed before finish so no dialog window stays showing.
                if (isClosePage) {
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    if (popDialog != null && popDialog.isShowing()) {
                        popDialog.dismiss();
                    }
                    finish();
                } else {
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    // Rebuilds the tip view and replaces dialogTimer, ready for the next message.
                    initDialog();
                }

            }
        };
    }

    /**
     * Each button id wired here must have a matching case in onClick.
     */
    public void initKeyBorder() {
        btn_a = findViewById(R.id.btn_a);
        btn_a.setOnClickListener(this);
        btn_b = findViewById(R.id.btn_b);
        btn_b.setOnClickListener(this);
        btn_c = findViewById(R.id.btn_c);
        btn_c.setOnClickListener(this);

        btn_1 = findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
        btn_2 = findViewById(R.id.btn_2);
        btn_2.setOnClickListener(this);
        btn_3 = findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);

        btn_4 = findViewById(R.id.btn_4);
        btn_4.setOnClickListener(this);
        btn_5 = findViewById(R.id.btn_5);
        btn_5.setOnClickListener(this);
        btn_6 = findViewById(R.id.btn_6);
        btn_6.setOnClickListener(this);

        btn_7 = findViewById(R.id.btn_7);
        btn_7.setOnClickListener(this);
        btn_8 = findViewById(R.id.btn_8);
        btn_8.setOnClickListener(this);
        btn_9 = findViewById(R.id.btn_9);
        btn_9.setOnClickListener(this);

        btn_0 = findViewById(R.id.btn_0);
        btn_0.setOnClickListener(this);
        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
    }

    /**
     * Shows only when not already showing, so a second call just changes the text and icon of the
     * open tip. When pageIsClose is true the pop is left alone and the page closes 3 s later.
     * Otherwise the pop is reset and dismissed, and its dismiss listener closes the card port and
     * resets the quantity. Its timer is cancelled and the tip closes itself after 3 s, back at the
     * keypad.
     */
    private void showTipDialog(String tips, Boolean isSuccess, Boolean pageIsClose) {

        isClosePage = pageIsClose;

        tv_tips.setText(tips);
        if (isSuccess) {
            iv_tip_error.setBackgroundResource(R.mipmap.success);
        } else {
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        }
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }

        if (pageIsClose) {
            dialogTimer.start();
        } else {
            ll_progress.setVisibility(View.INVISIBLE);
            iv_card.setVisibility(View.VISIBLE);
            popDialog.dismiss();
            popTimer.cancel();
            dialogTimer.start();

        }
    }

    /**
     * Behaves like the three-argument form and, when isAgain is true, also shows the openAgain
     * button.
     */
    private void showTipDialog(String tips, Boolean isSuccess, Boolean pageIsClose, Boolean isAgain) {

        isClosePage = pageIsClose;

        tv_tips.setText(tips);
        if (isSuccess) {
            iv_tip_error.setBackgroundResource(R.mipmap.success);
        } else {
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        }

        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }

        if (pageIsClose) {
            dialogTimer.start();
        } else {
            ll_progress.setVisibility(View.INVISIBLE);
            iv_card.setVisibility(View.VISIBLE);
            popDialog.dismiss();
            popTimer.cancel();
            dialogTimer.start();
        }

        if (isAgain) {
            openAgain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * popTimer restarts on every call, even when the pop was already showing.
     */
    private void showPopDialog() {
        if (popDialog != null && !popDialog.isShowing()) {
            popDialog.show();
        }
        popTimer.start();
    }

    /**
     * Allows one letter at most: "A1" disables A, B and C, and deleting the A enables them again.
     */
    private void setEnable() {
        String s = showTxt.toString();
        if (s.contains("A") || s.contains("B") || s.contains("C")) {
            btn_a.setEnabled(false);
            btn_b.setEnabled(false);
            btn_c.setEnabled(false);
        } else {
            btn_a.setEnabled(true);
            btn_b.setEnabled(true);
            btn_c.setEnabled(true);
        }
    }
}
