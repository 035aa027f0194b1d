package app.callbacks;

/** Camera options a kind-7 holder keeps. */
public class CameraOptions {
}
