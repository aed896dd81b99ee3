package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.KeyEvent;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.sound.MusicPlayer;
import cn.garnetia.app.nnb.admob.wvga.sound.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** Job 13: Main.playMovie and PlayMovie; job 19: SensorListener's tilt readings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovieAndTiltTest {

	static ActivityController<PlayMovie> movie(int mid, boolean needVoice) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMovie.class)
				.putExtra("videoID", mid).putExtra("needVoice", needVoice);
		return Robolectric.buildActivity(PlayMovie.class, intent).setup();
	}

	@Test
	public void movieSkippedBackToTheGame() {
		GameStart.launch();
		GameScene scene = GameScene.instance, play = scene != null ? scene : new GameScene();
		GameScene.instance = play;
		int before = GameStart.started.size();
		Main.instance.playMovie(2);
		GameStart.run("wait 30");
		assertTrue(play.faded);
		Intent intent = GameStart.started.get(before);
		assertEquals(PlayMovie.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("videoID", -1));
		assertEquals(MusicPlayer.isEnabled() || SoundManager.isEnabled(), intent.getBooleanExtra("needVoice", false));
		PlayMovie movie = Robolectric.buildActivity(PlayMovie.class, intent).setup().get();
		ShadowVideoView video = shadowOf(movie.videoView);
		assertEquals("android.resource://" + movie.getPackageName() + "/" + R.raw.cg3, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		movie.findViewById(R.id.skip).performClick();
		assertTrue(movie.isFinishing());
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertEquals(1, shadowOf(movie).getResultCode());
		shadowOf(Main.instance).receiveResult(intent, 1, null);
		assertFalse(play.faded);
		GameScene.instance = scene;
	}

	/** The back key and the clip's end finish with result 1; muted without sound, the volume comes back; 0 to 7 only. */
	@Test
	public void movieEndsAndRestoresVolume() {
		GameStart.launch();
		AudioManager audio = (AudioManager) Main.instance.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		ActivityController<PlayMovie> c = movie(0, false);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		c.pause();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		c.resume();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		shadowOf(c.get().videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(c.get().isFinishing());
		assertEquals(1, shadowOf(c.get()).getResultCode());
		c.pause().stop().destroy();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		c = movie(7, true);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("android.resource://" + c.get().getPackageName() + "/" + R.raw.cg7, shadowOf(c.get().videoView).getVideoURIString());
		c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(c.get().isFinishing());
		assertEquals(1, shadowOf(c.get()).getResultCode());

		for (int mid : new int[] {-1, 8}) {
			c = movie(mid, true);
			assertTrue(c.get().isFinishing());
			assertEquals(1, shadowOf(c.get()).getResultCode());
			assertNull(shadowOf(c.get().videoView).getVideoURIString());
		}
	}

	@Test
	public void tiltReadingsWhileResumed() {
		GameStart.launch();
		ShadowSensorManager sensors = shadowOf((SensorManager) Main.instance.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ((SensorManager) Main.instance.getSystemService(Context.SENSOR_SERVICE))
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SensorEventListener listener = ReflectionHelpers.getField(Main.instance, "sensorListener");
		assertTrue(sensors.hasListener(listener, accelerometer));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1.5f, -2f, 9.8f}).build());
		assertEquals(1.5f, Main.accelX, 0);
		assertEquals(-2f, Main.accelY, 0);
		assertEquals(9.8f, Main.accelZ, 0);
		listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE),
				new float[] {7f, 7f, 7f}).build());
		assertEquals(1.5f, Main.accelX, 0);

		ActivityController<Main> main = ReflectionHelpers.getStaticField(GameStart.class, "controller");
		main.pause();
		assertFalse(sensors.hasListener(listener));
		main.resume();
		assertTrue(sensors.hasListener(listener, accelerometer));
	}
}
