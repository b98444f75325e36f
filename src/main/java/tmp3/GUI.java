/*
 * Builds a small player window whose image labels act as previous, next, play and stop buttons for
 * a shared MusicController, and opens a second playlist window docked directly below it. Button
 * images load from a "default" folder under the working directory, and each label swaps between an
 * up and a down image as the pointer enters and leaves. Previous and next only move the playlist's
 * selected index, while play and stop go through the controller. A nested TimerTask serves one
 * remote request per run, turns the returned path into a player command, then schedules its own
 * successor one second later.
 */
package tmp3;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GUI extends JFrame {
  /**
   * The content pane uses a null layout, so every component is placed only by the bounds and sizes
   * set in jbInit.
   */
  JPanel contentPane;

  //Widget Declerations
  File fBackground;
  ImageIcon imgBackground;
  JLabel picBackground = new JLabel();
  File fPrevious_up;
  File fPrevious_down;
  /**
   * The up image is the resting look and the down image is shown while the pointer is over the
   * label.
   */
  ImageIcon imgPrevious_up;
  ImageIcon imgPrevious_down;
  JLabel btnPrevious = new JLabel();
  File fNext_up;
  File fNext_down;
  ImageIcon imgNext_up;
  ImageIcon imgNext_down;
  JLabel btnNext = new JLabel();
  File fPlay_up;
  File fPlay_down;
  ImageIcon imgPlay_up;
  ImageIcon imgPlay_down;
  JLabel btnPlay = new JLabel();
  File fStop_up;
  File fStop_down;
  ImageIcon imgStop_up;
  ImageIcon imgStop_down;
  JLabel btnStop = new JLabel();


  MusicController myMusicController;
  /**
   * Kept aligned under this frame both at construction and whenever the frame is dragged.
   */
  frmPlayList myFrmPlayList;

  /**
   * A disabled, non-editable text area serves as a wrapping title label; its disabled text colour
   * is set to black so the title stays readable.
   */
  JTextArea lblSongTitle = new JTextArea();
  JButton btnExit = new JButton();

  //Remote control members, used by ServerStarter (Application.ServerStarter is the one that serves)
  JLabel statusBar = new JLabel();
  JTextArea txtLog = new JTextArea();
  /**
   * Holds the path returned by the last served request, which ServerStarter then reads back to
   * pick the command.
   */
  JTextField txtCommand = new JTextField();
  /**
   * Its text is the page body handed to server.run on each request.
   */
  JTextArea txtHTML = new JTextArea();
  java.net.ServerSocket ss;
  server httpServer;
  /**
   * ServerStarter schedules each next run on this timer.
   */
  java.util.Timer timer;



  //Construct the frame
  public GUI(MusicController theMusicController) {
    myMusicController = theMusicController;
    // Needed so processWindowEvent receives window events without any listener being registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // A failure inside jbInit is only printed, so the frame is still built with whatever parts
    // were set up before it.
    try  {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }

    // Built after jbInit because its size is copied from this frame, which jbInit sets to 269 by
    // 120.
    myFrmPlayList = new frmPlayList(myMusicController);

    //Resize the Playlist
    myFrmPlayList.setSize(this.getWidth(),this.getHeight());

    //Relocate the Playlist
    myFrmPlayList.setLocation(this.getX(),this.getY()+this.getHeight());

    myFrmPlayList.show();
  }
  //Component initialization
  private void jbInit() throws Exception  {


      // The separator is picked by whether user.dir starts with "/": "/home/u" gives
      // "/home/u/default/", and "C:\app" gives "C:\app\default\".
      String sysdir;
      //One Look for windows
      //One Look for *nixes
      if (System.getProperty("user.dir").startsWith("/")) {
		  sysdir = System.getProperty("user.dir")+"/"+"default"+"/";
      }
      else {
		  sysdir = System.getProperty("user.dir")+"\\"+"default"+"\\";
      }

	 System.out.println(System.getProperty("user.dir")+"\\"+"default"+"\\");
    contentPane = (JPanel) this.getContentPane();

    //Background
    File fBackground = new File(sysdir+"bg.gif");
    imgBackground = new ImageIcon(fBackground.getPath());
    picBackground.setOpaque(true);
    picBackground.setIcon(imgBackground);
    // Only the position sticks; the size is replaced by the icon's own size further down.
    picBackground.setBounds(new Rectangle(0, 0, 271, 120));

    //Previous Button
    File fPrevious_up = new File(sysdir+"previous_up.gif");
    imgPrevious_up = new ImageIcon(fPrevious_up.getPath());
    File fPrevious_down = new File(sysdir+"previous_down.gif");
    imgPrevious_down = new ImageIcon(fPrevious_down.getPath());
    btnPrevious.setIcon(imgPrevious_up);
    // Only the x and y survive, because the size is later reset to the up image's width and
    // height.
    btnPrevious.setBounds(new Rectangle(37, 94, 21, 18));

    //Next Button
    File fNext_up = new File(sysdir+"next_up.gif");
    imgNext_up = new ImageIcon(fNext_up.getPath());
    File fNext_down = new File(sysdir+"next_down.gif");
    imgNext_down = new ImageIcon(fNext_down.getPath());
    btnNext.setIcon(imgNext_up);
    btnNext.setBounds(new Rectangle(211, 94, 21, 18));

    //Play Button
    File fPlay_up = new File(sysdir+"play_up.gif");
    imgPlay_up = new ImageIcon(fPlay_up.getPath());
    File fPlay_down = new File(sysdir+"play_down.gif");
    imgPlay_down = new ImageIcon(fPlay_down.getPath());
    btnPlay.setIcon(imgPlay_up);
    btnPlay.setBounds(new Rectangle(59, 96, 75, 14));

    //Stop Button
    File fStop_up = new File(sysdir+"stop_up.gif");
    imgStop_up = new ImageIcon(fStop_up.getPath());
    File fStop_down = new File(sysdir+"stop_down.gif");
    imgStop_down = new ImageIcon(fStop_down.getPath());
    btnStop.setIcon(imgStop_up);
    btnStop.setBounds(new Rectangle(136, 96, 75, 14));

    //Make sure our nice buttons don't get drawn over... kind of tricky they don't like jcomponents
    contentPane.setLayout(null);
    //Basic setup, make GUI look good
    this.getContentPane().setBackground(Color.lightGray);
    // Matches the background image's area; the playlist window copies these dimensions.
    this.setSize(new Dimension(269, 120));
    this.setTitle("tMP3 - GUI");
    // Dragging anywhere on the frame moves the window through this_mouseDragged.
    this.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        this_mouseDragged(e);
      }
    });

    //Assign Previous Button Events
    btnPrevious.setSize(imgPrevious_up.getIconWidth(), imgPrevious_up.getIconHeight());
    // Entering and leaving swap the icon; a click performs the action.
    btnPrevious.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        btnPrevious_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e) {
        btnPrevious_mouseExited(e);
      }
      public void mouseClicked(MouseEvent e) {
        btnPrevious_mouseClicked(e);
      }
    });

    //Assign Next Button Events
    btnNext.setSize(imgNext_up.getIconWidth(), imgNext_up.getIconHeight());
    btnNext.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        btnNext_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e) {
        btnNext_mouseExited(e);
      }
      public void mouseClicked(MouseEvent e) {
        btnNext_mouseClicked(e);
      }
    });

    //Assign Play Button Events
    btnPlay.setSize(imgPlay_up.getIconWidth(), imgPlay_up.getIconHeight());
    btnPlay.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        btnPlay_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e) {
        btnPlay_mouseExited(e);
      }
      public void mouseClicked(MouseEvent e) {
        btnPlay_mouseClicked(e);
      }
    });

    //Assign Stop Button Events
    btnStop.setSize(imgStop_up.getIconWidth(), imgStop_up.getIconHeight());
    btnStop.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        btnStop_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e) {
        btnStop_mouseExited(e);
      }
      public void mouseClicked(MouseEvent e) {
        btnStop_mouseClicked(e);
      }
    });

    //Set Background Size
    picBackground.setSize(imgBackground.getIconWidth(), imgBackground.getIconHeight());

    //Make things transparent as to not draw over each other.
    contentPane.setOpaque(false);
    // Disabling keeps the text area from taking focus or a caret, which is why the disabled text
    // colour must be set.
    lblSongTitle.setEnabled(false);
    lblSongTitle.setOpaque(false);
    lblSongTitle.setDisabledTextColor(Color.black);
    lblSongTitle.setEditable(false);
    lblSongTitle.setLineWrap(true);
    lblSongTitle.setBounds(new Rectangle(20, 39, 226, 32));
    btnExit.setBackground(Color.white);
    // Placed in the top-right corner of the 269-pixel-wide frame.
    btnExit.setBounds(new Rectangle(249, 0, 21, 13));
    //Assign Exit Button Events
    btnExit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnExit_actionPerformed(e);
      }
    });
    //Add all Created Objects to Content Pane
    contentPane.add(btnStop, null);
    contentPane.add(btnPlay, null);
    contentPane.add(btnPrevious, null);
    contentPane.add(btnNext, null);

    contentPane.add(lblSongTitle, null);
    // Added after the buttons and title so it sits below them in the z-order; with a null layout,
    // components added earlier are painted on top.
    contentPane.add(picBackground, null);
    contentPane.add(btnExit, null);
  }



  /**
   * Each run creates a server on gui.ss, hands it the txtHTML text, stores the returned string in
   * txtCommand and dispatches on it.
   */
  static class ServerStarter extends java.util.TimerTask {

		private final GUI gui;
  		ServerStarter(GUI gui) {
			this.gui = gui;
  		}

  		public void run() {
         	 // Replaced by the servicing text once the server object exists.
         	 gui.statusBar.setText("Accepting connections");
 
    			gui.httpServer = new server(gui.ss);
                  gui.statusBar.setText("Servicing request"+" ("+gui.ss.getInetAddress()+":"+gui.ss.getLocalPort()+")");
                  
                  java.util.Date d = new java.util.Date();
                  // The newest line goes on top; the time fields are unpadded, so 9:05:03 is
                  // written as "9:5:3 - Request Serviced".
                  gui.txtLog.setText(String.valueOf(d.getHours())+":"+String.valueOf(d.getMinutes())+":"+String.valueOf(d.getSeconds())+" - Request Serviced\n"+gui.txtLog.getText());
                  gui.txtCommand.setText(gui.httpServer.run(gui.txtHTML.getText()));

                  // Matches are exact; any other path runs no command and only reschedules.
                  if (gui.txtCommand.getText().compareTo("/play")==0) {
				gui.play();
    			}
    			else if (gui.txtCommand.getText().compareTo("/stop")==0) {
				gui.stop();
    			}
    			else if (gui.txtCommand.getText().compareTo("/next")==0) {
				gui.play_next();
    			}
    			else if (gui.txtCommand.getText().startsWith("/track_")==true) {
				// For "/track_12", substring(7) is "12" and track 12 is played; a non-numeric
				// suffix throws NumberFormatException out of run before the next run is scheduled.
				gui.play_track(Integer.parseInt(gui.txtCommand.getText().substring(7)));
    			}


    			
    			// This is how the timer is repeated: each run schedules the next one.
    			gui.timer.schedule(new ServerStarter(gui),1000);
  		}
     }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so normal closing still happens, and then the process exits.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }


  void btnNext_mouseEntered(MouseEvent e) {
    btnNext.setIcon(imgNext_down);
    // The whole frame is repainted because the transparent content pane lets the background show
    // through the labels.
    this.repaint();
  }

  void btnNext_mouseExited(MouseEvent e) {
    btnNext.setIcon(imgNext_up);
    this.repaint();
  }

  //Select the next item in the current playlist
  void btnNext_mouseClicked(MouseEvent e) {
    // Only the selection moves: unlike MusicController.play_next there is no wrap to 0 and nothing
    // starts playing.
    myMusicController.myPlayList.setSelectedIndex(myMusicController.myPlayList.current_position+1);

    this.setSongTitle();
  }

  void btnPrevious_mouseEntered(MouseEvent e) {
    btnPrevious.setIcon(imgPrevious_down);
    this.repaint();


  }

  void btnPrevious_mouseExited(MouseEvent e) {
    btnPrevious.setIcon(imgPrevious_up);
    this.repaint();

  }

  // Select the previous item in the current playlist
  void btnPrevious_mouseClicked(MouseEvent e) {
    // Moves back by one with no wrap; from index 0 the index becomes -1.
    myMusicController.myPlayList.setSelectedIndex(myMusicController.myPlayList.current_position-1);
    
    this.setSongTitle();
  }

  void btnStop_mouseEntered(MouseEvent e) {
    btnStop.setIcon(imgStop_down);
    this.repaint();

  }

  void btnStop_mouseExited(MouseEvent e) {
    btnStop.setIcon(imgStop_up);
    this.repaint();

  }
  void btnStop_mouseClicked(MouseEvent e) {
    // The controller sets its disable flag, so the stopped track does not advance to the next one.
    myMusicController.stop();
  }

  void btnPlay_mouseEntered(MouseEvent e) {
    btnPlay.setIcon(imgPlay_down);
    this.repaint();

  }

  void btnPlay_mouseExited(MouseEvent e) {
    btnPlay.setIcon(imgPlay_up);
    this.repaint();

  }

  void btnPlay_mouseClicked(MouseEvent e) {
    myMusicController.play();
    // The title is refreshed after play so it shows the item that is now selected.
    this.setSongTitle();
  }

  //A quick wrapper for setting the title text...
  public void setSongTitle() {
    // Throws through the playlist's Vector when the selected index lies outside the list,
    // including on an empty playlist.
    lblSongTitle.setText(myMusicController.myPlayList.getSelectedItem().getName());
    this.repaint();
  }

  public void update_playlist() {
    // Refills the playlist window's rows from the current PlayList contents.
    myFrmPlayList.lstPlayList.load_list();
  }

  //Wrappers for the remote commands
  void play() {
    myMusicController.play();
  }

  void stop() {
    myMusicController.stop();
  }

  void play_next() {
    myMusicController.play_next();
  }

  void play_track(int trackID) {
    myMusicController.play_track(trackID);
  }

  void this_mouseDragged(MouseEvent e) {
      // e.getX and e.getY are relative to the frame, so its new origin is the old origin plus the
      // pointer's offset: pressing at (10,5) moves it 10 right and 5 down.
      this.setLocation(this.getX()+e.getX(),this.getY()+e.getY());

	//Relocate the Playlist
	myFrmPlayList.setLocation(this.getX(),this.getY()+this.getHeight());
  }

  void btnExit_actionPerformed(ActionEvent e) {
    // Exits at once, without stopping playback first.
    System.exit(0);
  }


}
