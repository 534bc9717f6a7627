/*
 * Stand-in for AutoVBRMode of the small-video recorder library (mabeijianxi.camera), which no
 * registry serves: the choice "automatic variable bit rate" in a MediaRecorderConfig.
 */
package mabeijianxi.camera.model;

import java.io.Serializable;

/**
 * Empty in this stub, while the library's mode carries its bit-rate settings.
 */
public class AutoVBRMode implements Serializable {
}
