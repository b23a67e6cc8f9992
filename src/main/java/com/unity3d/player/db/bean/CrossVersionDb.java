/*
 * Entity row that stores one int version under a nullable Long id.
 */
package com.unity3d.player.db.bean;

public class CrossVersionDb {

    private Long id;
    /**
     * A primitive int, so a new row's version is 0 until it is set.
     */
    private int version;

    public CrossVersionDb() {
    }

    public CrossVersionDb(Long id, int version) {
        this.id = id;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
