/*
 * Plays video through a MediaPlayer drawn on a SurfaceView and keeps a SeekBar in step with
 * playback. The player is created only in surfaceCreated, so start, pause and prepareSource need
 * the surface to exist first; release stops the player and sets it back to null. From construction
 * on, a Timer runs ProgressUpdateTask every second. That task posts to ProgressUpdateHandler,
 * which moves the bar, while buffering percentages go to the bar's secondary progress.
 */
package com.lansarix.playlet.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerController implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;

    /**
     * Null before surfaceCreated and after release; ProgressUpdateTask checks for null before
     * reading it.
     */
    public MediaPlayer player;

    private int videoWidth;
    private int videoHeight;

    /**
     * Runs the progress task on a background thread; the task only posts a message, and the
     * handler does the view update.
     */
    private Timer progressTimer = new Timer();
    TimerTask progressTask = new ProgressUpdateTask(this);
    
    /**
     * Receives the task's messages and sets the seek bar's progress.
     */
    Handler progressHandler = new ProgressUpdateHandler(this);

    SeekBar seekBar;

    public VideoPlayerController(SurfaceView surfaceView, SeekBar seekBar){
        this.seekBar = seekBar;

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Starts with no delay and repeats every 1000 ms.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    public void start(){
        player.start();
    }

    public void prepareSource(String path){
        try {
            // reset returns the player to its idle state, so setDataSource is allowed even after
            // earlier playback. prepare then blocks until the source is ready or one of the caught
            // exceptions is thrown.
            player.reset();
            player.setDataSource(path);
            player.prepare();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause(){
        player.pause();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100 and is written unchanged, so on a bar with max 100 each unit
        // is one percent buffered.
        seekBar.setSecondaryProgress(percent);
        // An unknown duration is reported as 0, which the play percentage would divide by.
        if (player.getDuration() > 0) {
            Log.e(seekBar.getMax() * player.getCurrentPosition()/ player.getDuration() + "% play", percent + "% buffer");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();

        // Playback starts automatically only when the source reports a non-zero width and height.
        if(videoHeight != 0 && videoWidth != 0){
            mp.start();
        }
        Log.e("mediaPlayer", "onPrepared");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try{
            // A new player is created each time the surface is created and is wired to this
            // surface and to the buffering and prepared callbacks.
            player = new MediaPlayer();
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
        }catch (Exception e){
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("mediaPlayer", "surface changed");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface destroyed");
    }

    public void release(){
        // Because of the null check, calling release again, or before the surface exists, does
        // nothing.
        if(player != null){
            player.stop();
            player.release();
            player = null;
        }
    }

}
