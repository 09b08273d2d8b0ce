/*
 * Reads a whole text file into one string for JSON parsing.
 */
package com.evnora.musicvideo.SS_Utlis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class SS_Utils_JsonFile {

    public static String readJsonFile(String filePath) {
        try (FileInputStream fis = new FileInputStream(new File(filePath))) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their line breaks, so a file holding "{" and "}" on two
                // lines yields "{}".
                sb.append(line);
            }
            return sb.toString();
        } catch (Throwable th) {
            // Any failure, including a missing file, returns an empty string rather than throwing.
            return "";
        }
    }


}
