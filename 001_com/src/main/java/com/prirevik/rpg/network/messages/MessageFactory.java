/*
 * Turns an incoming packet into a typed message object. readMessage reads a name string from the
 * packet and looks it up in a fixed table that maps names to numbers. It then switches on that
 * number to construct the matching message class, handing that class the same packet. The table is
 * filled once in the static block and only read afterwards, and every caller shares the single
 * instance returned by getInstance. The numbers never leave this class, so the name string is the
 * real selector; a name that is not in the table yields null rather than an exception.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.MessageReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementing MessageReader lets code that holds the factory only through that interface reach
 * readMessage. Every class constructed in the switch must be a GruntMessage subtype, because each
 * one is assigned to a GruntMessage variable; a class outside that hierarchy would not compile
 * here.
 */
public class MessageFactory implements MessageReader {

    /**
     * Created eagerly while the class initializes. Java runs static initializers in source order,
     * so this runs before the static block at the bottom fills messageIndex. The constructor
     * currently touches nothing, so that order does no harm. A constructor that read messageIndex,
     * however, would see null at this point and fail.
     */
    private static final MessageFactory instance = new MessageFactory();
    /**
     * Maps each wire name to the case number that readMessage switches on. The field is private
     * and only the static block writes to it, so readMessage always looks up in the same fixed
     * table of 302 entries. The values run from 0 to 301, in the same order as the cases.
     */
    private static final Map<String, Integer> messageIndex;
    
    /**
     * Returns the one shared instance. The first call triggers class initialization, which runs
     * both static initializers to completion. By the time a caller holds the factory, the static
     * block has therefore finished filling messageIndex.
     */
    public static MessageFactory getInstance() {
        return instance;
    }
    
    /**
     * No code outside this class can build a second factory. The class has no per-instance fields,
     * so the shared instance carries no state beyond the static table.
     */
    private MessageFactory() {
        // hide constructor
    }
    
    /**
     * Reads one message in three steps: read the name, map it to a number, then build the object
     * for that number. Nothing here catches exceptions, so an IOException from reading the name or
     * from a message constructor reaches the caller unchanged. Worked example: a packet whose name
     * reads as "Ping1" looks up 27, and case 27 returns new Ping(packet).
     */
    @Override
    public GruntMessage readMessage(PacketReader packet) throws IOException {
        // The name is the first thing read, through CommonUtils.unpackString with the packet and
        // the argument 30. Afterwards the same packet reference, not a copy made here, goes to
        // whichever constructor the switch picks. Reading anything else from the packet before
        // this call would change what the name lookup receives.
        String name = CommonUtils.unpackString(packet, 30);
        // The lookup uses HashMap, which compares keys with String.equals, so a match must be
        // exact and case-sensitive. For example, "ping1" and "Ping" both find nothing. A null name
        // also finds nothing, because HashMap allows a null key and none is ever stored.
        Integer type = messageIndex.get(name);
        // An unknown name ends the method here with null, and no message object is constructed.
        // Callers must test for null, because this method gives no other sign of failure. For
        // example, "Ping2" is not a key and gives null, while "Ping1" gives a Ping.
        if (type == null) {
            return null;
        }
        // result stays null only when the looked-up number has no case. Each value stored in
        // messageIndex, 0 through 301, has exactly one case below. With the current table, then,
        // any name that is found always produces a new object.
        GruntMessage result = null;
        // intValue unboxes the Integer, which cannot be null here because of the check above. The
        // switch has no default branch. A number put into the table without a matching case would
        // therefore pass the lookup, fall through the switch and return null, with no error to
        // show the mismatch.
        switch (type.intValue()) {
            // Each case passes the packet to the constructor of the class whose name is the map
            // key without its trailing 1; for example, "ClientInfo1" leads to ClientInfo.
            // readMessage declares only IOException. Every constructor called here may therefore
            // throw only IOException, its subclasses, or unchecked exceptions, or the method would
            // not compile.
            case 0: result = new ClientInfo(packet); break;
            case 1: result = new ErrorReport(packet); break;
            case 2: result = new LoadTime(packet); break;
            case 3: result = new DownloadTime(packet); break;
            case 4: result = new UpdateClient(packet); break;
            case 5: result = new ChangeServer(packet); break;
            case 6: result = new SuccessResponse(packet); break;
            case 7: result = new ErrorResponse(packet); break;
            case 8: result = new ReferralTracking(packet); break;
            case 9: result = new UserInfo(packet); break;
            case 10: result = new BasicUserInfo(packet); break;
            case 11: result = new Avatar(packet); break;
            case 12: result = new PrivateUserInfo(packet); break;
            case 13: result = new MailMessage(packet); break;
            case 14: result = new GlobalMailMessagePerUserData(packet); break;
            case 15: result = new MerchantItemData(packet); break;
            case 16: result = new MerchantUpdate(packet); break;
            case 17: result = new PurchaseMerchantItem(packet); break;
            case 18: result = new ResourceUpdate(packet); break;
            case 19: result = new ItemUpdate(packet); break;
            case 20: result = new IAPVerificationRequest(packet); break;
            case 21: result = new IAPVerificationResponse(packet); break;
            case 22: result = new IAPCompletePurchase(packet); break;
            case 23: result = new AmazonVerificationRequest(packet); break;
            case 24: result = new AmazonVerificationResponse(packet); break;
            case 25: result = new SettingsSync(packet); break;
            case 26: result = new Notification(packet); break;
            case 27: result = new Ping(packet); break;
            case 28: result = new Logout(packet); break;
            case 29: result = new PerfReport(packet); break;
            case 30: result = new TestPerfReport(packet); break;
            case 31: result = new FacebookUserInfo(packet); break;
            case 32: result = new GooglePlusUserInfo(packet); break;
            case 33: result = new GameCenterUserInfo(packet); break;
            case 34: result = new GameCircleUserInfo(packet); break;
            case 35: result = new UserInfoResponse(packet); break;
            case 36: result = new GetExistingUsers(packet); break;
            case 37: result = new BlockUser(packet); break;
            case 38: result = new UnblockUser(packet); break;
            case 39: result = new GetBlockedList(packet); break;
            case 40: result = new ReconnectionComplete(packet); break;
            case 41: result = new SetLanguage(packet); break;
            case 42: result = new OpenGLExtensions(packet); break;
            case 43: result = new RequestInAppPurchaseForVerify(packet); break;
            case 44: result = new InAppPurchaseVerifiedAndGiven(packet); break;
            case 45: result = new InAppPurchaseVerified(packet); break;
            case 46: result = new InAppPurchaseError(packet); break;
            case 47: result = new BetaPurchase(packet); break;
            case 48: result = new InGameNotification(packet); break;
            case 49: result = new ChangeTutorialStep(packet); break;
            case 50: result = new RequestResync(packet); break;
            case 51: result = new ClearAuthType(packet); break;
            case 52: result = new SendChat(packet); break;
            case 53: result = new UpdateChat(packet); break;
            case 54: result = new RemoveChat(packet); break;
            case 55: result = new CraftItem(packet); break;
            case 56: result = new SetPlayerName(packet); break;
            case 57: result = new SetPlayerAvatar(packet); break;
            case 58: result = new TitanTempleAttack(packet); break;
            // Case 59 builds SpecialEventRaw, while case 223 builds SpecialEventsRaw. Their keys
            // differ by one letter, so editing one entry must not be confused with the other, in
            // the switch and in the table alike.
            case 59: result = new SpecialEventRaw(packet); break;
            // The Contest classes are spread over cases 60 to 63, 147, 225 to 231 and 244, not
            // kept in one run. The numbers follow table order rather than name families. Moving a
            // class to another number therefore means changing its case label and its put
            // together.
            case 60: result = new ContestRaw(packet); break;
            case 61: result = new ContestTaskInfo(packet); break;
            case 62: result = new ContestData(packet); break;
            case 63: result = new ContestExtraData(packet); break;
            case 64: result = new GetArenaInfo(packet); break;
            case 65: result = new ArenaUpdate(packet); break;
            case 66: result = new ArenaPromotion(packet); break;
            case 67: result = new ArenaDemotion(packet); break;
            case 68: result = new MachinimaAction(packet); break;
            case 69: result = new Battle(packet); break;
            case 70: result = new UpdateUserTime(packet); break;
            case 71: result = new ABTestGroups(packet); break;
            case 72: result = new GetExpedition(packet); break;
            case 73: result = new GetExpeditionResponse(packet); break;
            case 74: result = new ResetExpedition(packet); break;
            case 75: result = new ResetExpeditionResponse(packet); break;
            case 76: result = new RequestExtendedGuildInfo(packet); break;
            case 77: result = new PMRoomSummary(packet); break;
            case 78: result = new CreateGuild(packet); break;
            case 79: result = new EditGuild(packet); break;
            case 80: result = new EditGuildCryptSettings(packet); break;
            case 81: result = new LeaveGuild(packet); break;
            case 82: result = new JoinGuild(packet); break;
            case 83: result = new KickFromGuild(packet); break;
            case 84: result = new PromoteToOfficer(packet); break;
            case 85: result = new DemoteFromOfficer(packet); break;
            case 86: result = new AcceptGuildMember(packet); break;
            case 87: result = new ClaimInactiveGuild(packet); break;
            case 88: result = new ListRecommendedGuilds(packet); break;
            case 89: result = new SearchGuilds(packet); break;
            case 90: result = new UserGuildUpdate(packet); break;
            case 91: result = new HeroHired(packet); break;
            case 92: result = new GetCryptRaid(packet); break;
            case 93: result = new StartCryptRaidAttack(packet); break;
            case 94: result = new AddInProgressCryptAttack(packet); break;
            case 95: result = new RemoveInProgressCryptAttack(packet); break;
            case 96: result = new CryptRaidUpdate(packet); break;
            case 97: result = new CryptRaidStartTimeUpdate(packet); break;
            case 98: result = new CryptRaidHeroesUpdate(packet); break;
            case 99: result = new GetHeroWall(packet); break;
            case 100: result = new GetServers(packet); break;
            // Server at 101 and Servers at 258 are separate classes, each with its own key and
            // case. The same holds for WarLogs at 108 and WarLog at 282. A singular and a plural
            // name each need their own put and case, and swapping their numbers would build the
            // wrong class without any error.
            case 101: result = new Server(packet); break;
            case 102: result = new TitanTempleSummary(packet); break;
            case 103: result = new GetTitanTempleData(packet); break;
            case 104: result = new AddInProgressTempleAttack(packet); break;
            case 105: result = new RemoveInProgressTempleAttack(packet); break;
            case 106: result = new RedeemCodeResponse(packet); break;
            case 107: result = new WarRedDotInfo(packet); break;
            case 108: result = new WarLogs(packet); break;
            case 109: result = new StartGuildWarAttack(packet); break;
            case 110: result = new AddInProgressGuildWarAttack(packet); break;
            case 111: result = new EndInProgressGuildWarAttack(packet); break;
            case 112: result = new GuildWarFightComplete(packet); break;
            case 113: result = new GuildWarAttacked(packet); break;
            case 114: result = new GuildRegisteredForWar(packet); break;
            case 115: result = new WarPrepComplete(packet); break;
            case 116: result = new GuildBattleStarted(packet); break;
            case 117: result = new GuildBattleEnded(packet); break;
            case 118: result = new GuildWarEnded(packet); break;
            case 119: result = new GuildRegistrationRemoved(packet); break;
            case 120: result = new GuildWarOpponentUpdate(packet); break;
            case 121: result = new GuildWarMMRUpdate(packet); break;
            case 122: result = new GuildEligibleMemberChange(packet); break;
            case 123: result = new DebugGiveRune(packet); break;
            case 124: result = new ClockChange(packet); break;
            case 125: result = new DebugEditHeroes(packet); break;
            // FriendUpdate at 126, Friend at 127 and FriendExtra at 175 are three distinct keys.
            // The lookup matches whole strings only, so "Friend1" never matches either longer
            // name, and each of the three reaches only its own case.
            case 126: result = new FriendUpdate(packet); break;
            case 127: result = new Friend(packet); break;
            case 128: result = new GuildWarOptedOut(packet); break;
            case 129: result = new BossPitRaidResults(packet); break;
            case 130: result = new CampaignLevelStatus(packet); break;
            case 131: result = new UserLootMemoryChange(packet); break;
            // PlayerRow at 132, GuildRow at 133, PlayerGuildRow at 246 and PlayerTempleRow at 263
            // are four separate entries. A key that contains another key as a substring is still a
            // different key to the HashMap, so no prefix or suffix matching happens.
            case 132: result = new PlayerRow(packet); break;
            case 133: result = new GuildRow(packet); break;
            case 134: result = new BasicGuildInfo(packet); break;
            case 135: result = new GuildInfo(packet); break;
            case 136: result = new TutorialAct(packet); break;
            case 137: result = new Replay(packet); break;
            case 138: result = new EquippedItemData(packet); break;
            case 139: result = new HeroLineupUpdate(packet); break;
            // IAPProduct at 140 builds one class and IAPProducts at 203 builds another. As with
            // the other near-identical pairs, the trailing s is part of the key, and the number in
            // each put must equal the label of the case that builds that class.
            case 140: result = new IAPProduct(packet); break;
            case 141: result = new VIPPromoCard(packet); break;
            case 142: result = new HeroSummary(packet); break;
            case 143: result = new ExtendedHeroSummary(packet); break;
            case 144: result = new HeroPersistentData(packet); break;
            case 145: result = new CryptRaidMemberSummary(packet); break;
            case 146: result = new CryptRaidScoringInfo(packet); break;
            case 147: result = new ContestRankingRow(packet); break;
            case 148: result = new WarBattle(packet); break;
            case 149: result = new WarFight(packet); break;
            case 150: result = new WarFightUserInfo(packet); break;
            case 151: result = new WarLineupData(packet); break;
            case 152: result = new WarBattleResult(packet); break;
            case 153: result = new WarResult(packet); break;
            case 154: result = new WarSummary(packet); break;
            case 155: result = new GuildWarRankingRow(packet); break;
            case 156: result = new WarGuildProgress(packet); break;
            case 157: result = new FuseRunes(packet); break;
            case 158: result = new RuneEmpowerResults(packet); break;
            case 159: result = new RuneImbueResults(packet); break;
            case 160: result = new RuneBonusData(packet); break;
            // ChestAcknowledgement at 161 and RequestChestAcknowledgement at 285 are different
            // keys. The name read from the packet selects exactly one of them, never both.
            case 161: result = new ChestAcknowledgement(packet); break;
            case 162: result = new ArenaShortInfoExtra(packet); break;
            case 163: result = new ArenaLeagueExtra(packet); break;
            case 164: result = new GuildChatExtra(packet); break;
            case 165: result = new UserSaveData(packet); break;
            case 166: result = new GetUserSaveData(packet); break;
            case 167: result = new CryptRaidMemberData(packet); break;
            case 168: result = new HeroWallPostExtra(packet); break;
            // TitanTempleAttackOutcome at 169 and TitanTempleAttackOutcomes at 291 differ only by
            // a final s. Their keys are "TitanTempleAttackOutcome1" and
            // "TitanTempleAttackOutcomes1", so the digit 1 follows the s in the plural key.
            case 169: result = new TitanTempleAttackOutcome(packet); break;
            case 170: result = new WarMemberData(packet); break;
            case 171: result = new WarMemberBattleData(packet); break;
            case 172: result = new IOSPurchaseLog(packet); break;
            case 173: result = new ReplayKitStarted(packet); break;
            case 174: result = new ReplayKitEnded(packet); break;
            case 175: result = new FriendExtra(packet); break;
            case 176: result = new PersonalMessageExtra(packet); break;
            case 177: result = new GenerateDiscourseAuthToken(packet); break;
            case 178: result = new DiscourseAuthToken(packet); break;
            case 179: result = new TempleWinCountUpdatedMessage(packet); break;
            case 180: result = new GuildRemovedFromWar(packet); break;
            case 181: result = new GetBossBattles(packet); break;
            case 182: result = new ResetBossBattleResponse(packet); break;
            case 183: result = new AdvanceBossBattleResponse(packet); break;
            case 184: result = new BossBattleData(packet); break;
            case 185: result = new PMThreadHideChannel(packet); break;
            case 186: result = new BootData(packet); break;
            case 187: result = new ResyncData(packet); break;
            case 188: result = new UserExtra(packet); break;
            case 189: result = new HeroData(packet); break;
            // HeroBattleData at 190 and HeroBattleDatas at 194 are two classes with two keys.
            // Editing the put for one while leaving the case for the other in place would send
            // that name to the wrong constructor.
            case 190: result = new HeroBattleData(packet); break;
            case 191: result = new RuneData(packet); break;
            case 192: result = new HeroLineup(packet); break;
            case 193: result = new MerchantData(packet); break;
            case 194: result = new HeroBattleDatas(packet); break;
            case 195: result = new MercenaryHeroData(packet); break;
            case 196: result = new MailExtra(packet); break;
            case 197: result = new RewardDrop(packet); break;
            case 198: result = new PossibleChestDrops(packet); break;
            case 199: result = new Action(packet); break;
            case 200: result = new ActionGroup(packet); break;
            case 201: result = new ExistingUserInfos(packet); break;
            case 202: result = new BlockedList(packet); break;
            case 203: result = new IAPProducts(packet); break;
            case 204: result = new BuyChests(packet); break;
            case 205: result = new OpenExpeditionChest(packet); break;
            // Chat at 206, ChatList at 248, ChatExtra at 297 and GuildChatExtra at 164 are all
            // separate entries. Each name reaches only its own constructor.
            case 206: result = new Chat(packet); break;
            case 207: result = new PMThread(packet); break;
            case 208: result = new RaidTicketResults(packet); break;
            case 209: result = new RaidOutcome(packet); break;
            case 210: result = new RaidAllTicketResults(packet); break;
            case 211: result = new AttackBase(packet); break;
            case 212: result = new DamageInfo(packet); break;
            case 213: result = new CampaignAttack(packet); break;
            case 214: result = new DifficultyModeAttack(packet); break;
            case 215: result = new ExpeditionAttack(packet); break;
            case 216: result = new CryptRaidAttack(packet); break;
            case 217: result = new BossPitAttack(packet); break;
            case 218: result = new GuildWarAttack(packet); break;
            case 219: result = new Lineup(packet); break;
            case 220: result = new BossBattleAttack(packet); break;
            // SigninRewards at 221 and SigninReward at 222 sit next to each other with adjacent
            // numbers. Swapping either their case labels or their put values would make each name
            // build the other class, and both would still compile.
            case 221: result = new SigninRewards(packet); break;
            case 222: result = new SigninReward(packet); break;
            case 223: result = new SpecialEventsRaw(packet); break;
            case 224: result = new SpecialEventsUpdate(packet); break;
            case 225: result = new ContestsUpdate(packet); break;
            case 226: result = new ContestTasks(packet); break;
            case 227: result = new ContestProgressRewards(packet); break;
            case 228: result = new ContestProgressRewardInfo(packet); break;
            case 229: result = new ContestRankRewards(packet); break;
            case 230: result = new ContestRankRewardInfo(packet); break;
            case 231: result = new AllContestData(packet); break;
            case 232: result = new ArenaInfo(packet); break;
            case 233: result = new ArenaRow(packet); break;
            case 234: result = new LineupSummary(packet); break;
            case 235: result = new StartArenaAttackResponse(packet); break;
            case 236: result = new ArenaAttack(packet); break;
            case 237: result = new StartColiseumAttackResponse(packet); break;
            case 238: result = new ColiseumAttack(packet); break;
            case 239: result = new ColiseumBattle(packet); break;
            case 240: result = new PlayerRankings(packet); break;
            case 241: result = new GuildRankings(packet); break;
            case 242: result = new PlayerArenaRankings(packet); break;
            case 243: result = new ArenaRankingRow(packet); break;
            case 244: result = new ContestRankings(packet); break;
            case 245: result = new ExtendedGuildInfo(packet); break;
            case 246: result = new PlayerGuildRow(packet); break;
            case 247: result = new SocialHistory(packet); break;
            case 248: result = new ChatList(packet); break;
            case 249: result = new ListRecGuildsResponse(packet); break;
            case 250: result = new SearchGuildsResponse(packet); break;
            case 251: result = new HeroesForHire(packet); break;
            case 252: result = new EnchantItem(packet); break;
            case 253: result = new CryptRaidData(packet); break;
            case 254: result = new CryptRaidOpponentSummary(packet); break;
            case 255: result = new CryptLogData(packet); break;
            case 256: result = new StartCryptRaidAttackResponse(packet); break;
            case 257: result = new HeroWall(packet); break;
            case 258: result = new Servers(packet); break;
            case 259: result = new TitanTempleSummaries(packet); break;
            case 260: result = new TitanTempleData(packet); break;
            case 261: result = new TitanTempleRoundData(packet); break;
            case 262: result = new TitanTempleInviteData(packet); break;
            case 263: result = new PlayerTempleRow(packet); break;
            case 264: result = new StartTempleAttackResponse(packet); break;
            case 265: result = new MailMessageUpdate(packet); break;
            case 266: result = new WarInfo(packet); break;
            case 267: result = new WarMembers(packet); break;
            case 268: result = new WarMemberInfo(packet); break;
            case 269: result = new GuildWarRankings(packet); break;
            case 270: result = new StartGuildWarAttackResponse(packet); break;
            case 271: result = new ClaimGuildWarRewards(packet); break;
            case 272: result = new ClaimedPickRewards(packet); break;
            case 273: result = new DifficultyModeRaidResults(packet); break;
            case 274: result = new ExpeditionRunData(packet); break;
            case 275: result = new DefenderData(packet); break;
            case 276: result = new NodeReward(packet); break;
            case 277: result = new BossPitData(packet); break;
            case 278: result = new WarGuildInfo(packet); break;
            case 279: result = new WarOpponentInfo(packet); break;
            case 280: result = new WarFightLog(packet); break;
            case 281: result = new WarBattleLog(packet); break;
            case 282: result = new WarLog(packet); break;
            case 283: result = new ActivateRuneShrine(packet); break;
            case 284: result = new RuneShrineActivationResults(packet); break;
            case 285: result = new RequestChestAcknowledgement(packet); break;
            case 286: result = new GuildExtra(packet); break;
            case 287: result = new CryptRaidExtra(packet); break;
            case 288: result = new CryptRaidOpponentData(packet); break;
            case 289: result = new CryptLogExtra(packet); break;
            case 290: result = new TitanTempleExtra(packet); break;
            case 291: result = new TitanTempleAttackOutcomes(packet); break;
            case 292: result = new TitanTempleTitanData(packet); break;
            case 293: result = new GuildWarLogExtra(packet); break;
            case 294: result = new GuildWarBattleExtra(packet); break;
            case 295: result = new WarOpponentData(packet); break;
            case 296: result = new FullWarLineupData(packet); break;
            case 297: result = new ChatExtra(packet); break;
            case 298: result = new MultipleHeroLineupUpdate(packet); break;
            // BossBattlesResponse at 299 and BossBattleResponse at 300 differ by one letter in the
            // middle of the name. Their keys carry that same difference, and each must keep the
            // number of its own case.
            case 299: result = new BossBattlesResponse(packet); break;
            case 300: result = new BossBattleResponse(packet); break;
            // 301 is the highest case and matches the last put in the static block. A new message
            // type takes the next free number, 302, in both places. Reusing a number that is
            // already a case label is a compile error, while reusing it only in a put would
            // silently redirect one of the names.
            case 301: result = new BossBattleExtraData(packet); break;
        }
        // Returns the newly built message, or null when the switch matched no case. With the
        // current table that cannot happen once the lookup has succeeded.
        return result;
    }
    
    static {
        // Assigns the static final field exactly once, as Java requires for a final static field.
        // Because this block comes after the instance field in the source, it runs after the
        // instance is built, and before any caller can call readMessage through getInstance.
        messageIndex = new HashMap<String, Integer>();
        // Each key is the class name followed by the digit 1, and its value is the case label of
        // that class in readMessage. The string must match what unpackString returns character for
        // character. Putting the same key twice would replace the earlier value and leave the
        // earlier case unreachable, with no error at start-up.
        messageIndex.put("ClientInfo1", 0);
        messageIndex.put("ErrorReport1", 1);
        messageIndex.put("LoadTime1", 2);
        messageIndex.put("DownloadTime1", 3);
        messageIndex.put("UpdateClient1", 4);
        messageIndex.put("ChangeServer1", 5);
        messageIndex.put("SuccessResponse1", 6);
        messageIndex.put("ErrorResponse1", 7);
        messageIndex.put("ReferralTracking1", 8);
        messageIndex.put("UserInfo1", 9);
        messageIndex.put("BasicUserInfo1", 10);
        messageIndex.put("Avatar1", 11);
        messageIndex.put("PrivateUserInfo1", 12);
        messageIndex.put("MailMessage1", 13);
        messageIndex.put("GlobalMailMessagePerUserData1", 14);
        messageIndex.put("MerchantItemData1", 15);
        messageIndex.put("MerchantUpdate1", 16);
        messageIndex.put("PurchaseMerchantItem1", 17);
        messageIndex.put("ResourceUpdate1", 18);
        messageIndex.put("ItemUpdate1", 19);
        messageIndex.put("IAPVerificationRequest1", 20);
        messageIndex.put("IAPVerificationResponse1", 21);
        messageIndex.put("IAPCompletePurchase1", 22);
        messageIndex.put("AmazonVerificationRequest1", 23);
        messageIndex.put("AmazonVerificationResponse1", 24);
        messageIndex.put("SettingsSync1", 25);
        messageIndex.put("Notification1", 26);
        messageIndex.put("Ping1", 27);
        messageIndex.put("Logout1", 28);
        messageIndex.put("PerfReport1", 29);
        messageIndex.put("TestPerfReport1", 30);
        messageIndex.put("FacebookUserInfo1", 31);
        messageIndex.put("GooglePlusUserInfo1", 32);
        messageIndex.put("GameCenterUserInfo1", 33);
        messageIndex.put("GameCircleUserInfo1", 34);
        messageIndex.put("UserInfoResponse1", 35);
        messageIndex.put("GetExistingUsers1", 36);
        messageIndex.put("BlockUser1", 37);
        messageIndex.put("UnblockUser1", 38);
        messageIndex.put("GetBlockedList1", 39);
        messageIndex.put("ReconnectionComplete1", 40);
        messageIndex.put("SetLanguage1", 41);
        messageIndex.put("OpenGLExtensions1", 42);
        messageIndex.put("RequestInAppPurchaseForVerify1", 43);
        messageIndex.put("InAppPurchaseVerifiedAndGiven1", 44);
        messageIndex.put("InAppPurchaseVerified1", 45);
        messageIndex.put("InAppPurchaseError1", 46);
        messageIndex.put("BetaPurchase1", 47);
        messageIndex.put("InGameNotification1", 48);
        messageIndex.put("ChangeTutorialStep1", 49);
        messageIndex.put("RequestResync1", 50);
        messageIndex.put("ClearAuthType1", 51);
        messageIndex.put("SendChat1", 52);
        messageIndex.put("UpdateChat1", 53);
        messageIndex.put("RemoveChat1", 54);
        messageIndex.put("CraftItem1", 55);
        messageIndex.put("SetPlayerName1", 56);
        messageIndex.put("SetPlayerAvatar1", 57);
        messageIndex.put("TitanTempleAttack1", 58);
        // "SpecialEventRaw1" maps to 59, and "SpecialEventsRaw1" further down maps to 223. These
        // two numbers must stay tied to cases 59 and 223 in the switch.
        messageIndex.put("SpecialEventRaw1", 59);
        messageIndex.put("ContestRaw1", 60);
        messageIndex.put("ContestTaskInfo1", 61);
        messageIndex.put("ContestData1", 62);
        messageIndex.put("ContestExtraData1", 63);
        messageIndex.put("GetArenaInfo1", 64);
        messageIndex.put("ArenaUpdate1", 65);
        messageIndex.put("ArenaPromotion1", 66);
        messageIndex.put("ArenaDemotion1", 67);
        messageIndex.put("MachinimaAction1", 68);
        messageIndex.put("Battle1", 69);
        messageIndex.put("UpdateUserTime1", 70);
        messageIndex.put("ABTestGroups1", 71);
        messageIndex.put("GetExpedition1", 72);
        messageIndex.put("GetExpeditionResponse1", 73);
        messageIndex.put("ResetExpedition1", 74);
        messageIndex.put("ResetExpeditionResponse1", 75);
        messageIndex.put("RequestExtendedGuildInfo1", 76);
        messageIndex.put("PMRoomSummary1", 77);
        messageIndex.put("CreateGuild1", 78);
        messageIndex.put("EditGuild1", 79);
        messageIndex.put("EditGuildCryptSettings1", 80);
        messageIndex.put("LeaveGuild1", 81);
        messageIndex.put("JoinGuild1", 82);
        messageIndex.put("KickFromGuild1", 83);
        messageIndex.put("PromoteToOfficer1", 84);
        messageIndex.put("DemoteFromOfficer1", 85);
        messageIndex.put("AcceptGuildMember1", 86);
        messageIndex.put("ClaimInactiveGuild1", 87);
        messageIndex.put("ListRecommendedGuilds1", 88);
        messageIndex.put("SearchGuilds1", 89);
        messageIndex.put("UserGuildUpdate1", 90);
        messageIndex.put("HeroHired1", 91);
        messageIndex.put("GetCryptRaid1", 92);
        messageIndex.put("StartCryptRaidAttack1", 93);
        messageIndex.put("AddInProgressCryptAttack1", 94);
        messageIndex.put("RemoveInProgressCryptAttack1", 95);
        messageIndex.put("CryptRaidUpdate1", 96);
        messageIndex.put("CryptRaidStartTimeUpdate1", 97);
        messageIndex.put("CryptRaidHeroesUpdate1", 98);
        messageIndex.put("GetHeroWall1", 99);
        messageIndex.put("GetServers1", 100);
        messageIndex.put("Server1", 101);
        messageIndex.put("TitanTempleSummary1", 102);
        messageIndex.put("GetTitanTempleData1", 103);
        messageIndex.put("AddInProgressTempleAttack1", 104);
        messageIndex.put("RemoveInProgressTempleAttack1", 105);
        messageIndex.put("RedeemCodeResponse1", 106);
        messageIndex.put("WarRedDotInfo1", 107);
        messageIndex.put("WarLogs1", 108);
        messageIndex.put("StartGuildWarAttack1", 109);
        messageIndex.put("AddInProgressGuildWarAttack1", 110);
        messageIndex.put("EndInProgressGuildWarAttack1", 111);
        messageIndex.put("GuildWarFightComplete1", 112);
        messageIndex.put("GuildWarAttacked1", 113);
        messageIndex.put("GuildRegisteredForWar1", 114);
        messageIndex.put("WarPrepComplete1", 115);
        messageIndex.put("GuildBattleStarted1", 116);
        messageIndex.put("GuildBattleEnded1", 117);
        messageIndex.put("GuildWarEnded1", 118);
        messageIndex.put("GuildRegistrationRemoved1", 119);
        messageIndex.put("GuildWarOpponentUpdate1", 120);
        messageIndex.put("GuildWarMMRUpdate1", 121);
        messageIndex.put("GuildEligibleMemberChange1", 122);
        messageIndex.put("DebugGiveRune1", 123);
        messageIndex.put("ClockChange1", 124);
        messageIndex.put("DebugEditHeroes1", 125);
        messageIndex.put("FriendUpdate1", 126);
        messageIndex.put("Friend1", 127);
        messageIndex.put("GuildWarOptedOut1", 128);
        messageIndex.put("BossPitRaidResults1", 129);
        messageIndex.put("CampaignLevelStatus1", 130);
        messageIndex.put("UserLootMemoryChange1", 131);
        messageIndex.put("PlayerRow1", 132);
        messageIndex.put("GuildRow1", 133);
        messageIndex.put("BasicGuildInfo1", 134);
        messageIndex.put("GuildInfo1", 135);
        messageIndex.put("TutorialAct1", 136);
        messageIndex.put("Replay1", 137);
        messageIndex.put("EquippedItemData1", 138);
        messageIndex.put("HeroLineupUpdate1", 139);
        messageIndex.put("IAPProduct1", 140);
        messageIndex.put("VIPPromoCard1", 141);
        messageIndex.put("HeroSummary1", 142);
        messageIndex.put("ExtendedHeroSummary1", 143);
        messageIndex.put("HeroPersistentData1", 144);
        messageIndex.put("CryptRaidMemberSummary1", 145);
        messageIndex.put("CryptRaidScoringInfo1", 146);
        messageIndex.put("ContestRankingRow1", 147);
        messageIndex.put("WarBattle1", 148);
        messageIndex.put("WarFight1", 149);
        messageIndex.put("WarFightUserInfo1", 150);
        messageIndex.put("WarLineupData1", 151);
        messageIndex.put("WarBattleResult1", 152);
        messageIndex.put("WarResult1", 153);
        messageIndex.put("WarSummary1", 154);
        messageIndex.put("GuildWarRankingRow1", 155);
        messageIndex.put("WarGuildProgress1", 156);
        messageIndex.put("FuseRunes1", 157);
        messageIndex.put("RuneEmpowerResults1", 158);
        messageIndex.put("RuneImbueResults1", 159);
        messageIndex.put("RuneBonusData1", 160);
        messageIndex.put("ChestAcknowledgement1", 161);
        messageIndex.put("ArenaShortInfoExtra1", 162);
        messageIndex.put("ArenaLeagueExtra1", 163);
        messageIndex.put("GuildChatExtra1", 164);
        messageIndex.put("UserSaveData1", 165);
        messageIndex.put("GetUserSaveData1", 166);
        messageIndex.put("CryptRaidMemberData1", 167);
        messageIndex.put("HeroWallPostExtra1", 168);
        messageIndex.put("TitanTempleAttackOutcome1", 169);
        messageIndex.put("WarMemberData1", 170);
        messageIndex.put("WarMemberBattleData1", 171);
        messageIndex.put("IOSPurchaseLog1", 172);
        messageIndex.put("ReplayKitStarted1", 173);
        messageIndex.put("ReplayKitEnded1", 174);
        messageIndex.put("FriendExtra1", 175);
        messageIndex.put("PersonalMessageExtra1", 176);
        messageIndex.put("GenerateDiscourseAuthToken1", 177);
        messageIndex.put("DiscourseAuthToken1", 178);
        messageIndex.put("TempleWinCountUpdatedMessage1", 179);
        messageIndex.put("GuildRemovedFromWar1", 180);
        messageIndex.put("GetBossBattles1", 181);
        messageIndex.put("ResetBossBattleResponse1", 182);
        messageIndex.put("AdvanceBossBattleResponse1", 183);
        messageIndex.put("BossBattleData1", 184);
        messageIndex.put("PMThreadHideChannel1", 185);
        messageIndex.put("BootData1", 186);
        messageIndex.put("ResyncData1", 187);
        messageIndex.put("UserExtra1", 188);
        messageIndex.put("HeroData1", 189);
        messageIndex.put("HeroBattleData1", 190);
        messageIndex.put("RuneData1", 191);
        messageIndex.put("HeroLineup1", 192);
        messageIndex.put("MerchantData1", 193);
        messageIndex.put("HeroBattleDatas1", 194);
        messageIndex.put("MercenaryHeroData1", 195);
        messageIndex.put("MailExtra1", 196);
        messageIndex.put("RewardDrop1", 197);
        messageIndex.put("PossibleChestDrops1", 198);
        messageIndex.put("Action1", 199);
        messageIndex.put("ActionGroup1", 200);
        messageIndex.put("ExistingUserInfos1", 201);
        messageIndex.put("BlockedList1", 202);
        messageIndex.put("IAPProducts1", 203);
        messageIndex.put("BuyChests1", 204);
        messageIndex.put("OpenExpeditionChest1", 205);
        messageIndex.put("Chat1", 206);
        messageIndex.put("PMThread1", 207);
        messageIndex.put("RaidTicketResults1", 208);
        messageIndex.put("RaidOutcome1", 209);
        messageIndex.put("RaidAllTicketResults1", 210);
        messageIndex.put("AttackBase1", 211);
        messageIndex.put("DamageInfo1", 212);
        messageIndex.put("CampaignAttack1", 213);
        messageIndex.put("DifficultyModeAttack1", 214);
        messageIndex.put("ExpeditionAttack1", 215);
        messageIndex.put("CryptRaidAttack1", 216);
        messageIndex.put("BossPitAttack1", 217);
        messageIndex.put("GuildWarAttack1", 218);
        messageIndex.put("Lineup1", 219);
        messageIndex.put("BossBattleAttack1", 220);
        // "SigninRewards1" maps to 221 and "SigninReward1" maps to 222. This is a single-letter
        // difference between adjacent numbers, so each value must be checked against its own case
        // when either line is edited.
        messageIndex.put("SigninRewards1", 221);
        messageIndex.put("SigninReward1", 222);
        messageIndex.put("SpecialEventsRaw1", 223);
        messageIndex.put("SpecialEventsUpdate1", 224);
        messageIndex.put("ContestsUpdate1", 225);
        messageIndex.put("ContestTasks1", 226);
        messageIndex.put("ContestProgressRewards1", 227);
        messageIndex.put("ContestProgressRewardInfo1", 228);
        messageIndex.put("ContestRankRewards1", 229);
        messageIndex.put("ContestRankRewardInfo1", 230);
        messageIndex.put("AllContestData1", 231);
        messageIndex.put("ArenaInfo1", 232);
        messageIndex.put("ArenaRow1", 233);
        messageIndex.put("LineupSummary1", 234);
        messageIndex.put("StartArenaAttackResponse1", 235);
        messageIndex.put("ArenaAttack1", 236);
        messageIndex.put("StartColiseumAttackResponse1", 237);
        messageIndex.put("ColiseumAttack1", 238);
        messageIndex.put("ColiseumBattle1", 239);
        messageIndex.put("PlayerRankings1", 240);
        messageIndex.put("GuildRankings1", 241);
        messageIndex.put("PlayerArenaRankings1", 242);
        messageIndex.put("ArenaRankingRow1", 243);
        messageIndex.put("ContestRankings1", 244);
        messageIndex.put("ExtendedGuildInfo1", 245);
        messageIndex.put("PlayerGuildRow1", 246);
        messageIndex.put("SocialHistory1", 247);
        messageIndex.put("ChatList1", 248);
        messageIndex.put("ListRecGuildsResponse1", 249);
        messageIndex.put("SearchGuildsResponse1", 250);
        messageIndex.put("HeroesForHire1", 251);
        messageIndex.put("EnchantItem1", 252);
        messageIndex.put("CryptRaidData1", 253);
        messageIndex.put("CryptRaidOpponentSummary1", 254);
        messageIndex.put("CryptLogData1", 255);
        messageIndex.put("StartCryptRaidAttackResponse1", 256);
        messageIndex.put("HeroWall1", 257);
        messageIndex.put("Servers1", 258);
        messageIndex.put("TitanTempleSummaries1", 259);
        messageIndex.put("TitanTempleData1", 260);
        messageIndex.put("TitanTempleRoundData1", 261);
        messageIndex.put("TitanTempleInviteData1", 262);
        messageIndex.put("PlayerTempleRow1", 263);
        messageIndex.put("StartTempleAttackResponse1", 264);
        messageIndex.put("MailMessageUpdate1", 265);
        messageIndex.put("WarInfo1", 266);
        messageIndex.put("WarMembers1", 267);
        messageIndex.put("WarMemberInfo1", 268);
        messageIndex.put("GuildWarRankings1", 269);
        messageIndex.put("StartGuildWarAttackResponse1", 270);
        messageIndex.put("ClaimGuildWarRewards1", 271);
        messageIndex.put("ClaimedPickRewards1", 272);
        messageIndex.put("DifficultyModeRaidResults1", 273);
        messageIndex.put("ExpeditionRunData1", 274);
        messageIndex.put("DefenderData1", 275);
        messageIndex.put("NodeReward1", 276);
        messageIndex.put("BossPitData1", 277);
        messageIndex.put("WarGuildInfo1", 278);
        messageIndex.put("WarOpponentInfo1", 279);
        messageIndex.put("WarFightLog1", 280);
        messageIndex.put("WarBattleLog1", 281);
        messageIndex.put("WarLog1", 282);
        messageIndex.put("ActivateRuneShrine1", 283);
        messageIndex.put("RuneShrineActivationResults1", 284);
        messageIndex.put("RequestChestAcknowledgement1", 285);
        messageIndex.put("GuildExtra1", 286);
        messageIndex.put("CryptRaidExtra1", 287);
        messageIndex.put("CryptRaidOpponentData1", 288);
        messageIndex.put("CryptLogExtra1", 289);
        messageIndex.put("TitanTempleExtra1", 290);
        messageIndex.put("TitanTempleAttackOutcomes1", 291);
        messageIndex.put("TitanTempleTitanData1", 292);
        messageIndex.put("GuildWarLogExtra1", 293);
        messageIndex.put("GuildWarBattleExtra1", 294);
        messageIndex.put("WarOpponentData1", 295);
        messageIndex.put("FullWarLineupData1", 296);
        messageIndex.put("ChatExtra1", 297);
        messageIndex.put("MultipleHeroLineupUpdate1", 298);
        // "BossBattlesResponse1" maps to 299 and "BossBattleResponse1" to 300, in the same order
        // as cases 299 and 300 in readMessage.
        messageIndex.put("BossBattlesResponse1", 299);
        messageIndex.put("BossBattleResponse1", 300);
        // This last put completes the table: 302 keys with the values 0 to 301, each value used
        // once and each matched by exactly one case. A new entry belongs after this line with
        // value 302, together with a new case 302 in the switch.
        messageIndex.put("BossBattleExtraData1", 301);
    }
}
