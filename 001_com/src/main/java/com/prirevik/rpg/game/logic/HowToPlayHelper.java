/*
 * Builds how-to-play decks from two resource bundles: one holds the display text, the other card
 * counts, card types, icons, bullet order and drop tables. createDeck walks cards 1 to the
 * configured count and reads every key for a card under the prefix TYPE_CARD_i_, filling the
 * title, tip, icon and bullets. For the four chest decks, cards from 3 on get bullets computed as
 * drop odds from a parsed table instead of text keys. getDataString and getString fetch the bundle
 * for the user's locale on each call and fall back to a default when a key is missing.
 */
package com.prirevik.rpg.game.logic;

import static com.prirevik.common.stats.DropTableStats.DropTableColumn.NODE;
import static com.prirevik.common.stats.DropTableStats.DropTableColumn.RESULT;
import static com.prirevik.common.stats.DropTableStats.DropTableColumn.WEIGHT;

import com.prirevik.common.ErrorReporter;
import com.prirevik.common.parsing.Separator;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parsing.DelimitedTableParser;
import com.prirevik.common.stats.DropTableStats.DropTableColumn;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.ui.howtoplay.HowToPlayBulletPoint;
import com.prirevik.rpg.ui.howtoplay.HowToPlayCard;
import com.prirevik.rpg.ui.howtoplay.HowToPlayCardType;
import com.prirevik.rpg.ui.howtoplay.HowToPlayDeck;
import com.prirevik.rpg.ui.howtoplay.HowToPlayIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.localization.ExternalTextHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class HowToPlayHelper {
    /**
     * Display text is looked up here through getString; the data bundle below is read through
     * getDataString.
     */
    private static final String STRINGS_BUNDLE = "com.prirevik.rpg.util.localization.how_to_play";
    private static final String DATA_BUNDLE = "com.prirevik.rpg.util.localization.how_to_play_data";
    
    /**
     * getCardCount sits in the loop condition, so the count is read again on each pass; a missing
     * count gives 0 and an empty deck. Keys follow the prefix, e.g. GOLD_CHEST card 2 reads
     * GOLD_CHEST_CARD_2_TITLE.
     */
    public static HowToPlayDeck createDeck(HowToPlayDeckType type) {
        HowToPlayDeck deck = new HowToPlayDeck();
        deck.setType(type);
        for (int i = 1; i <= getCardCount(type); i++) {
            String cardStringPrefix = type.name() + "_CARD_" + i + "_";
            HowToPlayCard card = new HowToPlayCard();
            // Only these three types are copied onto the card; NORMAL leaves the card's own
            // default. An unknown non-empty TYPE value makes valueOf throw out of createDeck.
            if (getCardType(cardStringPrefix) == HowToPlayCardType.ARENA_LEAGUES) {
                card.setType(HowToPlayCardType.ARENA_LEAGUES);
            }
            if (getCardType(cardStringPrefix) == HowToPlayCardType.BOSS_BATTLE_REWARD) {
                card.setType(HowToPlayCardType.BOSS_BATTLE_REWARD);
            }
            if (getCardType(cardStringPrefix) == HowToPlayCardType.BOSS_BATTLE_LAYER) {
                card.setType(HowToPlayCardType.BOSS_BATTLE_LAYER);
            }
            card.setTitle(getString(cardStringPrefix + "TITLE", false));
            
            HowToPlayBulletPoint bullet = new HowToPlayBulletPoint(getString(cardStringPrefix + "TIP_TITLE", true), getString(cardStringPrefix + "TIP_TEXT", true));
            // The destination is read with missing allowed, so it can be absent and is only
            // resolved below.
            String dest = getString(cardStringPrefix + "TIP_DESTINATION", true);
            bullet.setButtonText(getString(cardStringPrefix + "TIP_BUTTON_TEXT", true));
            try {
                // A missing or unknown destination makes valueOf throw IllegalArgumentException,
                // which is swallowed so the tip keeps no button destination.
                SupportLinks.SupportLink link = SupportLinks.SupportLink.valueOf(dest);
                bullet.setButtonDestination(link);
            }
            catch (IllegalArgumentException e) {
                // this is okay, not every tip will have a button
            }
            card.setTip(bullet);
            
            try {
                // A missing ICON key falls back to NONE; an unknown name is reported and the card
                // keeps its default icon.
                card.setIcon(HowToPlayIcon.valueOf(getDataString(cardStringPrefix + "ICON", HowToPlayIcon.NONE.name(), true)));
            }
            catch (IllegalArgumentException e) {
                ErrorReporter.report(e);
            }
            
            // ARENA_LEAGUES cards are checked first, so they get no bullets even in a chest deck.
            if (card.getType() == HowToPlayCardType.ARENA_LEAGUES)
            {
                // no bullets
            }
            else if (i >= 3 &&
                (type.equals(HowToPlayDeckType.GOLD_CHEST) ||
                 type.equals(HowToPlayDeckType.PURPLE_CHEST) ||
                 type.equals(HowToPlayDeckType.ORANGE_CHEST) ||
                 type.equals(HowToPlayDeckType.SOUL_CHEST)))
            {
                // The TAB entry is required, so a missing table is reported and parsed from the
                // empty default. Each row maps the NODE, RESULT and WEIGHT columns to text.
                Map <String, Map<DropTableColumn, String>> dropTables = DelimitedTableParser.parse(
                    getDataString(cardStringPrefix + "TAB", "", false), new EnumKeys<>(DropTableColumn.class),
                    Separator.ROW,
                    Separator.COLUMN);
                
                // The pattern multiplies by 100, e.g. 0.125 is shown as 12.50%.
                DecimalFormat df = new DecimalFormat("##0.00%");
                
                // GOLD and SOUL chests use a single level of odds, while ORANGE and PURPLE use the
                // two-level group and minor scheme in the else branch.
                if (type != HowToPlayDeckType.ORANGE_CHEST && type != HowToPlayDeckType.PURPLE_CHEST)
                {
                    // only the "X" rows are counted, so the rates of the other rows are thrown out
                    int totalWeight = 0;
                    // Example: X rows with weights 30 and 10 give a total of 40, so they show as
                    // 75.00% and 25.00%.
                    for (Map<DropTableColumn, String> row: dropTables.values()) {
                        totalWeight = row.get(NODE).equals("X")? Integer.parseInt(row.get(WEIGHT)) + totalWeight: totalWeight;
                    }
                    for (Map<DropTableColumn, String> row: dropTables.values()) {
                        if (row.get(NODE).equals("X"))
                        {
                            // The label key is the RESULT text from its second character up to the
                            // first '>', e.g. a result beginning <FOO> reads the prefix plus FOO.
                            String itemName = getString(cardStringPrefix + row.get(RESULT).substring(1, row.get(RESULT).indexOf(">", 0)), true);
                            // WEIGHT is parsed as a double, so the division is floating point even
                            // though the total is an int.
                            String percentString = df.format(Double.parseDouble(row.get(WEIGHT))/ totalWeight);                            
                            HowToPlayBulletPoint toUse = new HowToPlayBulletPoint(itemName, percentString);
                            card.getBulletPoints().add(toUse);
                        }
                    }
                }else
                {
                    // these are the weights used for the group drop
                    List<List<Double>> groupWeight = new ArrayList<List<Double>>();
                    // The three group lists are parallel: index k of each holds the k-th distinct
                    // PG node in the order the parsed map yields rows. The minor lists below
                    // follow the same scheme.
                    List<Integer> groupWeightTotal = new ArrayList<Integer>();
                    List<String> groupNames = new ArrayList<String>();
                    
                    // these are the weights used for the minor drops which use the groups
                    List<List<Double>> minorWeight = new ArrayList<List<Double>>();
                    List<Integer> minorWeightTotal = new ArrayList<Integer>();
                    List<String> minorNames = new ArrayList<String>();
                    
                    for (Map<DropTableColumn, String> row: dropTables.values()) {
                        // gather the data for the groups
                        if (row.get(NODE).contains("PG"))
                        {
                            // a new result can be discovered from the tables so we need to pick it up wherever we find it in the iteration
                            if (groupNames.indexOf(row.get(NODE)) == -1)
                            {
                                groupNames.add(row.get(NODE));
                                groupWeight.add(new ArrayList<Double>());
                                groupWeightTotal.add(0);
                            }
                            int index = groupNames.indexOf(row.get(NODE));
                            // Each group entry keeps one row's weight. The same text is also
                            // parsed with parseInt for the total, so weights must be whole
                            // numbers.
                            groupWeight.get(index).add(Double.parseDouble(row.get(WEIGHT)));
                            int weightTotal = groupWeightTotal.get(index);
                            groupWeightTotal.set(index, weightTotal + Integer.parseInt(row.get(WEIGHT)));
                        }
                        // now gather the data about the normal loot
                        if (row.get(NODE).contains("MIN"))
                        {
                            // a new result can be discovered from the tables so we need to pick it up wherever we find it in the iteration
                            if (minorNames.indexOf(row.get(NODE)) == -1)
                            {
                                minorNames.add(row.get(NODE));
                                // Each minor list has four fixed buckets: 0 for other results, 1
                                // for REEL, 2 for SHARD and 3 for SHARD_REEL.
                                minorWeight.add(Arrays.asList(Double.valueOf(0.0), Double.valueOf(0.0), Double.valueOf(0.0), Double.valueOf(0.0)));
                                minorWeightTotal.add(0);
                            }
                            int index = minorNames.indexOf(row.get(NODE));
                            int weightTotal = minorWeightTotal.get(index);
                            minorWeightTotal.set(index, weightTotal + Integer.parseInt(row.get(WEIGHT)));
                            
                            // we need to categorize the loot by sort of result
                            int minorIndex = row.get(RESULT).contains("SHARD_REEL") ? 3 : row.get(RESULT).contains("SHARD") ? 2 : row.get(RESULT).contains("REEL") ? 1 : 0;
                            minorWeight.get(index).set(minorIndex, minorWeight.get(index).get(minorIndex) + Integer.parseInt(row.get(WEIGHT)));
                        }
                    }
                    
                    // calculate basic odds for the groups and the component loot
                    int rowCount = 0;
                    // Divides every entry by its list's total so each list sums to 1. rowCount
                    // keeps the total list in step, e.g. group weights 1 and 3 become 0.25 and
                    // 0.75.
                    for (List<Double> row: groupWeight)
                    {
                        for (int rowInstance = 0; rowInstance < row.size(); rowInstance++)
                        {
                            row.set(rowInstance, row.get(rowInstance) / groupWeightTotal.get(rowCount));
                        }
                        rowCount++;
                    }
                    rowCount = 0;
                    // Minor buckets become fractions the same way, e.g. buckets 6, 2, 2, 0 with
                    // total 10 become 0.6, 0.2, 0.2, 0.
                    for (List<Double> row: minorWeight)
                    {
                        for (int rowInstance = 0; rowInstance < row.size(); rowInstance++)
                        {
                            row.set(rowInstance, row.get(rowInstance) / minorWeightTotal.get(rowCount));
                        }
                        rowCount++;
                    }
                    
                    // We multiply the groups by the chances they will appear to get final odds for these results
                    // Card i uses group i - 3. Entry k of that group scales minor list k, so there
                    // must be at least as many minor lists as entries in the group.
                    List<Double> chanceGroups = groupWeight.get(i - 3);
                    // Scales the minor lists in place. With group 0.25, 0.75 and minors 0.6, 0.2,
                    // 0.2, 0 and 0, 0.5, 0.5, 0, they become 0.15, 0.05, 0.05, 0 and 0, 0.375,
                    // 0.375, 0. The table is parsed again for each card, so this scaling never
                    // carries over to the next card.
                    for (int rowInstance = 0; rowInstance < chanceGroups.size(); rowInstance++)
                    {
                        for (int minorCount = 0; minorCount < minorWeight.get(rowInstance).size(); minorCount++)
                        {
                            minorWeight.get(rowInstance).set(minorCount, minorWeight.get(rowInstance).get(minorCount) * chanceGroups.get(rowInstance));
                        }
                    }
                                        
                    // toss everything into the table
                    for (int rowInstance = 0; rowInstance < minorWeight.get(0).size(); rowInstance++)
                    {
                        // Each bucket's label is keyed by the prefix plus its index, e.g.
                        // ORANGE_CHEST_CARD_3_1 for the REEL bucket.
                        String item = getString(cardStringPrefix + rowInstance, true);
                        
                        Double itemChance = 0.0D;
                        // Sums the chance of each category across the minor lists scaled by the
                        // entries of this card's group.
                        for (int groupCount = 0; groupCount < chanceGroups.size(); groupCount++)
                        {
                            // Continuing the example, bucket 1 sums 0.05 and 0.375 to 0.425, shown
                            // as 42.50%.
                            itemChance += minorWeight.get(groupCount).get(rowInstance);
                        }
                        
                        String percentString = df.format(itemChance);
                        HowToPlayBulletPoint toUse = new HowToPlayBulletPoint(item, percentString);
                        
                        card.getBulletPoints().add(toUse);
                    }
                }                
            }
            else
            {
                // Bullet keys come from the comma-separated BULLET_ORDER entry. Splitting still
                // yields one key when the entry is missing, so such a card gets one bullet built
                // from whatever those lookups return.
                for (String bulletTexts: getBulletKeys(type,  i)) {
                    String bulletTitle = getString(cardStringPrefix + "BULLET_" + bulletTexts + "_TITLE", true);
                    String bulletText = getString(cardStringPrefix + "BULLET_" + bulletTexts + "_TEXT", true);
                    HowToPlayBulletPoint bullet1 = new HowToPlayBulletPoint(bulletTitle, bulletText);
                    card.getBulletPoints().add(bullet1);
                }
            }
            deck.getCards().add(card);
        }
        return deck;
    }
    
    public static int getCardCount(HowToPlayDeckType type) {
        // The count is required: a missing count is reported and read as 0, while a non-numeric
        // value makes parseInt throw.
        String value = getDataString(type.name() + "_CARD_COUNT", "0", false);
        return Integer.parseInt(value);
    }
    
    public static HowToPlayCardType getCardType(String stringPrefix) {
        String value = getDataString(stringPrefix + "TYPE", "", true);        
        // An absent TYPE key means NORMAL. Any other text must match a HowToPlayCardType name
        // exactly.
        return value.isEmpty() ? HowToPlayCardType.NORMAL : HowToPlayCardType.valueOf(value);
    }
    
    public static String[] getBulletKeys(HowToPlayDeckType type, int i) {
        String value = getDataString(type.name() + "_CARD_" + i + "_BULLET_ORDER", "", true);
        // The entry is split as written, so spaces around commas stay part of the keys.
        return value.split(",");
    }
    
    public static String getDataString(String key, String defVal, boolean allowMissing) {
        // The bundle is fetched on every call for the current user locale, so text follows a
        // locale change without caching here.
        ResourceBundle b = ExternalTextHelper.getBundle(DATA_BUNDLE, DisplayStringUtil.getuserLocale());
        try {
            return b.getString(key).intern();
        } catch ( MissingResourceException e ) {
            // Missing keys are reported only when the caller marks them as required; either way
            // the caller gets defVal.
            if (!allowMissing)
            {
                ErrorReporter.report(e, "Missing How-to-Play Data resource for '" + key + "'");
            }
            return defVal;
        }
    }
    
    public static String getString(String key, boolean allowMissing) {
        // Mirrors getDataString against the strings bundle, but always falls back to an empty
        // string.
        ResourceBundle b = ExternalTextHelper.getBundle(STRINGS_BUNDLE, DisplayStringUtil.getuserLocale());
        try {
            return b.getString(key).intern();
        } catch ( MissingResourceException e ) {
            if (!allowMissing)
            {
                ErrorReporter.report(e, "Missing How-to-Play String resource for '" + key + "'");
            }
            return "";
        }
    }
}
