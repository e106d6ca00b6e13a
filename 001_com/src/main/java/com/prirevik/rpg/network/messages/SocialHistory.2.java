package com.prirevik.rpg.network.messages;

import com.prirevik.network.message.BaseMessage;
import com.prirevik.network.message.io.MessageReader;
import com.prirevik.common.pack.PackUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SocialHistory extends BaseMessage {
    public List<PMRoomSummary> pMRooms = new ArrayList<PMRoomSummary>(0);

    // Reads the private message rooms and the user details attached to each room, field by field
    // across all rooms; returns false when the stream asks to stop reading.
    protected boolean innerReadFieldPMRooms(MessageReader r) throws IOException {
        if (r.available() != 0) {
            switch(shouldReadNext(16, r)) {
            case 1:
                r.pushScope();
                int pMRoomsCount = PackUtils.unpackSize(r);
                this.pMRooms = new ArrayList<PMRoomSummary>(pMRoomsCount);
                for(int i = 0; i < pMRoomsCount; i++) {
                    PMRoomSummary e = new PMRoomSummary();
                    this.pMRooms.add(e);
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case 1:
                        r.pushScope();
                        for( PMRoomSummary e : this.pMRooms) {
                            e.userInfo = new BasicUserInfo();
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.iD = PackUtils.unpackLong(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.name = PackUtils.unpackString(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.userLastActive = PackUtils.unpackLong(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.teamLevel = PackUtils.unpackInt(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    int orDefault = PackUtils.unpackInt(r);
                                    e.userInfo.oldAvatar = orDefault >= 0 && orDefault < UnitType.valuesCached().length ? UnitType.valuesCached()[orDefault] : UnitType.DEFAULT;
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.vIPLevel = PackUtils.unpackInt(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.guildID = PackUtils.unpackLong(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    int orDefault = PackUtils.unpackInt(r);
                                    e.userInfo.guildRole = orDefault >= 0 && orDefault < GuildRole.valuesCached().length ? GuildRole.valuesCached()[orDefault] : GuildRole.MEMBER;
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.creationTime = PackUtils.unpackLong(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                r.pushScope();
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.avatar = new Avatar();
                                }

                                if (r.available() != 0) {
                                    switch(shouldReadNext(16, r)) {
                                    case 1:
                                        for( PMRoomSummary e : this.pMRooms) {
                                            int orDefault = PackUtils.unpackInt(r);
                                            e.userInfo.avatar.unit = orDefault >= 0 && orDefault < UnitType.valuesCached().length ? UnitType.valuesCached()[orDefault] : UnitType.DEFAULT;
                                        }

                                        break;
                                    case 2:
                                        return false;
                                    }
                                }

                                if (r.available() != 0) {
                                    switch(shouldReadNext(16, r)) {
                                    case 1:
                                        for( PMRoomSummary e : this.pMRooms) {
                                            int orDefault = PackUtils.unpackInt(r);
                                            e.userInfo.avatar.skin = orDefault >= 0 && orDefault < ItemType.valuesCached().length ? ItemType.valuesCached()[orDefault] : ItemType.DEFAULT;
                                        }

                                        break;
                                    case 2:
                                        return false;
                                    }
                                }

                                r.popScope();
                                break;
                            case 2:
                                return false;
                            }
                        }

                        if (r.available() != 0) {
                            switch(shouldReadNext(16, r)) {
                            case 1:
                                for( PMRoomSummary e : this.pMRooms) {
                                    e.userInfo.previousName = PackUtils.unpackString(r);
                                }

                                break;
                            case 2:
                                return false;
                            }
                        }

                        r.popScope();
                        break;
                    case 2:
                        return false;
                    }
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case 1:
                        for( PMRoomSummary e : this.pMRooms) {
                            e.unreadCount = PackUtils.unpackInt(r);
                        }

                        break;
                    case 2:
                        return false;
                    }
                }

                if (r.available() != 0) {
                    switch(shouldReadNext(16, r)) {
                    case 1:
                        for( PMRoomSummary e : this.pMRooms) {
                            e.newestMessageTime = PackUtils.unpackLong(r);
                        }

                        break;
                    case 2:
                        return false;
                    }
                }

                r.popScope();
                break;
            case 2:
                return false;
            }
        }

        return true;
    }
}
