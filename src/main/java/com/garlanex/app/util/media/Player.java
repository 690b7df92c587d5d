/*
 * Streams audio from a url with one reused MediaPlayer. playUrl resets the player and prepares it
 * asynchronously, and onPrepared starts playback. play and pause act only once preparation has
 * finished. stop releases the player, and the next playUrl builds a new one.
 */
package com.garlanex.app.util.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 在线音乐播放（MediaPlayer）
 */
public class Player implements MediaPlayer.OnPreparedListener {

    private MediaPlayer mMediaPlayer;

    /**
     * Set true only in onPrepared; it keeps start, pause and stop away from the states in which
     * MediaPlayer rejects them.
     */
    private boolean mPrepared;

    public void initPlay() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
        }
    }

    public void playUrl(String url) {
        initPlay();
        try {
            // Cleared before reset, so a play or pause that arrives while the new source prepares
            // does nothing.
            mPrepared = false;
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        mp.start();
    }

    public void play() {
        if (mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            if (mPrepared) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
    }
}
