/*
 * Holds a contest ranking message made of one single row (yourInfo) and two lists of
 * ContestRankingRow (topPlayers and guildMembers), and converts it to and from two wire layouts.
 * The reading constructor checks the first byte: 42 followed by three zero bytes leads to the
 * sequential V1 layout read by innerReadV1, and 43 leads to the tagged layout read by innerRead.
 * In the tagged layout each field is preceded by a tag that shouldReadNext checks, and sub-objects
 * sit inside beginNested/endNested levels. List fields are stored by column, so one field is
 * written for all rows before the next field begins. writeData and writeDataV1 produce the two
 * layouts, so a field that is added or moved must be changed in the matching reader and writer
 * together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The message name passed to both super constructors matches the value returned by
 * getFullName_Static, so the static name and the instance name stay the same string.
 */
public class ContestRankings extends GruntMessage
{
  private static final String FULL_NAME = "ContestRankings1";
  /**
   * Starts non-null so that a tagged read which skips this field, or an empty body, still leaves a
   * usable row. A read of the field replaces the object instead of updating it.
   */
  public ContestRankingRow yourInfo = new ContestRankingRow();
  /**
   * Both lists start empty with capacity 0. A read replaces the whole list with a new one sized
   * from the count on the wire, so rows are never appended to old content.
   */
  public List<ContestRankingRow> topPlayers = new ArrayList<>(0);
  public List<ContestRankingRow> guildMembers = new ArrayList<>(0);
  
  /**
   * Builds an outgoing message whose fields the caller fills in. writeData dereferences playerRow,
   * info, avatar and guildInfo on every list row, so each of them must be non-null before sending
   * or writeData throws NullPointerException.
   */
  public ContestRankings()
  {
    super("ContestRankings1");
  }
  
  /**
   * Chooses the layout from the first byte and fills the fields in place. Fields the stream does
   * not reach keep the defaults set by the field initialisers.
   */
  public ContestRankings(PacketReader reader)
    throws IOException
  {
    super("ContestRankings1", reader);
    // An empty body is treated as V1 with all fields at their defaults, and nothing is read.
    if (reader.available() == 0)
    {
      setVersion(ProtocolVersion.V1);
    }
    else
    {
      // The marker is taken as one raw byte through read(), not through CommonUtils.unpackInt,
      // which innerReadV1 uses for its own markers.
      int marker = reader.read();
      if (marker == 42)
      {
        // The && chain stops at the first nonzero byte, so this check consumes from one to three
        // bytes after the 42.
        if ((reader.read() == 0) && (reader.read() == 0) && (reader.read() == 0))
        {
          setVersion(ProtocolVersion.V1);
          // Passing true tells innerReadV1 that the leading marker has already been consumed here,
          // so it must not look for another one.
          innerReadV1(reader, true);
        }
      }
      else if (marker == 43) {
        // The boolean from innerRead is ignored here. A read that stops early leaves the fields
        // filled so far, and the rest keep their defaults.
        innerRead(reader);
      } else {
        // Any other marker, for example 44, throws an unchecked RuntimeException rather than an
        // IOException, so a caller that catches only IOException will not catch it.
        throw new RuntimeException("Incompatable grunt version '" + marker + "'");
      }
    }
  }
  
  // shouldReadNext: 1 reads the field, 3 aborts the read, anything else skips the field.
  protected boolean innerRead(PacketReader reader)
    throws IOException
  {
    // The three fields are read in the same order that writeData writes them. The && stops at the
    // first false, so a STOP result inside yourInfo means the two lists are never read. Each
    // method returns true once reader.available() reports 0, so a shorter message simply leaves
    // its later fields at their defaults.
    return (innerReadFieldYourInfo(reader)) && (innerReadFieldTopPlayers(reader)) && (innerReadFieldGuildMembers(reader));
  }
  
  /**
   * Reads the single yourInfo row as one nested level holding playerRow, rank, points and
   * contestRankIndex in that order. The order must match ContestRankingRow.writeData, because
   * writeData hands yourInfo to that method.
   */
  protected boolean innerReadFieldYourInfo(PacketReader reader)
    throws IOException
  {
    if (reader.available() == 0) {
      return true;
    }
    // The tag value 16 is the same value writeData writes before every field. READ parses the
    // field and STOP aborts the read. Any other result leaves yourInfo at its default and the
    // method still returns true.
    switch (shouldReadNext(16, reader))
    {
    case READ: 
      reader.beginNested();
      // A fresh row is created before the inner fields are parsed, so an inner field missing from
      // the stream ends up at the new row's default and not at a value left over from before.
      this.yourInfo = new ContestRankingRow();
      // Each inner field is guarded by its own available() check. Once input runs out, the
      // remaining inner fields are skipped, but endNested at the bottom of this case still runs.
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          // The helper opens and closes its own nested level. Its false result is passed straight
          // up so that innerRead stops.
          if (!innerReadFieldYourInfo_PlayerRow(reader)) {
            return false;
          }
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.yourInfo.rank = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          // Points is a long, so this unpackLong has to line up with a packLong on the writing
          // side, or every later field will be misread.
          this.yourInfo.points = CommonUtils.unpackLong(reader);
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.yourInfo.contestRankIndex = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        }
      }
      // Closes the level opened by beginNested at the top of this case. The two calls must stay
      // paired, and they must match the nesting ContestRankingRow.writeData produces.
      reader.endNested();
      break;
    case STOP: 
      return false;
    }
    
    // Reached both after a full read and when shouldReadNext returned neither READ nor STOP.
    return true;
  }
  
  /**
   * Reads topPlayers by column. Within one list level come the count, the playerRow group, then
   * the rank, points and contestRankIndex columns. For example, with 3 rows the stream holds the
   * three ids, then the three names, and so on, with one tag for each column and not one for each
   * row.
   */
  protected boolean innerReadFieldTopPlayers(PacketReader reader)
    throws IOException
  {
    if (reader.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, reader))
    {
    case READ: 
      reader.beginNested();
      // The count comes first inside the list level. With a count of 3, the list is rebuilt with
      // exactly three empty rows, which the column loops below then fill in list order.
      int size = CommonUtils.unpackSize(reader);
      this.topPlayers = new ArrayList<>(size);
      // All rows must exist before any column is read, because each column loop walks the whole
      // list. With a count of 0 the loops do nothing, but each column's tag is still checked.
      for (int i = 0; i < size; i++)
      {
        ContestRankingRow row = new ContestRankingRow();
        this.topPlayers.add(row);
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          reader.beginNested();
          // Every row gets a fresh PlayerRow before any playerRow column is parsed. If this
          // group's tag is skipped, the rows keep whatever ContestRankingRow gives them by
          // default.
          Iterator<ContestRankingRow> playerRowIterator = this.topPlayers.iterator();
          while (playerRowIterator.hasNext())
          {
            ContestRankingRow row = playerRowIterator.next();
            row.playerRow = new PlayerRow();
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              reader.beginNested();
              Iterator<ContestRankingRow> infoIterator = this.topPlayers.iterator();
              while (infoIterator.hasNext())
              {
                ContestRankingRow row = infoIterator.next();
                // BasicUserInfo objects are created for all rows first, because each info column
                // below assigns into row.playerRow.info for every row in turn.
                row.playerRow.info = new BasicUserInfo();
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    // The first column in the info level. Values are assigned in list order, so
                    // the first id on the wire belongs to the first row created from the count.
                    row.playerRow.info.iD = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    // Strings are read one per row in the same list order. A different count of
                    // strings on the wire would shift every later column.
                    row.playerRow.info.name = CommonUtils.unpackString(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // Enum values travel as ordinals and are range-checked against valuesCached().
                    // For example, ordinal 2 with five constants gives the constant at index 2,
                    // while -1 or 5 gives UnitType.DEFAULT instead of throwing.
                    row.playerRow.info.oldAvatar = ((ordinal >= 0) && (ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    // This guildID lives on info and is a separate column from guildInfo.iD, which
                    // is read later in its own nested level.
                    row.playerRow.info.guildID = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // An ordinal outside GuildRole falls back to GuildRole.MEMBER. For example, an
                    // ordinal equal to the array length maps to MEMBER.
                    row.playerRow.info.guildRole = ((ordinal >= 0) && (ordinal < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  // Opens a fourth level inside this method: list, playerRow, info and now avatar.
                  // Each level is closed in the reverse order.
                  reader.beginNested();
                  Iterator<ContestRankingRow> avatarIterator = this.topPlayers.iterator();
                  while (avatarIterator.hasNext())
                  {
                    ContestRankingRow row = avatarIterator.next();
                    // Every row gets a new Avatar before either avatar column is read, because
                    // both columns write through row.playerRow.info.avatar.
                    row.playerRow.info.avatar = new Avatar();
                  }
                  if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader))
                    {
                    case READ: 
                      for (ContestRankingRow row : this.topPlayers) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        row.playerRow.info.avatar.unit = ((ordinal >= 0) && (ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
                      }
                      break;
                    case STOP: 
                      return false;
                    }
                  }
                  
                  if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader))
                    {
                    case READ: 
                      for (ContestRankingRow row : this.topPlayers) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // The skin column maps through ItemType, not UnitType, so its fallback is
                        // ItemType.DEFAULT.
                        row.playerRow.info.avatar.skin = ((ordinal >= 0) && (ordinal < ItemType.valuesCached().length) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
                      }
                      break;
                    case STOP: 
                      return false;
                    }
                  }
                  
                  // Closes the avatar level, so the previousName column that follows belongs to
                  // the info level again.
                  reader.endNested();
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.info.previousName = CommonUtils.unpackString(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              // Closes the info level. The columns that follow are PlayerRow fields, read once for
              // each row in list order.
              reader.endNested();
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.topPlayers) {
                // The first of six int columns at the PlayerRow level. Their order here must stay
                // the same as the order writeData uses.
                row.playerRow.totalPower = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.topPlayers) {
                row.playerRow.teamPower = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.topPlayers) {
                row.playerRow.totalStars = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.topPlayers) {
                row.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.topPlayers) {
                row.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.topPlayers) {
                row.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              // Opens the guildInfo level inside playerRow. A BasicGuildInfo is created for every
              // row before its four columns are read.
              reader.beginNested();
              Iterator<ContestRankingRow> guildInfoIterator = this.topPlayers.iterator();
              while (guildInfoIterator.hasNext())
              {
                ContestRankingRow row = guildInfoIterator.next();
                row.playerRow.guildInfo = new BasicGuildInfo();
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // An out-of-range emblem ordinal, for example -1, falls back to
                    // GuildEmblemType.LUCKY_ORCS_FOOT.
                    row.playerRow.guildInfo.emblem = ((ordinal >= 0) && (ordinal < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.topPlayers) {
                    row.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              // Closes guildInfo. The next endNested closes the playerRow level opened when that
              // group's tag was read.
              reader.endNested();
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
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          for (ContestRankingRow row : this.topPlayers) {
            // Back at the ContestRankingRow level. The rank, points and contestRankIndex columns
            // come after the whole playerRow group.
            row.rank = CommonUtils.unpackInt(reader);
          }
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          for (ContestRankingRow row : this.topPlayers) {
            row.points = CommonUtils.unpackLong(reader);
          }
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          for (ContestRankingRow row : this.topPlayers) {
            row.contestRankIndex = CommonUtils.unpackInt(reader);
          }
          break;
        case STOP: 
          return false;
        }
      }
      
      // Closes the list level opened after the topPlayers tag, before guildMembers is read.
      reader.endNested();
      break;
    case STOP: 
      return false;
    }
    
    // Also reached when shouldReadNext chose to leave topPlayers as it was.
    return true;
  }
  
  /**
   * Reads guildMembers with the same byte layout as topPlayers and differs only in the list it
   * fills. A change to one method must be repeated in the other and in both halves of writeData.
   */
  protected boolean innerReadFieldGuildMembers(PacketReader reader)
    throws IOException
  {
    if (reader.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, reader))
    {
    case READ: 
      reader.beginNested();
      // For example, a count of 4 rebuilds guildMembers with four empty rows. The earlier list is
      // dropped, not merged.
      int size = CommonUtils.unpackSize(reader);
      this.guildMembers = new ArrayList<>(size);
      for (int i = 0; i < size; i++)
      {
        ContestRankingRow row = new ContestRankingRow();
        this.guildMembers.add(row);
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          reader.beginNested();
          Iterator<ContestRankingRow> playerRowIterator = this.guildMembers.iterator();
          while (playerRowIterator.hasNext())
          {
            ContestRankingRow row = playerRowIterator.next();
            // PlayerRow objects are created for every guild member before any nested column, as in
            // the topPlayers reader.
            row.playerRow = new PlayerRow();
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              reader.beginNested();
              Iterator<ContestRankingRow> infoIterator = this.guildMembers.iterator();
              while (infoIterator.hasNext())
              {
                ContestRankingRow row = infoIterator.next();
                row.playerRow.info = new BasicUserInfo();
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    // The ids are assigned to guild members in list order, matching the order
                    // writeData iterates guildMembers.
                    row.playerRow.info.iD = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.info.name = CommonUtils.unpackString(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // The same range check as elsewhere: ordinals from 0 up to one less than the
                    // UnitType count map directly, and anything else becomes UnitType.DEFAULT.
                    row.playerRow.info.oldAvatar = ((ordinal >= 0) && (ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.info.guildID = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // An out-of-range role ordinal becomes GuildRole.MEMBER, so a role added on
                    // the sending side but unknown here reads as MEMBER.
                    row.playerRow.info.guildRole = ((ordinal >= 0) && (ordinal < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  // Opens the avatar level four deep, after info. Avatar objects are created for
                  // all guild members before the unit and skin columns.
                  reader.beginNested();
                  Iterator<ContestRankingRow> avatarIterator = this.guildMembers.iterator();
                  while (avatarIterator.hasNext())
                  {
                    ContestRankingRow row = avatarIterator.next();
                    row.playerRow.info.avatar = new Avatar();
                  }
                  if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader))
                    {
                    case READ: 
                      for (ContestRankingRow row : this.guildMembers) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        row.playerRow.info.avatar.unit = ((ordinal >= 0) && (ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
                      }
                      break;
                    case STOP: 
                      return false;
                    }
                  }
                  
                  if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader))
                    {
                    case READ: 
                      for (ContestRankingRow row : this.guildMembers) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // Skin ordinals index ItemType, and invalid ones become ItemType.DEFAULT.
                        row.playerRow.info.avatar.skin = ((ordinal >= 0) && (ordinal < ItemType.valuesCached().length) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
                      }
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
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.info.previousName = CommonUtils.unpackString(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              // Closes the info level. The six PlayerRow int columns for guild members follow.
              reader.endNested();
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.guildMembers) {
                row.playerRow.totalPower = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.guildMembers) {
                row.playerRow.teamPower = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.guildMembers) {
                row.playerRow.totalStars = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.guildMembers) {
                row.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.guildMembers) {
                row.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (ContestRankingRow row : this.guildMembers) {
                row.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            }
          }
          
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              reader.beginNested();
              Iterator<ContestRankingRow> guildInfoIterator = this.guildMembers.iterator();
              while (guildInfoIterator.hasNext())
              {
                ContestRankingRow row = guildInfoIterator.next();
                // A new BasicGuildInfo is made for every guild member before the iD, name, emblem
                // and warBorder columns fill it.
                row.playerRow.guildInfo = new BasicGuildInfo();
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    // The same emblem fallback as in topPlayers: invalid ordinals map to
                    // LUCKY_ORCS_FOOT.
                    row.playerRow.guildInfo.emblem = ((ordinal >= 0) && (ordinal < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT);
                  }
                  break;
                case STOP: 
                  return false;
                }
              }
              
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  for (ContestRankingRow row : this.guildMembers) {
                    row.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                  }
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
          // Closes the playerRow level for guild members. The row-level columns come next.
          reader.endNested();
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          for (ContestRankingRow row : this.guildMembers) {
            // Rank, points and contestRankIndex are read one value per guild member, in list
            // order.
            row.rank = CommonUtils.unpackInt(reader);
          }
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          for (ContestRankingRow row : this.guildMembers) {
            row.points = CommonUtils.unpackLong(reader);
          }
          break;
        case STOP: 
          return false;
        }
      }
      
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          for (ContestRankingRow row : this.guildMembers) {
            row.contestRankIndex = CommonUtils.unpackInt(reader);
          }
          break;
        case STOP: 
          return false;
        }
      }
      
      // Closes the guildMembers list level, which is the last level in the tagged body.
      reader.endNested();
      break;
    case STOP: 
      return false;
    }
    
    return true;
  }
  
  /**
   * The single-object form of the playerRow group. It has the same field order and nesting as the
   * list columns, but each value is read once with no loops.
   */
  protected boolean innerReadFieldYourInfo_PlayerRow(PacketReader reader)
    throws IOException
  {
    // Opens its own level, so the caller calls this right after accepting the playerRow tag and
    // does not call beginNested itself. The matching close is the endNested at the bottom.
    reader.beginNested();
    // Replaces playerRow, so inner fields that are not present end up at the new PlayerRow's
    // defaults.
    this.yourInfo.playerRow = new PlayerRow();
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        reader.beginNested();
        // A new BasicUserInfo is created only when the info tag says READ. Otherwise info stays
        // whatever PlayerRow sets by default.
        this.yourInfo.playerRow.info = new BasicUserInfo();
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.iD = CommonUtils.unpackLong(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.name = CommonUtils.unpackString(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            int ordinal = CommonUtils.unpackInt(reader);
            // For example, ordinal 7 with fewer than eight UnitType constants gives
            // UnitType.DEFAULT.
            this.yourInfo.playerRow.info.oldAvatar = ((ordinal >= 0) && (ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.guildID = CommonUtils.unpackLong(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            int ordinal = CommonUtils.unpackInt(reader);
            // Invalid role ordinals fall back to GuildRole.MEMBER, as in the list readers.
            this.yourInfo.playerRow.info.guildRole = ((ordinal >= 0) && (ordinal < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            reader.beginNested();
            // The avatar has its own nested level inside info. unit and skin are read before that
            // level is closed.
            this.yourInfo.playerRow.info.avatar = new Avatar();
            if (reader.available() != 0) {
              switch (shouldReadNext(16, reader))
              {
              case READ: 
                int ordinal = CommonUtils.unpackInt(reader);
                this.yourInfo.playerRow.info.avatar.unit = ((ordinal >= 0) && (ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
                break;
              case STOP: 
                return false;
              }
            }
            
            if (reader.available() != 0) {
              switch (shouldReadNext(16, reader))
              {
              case READ: 
                int ordinal = CommonUtils.unpackInt(reader);
                // ItemType is used for skin, with ItemType.DEFAULT as the fallback.
                this.yourInfo.playerRow.info.avatar.skin = ((ordinal >= 0) && (ordinal < ItemType.valuesCached().length) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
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
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.info.previousName = CommonUtils.unpackString(reader);
            break;
          case STOP: 
            return false;
          }
        }
        // Closes the info level. totalPower and the fields after it belong to PlayerRow itself.
        reader.endNested();
        break;
      case STOP: 
        return false;
      }
    }
    
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        // The six int fields from totalPower to totalStarsRank are read in the same order as the
        // list columns.
        this.yourInfo.playerRow.totalPower = CommonUtils.unpackInt(reader);
        break;
      case STOP: 
        return false;
      }
    }
    
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        this.yourInfo.playerRow.teamPower = CommonUtils.unpackInt(reader);
        break;
      case STOP: 
        return false;
      }
    }
    
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        this.yourInfo.playerRow.totalStars = CommonUtils.unpackInt(reader);
        break;
      case STOP: 
        return false;
      }
    }
    
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        this.yourInfo.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
        break;
      case STOP: 
        return false;
      }
    }
    
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        this.yourInfo.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
        break;
      case STOP: 
        return false;
      }
    }
    
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        this.yourInfo.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
        break;
      case STOP: 
        return false;
      }
    }
    
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader))
      {
      case READ: 
        reader.beginNested();
        // The guild info for yourInfo is created only when its tag says READ. Its four fields
        // follow in the same order as the list columns.
        this.yourInfo.playerRow.guildInfo = new BasicGuildInfo();
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            int ordinal = CommonUtils.unpackInt(reader);
            // An out-of-range emblem ordinal becomes GuildEmblemType.LUCKY_ORCS_FOOT.
            this.yourInfo.playerRow.guildInfo.emblem = ((ordinal >= 0) && (ordinal < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT);
            break;
          case STOP: 
            return false;
          }
        }
        
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader))
          {
          case READ: 
            this.yourInfo.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
            break;
          case STOP: 
            return false;
          }
        }
        // Closes guildInfo. The endNested below closes the playerRow level this method opened.
        reader.endNested();
        break;
      case STOP: 
        return false;
      }
    }
    
    reader.endNested();
    
    // A STOP anywhere above returns false before the closing endNested calls run, and innerRead
    // then stops reading.
    return true;
  }
  
  /**
   * Reads the sequential V1 layout row by row, not by column. It reads a 42 marker, yourInfo, a
   * marker, a count and the top players, then a marker, a count and the guild members. A missing
   * or different marker, or an empty reader at a marker, returns quietly and leaves the remaining
   * fields at their defaults.
   */
  public void innerReadV1(PacketReader reader, boolean markerAlreadyRead) throws IOException {
    if (!markerAlreadyRead) {
      // The marker is checked here only when the caller has not consumed it already. The reading
      // constructor passes true after checking the raw byte itself.
      if ((reader.available() == 0) || (CommonUtils.unpackInt(reader) != 42)) return;
    }
    this.yourInfo = new ContestRankingRow();
    // The row is handed false, so it reads its own marker before its fields.
    this.yourInfo.innerReadV1(reader, false);
    // For example, if the stream ends right after yourInfo, this returns and both lists keep their
    // initial empty values.
    if ((reader.available() == 0) || (CommonUtils.unpackInt(reader) != 42)) return;
    // readV1Count validates the count before the list is allocated, so the capacity passed to
    // ArrayList is never negative.
    int topPlayerCount = readV1Count(reader);
    this.topPlayers = new ArrayList<>(topPlayerCount);
    for (int i = 0; i < topPlayerCount; i++) {
      ContestRankingRow row = new ContestRankingRow();
      // Each row consumes its own marker and fields, so rows are parsed back to back with nothing
      // between them.
      row.innerReadV1(reader, false);
      this.topPlayers.add(row);
    }
    if ((reader.available() == 0) || (CommonUtils.unpackInt(reader) != 42)) return;
    int guildMemberCount = readV1Count(reader);
    this.guildMembers = new ArrayList<>(guildMemberCount);
    for (int i = 0; i < guildMemberCount; i++) {
      ContestRankingRow row = new ContestRankingRow();
      row.innerReadV1(reader, false);
      this.guildMembers.add(row);
    }
  }
  
  // Every V1 row starts with a marker of at least one byte, so a count can never exceed the remaining bytes.
  private static int readV1Count(PacketReader reader) throws IOException {
    // For example, a count of 10 with 6 reported available throws IOException, as does -1. A count
    // of 0 is accepted and gives an empty list.
    int count = CommonUtils.unpackInt(reader);
    if ((count < 0) || (count > reader.available())) {
      throw new IOException("Invalid element count '" + count + "'");
    }
    return count;
  }
  
  @Override
  public void writeData(PacketWriter writer)
    throws IOException
  {
    // Every field gets the tag 16, and the reader passes that same value to shouldReadNext. The
    // yourInfo body is written by ContestRankingRow.writeData inside its own nested level.
    writer.write(16);
    writer.beginNested();
    this.yourInfo.writeData(writer);
    writer.endNested();
    writer.write(16);
    writer.beginNested();
    // The size is written first inside the list level, so the reader can create all rows before
    // any column arrives.
    CommonUtils.packInt(writer, this.topPlayers.size());
    writer.write(16);
    writer.beginNested();
    writer.write(16);
    writer.beginNested();
    writer.write(16);
    // Column layout: with two top players this writes two longs in a row, then the name column
    // starts with its own tag.
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packLong(writer, row.playerRow.info.iD);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packString(writer, row.playerRow.info.name);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packLong(writer, row.playerRow.info.userLastActive);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.info.teamLevel);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      // Enums are written as ordinal(). Reordering or inserting constants changes what existing
      // readers decode, and readers map unknown ordinals to the fallback constant.
      CommonUtils.packInt(writer, row.playerRow.info.oldAvatar.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.info.vIPLevel);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packLong(writer, row.playerRow.info.guildID);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.info.guildRole.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packLong(writer, row.playerRow.info.creationTime);
    }
    writer.write(16);
    // Opens the avatar level inside info. Its close comes before previousName, matching the
    // reader.
    writer.beginNested();
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.info.avatar.unit.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.info.avatar.skin.ordinal());
    }
    writer.endNested();
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packString(writer, row.playerRow.info.previousName);
    }
    // Closes the info level. The six PlayerRow int columns follow at the playerRow level.
    writer.endNested();
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.totalPower);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.teamPower);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.totalStars);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.totalPowerRank);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.teamPowerRank);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.totalStarsRank);
    }
    writer.write(16);
    // The guildInfo level holds four columns: iD, name, emblem ordinal and warBorder.
    writer.beginNested();
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packLong(writer, row.playerRow.guildInfo.iD);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packString(writer, row.playerRow.guildInfo.name);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.guildInfo.emblem.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.playerRow.guildInfo.warBorder);
    }
    writer.endNested();
    // Two closes are needed in a row: the first ends guildInfo and this one ends the playerRow
    // level.
    writer.endNested();
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.rank);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packLong(writer, row.points);
    }
    writer.write(16);
    for (ContestRankingRow row : this.topPlayers) {
      CommonUtils.packInt(writer, row.contestRankIndex);
    }
    // Closes the topPlayers list level before the guildMembers tag.
    writer.endNested();
    writer.write(16);
    writer.beginNested();
    // The guildMembers half repeats the topPlayers layout exactly, including the size, the nesting
    // and the column order.
    CommonUtils.packInt(writer, this.guildMembers.size());
    writer.write(16);
    writer.beginNested();
    writer.write(16);
    writer.beginNested();
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packLong(writer, row.playerRow.info.iD);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packString(writer, row.playerRow.info.name);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packLong(writer, row.playerRow.info.userLastActive);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.info.teamLevel);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.info.oldAvatar.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.info.vIPLevel);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packLong(writer, row.playerRow.info.guildID);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.info.guildRole.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packLong(writer, row.playerRow.info.creationTime);
    }
    writer.write(16);
    writer.beginNested();
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.info.avatar.unit.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.info.avatar.skin.ordinal());
    }
    writer.endNested();
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packString(writer, row.playerRow.info.previousName);
    }
    writer.endNested();
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.totalPower);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.teamPower);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.totalStars);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.totalPowerRank);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.teamPowerRank);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.totalStarsRank);
    }
    writer.write(16);
    writer.beginNested();
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packLong(writer, row.playerRow.guildInfo.iD);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packString(writer, row.playerRow.guildInfo.name);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.guildInfo.emblem.ordinal());
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.playerRow.guildInfo.warBorder);
    }
    writer.endNested();
    writer.endNested();
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.rank);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packLong(writer, row.points);
    }
    writer.write(16);
    for (ContestRankingRow row : this.guildMembers) {
      CommonUtils.packInt(writer, row.contestRankIndex);
    }
    // Closes the guildMembers list level, so this body has as many endNested calls as beginNested
    // calls.
    writer.endNested();
  }
  
  @Override
  public void writeDataV1(PacketWriter writer) throws IOException {
    // Writes the sequential V1 form read by innerReadV1. For example, two top players and no guild
    // members give: marker, yourInfo, marker, 2, row, row, marker, 0.
    CommonUtils.packInt(writer, 42);
    // The row writes its own data. Its output must begin with whatever
    // ContestRankingRow.innerReadV1 expects when called with false, because the reader hands over
    // the stream at exactly this point.
    this.yourInfo.writeDataV1(writer);
    CommonUtils.packInt(writer, 42);
    // The count is written before the rows, and readV1Count on the reading side rejects any count
    // larger than what remains to be read.
    CommonUtils.packInt(writer, this.topPlayers.size());
    for (ContestRankingRow row : this.topPlayers) {
      row.writeDataV1(writer);
    }
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.guildMembers.size());
    for (ContestRankingRow row : this.guildMembers) {
      row.writeDataV1(writer);
    }
  }
  
  @Override
  public String toString()
  {
    // Relies on the toString of ContestRankingRow and of the lists. Empty lists print as [],
    // giving for example "ContestRankings [yourInfo=..., topPlayers=[], guildMembers=[]]".
    String yourInfoText = "yourInfo=" + this.yourInfo;
    String topPlayersText = ", topPlayers=" + this.topPlayers;
    String guildMembersText = ", guildMembers=" + this.guildMembers;
    return "ContestRankings [" + yourInfoText + topPlayersText + guildMembersText + "]";
  }
  
  /**
   * Returns the same name the constructors pass to super, so it can be read without creating a
   * message.
   */
  public static String getFullName_Static()
  {
    return "ContestRankings1";
  }
}
