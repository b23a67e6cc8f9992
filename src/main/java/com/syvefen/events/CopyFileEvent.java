package com.syvefen.events;

/**
 * Event that carries a file name and a startGameFinish flag, both set by the constructor.
 */
public class CopyFileEvent {
    public String filename;
    public boolean startGameFinish;

    public CopyFileEvent(String filename, boolean startGameFinish) {
        this.filename = filename;
        this.startGameFinish = startGameFinish;
    }
}
