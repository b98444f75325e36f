package tmp3;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class Application {
    public  Application thisApp;
    boolean packFrame = false;
    public  MusicController myMusicController;
    public  PlayList myPlayList;


  String last_command = new String();
  String HTML = new String();

  server httpServer;
  java.util.Timer timer;



  boolean stop_server;
  boolean block_server;

  java.net.ServerSocket ss;
  GUI frame;



  public Application() {
    
try {
     ss = new java.net.ServerSocket(8080);
  }
  catch (java.io.IOException ioerr) {
     System.out.println("The teletubbies say: UhOh");
  }

    myPlayList = new PlayList();
    myMusicController = new MusicController(myPlayList);
        frame = new GUI(myMusicController);
    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    if (packFrame) {
      frame.pack();
    }
    else {
      frame.validate();
    }
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
        frame.update_playlist();
    // The remote starts once the playlist and the windows it uses are built.
    timer = new java.util.Timer();    		    
    timer.schedule(new ServerStarter(this),1000);
  }
  //Main method
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    new Application();
  }


     static class ServerStarter extends java.util.TimerTask {

		private final Application app;
  		ServerStarter(Application app) {
			this.app = app;
  		}

  		public void run() {
    			app.httpServer = new server(app.ss);
    			app.HTML = "\n<html><body>"
          			+app.myPlayList.getHTML()
            			   +"</body></html>";

    			app.last_command = app.httpServer.run(app.HTML);

    			// A failed command, such as a bad track number or one on an empty playlist, must
    			// not stop the timer.
    			try {
    			if (app.last_command.compareTo("/play")==0) {
				app.myMusicController.play();
    			}
    			else if (app.last_command.compareTo("/stop")==0) {
				app.myMusicController.stop();
    			}
    			else if (app.last_command.compareTo("/next")==0) {
				app.myMusicController.play_next();
			}
    			else if (app.last_command.startsWith("/track_")==true) {
				app.myMusicController.play_track(Integer.parseInt(app.last_command.substring(7)));
 				app.frame.myFrmPlayList.select(Integer.parseInt(app.last_command.substring(7)));
  			}

 			app.frame.setSongTitle();
    			}
    			catch (NumberFormatException | IndexOutOfBoundsException e) {
    				System.out.println(e.getLocalizedMessage());
    			}

    			/* This is how the timer is repeated: each run schedules the next one. */
    			app.timer.schedule(new ServerStarter(app),1000);
  		}
     }



}
