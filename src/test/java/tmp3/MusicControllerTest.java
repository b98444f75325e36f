package tmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Playing the test songs through the sound device stand-in (stubs/asound.conf).
public class MusicControllerTest {
  static final String SONGS = "src/test/resources/songs/";
  MusicController controller;

  @Before
  public void setUp() {
    PlayList list = new PlayList();
    list.add(new PlayListItem("one.mp3", SONGS + "one.mp3"));     // 2 s, stereo
    list.add(new PlayListItem("two.mp3", SONGS + "two.mp3"));     // 0.4 s, mono
    list.add(new PlayListItem("three.MP3", SONGS + "three.MP3")); // 0.4 s, stereo
    controller = new MusicController(list);
  }

  @After
  public void tearDown() {
    controller.stop();
  }

  static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(5);
    }
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void playGoesThroughTheSongThenThroughTheNextWrappingToTheFirst() throws Exception {
    controller.play_track(2);
    int frames = controller.number_of_frames;
    int highest = 0;
    long end = System.currentTimeMillis() + 5000;
    while (controller.myPlayList.getSelectedIndex() == 2 && System.currentTimeMillis() < end) {
      highest = Math.max(highest, controller.current_position);
      Thread.sleep(5);
    }
    assertEquals(0, controller.myPlayList.getSelectedIndex());
    assertTrue(highest + " of " + frames, Math.abs(highest - frames) <= 2);

    // the first song lasts 2 s, and the stand-in plays it at its real rate
    long start = System.currentTimeMillis();
    waitFor(() -> controller.myPlayList.getSelectedIndex() == 1, 5000);
    assertTrue(System.currentTimeMillis() - start >= 1900);
  }

  @Test
  public void playingAnotherSongMidSongPlaysThatOne() throws Exception {
    controller.play_track(1);
    waitFor(() -> controller.current_position >= 2, 3000);
    controller.play_track(0);
    Thread.sleep(1000); // the first song's play thread has ended by now

    assertEquals(0, controller.myPlayList.getSelectedIndex());
    assertTrue(controller.current_position > 20); // beyond the first song's frames
  }

  @Test
  public void stopStopsWithoutMovingOn() throws Exception {
    controller.play_track(0);
    waitFor(() -> controller.current_position >= 10, 3000);
    controller.stop();
    int stoppedAt = controller.current_position;

    Thread.sleep(2500);
    assertEquals(stoppedAt, controller.current_position);
    assertEquals(0, controller.myPlayList.getSelectedIndex());
  }

  @Test
  public void seekMovesToTheGivenFrame() throws Exception {
    controller.play_track(0);
    // past the first burst that fills the line, the position climbs about 38 frames a second
    waitFor(() -> controller.current_position >= 33, 3000);

    controller.set_current_frame(60); // of about 77 frames
    waitFor(() -> controller.current_position >= 60, 300);
    assertTrue(controller.current_position + "", controller.current_position <= 62);
    assertEquals(0, controller.myPlayList.getSelectedIndex());
  }

  @Test
  public void panReachesTheLineWhilePlayingAndIsOnlyStoredWhileStopped() throws Exception {
    controller.stop(); // so that the end of this player's song starts no other
    Player player = new Player(controller);
    player.play(SONGS + "one.mp3");
    waitFor(() -> controller.current_position >= 2, 3000);
    player.setPan(-0.5f);
    try {
      player.setPan(5.0f);
      fail("the line's pan control takes -1 to 1");
    } catch (IllegalArgumentException expected) {
    }

    player.stop();
    player.setPan(5.0f);
    assertEquals(5.0f, player.panLevel, 0.0f);
  }
}
