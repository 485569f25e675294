/*
 * Drives the kiosk home screen. On start it loads the saved serial paths and asks the presenter to
 * register the machine. A non-cancelable dialog with an 11-second retry countdown blocks the
 * screen until registration returns an authorized machine with a card type. A card swipe, read
 * from the card serial port or handed over by a popup, either queries pickup plans or validates a
 * manager login. Returned plans are dispensed one road at a time over the board serial port, using
 * the road, flagRoad, flagQty, successCount and commands fields shared between the plan callback
 * and the board callback, and results are written into a loading popup and reported through the
 * presenter.
 */
package cn.zendelio.mro.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendelio.mro.BaseActivity;
import cn.zendelio.mro.R;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.PickupSuccessResponse;
import cn.zendelio.mro.entity.QueryPickPlansResponse;
import cn.zendelio.mro.entity.parameters.QueryPickPlansRequest;
import cn.zendelio.mro.entity.registerMachineEntity;
import cn.zendelio.mro.mvp.presenter.IndexPresenter;
import cn.zendelio.mro.mvp.view.IndexView;
import cn.zendelio.mro.ui.manager.ManagerActivity;
import cn.zendelio.mro.ui.pop.views.CardManagerPopupView;
import cn.zendelio.mro.ui.pop.views.CardPopupView;
import cn.zendelio.mro.ui.pop.views.LoadingPopupView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.List;

import utils.Commands;
import utils.Constant;
import utils.LogCat;
import utils.SerialResultUtil;
import utils.ShipmentResult;
import utils.serial.ByteUtil;
import utils.serial.SerialManager;

/**
 * 首页
 */
public class IndexActivity extends BaseActivity<IndexPresenter> implements IndexView, View.OnClickListener, View.OnLongClickListener {
    private ImageView iv_logo;
    private TextView machineTxt;
    private TextView phoneTxt;
    private ImageView instruction;
    private MaterialDialog checkDialog;
    private Button btn_try;
    private TextView tv_title;
    private TextView tv_machine;
    private TextView tv_error;
    private ProgressBar pb_loadingdata;
    private Intent managerIntent;
    /**
     * Gesture counter: clicks on instruction add one, clicks on machineTxt subtract one and clicks
     * on phoneTxt reset it to zero. A long press on machineTxt opens the manager screen only when
     * the count is exactly 10.
     */
    private int managerSignCount = 0;
    /**
     * Retry countdown for the blocking dialog: 11 seconds with one tick per second. When it
     * finishes, the retry button is hidden and registration is tried again; if there is still no
     * network, the dialog is refreshed, which restarts the countdown.
     */
    private final CountDownTimer timer = new CountDownTimer(11000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining whole seconds minus one; for example, 10999 ms left gives 10 - 1
            // = 9.
            btn_try.setText("不可操作，" + (millisUntilFinished / 1000 - 1) + "秒后重试");
        }

        @Override
        public void onFinish() {
            btn_try.setVisibility(View.GONE);
            if (NetworkUtils.isConnected()) {
                mvpPresenter.registerMachine();
            } else {
                showDialog("无网络连接！");
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_index;
    }

    @Override
    protected void initViewAndEvent() {
        // The saved serial paths have to be in Constant before anything opens a port.
        initSP();
        machineTxt = findViewById(R.id.machineTxt);
        machineTxt.setOnLongClickListener(this);
        machineTxt.setOnClickListener(this);
        phoneTxt = findViewById(R.id.phoneTxt);
        phoneTxt.setOnClickListener(this);
        instruction = findViewById(R.id.instruction);
        instruction.setOnClickListener(this);
        iv_logo = findViewById(R.id.iv_logo);
        iv_logo.setOnClickListener(this);
        // The dialog must exist before the registration check, because showDialog uses checkDialog
        // and the views bound inside it.
        initDialog();
        if (NetworkUtils.isConnected()) {
            mvpPresenter.registerMachine();
        } else {
            showDialog("无网络连接！");
        }
    }

    /**
     * Replaces Constant.readPath and Constant.machinePath with the values stored through
     * SPStaticUtils. An empty or missing stored value leaves the existing value untouched.
     */
    private void initSP() {
        String readPath = SPStaticUtils.getString("ReadPath");
        String machinePath = SPStaticUtils.getString("MachinePath");
        if (ObjectUtils.isNotEmpty(readPath)) {
            Constant.readPath = readPath;
        }
        if (ObjectUtils.isNotEmpty(machinePath)) {
            Constant.machinePath = machinePath;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot call the presenter after the activity is gone.
        timer.cancel();
        if (checkDialog != null) {
            // Clears the dismiss listener first; otherwise this dismiss would call initDialog and
            // build a new dialog for a destroyed activity.
            checkDialog.setOnDismissListener(null);
            checkDialog.dismiss();
        }
    }

    /**
     * Builds the non-cancelable blocking dialog from pop_auth_layout and rebinds btn_try,
     * tv_title, tv_machine, tv_error and pb_loadingdata to the new views. Every dismiss rebuilds
     * it through the listener, so each later showDialog works on a fresh dialog. A long press on
     * pb_loadingdata inside it opens the manager screen directly.
     */
    private void initDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loginpoplayout = inflater.inflate(R.layout.pop_auth_layout, null);
        btn_try = loginpoplayout.findViewById(R.id.btn_try);
        btn_try.setOnClickListener(this);
        tv_title = loginpoplayout.findViewById(R.id.tv_title);
        tv_title.setOnLongClickListener(this);
        tv_machine = loginpoplayout.findViewById(R.id.tv_machine);
        tv_error = loginpoplayout.findViewById(R.id.tv_error);
        pb_loadingdata = loginpoplayout.findViewById(R.id.pb_loadingdata);
        pb_loadingdata.setOnLongClickListener(this);
        checkDialog = new MaterialDialog.Builder(this).customView(loginpoplayout, false).build();
        checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initDialog();
            }
        });
        checkDialog.setCancelable(false);
    }

    /**
     * Shows the blocking dialog, or updates it if it is already showing, with msg and the Android
     * ID. It then disables the retry button and starts the countdown whose finish retries
     * registration. Every registration failure path comes through here.
     */
    public void showDialog(String msg) {
        if (!checkDialog.isShowing()) {
            checkDialog.show();
        }
        btn_try.setEnabled(false);
        btn_try.setVisibility(View.VISIBLE);
        tv_machine.setText("设备编码：" + DeviceUtils.getAndroidID());
        tv_error.setText(msg);
        timer.start();
    }

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // fetch opens card pickup; back and borrow only report that they are not open yet.
        switch (v.getId()) {
            case R.id.machineTxt:
                managerSignCount--;
                break;
            case R.id.phoneTxt:
                managerSignCount = 0;
                break;
            case R.id.instruction:
                managerSignCount++;
                break;
            case R.id.iv_logo:
                showManager();
                break;
            case R.id.fetch:
                showPickup();
                break;
            case R.id.back:
                showError("暂未开放");
                break;
            case R.id.borrow:
                showError("暂未开放");
                break;
        }
    }

    /**
     * Waits for a card in a popup. The card number can come from the card serial port or from the
     * popup itself, and both build the same QueryPickPlansRequest with Constant.MachineCode, so
     * registration must already have set that value.
     */
    void showPickup() {
        new CardPopupView(IndexActivity.this, 30).setListener(new CardPopupView.CardListener() {
            @Override
            public void onPopupShow(CardPopupView popup) {
                CardPopupView.CardListener.super.onPopupShow(popup);
                // The reader callback is not assumed to run on the UI thread, so the query is
                // posted back with runOnUiThread.
                SerialManager.get().openCardSerial().setCardCallback(serial -> runOnUiThread(() -> {
                    LogCat.e("ser->" + serial);
                    QueryPickPlansRequest request = new QueryPickPlansRequest();
                    request.setCardNo(serial);
                    request.setMachineCode(Constant.MachineCode);
                    mvpPresenter.QueryPickupPlans(request);
                }));
            }

            @Override
            public void onPopupDismiss(CardPopupView popup) {
                CardPopupView.CardListener.super.onPopupDismiss(popup);
                // Closing the port and clearing the callback on dismiss stops later swipes from
                // starting queries while no popup is open.
                SerialManager.get().closeCardSerial().setCardCallback(null);
            }

            @Override
            public void onCardReceive(String cardNo, CardPopupView popup) {
                QueryPickPlansRequest request = new QueryPickPlansRequest();
                request.setCardNo(cardNo);
                request.setMachineCode(Constant.MachineCode);
                mvpPresenter.QueryPickupPlans(request);
            }
        }).show();
    }

    /**
     * Uses the same card flow as showPickup, but sends the card number for manager login
     * validation. The popup is dismissed right away, which also closes the card serial port
     * through onPopupDismiss.
     */
    void showManager() {
        new CardManagerPopupView(IndexActivity.this, 30).setListener(new CardManagerPopupView.CardManagerListener() {
            @Override
            public void onCardReceive(String cardNo, CardManagerPopupView popupView) {
                mvpPresenter.LoginValidate(Constant.MachineCode, cardNo);
                popupView.dismiss();
            }

            @Override
            public void onPopupShow(CardManagerPopupView popup) {
                CardManagerPopupView.CardManagerListener.super.onPopupShow(popup);
                SerialManager.get().openCardSerial().setCardCallback(serial -> runOnUiThread(() -> {
                    LogCat.e("ser->" + serial);
                    mvpPresenter.LoginValidate(Constant.MachineCode, serial);
                    popup.dismiss();
                }));
            }

            @Override
            public void onPopupDismiss(CardManagerPopupView popup) {
                CardManagerPopupView.CardManagerListener.super.onPopupDismiss(popup);
                SerialManager.get().closeCardSerial().setCardCallback(null);
            }
        }).show();
    }

    public void toPage() {
        startActivity(new Intent(this, ContainerActivity.class));
    }

    /**
     * No data, or an unauthorized machine, keeps the blocking dialog up with the server message.
     * An authorized machine fills the header texts and sets Constant.MachineCode, and only a
     * non-null card type releases the screen, with "1" mapping to IC and any other value to ID.
     */
    @Override
    public void onRegisterMachineCallback(BaseEntity<registerMachineEntity> entity) {
        if (entity.getData() == null) {
            showDialog(entity.getMsg());
        } else
            //判断是否开启
            if (entity.getData().getIsAuthorize()) {
                machineTxt.setText("设备编号：" + entity.getData().getMachineNo());
                phoneTxt.setText("紧急联系人：" + entity.getData().getContacts() + "  " + entity.getData().getNumbers());
                Constant.MachineCode = entity.getData().getMachineNo();
                if (entity.getData().getCardType() == null) {
                    showDialog("卡类型未设置");
                } else {
                    Constant.CardType = "1".equals(entity.getData().getCardType()) ? "IC" : "ID";
                    // Cancels the countdown before dismissing so it cannot start registration
                    // again. The dismiss then rebuilds the dialog through its listener.
                    timer.cancel();
                    if (checkDialog.isShowing()) {
                        checkDialog.dismiss();
                    }
                }
            } else {
                showDialog(entity.getMsg());
            }
    }

    @Override
    public void onRegisterMachineFailCallback(String error) {
        // The error text is not shown; the dialog gets a fixed message and restarts the countdown.
        showDialog("网络异常，请联系管理员。");
    }

    @Override
    public void LoginValidateCallback(BaseEntity<Boolean> entity, String cardNo) {
        // Only an explicit TRUE opens the manager screen with the card number; null or false data
        // does nothing.
        if (Boolean.TRUE.equals(entity.getData())) {
            Intent intent = new Intent(this, ManagerActivity.class);
            intent.putExtra("CardNo", cardNo);
            startActivity(intent);
        }
    }

    @Override
    public void LoginValidateFail(String error) {
        showError(error);
    }

    /**
     * Rejects a zero status, null data or an empty plan list with an error message. Otherwise it
     * opens the loading popup and starts dispensing the first plan.
     */
    @Override
    public void QueryPickupPlansCallback(BaseEntity<QueryPickPlansResponse> queryPickPlans, String cardNo) {
        if (queryPickPlans.getStatus() == 0) {
            showError(queryPickPlans.getMsg());
            return;
        }
        if (queryPickPlans.getData() == null) {
            showError("数据为空");
            return;
        }
        if (queryPickPlans.getData().getPickupPlans().size() == 0) {
            showError("暂无领取的物品");
            return;
        }
        loadingPopupView = new LoadingPopupView(IndexActivity.this, 20);
        new XPopup.Builder(IndexActivity.this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // Dismissing the popup, including from the catch block, closes the board
                        // port and drops the callback so late responses are ignored.
                        SerialManager.get().closeBoardSerial().setBoardCallback(null);
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        loadingPopupView.pause();
                    }
                })
                .asCustom(loadingPopupView).show();
        List<QueryPickPlansResponse.PickupPlan> pickupPlans = queryPickPlans.getData().getPickupPlans();
        // Resets the shared state: flagRoad indexes the current plan, flagQty counts responses for
        // it and successCount counts its successful ones.
        flagRoad = 0;
        flagQty = 0;
        successCount = 0;
        road = pickupPlans.get(0);
        // Each plan has one command, which is resent once for each unit of AvailableQuantity.
        commands = Commands.getCommand(road.getCabType(), road.getCabNo(), road.getRealCode());
        // Each board response runs this on the UI thread. The trailing sendBoardData sends the
        // first command only after the callback is set.
        SerialManager.get().openBoardSerial().setBoardCallback((buff, sourceData) -> {
            runOnUiThread(() -> {
                try {
                    flagQty++;
                    // Cabinet type "1" with no response reports an open failure, but still falls
                    // through and is counted as an attempt.
                    if ("1".equals(road.getCabType()) && buff == null) {
                        LogCat.e("格子柜串口回调，buff=null");
                        showError("柜子打开失败，请联系管理员");
                    }
                    // A response is processed when one arrived or when the attempts are used up. A
                    // null response with attempts left goes to the else branch and resends the
                    // same command.
                    if (buff != null || flagQty >= road.getAvailableQuantity()) {
                        ShipmentResult result = SerialResultUtil.handleResult(buff);
                        LogCat.d("串口成功回调，" + result.getResultMsg());
                        if (result.isSuccess()) {
                            successCount++;
                        } else {
                            loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + "打开失败");
                        }
                        // Worked example: with AvailableQuantity 3 and replies ok, ok, failed,
                        // flagQty goes 1, 2, 3 with two resends, ending with successCount 2.
                        if (flagQty < road.getAvailableQuantity()) {
                            SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands), null);
                        } else {
                            flagQty = 0;
                            flagRoad++;
                            // For type "1", one success counts as the whole plan and reports
                            // AvailableQuantity as picked. Other types report only successCount.
                            if (road.getCabType().equals("1")) {
                                if (successCount > 0) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "打开成功");
                                    mvpPresenter.PickSuccess(cardNo, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), road.getAvailableQuantity(), road.getPrePickupOrderID());
                                } else {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "打开失败");
                                }
                            } else {
                                if (successCount == road.getAvailableQuantity()) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "全部出货成功");
                                } else if (successCount == 0) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "全部出货失败");
                                } else {
                                    // In the example above, road_message is filled with 2
                                    // succeeded and 3 - 2 = 1 failed, and PickSuccess is sent with
                                    // 2.
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + StringUtils.getString(R.string.road_message, successCount, road.getAvailableQuantity() - successCount));
                                }
                                if (successCount > 0) {
                                    mvpPresenter.PickSuccess(cardNo, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), successCount, road.getPrePickupOrderID());
                                }
                            }
                            // successCount is cleared before moving on; flagQty was already
                            // cleared above.
                            successCount = 0;
                            // The next plan sends its own command. After the last plan, the port
                            // is closed and the popup offers a close button.
                            if (flagRoad < pickupPlans.size()) {
                                road = pickupPlans.get(flagRoad);
                                commands = Commands.getCommand(road.getCabType(), road.getCabNo(), road.getRealCode());
                                SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands), null);
                            } else {
                                SerialManager.get().closeBoardSerial();
                                loadingPopupView.showCloseBtn();
                            }
                        }
                    } else {
                        LogCat.e("弹簧机串口回调，buff=null");
                        SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogCat.eException(e);
                    SerialManager.get().closeBoardSerial();
                    loadingPopupView.dismiss();
                    showError(e.getMessage());
                }
            });
        }).sendBoardData(ByteUtil.hexStr2bytes(commands), null);
    }

    /**
     * Pickup state shared between QueryPickupPlansCallback and its board callback, updated only on
     * the UI thread.
     */
    int successCount;
    String commands;
    QueryPickPlansResponse.PickupPlan road;
    int flagRoad;
    int flagQty;

    @Override
    public void QueryPickupPlansFail(String error) {
        showError(error);
    }

    @Override
    public void PickSuccessFinish() {

    }

    @Override
    public void QueryPickupPlansFinish() {
    }

    /**
     * Set by QueryPickupPlansCallback. PickSuccessCallback and PickSuccessFail write into it, so
     * they rely on a pickup having started.
     */
    LoadingPopupView loadingPopupView;

    /**
     * Status 1 with a successful result adds nothing. Any other status, null data or an
     * unsuccessful result appends the server message to the popup.
     */
    @Override
    public void PickSuccessCallback(BaseEntity<PickupSuccessResponse> entity) {
        if (entity.getStatus() == 1) {
            if (entity.getData() == null || !entity.getData().isSuccess()) {
                loadingPopupView.appendOutInfo(entity.getMsg());
            }
        } else {
            loadingPopupView.appendOutInfo(entity.getMsg());
        }
    }

    @Override
    public void PickSuccessFail(String error) {
        loadingPopupView.appendOutInfo(error);
    }

    /**
     * Long presses are always consumed by returning true, so no click follows them. Views without
     * a case here, such as tv_title, do nothing.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.machineTxt:
                if (managerSignCount == 10) {
                    startActivity(new Intent(IndexActivity.this, ManagerActivity.class));
                }
                break;
            case R.id.pb_loadingdata:
                startActivity(new Intent(IndexActivity.this, ManagerActivity.class));
                break;
        }
        return true;
    }
}
