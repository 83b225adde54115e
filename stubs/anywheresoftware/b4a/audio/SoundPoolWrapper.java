// Stand-in for the B4A Audio library's SoundPool: short sounds loaded from files (an asset is
// copied to the cache folder first) and played by id.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {
    public void Initialize(int maxStreams) {
        setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
    }

    public int Load(String dir, String fileName) throws IOException {
        if (File.getDirAssets().equals(dir)) {
            String cache = BA.applicationContext.getCacheDir().getPath();
            File.Copy(dir, fileName, cache, fileName);
            dir = cache;
        }
        return getObject().load(new java.io.File(dir, fileName).getPath(), 1);
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}
