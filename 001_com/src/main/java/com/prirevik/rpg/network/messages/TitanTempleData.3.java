package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TitanTempleData extends GruntMessage {
  public Long expireTime = 0L;

  // Reads the owner field field by field; false means the reader asked to stop.
  protected boolean innerReadFieldOwner(PacketReader reader) throws IOException {
    if (reader.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, reader)) {
      case READ: {
        reader.beginNested();
        owner = new BasicUserInfo();
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.iD = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.name = CommonUtils.unpackString(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.userLastActive = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.teamLevel = CommonUtils.unpackInt(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              {
                int ordinal = CommonUtils.unpackInt(reader);
                owner.oldAvatar = (ordinal < 0 || ordinal >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
              }
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.vIPLevel = CommonUtils.unpackInt(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.guildID = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              {
                int ordinal = CommonUtils.unpackInt(reader);
                owner.guildRole = (ordinal < 0 || ordinal >= GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[ordinal];
              }
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.creationTime = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              if (!innerReadFieldOwner_Avatar(reader)) {
                return false;
              }
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.previousName = CommonUtils.unpackString(reader);
              break;
            case STOP:
              return false;
          }
        }

        reader.endNested();
        break;
      }
      case STOP:
        return false;
    }

    return true;
  }

  protected boolean innerReadFieldOwner_Avatar(PacketReader reader) throws IOException {
    reader.beginNested();
    owner.avatar = new Avatar();
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader)) {
        case READ:
          {
            int ordinal = CommonUtils.unpackInt(reader);
            owner.avatar.unit = (ordinal < 0 || ordinal >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
          }
          break;
        case STOP:
          return false;
      }
    }

    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader)) {
        case READ:
          {
            int ordinal = CommonUtils.unpackInt(reader);
            owner.avatar.skin = (ordinal < 0 || ordinal >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal];
          }
          break;
        case STOP:
          return false;
      }
    }

    reader.endNested();
    return true;
  }

    public java.util.List<ItemType> possibleRewards = new ArrayList<ItemType>(0);
    public Integer guildTokenReward = 0;
    public java.util.List<TitanTempleRoundData> titans = new ArrayList<TitanTempleRoundData>(0);
    public Integer level = 0;
    public BasicUserInfo owner = new BasicUserInfo();
    public Integer attemptsRemaining = 0;
    public Boolean attackInProgress = false;
    public Integer winStreak = 0;

  // Each field after the first is preceded by the marker 42; reading stops at the first missing marker.
  public void innerReadV1(PacketReader reader, boolean nullOverride) throws IOException {
    if (nullOverride || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
      int i1;

      this.expireTime = CommonUtils.unpackLong(reader);
      if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
        int count = CommonUtils.unpackInt(reader);  this.possibleRewards = new ArrayList<ItemType>();
        for (i1 = 0; i1 < count; i1++) {
          int i2;
          i2 = CommonUtils.unpackInt(reader);  ItemType findByValue = (i2 < 0 || i2 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[i2];
          this.possibleRewards.add(findByValue);
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
          this.guildTokenReward = CommonUtils.unpackInt(reader);
          if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            count = CommonUtils.unpackInt(reader);  this.titans = new ArrayList<TitanTempleRoundData>();
            for (i1 = 0; i1 < count; i1++) {
              TitanTempleRoundData data = new TitanTempleRoundData();
              data.innerReadV1(reader, false);
              this.titans.add(data);
            }
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
              this.level = CommonUtils.unpackInt(reader);
              if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.owner = new BasicUserInfo();
                this.owner.innerReadV1(reader, false);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                  this.attemptsRemaining = CommonUtils.unpackInt(reader);
                  if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.attackInProgress = CommonUtils.unpackBoolean(reader);
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                      this.winStreak = CommonUtils.unpackInt(reader);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
