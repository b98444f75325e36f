/*
 * Callbacks that Player calls for each decoded frame and at playback end.
 */
package tmp3;

interface PlayerImpl {
  void play_complete();
  void update_song_position(int position);
}
