/*
 * A Swing window that shows a playlist panel above a row holding a directory text field and an Add
 * button. Pressing Add lists that directory, appends a PlayListItem for each entry whose path ends
 * in ".mp3" in any letter case to the controller's playlist, regenerates the playlist's HTML and
 * reloads the panel. The other methods pass item lookup and selection through to the list panel
 * and its model.
 */
package tmp3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class frmPlayList extends JFrame {

  JPanel pnlPlayList = new JPanel();
  JListPanel lstPlayList;
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel1 = new JPanel();
  JTextField txtDir = new JTextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton btnLoad = new JButton();
  MusicController myMusicController;

  public frmPlayList(MusicController aMusicController) {
    myMusicController = aMusicController;
    lstPlayList = new JListPanel(aMusicController);
    try {
      // Layout errors are only printed, so the window can still be shown partly built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.getContentPane().setBackground(Color.white);
    this.setForeground(Color.yellow);
    this.setTitle("PlayList");
    this.setSize(new Dimension(400, 229));
    pnlPlayList.setLayout(gridLayout1);
    lstPlayList.setBackground(Color.white);
    lstPlayList.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    btnLoad.setText("Add");
    btnLoad.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btnLoad_actionPerformed(e);
      }
    });
    txtDir.setText("/home/jdoe/mnt/MEDIA-PC/mp3");
    this.getContentPane().add(pnlPlayList, BorderLayout.CENTER);
    pnlPlayList.add(lstPlayList);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    // The text field takes all extra width (weightx 1.0) and gets 326 pixels of internal padding,
    // while the button in column 1 keeps its natural size.
    jPanel1.add(txtDir, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 326, 0));
    jPanel1.add(btnLoad, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    
  }

  public void add(String item) {
        lstPlayList.add(item);
  }

  public String getItemAt(int location) {
    // The cast expects the panel's model to hold Strings.
    return (String) lstPlayList.model.getElementAt(location);
  }

  public String getSelectedItem() {
     return lstPlayList.getSelectedItem();
  }

  public int getSelectedIndex() {
     return lstPlayList.getSelectedIndex();
  }

  public void setSelectedIndex(int to_select) {
     lstPlayList.setSelectedIndex(to_select);
  }

  public int getItemCount() {
     return lstPlayList.model.size();
  }

  /**
   * Same effect as setSelectedIndex.
   */
  public void select(int id) {
     lstPlayList.setSelectedIndex(id);
  }

  void btnLoad_actionPerformed(ActionEvent e) {
    File directory = new File(txtDir.getText());
    File[] list;
    PlayListItem tempItem;

    // listFiles returns null when the path is not a directory or cannot be read.
    list = directory.listFiles();
    // not a readable directory
    if (list == null)
      return;

    // Only the if belongs to the loop; the HTML and list reload run once afterwards. Pressing Add
    // again on the same folder appends the same files again.
    for (int i = 0; i < list.length; i++)
      if (list[i].toString().toLowerCase().endsWith(".mp3")) {
        // The display name is the bare file name; the full path is kept for playback.
        tempItem = new PlayListItem(list[i].getName(), list[i].toString());
        myMusicController.myPlayList.add(tempItem);
      }
      myMusicController.myPlayList.GenerateHTML();
      lstPlayList.load_list();
    }
}
