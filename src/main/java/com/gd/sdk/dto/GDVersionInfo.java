/*
 * Holds the version config that the check screen reads. Only the update text, the package URL and
 * the forced-update test have getters here; the other fields are written through setters only.
 */
package com.gd.sdk.dto;

/**
 * 更新信息實體類
 */
public class GDVersionInfo {
    private int packageUpdate;
    private int showPackageUpdateView;
    private String updateContent;
    private String packageUrl;
    private int newestPackageVersion;
    private int isShowFb;
    private int sdkNewestVersion;
    private int sdkUpdate;
    private String sdkUpdateUrl;
    private String sdkFileKey;
    private String filename;
    private long fileSize;
    private int isAppointLanguage;
    private String language;
    private int showNotice;
    private String noticeUrl;

    /** 是否需要強制更新安裝包 */
    public boolean isForceUpdate() {
        // Both flags must equal 1. For example, packageUpdate 1 with showPackageUpdateView 0
        // returns false, and the version screen then continues as if no update were needed; any
        // value other than 1, such as 2, also counts as off.
        return packageUpdate == 1 && showPackageUpdateView == 1;
    }

    public void setPackageUpdate(int packageUpdate) {
        this.packageUpdate = packageUpdate;
    }

    public void setShowPackageUpdateView(int showPackageUpdateView) {
        this.showPackageUpdateView = showPackageUpdateView;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setNewestPackageVersion(int newestPackageVersion) {
        this.newestPackageVersion = newestPackageVersion;
    }

    public void setIsShowFb(int isShowFb) {
        this.isShowFb = isShowFb;
    }

    public void setSdkNewestVersion(int sdkNewestVersion) {
        this.sdkNewestVersion = sdkNewestVersion;
    }

    public void setSdkUpdate(int sdkUpdate) {
        this.sdkUpdate = sdkUpdate;
    }

    public void setSdkUpdateUrl(String sdkUpdateUrl) {
        this.sdkUpdateUrl = sdkUpdateUrl;
    }

    public void setSdkFileKey(String sdkFileKey) {
        this.sdkFileKey = sdkFileKey;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsAppointLanguage(int isAppointLanguage) {
        this.isAppointLanguage = isAppointLanguage;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setShowNotice(int showNotice) {
        this.showNotice = showNotice;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
