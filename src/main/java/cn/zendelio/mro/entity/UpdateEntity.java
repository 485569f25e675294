/*
 * Payload of CheckUpdate, handed to ManangerView.CheckUpdateCallback; FileOSS is a URL of the kind
 * DownloadApiCenter fetches.
 */
package cn.zendelio.mro.entity;

import java.io.Serializable;

/**
 * The newest version: its number, notes, download address, and whether the asking version is
 * already the newest.
 */
public class UpdateEntity implements Serializable {
    private String Ver;
    private String UpdateContent;
    private String FileOSS;
    /**
     * A boxed Boolean, so it stays null when the key is missing, and unboxing it then throws
     * NullPointerException.
     */
    private Boolean Last;

    public String getVer() {
        return Ver;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public String getFileOSS() {
        return FileOSS;
    }

    public Boolean getLast() {
        return Last;
    }
}
