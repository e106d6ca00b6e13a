/*
 * Decodes and encodes a user-info reply carrying basic user data, an auth type, a level, private
 * login data, guild data and a shard ID. The reader constructor picks a wire format from the first
 * byte. A 43 leads to the tagged format handled by innerRead and its per-field helpers. A 42
 * followed by three zero bytes leads to the marker-separated format handled by innerReadV1.
 * writeData and writeDataV1 emit the six fields in the order their matching readers expect, so
 * each read/write pair must keep the same field order, and any field the stream does not supply
 * keeps its constructor default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;
import java.io.IOException;


/**
 * Fields are public and mutable: callers fill them before writing or read them after decoding.
 * Both write methods dereference every field, so none may be null when writeData or writeDataV1
 * runs.
 */
public class UserInfoResponse extends GruntMessage
{
    /**
     * Message name handed to the base class by both constructors and returned by
     * getFullName_Static.
     */
    private static final String FULL_NAME = "UserInfoResponse1";
    public BasicUserInfo info;
    public AuthType authType;
    public Integer level;
    public PrivateUserInfo privateLoginInfo;
    public BasicGuildInfo guildInfo;
    public Integer shardID;

    /**
     * Builds an empty message for sending. Every field starts at a non-null default, so the write
     * methods can run without further setup.
     */
    public UserInfoResponse()
    {
        super(FULL_NAME);
        this.info = new BasicUserInfo();
        this.authType = AuthType.EMAIL;
        this.level = 0;
        this.privateLoginInfo = new PrivateUserInfo();
        this.guildInfo = new BasicGuildInfo();
        this.shardID = 0;
    }

    /**
     * Decodes a message from the reader. Defaults are assigned before any byte is read, so a
     * stream that ends early or stops partway still leaves every field populated.
     */
    public UserInfoResponse(PacketReader reader) throws IOException
    {
        super(FULL_NAME, reader);
        this.info = new BasicUserInfo();
        this.authType = AuthType.EMAIL;
        this.level = 0;
        this.privateLoginInfo = new PrivateUserInfo();
        this.guildInfo = new BasicGuildInfo();
        this.shardID = 0;
        
        // An empty payload is accepted as version 1 with all defaults, instead of reaching the
        // version error below.
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }

        // The first byte selects the format. It is consumed here, so the readers below start at
        // the data that follows it.
        int version = reader.read();

        if (version == 42) {
            // V1 header: marker followed by three zero bytes
            if ((reader.read() == 0) && (reader.read() == 0) && (reader.read() == 0)) {
                // Because && short-circuits, reading stops at the first nonzero byte. In that case
                // the version is not set, no fields are decoded, and the constructor returns with
                // defaults.
                this.setVersion(ProtocolVersion.V1);
                // Passing true tells innerReadV1 that the leading marker was already consumed as
                // the header, so it goes straight to the user info.
                innerReadV1(reader, true);
            }
            return;
        } else if (version == 43) {
            // The boolean result is ignored: a false return only means decoding stopped early and
            // later fields keep their defaults. This constructor sets no version on this path.
            innerRead(reader);
            return;
        }

        // Any first byte other than 42 or 43 aborts construction with an unchecked exception.
        throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
    }

	/**
	 * Reads the tagged format, guarding each top-level field twice. First, reader.available() lets
	 * a short stream end quietly. Then shouldReadNext(16, reader) decides: READ decodes the field,
	 * STOP makes the whole method return false, and any other result leaves the field at its
	 * default and moves on. Field order is info, authType, level, privateLoginInfo, guildInfo,
	 * shardID, matching writeData.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException
    {
        // A false from a nested helper is passed straight up, so no later field is read after a
        // STOP.
        if (!innerReadFieldInfo(reader)) {
        	return false;
        }
        if (reader.available() != 0) {
	        switch (shouldReadNext(16, reader)) {
	        case READ: {
	            int ordinal = CommonUtils.unpackInt(reader);
	            // Out-of-range ordinals fall back to EMAIL instead of throwing. For example, with
	            // three AuthType values, ordinals 0 to 2 map directly, while 3 or -1 both give
	            // EMAIL.
	            this.authType = ordinal >= 0 && ordinal < AuthType.valuesCached().length ? AuthType.valuesCached()[ordinal] : AuthType.EMAIL;
	            break;
	        }
	        case STOP:
	            return false;
	        }
        }
        
        if (reader.available() != 0) {
	        switch (shouldReadNext(16, reader)) {
	        case READ:
	            this.level = CommonUtils.unpackInt(reader);
	            break;
	        case STOP:
	            return false;
	        }
        }
        
        if (!innerReadFieldPrivateLoginInfo(reader)) {
        	return false;
        }
        if (!innerReadFieldGuildInfo(reader)) {
        	return false;
        }
        if (reader.available() != 0) {
	        switch (shouldReadNext(16, reader)) {
	        case READ:
	            this.shardID = CommonUtils.unpackInt(reader);
	            break;
	        case STOP:
	            return false;
	        }
        }
        
		return true;
    }

	/**
	 * Decodes the nested user-info block in the order iD, name, userLastActive, teamLevel,
	 * oldAvatar, vIPLevel, guildID, guildRole, creationTime, avatar, previousName. Each field uses
	 * the same available/shouldReadNext guard as the top level, and a STOP anywhere returns false.
	 */
	protected boolean innerReadFieldInfo(PacketReader reader) throws IOException
	{
		if (reader.available() != 0) {
	        switch (shouldReadNext(16, reader)) {
	        case READ:
	            reader.beginNested();
	            // A fresh object replaces the default, so values from an earlier decode never mix
	            // with this block.
	            this.info = new BasicUserInfo();
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.info.iD = CommonUtils.unpackLong(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.info.name = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.info.userLastActive = CommonUtils.unpackLong(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.info.teamLevel = CommonUtils.unpackInt(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ: {
		                int ordinal = CommonUtils.unpackInt(reader);
		                // An ordinal outside UnitType's range gives UnitType.DEFAULT rather than
		                // an index error.
		                this.info.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
		                break;
		            }
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.info.vIPLevel = CommonUtils.unpackInt(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.info.guildID = CommonUtils.unpackLong(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ: {
		                int ordinal = CommonUtils.unpackInt(reader);
		                // An ordinal outside GuildRole's range falls back to GuildRole.MEMBER.
		                this.info.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER;
		                break;
		            }
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.info.creationTime = CommonUtils.unpackLong(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                // The avatar is a further nested block with its own scope. A false from
		                // its helper ends decoding of the whole message, not just the avatar.
		                if (!innerReadFieldInfo_Avatar(reader)) {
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
		                this.info.previousName = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            // Closes the nested scope opened above once every field of the block has been
	            // handled.
	            reader.endNested();
	            break;
	        case STOP:
	            return false;
	        }
		}
		return true;
	}

	/**
	 * Decodes the nested private login block: ten optional fields, one long ID and nine strings,
	 * read in a fixed order. Each field has the same guards as innerReadFieldInfo, and a fresh
	 * PrivateUserInfo replaces the default before reading.
	 */
	protected boolean innerReadFieldPrivateLoginInfo(PacketReader reader) throws IOException
	{
		if (reader.available() != 0) {
	        switch (shouldReadNext(16, reader)) {
	        case READ:
	            reader.beginNested();
	            this.privateLoginInfo = new PrivateUserInfo();
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.email = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.facebookID = CommonUtils.unpackLong(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.googlePlusID = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.gameCenterID = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.gameCircleID = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.facebookName = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.googlePlusName = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.gameCenterName = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.gameCircleName = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.privateLoginInfo.zendeskUserToken = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            
	            reader.endNested();
	            break;
	        case STOP:
	            return false;
	        }
		}
		return true;
	}

	/**
	 * Decodes the nested guild block: iD, name, emblem and warBorder, in that order, with the same
	 * guard pattern as the other nested readers.
	 */
	protected boolean innerReadFieldGuildInfo(PacketReader reader) throws IOException
	{
		if (reader.available() != 0) {
	        switch (shouldReadNext(16, reader)) {
	        case READ:
	            reader.beginNested();
	            this.guildInfo = new BasicGuildInfo();
	            
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.guildInfo.iD = CommonUtils.unpackLong(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.guildInfo.name = CommonUtils.unpackString(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ: {
		                int ordinal = CommonUtils.unpackInt(reader);
		                // Out-of-range emblem ordinals fall back to LUCKY_ORCS_FOOT.
		                this.guildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
		                break;
		            }
		            case STOP:
		                return false;
		            }
	            }
	            if (reader.available() != 0) {
		            switch (shouldReadNext(16, reader)) {
		            case READ:
		                this.guildInfo.warBorder = CommonUtils.unpackInt(reader);
		                break;
		            case STOP:
		                return false;
		            }
	            }
	            reader.endNested();
	            break;
	        case STOP:
	            return false;
	        }
		}
		return true;
	}

	/**
	 * Called from innerReadFieldInfo after the avatar's tag was accepted. It opens the avatar's
	 * own nested scope and reads unit, then skin, mapping out-of-range ordinals to each enum's
	 * DEFAULT constant.
	 */
	protected boolean innerReadFieldInfo_Avatar(PacketReader reader) throws IOException
	{
		// The caller has already consumed the tag, so this method starts directly with the nested
		// scope.
		reader.beginNested();
		this.info.avatar = new Avatar();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ: {
				int ordinal = CommonUtils.unpackInt(reader);
		        this.info.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
		        break;
			}
		    case STOP:
		        return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ: {
				int ordinal = CommonUtils.unpackInt(reader);
		        this.info.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
		        break;
			}
		    case STOP:
		        return false;
			}
		}
		
		reader.endNested();
		return true;
	}

	/**
	 * Reads the marker-separated format, where a packed 42 precedes every field. Each next field
	 * is read only if the marker before it matches, so a missing or different marker stops reading
	 * and leaves all later fields at their defaults. A marker value is consumed even when it does
	 * not match.
	 */
	public void innerReadV1(PacketReader reader, boolean checkZeroSeparator) throws IOException
    {
        // With checkZeroSeparator true, the first marker check is skipped entirely, because the
        // constructor has already consumed the header. With false, a leading 42 must be present.
        if (checkZeroSeparator || ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)))
        {
            this.info = new BasicUserInfo();
            this.info.innerReadV1(reader, false);
	        if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))
	        {
	            int ordinal = CommonUtils.unpackInt(reader);
	            this.authType = ordinal >= 0 && ordinal < AuthType.valuesCached().length ? AuthType.valuesCached()[ordinal] : AuthType.EMAIL;
	            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))
		        {
		            this.level = CommonUtils.unpackInt(reader);
		            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))
			        {
			            this.privateLoginInfo = new PrivateUserInfo();
			            this.privateLoginInfo.innerReadV1(reader, false);
			            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))
				        {
				            this.guildInfo = new BasicGuildInfo();
				            this.guildInfo.innerReadV1(reader, false);
				            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))
					        {
					            // shardID is the last field, and nothing after it is read.
					            this.shardID = CommonUtils.unpackInt(reader);
					        }
				        }
			        }
		        }
	        }
        }
    }

    /**
     * Writes the tagged format read by innerRead. A 16 byte precedes each field, the three object
     * fields are wrapped in nested scopes, and the enum is written by ordinal.
     */
    @Override
	public void writeData(PacketWriter writer) throws IOException
    {
        writer.write(16);
        writer.beginNested();
        this.info.writeData(writer);
        writer.endNested();
        writer.write(16);
        // Enums travel as ordinals, so reordering AuthType's constants changes the meaning of
        // existing data. Readers map unknown ordinals to EMAIL.
        CommonUtils.packInt(writer, this.authType.ordinal());
        writer.write(16);
        // intValue() unboxes level, so a null level fails here; the same holds for shardID below.
        CommonUtils.packInt(writer, this.level.intValue());
        writer.write(16);
        writer.beginNested();
        this.privateLoginInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        this.guildInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packInt(writer, this.shardID.intValue());
    }

    /**
     * Writes the marker-separated format read by innerReadV1 with checkZeroSeparator false: a
     * packed 42 before each of the six fields, in the same order as writeData.
     */
    @Override
	public void writeDataV1(PacketWriter writer) throws IOException
    {
        CommonUtils.packInt(writer, 42);
        this.info.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.authType.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.level.intValue());
        CommonUtils.packInt(writer, 42);
        this.privateLoginInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        this.guildInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.shardID.intValue());
    }

    /**
     * Produces output such as UserInfoResponse [info=..., authType=EMAIL, level=0, ...], with
     * fields in wire order and nested objects shown through their own toString.
     */
    @Override
    public String toString()
    {
        String str = "info=" + this.info;
        str += ", authType=" + this.authType;
        str += ", level=" + this.level;
        str += ", privateLoginInfo=" + this.privateLoginInfo;
        str += ", guildInfo=" + this.guildInfo;
        str += ", shardID=" + this.shardID;
        return "UserInfoResponse [" + str + "]";
    }

    /**
     * Gives the message name without creating an instance. It matches the name both constructors
     * pass to the base class.
     */
    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
}
