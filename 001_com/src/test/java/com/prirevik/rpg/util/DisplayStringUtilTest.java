package com.prirevik.rpg.util;

import static org.junit.Assert.assertEquals;

import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.objects.UnitData;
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
}
