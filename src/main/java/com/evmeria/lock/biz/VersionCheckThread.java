/*
 * Checks in the background for a newer strings resource version for StringXmlManager. It raises
 * owner.loading and asks the config provider for the current PatchInfo. When the response state
 * code is positive, it hands the PatchInfo to updateStringXml. Every path that follows a returned
 * response lowers loading again.
 */
package com.evmeria.lock.biz;

class VersionCheckThread extends Thread {
    final StringXmlManager owner;

    VersionCheckThread(StringXmlManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.loading = true;
        com.evmeria.lock.model.StateHolder response = this.owner.configProvider.getConfig("");
        if (response != null) {
            try {
                if (response.state != null && response.state.code > 0) {
                    // Response data that is not a PatchInfo throws here; the catch prints it and
                    // finally still clears loading.
                    com.evmeria.lock.model.PatchInfo versionInfo = (com.evmeria.lock.model.PatchInfo) response.data;
                    if (versionInfo != null) {
                        com.evmeria.lock.util.Logger.logInfo("vercode from server is : " + versionInfo.version);
                        this.owner.updateStringXml(versionInfo);
                    } else {
                        com.evmeria.lock.util.Logger.logInfo("can't get correct verCode");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.owner.loading = false;
            }
        } else {
            this.owner.loading = false;
        }
    }
}
