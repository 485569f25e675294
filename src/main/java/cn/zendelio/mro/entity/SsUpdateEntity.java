/*
 * Holds a nested, serializable update-check result. The outer object wraps a data record carrying
 * the app code, the current version, an update-available flag and the latest release. The release
 * in turn carries its version, notes and a download record with its URLs. Callers read it only
 * through getters, walking from getData down to getDownload.
 */
package cn.zendelio.mro.entity;

import java.io.Serializable;

public class SsUpdateEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean  implements  Serializable{

        private String appCode;
        private String currentVersion;
        private LatestReleaseBean latestRelease;
        private boolean updateAvailable;

        public String getAppCode() {
            return appCode;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public boolean isUpdateAvailable() {
            return updateAvailable;
        }

        public LatestReleaseBean getLatestRelease() {
            return latestRelease;
        }

    }

    /**
     * Release details reached through DataBean.getLatestRelease; only version, notes and download
     * have getters here.
     */
    public static class LatestReleaseBean  implements  Serializable{

        private DownloadBean download;
        private String notes;
        private String publishedAt;
        private long sizeBytes;
        private String version;

        public String getVersion() {
            return version;
        }

        public String getNotes() {
            return notes;
        }

        public DownloadBean getDownload() {
            return download;
        }

    }

    /**
     * Download locations for a release; only url and localUrl are exposed through getters.
     */
    public static class DownloadBean  implements  Serializable{

        private String localUrl;
        private String ossUrl;
        private String url;

        public String getUrl() {
            return url;
        }

        public String getLocalUrl() {
            return localUrl;
        }

    }
}
