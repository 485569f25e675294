/*
 * Gates the app on device registration. On start it restores stored file paths, prunes old log
 * files on a background thread, shows the Android ID, and asks the server whether this device is
 * authorised. An authorised reply with a card type fills the global Constant fields and opens
 * IndexActivity; any other reply shows a message. Each finished request schedules another attempt
 * ten seconds later through AuthHandler.
 */
package cn.zendelio.mro.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zendelio.mro.BaseViewBindingActivity;
import cn.zendelio.mro.databinding.ActivityAuthBinding;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.registerMachineEntity;
import cn.zendelio.mro.mvp.presenter.AuthPresenter;
import cn.zendelio.mro.mvp.view.AuthView;
import cn.zendelio.mro.ui.manager.ManagerActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.Constant;

//机器激活Activity
public class AuthActivity extends BaseViewBindingActivity<AuthPresenter,ActivityAuthBinding> implements AuthView{

    /**
     * Message code and delay in milliseconds (10000, ten seconds) used to schedule automatic
     * registration retries.
     */
    private final int AuthWhat=22222;
    private final int AuthMill=10000;
    AuthHandler authHandler =new AuthHandler(Looper.getMainLooper());



    @Override
    protected void actInit() {
        initSP();
        new deleteLogThread().start();
        //获取机器号
        binding.tvMachine.setText("设备编码："+DeviceUtils.getAndroidID());
       binding.btnTry.setOnClickListener(view -> registerMachine());
       binding.pbLoadingdata.setOnLongClickListener(view -> {
            new XPopup.Builder(this).asInputConfirm("请输入管理员密码", "", s -> {
                if(s.equals("ss")){
                    startActivity(new Intent(this,ManagerActivity.class));
                    finish();
                }

            }).show();
            return false;
        });
        registerMachine();
    }

    private void registerMachine() {
        // Without a connection no request is sent. The dialog's retry button calls this method
        // again, so the user stays in this loop until the network is up.
        if(NetworkUtils.isConnected()){
            mvpPresenter.registerMachine(DeviceUtils.getAndroidID());
        }else {
           showDialog("无网络连接！",()->{
               registerMachine();
           },"重试");
        }
    }

    private void initSP() {
        String readPath = SPStaticUtils.getString("ReadPath");
        String machinePath = SPStaticUtils.getString("MachinePath");
        // Stored paths override the Constant defaults only when non-empty, so a missing or blank
        // preference keeps the default.
        if(ObjectUtils.isNotEmpty(readPath)){
            Constant.readPath=readPath;
        }

        if(ObjectUtils.isNotEmpty(machinePath)){
            Constant.machinePath=machinePath;
        }
    }

    @Override
    public void onRegisterMachineCallback(BaseEntity<registerMachineEntity> res) {
        // When the reply carries no data, the server message is shown together with the current
        // time and app version.
        if(res.getData()==null){
            binding.tvError.setText(res.getMsg()+" "+ TimeUtils.getNowString()+" \n"+"v"+ AppUtils.getAppVersionName());
        }else {
            if(res.getData().getIsAuthorize()){//如果为真跳转到主界面
                //初始化机器号
                Constant.MachineCode=res.getData().getMachineNo();
                // MachineCode is already stored here, but navigation waits for a card type. This
                // branch cancels nothing, so scheduled retries keep running.
                if(res.getData().getCardType()==null){
                    binding.tvError.setText("卡类型未设置");
                }else {
                    // Pending retries are cancelled before leaving for IndexActivity.
                    authHandler.removeMessages(AuthWhat);


                    // Card type "1" maps to IC, and every other non-null value, such as "2", maps
                    // to ID.
                    Constant.CardType="1".equals(res.getData().getCardType())?"IC":"ID";
                    Constant.Contacts=res.getData().getContacts();
                    Constant.PhoneNumber=res.getData().getNumbers();
                    binding.tvError.setText("");
                    Intent intent = new Intent(this, IndexActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else {
                binding.tvError.setText(res.getMsg());
            }
        }

    }

    @Override
    public void onRegisterMachineFailCallback(String msg) {
        binding.tvError.setText("服务器异常，请联系管理员。");
    }

    @Override
    public void onRegisterMachineFinishCallback() {
        // Every finished request schedules the next attempt ten seconds later. Polling therefore
        // continues until the message is removed on success or in onDestroy.
        authHandler.sendEmptyMessageDelayed(AuthWhat,AuthMill);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(authHandler!=null){
            authHandler.removeMessages(AuthWhat);
            authHandler=null;
        }
    }

    @Override
    protected AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }



    @Override
    protected ActivityAuthBinding createBinding() {

        return ActivityAuthBinding.inflate(getLayoutInflater());
    }

    /**
     * Keeps only today's log and those from the previous 13 days. Matching files are copied to the
     * temp folder, the whole log folder is emptied, and the kept files are moved back. Names
     * follow util-yyyy-MM-dd-<package>.txt, so any file outside that window or with another name
     * is removed.
     */
    public class deleteLogThread extends Thread{


        @Override
        public void run() {
            super.run();
            List<String> logFileNameList = new ArrayList<>();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Calendar todayCalender = Calendar.getInstance();
            //只保留最近两周的日志
            for(int i=1;i<14;i++){
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH,-i);
                String logFileName = "util-"+fmt.format(calendar.getTime())+"-"+ AppUtils.getAppPackageName()+".txt";
                if(FileUtils.isFileExists(Constant.LogFilePath+logFileName)){
                    FileUtils.createOrExistsFile(Constant.TempLogFilePath+logFileName);
                    FileUtils.copy(Constant.LogFilePath+logFileName,Constant.TempLogFilePath+logFileName);
                    logFileNameList.add(logFileName);
                }
            }

            //加入当天的日志文件
            String todayLogFileName = "util-"+fmt.format(todayCalender.getTime())+"-"+AppUtils.getAppPackageName()+".txt";
            if(FileUtils.isFileExists(Constant.LogFilePath+todayLogFileName)){
                FileUtils.createOrExistsFile(Constant.TempLogFilePath+todayLogFileName);
                FileUtils.copy(Constant.LogFilePath+todayLogFileName,Constant.TempLogFilePath+todayLogFileName);
                logFileNameList.add(todayLogFileName);
            }

            // The delete must come after every kept file has been copied to the temp folder, or
            // those logs would be lost.
            FileUtils.deleteAllInDir(Constant.LogFilePath);
            for(String s:logFileNameList){
                FileUtils.createOrExistsFile(Constant.LogFilePath+s);
                FileUtils.move(Constant.TempLogFilePath+s,Constant.LogFilePath+s);
            }
        }
    }

    private class AuthHandler extends Handler {
        public AuthHandler(Looper looper) {
            super(looper);
        }
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the retry message triggers a new registration request for this device's Android
            // ID.
            if(msg.what==AuthWhat){
                mvpPresenter.registerMachine(DeviceUtils.getAndroidID());
            }
        }
    }
}
