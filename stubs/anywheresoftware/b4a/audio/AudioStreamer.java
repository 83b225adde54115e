// Stand-in for the B4A Audio library's AudioStreamer: PCM data written to an AudioTrack, in order,
// on a writer thread so the caller never waits for playback.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class AudioStreamer {
    private AudioTrack track;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    /**
     * The ba and eventName arguments are ignored, so this stub raises no events.
     */
    @SuppressWarnings("deprecation")
    public void Initialize(BA ba, String eventName, int sampleRate, boolean mono, int bitsPerSample, int streamType) {
        int channels = mono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int encoding = bitsPerSample == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        int size = AudioTrack.getMinBufferSize(sampleRate, channels, encoding);
        track = new AudioTrack(streamType, sampleRate, channels, encoding, size * 4, AudioTrack.MODE_STREAM);
    }

    public void StartPlaying() {
        track.play();
    }

    public void StopPlaying() {
        track.stop();
    }

    public boolean Write(final byte[] data) {
        final AudioTrack t = track;
        writer.execute(new Runnable() {
            public void run() {
                t.write(data, 0, data.length);
            }
        });
        // Always true here, whereas the library gives false when its queue is full.
        return true;
    }
}
