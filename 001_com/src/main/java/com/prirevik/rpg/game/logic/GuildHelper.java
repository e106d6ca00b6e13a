package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static role and permission tables plus helpers that query them. The can* methods look the role
 * up in PERMISSIONS and call contains on the result, so a role with no entry there throws
 * NullPointerException. Only canEditGuildWall checks for null.
 */
public abstract class GuildHelper {

    public static final int MIN_TEAM_LEVEL_INCREMENT = 5;

    public static final int MIN_GUILD_NAME_LENGTH = 3;

    public static final int MAX_GUILD_NAME_LENGTH = 16;

    public static final int MAX_MEMBERS = 50;

    // Time in milliseconds a Champion must be inactive before anyone can claim leader status from them
    private static final long CHAMPION_INACTIVE_CLAIM = TimeUnit.DAYS.toMillis(7);

    // Time in milliseconds an Officer must be inactive before anyone can claim leader status from them
    private static final long OFFICER_INACTIVE_CLAIM = TimeUnit.DAYS.toMillis(21);

    public static final int MAX_GUILD_MOTTO_LENGTH = 50;
    
    public static final int CREATE_GUILD_COST = 2000;
   
    /**
     * 24 hours, or 86,400,000 ms. This is the wait after leaving a guild before guild-locked modes
     * open again.
     */
    private static final long GUILD_LEAVE_LOCKOUT_TIME = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS);
    
    // Permissions the leader has
    private static List<GuildPermission> RULER_PERMISSIONS = new ArrayList<GuildPermission>();

    static {
        RULER_PERMISSIONS.add(GuildPermission.PROMOTE_LOWER);
        RULER_PERMISSIONS.add(GuildPermission.DEMOTE_LOWER);
        RULER_PERMISSIONS.add(GuildPermission.KICK_LOWER);
        RULER_PERMISSIONS.add(GuildPermission.ACCEPT_NEW_MEMBER);
        RULER_PERMISSIONS.add(GuildPermission.EDIT_ALL);
        RULER_PERMISSIONS.add(GuildPermission.MAKE_LEADER);
        RULER_PERMISSIONS.add(GuildPermission.MANAGE_WAR);
        RULER_PERMISSIONS.add(GuildPermission.SURRENDER_OR_FINISH_WAR);
        RULER_PERMISSIONS.add(GuildPermission.DELETE_GUILD_WALL_POSTS);
        RULER_PERMISSIONS.add(GuildPermission.CHANGE_WAR_MEMBERS);
    }
    
    // Permissions the champion has
    private static List<GuildPermission> CHAMPION_PERMISSIONS = new ArrayList<GuildPermission>();
    
    static {
        CHAMPION_PERMISSIONS.add(GuildPermission.PROMOTE_LOWER);
        CHAMPION_PERMISSIONS.add(GuildPermission.DEMOTE_LOWER);
        CHAMPION_PERMISSIONS.add(GuildPermission.CLAIM_LEADER);
        CHAMPION_PERMISSIONS.add(GuildPermission.KICK_LOWER);
        CHAMPION_PERMISSIONS.add(GuildPermission.ACCEPT_NEW_MEMBER);
        CHAMPION_PERMISSIONS.add(GuildPermission.EDIT_DESCRIPTION);
        CHAMPION_PERMISSIONS.add(GuildPermission.EDIT_EMBLEM);
        CHAMPION_PERMISSIONS.add(GuildPermission.EDIT_GUILD_WALL);
        CHAMPION_PERMISSIONS.add(GuildPermission.EDIT_CRYPT_DIFFICULTY);
        CHAMPION_PERMISSIONS.add(GuildPermission.MANAGE_WAR);
        CHAMPION_PERMISSIONS.add(GuildPermission.SURRENDER_OR_FINISH_WAR);
        CHAMPION_PERMISSIONS.add(GuildPermission.DELETE_GUILD_WALL_POSTS);
        CHAMPION_PERMISSIONS.add(GuildPermission.CHANGE_WAR_MEMBERS);
    }
    
    // Permissions the officer has
    private static List<GuildPermission> OFFICER_PERMISSIONS = new ArrayList<GuildPermission>();
    
    static {
        OFFICER_PERMISSIONS.add(GuildPermission.PROMOTE_LOWER);
        OFFICER_PERMISSIONS.add(GuildPermission.DEMOTE_LOWER);
        OFFICER_PERMISSIONS.add(GuildPermission.CLAIM_LEADER);
        OFFICER_PERMISSIONS.add(GuildPermission.KICK_LOWER);
        OFFICER_PERMISSIONS.add(GuildPermission.ACCEPT_NEW_MEMBER);
        OFFICER_PERMISSIONS.add(GuildPermission.EDIT_GUILD_WALL);
        OFFICER_PERMISSIONS.add(GuildPermission.MANAGE_WAR);
    }
    
    private static Map<GuildRole, List<GuildPermission>> PERMISSIONS = new HashMap<GuildRole, List<GuildPermission>>();
    
    static {
        // Every role, including NONE, gets a list, even if it is empty, so PERMISSIONS.get never
        // returns null for these roles. A new GuildRole needs an entry here or the permission
        // checks will throw.
        PERMISSIONS.put(GuildRole.RULER, RULER_PERMISSIONS);
        PERMISSIONS.put(GuildRole.CHAMPION, CHAMPION_PERMISSIONS);
        PERMISSIONS.put(GuildRole.OFFICER, OFFICER_PERMISSIONS);
        PERMISSIONS.put(GuildRole.VETERAN, new ArrayList<GuildPermission>());
        PERMISSIONS.put(GuildRole.MEMBER, new ArrayList<GuildPermission>());
        PERMISSIONS.put(GuildRole.NONE, new ArrayList<GuildPermission>());
    }
    
    /**
     * An ordered list of the roles, ascending in level
     */
    private static List<GuildRole> ORDERED_ROLES = new ArrayList<GuildRole>();

    static {
        // The order of these adds defines the rank used by every index comparison below. NONE is
        // deliberately absent, so indexOf(NONE) is -1.
        ORDERED_ROLES.add(GuildRole.MEMBER);
        ORDERED_ROLES.add(GuildRole.VETERAN);
        ORDERED_ROLES.add(GuildRole.OFFICER);
        ORDERED_ROLES.add(GuildRole.CHAMPION);
        ORDERED_ROLES.add(GuildRole.RULER);
    }

    /**
     * Charges the user for the cost of creating a guild.
     */
    public static void chargeForCreation(IUser<?> user) throws ClientErrorCodeException {
        UserHelper.chargeUser(user, ResourceType.GOLD, CREATE_GUILD_COST, "create guild");
    }

    /**
     * Checks to see if a user is in a guild.
     */
    public static boolean isInGuild(IUser<?> user) {
        // Only a positive guild ID counts as membership. Zero and negative values both mean no
        // guild.
        return user.getGuildID() > 0;
    }

    /**
     * Returns the role that is directly above the given role. Returns null if the role is
     * RULER or NONE.
     */
    public static GuildRole getNextHigherRole(GuildRole role) {
        // NONE is excluded explicitly, because its indexOf is -1. Without the check it would pass
        // the size test and return index 0 (MEMBER). Example: MEMBER (0) gives VETERAN (1), and
        // RULER (4, the last index) gives null.
        return (role != GuildRole.NONE && GuildHelper.ORDERED_ROLES.indexOf(role) != GuildHelper.ORDERED_ROLES
                .size() - 1) ? GuildHelper.ORDERED_ROLES.get(GuildHelper.ORDERED_ROLES
                .indexOf(role) + 1) : null;
    }

    /**
     * Returns the role that is directly below the given role. Returns null if the role is NONE
     * or the lowest role.
     */
    public static GuildRole getNextLowerRole(GuildRole role) {
        // NONE is excluded here as well; otherwise -1 - 1 would be used as a list index and throw.
        return (role != GuildRole.NONE && GuildHelper.ORDERED_ROLES.indexOf(role) != 0) ? GuildHelper.ORDERED_ROLES
                .get(GuildHelper.ORDERED_ROLES.indexOf(role) - 1) : null;
    }

    /**
     * Returns the rank of a role. NONE maps to 0, the same rank as MEMBER, so callers comparing
     * these values cannot tell the two apart.
     */
    public static int getRoleComparisonIndex(GuildRole role) {
        return role == GuildRole.NONE ? 0 : GuildHelper.ORDERED_ROLES.indexOf(role);
    }

    public static boolean canEditGuildWall(GuildRole role) {
        // This is the only permission check that tolerates null. NONE is rejected before the map
        // lookup.
        return role != null
                && role != GuildRole.NONE
                && (PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL) || PERMISSIONS
                        .get(role).contains(GuildPermission.EDIT_GUILD_WALL));
    }

    /**
     * Returns true if a role can promote someone to the role directly above their own
     */
    public static boolean canPromote(GuildRole actingRole, GuildRole otherRole) {
        // Can't promote above leader
        if (getNextHigherRole(otherRole) == null) {
            // RULER has no higher role, and neither does NONE, so neither can be promoted.
            return false;
        }
        // leader can promote
        if (actingRole == GuildRole.RULER) {
            return true;
        }
        // If they're allowed to promote and their level is higher than the other person's role
        return (PERMISSIONS.get(actingRole).contains(GuildPermission.PROMOTE_LOWER)
                && ORDERED_ROLES.indexOf(actingRole) - 1 > ORDERED_ROLES.indexOf(otherRole));
    }

    /**
     * Returns true if a role can demote someone to the role directly below their own
     */
    public static boolean canDemote(GuildRole actingRole, GuildRole otherRole) {
        // Can't demote below lowest level member
        if (getNextLowerRole(otherRole) == null) {
            // MEMBER (the lowest) and NONE have no lower role, so demotion is refused before any
            // permission check.
            return false;
        }

        // leader can demote
        if (actingRole == GuildRole.RULER) {
            return true;
        }
        // Unlike promotion, one rank above the target is enough. Example: OFFICER (2) can demote
        // VETERAN (1) to MEMBER.
        return (PERMISSIONS.get(actingRole).contains(GuildPermission.DEMOTE_LOWER) && ORDERED_ROLES
                .indexOf(actingRole) > ORDERED_ROLES.indexOf(otherRole));
    }

    /**
     * Returns true if a role can kick someone from the guild
     */
    public static boolean canKickMember(GuildRole actingRole, GuildRole otherRole) {
        // Kicking needs KICK_LOWER and a strictly higher rank. Equal ranks, such as two officers,
        // cannot kick each other.
        return PERMISSIONS.get(actingRole).contains(GuildPermission.KICK_LOWER)
                && ORDERED_ROLES.indexOf(actingRole) > ORDERED_ROLES.indexOf(otherRole);
    }

    /**
     * Returns true if a role can accept additional membership requests
     */
    public static boolean canAcceptMembers(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.ACCEPT_NEW_MEMBER);
    }

    /**
     * Returns true if a role can edit the guild's emblem
     */
    public static boolean canEditEmblem(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL)
                || PERMISSIONS.get(role).contains(GuildPermission.EDIT_EMBLEM);
    }

    /**
     * Returns true if a role can edit the guild's description
     */
    public static boolean canEditDescription(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL)
                || PERMISSIONS.get(role).contains(GuildPermission.EDIT_DESCRIPTION);
    }

    /**
     * Returns true if a role can edit the guild's country
     */
    public static boolean canEditCountry(GuildRole role) {
        // Country, minimum team level, time zone, privacy and disband are all gated only by
        // EDIT_ALL, which only RULER holds.
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL);
    }

    /**
     * Returns true if a role can edit the guild's minimum team level
     */
    public static boolean canEditMinTeamLevel(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL);
    }

    /**
     * Returns true if a role can edit the guild's required time zone
     */
    public static boolean canEditTimeZone(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL);
    }

    /**
     * Returns true if a role can edit the guild's privacy
     */
    public static boolean canEditGuildPrivacy(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL);
    }

    /**
     * Returns true if a role can disband the guild
     */
    public static boolean canDisband(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL);
    }

    /**
     * Returns the list of permissions for a role
     */
    public static List<GuildPermission> getPermissions(GuildRole role) {
        return PERMISSIONS.get(role);
    }

    /**
     * Returns the number of milliseconds a role must be inactive for until they can be deposed
     * by anyone, or -1 if the role has no such time
     */
    public static long getClaimLeaderInactiveTime(GuildRole role) {
        // CHAMPION: 7 days (604,800,000 ms). OFFICER: 21 days. Every other role, including RULER,
        // returns -1, meaning there is no claim window.
        if (role == GuildRole.CHAMPION) {
            return CHAMPION_INACTIVE_CLAIM;
        }
        if (role == GuildRole.OFFICER) {
            return OFFICER_INACTIVE_CLAIM;
        }
        return -1;
    }
    
    public static boolean canEditCryptDifficulty(GuildRole role) {
        return PERMISSIONS.get(role).contains(GuildPermission.EDIT_ALL)
                || PERMISSIONS.get(role).contains(GuildPermission.EDIT_CRYPT_DIFFICULTY);
    }

    /**
     * Returns true if the user has been outside a guild long enough that they can
     * participate in a guild-locked game mode
     */
    public static boolean canParticipateInGuildModes(IUser<?> user) {
        // A stored time of 0 is treated as never having left a guild.
        long leaveTime = user.getTime(TimeType.GUILD_LEAVE_TIME);
        // The comparison is strict, so access opens only once more than 24 hours have passed since
        // leaving.
        return leaveTime == 0 || (TimeUtil.serverTimeNow() > leaveTime + GuildHelper.GUILD_LEAVE_LOCKOUT_TIME);
    }
    
    /**
     * Listing a value here grants nothing; a role has a permission only if its list above contains
     * it.
     */
    public enum GuildPermission {
        PROMOTE_LOWER, DEMOTE_LOWER, CLAIM_LEADER, KICK_LOWER, ACCEPT_NEW_MEMBER, 
        EDIT_DESCRIPTION, EDIT_EMBLEM, EDIT_ALL, MAKE_LEADER, EDIT_GUILD_WALL, EDIT_CRYPT_DIFFICULTY,
        MANAGE_WAR, SURRENDER_OR_FINISH_WAR, DELETE_GUILD_WALL_POSTS, CHANGE_WAR_MEMBERS
    }

    public static boolean canRegisterForWar(GuildRole r) {
        // Registering for war and starting a war battle both depend on MANAGE_WAR. OFFICER has
        // that permission but not SURRENDER_OR_FINISH_WAR.
        return PERMISSIONS.get(r).contains(GuildPermission.MANAGE_WAR);
    }

    public static boolean canStartWarBattle(GuildRole r) {
        return PERMISSIONS.get(r).contains(GuildPermission.MANAGE_WAR);
    }

    public static boolean canSurrenderOrFinishWarBattle(GuildRole r) {
        return PERMISSIONS.get(r).contains(GuildPermission.SURRENDER_OR_FINISH_WAR);
    }

    public static boolean canDeleteGuildWallPosts(GuildRole r) {
        return PERMISSIONS.get(r).contains(GuildPermission.DELETE_GUILD_WALL_POSTS);
    }

    public static boolean canChangeWarMembers(GuildRole r) {
        return PERMISSIONS.get(r).contains(GuildPermission.CHANGE_WAR_MEMBERS);
    }

}
