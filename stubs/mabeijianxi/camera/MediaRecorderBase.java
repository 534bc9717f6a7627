/*
 * Stand-in for MediaRecorderBase of the small-video recorder library (mabeijianxi.camera), which no
 * registry serves. A camera is not rebuilt: this holds only the size of a recorded small video,
 * 480x360 unless a recorder sets another.
 */
package mabeijianxi.camera;

public class MediaRecorderBase {
    public static int SMALL_VIDEO_WIDTH = 480;
    public static int SMALL_VIDEO_HEIGHT = 360;
}
