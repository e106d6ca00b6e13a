package com.prirevik.rpg.util;

import a.a.BaseTween;
import a.a.Tween;
import a.a.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatExtraType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.network.messages.GuildNewMemberPolicy;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.ColiseumTrophyTable;

/** Class to encapsulate simple logic useful for UI elements. If you find something that you think belongs here, put it here! */
public class UIHelper {

    public static String getEmblemAsset(GuildEmblemType type) {
        // Like every switch on an enum here, a null argument throws a NullPointerException before
        // any case is tried.
        switch (type) {
            case BLOODY_BAT:
                return "base/items/item_bloody_bat";
            case ENCHANTED_ELBOW_PADS:
                return "base/items/item_enchanted_elbow_pads";
            case FINE_BRIE:
                return "base/items/item_fine_brie";
            case FOAM_FINGER:
                return "base/items/item_foam_finger";
            case FREE_MANS_CROWBAR:
                return "base/items/item_free_mans_crowbar";
            case GOBLIN_GROG:
                return "base/items/item_goblin_grog";
            case LOADED_DIE:
                return "base/items/item_loaded_die";
            case MY_FIRST_SHIELD:
                return "base/items/item_my_first_shield";
            case PAPER_CROWN:
                return "base/items/item_paper_crown";
            case STICK_ON_MOUSTACHE:
                return "base/items/item_stick_on_moustache";
            case STOLEN_SNEAKERS:
                return "base/items/item_stolen_sneakers";
            case ATTACK_OF_RIDICULE:
                return "base/Skills/dragon_lady_skill3";
            case AWKWARD_SILENCE:
                return "base/Skills/centaur_of_attention_skill3";
            case BLUNT_FORCE_TRAUMA:
                return "base/Skills/centaur_of_attention_skill1";
            case FLIPPANT_MISSLE:
                return "base/Skills/dragon_lady_skill1";
            case HUNGER_PAIN:
                return "base/Skills/unstable_understudy_skill3";
            case PUNCH_OUT:
                return "base/Skills/unstable_understudy_skill1";
            case BESSIES_BANE:
                // When the optional atlas cannot be loaded, a question mark icon is used so the
                // emblem still draws. The load check is made on every lookup.
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_bessies_bane" : "base/items/icon_question_mark";
            case BIT_O_NIP:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_bit_o_nip" : "base/items/icon_question_mark";
            case CHUNKY_FEMUR:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_chunky_femur" : "base/items/icon_question_mark";
            case GOBLIN_WHACKER:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_goblin_whacker" : "base/items/icon_question_mark";
            case RUBBER_VEST:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_rubber_vest" : "base/items/icon_question_mark";
            case SNAZZY_VEST:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_snazzy_vest" : "base/items/icon_question_mark";
            case SWASH_BUCKLER:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_swash_buckler" : "base/items/icon_question_mark";
            case LUCKY_ORCS_FOOT:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_lucky_orcs_foot" : "base/items/icon_question_mark";
            case AGGRAVATED_ASSAULT:
                // Skill emblems from the optional atlas fall back to the generic placeholder icon,
                // not the question mark used for items.
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/snap_dragon_skill2" : "base/Skills/placeholder_icon";
            case AGGRESSIVE_ARMOR:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/snap_dragon_skill4" : "base/Skills/placeholder_icon";
            case ALE_JITSU:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/ninja_dwarf_skill2" : "base/Skills/placeholder_icon";
            case BEACON:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/moon_drake_skill4" : "base/Skills/placeholder_icon";
            case BLINDING_LIGHT:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/moon_drake_skill3" : "base/Skills/placeholder_icon";
            case BOCK_JITSU:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/ninja_dwarf_skill1" : "base/Skills/placeholder_icon";
            case BOMBARDMENT:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/catapult_knight_skill3" : "base/Skills/placeholder_icon";
            case BRASS_KNUCKLES:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/roller_warrior_skill3" : "base/Skills/placeholder_icon";
            case BROS_BEFORE_FOES:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/brozerker_skill2" : "base/Skills/placeholder_icon";
            case BUST_A_MOVE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/polemaster_skill2" : "base/Skills/placeholder_icon";
            case CANNONBALLER:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/roller_warrior_skill1" : "base/Skills/placeholder_icon";
            case DANCING_DEVIL:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/dust_devil_skill1" : "base/Skills/placeholder_icon";
            case EVANGELIZE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/faith_healer_skill3" : "base/Skills/placeholder_icon";
            case FEAR_OF_THE_GODS:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/faith_healer_skill2" : "base/Skills/placeholder_icon";
            case FREQUENCY_MODULATION:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/cosmic_elf_skill1" : "base/Skills/placeholder_icon";
            case GET_ON_UP:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/polemaster_skill4" : "base/Skills/placeholder_icon";
            case GRRL_POWER:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/roller_warrior_skill4" : "base/Skills/placeholder_icon";
            case HEART_OF_STONE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/medusa_skill1" : "base/Skills/placeholder_icon";
            case ILLUMINATE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/moon_drake_skill1" : "base/Skills/placeholder_icon";
            case IMPALE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/dark_dracul_skill2" : "base/Skills/placeholder_icon";
            case PROFANE_STORM:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/electroyeti_skill1" : "base/Skills/placeholder_icon";
            default:
                // Any emblem not listed gets the placeholder icon rather than an error.
                return "base/Skills/placeholder_icon";
        }
    }

    public static String getGuildPrivacyText(GuildNewMemberPolicy policy) {
        switch (policy) {
            case APPLICATION_ONLY:
                return Strings.POLICY_APPLICATION.toString();
            case OPEN:
                return Strings.POLICY_OPEN.toString();
            case PRIVATE:
                return Strings.POLICY_PRIVATE.toString();
            default:
                // Policies not listed give an empty label rather than null.
                return "";
        }
    }

    // Convenience method: run a Runnable after dt seconds
    public static void schedule(final Runnable runnable, float dt) {
		Tween tween = Tween.b(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) { runnable.run(); }
		}).a(dt);
        RPG.app.getTweenManager().a(tween);
    }

    // Convenience method: run a Runnable after firstDt seconds and then every
    // subDt seconds after that
    public static void schedule(final Runnable r, float firstDt, float subDt) {
        Tween tween = Tween.b(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                r.run();
            }
        }).a(firstDt).a(-1, subDt);
        RPG.app.getTweenManager().a(tween);
    }

    public static BaseScreen getParentScreen(Actor actor) {
        // The search starts at the parent. An actor with no parent returns null, even if it is
        // itself a screen root.
        Group p = actor.getParent();
        if (p != null) {
            // Climb to the topmost group, which is compared against each screen's root.
            while (p.getParent() != null)
                p = p.getParent();
            for (BaseScreen s : RPG.app.getScreenManager().getScreens()) {
                // Identity comparison: only the exact root group of a managed screen matches. An
                // actor not yet on any screen yields null.
                if (s.getRoot() == p)
                    return s;
            }
        }
        return null;
    }

    public static String getChatHighlightColor(Chat chat) {
        // The staff marker takes priority over the room colour, whatever the room.
        if (chat.extra.containsKey(ChatExtraType.PRIREVIK_STAFF)) {
            return "yellow";
        } else {
            return getChatHighlightColor(chat.room);
        }
    }

    public static String getChatHighlightColor(ChatRoomType type) {
        switch (type) {
        case GUILD:
        case GUILD_WALL:
            return "soft_orange";
        case PERSONAL_MESSAGE:
            return "personal_message_purple";
        case VIP:
            return "soft_green";
        default:
            // Any room not listed, including new room types, uses soft blue.
            return "soft_blue";
        }
    }

    public static String getPromotionIcon() {
        return "base/arena/medal";
    }

    public static String getWarningIcon() {
        return "base/arena/alert_red";
    }

    public static String getNotLikedIcon() {
        return "base/chat/like_off";
    }

    public static String getLikedIcon() {
        return "base/chat/like_on";
    }

    public static String getArenaRankDeltaUpArrow() {
        return "base/arena/rank_up";
    }

    public static String getArenaRankDeltaDownArrow() {
        return "base/arena/rank_down";
    }

    public static String getArenaNewPow() {
        return "base/arena/new_reserved";
    }

    public static String getGuildRoleIcon(GuildRole role, boolean isMember) {
        switch(role) {
            case RULER:
                return "base/guild/icon_leader";
            case CHAMPION:
                return "base/guild/icon_champion";
            case OFFICER:
                return "base/guild/icon_officer";
            case VETERAN:
                return "base/guild/icon_veteran";
            case MEMBER:
                // A MEMBER role only gets an icon when isMember is true. Otherwise, and for roles
                // not listed, the result is null and callers must handle a missing icon.
                return isMember ? "base/guild/icon_guild_member" : null;
            default:
                return null;
        }
    }

    public static Color getGuildRoleColor() {
        return Colors.get("soft_blue");
    }

    public static Color getTintColor(ChestType type) {
        switch (type) {
            case GOLD:
                // Each call builds a new Color, so a caller may change it without affecting
                // others. Colors.get returns the shared registered instance.
                return new Color(1.0F, 0.85490197F, 0.63529414F, 1.0F);
            case ORANGE:
                return new Color(0.9529412F, 0.6745098F, 0.011764706F, 1.0F);
            case PURPLE:
                return new Color(0.45490196F, 0.2901961F, 0.6F, 1.0F);
            case SOUL:
                return new Color(0.627451F, 0.8235294F, 1.0F, 1.0F);
            case EVENT:
                return new Color(0.30980393F, 0.58431375F, 0.2509804F, 1.0F);
            default:
                // This returns the shared registered white, unlike the fresh colours built above.
                return Colors.get("white");
        }
    }

    public static ButtonColor getTeamButtonColor(int teamIndex) {
        // Java's % keeps the sign, so a negative index such as -1 gives -1 and falls to GREEN.
        switch (teamIndex % 3) {
            case 0:
                return ButtonColor.RED;
            case 1:
                return ButtonColor.ORANGE;
            default:
                return ButtonColor.GREEN;
        }
    }

    public static Color getHeroTeamGlowColor(int index) {
        // A negative index also falls to the default here, e.g. -2 % 3 is -2.
        switch (index % 3) {
            case 0:
                return Colors.get("red");
            case 1:
                return Colors.get("orange");
            default:
                // Fresh instance on each call. The first two cases return shared registered
                // colours.
                return new Color(0.2784314F, 1.0F, 0.5882353F, 1.0F);
        }
    }

    public static Color getHeroTeamColor(int teamIndex) {
        switch (teamIndex % 3) {
            case 0:
                return Colors.get("soft_red");
            case 1:
                return Colors.get("orange");
            default:
                // Same green as the glow colour, built fresh on each call.
                return new Color(0.2784314F, 1.0F, 0.5882353F, 1.0F);
        }
    }

// <FOR GRAND ARENA UI SCREEN>
    public static String getTrophy(ColiseumTrophyTable.TrophyState state, boolean small) {
        switch (state) {
            case COMPLETE:
                return "base/coliseum/trophy_grand_arena";
            case CURRENT:
                return "base/coliseum/trophy_grand_arena_current";
            case FAILED:
                // The small flag only matters for the failed state. Other states use one asset at
                // every size.
                return small ? "base/coliseum/trophy_failed_small" : "base/coliseum/trophy_failed";
            default:
                // Any state not listed shows the unlit trophy.
                return "base/coliseum/trophy_grand_arena_off";
        }
    }
// </FOR GRAND ARENA UI SCREEN>

    public static String getMerchantIcon(MerchantType merchantType) {
        switch (merchantType) {
            case BLACK_MARKET:
                return "base/shop_icons/black_market";
            case COLISEUM:
                return "base/shop_icons/coliseum";
            case EXPEDITIONS:
                return "base/shop_icons/expedition";
            case FIGHT_PIT:
                return "base/shop_icons/fight_pit";
            case GUILD:
                return "base/shop_icons/guilds";
            case PEDDLER:
                return "base/shop_icons/peddler";
            case NORMAL:
                return "base/shop_icons/market";
            case SOULMART:
                return "base/shop_icons/soul_shop";
            case GUILD_WAR:
                // This one comes from the common atlas, not the shop icon folder like the others.
                return "common/common/icon_pvp_shop";
            case BAZAAR:
                return "base/shop_icons/bazaar";
            default:
                // Merchants not listed show the gold icon.
                return "common/common/icon_gold";
        }
    }

    public static boolean showGoldMeter(GameMode mode) {
        switch (mode) {
            case BOSS_BATTLE:
            case BOSS_PIT:
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
            case COLISEUM:
            case FIGHT_PIT:
            case GUILD_WAR:
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return false;
            default:
                // The gold meter is on by default. Only the listed modes hide it, so a new mode
                // shows it unless added here.
                return true;
        }
    }

    public static boolean showLootMeter(GameMode mode) {
        switch (mode) {
            case BOSS_BATTLE:
            case BOSS_PIT:
            case COLISEUM:
            case CRYPT: 
            case EXPEDITION:
            case FIGHT_PIT:
            case GUILD_WAR:
            case TITAN_TEMPLE:
                return false;
            default:
                // The loot meter is likewise shown for every mode not listed.
                return true;
            }
    }

    /**
     * Adds the info button glow effect to the given button until the given deck has been viewed
     * (or, without a deck, until the battle stats have been viewed).
     * <p>
     * NOTE: this does not add an event listener on the button to stop the glow if clicked.  It must be removed
     * by an external action setting the matching user flag.
     * 
     * @param button the button to glow
     * @param buttonSize the size of the button
     * @param deck the deck associated with the button
     */
    public static void addInfoButtonGlow(final Button button, final float buttonSize, final HowToPlayDeckType deck) {
        // if already viewed
        if (deck != null ? RPG.app.getYourUser().getExtra().howToPlayFlags.containsKey(deck) : RPG.app.getYourUser().hasFlag(UserFlag.VIEWED_BATTLE_STATS)) {
            return;
        }

        // The drawable is looked up in the skin of the screen that is current at call time, not
        // the screen that owns the button.
        final Image image = new Image(RPG.app.getScreenManager().getScreen().getSkin().getDrawable("base/how_to_play/info_button_glow"), Scaling.fit);

        final Table glowWrap = new Table() {
            @Override
            public void act(float dt) {
                super.act(dt);
                // Both flags are checked every frame, so a glow tied to a deck also goes away once
                // the battle stats flag is set. Removing the table takes the image and its looping
                // tweens' target off the button.
                if (RPG.app.getYourUser().getExtra().howToPlayFlags.containsKey(deck)) {
                    remove();
                }
                if(RPG.app.getYourUser().hasFlag(UserFlag.VIEWED_BATTLE_STATS)) {
                    remove();
                }
            }
        };
        // Transform must be on for the origin set next to affect how the table and its image are
        // drawn.
        glowWrap.setTransform(true);
        // The origin is the centre of a square button, e.g. size 80 gives (40, 40). It assumes the
        // button is buttonSize wide and high.
        glowWrap.setOrigin(buttonSize / 2.0F, buttonSize / 2.0F);
        glowWrap.setFillParent(true);
        // The negative offsets are proportional to the button, e.g. size 80 gives -8 and -4, so
        // the glow can reach past the button's edges.
        glowWrap.add(image).j().b().o(-buttonSize * 0.1F).q(-buttonSize * 0.05F);
        // Starts fully transparent so nothing shows during the 0.2 second delay before the tweens
        // are started.
        glowWrap.getColor().a = 0.0f;
        button.addActor(glowWrap);

        // The tweens start after a short delay rather than right away.
        schedule(new Runnable() {
            // start the endlessly repeating glow tweens
            @Override
            public void run() {
                Tween tween = Tween.a(glowWrap, 2, 1.5f).d(1.8f).a(a.a.a.g.a).a(-1, 0.0f);
                // Uses the tween manager of whichever screen is current when the delay ends, while
                // the delay itself runs on the app-wide manager.
                RPG.app.getScreenManager().getScreen().getTweenManager().a(tween);
                
                // Alpha becomes 1 only after the first looping tween is registered and before the
                // second one starts, so the glow appears in the same frame the animation begins.
                glowWrap.getColor().a = 1f;
                
                // This second tween repeats forever like the first. It only ends when the table is
                // removed from the button.
                tween = Tween.a(glowWrap, 3, 1.5f).d(0).a(a.a.a.g.a).a(-1, 0.0f);
                RPG.app.getScreenManager().getScreen().getTweenManager().a(tween);
            }
        }, 0.2F);
    }
}
