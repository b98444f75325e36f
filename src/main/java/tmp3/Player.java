package tmp3;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;

// The player class.

public class Player {

  // player status
  public static final int STATUS_PLAYING = 0;
  public static final int STATUS_PAUSED = 1;
  public static final int STATUS_STOPPED = 2;
  private int status = STATUS_STOPPED;
  // player thread
  private static Thread playthread;
  // buffer to write audio to
  private WaveStreamObuffer output;
  private Decoder decoder;
  // the source data to play to
  private SourceDataLine line = null;
  // The volume and pan controls
  private FloatControl Jvolume;
  private FloatControl Jpan;

  // a note on the frames. Will return rather bogus results for variable
  // bitrate mp3s, maybe need to do a file parse to accurately work
  // that out, and can't be done on the fly
  int currentFrameLength = 413;
  // Volume level
  float volumeLevel = 0.0f;
  // pan level (-1.0 - 1.0, 0.0 is center)
  float panLevel = 0.0f;
  // frame to start at
  int frameSeek = 0;
  // the current mp3
  private String currentMP3;
  int framesRead = 0;
  // link to parent class
  private PlayerImpl parent;

  // new player
  public Player(PlayerImpl parent) {
    output = null;
    this.parent = parent;
  }

  public void play(String mp3File) {
    currentMP3 = mp3File;
    // playthread is static, so it holds only the most recently started thread across all Player
    // instances.
    playthread = new PlayThread(this, mp3File);
    playthread.start();
  }

  // the actual decode, buffer and play classes. Will run pretty
  //  much all in this thread.
  public void doplay(String sourceName) throws JavaLayerException {
    framesRead = 0;
    decoder = new Decoder(null);
    if (line != null) {
      line = null;
    }
    try {
      InputStream in = openInput(sourceName);
      Bitstream stream = new Bitstream(in);
      status = STATUS_PLAYING;
      // The loop ends on STATUS_STOPPED or at end of stream. While paused it keeps cycling without
      // reading a frame.
      while ((status != STATUS_STOPPED)) {
        if (status == STATUS_PLAYING) {
          Header header = stream.readFrame();
          // A null header means end of stream. The finally block then drains and closes the line.
          if (header == null) {
            break;
          }
          framesRead++;
          currentFrameLength = header.framesize;
          // check for frame seeking, if we are skipping don't play the frame
          while (true) {
            // frameSeek is used up one frame at a time, and skipped frames still count in
            // framesRead. For example, with framesRead 1 and frameSeek 3, three more frames are
            // read and position 4 is reported.
            if (frameSeek <= 0) {
              parent.update_song_position(framesRead);
              break;
            } else {
              stream.closeFrame();
              frameSeek--;
              header = stream.readFrame();
              framesRead++;
            }
          }
          // The line is built from the first played frame's header. Later frames are written with
          // the same channel count and rate.
          if (line == null) {
            // Only SINGLE_CHANNEL maps to mono. Every other mode gives two channels.
            int channels = (header.mode() == Header.SINGLE_CHANNEL ? 1 : 2);
            int freq = header.frequency();
            output = new WaveStreamObuffer(channels, freq);
            decoder.setOutputBuffer(output);
            line = getALine(channels, freq);
            // Controls are set before start() so the stored volume and pan apply from the first
            // sample.
            setUpControls();
            line.start();
          }
          decoder.decodeFrame(header, stream);
          byte[] b = output.get_data();
          if ((line != null) && (line.isOpen())) {
            line.write(b, 0, b.length); // stream to the soundLine
          }
          // Each frame must be closed before the next readFrame can advance.
          stream.closeFrame();
        }
      }
      stream.close();
    }
    catch (Exception e) {
      System.out.println(e.getLocalizedMessage());
    }
    finally {
      if (output != null)
        output.close();
      if (line != null) {
        try {
          // drain lets audio already queued finish playing before the line is closed.
          line.drain();
          line.stop();
          line.close();
        }
        catch (Exception e) {}
        finally {
          line = null;
        }
      }
    }
    // Reached after end of stream, after stop, or after a caught failure.
    parent.play_complete();
  }

  // create an instance of a sourdataline based on the bitstream frequency
  // and the number of channels
  private SourceDataLine getALine(int channels, int freq) throws Exception {
    AudioFormat audioFormat = new AudioFormat(freq, 16, channels, true, false); //TODO signed, endian?
    DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);
    SourceDataLine aline = (SourceDataLine) AudioSystem.getLine(info);
    // Opens with the line's default buffer size.
    aline.open(audioFormat, aline.getBufferSize());
    return aline;
  }

  // get length of file in bytes
  public int fileLength(String sourceName) {
    File phile = new File(sourceName);
    if (phile.exists()) {
      // The int cast holds lengths up to Integer.MAX_VALUE bytes.
      return ((int) phile.length());
    }
    else
      return -1;
  }

  // number of frames, rough estimate
  public int countFrames(String sourceName){
    int fLength = fileLength(sourceName);
    if (fLength != -1){
      // For example, 4,130,000 bytes divided by 413 gives 10,000 frames. The divisor is the last
      // frame size read, or 413 before any playback.
      return (fLength / currentFrameLength);
    } else {
      return -1;
    }
  }

  // set the current seek value
  public void seek(int seekPosition) {
    // This is a count of frames to skip ahead of the next read, not an absolute frame. doplay does
    // not clear it, so a seek made before play applies from the start.
    frameSeek = seekPosition;
  }

  // implement play/pause/stop controls
  public void unpause() {
    if (line != null) {
      line.start();
    }
    status = STATUS_PLAYING;
  }

  public void pause() {
    if (line != null) {
      line.stop();
    }
    status = STATUS_PAUSED;
  }

  public void stop() {
    if (line != null) {
      // flush drops queued audio so stopping is immediate. The play loop then exits and closes the
      // line.
      line.flush();
      line.stop();
    }
    status = STATUS_STOPPED;
    // Wait for the play thread to close its line and report, unless this is that thread: the end
    // of a song plays the next one from it.
    if (playthread != null && playthread != Thread.currentThread()) {
      try {
        playthread.join();
      }
      catch (InterruptedException e) {}
    }
  }

  // set up the controls, allowed to be null depending on line v/sound card
  public void setUpControls() {
    // The line must already be open. doplay calls this right after getALine.
    if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
      Jvolume =
          (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
      setVolume(volumeLevel);
    }
    if (line.isControlSupported(FloatControl.Type.PAN)){
      Jpan = (FloatControl) line.getControl(FloatControl.Type.PAN);
      setPan(panLevel);
    }
  }

  // as we are tracking the levels we can set elsewhere
  public void setPan(float newPanLevel) {
    panLevel = newPanLevel;
    // While stopped the level is only stored, and setUpControls applies it when the next line
    // opens. FloatControl.setValue rejects values outside the control's range.
    if (status != STATUS_STOPPED && Jpan != null) { //we have a line
      Jpan.setValue(newPanLevel);
    }
  }

  public void setVolume(float newVolumeLevel) {
    volumeLevel = newVolumeLevel;
    if (status != STATUS_STOPPED && Jvolume != null) { //we have a line
      Jvolume.setValue(volumeLevel);
    }
  }

  public int getStatus() {
    return status;
  }

  // open the input stream
  protected InputStream openInput(String fileName)
      throws IOException {
    File file  = new File(fileName);
    InputStream fileIn  = new FileInputStream(file);
    BufferedInputStream buffIn = new BufferedInputStream(fileIn);
    return buffIn;
  }

  // play thread class
 private static class PlayThread extends Thread {

   String playFile;
   private final Player player;

   public PlayThread(Player player, String mp3File) {
     super();
     this.player = player;
     this.playFile = mp3File;
   }

   public void run() {
     try {
       player.doplay(playFile);
     }
     catch (Exception Ex) {
     }
   }
 }

}
