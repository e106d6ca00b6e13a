package com.prirevik.rpg.replay.autoqueue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.prirevik.rpg.network.messages.UnitType;

import java.io.File;

/**
 * The debug auto queue of the combat simulator (desktop, DEBUG_AUTO_QUEUE option): battle records
 * (attacker and defender unit types) kept as JSON files in a folder under the user's home. The
 * record named "current" is the one the simulator loads.
 */
public class DebugAutoQueue {

    private static final String CURRENT = "current";

    public static class DataRecord {
        public Array<UnitType> attackersUnitTypes = new Array<UnitType>();
        public Array<UnitType> defendersUnitTypes = new Array<UnitType>();
    }

    public DataRecord currentDataRecord;

    /**
     * Reads the current record; an empty record when there is none.
     */
    public DebugAutoQueue() {
        String json = loadJsonFromFile(getJsonBasePath(), CURRENT);
        if (!json.isEmpty()) {
            currentDataRecord = createJson().fromJson(DataRecord.class, json);
        }
        if (currentDataRecord == null) {
            currentDataRecord = new DataRecord();
        }
    }

    private static Json createJson() {
        Json json = new Json();
        json.setElementType(DataRecord.class, "attackersUnitTypes", UnitType.class);
        json.setElementType(DataRecord.class, "defendersUnitTypes", UnitType.class);
        return json;
    }

    /**
     * The folder of the record files, ending with a separator.
     */
    public static String getJsonBasePath() {
        return System.getProperty("user.home") + File.separator + ".prefs" + File.separator + "autoqueue" + File.separator;
    }

    /**
     * The text of a record file, or "" when it does not exist.
     */
    public static String loadJsonFromFile(String basePath, String fileName) {
        FileHandle file = new FileHandle(basePath + fileName);
        return file.exists() ? file.readString() : "";
    }

    /**
     * An empty base path means the folder of {@link #getJsonBasePath()}.
     */
    public static void saveJsonToFile(String basePath, String fileName, String json) {
        String path = basePath.isEmpty() ? getJsonBasePath() : basePath;
        new FileHandle(path + fileName).writeString(json, false);
    }
}
