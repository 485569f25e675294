/*
 * Handles app updates for the manager screen. CheckUpdate asks the update server for a newer
 * version, and DownloadApk fetches the package file and reports progress. CheckUpdate sets the
 * static Constant.HOST before building its service and sets it back to APIHOST in onFinish.
 * DownloadApk resolves the target file first, streams the download into it through
 * addDownloadSubscription, and on success passes that same file to the view for installing.
 */
package cn.zendelio.mro.mvp.presenter;

import android.content.Context;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.UpdateEntity;
import cn.zendelio.mro.mvp.BasePresenter;
import cn.zendelio.mro.mvp.view.ManangerView;
import cn.zendelio.mro.net.ApiCallback;
import cn.zendelio.mro.net.DownloadListener;
import cn.zendelio.mro.net.api.ApiCenter;
import cn.zendelio.mro.net.api.DownloadApiCenter;

import java.io.File;

import utils.AppUpdateUtils;
import utils.Constant;

public class ManangerPresenter extends BasePresenter<ManangerView> {
    public ManangerPresenter(ManangerView mvpView) {
        attachView(mvpView);
    }

    public void CheckUpdate(String Code,String Ver) {
        // Switch to the update server for this request; restored in onFinish
        Constant.HOST=Constant.UPDATEHOST;

        addSubscription(apiClient.getService(ApiCenter.class).CheckUpdate(Code,Ver), new ApiCallback<BaseEntity<UpdateEntity>>(mvpView) {


            @Override
            public void onSuccess(BaseEntity<UpdateEntity> model) {
                mvpView.CheckUpdateCallback(model);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                Constant.HOST=Constant.APIHOST;
            }
        });
    }

    /**
     * 下载App版本
     *
     * @param context
     * @param downPath 下载地址
     * @param fileName 文件名
     */
    public void DownloadApk(  Context context, String   downPath,String fileName) {

        // The destination is fixed before the request starts, so onSuccess installs exactly the
        // file that the download wrote.
        final File file= AppUpdateUtils.getDownAppFile(context,fileName);
        //注册下载监听器
        DownloadListener downloadListener=new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                /**下载进度**/
                mvpView.DownloadProgress(progress);

            }
        };

        // The listener is passed to getDownloadService, and its onProgress forwards each progress
        // value to the view while addDownloadSubscription writes the body into file.
        addDownloadSubscription(file,apiClient.getDownloadService(DownloadApiCenter.class,downloadListener).downloadFile(downPath), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object model) {
                mvpView.InstallApk(file);
            }
            @Override
            public void onFailure(String msg) {

                mvpView.DownloadFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
