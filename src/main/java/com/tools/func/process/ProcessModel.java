/*
 * Pairs a package name with a checked flag that starts false; MemoryCleaner builds these and reads
 * the name when killing.
 */
package com.tools.func.process;

public class ProcessModel {
    private boolean checked = false;
    private String pkgName;

    public boolean getChecked() {
        return checked;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
