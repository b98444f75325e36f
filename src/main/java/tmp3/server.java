package tmp3;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringBufferInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.StringTokenizer;

public class server extends Thread {

  // The actual socket we are connected to
  Socket theConnection;
  // the html document root
  static File docroot;
  // tcp port to listen to
  static int portnum;
  static String indexfile = "index.html";

  public server (ServerSocket ss) {
    portnum = 8080;
    try{
        // Blocks until a client connects. On failure theConnection stays null.
        theConnection = ss.accept();
    } catch (IOException ioerr) {
      System.out.println(ioerr.getLocalizedMessage());
    }
  }

  /**
   * This is not Thread.run, so no thread starts and it must be called directly. It returns the
   * requested path, or an empty string for anything but a GET with a path.
   */
  public String run(String HTML) {
    String version="";
    String command="";
    try {
      PrintStream os = new PrintStream(theConnection.getOutputStream());
      DataInputStream is = new DataInputStream(theConnection.getInputStream());
      String get = is.readLine();
      // A client may close without a request line, or send an empty one or a GET with no path.
      StringTokenizer st = new StringTokenizer(get == null ? "" : get);
      String method = st.hasMoreTokens() ? st.nextToken() : "";
      if (method.equals("GET") && st.hasMoreTokens()) {
        command = st.nextToken();
        if (st.hasMoreTokens())
          version = st.nextToken();
        // Request headers are read and discarded up to the blank line.
        while ((get = is.readLine()) != null) {
          if (get.trim().equals(""))
            break;
        }
        try {
            StringBufferInputStream fis = new StringBufferInputStream(HTML);
            // One byte per char. StringBufferInputStream keeps only the low eight bits of each
            // char.
            byte[] theData = new byte[HTML.length() ];
            fis.read(theData);
            fis.close();
            // A request line with no HTTP version gets the body only, with no status line or
            // headers.
            if (version.startsWith("HTTP/"))
               {
                os.print("HTTP/1.0 200 OK\r\n");
                Date now = new Date();
                os.print("Date: " + now + "\r\n");
                os.print("Server: tMP3 Http Server 1.0\r\n");
                os.print("Content-length: " + theData.length + "\r\n");
                // blank line ends the header section
                os.print("\r\n");
              }
            os.write(theData);
            os.close();
          } catch (IOException e) {
            os.close();
          }
      } else {
        os.close();
      }
    } catch (IOException e) {
    }
      try {
        theConnection.close();
      } catch (IOException e) {
        System.out.println(e.getLocalizedMessage());
      }
    return command;
  } 
}
