/*
 * Speaks a string of digits by playing one raw audio clip per character through a single reused
 * MediaPlayer. play() trims the text and turns it into a FIFO queue of clip ids, with -1 for
 * pauses, then starts the first clip. Each completion callback schedules the next entry on the
 * main-looper handler. When the queue is empty, the listener is hidden and the volume keys go back
 * to the ring stream. stop() and release() cancel the scheduled steps and clear the queue.
 */
package util.add;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.calrinor.nl.mobile.payments.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;
import util.callbacks.VisibilityListener;
import util.locale.LocaleSettings;
import util.log.Logger;

public class AnnouncementPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * Clip ids indexed by digit value 0 to 9. They are used for every digit except the last one,
     * and only when locale settings are customized.
     */
    private static final int[] UP_SOUNDS = {
            R.raw.omhoog_0, R.raw.omhoog_1, R.raw.omhoog_2, R.raw.omhoog_3, R.raw.omhoog_4,
            R.raw.omhoog_5, R.raw.omhoog_6, R.raw.omhoog_7, R.raw.omhoog_8, R.raw.omhoog_9,
    };

    /**
     * Indexed by digit value. Used for the final digit, and for every digit when locale settings
     * are not customized.
     */
    private static final int[] DOWN_SOUNDS = {
            R.raw.omlaag_0, R.raw.omlaag_1, R.raw.omlaag_2, R.raw.omlaag_3, R.raw.omlaag_4,
            R.raw.omlaag_5, R.raw.omlaag_6, R.raw.omlaag_7, R.raw.omlaag_8, R.raw.omlaag_9,
    };

    private final Activity activity;
    private final Handler handler;
    private final List<Integer> queue;
    private final MediaPlayer player;
    private VisibilityListener listener;

    public AnnouncementPlayer(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());

        this.queue = new ArrayList<>(16);
        this.player = new MediaPlayer();
        this.player.setOnCompletionListener(this);
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public void play(String input) {
        if (listener != null) {
            listener.onShow();
        }

        // Routes the hardware volume keys to the music stream while the announcement plays. They
        // are set back to the ring stream when it finishes or is stopped.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        playText(input);
    }

    public void stop() {
        // Read before the handler is cleared, because clearing it would hide that a delayed step
        // was waiting. In the gap between clips isPlaying() is false, yet the announcement is
        // still in progress.
        boolean pending = handler.hasMessages(0);
        handler.removeCallbacksAndMessages(null);
        queue.clear();

        if (player.isPlaying() || pending) {
            if (listener != null) {
                listener.onHide();
            }

            if (player.isPlaying()) {
                player.stop();
            }

            activity.setVolumeControlStream(AudioManager.STREAM_RING);
        }
    }

    private void playText(String input) {
        enqueueDigits(normalize(input), queue);
        player.setOnCompletionListener(this);

        // Input that is blank after trimming hides the listener right after play() showed it.
        if (queue.isEmpty()) {
            onPlaybackFinished();
            return;
        }

        playResource(queue.remove(0));
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (queue.isEmpty()) {
            onPlaybackFinished();
        } else {
            playNext();
        }
    }

    private void onPlaybackFinished() {
        if (listener != null) {
            listener.onHide();
        }

        activity.setVolumeControlStream(AudioManager.STREAM_RING);
    }

    /**
     * Waits 150 ms before a clip and 350 ms for a pause. The pause runnable re-enters
     * onCompletion, so a space costs 350 ms plus the 150 ms before the next clip.
     */
    private void playNext() {
        final int soundId = queue.remove(0);
        // -1 marks a pause instead of a sound
        if (soundId == -1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCompletion(null);
                }
            }, 350);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playResource(soundId);
                }
            }, 150);
        }
    }

    /**
     * The player is reused for every clip, so reset() must come before setDataSource(). Any
     * exception here is logged and not rethrown, and the queue then moves on to its next entry.
     */
    private void playResource(int resource) {
        AssetFileDescriptor descriptor = null;

        try {
            descriptor = activity.getResources().openRawResourceFd(resource);

            player.reset();
            player.setDataSource(
                    descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(),
                    descriptor.getLength()
            );

            player.prepare();
            player.start();
        } catch (Exception ex) {
            Logger.logStackTrace(ex);
            onCompletion(player);
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Adds one entry per character. A space gives -1, and a digit gives its clip from the
     * ascending set unless it is the last character. A non-digit makes Character.digit return -1,
     * so it also becomes a pause. Example with customized locale: "12 3" gives UP_SOUNDS[1],
     * UP_SOUNDS[2], -1, DOWN_SOUNDS[3].
     */
    private void enqueueDigits(String input, List<Integer> resources) {
        final int length = input.length();
        final int lastIndex = length - 1;

        for (int i = 0; i < length; ++i) {
            char item = input.charAt(i);
            if (item == ' ') {
                resources.add(-1);
            } else {
                resources.add(digitSound(Character.digit(item, 10), i != lastIndex));
            }
        }
    }

    private String normalize(String input) {
        return input.trim();
    }

    private int digitSound(int value, boolean ascending) {
        if (value >= 0 && value <= 9) {
            return soundSet(ascending)[value];
        }

        return -1;
    }

    /**
     * Looks up LocaleSettings through Koin on each call, so each digit reads the current setting.
     */
    private int[] soundSet(boolean ascending) {
        if (KoinJavaComponent.get(LocaleSettings.class).isCustomized()) {
            return ascending ? UP_SOUNDS : DOWN_SOUNDS;
        }

        return DOWN_SOUNDS;
    }

    /**
     * Removes pending runnables first so that none of them reaches the player after it is
     * released.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        player.release();
    }
}
