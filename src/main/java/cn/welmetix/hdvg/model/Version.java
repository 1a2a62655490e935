package cn.welmetix.hdvg.model;

/**
 * The newest app version as hdapi.android.lersion returns it: its name, what changed, whether
 * the upgrade may be put off, and where the APK is.
 */
public class Version {
    private String versionName;
    private String upgradeInfo;
    private boolean canCancel;
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean getCanCancel() {
        return canCancel;
    }

    public String getUrl() {
        return url;
    }
}
