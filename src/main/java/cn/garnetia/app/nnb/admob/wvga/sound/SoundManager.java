/*
 * Sound effects through a SoundPool of up to 60 streams, addressed by effect ids 0 to 64 that
 * index the asset file list. init creates the pool and the slot ring, and loadSound maps each
 * effect id to a pool sample id. playSound records every started stream in a ring of 60 slots, so
 * pauseAll, resumeAll and the stop methods can reach it later. The static unloaded flag is true
 * before init and after release and turns every other method into a no-op, so init must run first.
 * setSoundEnabled only blocks new plays and resuming, while setEnabled(false) also stops
 * everything.
 */
package cn.garnetia.app.nnb.admob.wvga.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Main;

import java.io.IOException;

public final class SoundManager {
  private SoundPool pool;
  /**
   * Ring of the last 60 streams played; pause, resume and stop reach only the streams still
   * recorded here.
   */
  private static SoundSlot[] slots;
  /**
   * Pool sample id for each effect id, filled in by loadSound; an effect that was never loaded
   * keeps 0.
   */
  private static int[] soundIds;
  private int slotIndex = 0;
  private static String[] sfxFiles = {"sfx_enemy_be_attacked1.mp3", "sfx_get_sth.mp3", "sfx_hero_hurt.mp3", "sfx_defence.mp3", "sfx_bucket_broken.mp3", "sfx_hero_die.ogg", "sfx_theilf.ogg", "sfx_get_bean.mp3", "sfx_enemy_be_attacked2.mp3", "sfx_enemy_be_attacked3.mp3", "sfx_enemy_be_attacked4.mp3", "sfx_attack_enemy.mp3", "sfx_impertinence_atk2.mp3", "sfx_grindstone.mp3", "sfx_hero_atk.mp3", "sfx_butcher_atk1.mp3", "sfx_attack_enemy1.mp3", "sfx_enemy_atk.mp3", "sfx_flychick_fly.mp3", "sfx_chick_escape.mp3", "sfx_butcher_rush.mp3", "sfx_hero_fly.mp3", "sfx_hero_zhuang.mp3", "sfx_cagechick_run.mp3", "sfx_cagechick_atk.mp3", "sfx_egg_broken.mp3", "sfx_butcher_ready.mp3", "sfx_butcher_death.mp3", "sfx_get_card.mp3", "sfx_get_pet.mp3", "sfx_sling_atk1.mp3", "sfx_sling_atk2.mp3", "sfx_butcher_stop.mp3", "sfx_theilf_smile.mp3", "sfx_hero_jump.mp3", "sfx_grindstone_full.mp3", "sfx_fulish_smile.mp3", "sfx_fulish_atk.mp3", "sfx_bulusi_atk.mp3", "sfx_bulusi_atk1.mp3", "sfx_boss_atkhero.mp3", "sfx_bulusi_hurtatk.mp3", "sfx_talk.mp3", "sfx_corpse_atk.mp3", "sfx_corpse_death.mp3", "sfx_corpserider_atk.mp3", "sfx_corpserider_atk_hero.mp3", "sfx_corpserider_run.mp3", "sfx_corpsechick_death.mp3", "sfx_boat_fire.mp3", "sfx_bullet_down.mp3", "sfx_bat_atk1.mp3", "sfx_bat_atk2.mp3", "sfx_lightning.mp3", "sfx_bullet_waterblowout.mp3", "sfx_azrael_lightning.mp3", "sfx_azrael_broadsword.mp3", "sfx_azrael_atk.mp3", "sfx_doodle.mp3", "sfx_corpserider_death.mp3", "sfx_fallingstone.mp3", "sfx_falling.mp3", "sfx_blowup.mp3", "sfx_brick.mp3", "sfx_whirl.mp3"};
  private static boolean unloaded = true;
  private static boolean soundEnabled = true;
  private static boolean enabled = true;

  public static void setSoundEnabled(boolean enabled) {
    soundEnabled = enabled;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public final int playSound(int sfxId, int loop) {
    int streamId = 0;
    // Returns 0 when sound is off, the id is out of range, or the pool fails to start the stream.
    if ((!unloaded) && (soundEnabled) && (enabled) && (sfxId >= 0) && (sfxId < 65)) {
      streamId = this.pool.play(soundIds[sfxId], 2.0F, 2.0F, 1, loop, 1.0F);
      if (streamId != 0) {
        // remember the stream in a ring of 60 slots, walking downwards
        SoundSlot slot = slots[this.slotIndex];
        slot.sfxId = sfxId;
        slot.streamId = streamId;
        // When slotIndex is 0 the next record goes to slot 59, so the 61st sound overwrites the
        // slot of the first.
        if (this.slotIndex == 0)
          this.slotIndex = 59;
        else
          this.slotIndex -= 1;
      }
    }
    return streamId;
  }

  public final void init() {
    // 60 streams matches the size of the slot ring; 100 is passed as the pool's source-quality
    // argument.
    this.pool = new SoundPool(60, AudioManager.STREAM_MUSIC, 100);
    soundIds = new int[65];
    slots = new SoundSlot[60];
    for (int i = 59; i >= 0; i--) {
      SoundSlot slot = new SoundSlot(this);
      slots[i] = slot;
    }
    this.slotIndex = 59;
    unloaded = false;
  }

  public final void loadSound(int sfxId) {
    if (!unloaded) {
      if ((sfxId >= 0) && (sfxId < 65))
        try (AssetFileDescriptor fd = Main.instance.getAssets().openFd("sound/" + sfxFiles[sfxId])) {
          soundIds[sfxId] = this.pool.load(fd, 1);
        }
        catch (IOException ex) {
          ex.printStackTrace();
        }
      else
        Log.e("HGB", "error when loading sound with bad id: " + sfxId);
    }
  }

  public final void pauseAll() {
    SoundSlot slot;
    if (!unloaded)
      for (int i = 59; i >= 0; i--) {
        slot = slots[i];
        this.pool.pause(slot.streamId);
      }
  }

  public final void unloadSound(int sfxId) {
    if (!unloaded)
      if ((sfxId >= 0) && (sfxId < 65))
        this.pool.unload(soundIds[sfxId]);
      else
        Log.e("HGB", "error when unloading sound with bad id: " + sfxId);
  }

  public final void stopSound(int sfxId, int streamId) {
    if ((unloaded) || (sfxId < 0) || (sfxId >= 65))
      return;
    // Stops only the first slot that matches both ids; stopSoundsOf stops every slot for an
    // effect.
    for (int i = 59; i >= 0; i--) {
      SoundSlot slot = slots[i];
      if ((slot.sfxId != sfxId) || (slot.streamId != streamId))
        continue;
      this.pool.stop(slot.streamId);
      break;
    }
  }

  public final void setEnabled(boolean enabled) {
    SoundManager.enabled = enabled;
    if (!enabled)
      stopAll();
  }

  public final void resumeAll() {
    SoundSlot slot;
    // Unlike pauseAll, resuming is skipped while soundEnabled is false.
    if ((!unloaded) && (soundEnabled))
      for (int i = 59; i >= 0; i--) {
        slot = slots[i];
        this.pool.resume(slot.streamId);
      }
  }

  public final void stopSoundsOf(int id) {
    if ((!unloaded) && 
      (id >= 0) && (id < 65))
      for (int i = 59; i >= 0; i--) {
        SoundSlot slot = slots[i];
        if (slot.sfxId != id)
          continue;
        this.pool.stop(slot.streamId);
      }
  }

  public final void stopAll() {
    if (!unloaded)
      for (int i = 59; i >= 0; i--) {
        SoundSlot slot = slots[i];
        this.pool.stop(slot.streamId);
      }
  }

  public final void release() {
    if (!unloaded) {
      // stopAll must run before unloaded is set, because it does nothing once the flag is true.
      stopAll();
      unloaded = true;
      for (int i = 64; i >= 0; i--)
        this.pool.unload(soundIds[i]);
      this.pool.release();
      this.pool = null;
      slots = null;
      soundIds = null;
    }
  }
}
