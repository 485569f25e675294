/*
 * Receives the percent that ApiClient's progress body reports, once per change.
 */
package cn.zendelio.mro.net;

public interface DownloadListener {
    /**
     * @param progress 0 to 100
     */
    void onProgress(int progress);
}
