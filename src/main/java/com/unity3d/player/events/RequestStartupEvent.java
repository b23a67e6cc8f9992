/*
 * Bundles two flags, isShowMore and isMoneyFirst, with an int freeTimes; all three are public and
 * stored exactly as passed.
 */
package com.unity3d.player.events;

public class RequestStartupEvent {
    public boolean isShowMore;
    public boolean isMoneyFirst;
    public int freeTimes;

    public RequestStartupEvent(boolean isShowMore, boolean isMoneyFirst, int freeTimes) {
        this.isShowMore = isShowMore;
        this.isMoneyFirst = isMoneyFirst;
        this.freeTimes = freeTimes;
    }
}
