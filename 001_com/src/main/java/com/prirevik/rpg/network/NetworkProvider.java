package com.prirevik.rpg.network;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.log.LogHelper;
import com.prirevik.grunt.network.GruntException;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.network.messages.ClientInfo;
import com.prirevik.rpg.network.messages.MessageFactory;
import com.prirevik.rpg.ui.widgets.ConnectionDisplayWindow;

import org.apache.commons.logging.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The connection to the game server. Each message goes out as one frame (its length, then its
 * bytes); the server answers each message with one message, in order. A reply reaches the listener
 * its message set for the reply's class and the listener set here for that class, on the network
 * thread; then every message goes to the game on the render thread. A lost connection is made
 * again: the hello goes out once more (as a reconnect), then the messages still unanswered.
 */
public class NetworkProvider {
    private static final Log LOG = LogHelper.getCallerLog();

    private static final long RECONNECT_DELAY = 2000;

    private final RPGMain game;
    private final String host;
    private final int port;
    private final NetworkEvent event = new NetworkEvent();
    private final Map<Class<?>, MessageListener<?>> listeners = new ConcurrentHashMap<>();
    /**
     * Sent and not yet answered, the oldest first.
     */
    private final LinkedList<GruntMessage> unanswered = new LinkedList<>();
    /**
     * Held back while paused or not connected.
     */
    private final List<GruntMessage> held = new ArrayList<>();

    private ClientInfo hello;
    private Socket socket;
    private DataOutputStream out;
    private boolean connected;
    private boolean paused;
    private boolean helloAnswered;
    private volatile boolean reconnecting;
    private volatile boolean closed;

    public NetworkProvider(RPGMain game, String host, int port) {
        this.game = game;
        this.host = host;
        this.port = port;
    }

    /**
     * Connects on a thread of its own and says hello; the messages sent before go out after it.
     */
    public synchronized void connect(ClientInfo hello) {
        this.hello = hello;
        held.add(0, hello);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, "NetworkProvider");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void sendMessage(GruntMessage message) {
        if (!connected || paused) {
            held.add(message);
            return;
        }
        write(message);
    }

    private synchronized void write(GruntMessage message) {
        try {
            PacketWriter writer = new PacketWriter();
            message.writeAll(writer);
            byte[] bytes = writer.toByteArray();
            writer.close();
            unanswered.addLast(message);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // The reader sees the lost connection and makes it again; the message is resent then.
            LOG.warn("Cannot send " + message.getClass().getSimpleName(), e);
        }
    }

    private synchronized void sendHeld() {
        List<GruntMessage> toSend = new ArrayList<>(held);
        held.clear();
        for (GruntMessage message : toSend) {
            write(message);
        }
    }

    /**
     * While paused (the game is in the background) the messages are held back.
     */
    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused && connected) {
            sendHeld();
        }
    }

    /**
     * The listener that gets every message of the class, whichever message it answers.
     */
    public <T extends GruntMessage> void setListener(Class<T> messageClass, MessageListener<T> listener)
            throws GruntException {
        if (listener == null) {
            throw new GruntException("No listener for " + messageClass.getSimpleName());
        }
        listeners.put(messageClass, listener);
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void disconnect() {
        closed = true;
        closeSocket();
    }

    private synchronized void closeSocket() {
        connected = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            LOG.warn("Cannot close the connection", e);
        }
    }

    private DataInputStream open() throws IOException {
        Socket newSocket = new Socket(host, port);
        synchronized (this) {
            if (closed) {
                newSocket.close();
                throw new IOException("Connection closed");
            }
            socket = newSocket;
            socket.setTcpNoDelay(true);
            out = new DataOutputStream(socket.getOutputStream());
            connected = true;
            if (reconnecting) {
                // The hello goes first again (as a reconnect once it was answered), then what was not
                // answered, then what was held back.
                List<GruntMessage> resend = new ArrayList<>(unanswered);
                unanswered.clear();
                resend.remove(hello);
                held.remove(hello);
                held.addAll(0, resend);
                hello.reconnect = helloAnswered;
                held.add(0, hello);
            }
            if (!paused) {
                sendHeld();
            }
            return new DataInputStream(socket.getInputStream());
        }
    }

    private void readLoop() {
        while (!closed) {
            try {
                DataInputStream in = open();
                while (true) {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    GruntMessage message = null;
                    try {
                        message = MessageFactory.getInstance().readMessage(new PacketReader(bytes));
                    } catch (IOException | RuntimeException e) {
                        LOG.error("Cannot read a message of " + bytes.length + " bytes", e);
                    }
                    if (message != null) {
                        received(message);
                    } else {
                        // Unreadable, but it still answers the oldest message.
                        synchronized (this) {
                            unanswered.pollFirst();
                        }
                    }
                }
            } catch (IOException e) {
                closeSocket();
                if (!closed) {
                    LOG.warn("Connection to " + host + ":" + port + " lost; reconnecting", e);
                    startReconnecting();
                    try {
                        Thread.sleep(RECONNECT_DELAY);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }
    }

    private void startReconnecting() {
        if (!reconnecting && hello != null) {
            reconnecting = true;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (reconnecting && game.getScreenManager().getScreen() != null
                            && game.getScreenManager().getScreen().getSkin() != null) {
                        new ConnectionDisplayWindow().show(true);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void received(final GruntMessage message) {
        GruntMessage request;
        synchronized (this) {
            request = unanswered.pollFirst();
            if (request == hello) {
                helloAnswered = true;
                reconnecting = false;
            }
        }
        if (request != null) {
            MessageListener<GruntMessage> listener = (MessageListener<GruntMessage>) request.getListener(message.getClass());
            if (listener != null) {
                listener.onReceive(event, message);
            }
        }
        MessageListener<GruntMessage> listener = (MessageListener<GruntMessage>) listeners.get(message.getClass());
        if (listener != null) {
            listener.onReceive(event, message);
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                game.handleServerMessage(message);
            }
        });
    }
}
