/*
 * Converts between the game's network message objects and the client-side model objects, in both
 * directions, using only static methods and no fields of its own. Incoming data such as user info,
 * heroes, runes, mail, merchant stock, campaign status, contests and boss battle responses becomes
 * client objects, and client heroes, items and runes become message data again. After a battle,
 * each attack-report builder first calls applyAttackBase to copy outcome, per-hero-type damage,
 * healing and legendary data, and the attacker and defender stat maps from the AttackScreen, then
 * sets its own mode-specific fields. applyAttackBase, through its recording step, and
 * getYourBasicUserInfo read the current user from RPG.app.
 */
package com.prirevik.rpg.game;

import com.badlogic.gdx.utils.IntFloatMap;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.objects.ClientCampaignLevelStatus;
import com.prirevik.rpg.game.objects.ClientContestData;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.ClientMailMessage;
import com.prirevik.rpg.game.objects.ClientMerchantItem;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IMerchantItem;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.game.objects.RuneBonus;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserTutorialAct;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.AllContestData;
import com.prirevik.rpg.network.messages.AttackBase;
import com.prirevik.rpg.network.messages.BasicUserInfo;
import com.prirevik.rpg.network.messages.BossBattleAttack;
import com.prirevik.rpg.network.messages.BossBattleResponse;
import com.prirevik.rpg.network.messages.BossPitAttack;
import com.prirevik.rpg.network.messages.CampaignAttack;
import com.prirevik.rpg.network.messages.CampaignLevelStatus;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.ContestData;
import com.prirevik.rpg.network.messages.DamageInfo;
import com.prirevik.rpg.network.messages.DifficultyModeAttack;
import com.prirevik.rpg.network.messages.EquippedItemData;
import com.prirevik.rpg.network.messages.ExpeditionAttack;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.MailMessage;
import com.prirevik.rpg.network.messages.MerchantItemData;
import com.prirevik.rpg.network.messages.RaidTicketResults;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneBonusData;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TutorialAct;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.UserExtra;
import com.prirevik.rpg.network.messages.UserInfo;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.AttackScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Helper class for converting between network and client state objects
 */
public abstract class ClientNetworkStateConverter {
    /**
     * Returns a user built from networked data
     */
    public static User getUser( UserInfo userInfo, UserExtra extra, String userName ) {
        // The ID, name, team level and guild fields come from userInfo.basicInfo, while diamonds,
        // VIP level, times, shard and the server creation text come from userInfo itself, so both
        // must be non-null. When extra is null the hero, tutorial, quest and rune loops are
        // skipped entirely, but setExtra is still called with it after them and the user is marked
        // initialized in every case.
        final User user = new User();

        user.setUserID( userInfo.basicInfo.iD );
        user.setResource( ResourceType.DIAMONDS, userInfo.diamonds );
        user.setName( userInfo.basicInfo.name );
        user.setCreationTime( userInfo.creationTime );
        user.setLastLoginTime( userInfo.lastLoginTime );
        user.setTeamLevel( userInfo.basicInfo.teamLevel );
        user.setVIPLevel( userInfo.vIPLevel );
        user.setGuildID( userInfo.basicInfo.guildID );
        user.setGuildRole( userInfo.basicInfo.guildRole );
        user.setShardID( userInfo.shardID );
        user.setCreationDateServerTxt( userInfo.creationTimeServerTxt );

        if ( extra != null ) {
            // Only the values of the heroes map are used; each HeroData is fully converted by
            // getHero, including its items and runes, before being added.
            for ( HeroData heroData : extra.heroes.values() ) {
                user.addHero( getHero( heroData ) );
            }
            for ( TutorialAct tutorial : extra.tutorialActs ) {
                user.addTutorialAct( getUserTutorialAct( tutorial ) );
            }
            // Each key and count pair is handed to setQuestCompletedCount unchanged, one call per
            // map entry.
            for ( Entry<Integer, Integer> completed : extra.completedQuests.entrySet() ) {
                user.setQuestCompletedCount( completed.getKey(), completed.getValue() );
            }
            for ( RuneData rune : extra.runes ) {
                // Runes in the user's rune list are built with a null hero type, unlike the runes
                // getHero converts, which are tagged with the type of the hero wearing them.
                user.addRune( getRune( rune, null ) );
            }
        }
        // Runs after the loops so the heroes, tutorials, quest counts and runes are already on the
        // user; the flag is set only once everything is copied.
        user.setExtra( extra, userName );
        user.setInitialized( true );
        return user;
    }

    /**
     * Copies only ID, name, team level, avatar and VIP level; previous name and guild role stay at
     * their defaults, unlike getYourBasicUserInfo, which also fills those and replaces the name.
     */
    public static BasicUserInfo getBasicUserInfo( User user ) {
        final BasicUserInfo basicUserInfo = new BasicUserInfo();

        basicUserInfo.iD = user.getID();
        basicUserInfo.name = user.getName();
        basicUserInfo.teamLevel = user.getTeamLevel();
        basicUserInfo.avatar = user.getAvatar();
        basicUserInfo.vIPLevel = user.getVIPLevel();
        return basicUserInfo;
    }

    /**
     * Returns a hero built from networked data
     */
    public static UnitData getHero( HeroData heroData ) {
        // Inverse of getHeroData(UnitData): scalar fields are copied first, then skills, then
        // equipped items and runes, each of which is given heroData.type as the hero it is
        // equipped to. The ID comes from heroData.heroNum, and the hero is marked initialized only
        // after every field is set.
        final UnitData hero = new UnitData();

        hero.setType( heroData.type );
        hero.setEXP( heroData.eXP );
        hero.setLevel( heroData.level );
        hero.setRarity( heroData.rarity );
        hero.setStars( heroData.stars );

        for ( Entry<SkillType, Integer> e : heroData.skills.entrySet() ) {
            hero.setSkillLevel( e.getKey(), e.getValue() );
        }

        // Each slot keeps its item; getEquippedItem records the owning hero's type on the item so
        // it can tell which hero wears it.
        for ( Entry<HeroEquipSlot, EquippedItemData> e : heroData.items.entrySet() ) {
            hero.setItem( e.getKey(), getEquippedItem( e.getValue(), heroData.type ) );
        }

        hero.setModePersistentData( heroData.modePersistentData );

        hero.setMercenary( heroData.isMercenary );
        hero.setLegendary( heroData.isLegendary );

        hero.setID( heroData.heroNum );

        hero.setSkinType( heroData.skin );

        // Runes are stored under the map's own slot key here, whereas getHeroData rebuilds that
        // key from each rune's getSlot.
        for ( Entry<RuneEquipSlot, RuneData> e : heroData.runes.entrySet() ) {
            hero.setRune( e.getKey(), getRune( e.getValue(), heroData.type ) );
        }
        hero.setInitialized( true );
        return hero;
    }

    /**
     * Builds the full HeroData from the unit's data, then overwrites heroNum, which
     * getHeroData(UnitData) had already taken from the data's ID, with the unit's own ID.
     */
    public static HeroData getHeroData( Unit hero ) {
        HeroData heroData = getHeroData( hero.getData() );
        heroData.heroNum = (int)hero.getID();
        return heroData;
    }

    /**
     * Reverse of getHero: EXP, level, rarity, stars, type, flags, mode data, ID and skin are
     * copied, and items, skills and runes are converted entry by entry. The hero each item or rune
     * is equipped to is not part of the message; getHero restores it from the type.
     */
    public static HeroData getHeroData( UnitData hero ) {
        final HeroData heroData = new HeroData();
        heroData.eXP = hero.getEXP();
        for ( Entry<HeroEquipSlot, ClientEquippedItem> e : hero.getEquippedItems().entrySet() ) {
            heroData.items.put( e.getKey(), getEquippedItemData( e.getValue() ) );
        }
        heroData.level = hero.getLevel();
        heroData.rarity = hero.getRarity();
        for ( Entry<SkillType, Integer> e : hero.getSkills() ) {
            heroData.skills.put( e.getKey(), e.getValue() );
        }
        heroData.stars = hero.getStars();
        heroData.type = hero.getType();
        heroData.modePersistentData = hero.getModePersistentData();
        heroData.isMercenary = hero.isMercenary();
        heroData.isLegendary = hero.isLegendary();
        heroData.heroNum = hero.getID();
        heroData.skin = hero.getSkinType();
        // Runes are keyed by their own getSlot value, so two runes reporting the same slot leave
        // only the one iterated last in the map.
        for ( IRune r : hero.getRunes() ) {
            heroData.runes.put( r.getSlot(), getRuneData( r ) );
        }
        return heroData;
    }

    /**
     * Despite its name this returns a client UnitData, built from a summary; only type, level,
     * rarity, stars, legendary flag and skin are set. EXP, skills, items, runes and ID keep their
     * defaults and the result is not marked initialized.
     */
    public static UnitData getHeroData( HeroSummary summary ) {
        final UnitData hero = new UnitData();

        hero.setType( summary.type );
        hero.setLevel( summary.level );
        hero.setRarity( summary.rarity );
        hero.setStars( summary.stars );
        hero.setLegendary( summary.isLegendary );
        hero.setSkinType( summary.skin );
        return hero;
    }

    /**
     * Mirror of getHeroData(HeroSummary), copying the same six fields back, so a summary
     * round-trips but nothing beyond them does.
     */
    public static HeroSummary getHeroSummary( UnitData data ) {
        HeroSummary summary = new HeroSummary();
        summary.isLegendary = data.isLegendary();
        summary.level = data.getLevel();
        summary.rarity = data.getRarity();
        summary.stars = data.getStars();
        summary.type = data.getType();
        summary.skin = data.getSkinType();
        return summary;
    }

    /**
     * Returns an equipped item from networked data
     */
    private static ClientEquippedItem getEquippedItem( EquippedItemData itemData, UnitType heroType ) {
        // Private helper for getHero; the hero type is stored on the item because EquippedItemData
        // itself carries no owner.
        final ClientEquippedItem item = new ClientEquippedItem();

        item.setType( itemData.type );
        item.setStars( itemData.stars );
        item.setEnchantMaterialPoints( itemData.enchantMaterialPoints );

        item.setTotalPoints( itemData.totalPoints );

        item.setHeroEquippedTo( heroType );
        item.setInitialized( true );
        return item;
    }

    /**
     * Returns the data for an equipped item from a client item
     */
    public static EquippedItemData getEquippedItemData( ClientEquippedItem item ) {
        // Copies type, enchant points, stars and total points; the owning hero is dropped and must
        // be supplied again when converting back.
        final EquippedItemData itemData = new EquippedItemData();
        itemData.type = item.getType();
        itemData.enchantMaterialPoints = item.getEnchantMaterialPoints();
        itemData.stars = item.getStars();
        itemData.totalPoints = item.getTotalPoints();
        return itemData;
    }

    /**
     * Copies max step, step, type and version one to one.
     */
    public static UserTutorialAct getUserTutorialAct( TutorialAct tutorial ) {
        final UserTutorialAct tutorialAct = new UserTutorialAct();

        tutorialAct.setMaxStep( tutorial.maxStep );
        tutorialAct.setStep( tutorial.step );
        tutorialAct.setType( tutorial.type );
        tutorialAct.setVersion( tutorial.version );
        return tutorialAct;
    }

    /**
     * Builds a new list in the iteration order of the input; an empty iterable gives an empty list
     * rather than null.
     */
    public static List<IMerchantItem> getMerchantItems( Iterable<MerchantItemData> in ) {
        List<IMerchantItem> out = new ArrayList<IMerchantItem>();

        for ( MerchantItemData md : in ) {
            out.add( getMerchantItem( md ) );
        }

        return out;
    }

    /**
     * Item, cost, currency and purchased flag are copied as they are.
     */
    public static ClientMerchantItem getMerchantItem( MerchantItemData md ) {
        ClientMerchantItem item = new ClientMerchantItem();
        item.setItem( md.item );
        item.setCost( md.cost );
        item.setCurrency( md.currency );
        item.setPurchased( md.purchased );
        return item;
    }

    /**
     * Attachments and extra data are read from mail.extra, so a message whose extra is null cannot
     * be converted here.
     */
    public static ClientMailMessage getClientMailMessage( MailMessage mail ) {
        ClientMailMessage cMail = new ClientMailMessage();
        cMail.setID( mail.iD );
        cMail.setType( mail.type );
        cMail.setSubject( mail.subject );
        cMail.setSender( mail.fromSender );
        cMail.setMessage( mail.message );
        cMail.setSentDate( mail.sentDate );
        cMail.setExpiration( mail.expiration );
        cMail.setOpened( mail.opened );
        cMail.setPersistent( mail.persistent );
        cMail.setAttachments( mail.extra.attachments );
        cMail.setExtraData( mail.extra.data );
        return cMail;
    }

    /**
     * Campaign type, chapter and level go into the constructor; stars, win counts and last win
     * time are set afterwards.
     */
    public static ClientCampaignLevelStatus getClientCampaignLevelStatus( CampaignLevelStatus levelStatus ) {
        ClientCampaignLevelStatus clientStatus = new ClientCampaignLevelStatus( levelStatus.campaignType, levelStatus.chapter, levelStatus.level );
        clientStatus.setStars( levelStatus.stars );
        clientStatus.setTotalWins( levelStatus.totalWins );
        clientStatus.setWinsAtCurrentStars( levelStatus.winsAtCurrentStars );
        clientStatus.setLastWinTime( levelStatus.lastWinTime );
        return clientStatus;
    }

    /**
     * Applies values to an attack base object from an attack that occurred on the screen
     */
    public static void applyAttackBase( AttackBase base, AttackScreen screen, CombatOutcome outcome, int stars,
        int heroesRemaining ) {
        // Same as the full overload with recordInformation true, so the current user's auto and
        // fast-forward choices and the legendary quest data are recorded.
        applyAttackBase( base, screen, outcome, stars, heroesRemaining, true );
    }

    /**
     * Fills base in a fixed order: the outcome and screen flags, then one DamageInfo per attacking
     * hero type built up over four passes, then every attacker and defender stat map, then skill
     * uses, and finally the optional recording. The recording step reads base, so it must stay
     * last.
     */
    public static void applyAttackBase( AttackBase base, AttackScreen screen, CombatOutcome outcome, int stars,
        int heroesRemaining, boolean recordInformation ) {
        base.outcome = outcome;
        base.stars = stars;
        base.attackLineupType = screen.getAttackLineupType();
        base.autoEnabled = screen.isAutoAttack();
        base.twoXEnabled = screen.isFastForward();
        base.usedAuto = screen.usedAutoAttack();
        base.heroesRemaining = heroesRemaining;

        // A DamageInfo is created and put for every hero type in this map before its subtypes are
        // looked at, so a type appears in damageDoneInfo even when none of its subtypes has a tag.
        ObjectMap<UnitType, ObjectFloatMap<DamageSource.DamageSubType>> typeSubTypeMap = screen.getAttackerTypeSubTypeDamage();
        ObjectMap.Entries<UnitType, ObjectFloatMap<DamageSource.DamageSubType>> it = typeSubTypeMap.entries();

        while ( it.hasNext() ) {
            ObjectMap.Entry<UnitType, ObjectFloatMap<DamageSource.DamageSubType>> typeDamage = it.next();
            DamageInfo info = new DamageInfo();
            base.damageDoneInfo.put( typeDamage.key, info );

            ObjectFloatMap<DamageSource.DamageSubType> subTypeMap = typeDamage.value;
            ObjectFloatMap.Entries<DamageSource.DamageSubType> subTypeIt = subTypeMap.entries();
            while ( subTypeIt.hasNext() ) {
                ObjectFloatMap.Entry<DamageSource.DamageSubType> subTypeEntry = subTypeIt.next();
                // Subtype damage is reported by hero tag; subtypes whose getTag returns null are
                // not copied at all.
                HeroTag heroTag = subTypeEntry.key.getTag();
                if ( heroTag != null ) {
                    info.subTypeDamage.put( heroTag, subTypeEntry.value );
                }
            }
        }

        // This and the next two passes reuse the DamageInfo created for the same type, or create
        // one when a type healed, held legendary data or took damage without appearing in the
        // damage map; for example a healer that dealt no damage still gets an entry holding only
        // amountHealed.
        ObjectFloatMap<UnitType> attackerTypeHealing = screen.getAttackerTypeHealing();
        ObjectFloatMap.Entries<UnitType> typeHealingIt = attackerTypeHealing.entries();
        while ( typeHealingIt.hasNext() ) {
            ObjectFloatMap.Entry<UnitType> healing = typeHealingIt.next();
            DamageInfo info = base.damageDoneInfo.get( healing.key );
            if ( info == null ) {
                info = new DamageInfo();
                base.damageDoneInfo.put( healing.key, info );
            }

            info.amountHealed = healing.value;
        }

        // Every string key and int value of each type's legendary data is copied into that type's
        // DamageInfo.
        ObjectMap<UnitType, ObjectIntMap<String>> typeLegendaryData = screen.getAttackerTypeLegendaryData();
        ObjectMap.Entries<UnitType, ObjectIntMap<String>> legendaryIt = typeLegendaryData.entries();
        while ( legendaryIt.hasNext() ) {
            ObjectMap.Entry<UnitType, ObjectIntMap<String>> typeLegendary = legendaryIt.next();
            DamageInfo info = base.damageDoneInfo.get( typeLegendary.key );
            if ( info == null ) {
                info = new DamageInfo();
                base.damageDoneInfo.put( typeLegendary.key, info );
            }

            ObjectIntMap.Entries<String> dataIt = typeLegendary.value.entries();
            while ( dataIt.hasNext() ) {
                ObjectIntMap.Entry<String> dataEntry = dataIt.next();
                info.legendaryData.put( dataEntry.key, dataEntry.value );
            }
        }

        // amountHealed and damageTaken are plain assignments, so each type keeps the single value
        // the screen reported.
        ObjectFloatMap<UnitType> attackerTypeDamageTaken = screen.getAttackerTypeDamageTaken();
        ObjectFloatMap.Entries<UnitType> typeDamageTakenIt = attackerTypeDamageTaken.entries();
        while ( typeDamageTakenIt.hasNext() ) {
            ObjectFloatMap.Entry<UnitType> damageTaken = typeDamageTakenIt.next();
            DamageInfo info = base.damageDoneInfo.get( damageTaken.key );
            if ( info == null ) {
                info = new DamageInfo();
                base.damageDoneInfo.put( damageTaken.key, info );
            }

            info.damageTaken = damageTaken.value;
        }

        // From here each attacker and defender stat map on the screen is copied entry by entry
        // into the base field of the same name, keeping the screen's int keys and float values; a
        // map the screen left empty leaves the matching base field as it was.
        for ( IntFloatMap.Entry stat : screen.getAttackerStartingEnergy().entries() ) {
            base.attackerStartingEnergy.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerStartingHP().entries() ) {
            base.attackerStartingHP.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderStartingEnergy().entries() ) {
            base.defenderStartingEnergy.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderStartingHP().entries() ) {
            base.defenderStartingHP.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerMaxHP().entries() ) {
            base.attackerMaxHP.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderMaxHP().entries() ) {
            base.defenderMaxHP.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerAttackDamage().entries() ) {
            base.attackerAttackDamage.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderAttackDamage().entries() ) {
            base.defenderAttackDamage.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerMagicPower().entries() ) {
            base.attackerMagicPower.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderMagicPower().entries() ) {
            base.defenderMagicPower.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerArmor().entries() ) {
            base.attackerArmor.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderArmor().entries() ) {
            base.defenderArmor.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerMagicResistance().entries() ) {
            base.attackerMagicResistance.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderMagicResistance().entries() ) {
            base.defenderMagicResistance.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerPhysicalCrit().entries() ) {
            base.attackerPhysicalCrit.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderPhysicalCrit().entries() ) {
            base.defenderPhysicalCrit.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerMagicCrit().entries() ) {
            base.attackerMagicCrit.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderMagicCrit().entries() ) {
            base.defenderMagicCrit.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerHPRegen().entries() ) {
            base.attackerHPRegen.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderHPRegen().entries() ) {
            base.defenderHPRegen.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerEnergyRegen().entries() ) {
            base.attackerEnergyRegen.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderEnergyRegen().entries() ) {
            base.defenderEnergyRegen.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerLifeStealRating().entries() ) {
            base.attackerLifeStealRating.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderLifeStealRating().entries() ) {
            base.defenderLifeStealRating.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerDodge().entries() ) {
            base.attackerDodge.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderDodge().entries() ) {
            base.defenderDodge.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerIgnoreMagicResistance().entries() ) {
            base.attackerIgnoreMagicResistance.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderIgnoreMagicResistance().entries() ) {
            base.defenderIgnoreMagicResistance.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerImproveHealing().entries() ) {
            base.attackerImproveHealing.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderImproveHealing().entries() ) {
            base.defenderImproveHealing.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerArmorPenetration().entries() ) {
            base.attackerArmorPenetration.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderArmorPenetration().entries() ) {
            base.defenderArmorPenetration.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerEnergyConsumptionReduction().entries() ) {
            base.attackerEnergyConsumptionReduction.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderEnergyConsumptionReduction().entries() ) {
            base.defenderEnergyConsumptionReduction.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerStrength().entries() ) {
            base.attackerStrength.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderStrength().entries() ) {
            base.defenderStrength.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerAgility().entries() ) {
            base.attackerAgility.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderAgility().entries() ) {
            base.defenderAgility.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerIntellect().entries() ) {
            base.attackerIntellect.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderIntellect().entries() ) {
            base.defenderIntellect.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerReducedCritDamage().entries() ) {
            base.attackerReducedCritDamage.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderReducedCritDamage().entries() ) {
            base.defenderReducedCritDamage.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerAccuracy().entries() ) {
            base.attackerAccuracy.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderAccuracy().entries() ) {
            base.defenderAccuracy.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerFury().entries() ) {
            base.attackerFury.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderFury().entries() ) {
            base.defenderFury.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerTenacity().entries() ) {
            base.attackerTenacity.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderTenacity().entries() ) {
            base.defenderTenacity.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerLongerDisables().entries() ) {
            base.attackerLongerDisables.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderLongerDisables().entries() ) {
            base.defenderLongerDisables.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerExpertise().entries() ) {
            base.attackerExpertise.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderExpertise().entries() ) {
            base.defenderExpertise.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerMovementSpeedModifier().entries() ) {
            base.attackerMovementSpeedModifier.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderMovementSpeedModifier().entries() ) {
            base.defenderMovementSpeedModifier.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerAttackSpeedModifier().entries() ) {
            base.attackerAttackSpeedModifier.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderAttackSpeedModifier().entries() ) {
            base.defenderAttackSpeedModifier.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerCooldownReduction().entries() ) {
            base.attackerCooldownReduction.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderCooldownReduction().entries() ) {
            base.defenderCooldownReduction.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerLargerShields().entries() ) {
            base.attackerLargerShields.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderLargerShields().entries() ) {
            base.defenderLargerShields.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerLongerShields().entries() ) {
            base.attackerLongerShields.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderLongerShields().entries() ) {
            base.defenderLongerShields.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerCritDamageBonus().entries() ) {
            base.attackerCritDamageBonus.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderCritDamageBonus().entries() ) {
            base.defenderCritDamageBonus.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerEnergyGain().entries() ) {
            base.attackerEnergyGain.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderEnergyGain().entries() ) {
            base.defenderEnergyGain.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getAttackerMagicVamp().entries() ) {
            base.attackerMagicVamp.put( stat.key, stat.value );
        }
        for ( IntFloatMap.Entry stat : screen.getDefenderMagicVamp().entries() ) {
            base.defenderMagicVamp.put( stat.key, stat.value );
        }

        // Active skill uses are int counts, so these two maps use IntIntMap entries instead of the
        // float stat entries above.
        for ( IntIntMap.Entry stat : screen.getAttackerActiveSkillUses().entries() ) {
            base.attackerActiveSkillUses.put( stat.key, stat.value );
        }

        for ( IntIntMap.Entry stat : screen.getDefenderActiveSkillUses().entries() ) {
            base.defenderActiveSkillUses.put( stat.key, stat.value );
        }

        // Stores the auto and fast-forward choices on the current user for this lineup type, then
        // passes the finished base to LegendaryQuestHelper. getExpeditionAttack passes its accept
        // flag here, so a declined expedition battle records nothing.
        if ( recordInformation ) {
            RPG.app.getYourUser().setAutoRequested( base.attackLineupType, base.autoEnabled );
            RPG.app.getYourUser().setFastForwardRequested( base.attackLineupType, base.twoXEnabled );
            LegendaryQuestHelper.recordAttackBaseInformation( RPG.app.getYourUser(), base );
        }
    }

    /**
     * Fills the shared attack base with recording enabled, then adds the campaign location, earned
     * loot, the hulkHeroes types and the stages cleared.
     */
    public static CampaignAttack getCampaignAttack( CampaignType campaignType, int chapter, int level,
        CombatOutcome combatOutcome, int stars, int heroesRemaining, Collection<RewardDrop> loot, Iterable<UnitType> hulkHeroes, int stagesCleared,
        AttackScreen screen ) {
        CampaignAttack attack = new CampaignAttack();
        applyAttackBase( attack.base, screen, combatOutcome, stars, heroesRemaining );

        attack.campaignType = campaignType;
        attack.chapter = chapter;
        attack.level = level;
        // loot must be non-null; all its drops are appended after whatever lootEarned already
        // holds.
        attack.lootEarned.addAll( loot );
        // Each type from hulkHeroes is appended to heroes in iteration order.
        for ( UnitType u : hulkHeroes ) {
            attack.heroes.add( u );
        }

        attack.stagesCleared = stagesCleared;

        return attack;
    }

    /**
     * Holds only the campaign type, chapter and level; no battle data is attached.
     */
    public static RaidTicketResults getRaidTicketResults( CampaignType campaignType, int chapter, int level ) {
        RaidTicketResults ticketResults = new RaidTicketResults();
        ticketResults.campaignType = campaignType;
        ticketResults.chapter = chapter;
        ticketResults.level = level;
        return ticketResults;
    }

    /**
     * Same pattern as getCampaignAttack but for a game mode and difficulty, and it also carries
     * the attack end time.
     */
    public static DifficultyModeAttack getDifficultyAttack(
        GameMode gameMode,
        ModeDifficulty difficulty,
        CombatOutcome combatOutcome,
        int stars,
        int heroesRemaining,
        Collection<RewardDrop> loot,
        Iterable<UnitType> hulkHeroes,
        int stagesCleared,
        AttackScreen screen,
        long attackEndTime ) {
        DifficultyModeAttack attack = new DifficultyModeAttack();
        applyAttackBase( attack.base, screen, combatOutcome, stars, heroesRemaining );

        attack.gameMode = gameMode;
        // Only the difficulty's index is sent, not the ModeDifficulty object.
        attack.modeDifficulty = difficulty.getIndex();
        attack.lootEarned.addAll( loot );

        for ( UnitType u : hulkHeroes ) {
            attack.heroes.add( u );
        }

        attack.stagesCleared = stagesCleared;
        attack.attackEndTime = attackEndTime;
        return attack;
    }

    /**
     * The accept flag both sets acceptBattle and decides whether applyAttackBase records the
     * user's choices and legendary quest data.
     */
    public static ExpeditionAttack getExpeditionAttack( CombatOutcome combatOutcome, int stars, int heroesRemaining, AttackScreen screen, boolean accept,
        int nodeIndex ) {
        ExpeditionAttack attack = new ExpeditionAttack();
        applyAttackBase( attack.base, screen, combatOutcome, stars, heroesRemaining, accept );
        attack.acceptBattle = accept;
        attack.nodeIndex = nodeIndex;
        return attack;
    }

    /**
     * Sends the attacking lineup object as given, together with the boss type, phase, loot and
     * difficulty index.
     */
    public static BossPitAttack getBossPitAttack( UnitType bossType, int phase, CombatOutcome combatOutcome, int stars, int heroesRemaining,
        Collection<RewardDrop> loot, HeroLineup attackerHeroes, AttackScreen screen, ModeDifficulty difficulty ) {
        BossPitAttack attack = new BossPitAttack();
        applyAttackBase( attack.base, screen, combatOutcome, stars, heroesRemaining );

        attack.bossType = bossType;
        attack.phase = phase;
        attack.lootEarned.addAll( loot );
        attack.attackerHeroes = attackerHeroes;
        attack.modeDifficulty = difficulty.getIndex();

        return attack;
    }

    /**
     * Fills the shared base, then the event, location, both lineups, stage progress, timings,
     * clear rank and remaining boss HP.
     */
    public static BossBattleAttack getBossBattleAttack( long eventID, int chapter, int level, CombatOutcome combatOutcome, int stars, int heroesRemaining,
        HeroLineup lineup, List<HeroData> enemyLineup, int stagesCleared, long elapsedTime, long totalElapsedTime, AttackScreen screen, String clearRank, int bossHPLeft ) {
        BossBattleAttack attack = new BossBattleAttack();
        applyAttackBase( attack.base, screen, combatOutcome, stars, heroesRemaining );

        attack.eventID = eventID;
        attack.chapter = chapter;
        attack.level = level;
        attack.attackerHeroes = lineup;
        attack.defenderHeroes = enemyLineup;
        attack.stagesCleared = stagesCleared;
        attack.chapter = chapter;
        attack.elapsedTime = elapsedTime;
        attack.totalElapsedTime = totalElapsedTime;
        attack.clearRank = clearRank;
        attack.bossHPLeft = bossHPLeft;

        return attack;
    }

    /**
     * Built from the current user, but name is set to the Strings.CHAT_YOU text instead of the
     * user's name; previous name and guild role are included, unlike getBasicUserInfo.
     */
    public static BasicUserInfo getYourBasicUserInfo() {
        BasicUserInfo basicInfo = new BasicUserInfo();
        User yourUser = RPG.app.getYourUser();

        basicInfo.iD = yourUser.getID();
        basicInfo.name = Strings.CHAT_YOU.toString();
        basicInfo.previousName = yourUser.getPreviousName();
        basicInfo.teamLevel = yourUser.getTeamLevel();
        basicInfo.avatar = yourUser.getAvatar();
        basicInfo.vIPLevel = yourUser.getVIPLevel();
        basicInfo.guildRole = yourUser.getGuildRole();

        return basicInfo;
    }

    /**
     * Converts a lineup of units into a hero lineup
     */
    public static HeroLineup convertLineup( List<UnitData> lineup ) {
        // Hero types keep the list's order. mercenaryType ends up as the type of the last
        // mercenary in the list, or stays at its default when there is none.
        HeroLineup heroLineup = new HeroLineup();
        for ( UnitData u : lineup ) {
            heroLineup.heroes.add( u.getType() );
            if ( u.isMercenary() ) {
                heroLineup.mercenaryType = u.getType();
            }
        }
        return heroLineup;
    }

    /**
     * Converts a rune message into a client rune; heroType is null for runes that no hero wears,
     * as in getUser, or the wearer's type when called from getHero.
     */
    public static ClientRune getRune( RuneData runeData, UnitType heroType ) {
        ClientRune rune = new ClientRune();
        rune.setRuneSetType( runeData.type );
        rune.setHeroRestriction( runeData.heroRestriction );
        rune.setID( runeData.iD );
        rune.setLevel( runeData.level );
        rune.setRarity( runeData.rarity );
        rune.setSlot( runeData.slot );
        rune.setStars( runeData.stars );
        rune.setHeroEquippedTo( heroType );
        rune.setFusionPoints( runeData.fusionPoints );
        // Each bonus in the bonuses map is converted through getRuneBonus; the map keys are not
        // used.
        for ( RuneBonusData bonus : runeData.bonuses.values() ) {
            rune.addBonus( getRuneBonus( bonus ) );
        }
        return rune;
    }

    /**
     * Updates an existing rune in place from a message so references to it stay valid; unlike
     * getRune it never changes the hero the rune is equipped to.
     */
    public static void updateRune( ClientRune rune, RuneData runeData ) {
        rune.setRuneSetType( runeData.type );
        rune.setHeroRestriction( runeData.heroRestriction );
        rune.setID( runeData.iD );
        rune.setLevel( runeData.level );
        rune.setRarity( runeData.rarity );
        rune.setSlot( runeData.slot );
        rune.setStars( runeData.stars );
        rune.setFusionPoints( runeData.fusionPoints );
        // Old bonuses are cleared before the new ones are added, so a bonus missing from the
        // message does not stay on the rune.
        rune.clearBonusData();

        for ( RuneBonusData bonus : runeData.bonuses.values() ) {
            rune.addBonus( getRuneBonus( bonus ) );
        }
    }

    /**
     * Bonuses are keyed by their stat type's enum name, so two bonuses with the same stat type
     * leave only the last one. The hero the rune is equipped to is not part of the message.
     */
    public static RuneData getRuneData( IRune rune ) {
        RuneData d = new RuneData();
        for ( IRuneBonus b : rune.getAllBonuses() ) {
            d.bonuses.put( b.getStatType().name(), getRuneBonusData( b ) );
        }
        d.heroRestriction = rune.getHeroRestriction();
        d.iD = rune.getID();
        d.level = rune.getLevel();
        d.rarity = rune.getRarity();
        d.slot = rune.getSlot();
        d.stars = rune.getStars();
        d.type = rune.getRuneSetType();
        d.fusionPoints = rune.getFusionPoints();
        return d;
    }

    /**
     * Makes a separate ClientRune by converting to RuneData and back, then restoring the source
     * rune's equipped hero, since RuneData does not carry it.
     */
    public static ClientRune copyRune( IRune rune ) {
        return getRune( getRuneData( rune ), rune.getHeroEquippedTo() );
    }

    /**
     * The stat type travels as a string and is resolved by name through CommonUtils.tryValueOf,
     * with StatType.CONTENT_UPDATE passed as the fallback; the sub level is set with null as its
     * second argument.
     */
    public static RuneBonus getRuneBonus( RuneBonusData bonusData ) {
        RuneBonus bonus = new RuneBonus();
        bonus.setBonusType( bonusData.bonusType );
        bonus.setStatType( CommonUtils.tryValueOf( StatType.class, bonusData.statType, StatType.CONTENT_UPDATE ) );
        bonus.setSubLevel( bonusData.subLevel, null );
        return bonus;
    }

    /**
     * Reverse of getRuneBonus: the stat type is sent as its enum name, the form getRuneBonus
     * resolves again.
     */
    private static RuneBonusData getRuneBonusData( IRuneBonus runeBonus ) {
        RuneBonusData bonus = new RuneBonusData();
        bonus.bonusType = runeBonus.getBonusType();
        bonus.statType = runeBonus.getStatType().name();
        bonus.subLevel = runeBonus.getSubLevel();
        return bonus;
    }

    /**
     * Merges incoming contests into the caller's map: an ID not yet present gets a new
     * ClientContestData, an existing one is updated in place. Contests missing from allContestData
     * are left in the map, not removed.
     */
    public static void addAllContestData( Map<Long, ClientContestData> clientContestData, AllContestData allContestData ) {
        for ( Entry<Long, ContestData> allEntry : allContestData.contests.entrySet() ) {
            ClientContestData contestData = clientContestData.get( allEntry.getKey() );
            if ( contestData == null ) {
                clientContestData.put( allEntry.getKey(), new ClientContestData( allEntry.getKey(), allEntry.getValue() ) );
            } else {
                contestData.setData( allEntry.getKey(), allEntry.getValue() );
            }
        }
    }

    /**
     * Builds the client boss battle state from the event definition and the server response, then
     * rebuilds each opponent lineup from the stage's enemy data, with health taken from the
     * response.
     */
    public static ClientBossBattleData getBossBattleData( BossBattleInfo defData, BossBattleResponse response ) {
        ClientBossBattleData data = new ClientBossBattleData();
        data.setEventID( defData.eventID );
        data.setData( response );

        // The stage used is the one after the last cleared chapter; for example a clearedChapter
        // of 2 reads the enemy data of stage 3.
        int stage = response.bossBattleData.extraData.clearedChapter + 1;
        
        // Match each opponent summary to the stage's enemy data and apply the summary's health to it.
        List<List<UnitData>> opponents = new ArrayList<List<UnitData>>();
        // Opponent index k picks both the response lineup and the stage enemy data, so the two
        // lists must be in the same order.
        for (int k = 0; k < response.opponents.size(); k++) {
            List<UnitData> opponentLineup = new ArrayList<UnitData>();
            // Position i in the response lineup is matched to the unit whose boss battle stage
            // unit ID equals i; for example the summary at position 1 gives its health to the unit
            // with ID 1.
            for (int i = 0; i < response.opponents.get(k).lineup.size(); i++) {
                ExtendedHeroSummary heroSummary = response.opponents.get(k).lineup.get(i);
                // Only the first matching unit is used; a summary with no matching unit is
                // skipped, so the rebuilt lineup can be shorter than the response lineup.
                for (UnitData unitData : defData.getStageEnemyData(stage, k)) {
                    if (unitData.getBossBattleStageUnitId() == i) {
                        // setHP is called on the UnitData returned by getStageEnemyData, and that
                        // same object is added to the lineup.
                        unitData.setHP(GameMode.BOSS_BATTLE, heroSummary.health);
                        opponentLineup.add(unitData);
                        break;
                    }
                }
            }
            opponents.add(opponentLineup);
        }
        // One lineup per response opponent, in the same order, even when a lineup ends up empty.
        data.setOpponents(opponents);
        
        return data;
    }
}
