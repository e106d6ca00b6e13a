/*
 * Stand-in for the game server, which is not part of this project. It speaks the client's own
 * transport (NetworkProvider: frames of length + message bytes, one answer per message, in order)
 * with the project's own message classes, and keeps nothing but the ids it gave out.
 */
package com.prirevik.stubserver;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.rpg.network.messages.MessageFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens on the "host:port" given as the first argument (or the system property rpg.server) and
 * answers each client on a thread of its own.
 */
public class StandInServer {

    private final Answers answers = new Answers();
    private final ServerSocket serverSocket;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    public StandInServer(String host, int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(host));
    }

    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0] : System.getProperty("rpg.server");
        if (address == null) {
            throw new IllegalArgumentException("No address: give host:port as argument or -Drpg.server");
        }
        String[] hostPort = address.split(":");
        StandInServer server = new StandInServer(hostPort[0], Integer.parseInt(hostPort[1]));
        System.out.println("Stand-in game server listening on " + address);
        server.run();
    }

    /**
     * The port it listens on (useful when it was asked for port 0).
     */
    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                clients.add(socket);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "StandInServer client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops listening and drops the clients' connections.
     */
    public void close() throws IOException {
        serverSocket.close();
        for (Socket socket : clients) {
            socket.close();
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            Answers.Session session = new Answers.Session();
            while (true) {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                GruntMessage message = MessageFactory.getInstance().readMessage(new PacketReader(bytes));
                GruntMessage answer = answers.answer(message, session);
                PacketWriter writer = new PacketWriter();
                answer.writeAll(writer);
                byte[] reply = writer.toByteArray();
                writer.close();
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // The client went away.
        } finally {
            clients.remove(socket);
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
