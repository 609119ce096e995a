/*
 * Holds the update-check reply that VersionUtils parses from JSON: the newest version name, the
 * download URL and an integer force flag.
 */
package third.version;

import java.io.Serializable;

public class VersionBean implements Serializable {
    public int isForce;//1:下载强制  0:下载非强制
    public String appVersion;
    public String updateUrl;

    public int getIsForce() {
        return isForce;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Only the value 1 means a forced update; 0 or any other value reads as optional.
     */
    public boolean isForce(){
        return 1 == isForce;
    }
}
