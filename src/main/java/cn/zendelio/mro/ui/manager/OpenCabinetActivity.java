/*
 * Lets a manager open every lane of one cabinet in turn over the board serial port and read each
 * lane's result. initData asks the presenter for the machine's lanes, and QueryRoadCallback sorts
 * them by cabinet number into four lists. A button click passes one of those lists to OpenCabinet.
 * OpenCabinet sends the first lane's command, and the reply handler sends each later one, so
 * commands go out one at a time, each after the previous reply. One tip dialog, built by
 * initDialog and sized by showTipDialog, shows both short tips and the running log, and its timer
 * rebuilds it after timed tips.
 */
package cn.zendelio.mro.ui.manager;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendelio.mro.BaseActivity;
import cn.zendelio.mro.R;
import cn.zendelio.mro.databinding.ActivityOpenabinetBinding;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;
import cn.zendelio.mro.mro.CountDownTimer;
import cn.zendelio.mro.mvp.presenter.OpenCabinetPresenter;
import cn.zendelio.mro.mvp.view.OpenCabinetView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import utils.Commands;
import utils.Constant;
import utils.LogCat;
import utils.SerialResultUtil;
import utils.ShipmentResult;
import utils.serial.BoardSerialWorker;
import utils.serial.ByteUtil;
import utils.serial.SerialManager;

public class OpenCabinetActivity extends BaseActivity<OpenCabinetPresenter> implements OpenCabinetView, View.OnClickListener {

    /**
     * Lanes grouped by cabinet number: Z takes "主柜", and A, B and C take the matching letters.
     * QueryRoadCallback appends to these lists, and a lane with any other cabinet number goes in
     * none of them.
     */
    private ArrayList<QueryRoadEntity> itemZList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemAList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemBList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemCList = new ArrayList<>();
    /**
     * Lane list exactly as the last successful query returned it.
     */
    private List<QueryRoadEntity> list = new ArrayList<>();
    private String TAG = "open=";
    private Button btn_open_a;
    private Button btn_open_b;
    private Button btn_open_c;
    private Button btn_open_z;
    private TextView open_cabinet_back;
    /**
     * Tip dialog and its child views; initDialog assigns all of them, so after a rebuild these
     * fields refer to the new dialog.
     */
    private MaterialDialog tipDialog;
    private TextView placeholder;
    private TextView tv_tips;
    private ProgressBar loading;
    private ImageView iv_tip_error, closeTip;
    /**
     * Started only by showTipDialog calls that ask for it; when it finishes it dismisses the
     * dialog and rebuilds it.
     */
    private CountDownTimer dialogTimer;
    /**
     * Number of lanes in the current run whose reply SerialResultUtil reports as a success; reset
     * at the start of each run.
     */
    private int successCount;

    ActivityOpenabinetBinding binding;

    @Override
    protected void initViewAndEvent() {
        btn_open_z = findViewById(R.id.btn_open_z);
        btn_open_z.setOnClickListener(this);

        btn_open_a = findViewById(R.id.btn_open_a);
        btn_open_a.setOnClickListener(this);

        btn_open_b = findViewById(R.id.btn_open_b);
        btn_open_b.setOnClickListener(this);

        btn_open_c = findViewById(R.id.btn_open_c);
        btn_open_c.setOnClickListener(this);

        open_cabinet_back = findViewById(R.id.open_cabinet_back);
        open_cabinet_back.setOnClickListener(this);

        initDialog();
    }

    @Override
    protected void initData() {
        // Lanes are loaded here, and the result comes back through QueryRoadCallback or
        // QueryRoadFailCallback.
        mvpPresenter.QueryRoad(Constant.MachineCode);
    }

    /**
     * road and comm hold the lane and hex command sent most recently. roadIndex is the index of the
     * next lane to send, so roadIndex - 1 is the lane whose reply is being handled.
     */
    QueryRoadEntity road;
    private int roadIndex;
    String comm;

    /**
     * Opens the lanes of item in list order. An empty list only shows a timed "no lane data" tip.
     * Otherwise it resets both counters, shows the tall log dialog without a timer and sends the
     * first lane's command. Each later command is sent from the reply handler, so a three-lane run
     * goes: send 0, reply, send 1, reply, send 2, reply, then the port is closed.
     */
    public void OpenCabinet(final List<QueryRoadEntity> item, final int type) {
        if (item.size() < 1) {
            showTipDialog("货道无数据。", false, true);
            return;
        }
        roadIndex = 0;
        successCount = 0;
        Log.e(TAG, "" + item.size());
        showTipDialog("正在打开货道...", true, false);
        road = item.get(roadIndex);
        // getCommand builds the hex string from the lane's cabinet type, cabinet number and real
        // code; hexStr2bytes turns it into the bytes written to the board.
        comm = Commands.getCommand(road.getCabType(), road.getCabNo(), road.getRealCode());
        // Opens the board port, attaches the reply handler and then sends the first command. The
        // handler keeps a reference to item, so every reply in this run is matched against this
        // list.
        SerialManager.get().openBoardSerial().setBoardCallback(new BoardSerialWorker.ReceiveCallback() {
            @Override
            public void onReceive(String buff, byte[] byteBuff) {
                // Replies are handled on the UI thread, so roadIndex, road and the dialog text only
                // change there.
                runOnUiThread(() -> {
                    // Counting the reply first makes roadIndex - 1 the lane just answered and
                    // roadIndex the next lane to send; for example, after the first reply of a
                    // three-lane run roadIndex is 1.
                    roadIndex++;
                    // A null buffer writes nothing for the lane just sent. It moves straight on
                    // and sends the command for the lane at the new roadIndex; after the last lane it
                    // is listed and ends the run like any answer.
                    if (buff == null && roadIndex < item.size())
                    {
                        LogCat.e("串口回调，buff=null");
                        road = item.get(roadIndex);
                        comm = Commands.getCommand(road.getCabType(), road.getCabNo(), road.getRealCode());
                        SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(comm), null);
                    }else{
                        QueryRoadEntity queryRoadEntity = item.get(roadIndex - 1);
                        tv_tips.append("\n货道：" + queryRoadEntity.getRoadCode() + "  产品名称：" + queryRoadEntity.getProductName());
                        // handleResult turns the raw reply into a success flag and a message. Both
                        // branches print the message, and only a success raises successCount.
                        ShipmentResult result = SerialResultUtil.handleResult(buff);
                        if (result.isSuccess()){
                            successCount++;
                            tv_tips.append("\n" + result.getResultMsg() + "\n");
                        }else{
                            tv_tips.append("\n" + result.getResultMsg() + "\n");
                        }
                        // After the last lane's reply roadIndex equals item.size(). The spinner is
                        // then hidden, and the port is closed with its handler removed; the log
                        // dialog stays open until closeTip is pressed.
                        if (roadIndex < item.size()) {
                            road = item.get(roadIndex);
                            comm = Commands.getCommand(road.getCabType(), road.getCabNo(), road.getRealCode());
                            SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(comm), null);
                        } else {
                            loading.setVisibility(View.GONE);
                            SerialManager.get().closeBoardSerial().setBoardCallback(null);
                        }
                    }
                });
            }
        }).sendBoardData(ByteUtil.hexStr2bytes(comm), null);
    }

    @Override
    public void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> baseEntity) {
        // A null or empty result leaves the four lists unchanged and shows a timed tip.
        if (baseEntity.getData() == null || baseEntity.getData().size() <= 0) {
            showTipDialog("货道无数据。", false, true);
        } else {
            list = baseEntity.getData();
            int sizeAll = list.size();
            // Each lane goes into the list that the matching cabinet button passes to OpenCabinet.
            for (int i = 0; i < sizeAll; i++) {
                if ("主柜".equals(list.get(i).getCabNo())) {
                    itemZList.add(list.get(i));
                } else if ("A".equals(list.get(i).getCabNo())) {
                    itemAList.add(list.get(i));
                } else if ("B".equals(list.get(i).getCabNo())) {
                    itemBList.add(list.get(i));
                } else if ("C".equals(list.get(i).getCabNo())) {
                    itemCList.add(list.get(i));
                }
            }
        }
    }

    @Override
    public void QueryRoadFailCallback(String msg) {
        showTipDialog(msg, false, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_cabinet_back:
                finish();
                break;
            case R.id.btn_open_z:
                OpenCabinet(itemZList, 0);
                break;
            case R.id.btn_open_a:
                OpenCabinet(itemAList, 1);
                break;
            case R.id.btn_open_b:
                OpenCabinet(itemBList, 1);
                break;
            case R.id.btn_open_c:
                OpenCabinet(itemCList, 1);
                break;
            // Closing early cancels the auto-dismiss timer, closes the board port and detaches the
            // reply handler, so later board replies change nothing on screen.
            case R.id.closeTip:
                loading.setVisibility(View.GONE);
                closeTip.setVisibility(View.GONE);
                tipDialog.dismiss();
                dialogTimer.cancel();
                SerialManager.get().closeBoardSerial().setBoardCallback(null);
                break;
            default:
                break;
        }
    }


    /**
     * Inflates the tip layout, keeps its views in fields and builds a dialog that cannot be
     * cancelled, so only closeTip or the timer closes it. Because the timer's finish calls
     * initDialog again, each timed tip ends with a fresh dialog, fresh views and a fresh timer.
     * This drops the text, visibility and size that the last showTipDialog set.
     */
    public void initDialog() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tips_view = inflater.inflate(R.layout.pop_tips_layout, null);
        tv_tips = tips_view.findViewById(R.id.tv_tips);
        placeholder = tips_view.findViewById(R.id.placeholder);
        iv_tip_error = tips_view.findViewById(R.id.iv_tip_error);
        loading = tips_view.findViewById(R.id.loading);
        closeTip = tips_view.findViewById(R.id.closeTip);
        closeTip.setOnClickListener(this);
        tipDialog = new MaterialDialog.Builder(OpenCabinetActivity.this).customView(tips_view, false).build();
        tipDialog.setCancelable(false);

        // Built with 3000 and 1000; onTick is empty, so only the finish does any work.
        dialogTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                tipDialog.dismiss();
                initDialog();
            }
        };
    }

    /**
     * Sets the text, sizes the window from the screen and shows the dialog if it is hidden.
     * isSuccess picks the layout: true gives the tall, scrolling, left-aligned log with the
     * spinner and close button that OpenCabinet uses, and false gives the short centred tip with
     * the error icon. isStartTimer decides whether the auto-dismiss timer runs.
     */
    private void showTipDialog(String tips, Boolean isSuccess, Boolean isStartTimer) {
        tv_tips.setText(tips);
        WindowManager.LayoutParams params = tipDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Four fifths of the screen width, with the division done first: a 1080 px width gives
        // 1080 / 5 = 216, times 4 = 864.
        params.width = widthPixels / 5 * 4;
        if (isSuccess) {
            // Eighty percent of the height, truncated: a 1920 px height gives 1536.
            params.height = Double.valueOf(heightPixels * 0.8).intValue();
            placeholder.setVisibility(View.GONE);
            // setHeight takes pixels, so the text area is 620 px on any screen; the scrolling
            // method lets the appended log scroll inside it.
            tv_tips.setHeight(620);
            tv_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_tips.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            iv_tip_error.setBackgroundResource(R.mipmap.success);
            loading.setVisibility(View.VISIBLE);
            closeTip.setVisibility(View.VISIBLE);
        } else {
            // Half the height: a 1920 px height gives 960.
            params.height = heightPixels / 2;
            placeholder.setVisibility(View.VISIBLE);
            tv_tips.setHeight(200);
            tv_tips.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        }
        tipDialog.getWindow().setAttributes(params);
        // Showing only when hidden stops a second call from reshowing the dialog; the text and
        // size set above still apply to the dialog already on screen.
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
        if (isStartTimer) dialogTimer.start();
    }


    @Override
    protected OpenCabinetPresenter createPresenter() {
        return new OpenCabinetPresenter(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_openabinet;
    }
}
