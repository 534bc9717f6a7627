/*
 * Stand-in for MediaRecorderBase of the small-video recorder library (mabeijianxi.camera), which no
 * registry serves. A camera is not rebuilt: this holds the size of a recorded small video, 480x360
 * unless a recorder sets another, and record() stands in for a recording by writing a small
 * placeholder video file (an MP4 header only) where the caller asks for it.
 */
package mabeijianxi.camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mabeijianxi.camera.model.MediaRecorderConfig;

public class MediaRecorderBase {
    public static int SMALL_VIDEO_WIDTH = 480;
    public static int SMALL_VIDEO_HEIGHT = 360;

    /** Records a small video of the config's size into the file and returns it. */
    public static File record(File file, MediaRecorderConfig config) throws IOException {
        SMALL_VIDEO_WIDTH = config.smallVideoWidth;
        SMALL_VIDEO_HEIGHT = config.smallVideoHeight;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        }
        return file;
    }
}
