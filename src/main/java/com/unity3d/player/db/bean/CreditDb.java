/*
 * Entity row that pairs a package name with a credit count and a getted flag, under a nullable
 * Long id.
 */
package com.unity3d.player.db.bean;

public class CreditDb {

    private Long id;
    private String packname;
    private int credit;
    /**
     * A primitive boolean, so a row that never had it set reads false.
     */
    private boolean getted;

    public CreditDb() {
    }

    /**
     * Arguments are assigned in field order: id, packname, credit, getted.
     */
    public CreditDb(Long id, String packname, int credit, boolean getted) {
        this.id = id;
        this.packname = packname;
        this.credit = credit;
        this.getted = getted;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public boolean getGetted() {
        return getted;
    }

    public void setGetted(boolean getted) {
        this.getted = getted;
    }

}
