package com.prirevik.rpg.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCleaner {
    // String cleaning stuff
    private static final String SYMBOLS = "*&#@";
    
    private static final Map<String, List<String>> BANNED_WORDS = new HashMap<String, List<String>>();
    private static final Map<String, Pattern> BANNED_WORD_PATTERNS = new HashMap<String, Pattern>();

    private static final String[] SPECIAL_BANNED_CHARS = { ",", ".", "(", "@", "$" };
    
    static {
        BANNED_WORDS.put("en", getBannedWordList("bannedWords.txt"));
        BANNED_WORD_PATTERNS.put("en", getPattern("bannedWords.txt"));
    }

    private static List<String> getBannedWordList(String filename) {
    	List<String> stringList = new ArrayList<String>();
       // The resource is read through the system class loader; the stream and scanner are never
       // closed.
       InputStream stream = ClassLoader.getSystemResourceAsStream(filename);
       Scanner scanner = new Scanner(stream);
       String lineString;
       while (scanner.hasNextLine()) {
          lineString = scanner.nextLine();
          // Entries are kept as written, since this list is used for plain indexOf searches.
          stringList.add(lineString);
       }
       return stringList;
    }
    
    /**
     * Gets a pattern to use with Matcher to detect if text contains a banned word or not.
     */
    private static Pattern getPattern(String filename) {
       StringBuilder plainWordList = new StringBuilder();
       StringBuilder specialWordList = new StringBuilder();

       InputStream stream = ClassLoader.getSystemResourceAsStream(filename);
       Scanner scanner = new Scanner(stream);
       String lineString;
       boolean isFirstPlainWord = true;
       boolean isFirstSpecialWord = true;
       while (scanner.hasNextLine()) {
          lineString = scanner.nextLine();

          boolean hasSpecialChar = false;
          for (String special : SPECIAL_BANNED_CHARS) {
             // Entries that begin or end with one of these characters go in an unbounded group,
             // since \b does not work next to a non-word character.
             if (lineString.startsWith(special) || lineString.endsWith(special)) {
                hasSpecialChar = true;
                break;
             }
          }

          // Escapes metacharacters so each entry matches literally, e.g. "a.b" becomes "a\.b".
          lineString = lineString.replaceAll("([\\\\.\\*\\$\\+\\?\\^\\(\\)\\{\\}\\[\\]\\|\\,])", "\\\\$1");

          if (hasSpecialChar) {
             if (isFirstSpecialWord) {
                isFirstSpecialWord = false;
             } else {
                specialWordList.append("|");
             }

             specialWordList.append(lineString);
          } else {
             if (isFirstPlainWord) {
                isFirstPlainWord = false;
             } else {
                plainWordList.append("|");
             }
             plainWordList.append(lineString);
          }
       }

       // Plain words must be whole words; special entries match anywhere. An empty list gives an
       // empty alternative, which matches the empty string.
       String regex = "\\b(" + plainWordList + ")\\b|(" + specialWordList + ")";
       return Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }
    
    //Returns true if the string has any 4 byte UTF characters (such as emojis)
    public static boolean containsForFourByteChars(String s) {
        // Steps one char at a time, so after a supplementary code point the low surrogate is
        // checked on its own, which cannot reach 0x10000.
        String t = s;
        boolean foundFourByte = false;
        for (int i = 0; i < t.length();i++) {
            int cp = t.codePointAt(i);
            //4 byte characters
            if (cp >= 0x10000 && cp <= 0x10FFFF) {
                foundFourByte = true;
                break;
            }
        }
        return foundFourByte;
    }

    /**
     * Checks if the given string contains any text that is on the banned word list.
     */
    public static boolean textIsClean(String s, String cultureCode) {
        if (cultureCode == null) {
            cultureCode = "en";
        }
    	Pattern pattern = BANNED_WORD_PATTERNS.get(cultureCode);
    	// If we didn't parse this culture, use the English replacement.
    	if (pattern == null) {
    	   pattern = BANNED_WORD_PATTERNS.get("en");
    	}
        
        // The text is lowercased with Locale.US before matching; the pattern is also
        // case-insensitive.
        Matcher matcher = pattern.matcher(s.toLowerCase(Locale.US));
        return !matcher.find();
    }
    
    /**
     * Cleans the given string to make it not contain any text that is on the banned word list.
     */
    public static String cleanTextAllLangs(String s) {
        return cleanText(s, "en");
    }
    
    /**
     * Cleans the given string to make it not contain any text that is on the banned word list.
     */
    public static String cleanText(String s, String cultureCode) {
        if (cultureCode == null) {
            cultureCode = "en";
        }
        Pattern pattern = BANNED_WORD_PATTERNS.get(cultureCode);
    	// If we didn't parse this culture, use the English replacement.
    	if (pattern == null) {
    	   pattern = BANNED_WORD_PATTERNS.get("en");
    	}
        
        Matcher matcher = pattern.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // The mask has the same length as the match, e.g. length 6 gives "*&#@*&".
            matcher.appendReplacement(sb, getNonsenseWord(matcher.group().length()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
    
    /**
     * Cleans the given string to make it not have any substring that is on the banned word list. More aggressive than
     * cleanText as the banned word can show up anywhere, not just in place of a full word. USE VERY RARELY.
     */
    public static String cleanTextAggressive(String s, String cultureCode) {
        if (cultureCode == null) {
            cultureCode = "en";
        }
        List<String> bannedWordsForCulture = BANNED_WORDS.get(cultureCode);
    	// If we didn't parse this culture, use the English replacement.
    	if (bannedWordsForCulture == null) {
    	   bannedWordsForCulture = BANNED_WORDS.get("en");
    	}
        String input = s;
        // All searches use the lowercased copy taken before any replacement, so this only works
        // while replacement keeps the length of the original text.
        char[] searchChars = input.toCharArray();
        for (int i = 0; i < searchChars.length; i++) {
           searchChars[i] = Character.toLowerCase(searchChars[i]);
        }
        String searchString = new String(searchChars);
        for (String bannedWord : bannedWordsForCulture) {
           // Matches anywhere in the text, including inside longer words.
           input = replace(input, searchString, bannedWord, getNonsenseWord(bannedWord.length()));
        }
        return input;
    }
    
    /**
     * Repeats the symbols in order, e.g. 5 gives "*&#@*".
     */
    private static String getNonsenseWord(int length) {
        StringBuilder nonsenseWord = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
           nonsenseWord.append(SYMBOLS.charAt(i % SYMBOLS.length()));
        }
        return nonsenseWord.toString();
    }
    
    private static String replace(String input, String searchString, String searchTerm, String replacement) {
        int wordIdx = searchString.indexOf(searchTerm, 0);
        if (wordIdx >= 0) {
           int termLen = searchTerm.length();
           StringBuilder replaceString = new StringBuilder(input.length() + 15);
           replaceString.append(input.substring(0, wordIdx)).append(replacement);
           int lastWordEndIdx = wordIdx + termLen;
           // The check is greater than 0 rather than at least 0, but the search starts past the
           // first match so the index is always at least 1.
           while ((wordIdx = searchString.indexOf(searchTerm, lastWordEndIdx)) > 0) {
              replaceString.append(input.substring(lastWordEndIdx, wordIdx)).append(replacement);
              lastWordEndIdx = wordIdx + termLen;
           }
           replaceString.append(input.substring(lastWordEndIdx));
           input = replaceString.toString();
        }
        return input;
    }   
    
}
