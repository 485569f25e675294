/*
 * Callbacks for the update flow: the CheckUpdate answer, download progress from 0 to 100, the
 * written file to install, and a download failure message.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.UpdateEntity;

import java.io.File;

public interface ManangerView {
    void CheckUpdateCallback(BaseEntity<UpdateEntity> entity);
    void DownloadProgress(int progress);
    void InstallApk(File file);
    void DownloadFail(String msg);
}
