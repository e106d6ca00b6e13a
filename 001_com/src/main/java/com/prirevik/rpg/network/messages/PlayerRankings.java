package com.prirevik.rpg.network.messages;

import com.prirevik.common.pack.PackUtil;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.GruntVersion;
import com.prirevik.grunt.translate.io.GruntInputStream;
import com.prirevik.grunt.translate.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayerRankings extends GruntMessage {
    public RankType rankType = RankType.DEFAULT;
    public Integer yourRank = 0;
    public List<PlayerRow> topPlayers = new ArrayList<PlayerRow>(0);

    public PlayerRankings() {
        super(FULL_NAME);
    }

    public PlayerRankings(GruntInputStream is) throws IOException {
        super(FULL_NAME, is);

        if (is.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int gruntVersion = is.read();
            if (gruntVersion == 42) {
                if (is.read() == 0 && is.read() == 0 && is.read() == 0) {
                    setVersion(GruntVersion.V1);
                    innerReadV1(is, true);
                }
            } else if (gruntVersion == 43) {
                innerRead(is);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
            }
        }
    }

    protected boolean innerRead(GruntInputStream is) throws IOException {
        if (is.available() != 0) {

            switch (shouldReadNext(1 << 4, is)) {
                case READ:
                    int val = PackUtil.unpackInt(is);
                    rankType = val >= 0 && val < RankType.valuesCached().length ? RankType.valuesCached()[val] : RankType.DEFAULT;
                    break;
                case STOP:
                    return false;
                default:
                    break;

            }
        }
        if (is.available() != 0) {

            switch (shouldReadNext(1 << 4, is)) {
                case READ:
                    yourRank = (PackUtil.unpackInt(is));
                    break;
                case STOP:
                    return false;
                default:
                    break;

            }
        }
        return innerReadFieldTopPlayers(is);
    }

    protected boolean innerReadFieldTopPlayers(GruntInputStream is) throws IOException {
        if (is.available() != 0) {

            switch (shouldReadNext(1 << 4, is)) {
                case READ:
                    is.enterGroup();
                    int topPlayersSize = PackUtil.unpackSize(is);
                    topPlayers = new ArrayList<PlayerRow>(topPlayersSize);
                    for (int topPlayers1 = 0; topPlayers1 < topPlayersSize; ++topPlayers1) {
                        PlayerRow itm = new PlayerRow();

                        topPlayers.add(itm);
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                is.enterGroup();
                                for (PlayerRow itm : topPlayers) {
                                    itm.info = new BasicUserInfo();
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.iD = (PackUtil.unpackLong(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.name = PackUtil.unpackString(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.userLastActive = PackUtil.unpackLong(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.teamLevel = (PackUtil.unpackInt(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                int val = PackUtil.unpackInt(is);
                                                itm.info.oldAvatar = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.vIPLevel = (PackUtil.unpackInt(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.guildID = (PackUtil.unpackLong(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                int val = PackUtil.unpackInt(is);
                                                itm.info.guildRole = val >= 0 && val < GuildRole.valuesCached().length ? GuildRole.valuesCached()[val] : GuildRole.MEMBER;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.creationTime = PackUtil.unpackLong(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            is.enterGroup();
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.avatar = new Avatar();
                                            }
                                            if (is.available() != 0) {

                                                switch (shouldReadNext(1 << 4, is)) {
                                                    case READ:
                                                        for (PlayerRow itm : topPlayers) {
                                                            int val = PackUtil.unpackInt(is);
                                                            itm.info.avatar.unit = val >= 0 && val < UnitType.valuesCached().length ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;

                                                }
                                            }
                                            if (is.available() != 0) {

                                                switch (shouldReadNext(1 << 4, is)) {
                                                    case READ:
                                                        for (PlayerRow itm : topPlayers) {
                                                            int val = PackUtil.unpackInt(is);
                                                            itm.info.avatar.skin = val >= 0 && val < ItemType.valuesCached().length ? ItemType.valuesCached()[val] : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;

                                                }
                                            }
                                            is.exitGroup();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.info.previousName = PackUtil.unpackString(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                is.exitGroup();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalPower = (PackUtil.unpackInt(is));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.teamPower = (PackUtil.unpackInt(is));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalStars = (PackUtil.unpackInt(is));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalPowerRank = PackUtil.unpackInt(is);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.teamPowerRank = PackUtil.unpackInt(is);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                for (PlayerRow itm : topPlayers) {
                                    itm.totalStarsRank = PackUtil.unpackInt(is);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    if (is.available() != 0) {

                        switch (shouldReadNext(1 << 4, is)) {
                            case READ:
                                is.enterGroup();
                                for (PlayerRow itm : topPlayers) {
                                    itm.guildInfo = new BasicGuildInfo();
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.guildInfo.iD = (PackUtil.unpackLong(is));
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.guildInfo.name = PackUtil.unpackString(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                int val = PackUtil.unpackInt(is);
                                                itm.guildInfo.emblem = val >= 0 && val < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[val] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                if (is.available() != 0) {

                                    switch (shouldReadNext(1 << 4, is)) {
                                        case READ:
                                            for (PlayerRow itm : topPlayers) {
                                                itm.guildInfo.warBorder = PackUtil.unpackInt(is);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;

                                    }
                                }
                                is.exitGroup();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;

                        }
                    }
                    is.exitGroup();
                    break;
                case STOP:
                    return false;
                default:
                    break;

            }
        }
        return true;
    }

    public void innerReadV1(GruntInputStream is, boolean noStartByte) throws IOException {
        if (noStartByte || is.available() != 0 && PackUtil.unpackInt(is) == 42) {
            int val = PackUtil.unpackInt(is);
            rankType = val >= 0 && val < RankType.valuesCached().length ? RankType.valuesCached()[val] : RankType.DEFAULT;
            if (is.available() != 0 && PackUtil.unpackInt(is) == 42) {
                yourRank = PackUtil.unpackInt(is);
                if (is.available() != 0 && PackUtil.unpackInt(is) == 42) {
                    int topPlayersSize = PackUtil.unpackInt(is);
                    if (topPlayersSize < 0 || topPlayersSize > is.available()) {
                        throw new IOException("Invalid topPlayers size " + topPlayersSize);
                    }
                    topPlayers = new ArrayList<PlayerRow>(topPlayersSize);
                    for (int topPlayers1 = 0; topPlayers1 < topPlayersSize; ++topPlayers1) {
                        PlayerRow itm = new PlayerRow();
                        itm.innerReadV1(is, false);
                        topPlayers.add(itm);
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream os) throws IOException {
        os.write(16);
        PackUtil.packInt(os, rankType.ordinal());
        os.write(16);
        PackUtil.packInt(os, yourRank);
        os.write(16);
        os.enterGroup();
        PackUtil.packInt(os, topPlayers.size());
        os.write(16);
        os.enterGroup();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packLong(os, itm.info.iD);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packString(os, itm.info.name);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packLong(os, itm.info.userLastActive);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.info.teamLevel);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.info.oldAvatar.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.info.vIPLevel);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packLong(os, itm.info.guildID);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.info.guildRole.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packLong(os, itm.info.creationTime);
        }
        os.write(16);
        os.enterGroup();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.info.avatar.unit.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.info.avatar.skin.ordinal());
        }
        os.exitGroup();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packString(os, itm.info.previousName);
        }
        os.exitGroup();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.totalPower);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.teamPower);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.totalStars);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.totalPowerRank);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.teamPowerRank);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.totalStarsRank);
        }
        os.write(16);
        os.enterGroup();
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packLong(os, itm.guildInfo.iD);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packString(os, itm.guildInfo.name);
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.guildInfo.emblem.ordinal());
        }
        os.write(16);
        for (PlayerRow itm : topPlayers) {
            PackUtil.packInt(os, itm.guildInfo.warBorder);
        }
        os.exitGroup();
        os.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream os) throws IOException {
        PackUtil.packInt(os, 42);
        PackUtil.packInt(os, rankType.ordinal());
        PackUtil.packInt(os, 42);
        PackUtil.packInt(os, yourRank);
        PackUtil.packInt(os, 42);
        PackUtil.packInt(os, topPlayers.size());
        for (PlayerRow itm : topPlayers) {
            itm.writeDataV1(os);
        }
    }

    @Override
    public String toString() {
        String result = "rankType=" + rankType;
        result += ", ";
        result += "yourRank=" + yourRank;
        result += ", ";
        result += "topPlayers=" + topPlayers;
        return "PlayerRankings" + " [" + result + "]";
    }
    private static final String FULL_NAME = "PlayerRankings1";

    public static String getFullName_Static() {

        return FULL_NAME;
    }
}
