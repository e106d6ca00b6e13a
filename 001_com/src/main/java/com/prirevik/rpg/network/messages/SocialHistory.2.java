package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SocialHistory extends GruntMessage {
    public List<PMRoomSummary> pMRooms = new ArrayList<PMRoomSummary>(0);

    // Reads the private message rooms and the user details attached to each room, field by field
    // across all rooms; returns false when the stream asks to stop reading.
    protected boolean innerReadFieldPMRooms(PacketReader r) throws IOException {
        if (r.available() != 0) {
            switch(shouldReadNext(16, r)) {
            case READ:
                r.beginNested();
                int pMRoomsCount = CommonUtils.unpackSize(r);
                this.pMRooms = new ArrayList<PMRoomSummary>(pMRoomsCount);
                for(int i = 0; i < pMRoomsCount; i++) {
                    PMRoomSummary e = new PMRoomSummary();
                    this.pMRooms.add(e);
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case READ:
                        r.beginNested();
                        for( PMRoomSummary e : this.pMRooms) {
                            e.userInfo = new BasicUserInfo();
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.iD = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.name = CommonUtils.unpackString(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.userLastActive = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.teamLevel = CommonUtils.unpackInt(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    int orDefault = CommonUtils.unpackInt(r);
                                    e.userInfo.oldAvatar = orDefault >= 0 && orDefault < UnitType.valuesCached().length ? UnitType.valuesCached()[orDefault] : UnitType.DEFAULT;
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.vIPLevel = CommonUtils.unpackInt(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.guildID = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    int orDefault = CommonUtils.unpackInt(r);
                                    e.userInfo.guildRole = orDefault >= 0 && orDefault < GuildRole.valuesCached().length ? GuildRole.valuesCached()[orDefault] : GuildRole.MEMBER;
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.creationTime = CommonUtils.unpackLong(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                r.beginNested();
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.avatar = new Avatar();
                                }

                                if (r.available() != 0) {
                                    switch(shouldReadNext(16, r)) {
                                    case READ:
                                        for( PMRoomSummary e : this.pMRooms) {
                                            int orDefault = CommonUtils.unpackInt(r);
                                            e.userInfo.avatar.unit = orDefault >= 0 && orDefault < UnitType.valuesCached().length ? UnitType.valuesCached()[orDefault] : UnitType.DEFAULT;
                                        }

                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                if (r.available() != 0) {
                                    switch(shouldReadNext(16, r)) {
                                    case READ:
                                        for( PMRoomSummary e : this.pMRooms) {
                                            int orDefault = CommonUtils.unpackInt(r);
                                            e.userInfo.avatar.skin = orDefault >= 0 && orDefault < ItemType.valuesCached().length ? ItemType.valuesCached()[orDefault] : ItemType.DEFAULT;
                                        }

                                        break;
                                    case STOP:
                                        return false;
                                    }
                                }

                                r.endNested();
                                break;
                            case STOP:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case READ:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.previousName = CommonUtils.unpackString(r);
                                }

                                break;
                            case STOP:
                                return false;
                            }
                        }

                        r.endNested();
                        break;
                    case STOP:
                        return false;
                    }
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case READ:
                        for( PMRoomSummary e : this.pMRooms) {
                            e.unreadCount = CommonUtils.unpackInt(r);
                        }

                        break;
                    case STOP:
                        return false;
                    }
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case READ:
                        for( PMRoomSummary e : this.pMRooms) {
                            e.newestMessageTime = CommonUtils.unpackLong(r);
                        }

                        break;
                    case STOP:
                        return false;
                    }
                }

                r.endNested();
                break;
            case STOP:
                return false;
            }
        }

        return true;
    }
}
