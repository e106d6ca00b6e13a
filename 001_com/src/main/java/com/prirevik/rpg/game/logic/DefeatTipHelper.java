/*
 * Holds four fixed defeat tips, each a resource path with localized detail and header text, and
 * picks two different ones at random.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TimeUtil;

import java.util.ArrayList;
import java.util.Random;

public class DefeatTipHelper {

    private static ArrayList<Tip> tips = new ArrayList<>();

    static {
        tips.add(new Tip("base/defeat_tips/tip_level_up", Strings.TIP_DETAIL_1.toString(), Strings.TIP_HEADER_1.toString()));
        tips.add(new Tip("base/defeat_tips/tip_evolve_hero", Strings.TIP_DETAIL_2.toString(), Strings.TIP_HEADER_2.toString()));
        tips.add(new Tip("base/defeat_tips/tip_upgrade_skills", Strings.TIP_DETAIL_3.toString(), Strings.TIP_HEADER_3.toString()));
        tips.add(new Tip("base/defeat_tips/tip_equip_gear", Strings.TIP_DETAIL_4.toString(), Strings.TIP_HEADER_4.toString()));
    }

    public static KeyValuePair<Tip, Tip> getRandomTipPair() {
        Random r = new Random();
        // Seeded with server time, so calls within the same millisecond return the same pair.
        r.setSeed(TimeUtil.serverTimeNow());
        int first = r.nextInt(tips.size());
        // The offset 1 + nextInt(size - 2) is 1 or 2, so second never equals first; e.g. first 3,
        // draw 1 gives (3+1+1) % 4 = 1.
        int second = (first + 1 + r.nextInt(tips.size() - 2)) % tips.size();
        return new KeyValuePair<>(tips.get(first), tips.get(second));
    }
}
