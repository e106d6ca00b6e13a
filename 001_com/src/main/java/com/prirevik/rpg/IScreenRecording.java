package com.prirevik.rpg;

/**
 * The platform's recording of the screen into a video.
 */
public interface IScreenRecording {

    boolean isAvailable();

    /**
     * Starts recording; onStarted runs once the recording runs.
     */
    void start(boolean withMicrophone, Runnable onStarted);

    void stop();
}
