/*
 * Appends timestamped combat messages to one log file per run under the user's home RPG/logs
 * folder, and can also echo them to standard output, but only in developer builds. The static
 * initializer names the file after the class-load time and creates the folder and file. Each
 * logMessage call then reopens the file in append mode, writes one line and closes it.
 */
package com.prirevik.rpg.tools;

import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CombatDebugLogger {

    private static boolean toFile = true;
    private static boolean toConsole = false;

    private static SimpleDateFormat dateFormat;
    private static File logFile;

    static {
        if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            Date date = new Date();
            dateFormat = new SimpleDateFormat("MM-dd-yyyy_HH-mm-ss");
            final String string = dateFormat.format(date);
            try {
                String logPath = System.getProperty("user.home") + File.separator + "RPG" + File.separator + "logs";
                File logDir = new File(logPath);
                logFile = new File(logPath + File.separator + string + ".log");

                // mkdir makes only the last folder, so if RPG itself is absent, logs is not
                // created and createNewFile throws, which is caught and printed.
                if(!logDir.exists())
                    logDir.mkdir();

                if(!logFile.exists())
                    logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void logMessage(String unitName, String message, long turn) {
        message = unitName + ": " + message;
        logMessage(message, turn);
    }

    public static void logMessage(String message, long turn) {
        if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            if (toFile) {
                try (BufferedWriter bw = new BufferedWriter(new FileWriter(logFile, true))) {
                    Date date = new Date();
                    // The turn is printed with an s suffix, so turn 12 appears as (12s) after the
                    // timestamp.
                    bw.write(dateFormat.format(date) + " (" + turn + "s) :  " + message + System.getProperty("line.separator"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (toConsole)
                System.out.println(message);
        }
    }
}
