/*
 * Holds the camera's scroll offset, starting at zero, and press-start coordinates.
 */
package com.brinovik.brinovik;

public class Camera {
    public int cameraX, cameraY;
    public int startPressX, startPressY;

    public Camera() {
        cameraX = 0;
        cameraY = 0;
    }
}
