/*
 * Row object that RateDbDao reads and writes for the RATE_DB table, column by column, through
 * these getters and setters.
 */
package com.unity3d.player.db.bean;

public class RateDb {

    private Long id;
    private boolean mIsRated;
    private int mMinStar;
    /**
     * Boxed, unlike the other two values, because its column allows NULL. RateDbDao binds it only
     * when non-null and reads NULL back as null, so an unset count stays distinct from 0.
     */
    private Integer mQuitTimes;

    public RateDb() {
    }

    public RateDb(Long id, boolean mIsRated, int mMinStar, Integer mQuitTimes) {
        this.id = id;
        this.mIsRated = mIsRated;
        this.mMinStar = mMinStar;
        this.mQuitTimes = mQuitTimes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getMIsRated() {
        return mIsRated;
    }

    public void setMIsRated(boolean mIsRated) {
        this.mIsRated = mIsRated;
    }

    public int getMMinStar() {
        return mMinStar;
    }

    public void setMMinStar(int mMinStar) {
        this.mMinStar = mMinStar;
    }

    public Integer getMQuitTimes() {
        return mQuitTimes;
    }

    public void setMQuitTimes(Integer mQuitTimes) {
        this.mQuitTimes = mQuitTimes;
    }

}
