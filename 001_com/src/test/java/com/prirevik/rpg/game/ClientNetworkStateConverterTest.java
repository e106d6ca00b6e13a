package com.prirevik.rpg.game;

import static org.junit.Assert.assertEquals;

import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClientNetworkStateConverterTest {

    @BeforeClass
    public static void startGame() {
        ActionHelperTest.startGame();
    }

    @Test
    public void bootDataBecomesTheUserAndItsHeroesGoBackUnchanged() {
        User user = ActionHelperTest.bootUser(10, 10, 300);
        assertEquals(7L, user.getID());
        assertEquals(300, user.getResource(ResourceType.DIAMONDS));
        assertEquals(5000, user.getResource(ResourceType.GOLD));

        HeroData back = ClientNetworkStateConverter.getHeroData(user.getHero(UnitType.DRAGON_LADY));
        assertEquals(UnitType.DRAGON_LADY, back.type);
        assertEquals(Rarity.WHITE, back.rarity);
        assertEquals(Integer.valueOf(10), back.level);
        assertEquals(Integer.valueOf(1), back.stars);
        assertEquals(Integer.valueOf(1), back.heroNum);
        assertEquals(Integer.valueOf(1), back.skills.get(SkillType.DRAGON_LADY_1));
    }
}
