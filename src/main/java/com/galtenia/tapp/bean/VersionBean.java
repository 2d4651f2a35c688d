/*
 * Serializable record of four strings and two ints, isignore and forcetype, with plain accessors.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class VersionBean implements Serializable {
    private String code;
    /**
     * isignore and forcetype are ints that default to 0 when unset; the meaning of each value is
     * decided by the code that reads them.
     */
    private int isignore;
    private int forcetype;
    /**
     * version and code are strings, so comparing them as text orders "10" before "9".
     */
    private String version;
    private String changelog;
    private String path;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsignore() {
        return isignore;
    }

    public void setIsignore(int isignore) {
        this.isignore = isignore;
    }

    public int getForcetype() {
        return forcetype;
    }

    public void setForcetype(int forcetype) {
        this.forcetype = forcetype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
