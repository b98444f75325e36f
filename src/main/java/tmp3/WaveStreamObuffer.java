package tmp3;

import javazoom.jl.decoder.SampleBuffer;

// Output buffer for the decoder. JLayer's SampleBuffer collects each frame's samples, channels
// interleaved, and get_data hands them on as bytes for the line: 16-bit, signed, little-endian.
public class WaveStreamObuffer extends SampleBuffer {

  public WaveStreamObuffer(int channels, int freq) {
    super(freq, channels);
  }

  // the samples of the frame decoded last
  public byte[] get_data() {
    short[] samples = getBuffer();
    byte[] b = new byte[getBufferLength() * 2];
    for (int i = 0; i < b.length / 2; i++) {
      b[2 * i] = (byte) samples[i];
      b[2 * i + 1] = (byte) (samples[i] >> 8);
    }
    return b;
  }
}
