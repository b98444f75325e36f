/*
 * Builds a fresh MusicController over an empty PlayList and a GUI on it for each test, and
 * disposes both windows afterwards. Tests work the playlist window's folder field and Load button,
 * its list panel, and the next and previous handlers, then check that the controller's playlist,
 * the window's list and the title label agree.
 */
package tmp3;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The windows as Application joins them: a GUI, its playlist window and one MusicController.
public class GUITest {
  MusicController controller;
  GUI gui;

  @Before
  public void setUp() {
    controller = new MusicController(new PlayList());
    gui = new GUI(controller);
  }

  @After
  public void tearDown() {
    gui.myFrmPlayList.dispose();
    gui.dispose();
  }

  /**
   * Fills the folder field and clicks Load, as a user would.
   */
  void add(String folder) {
    gui.myFrmPlayList.txtDir.setText(folder);
    gui.myFrmPlayList.btnLoad.doClick();
  }

  @Test
  public void addTakesTheMp3FilesOfAFolder() {
    add("src/test/resources/songs");
    // A folder that does not exist must add nothing and throw nothing.
    add("src/test/resources/no such folder");

    // Compared as a set because the load order is not asserted; "three.MP3" shows that an
    // upper-case extension is accepted.
    HashSet names = new HashSet();
    for (int i = 0; i < controller.myPlayList.getItemCount(); i++) {
      names.add(controller.myPlayList.getItemAt(i).getName());
    }
    assertEquals(new HashSet(Arrays.asList("one.mp3", "two.mp3", "three.MP3")), names);
    assertEquals(3, gui.myFrmPlayList.getItemCount());
    assertEquals(controller.myPlayList.getItemAt(2).getName(), gui.myFrmPlayList.getItemAt(2));
  }

  @Test
  public void pressingASongInTheListSelectsIt() {
    add("src/test/resources/songs");
    JListPanel panel = gui.myFrmPlayList.lstPlayList;
    // The press lands 5 px inside the top-left corner of the third row's cell.
    Rectangle cell = panel.listBox.getCellBounds(2, 2);

    panel.listBox.dispatchEvent(new MouseEvent(panel.listBox, MouseEvent.MOUSE_PRESSED,
        System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false,
        MouseEvent.BUTTON1));

    assertEquals(2, controller.myPlayList.getSelectedIndex());
  }

  @Test
  public void nextAndPreviousMoveTheSelectionAndTheTitle() {
    add("src/test/resources/songs");

    // The asserts expect the load to leave index 0 selected, so next gives 1 and previous returns
    // to 0.
    gui.btnNext_mouseClicked(null);
    assertEquals(1, controller.myPlayList.getSelectedIndex());
    assertEquals(controller.myPlayList.getItemAt(1).getName(), gui.lblSongTitle.getText());

    gui.btnPrevious_mouseClicked(null);
    assertEquals(0, controller.myPlayList.getSelectedIndex());
    assertEquals(controller.myPlayList.getItemAt(0).getName(), gui.lblSongTitle.getText());
  }
}
