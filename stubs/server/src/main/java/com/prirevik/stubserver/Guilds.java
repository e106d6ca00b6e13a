/*
 * Stand-in for the game server's guilds: the guilds the players create in this run, kept in
 * memory, each with its members. Creating, joining, leaving and disbanding a guild are
 * answered with the player's guild update; the extended info, the recommended guilds and the
 * search list what it holds.
 */
package com.prirevik.stubserver;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.network.messages.BasicUserInfo;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.CreateGuild;
import com.prirevik.rpg.network.messages.EditGuild;
import com.prirevik.rpg.network.messages.ExtendedGuildInfo;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.GuildRow;
import com.prirevik.rpg.network.messages.JoinGuild;
import com.prirevik.rpg.network.messages.LeaveGuild;
import com.prirevik.rpg.network.messages.ListRecGuildsResponse;
import com.prirevik.rpg.network.messages.ListRecommendedGuilds;
import com.prirevik.rpg.network.messages.PlayerGuildRow;
import com.prirevik.rpg.network.messages.RequestExtendedGuildInfo;
import com.prirevik.rpg.network.messages.SearchGuilds;
import com.prirevik.rpg.network.messages.SearchGuildsResponse;
import com.prirevik.rpg.network.messages.SuccessResponse;
import com.prirevik.rpg.network.messages.UserGuildUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The guilds of this run and who is in which.
 */
class Guilds {

    private final Map<Long, GuildInfo> guilds = new LinkedHashMap<>();
    /** Each guild's members in the order they joined, with their roles. */
    private final Map<Long, Map<Long, PlayerGuildRow>> members = new HashMap<>();
    private final Map<Long, Long> guildOf = new HashMap<>();
    private long nextGuildID = 1;

    /**
     * The answer to a guild message, or null when the message is not about guilds.
     */
    synchronized GruntMessage answer(GruntMessage message, long userID) {
        if (message instanceof CreateGuild) {
            CreateGuild create = (CreateGuild) message;
            GuildInfo guild = new GuildInfo();
            guild.basicInfo.iD = nextGuildID++;
            guild.basicInfo.name = create.name;
            guild.basicInfo.emblem = create.emblem;
            guild.motto = create.motto;
            guild.newMemberPolicy = create.newMemberPolicy;
            guild.minTeamLevel = create.minLevel;
            guild.country = create.country;
            guild.timeZone = create.timeZone;
            guild.cryptDifficulty = ModeDifficulty.ONE.getIndex();
            guild.highestCryptDifficulty = ModeDifficulty.ONE.getIndex();
            guilds.put(guild.basicInfo.iD, guild);
            members.put(guild.basicInfo.iD, new LinkedHashMap<Long, PlayerGuildRow>());
            return join(userID, guild.basicInfo.iD, GuildRole.RULER);
        }
        if (message instanceof JoinGuild) {
            return join(userID, ((JoinGuild) message).guildID, GuildRole.MEMBER);
        }
        if (message instanceof LeaveGuild) {
            return leave(userID);
        }
        if (message instanceof EditGuild) {
            EditGuild edit = (EditGuild) message;
            GuildInfo guild = guilds.get(edit.guildID);
            guild.basicInfo.emblem = edit.emblem;
            guild.motto = edit.motto;
            guild.newMemberPolicy = edit.newMemberPolicy;
            guild.minTeamLevel = edit.minLevel;
            guild.country = edit.country;
            guild.timeZone = edit.timeZone;
            guild.cryptDifficulty = edit.cryptDifficulty;
            return new SuccessResponse();
        }
        if (message instanceof RequestExtendedGuildInfo) {
            long guildID = ((RequestExtendedGuildInfo) message).guildID;
            ExtendedGuildInfo info = new ExtendedGuildInfo();
            info.guildInfo = guilds.get(guildID);
            info.members.addAll(members.get(guildID).values());
            return info;
        }
        if (message instanceof ListRecommendedGuilds) {
            ListRecGuildsResponse list = new ListRecGuildsResponse();
            list.guilds.addAll(rows(""));
            return list;
        }
        if (message instanceof SearchGuilds) {
            SearchGuildsResponse list = new SearchGuildsResponse();
            list.guilds.addAll(rows(((SearchGuilds) message).nameSearch));
            return list;
        }
        return null;
    }

    /**
     * The player's guild in a new player's boot, when the player created or joined one in this
     * run.
     */
    synchronized void addGuild(BootData boot, long userID) {
        Long guildID = guildOf.get(userID);
        if (guildID != null) {
            boot.userInfo.basicInfo.guildID = guildID;
            boot.userInfo.basicInfo.guildRole = members.get(guildID).get(userID).playerRow.info.guildRole;
            boot.guildInfo = guilds.get(guildID);
        }
    }

    /**
     * A player as the others see it: its name, and its guild when it is in one.
     */
    synchronized BasicUserInfo userInfo(long userID) {
        BasicUserInfo info = new BasicUserInfo();
        info.iD = userID;
        info.name = "Player" + userID;
        info.teamLevel = 1;
        info.userLastActive = System.currentTimeMillis();
        Long guildID = guildOf.get(userID);
        if (guildID != null) {
            info.guildID = guildID;
            info.guildRole = members.get(guildID).get(userID).playerRow.info.guildRole;
        }
        return info;
    }

    /**
     * The player's guild, or null when the player is in none.
     */
    synchronized GuildInfo getGuild(long userID) {
        Long guildID = guildOf.get(userID);
        return guildID == null ? null : guilds.get(guildID);
    }

    /**
     * The members of the player's guild, none when the player is in none.
     */
    synchronized List<PlayerGuildRow> getMembers(long userID) {
        Long guildID = guildOf.get(userID);
        return guildID == null ? new ArrayList<PlayerGuildRow>() : new ArrayList<>(members.get(guildID).values());
    }

    /**
     * Removes the player's guild, its members left guildless, and answers the player as a leave.
     */
    synchronized UserGuildUpdate disband(long userID) {
        Long guildID = guildOf.get(userID);
        if (guildID != null) {
            guildOf.values().removeAll(Collections.singleton(guildID));
            members.remove(guildID);
            guilds.remove(guildID);
        }
        return leave(userID);
    }

    private UserGuildUpdate join(long userID, long guildID, GuildRole role) {
        leave(userID);
        GuildInfo guild = guilds.get(guildID);
        PlayerGuildRow row = new PlayerGuildRow();
        row.playerRow.info = userInfo(userID);
        row.playerRow.info.guildID = guildID;
        row.playerRow.info.guildRole = role;
        row.playerRow.guildInfo = guild.basicInfo;
        row.joinGuildTime = System.currentTimeMillis();
        members.get(guildID).put(userID, row);
        guild.memberCount = members.get(guildID).size();
        guildOf.put(userID, guildID);
        UserGuildUpdate update = new UserGuildUpdate();
        update.guildID = guildID;
        update.guildRole = role;
        update.guildInfo = guild;
        return update;
    }

    private UserGuildUpdate leave(long userID) {
        Long guildID = guildOf.remove(userID);
        if (guildID != null) {
            members.get(guildID).remove(userID);
            guilds.get(guildID).memberCount = members.get(guildID).size();
        }
        UserGuildUpdate update = new UserGuildUpdate();
        update.guildRole = GuildRole.NONE;
        return update;
    }

    /**
     * The guilds whose names hold the search, as rows.
     */
    private List<GuildRow> rows(String nameSearch) {
        List<GuildRow> rows = new ArrayList<>();
        for (GuildInfo guild : guilds.values()) {
            if (guild.basicInfo.name.toLowerCase().contains(nameSearch.toLowerCase())) {
                GuildRow row = new GuildRow();
                row.guildInfo = guild;
                rows.add(row);
            }
        }
        return rows;
    }
}
