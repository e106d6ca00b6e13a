package com.prirevik.rpg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.RuneBonusData;
import com.prirevik.rpg.network.messages.RuneBonusType;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;

import org.junit.Test;

/**
 * The texts the screens show.
 */
public class DisplayStringUtilTest {

    @Test
    public void everyTitansTempleBuffReadsAsSkillText() {
        for (UnitType type : UnitType.valuesCached()) {
            SkillType buff = TitanTempleHelper.getBuffSkillForTitan(type);
            if (buff != null) {
                // as the temple's titan details lay it out
                UnitData buffData = new UnitData();
                buffData.setLevel(1);
                buffData.setSkillLevel(buff, 1);
                String text = DisplayStringUtil.getTempleBuffString(type);

                assertEquals(text, SkillTextHelper.addValuesToDescription(text, buffData, buff));
            }
        }
    }

    @Test
    public void aRunesNameReadsAsWords() {
        RuneData rune = new RuneData();
        rune.type = RuneSetType.FIRE;
        rune.slot = RuneEquipSlot.MAJOR_1;
        RuneBonusData bonus = new RuneBonusData();
        bonus.statType = "STRENGTH";
        bonus.bonusType = RuneBonusType.SECONDARY;
        rune.bonuses.put(bonus.statType, bonus);

        assertEquals("Major Fire Rune of Strength",
                DisplayStringUtil.getRuneName(ClientNetworkStateConverter.getRune(rune, null)));
    }

    @Test
    public void aRandomNameIsOneTheNamePromptSaves() throws ClientErrorCodeException {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        // as the name prompt's Random button fills the field and its OK saves it
        String name = DisplayStringUtil.getRandomName(true);
        UserHelper.changeName(user, name);

        assertEquals(name, user.getName());
        assertEquals(2, name.split(" ").length);
    }

    @Test
    public void aTemplesFlavourTextLeavesTheRandomNamesRandom() {
        // the same temple opened again before each press of the name prompt's Random button
        DisplayStringUtil.getTempleFlavorString(UnitType.AQUATIC_MAN, 7L);
        String first = DisplayStringUtil.getRandomName(true) + DisplayStringUtil.getRandomName(true) + DisplayStringUtil.getRandomName(true);
        DisplayStringUtil.getTempleFlavorString(UnitType.AQUATIC_MAN, 7L);

        assertNotEquals(first, DisplayStringUtil.getRandomName(true) + DisplayStringUtil.getRandomName(true) + DisplayStringUtil.getRandomName(true));
    }
}
