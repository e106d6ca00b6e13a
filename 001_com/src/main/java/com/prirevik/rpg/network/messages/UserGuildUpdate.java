package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * Network message for a player's guild state: the guild ID, the player's role and the full guild
 * info. It has two wire formats. The current one puts a 16 marker before each field, and the V1
 * one puts a packed 42 before each field.
 */
public class UserGuildUpdate extends GruntMessage
{
    public Long guildID = 0L;
    public GuildRole guildRole = GuildRole.MEMBER;
    public GuildInfo guildInfo = new GuildInfo();
    
    /**
     * Picks the wire format from the first byte after the header. An empty body means V1 with
     * every field left at its default, 42 means the V1 format, and 43 means the current format.
     * Any other value throws a RuntimeException.
     */
    public UserGuildUpdate(PacketReader reader) throws IOException
    {
        super(FULL_NAME, reader);
        
        if (reader.available() == 0)
        {
            this.setVersion(ProtocolVersion.V1);
        }
        else
        {
            // Only one byte is read here. Under V1 the 42 is followed by three more bytes that
            // must all be zero.
            int yourversion = reader.read();
            if (yourversion == 42)
            {
                // If any of the three bytes after 42 is non-zero, nothing is read and no version
                // is set. The message then keeps its default field values and no exception is
                // raised.
                if (reader.read() == 0)
                {
                    if (reader.read() == 0)
                    {
                        if (reader.read() == 0)
                        {
                            this.setVersion(ProtocolVersion.V1);
                            // test is true because the 42 for the first field was already consumed
                            // above as the version byte, so innerReadV1 must not read it again.
                            this.innerReadV1(reader, true);
                        }
                    }
                }
            }
            else if (yourversion != 43)
            {
                throw new RuntimeException("Incompatable grunt version '" + yourversion + "'");
            }
            else
            {
                // The return value is dropped here. A read that stops early leaves the fields read
                // so far set and the rest at their defaults or earlier values.
                this.innerRead(reader);
            }
        }
    }

    /**
     * Empty message for sending. The fields start at guild 0, role MEMBER and an empty GuildInfo.
     */
    public UserGuildUpdate()
    {
        super(FULL_NAME);
    }

    /**
     * Reads the fields in the same order writeData writes them: guildID, guildRole, guildInfo.
     * Each field is optional. If the packet ends early, the remaining fields keep their current
     * values. A field is read only when shouldReadNext returns NORMAL. Returns false as soon as a
     * field reports UPDATING, and every field after that point is left as it is.
     */
    protected boolean innerRead(PacketReader reader) throws IOException
    {
        //any other read action leaves the field as it is and goes on to the next one
        
        //if the packet does not immediately end, then read the field
        if (reader.available() != 0)
        {
            // 16 is the per-field marker that writeData puts before every field. It must match
            // there, or every field gets skipped or misread.
            switch (this.shouldReadNext(16, reader))
            {
                case READ:
                    //set the value of this field to value passed through the packet
                    this.guildID = CommonUtils.unpackLong(reader);
                    break;
                //abort by returning false
                case STOP:
                return false;
            }
        }
        
        //if the packet does not immediately end, then read the field
        if (reader.available() != 0)
        {
            switch (this.shouldReadNext(16, reader))
            {
                case READ:
                {
                    //set the value of this field to value passed through the packet
                    int roleIndex = CommonUtils.unpackInt(reader);
                    // A role index from the packet that is out of range, for example negative or
                    // past the last constant, falls back to MEMBER instead of throwing.
                    this.guildRole = roleIndex >= 0 && roleIndex < GuildRole.valuesCached().length
                            ? GuildRole.valuesCached()[roleIndex] : GuildRole.MEMBER;
                    break;
                }
                //abort by returning false
                case STOP:
                return false;
            }
        }
        
        // The guildInfo field is read last and its result is returned, so an UPDATING inside the
        // nested guild data also aborts the whole read.
        return this.innerReadFieldGuildInfo(reader);
    }
    
    /**
     * Reads the nested guildInfo block. The sub-fields must be read in the exact order GuildInfo
     * writes them, because nothing on the wire names them. When this field is read normally, it
     * replaces guildInfo with a new GuildInfo, so sub-fields missing from the packet take
     * GuildInfo's defaults, not the old values.
     */
    protected boolean innerReadFieldGuildInfo(PacketReader reader) throws IOException
    {
        //if the packet does not immediately end, then read the field
        if (reader.available() != 0)
        {
            switch (this.shouldReadNext(16, reader))
            {
                case READ:
                    //set the value of this field to value passed through the packet
                    reader.beginNested();
                    // Built only after entering the nested section. If the nested data ends at
                    // once, the message still gets a fresh, default GuildInfo.
                    this.guildInfo = new GuildInfo();
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                // basicInfo is a nested block inside guildInfo and has its own
                                // enter and exit pair.
                                if(!this.innerReadFieldGuildInfo_BasicInfo(reader))
                                {
                                    // Returning here, or at any of the UPDATING returns below,
                                    // skips exitNested, so the reader stays inside the nested
                                    // section. Callers must not keep reading from it after a false
                                    // result.
                                    return false;
                                }
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.memberCount = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.motto = CommonUtils.unpackString(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                            {
                                //set the value of this field to value passed through the packet
                                int policyIndex = CommonUtils.unpackInt(reader);
                                // A policy index that is out of range falls back to PRIVATE.
                                this.guildInfo.newMemberPolicy = policyIndex >= 0
                                        && policyIndex < GuildNewMemberPolicy.valuesCached().length
                                        ? GuildNewMemberPolicy.valuesCached()[policyIndex]
                                        : GuildNewMemberPolicy.PRIVATE;
                                break;
                            }
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.minTeamLevel = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.country = CommonUtils.unpackString(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.totalPower = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.totalStars = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.totalPowerRank = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.totalStarsRank = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.fightPitWins = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.campaignKills = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.teamPower = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.teamPowerRank = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.cryptRaidWins = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.timeZone = CommonUtils.unpackString(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.cryptDifficulty = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.birthdayPoints = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    
                    //if the packet does not immediately end, then read the field
                    if (reader.available() != 0)
                    {
                        switch (this.shouldReadNext(16, reader))
                        {
                            case READ:
                                //set the value of this field to value passed through the packet
                                this.guildInfo.birthdayRank = CommonUtils.unpackInt(reader);
                                break;
                            //abort by returning false
                            case STOP:
                            return false;
                        }
                    }
                    // Must be paired with the enterNested above before the outer reader goes on.
                    // Without it, the following outer fields would be read from inside the nested
                    // section.
                    reader.endNested();
                    
                    break;
                //abort by returning false
                case STOP:
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Reads the nested basicInfo block in the order iD, name, emblem, warBorder. It always creates
     * a new BasicGuildInfo, so fields missing from the packet keep that object's defaults.
     */
    protected boolean innerReadFieldGuildInfo_BasicInfo(PacketReader reader) throws IOException
    {
        reader.beginNested();
        this.guildInfo.basicInfo = new BasicGuildInfo();
        
        //if the packet does not immediately end, then read the field
        if (reader.available() != 0)
        {
            switch (this.shouldReadNext(16, reader))
            {
                case READ:
                    //set the value of this field to value passed through the packet
                    this.guildInfo.basicInfo.iD = CommonUtils.unpackLong(reader);
                    break;
                //abort by returning false
                case STOP:
                return false;
            }
        }
        
        //if the packet does not immediately end, then read the field
        if (reader.available() != 0)
        {
            switch (this.shouldReadNext(16, reader))
            {
                case READ:
                    //set the value of this field to value passed through the packet
                    this.guildInfo.basicInfo.name = CommonUtils.unpackString(reader);
                    break;
                //abort by returning false
                case STOP:
                return false;
            }
        }
        
        //if the packet does not immediately end, then read the field
        if (reader.available() != 0)
        {
            switch (this.shouldReadNext(16, reader))
            {
                case READ:
                {
                    //set the value of this field to value passed through the packet
                    int emblemIndex = CommonUtils.unpackInt(reader);
                    // An emblem index that is out of range falls back to LUCKY_ORCS_FOOT.
                    this.guildInfo.basicInfo.emblem = emblemIndex >= 0 && emblemIndex < GuildEmblemType.valuesCached().length
                            ? GuildEmblemType.valuesCached()[emblemIndex] : GuildEmblemType.LUCKY_ORCS_FOOT;
                    break;
                }
                //abort by returning false
                case STOP:
                return false;
            }
        }
        
        //if the packet does not immediately end, then read the field
        if (reader.available() != 0)
        {
            switch (this.shouldReadNext(16, reader))
            {
                case READ:
                    //set the value of this field to value passed through the packet
                    this.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(reader);
                    break;
                //abort by returning false
                case STOP:
                return false;
            }
        }
        // Closes the section opened at the top of this method. The early false returns above leave
        // it open.
        reader.endNested();
        
        return true;
    }

    
    /**
     * V1 reader. Each field is preceded by a packed 42. If the data ends, or the marker is
     * anything other than 42, reading stops quietly and the remaining fields keep their values. If
     * test is true, the caller has already consumed the first marker.
     */
    public void innerReadV1(PacketReader reader, boolean test) throws IOException
    {

        if(!test && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42))
        {
            return;
        }
        
        // Under V1 the guildID itself has no presence check once its marker has passed. A packet
        // cut off here will make the unpack fail rather than leave the default.
        this.guildID = CommonUtils.unpackLong(reader);

        if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)
        {
            return;
        }
        
        int roleIndex = CommonUtils.unpackInt(reader);
        // Uses the same out-of-range fallback to MEMBER as the current reader.
        this.guildRole = roleIndex >= 0 && roleIndex < GuildRole.valuesCached().length
                ? GuildRole.valuesCached()[roleIndex] : GuildRole.MEMBER;

        if(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)
        {
            return;
        }
        
        // The nested GuildInfo is handed false, so it reads its own leading 42 marker for its
        // first field.
        this.guildInfo = new GuildInfo();
        this.guildInfo.innerReadV1(reader, false);

    }
    
    /**
     * Current format writer. Every field is always written, each after a 16 marker, in the order
     * innerRead expects. The role goes out as its ordinal, so reordering GuildRole constants
     * changes what the other side decodes.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException
    {
        // The 16 is written as a raw byte, which is how shouldReadNext(16, reader) on the reading
        // side gets matched.
        writer.write(16);
        CommonUtils.packLong(writer, guildID);
        
        writer.write(16);
        CommonUtils.packInt(writer, guildRole.ordinal());
        
        writer.write(16);
        // guildInfo must be wrapped in a nested section because innerReadFieldGuildInfo calls
        // enterNested and exitNested around it.
        writer.beginNested();
        guildInfo.writeData(writer);
        writer.endNested();

    }
    
    /**
     * V1 writer. Each field is preceded by a packed int 42, matching the checks in innerReadV1.
     * guildInfo writes its own markers for its sub-fields.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException
    {
        
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, guildID);
        
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, guildRole.ordinal());
        
        CommonUtils.packInt(writer, 42);
        // The 42 for guildInfo is written here, so GuildInfo's writeDataV1 must begin with its
        // first field's marker, not a second 42 for itself.
        guildInfo.writeDataV1(writer);

    }

    @Override
    public String toString()
    {
        String result = "";
        result += "guildID=" + guildID;
        result += ", guildRole=" + guildRole;
        result += ", guildInfo=" + guildInfo;
        return "UserGuildUpdate [" + result + "]";
    }

    public static String getFullName_Static()
    {
        return FULL_NAME;
    }
    
    /**
     * Name passed to the GruntMessage base constructors to identify this message type.
     */
    private static final String FULL_NAME = "UserGuildUpdate1";
}
