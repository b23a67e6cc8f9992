/*
 * Database row that holds one string, the more-games URL, next to its Long key.
 */
package com.unity3d.player.db.bean;

public class ConfigDb {

    private Long id;
    private String mMoreUrl;

    public ConfigDb() {
    }

    public ConfigDb(Long id, String mMoreUrl) {
        this.id = id;
        this.mMoreUrl = mMoreUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accessor names keep the field's m prefix, which gives getMMoreUrl and setMMoreUrl.
     */
    public String getMMoreUrl() {
        return mMoreUrl;
    }

    public void setMMoreUrl(String mMoreUrl) {
        this.mMoreUrl = mMoreUrl;
    }

}
