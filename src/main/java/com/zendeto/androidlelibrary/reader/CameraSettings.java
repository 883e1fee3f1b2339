package com.zendeto.androidlelibrary.reader;

/**
 * One camera's settings block in a raw image header: the camera number (0 ends the list), then
 * brightness, contrast, saturation and exposure, each as a big-endian UInt16 (the order
 * SET_CAMERA_SETTING sends them in).
 */
public final class CameraSettings {
    private static final int BLOCK_SIZE = 9;

    public int cameraNumber;
    public int brightness;
    public int contrast;
    public int saturation;
    public int exposure;

    /**
     * Reads the next block, and returns false at the end of the list or when too few bytes are left.
     */
    public boolean read(BinaryReader reader) {
        if (reader.available() < BLOCK_SIZE) {
            return false;
        }
        cameraNumber = reader.read();
        if (cameraNumber == 0) {
            return false;
        }
        brightness = reader.readWordReverse();
        contrast = reader.readWordReverse();
        saturation = reader.readWordReverse();
        exposure = reader.readWordReverse();
        return true;
    }
}
