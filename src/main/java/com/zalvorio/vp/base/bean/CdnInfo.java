/*
 * Plain holder for a list of backup domain strings, read and written through its getter and
 * setter.
 */
package com.zalvorio.vp.base.bean;

import java.util.List;

public class CdnInfo {

    private List<String> backup_domains;

    public List<String> getBackup_domains() {
        return backup_domains;
    }

    public void setBackup_domains(List<String> backup_domains) {
        this.backup_domains = backup_domains;
    }
}
