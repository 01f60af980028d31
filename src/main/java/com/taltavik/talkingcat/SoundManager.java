/*
 * Keeps a static table of Sound objects keyed by id. loadAll builds the table. play and stop look
 * a sound up by id and do nothing if the table or the entry is missing. releaseAll frees every
 * sound and drops the table, so later play calls are silent until sounds are registered again.
 */
package com.taltavik.talkingcat;

import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Sound;

public class SoundManager {
    public static DictionaryKeyValue sounds;

    //Load all sounds
    static public void loadAll() {
        sounds = new DictionaryKeyValue();
        // Each sound is registered with 100 and loop value 1, except the shower, which passes -1.
        register(Constants.facePunchSound, 100, "/Audio/facepunch.ogg", 1);
        register(Constants.angrySound, 100, "/Audio/angry.ogg", 1);

        register(Constants.balloonBurstSound, 100, "/Audio/ballonBurst.ogg", 1);
        register(Constants.beforeFallingSound, 100, "/Audio/before falling.ogg", 1);
        register(Constants.bodyFallsSound, 100, "/Audio/BodyFalls.ogg", 1);
        register(Constants.chewingSound, 100, "/Audio/chewing.ogg", 1);

        // facePunchSound is already registered above, so register skips this second call and keeps
        // the first entry.
        register(Constants.facePunchSound, 100, "/Audio/facepunch.ogg", 1);
        register(Constants.footHurtSound, 100, "/Audio/foothurt.ogg", 1);
        register(Constants.slapSound, 100, "/Audio/slap.ogg", 1);
        register(Constants.swallowSound, 100, "/Audio/swallow.ogg", 1);
        register(Constants.goalSound, 100, "/Audio/goal.ogg", 1);
        register(Constants.bottleBurstSound, 100, "/Audio/bottleBurst.ogg", 1);
        register(Constants.candleBlowSound, 100, "/Audio/candleBlow.ogg", 1);
        register(Constants.showerSound, 100, "/Audio/shower.ogg", -1);
    }

    //Register a sound under the given id unless one is already registered
    static public void register(Object id, int audioCount, String path, int loop) {
        // A null table is created here, so register also works before loadAll. A new table cannot
        // hold the id yet, so the duplicate check is skipped for it.
        if (sounds == null)
            sounds = new DictionaryKeyValue();
        else if (sounds.containsKey(id))
            return;

        sounds.put(id, new com.taltavik.platform.Sound(audioCount, path, loop));
    }

    //Play audio with id
    static public void play(Object id) {

        if (sounds != null) {
            // The cast assumes every value in the table was put there by register as a Sound.
            Sound s = (Sound)sounds.get(id);
            if (s != null) {
                s.play();
            }
        }
    }


    static public void stop(Object id) {

        if (sounds != null) {
            Sound s = (Sound)sounds.get(id);
            if (s != null) {
                s.stop();
            }
        }
    }

    //Release all cached sounds
    static public void releaseAll() {
        if (sounds != null) {
            Object[] sound = sounds.getValues();

            // Each sound is released before the table is cleared and set to null, so no entry
            // stays behind unreleased.
            for (int i = 0; i < sound.length; i++) {
                ((Sound)sound[i]).release();
            }
            sounds.clear();
            sounds = null;
        }
    }

}
