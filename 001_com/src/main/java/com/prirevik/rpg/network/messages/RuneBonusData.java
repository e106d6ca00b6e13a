/*
 * Holds one rune bonus (a stat type string, a bonus type enum and a sub-level) and moves it to and
 * from a packet stream in two layouts. The reading constructor picks the layout from the first
 * byte. The V1 layout puts an int marker 42 before each field and is read by innerReadV1. The
 * tagged layout puts byte 16 before each field and is read by innerRead. writeData and writeDataV1
 * emit the fields in the order the matching read method expects, so the three fields must keep one
 * order across all four methods.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;

public class RuneBonusData extends GruntMessage {

  private static final String FULL_NAME = "RuneBonusData1";
  public String statType;
  public RuneBonusType bonusType;
  public Integer subLevel;

  /**
   * Every field starts non-null because both writers call bonusType.ordinal() and
   * subLevel.intValue().
   */
  public RuneBonusData() {
    super(FULL_NAME);
    this.statType = "";
    this.bonusType = RuneBonusType.DEFAULT;
    this.subLevel = 0;
  }

  /**
   * Defaults are set before any byte is read, so a stream that ends early or stops partway leaves
   * the unread fields at those defaults.
   */
  public RuneBonusData(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
    super(FULL_NAME, reader);
    this.statType = "";
    this.bonusType = RuneBonusType.DEFAULT;
    this.subLevel = 0;

    // An empty stream is taken as V1 with all fields at their defaults.
    if(reader.available() == 0){
      setVersion(ProtocolVersion.V1);
      return;
    }

    int nextCode = reader.read();
    // 42 followed by three zero bytes marks the V1 format
    if(nextCode == 42){
      // The three reads stop at the first non-zero byte; the message then keeps its defaults and
      // no version is set.
      if(reader.read() != 0 || reader.read() != 0 || reader.read() != 0){
        return;
      }
      setVersion(ProtocolVersion.V1);
      // skipMarker is true because the leading marker bytes were just consumed here.
      innerReadV1(reader, true);
    }else if(nextCode != 43){
      throw new RuntimeException("Incompatable grunt version '" + nextCode + "'");
    }else{
      innerRead(reader);
    }
  }

  /**
   * Reads the three fields in write order, each only while bytes remain and shouldReadNext, given
   * tag 16, answers READ. STOP ends reading with false and leaves later fields at their defaults;
   * any other answer skips just that field.
   */
  protected boolean innerRead(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          this.statType = CommonUtils.unpackString(reader);
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          // An ordinal outside the enum's range, for example -1 or valuesCached().length, falls
          // back to DEFAULT instead of throwing.
          final int ordinal1 = CommonUtils.unpackInt(reader);
          this.bonusType = ordinal1 >= 0 && ordinal1 < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal1]
              : RuneBonusType.DEFAULT;
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          this.subLevel = (Integer) CommonUtils.unpackInt(reader);
          break;
        case STOP:
          return false;
      }
    }

    return true;
  }

  /**
   * Each field is read only after an int equal to 42, and that int is consumed even when it
   * differs, so the first wrong or missing marker ends all later reads. With skipMarker false the
   * leading marker is read too, which is how RuneData reads bonuses written by writeDataV1.
   */
  public void innerReadV1(com.prirevik.grunt.translate.io.PacketReader reader, boolean skipMarker) throws IOException {
    if(skipMarker || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)){
      this.statType = CommonUtils.unpackString(reader);

      if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
        final int ordinal = CommonUtils.unpackInt(reader);
        this.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal]
            : RuneBonusType.DEFAULT;

        if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
          this.subLevel = (Integer) CommonUtils.unpackInt(reader);
        }
      }
    }
  }

  @Override
  public void writeData(com.prirevik.grunt.translate.io.PacketWriter writer) throws IOException {
    // Byte 16 before each field is the tag that innerRead hands to shouldReadNext.
    writer.write(16);
    CommonUtils.packString(writer, this.statType);
    writer.write(16);
    CommonUtils.packInt(writer, this.bonusType.ordinal());
    writer.write(16);
    CommonUtils.packInt(writer, this.subLevel.intValue());
  }

  @Override
  public void writeDataV1(com.prirevik.grunt.translate.io.PacketWriter writer) throws IOException {
    CommonUtils.packInt(writer, 42);
    CommonUtils.packString(writer, this.statType);
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.bonusType.ordinal());
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.subLevel.intValue());

  }

  @Override
  public String toString() {
    final String statTypePart = "statType=" + this.statType;
    final String bonusTypePart = ", bonusType=" + this.bonusType;
    final String subLevelPart = ", subLevel=" + this.subLevel;
    return "RuneBonusData [" + statTypePart + bonusTypePart + subLevelPart + "]";
  }

  public static String getFullName_Static() {
    return FULL_NAME;
  }
}
