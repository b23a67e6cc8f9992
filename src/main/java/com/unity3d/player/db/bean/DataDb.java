/*
 * Mutable holder for an id, a times count and a data string; the Long fields are boxed so each may
 * be null, and the no-arg constructor leaves all three null.
 */
package com.unity3d.player.db.bean;

public class DataDb {

    private Long id;
    private Long times;
    private String data;

    public DataDb() {
    }

    public DataDb(Long id, Long times, String data) {
        this.id = id;
        this.times = times;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimes() {
        return times;
    }

    public void setTimes(Long times) {
        this.times = times;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
