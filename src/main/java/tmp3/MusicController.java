/*
 * Plays the playlist's selected item through a Player and moves to the next item when a track ends
 * on its own. The disable_auto_progress flag separates a natural end from a stop or restart.
 */
package tmp3;

public class MusicController implements PlayerImpl {
    private Player myPlayer;
    public PlayList myPlayList;

    boolean disable_auto_progress;
    public int current_position;
    public int number_of_frames;


    public MusicController(PlayList aPlayList) {
    	disable_auto_progress = false;
    	current_position = 0;
    	number_of_frames = 0;

      myPlayer = new Player(this);
      myPlayList = aPlayList;
    }

    public void play() {
      // Set while the old track stops so its completion does not trigger play_next.
      disable_auto_progress = true;
      myPlayer.stop();
        // Stores the last frame index: a 1000-frame file gives 999.
        number_of_frames = myPlayer.countFrames(myPlayList.getSelectedItem().getPath())-1;
      myPlayer.play(myPlayList.getSelectedItem().getPath());
      disable_auto_progress = false;
    }

    public void stop() {
       disable_auto_progress = true;
       myPlayer.stop();
    }

    public void play_next() {
      // Wraps around: with three items, index 2 goes to 0.
      if (myPlayList.getSelectedIndex()==myPlayList.getItemCount()-1) {
             myPlayList.setSelectedIndex(0);
      }
      else {
            myPlayList.setSelectedIndex(myPlayList.getSelectedIndex()+1);
      }
      this.play();
    }

    public void play_track(int trackID) {
  	myPlayList.setSelectedIndex(trackID);
        this.play();
    }


    public void set_current_frame(int frame_num) {
    	this.myPlayer.pause();
    	// Player.seek skips frames from the next read, which follows current_position.
    	this.myPlayer.seek(frame_num - current_position - 1);
    	this.myPlayer.unpause();
    }
    
    public void update_song_position(int value) {
	current_position = value;
    }


    public void play_complete() {
	if (!disable_auto_progress) { 
    		this.play_next();
  	}
    }

}
