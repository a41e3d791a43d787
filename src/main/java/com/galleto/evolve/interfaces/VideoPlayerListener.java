/*
 * Single callback signalling that video playback has finished.
 */
package com.galleto.evolve.interfaces;

public interface VideoPlayerListener {

    void onVideoFinished();

}
