/*
 * A DebugLogger that opens a socket to a log server as soon as it is built. connect reads the host
 * from the debug.logServer property, falling back to a built-in default. It wraps the socket in an
 * auto-flushing writer and a line reader, then waits for one line from the server before printing
 * two separator rows.
 */
package com.taltavik.debug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class DebugLoggerClient extends DebugLogger{

    Socket socket = null;
    PrintWriter out = null;
    BufferedReader in = null;
    boolean connected = false;

    DebugLoggerClient(){
        connect();
    }

    public void connect(){
        try {
		  	socket = new Socket(System.getProperty("debug.logServer", "192.168.0.140"), 1234);
            out = new PrintWriter(socket.getOutputStream(), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        	// readLine blocks until the server sends a line or closes the connection.
        	in.readLine();
            System.out.println("----------------------------------------------------------------");
            System.out.println("----------------------------------------------------------------");
        } catch (Exception e) {
            System.out.println("[FAIL] Can't connect to server");
            e.printStackTrace();
            // A socket that opened before the failure is closed, which closes its streams too.
            try {
                if (socket != null) socket.close();
            } catch (Exception closeFailure) {
                closeFailure.printStackTrace();
            }
        }
    }
}
