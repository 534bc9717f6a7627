/*
 * Stand-in for MediaRecorderConfig of the small-video recorder library (mabeijianxi.camera), which
 * no registry serves: the settings of a recording, made with its Buidler (sic) and kept as read-only
 * fields; Serializable, so a recorder screen can take it in an Intent.
 */
package mabeijianxi.camera.model;

import java.io.Serializable;

/**
 * Each Buidler setter stores one value and returns the same builder for chaining, and build copies
 * every field once into final fields; a setting never called stays null or 0 in the config.
 */
public class MediaRecorderConfig implements Serializable {
    public final AutoVBRMode compressMode;
    public final AutoVBRMode mediaBitrateConfig;
    public final int smallVideoWidth;
    public final int smallVideoHeight;
    public final int recordTimeMax;
    public final int recordTimeMin;
    public final int maxFrameRate;
    public final int minFrameRate;
    public final int captureThumbnailsTime;

    private MediaRecorderConfig(Buidler b) {
        compressMode = b.compressMode;
        mediaBitrateConfig = b.mediaBitrateConfig;
        smallVideoWidth = b.smallVideoWidth;
        smallVideoHeight = b.smallVideoHeight;
        recordTimeMax = b.recordTimeMax;
        recordTimeMin = b.recordTimeMin;
        maxFrameRate = b.maxFrameRate;
        minFrameRate = b.minFrameRate;
        captureThumbnailsTime = b.captureThumbnailsTime;
    }

    public static class Buidler {
        private AutoVBRMode compressMode;
        private AutoVBRMode mediaBitrateConfig;
        private int smallVideoWidth;
        private int smallVideoHeight;
        private int recordTimeMax;
        private int recordTimeMin;
        private int maxFrameRate;
        private int minFrameRate;
        private int captureThumbnailsTime;

        public Buidler doH264Compress(AutoVBRMode mode) {
            compressMode = mode;
            return this;
        }

        public Buidler setMediaBitrateConfig(AutoVBRMode mode) {
            mediaBitrateConfig = mode;
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            smallVideoWidth = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            smallVideoHeight = height;
            return this;
        }

        public Buidler recordTimeMax(int millis) {
            recordTimeMax = millis;
            return this;
        }

        public Buidler recordTimeMin(int millis) {
            recordTimeMin = millis;
            return this;
        }

        public Buidler maxFrameRate(int rate) {
            maxFrameRate = rate;
            return this;
        }

        public Buidler minFrameRate(int rate) {
            minFrameRate = rate;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            captureThumbnailsTime = seconds;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
