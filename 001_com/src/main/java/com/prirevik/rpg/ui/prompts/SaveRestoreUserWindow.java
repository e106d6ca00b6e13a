/*
 * Builds a dialog for saving, loading and deleting the user's data as files named after a typed
 * name under the local users folder with a .user suffix. Save sends a GetUserSaveData request and
 * writes the UserSaveData reply to disk, while Load reads a file and sends its message back over
 * the network, then restarts the app. On disk the serialized message bytes pass through
 * XOROutputStream, and loading reverses this with XORInputStream; both streams must start from the
 * same KEY so their key sequences match. SelectPopup lists the folder's files so the user can pick
 * a name instead of typing it.
 */
package com.prirevik.rpg.ui.prompts;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.GetUserSaveData;
import com.prirevik.rpg.network.messages.MessageFactory;
import com.prirevik.rpg.network.messages.UserSaveData;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.util.UIHelper;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.lang.mutable.MutableBoolean;

public class SaveRestoreUserWindow extends BorderedWindow {

    public SaveRestoreUserWindow() {
        super("Save/Restore User");

        Label titleLabel = Styles.createLabel("File Name:", Style.Fonts.Klepto_Shadow, 18, Colors.get("white"));
        final DFTextField fileField = Styles.createTextField(skin, "");
        
        DFTextButton browseButton = Styles.createTextButton(skin, "...", 16, ButtonColor.BLUE);
        browseButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The folder is created first so that the listing below finds an existing
                // directory on first use.
                Gdx.files.local("users/").mkdirs();
                FileHandle[] files = Gdx.files.local("users/").list();

                // The popup shows one button per file in the folder, whatever its suffix, and the
                // pick fills the text field with the name minus its extension, which the other
                // buttons then use to build the path again.
                new SelectPopup<FileHandle>("Select File", new Array<FileHandle>(files), new SelectPopupListener<FileHandle>() {
                    @Override
                    public void onSelected(FileHandle selected) {
                        fileField.setText(selected.nameWithoutExtension());
                    }
                }) {
                    @Override
                    protected String getName(FileHandle file) {
                        return file.nameWithoutExtension();
                    }
                }.show();
            }
        });
        
        DFTextButton saveButton = Styles.createTextButton(skin, "Save", 16, ButtonColor.BLUE);
        saveButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                final String filename = fileField.getText();
                // This handle is only used for the overwrite check; the reply handler builds its
                // own from the captured filename.
                final FileHandle file = Gdx.files.local("users/" + filename + ".user");

                final GetUserSaveData msg = new GetUserSaveData();
                // The listener must be attached before the request is sent on either branch below,
                // so the UserSaveData reply finds it.
                msg.setListener(UserSaveData.class, new MessageListener<UserSaveData>() {

                    @Override
                    public void onReceive(NetworkEvent event, final UserSaveData message) {
                        // The reply may arrive off the render thread, so writing the file and
                        // showing the notice are posted to run on the libGDX rendering thread.
                        Gdx.app.postRunnable(new Runnable() {
                            
                            @Override
                            public void run() {
                                FileHandle file = Gdx.files.local("users/" + filename + ".user");
                                
                                // saveUser shows its own error notice, so only success is reported
                                // here.
                                if (saveUser(message, file)) {
                                    RPG.app.getScreenManager().getScreen().showInfoNotif("User saved!");
                                }
                            }
                        });
                        
                    }
                });

                // An existing file is only replaced after the second prompt button is chosen;
                // Cancel leaves this window open and sends nothing.
                if (file.exists()) {
                    DecisionPrompt prompt = new DecisionPrompt();
                    prompt.setButton1Text(Strings.CANCEL);
                    prompt.setButton2Text("Overwrite");
                    prompt.setInfo("There is an existing file, overwrite user?");

                    prompt.setListener(new DecisionListener() {

                        @Override
                        public void onDecision(DecisionResult result) {
                            if (result == DecisionResult.BUTTON_2) {
                                RPG.app.getNetworkProvider().sendMessage(msg);
                                hide();
                            }
                        }
                    });
                    prompt.show();
                } else {
                    // With no existing file the request goes out at once and the window closes
                    // before the reply is written.
                    RPG.app.getNetworkProvider().sendMessage(msg);
                    hide();
                }
            }
        });
        
        DFTextButton loadButton = Styles.createTextButton(skin, "Load", 16, ButtonColor.ORANGE);
        loadButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                FileHandle file = Gdx.files.local("users/" + fileField.getText() + ".user");

                if (!file.exists()) {
                    RPG.app.getScreenManager().getScreen().showInfoNotif("File not found!");
                } else {
                    final UserSaveData loadUser = loadUser(file);
                    
                    if (loadUser == null) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif("File could not be loaded!");
                    } else {
                        // The decoded save data is sent to the network as-is, and the restart is
                        // deferred by one second through the tween manager.
                        RPG.app.getNetworkProvider().sendMessage(loadUser);
                        final MutableBoolean restarted = new MutableBoolean(false);
                        
                        Tween loadTween = Tween.call(new TweenCallback() {

                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // The flag makes sure the restart runs at most once even if the
                                // callback fires again.
                                if (!restarted.booleanValue()) {
                                    restarted.setValue(true);
                                    RPG.app.restart(RPG.app.getYourUser().getID(), 0);
                                }
                            }
                            
                        }).delay(1f);
                        RPG.app.getTweenManager().add(loadTween);
                    }
                }
                
                // The window closes whether or not the file was found or loaded.
                hide();
            }
        });
        
        DFTextButton deleteButton = Styles.createTextButton(skin, "Delete", 16, ButtonColor.RED);
        deleteButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                final FileHandle file = Gdx.files.local("users/" + fileField.getText() + ".user");

                if (!file.exists()) {
                    RPG.app.getScreenManager().getScreen().showInfoNotif("File not found!");
                } else {
                    // Deletion only happens after confirmation, and clearing the field afterwards
                    // keeps the other buttons from pointing at the removed file.
                    DecisionPrompt prompt = new DecisionPrompt();
                    prompt.setButton1Text(Strings.CANCEL);
                    prompt.setButton2Text("Delete");
                    prompt.setInfo("Are you sure you want to delete this user?");

                    prompt.setListener(new DecisionListener() {

                        @Override
                        public void onDecision(DecisionResult result) {
                            if (result == DecisionResult.BUTTON_2) {
                                file.delete();
                                RPG.app.getScreenManager().getScreen().showInfoNotif("File deleted!");
                                fileField.setText("");
                            }
                        }
                    });
                    prompt.show();
                }
            }
        });
        
        // The first row holds the label, the field and the browse button, and the option row below
        // spans all three columns.
        content.add(titleLabel);
        content.add(fileField).minWidth(UIHelper.dp(225f));
        content.add(browseButton);
        content.row();

        Table optionTable = new Table();
        optionTable.add(deleteButton).padRight(UIHelper.dp(12f));
        optionTable.add(loadButton).padRight(UIHelper.dp(12f));
        optionTable.add(saveButton);
        content.add(optionTable).colspan(3);
    }

    /**
     * Serializes the message with PacketWriter and writes the bytes through an XOR stream into the
     * file, replacing any existing content because append is false. Returns false after printing
     * the error and showing a notice when writing fails, and true otherwise.
     */
    private static boolean saveUser(UserSaveData msg, FileHandle file) {
        try {
            OutputStream os = file.write(false);

            XOROutputStream xor = new XOROutputStream(os);
            xor.setEnabled(true);
            xor.setKey(KEY);
            PacketWriter writer = new PacketWriter();
            msg.writeAll(writer);
            xor.write(writer.toByteArray());
            // Closing the filter stream also closes the file's output stream.
            xor.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            RPG.app.getScreenManager().getScreen().showInfoNotif("Error: " + ex.getMessage());
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            RPG.app.getScreenManager().getScreen().showInfoNotif("Error: " + ex.getMessage());
            return false;
        }

        return true;
    }
    
    /**
     * Reads the whole file into memory, decodes it with the same key, and asks MessageFactory to
     * parse one message from it. Returns null when reading fails, which the Load button reports as
     * a file that could not be loaded.
     */
    private static UserSaveData loadUser(FileHandle file) {
        UserSaveData msg = null;
        
        try {
            final long size = file.length();
            // A file too large for an int array length makes the cast change the value, so the
            // mismatch is turned into an IOException.
            final int length = (int) size;
            if (length != size) {
                throw new IOException("File size >= 2 GB");
            }
            byte[] data = file.readBytes();

            XORInputStream xor = null;
            try {
                xor = new XORInputStream(new ByteArrayInputStream(data));
                xor.setEnabled(true);
                xor.setKey(KEY);
                // Decoding yields one byte per input byte, so the output array has the file's
                // length.
                byte[] newData = new byte[length];
                xor.read(newData);
                PacketReader reader = new PacketReader(newData);
                // The parsed message is cast to UserSaveData, so the file must hold that message
                // type.
                msg = (UserSaveData) MessageFactory.getInstance().readMessage(reader);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                RPG.app.getScreenManager().getScreen().showInfoNotif("Error: " + ex.getMessage());
            } catch (IOException ex) {
                ex.printStackTrace();
                RPG.app.getScreenManager().getScreen().showInfoNotif("Error: " + ex.getMessage());
            } finally {
                try {
                    xor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        return msg;
    }
    
    static final byte[] KEY = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };
    
    /**
     * Encodes each written byte by XOR with a key that changes after every byte, so the output
     * depends on the byte's position in the stream. setKey must be called before writing while
     * enabled, since the key array starts out null.
     */
    static class XOROutputStream extends FilterOutputStream {

        public XOROutputStream(OutputStream out) {
            super(out);
        }

        private byte[] key;
        private int pos;
        private boolean enabled;

        public void setKey(byte[] key) {
            // The key is copied because writeByte changes it in place; the caller's array, such as
            // KEY, is left as it was.
            this.key = new byte[key.length];
            System.arraycopy(key, 0, this.key, 0, key.length);
        }

        @Override
        public void write(byte[] z, int off, int len) throws IOException {
            // Bytes from off up to but not including off + len are encoded one at a time.
            final int zLength = off + len;
            int i = off;

            while (i < zLength) {
                writeByte(z[i++]);
            }
        }

        @Override
        public void write(byte[] z) throws IOException {
            write(z, 0, z.length);
        }
        
        @Override
        public void write(int b) throws IOException {
            writeByte((byte) b);
        }

        /**
         * When disabled, bytes pass through unchanged and the key and position stay put.
         */
        private void writeByte(byte b) throws IOException {
            if (this.enabled) {
                // Evolve the key before each byte, then XOR with the key byte at the new position
                key[pos] ^= key[(pos + 1) % key.length];
                // Together with the shift below this rotates the byte left by one bit: for example
                // 0x81 becomes 0x03, because the high bit moves round to bit 0.
                if ((key[pos] & 0x80) == 0x80) {
                    key[pos] = (byte) (key[pos] << 1 | 1);
                } else {
                    key[pos] = (byte) (key[pos] << 1);
                }

                // Moves the position back by one with wrap-around: starting at 0 with an 8-byte
                // key, the first byte changes key[0] and is then XORed with key[7].
                pos = (pos + key.length - 1) % key.length;
                out.write((byte) (b ^ key[pos]));
            } else {
                out.write(b);
            }
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }

    /**
     * Undoes XOROutputStream by running the same key evolution per byte; XOR with the same key
     * byte restores the original, so decoding only works when both streams start from the same key
     * at position 0 and see the same bytes in order.
     */
    static class XORInputStream extends FilterInputStream {
        // Returned by readByte at the end of the stream
        private static final int DONE = 0x12C;

        public XORInputStream(InputStream in) {
            super(in);
        }

        private byte[] key;
        private int pos;
        private boolean enabled;
        
        public void setKey(byte[] key) {
            this.key = new byte[key.length];
            System.arraycopy(key, 0, this.key, 0, key.length);
        }

        @Override
        public int read() throws IOException {
            // readByte yields the XOR of an unsigned byte and a sign-extended key byte, so it can
            // be negative; adding 256 gives the 0 to 255 value that read() must return.
            int b = readByte();

            if (b == DONE) {
                return -1;
            }

            if (b < 0) {
                return b + 256;
            } else {
                return b;
            }
        }

        @Override
        public int read(byte[] z, int off, int len) throws IOException {
            // Fills from off until len bytes are read or the stream ends, and returns how many
            // were stored.
            int zLength = off + len;

            for (int i = off; i < zLength; i += 1) {
                int b = readByte();

                if (b == DONE) {
                    return i - off;
                }

                // The cast keeps the low eight bits, which are the decoded byte whether the int
                // was negative or not.
                z[i] = (byte) b;
            }

            return len;
        }

        private int readByte() throws IOException {
            int b;

            if (this.enabled) {
                // The key still advances when the underlying stream has ended, and that case is
                // reported as DONE instead of a decoded value.
                b = in.read();
                
                // Same key evolution as XOROutputStream.writeByte
                key[pos] ^= key[(pos + 1) % key.length];
                if ((key[pos] & 0x80) == 0x80) {
                    key[pos] = (byte) (key[pos] << 1 | 1);
                } else {
                    key[pos] = (byte) (key[pos] << 1);
                }

                pos = (pos + key.length - 1) % key.length;
                b = (b != -1 ? b ^ key[pos] : DONE);
            } else {
                int i = in.read();

                b = (i != -1 ? i : DONE);
            }

            return b;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }
    
    /**
     * Shows one button per value in a scrolling window; a click hands the value to the listener
     * and closes the popup.
     */
    static class SelectPopup<T> extends BorderedWindow {

        private Array<T> values = new Array<T>();
        private SelectPopupListener<T> selectionListener;
        
        public SelectPopup(String title, Array<T> values, SelectPopupListener<T> selectionListener) {
            super(title);
            
            this.selectionListener = selectionListener;
            // The values are copied into the popup's own array, so later changes to the caller's
            // Array do not affect this list.
            this.values.addAll(values);

            Table table = new Table();
            for (final T value : values) {
                // getName is called from this constructor, so an override runs before any field of
                // a subclass is set and must not depend on one.
                DFTextButton button = Styles.createTextButton(skin, getName(value), 14, ButtonColor.BLUE);
                button.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        SelectPopup.this.selectionListener.onSelected(value);
                        hide();
                    }
                });
                table.add(button).pad(UIHelper.dp(0.5f)).expand();
                table.row();
            }

            scrollContent.add(table).expand();                        
        }
        
        /**
         * Button labels default to toString; the browse button overrides this to show file names
         * without extension.
         */
        protected String getName(T t) {
            return t.toString();
        }
        
    }
    
    /**
     * Receives the value whose button was clicked, just before the popup hides.
     */
    static interface SelectPopupListener<T> {
        
        public void onSelected(T value);
        
    }
}
