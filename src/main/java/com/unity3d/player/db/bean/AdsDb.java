/*
 * Entity row for one cross-promotion ad, with a getter and a setter for each field.
 * UnityApplication fills it from the startup config: it looks up a row by adid, sets the server
 * fields and saves it through Dbutils. The full constructor takes every column in field order.
 */
package com.unity3d.player.db.bean;

public class AdsDb {

    /**
     * A Long rather than a long, so a row that is not yet stored can have no key.
     */
    private Long id;
    /**
     * The server's ad id; UnityApplication uses it to find an existing row before updating it.
     */
    private String adid;
    private String packName;
    private String adtitle;
    private String adurl;
    private String iconUrl;
    private String bigUrl;
    private int adweight;
    /**
     * The startup config never sets this, so an updated row keeps its count and a new row starts
     * at 0.
     */
    private int showTimes;
    private boolean isForce;
    private boolean isEc;
    /**
     * Also left alone by the config update, and false on a new row.
     */
    private boolean isClicked;

    public AdsDb() {
    }

    public AdsDb(Long id, String adid, String packName, String adtitle, String adurl, String iconUrl, String bigUrl, int adweight, int showTimes, boolean isForce, boolean isEc, boolean isClicked) {
        this.id = id;
        this.adid = adid;
        this.packName = packName;
        this.adtitle = adtitle;
        this.adurl = adurl;
        this.iconUrl = iconUrl;
        this.bigUrl = bigUrl;
        this.adweight = adweight;
        this.showTimes = showTimes;
        this.isForce = isForce;
        this.isEc = isEc;
        this.isClicked = isClicked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public int getAdweight() {
        return adweight;
    }

    public void setAdweight(int adweight) {
        this.adweight = adweight;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    /**
     * Boolean getters use getIs names, matching setters such as setIsForce that UnityApplication
     * calls.
     */
    public boolean getIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean getIsEc() {
        return isEc;
    }

    public void setIsEc(boolean isEc) {
        this.isEc = isEc;
    }

    public boolean getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

}
