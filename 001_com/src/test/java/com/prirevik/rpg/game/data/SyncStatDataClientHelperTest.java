package com.prirevik.rpg.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.BootData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.Jdk14Logger;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stats files as the boot applies them: the user first (some tables sort by what the player
 * holds), then SyncStatDataClientHelper.updateStats with the files the server sends.
 */
public class SyncStatDataClientHelperTest {

    static User user;

    @BeforeClass
    public static void boot() {
        new RPGMain(null, null, null, null, null, null, null, null, null, null, "localhost:0") {
            @Override
            public User getYourUser() {
                return user;
            }
        };
        BootData boot = new BootData();
        boot.userInfo.basicInfo.teamLevel = 1;
        user = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "BootData");
        // where no libGDX application runs (the server side) the drop tables are validated too
        Gdx.app = null;
    }

    /** Every shipped .tab file of the stats packages, by the file name the server sends it under. */
    private static Map<String, String> shippedFiles() throws IOException {
        Map<String, String> files = new HashMap<String, String>();
        Path root = Paths.get(System.getProperty("user.dir"), "target/classes/com/prirevik/rpg/game/data");
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.filter(p -> p.toString().endsWith(".tab"))::iterator) {
                files.put(path.getFileName().toString(), new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
            }
        }
        return files;
    }

    @Test
    public void everyRegisteredStatsClassLoadsItsShippedFilesWithoutAnError() throws IOException {
        assertTrue(LogFactory.getLog(GeneralStats.class) instanceof Jdk14Logger);
        final List<String> errors = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    errors.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("").addHandler(handler);
        try {
            Map<String, String> files = shippedFiles();
            // the shard's own content file comes first: both shipped shards, then back to shard 0
            SyncStatDataClientHelper.updateStats(1, files);
            SyncStatDataClientHelper.updateStats(0, files);
            assertEquals(new ArrayList<String>(), errors);
            for (String file : files.keySet()) {
                assertNotNull(file + " is loaded by no stats class", GeneralStats.getStatClass(file));
            }
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
    }

    @Test
    public void aFileTheServerSendsReplacesTheShippedOne() throws IOException {
        String shipped = shippedFiles().get("teamlevelstats.tab");
        Map<String, String> sent = new HashMap<String, String>();
        // row 0 is team level 1
        sent.put("teamlevelstats.tab", shipped.replace("\n0\t75\t", "\n0\t999\t"));
        try {
            SyncStatDataClientHelper.updateStats(0, sent);
            assertEquals(999, TeamLevelStats.getEXPToNextLevel(1));
            assertEquals(100, TeamLevelStats.getEXPToNextLevel(2));
        } finally {
            sent.put("teamlevelstats.tab", shipped);
            SyncStatDataClientHelper.updateStats(0, sent);
        }
        assertEquals(75, TeamLevelStats.getEXPToNextLevel(1));
    }
}
