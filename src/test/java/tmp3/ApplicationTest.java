/*
 * Drives the application's HTTP remote on port 8080 by sending raw requests over sockets and
 * checking the replies, and their effect on the playlist, the playlist window and the music
 * controller. A single Application is shared by every test: it is started once with the test song
 * folder loaded, and afterwards its playback is stopped, its timer cancelled, its server socket
 * closed and both windows disposed. Several tests send a plain page request after a command and
 * wait for its answer, so that the command has been handled before anything is asserted.
 */
package tmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tmp3.MusicControllerTest.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The remote on port 8080, through the one Application that the tests start.
public class ApplicationTest {
  static Application app;

  @BeforeClass
  public static void start() {
    app = new Application();
    app.frame.myFrmPlayList.txtDir.setText("src/test/resources/songs");
    app.frame.myFrmPlayList.btnLoad.doClick();
  }

  @AfterClass
  public static void end() throws Exception {
    app.myMusicController.stop();
    app.timer.cancel();
    app.ss.close();
    app.frame.myFrmPlayList.dispose();
    app.frame.dispose();
  }

  // sends a request and reads the whole answer
  static String request(String text) throws Exception {
    try (Socket socket = new Socket("localhost", 8080)) {
      // A server that never closes the connection makes the read fail after 5 s instead of hanging
      // the test.
      socket.setSoTimeout(5000);
      socket.getOutputStream().write(text.getBytes("ISO-8859-1"));
      // Half-closing the output gives the server end of stream after the request; an empty request
      // then arrives with no request line at all.
      socket.shutdownOutput();
      InputStream in = socket.getInputStream();
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      for (int b; (b = in.read()) != -1; ) {
        answer.write(b);
      }
      return answer.toString("ISO-8859-1");
    }
  }

  /**
   * The load order of the songs is not fixed, so tests find a track by name; -1 means it is not in
   * the list.
   */
  static int indexOf(String name) {
    for (int i = 0; i < app.myPlayList.getItemCount(); i++) {
      if (app.myPlayList.getItemAt(i).getName().equals(name)) {
        return i;
      }
    }
    return -1;
  }

  @Test
  public void thePageLinksEverySong() throws Exception {
    String answer = request("GET / HTTP/1.0\r\nHost: localhost\r\n\r\n");

    assertTrue(answer, answer.startsWith("HTTP/1.0 200 OK\r\n"));
    String body = answer.substring(answer.indexOf("\r\n\r\n") + 4);
    // ISO-8859-1 maps each byte to one char, so the body's length in chars is its length in bytes.
    assertTrue(answer, answer.contains("Content-length: " + body.length() + "\r\n"));
    for (int i = 0; i < 3; i++) {
      assertTrue(body, body.contains("<a href=\"/track_" + i + "\">"
          + app.myPlayList.getItemAt(i).getName() + "</a>"));
    }
  }

  @Test
  public void trackPlaysTheSongAndStopStopsIt() throws Exception {
    final int track = indexOf("one.mp3"); // the 2 s song
    request("GET /track_" + track + " HTTP/1.0\r\n\r\n");
    // A position above 2 frames shows that playback has begun.
    waitFor(() -> app.myMusicController.current_position > 2, 3000);
    assertEquals(track, app.myPlayList.getSelectedIndex());
    assertEquals(track, app.frame.myFrmPlayList.getSelectedIndex());
    assertEquals("one.mp3", app.frame.lblSongTitle.getText());

    request("GET /stop HTTP/1.0\r\n\r\n");
    request("GET / HTTP/1.0\r\n\r\n"); // answered once the stop has run
    int stoppedAt = app.myMusicController.current_position;
    Thread.sleep(2500);
    // 2.5 s is longer than the 2 s song, so an unchanged position means neither this song nor a
    // following one kept playing.
    assertEquals(stoppedAt, app.myMusicController.current_position);
    assertEquals(track, app.myPlayList.getSelectedIndex());
  }

  @Test
  public void aRequestWithoutVersionGetsThePageAloneAndOneNotGetGetsNothing() throws Exception {
    String page = request("GET /\r\n\r\n");
    assertTrue(page, page.startsWith("\n<html><body><table"));
    assertTrue(page, page.endsWith("</table></body></html>"));

    int selected = app.myPlayList.getSelectedIndex();
    // (selected + 1) % 3 always names a different one of the three tracks (2 gives 0), so a POST
    // that was acted on would change the selection.
    assertEquals("", request("POST /track_" + (selected + 1) % 3 + " HTTP/1.0\r\n\r\n"));
    request("GET /\r\n\r\n"); // answered once the POST has been handled
    assertEquals(selected, app.myPlayList.getSelectedIndex());
  }

  @Test
  public void aBadTrackOrNoRequestLineLeavesTheRemoteRunning() throws Exception {
    request("GET /track_x HTTP/1.0\r\n\r\n");
    assertEquals("", request("")); // closed without a request line
    assertTrue(request("GET / HTTP/1.0\r\n\r\n").startsWith("HTTP/1.0 200 OK\r\n"));
  }
}
