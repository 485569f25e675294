/*
 * Runs the administrator menu, which receives a card number from its Intent. It forwards that
 * number to replenishment, opens the cabinet, debug and update actions, and asks for confirmation
 * before exiting. A 60-second countdown shows elapsed seconds and closes the screen when it ends.
 * The countdown is stopped while the screen is paused or a dialog is showing, and started again on
 * resume or dismissal. Update checks go through the presenter, which calls back into
 * CheckUpdateCallback, DownloadProgress, InstallApk or DownloadFail to drive the confirmation
 * dialog, the progress bar and the install.
 */
package cn.zendelio.mro.ui.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendelio.mro.App;
import cn.zendelio.mro.BaseActivity;
import cn.zendelio.mro.R;
import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.UpdateEntity;
import cn.zendelio.mro.mro.CountDownTimer;
import cn.zendelio.mro.mvp.presenter.ManangerPresenter;
import cn.zendelio.mro.mvp.view.ManangerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

import utils.LogCat;

public class ManagerActivity extends BaseActivity<ManangerPresenter> implements ManangerView, View.OnClickListener {
    private Button sys_update, btn_add_pro, btn_open_box, btn_exit_sys, sys_debug;
    private TextView back, timerTxt;
    private TextView containerTitle;
    private ProgressBar updateProgress;
    /**
     * Read from the launching Intent under "CardNo". It is null when the extra is absent and is
     * passed on unchanged to ReplenishmentActivity.
     */
    private String cardNo;
    /**
     * Counts down 60 000 ms in ticks of 1 000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows elapsed rather than remaining time. With 45 000 ms left, 45000 / 1000 = 45 and
            // the label reads "15s". Long division drops the remainder, so 45 500 ms also shows
            // "15s".
            timerTxt.setText(60 - (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish(long millisUntilFinished) {
            // When time runs out, this activity ends and the screen that started it shows again.
            finish();
        }
    };

    @Override
    protected void initViewAndEvent() {
        btn_add_pro = findViewById(R.id.btn_add_pro);
        btn_add_pro.setOnClickListener(this);
        btn_open_box = findViewById(R.id.btn_open_box);
        btn_open_box.setOnClickListener(this);
        btn_exit_sys = findViewById(R.id.btn_exit_sys);
        btn_exit_sys.setOnClickListener(this);
        sys_update = findViewById(R.id.sys_update);
        sys_update.setOnClickListener(this);
        sys_debug = findViewById(R.id.sys_debug);
        sys_debug.setOnClickListener(this);
        back = findViewById(R.id.manage_back);
        back.setOnClickListener(this);
        timerTxt = findViewById(R.id.timerTxt);
        containerTitle = findViewById(R.id.containerTitle);
        // Appends the installed version name to whatever title text the layout already holds.
        containerTitle.append("v" + AppUtils.getAppVersionName());
        updateProgress = findViewById(R.id.updateProgress);
        Intent intent = getIntent();
        cardNo = intent.getStringExtra("CardNo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_manager;
    }

    @Override
    protected void initData() {
        // The countdown starts only after the views exist, because onTick writes to timerTxt.
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped while another activity covers this one, such as replenishment or debug, and
        // started again in onResume.
        timer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled when the activity is destroyed.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_pro:
                Intent intent = new Intent(ManagerActivity.this, ReplenishmentActivity.class);
                // Forwards the card number this screen received.
                intent.putExtra("CardNo", cardNo);
                startActivity(intent);
                break;
            case R.id.btn_open_box:
                startActivity(new Intent(ManagerActivity.this, OpenCabinetActivity.class));
                break;
            case R.id.btn_exit_sys:
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title("提示")
                        .content("是否退出应用？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                App.show();
                                AppUtils.exitApp();
                            }
                        })
                        .build();
                // Stopping the countdown while the dialog is up keeps the screen from closing
                // during the choice; dismissal by either button starts it again.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        timer.stop();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        timer.start();
                    }
                });
                dialog.show();
                break;
            case R.id.manage_back:
                finish();
                break;
            case R.id.sys_update:
                // Sends a fixed client identifier and the installed version name; the result
                // arrives in CheckUpdateCallback.
                mvpPresenter.CheckUpdate("CSMRO_leibo", AppUtils.getAppVersionName());
                break;
            case R.id.sys_debug:
                startActivity(new Intent(ManagerActivity.this, DebugActivity.class));
                break;
        }
    }

    @Override
    protected ManangerPresenter createPresenter() {
        return new ManangerPresenter(this);
    }

    @Override
    public void CheckUpdateCallback(BaseEntity<UpdateEntity> entity) {
        // A null data payload shows nothing at all. Otherwise getLast decides between the update
        // dialog and a no-update toast.
        if (entity.getD().getData() != null) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("发现新版本，是否更新？v" + entity.getD().getData().getVer() + " \n" + entity.getD().getData().getUpdateContent())
                    .positiveText("确认")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            updateProgress.setVisibility(View.VISIBLE);
                            // Names the download after the package and the currently installed
                            // version, not the new one. For example, package "a.b" at version
                            // "1.0" gives "a.b_1.0.apk".
                            String apkName = AppUtils.getAppPackageName() + "_" + AppUtils.getAppVersionName() + ".apk";
                            mvpPresenter.DownloadApk(getApplicationContext(), entity.getD().getData().getFileOSS(), apkName);
                        }
                    })
                    .build();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    timer.stop();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    timer.start();
                }
            });
            // When getLast is true, the no-update toast is shown instead of the dialog.
            if (!entity.getD().getData().getLast()) {
                dialog.show();
            } else {
                ToastUtils.showLong("无版本更新。");
            }
        }
    }

    @Override
    public void DownloadProgress(final int progress) {
        LogCat.e(progress);
        // Views are changed inside runOnUiThread, so this callback works from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At 100 the bar is hidden first and then set to full.
                if (progress == 100) {
                    updateProgress.setVisibility(View.GONE);
                }
                updateProgress.setProgress(progress);
            }
        });
    }

    @Override
    public void InstallApk(File file) {
        if (file != null) {
            // Hands the file to the installer and then exits the app; a null file does nothing.
            AppUtils.installApp(file);
            AppUtils.exitApp();
        }
    }

    @Override
    public void DownloadFail(String msg) {
        // Hides the progress bar and shows the presenter's message.
        updateProgress.setVisibility(View.GONE);
        ToastUtils.showLong(msg);
    }
}
