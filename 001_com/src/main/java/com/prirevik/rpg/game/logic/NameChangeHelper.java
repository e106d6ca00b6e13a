package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Name validation and name change pricing.
 */
public class NameChangeHelper {
    
    /* Characters allowed in a name */
    private final static String LEGAL_CHARS = " -/0123456789_Aa\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2\u00c5" +
                    "\u00e5\u00c4\u00e4\u00c3\u00e3\u00c6\u00e6BbCc\u00c7\u00e7DdEe\u00c9\u00e9" +
                    "\u00c8\u00e8\u00ca\u00ea\u00cb\u00ebFfGg\u011e\u011fHhIi\u00cd\u00ed\u00cc\u00ec" +
                    "\u00ce\u00ee\u00cf\u00ef\u0130IJij\u0131JjKkLlMmNn\u00d1\u00f1Oo\u00d3\u00f3\u00d2\u00f2" +
                    "\u00d4\u00f4\u00d6\u00f6\u00d5\u00f5\u00d8\u00f8\u0152\u0153PpQqRrSs\u015e\u015f" +
                    "\u00dfTtUu\u00da\u00fa\u00d9\u00f9\u00db\u00fb\u00dc\u00fcVvWwXxYy\u0178\u00ffZz\u0410" +
                    "\u0430\u0411\u0431\u0412\u0432\u0413\u0433\u0414\u0434\u0415\u0435\u0401\u0451\u0416\u0436" +
                    "\u0417\u0437\u0418\u0438\u0419\u0439\u041a\u043a\u041b\u043b\u041c\u043c\u041d\u043d\u041e" +
                    "\u043e\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u0424\u0444\u0425\u0445" +
                    "\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042a\u044a\u042b\u044b\u042c\u044c\u042d" +
                    "\u044d\u042e\u044e\u042f\u044f";

    public static final int MIN_NAME_LENGTH = 3;
    
    public static final int MAX_NAME_LENGTH = 16;

    // Normal cost of changing a name
    public static final int NORMAL_COST = 100;
    /**
     * Matched as case-insensitive literal substrings, so "[GS]" matches those four characters, and
     * two spaces anywhere in a name are rejected.
     */
    private static String[] illegalNames = {"examplestudio", "example studio", "[GS]", "[acme]", "  "};
    
    public static int getNameChangeCost(IUser<?> user) {
        if (user.getCount(UserFlag.FREE_NAME_CHANGE) > 0) {
            return NORMAL_COST;
        }
        return 0;

    }
    
    /**
     * Length is not checked here. An empty name passes containsOnly, and a null name fails it.
     */
    public static boolean isNameLegal(String name) {
        
        for (String illegalName : illegalNames) {
            if (containsIgnoreCase(name, illegalName)) {
                return false;
            }
        }
        
        return StringUtils.containsOnly(name, LEGAL_CHARS);
    }
    
    /**
     * Checks to see if a String contains another String, case insensitive, treating
     * Java Regex Metacharacters in the searched String literally
     * 
     * @param str the String to search in
     * @param searchStr the String to look for
     * @return true if searchStr is empty or found in str
     */
    public static boolean containsIgnoreCase(String str, String searchStr){
        // An empty search string counts as found even when str is null.
        if(searchStr != null && searchStr.length() == 0) return true;
        if(str == null || searchStr == null || str.length() == 0 || searchStr.length() == 0) return false;
        // LITERAL makes characters like [ and . match themselves instead of acting as regex
        // syntax.
        Pattern pattern = Pattern.compile(searchStr, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matcher = pattern.matcher(str);
        
        return matcher.find();
    }
}
