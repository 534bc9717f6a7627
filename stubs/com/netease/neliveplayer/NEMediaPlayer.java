/*
 * Stand-in for NEMediaPlayer of the NetEase live player SDK (com.netease.neliveplayer), a vendor
 * library no registry serves. A renderer is not rebuilt and writes no log, so the log level it is
 * given changes nothing.
 */
package com.netease.neliveplayer;

public class NEMediaPlayer {

    public void setLogLevel(int level) {
    }
}
