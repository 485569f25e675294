/*
 * Provides a service screen for the cabinet's serial links. It edits and stores the two serial
 * path settings, sends board-info queries and address-write frames, builds a test frame from a
 * typed address, row and column, and opens or closes the card reader. Every board action follows
 * one pattern on SerialManager: open the board port, register a callback that reports the reply
 * and closes the port, then send the hex frame converted to bytes. Path settings live both in
 * SharedPreferences and in the static Constant fields; initSP fills them at startup and saveSP
 * overwrites them. The card reader stays open until its close button is pressed or onDestroy runs.
 */
package cn.zendelio.mro.ui.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendelio.mro.BaseActivity;
import cn.zendelio.mro.R;
import cn.zendelio.mro.databinding.ActivityDebugBinding;
import cn.zendelio.mro.mvp.presenter.DebugPresenter;
import cn.zendelio.mro.mvp.view.DebugView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import utils.ChangeTool;
import utils.Commands;
import utils.Constant;
import utils.LogCat;
import utils.SerialResultUtil;
import utils.serial.ByteUtil;
import utils.serial.SerialManager;

public class DebugActivity extends BaseActivity<DebugPresenter> implements DebugView, View.OnClickListener {
    private TextView debug_back;
    private EditText et_read_path;
    private EditText et_machine_path;
    private Button btn_path_ok;
    /**
     * Set in initViewAndEvent and used by onClick and testDevice, so none of those may run before
     * the binding exists.
     */
    ActivityDebugBinding binding;

    @Override
    protected void initViewAndEvent() {
        // Binds to the first child of the content frame, which is the layout already inflated for
        // this screen, instead of inflating a second copy. The findViewById lookups below and this
        // binding therefore see the same views.
        binding = ActivityDebugBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        debug_back = findViewById(R.id.debug_back);
        debug_back.setOnClickListener(this);
        et_read_path = findViewById(R.id.et_read_path);
        et_machine_path = findViewById(R.id.et_machine_path);
        btn_path_ok = findViewById(R.id.btn_path_ok);
        btn_path_ok.setOnClickListener(this);

        // All buttons share this activity as their listener, and onClick dispatches on the view
        // id.
        binding.btnGetInfo0.setOnClickListener(this);
        binding.btnGetInfo1.setOnClickListener(this);
        binding.btnGetInfo2.setOnClickListener(this);
        binding.btnGetInfo3.setOnClickListener(this);
        binding.btnGetInfo4.setOnClickListener(this);

        // The address-write buttons form one row per board address 0 to 4, each pairing it with
        // every door except the one equal to the address. The pairs are hard-coded in onClick.
        binding.btnSetAdd01.setOnClickListener(this);
        binding.btnSetAdd02.setOnClickListener(this);
        binding.btnSetAdd03.setOnClickListener(this);
        binding.btnSetAdd04.setOnClickListener(this);

        binding.btnSetAdd10.setOnClickListener(this);
        binding.btnSetAdd12.setOnClickListener(this);
        binding.btnSetAdd13.setOnClickListener(this);
        binding.btnSetAdd14.setOnClickListener(this);

        binding.btnSetAdd20.setOnClickListener(this);
        binding.btnSetAdd21.setOnClickListener(this);
        binding.btnSetAdd23.setOnClickListener(this);
        binding.btnSetAdd24.setOnClickListener(this);

        binding.btnSetAdd30.setOnClickListener(this);
        binding.btnSetAdd31.setOnClickListener(this);
        binding.btnSetAdd32.setOnClickListener(this);
        binding.btnSetAdd34.setOnClickListener(this);

        binding.btnSetAdd40.setOnClickListener(this);
        binding.btnSetAdd41.setOnClickListener(this);
        binding.btnSetAdd42.setOnClickListener(this);
        binding.btnSetAdd43.setOnClickListener(this);

        binding.btnSpiral.setOnClickListener(this);
        binding.btnLattice.setOnClickListener(this);

        binding.btnCardOpen.setOnClickListener(this);
        binding.btnCardClose.setOnClickListener(this);

        // Runs after the EditTexts are looked up, because initSP writes into them.
        initSP();
    }

    /**
     * When a saved path exists, it is shown and also copied into Constant so later reads of
     * Constant see it. An empty or missing preference leaves Constant unchanged and shows its
     * current value instead.
     */
    private void initSP() {
        String readPath = SPStaticUtils.getString("ReadPath");
        if (ObjectUtils.isEmpty(readPath)) {
            et_read_path.setText(Constant.readPath);
        } else {
            et_read_path.setText(readPath);
            Constant.readPath = readPath;
        }
        String machinePath = SPStaticUtils.getString("MachinePath");
        if (ObjectUtils.isEmpty(machinePath)) {
            et_machine_path.setText(Constant.machinePath);
        } else {
            et_machine_path.setText(machinePath);
            Constant.machinePath = machinePath;
        }

    }

    /**
     * Stores the trimmed field text under the same keys initSP reads and updates Constant at once.
     * An empty field is saved as an empty string, which initSP later treats as missing and
     * replaces with the Constant value. The toast asks for an app restart.
     */
    private void saveSP() {
        String readPath = et_read_path.getText().toString().trim();
        String machinePath = et_machine_path.getText().toString().trim();
        SPStaticUtils.put("ReadPath", readPath);
        SPStaticUtils.put("MachinePath", machinePath);

        Constant.readPath = readPath;
        Constant.machinePath = machinePath;
        ToastUtils.showLong("保存成功，请重新启动APP");
    }

    /**
     * Builds the board-info query for the given address string through Commands and sends it. The
     * callback shows the reply text, then closes the board port and clears itself, so each press
     * opens the port for one request and its reply.
     */
    public void getInfo(String add) {

        String command = Commands.getDeviceBoardInfo(add);

        SerialManager.get().openBoardSerial().setBoardCallback((receiveData, bytes) -> {
            ToastUtils.showLong("串口返回：" + receiveData);
            SerialManager.get().closeBoardSerial().setBoardCallback(null);
        }).sendBoardData(ByteUtil.hexStr2bytes(command), null);

    }



    /**
     * @param address 下位机地址
     * @param door    货道地址
     */
    void setAdd(int address, int door) {
        // The frame body is plain string concatenation, so address and door must be single digits.
        // For example, setAdd(1, 2) gives "FF0A01C2000102". The CRC from ChangeTool and the "FE"
        // trailer are appended next.
        String command = "FF0A0" + address + "C200010" + door;

        // 得到 crc
        String crc = ChangeTool.getCrc(command);
        String crcCode = command + crc + "FE";
        // Removes any spaces and uppercases hex letters before the byte conversion, whatever form
        // getCrc returned.
        crcCode = crcCode.replace(" ", "").toUpperCase();

        SerialManager.get().openBoardSerial().setBoardCallback((receiveData, bytes) -> {
            // Closes the port before reporting, so the next button press reopens it; code 21
            // selects the address-write branch of hex2ErrorMsg.
            SerialManager.get().closeBoardSerial();
            // No answer (null) is reported as a failed write.
            hex2ErrorMsg(21, receiveData == null ? "" : receiveData);

        }).sendBoardData(ByteUtil.hexStr2bytes(crcCode), null);
    }

    /**
     * 根据下位机应答的长度和错误码提示结果
     */
    public void hex2ErrorMsg(int command, String rs) {
        // Code 21 is the only value setAdd passes here. For it, a reply of 18 or 20 hex characters
        // counts as success. A 12-character reply carries a status byte at characters 8 and 9 that
        // selects the message. Any other length, including the empty string used for no reply, is
        // a failure.
        if (command == 21) {
            if (rs.length() == 18 || rs.length() == 20) {
                ToastUtils.showLong("地址写入成功，请重新拔插柜子电源。");
                LogCat.e("地址写入成功");
            } else {
                if (rs.length() == 12) {
                    // Characters 8 and 9 hold the fifth byte of the reply. For example, "A1" there
                    // shows the CRC message, and any code without a case falls to the generic
                    // failure text.
                    String ret = rs.substring(8, 10);
                    switch (ret) {
                        case "A0":
                            ToastUtils.showLong("字节码与发出的字节数不相符");
                            break;
                        case "A1":
                            ToastUtils.showLong("CRC错误");
                            break;
                        case "A2":
                            ToastUtils.showLong("货道超出范围");
                            break;
                        case "A3":
                            ToastUtils.showLong("没有对应的功能码");
                            break;
                        case "A4":
                            ToastUtils.showLong("没有对应的模式");
                            break;
                        case "A5":
                            ToastUtils.showLong("起始码或停止码错误");
                            break;
                        case "C0":
                            ToastUtils.showLong("温度读取失败");
                            break;
                        case "C1":
                            ToastUtils.showLong("温度超出范围");
                            break;
                        case "C2":
                            ToastUtils.showLong("电流过流、过载保护");
                            break;
                        default:
                            ToastUtils.showLong("地址写入失败");
                            break;
                    }
                    // Logged for every 12-character reply, including those whose toast names a
                    // specific code.
                    LogCat.e("地址写入失败");
                } else {
                    LogCat.e("地址写入失败");
                    ToastUtils.showLong("地址写入失败");
                }
            }
        } else {
            // Any other command code uses different lengths: 16 or 14 characters means success,
            // otherwise the status byte is read at the same position, characters 8 and 9.
            if (rs.length() == 16 || rs.length() == 14) {
                ToastUtils.showLong("地址写入成功");
                LogCat.e("地址写入成功");
            } else {
                String ret = rs.substring(8, 10);
                switch (ret) {
                    case "A0":
                        ToastUtils.showLong("字节码与发出的字节数不相符");
                        break;
                    case "A1":
                        ToastUtils.showLong("CRC错误");
                        break;
                    case "A2":
                        ToastUtils.showLong("货道超出范围");
                        break;
                    case "A3":
                        ToastUtils.showLong("没有对应的功能码");
                        break;
                    case "A4":
                        ToastUtils.showLong("没有对应的模式");
                        break;
                    case "A5":
                        ToastUtils.showLong("起始码或停止码错误");
                        break;
                    case "C0":
                        ToastUtils.showLong("温度读取失败");
                        break;
                    case "C1":
                        ToastUtils.showLong("温度超出范围");
                        break;
                    case "C2":
                        ToastUtils.showLong("电流过流、过载保护");
                        break;
                    default:
                        ToastUtils.showLong("地址写入失败");
                        break;
                }
                LogCat.e("地址写入失败");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.btn_path_ok:
                saveSP();
                break;
            case R.id.debug_back:
                finish();
                break;
            // Board addresses for the info query are passed as the decimal strings 0 to 4.
            case R.id.btn_getInfo0:
                getInfo("0");
                break;
            case R.id.btn_getInfo1:
                getInfo("1");
                break;
            case R.id.btn_getInfo2:
                getInfo("2");
                break;
            case R.id.btn_getInfo3:
                getInfo("3");
                break;
            case R.id.btn_getInfo4:
                getInfo("4");
                break;

            // Each pair is (board address, door) as written by setAdd.
            case R.id.btn_setAdd01:
                setAdd(0,1);
                break;
            case R.id.btn_setAdd02:
                setAdd(0,2);
                break;
            case R.id.btn_setAdd03:
                setAdd(0,3);
                break;
            case R.id.btn_setAdd04:
                setAdd(0,4);
                break;

            case R.id.btn_setAdd10:
                setAdd(1,0);
                break;
            case R.id.btn_setAdd12:
                setAdd(1,2);
                break;
            case R.id.btn_setAdd13:
                setAdd(1,3);
                break;
            case R.id.btn_setAdd14:
                setAdd(1,4);
                break;

            case R.id.btn_setAdd20:
                setAdd(2,0);
                break;
            case R.id.btn_setAdd21:
                setAdd(2,1);
                break;
            case R.id.btn_setAdd23:
                setAdd(2,3);
                break;
            case R.id.btn_setAdd24:
                setAdd(2,4);
                break;

            case R.id.btn_setAdd30:
                setAdd(3,0);
                break;
            case R.id.btn_setAdd31:
                setAdd(3,1);
                break;
            case R.id.btn_setAdd32:
                setAdd(3,2);
                break;
            case R.id.btn_setAdd34:
                setAdd(3,4);
                break;

            case R.id.btn_setAdd40:
                setAdd(4,0);
                break;
            case R.id.btn_setAdd41:
                setAdd(4,1);
                break;
            case R.id.btn_setAdd42:
                setAdd(4,2);
                break;
            case R.id.btn_setAdd43:
                setAdd(4,3);
                break;

            case R.id.btn_spiral:
                testDevice(CabinetType.Spiral);
                break;
            case R.id.btn_Lattice:
                testDevice(CabinetType.Lattice);
                break;

            case R.id.btn_card_open:
                // Opens the card port with a callback that posts each card number to the UI thread
                // before writing it into tvCardNo.
                SerialManager.get().openCardSerial().setCardCallback(cardNo -> {
                    runOnUiThread(() -> binding.tvCardNo.setText(cardNo)
                    );
                });
                break;
            case R.id.btn_card_close:
                // Closing also clears the callback, so no later card read reaches this screen.
                SerialManager.get().closeCardSerial().setCardCallback(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the card reader on exit; otherwise btn_card_open leaves it open until the close
        // button is pressed.
        SerialManager.get().closeCardSerial().setCardCallback(null);
    }

    /**
     * Selects which frame layout testDevice builds.
     */
    private enum CabinetType {Spiral, Lattice}

    /**
     * Reads address, row and column from the text fields. Address and row go into the frame
     * exactly as typed, while the column is first parsed as a decimal integer and converted with
     * Commands.intToHex. An empty field stops with a toast before anything is sent. For either
     * cabinet type, SerialResultUtil turns the reply into a message and the board port is closed
     * afterwards.
     */
    public void testDevice(CabinetType cabinetType) {
        String hexAddress_txt = binding.txtTestAddress.getText().toString();
        String row_txt = binding.txtTestRow.getText().toString();
        String col_input = binding.txtTestCol.getText().toString();
        // The conversion runs before the empty checks, so the column check below tests the
        // converted string, which is empty only when the input was empty.
        String col_txt = "".equals(col_input) ? "" : Commands.intToHex(Integer.parseInt(col_input));
        String  commandStr = "";
        if ("".equals(hexAddress_txt)) {
            ToastUtils.showLong("请输入地址。");
            return;
        }
        if ("".equals(row_txt)) {
            ToastUtils.showLong("请输入行。");
            return;
        }
        if ("".equals(col_txt)) {
            ToastUtils.showLong("请输入列。");
            return;
        }

        switch (cabinetType) {
            case Spiral:
                // The spiral frame is the prefix, the address, fixed bytes, then row and column
                // each with a leading 0, then a fixed tail. For example, address "1" and row "2"
                // give "FF0C01A30B02", followed by "0", the converted column and "0100".
                commandStr = "FF0C0" + hexAddress_txt + "A30B0" + row_txt + "0" + col_txt + "0100";
                // 螺旋柜
                String crc = ChangeTool.getCrc(commandStr);
                String crcCode = commandStr + crc + "FE";
                crcCode = crcCode.replace(" ", "").toUpperCase();

                SerialManager.get().openBoardSerial().setBoardCallback((receiveData, bytes) -> {
                    // 处理返回数据
                    ToastUtils.showLong(SerialResultUtil.handleResult(receiveData).getResultMsg());
                    // Closed after showing the result, so the port is not held between tests.
                    SerialManager.get().closeBoardSerial();
                }).sendBoardData(ByteUtil.hexStr2bytes(crcCode), null);
                break;
            case Lattice:
                // 栅格柜
                commandStr = "FF0A0" + hexAddress_txt + "A20B0" + row_txt + "0" + col_txt;
                commandStr = commandStr
                        + ChangeTool.getCrc(commandStr)
                        + "FE";
                SerialManager.get().openBoardSerial().setBoardCallback((receiveData, bytes) -> {
                    // 处理返回数据
                    ToastUtils.showLong(SerialResultUtil.handleResult(receiveData).getResultMsg());
                    SerialManager.get().closeBoardSerial();
                }).sendBoardData(ByteUtil.hexStr2bytes(commandStr), null);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout for this screen; initViewAndEvent binds ActivityDebugBinding to the view inflated
        // from it, so the two must match.
        return R.layout.activity_debug;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected DebugPresenter createPresenter() {
        return new DebugPresenter(this);
    }
}
