/*
 * Record of one started stream: its effect id and SoundPool stream id.
 */
package cn.garnetia.app.nnb.admob.wvga.sound;

final class SoundSlot {
  int sfxId;
  int streamId;
  private SoundManager owner;

  SoundSlot(SoundManager owner) {
    this.owner = owner;
  }
}
