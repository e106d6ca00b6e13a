package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Message carrying fourteen maps from Integer keys to Float values, one attacker map and one
 * defender map per kind. Each map has its own reader method, and all fourteen readers use the same
 * wire layout and return rules. Every field starts as an empty map, so a field that is never read
 * is empty rather than null.
 */
public class AttackBase extends GruntMessage {

  /**
   * These public maps are replaced, not cleared, when their reader runs. A reference taken before
   * a read keeps pointing at the old map.
   */
  public Map<Integer, Float> attackerAttackSpeedModifier = new HashMap<>(0);
  public Map<Integer, Float> defenderAttackSpeedModifier = new HashMap<>(0);
  public Map<Integer, Float> attackerCooldownReduction = new HashMap<>(0);
  public Map<Integer, Float> defenderCooldownReduction = new HashMap<>(0);
  public Map<Integer, Float> attackerLargerShields = new HashMap<>(0);
  public Map<Integer, Float> defenderLargerShields = new HashMap<>(0);
  public Map<Integer, Float> attackerLongerShields = new HashMap<>(0);
  public Map<Integer, Float> defenderLongerShields = new HashMap<>(0);
  public Map<Integer, Float> attackerCritDamageBonus = new HashMap<>(0);
  public Map<Integer, Float> defenderCritDamageBonus = new HashMap<>(0);
  public Map<Integer, Float> attackerEnergyGain = new HashMap<>(0);
  public Map<Integer, Float> defenderEnergyGain = new HashMap<>(0);
  public Map<Integer, Float> attackerMagicVamp = new HashMap<>(0);
  public Map<Integer, Float> defenderMagicVamp = new HashMap<>(0);
  
  /**
   * Reads attackerAttackSpeedModifier. The layout is one count, then that many packed ints as
   * keys, then that many packed floats as values. All keys come before all values; they are not
   * interleaved pairs. The method returns false only when shouldReadNext answers CONTINUE. Every
   * other path returns true, whether or not the map was read.
   */
  protected boolean innerReadFieldAttackerAttackSpeedModifier(PacketReader buffer) throws IOException {
    // An empty buffer ends the read at once with true. shouldReadNext is never called, and the
    // field keeps its current map.
    if (buffer.available() == 0) {
      return true;
    }
    // Only BREAK goes on to read the map. CONTINUE returns false, and any other answer returns
    // true with nothing read and the field unchanged.
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    // The old map is dropped before the count is read. If an IOException is thrown from here on,
    // the field is left as this empty map, because entries are only added after every key and
    // value has been read.
    this.attackerAttackSpeedModifier = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    // The count sits in a one-element list, and only element 0 is ever used. A count of zero or
    // less runs none of the loops below, which leaves an empty map.
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    // All keys must be read before any value, because the values follow the whole key block in the
    // buffer. Reading them in pairs would take value bytes as keys.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    // The value at position i belongs to the key at position i. For example, count 2, keys [5, 7]
    // and values [0.5, 1.5] give {5=0.5, 7=1.5}.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    // Duplicate keys are not rejected, and a later put replaces an earlier one. Keys [5, 5] with
    // values [0.5, 1.5] give {5=1.5}, so the map can end up smaller than the count. The raw Map
    // cast does not change what is stored, since the lists already hold Integer keys and Float
    // values.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerAttackSpeedModifier).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    // The map was read in full, so the method returns true.
    return true;
  }
  
  /**
   * Reads defenderAttackSpeedModifier with the same layout and returns as the attacker reader. The
   * field is replaced by an empty map before its count is read.
   */
  protected boolean innerReadFieldDefenderAttackSpeedModifier(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderAttackSpeedModifier = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    // Index i of the key list pairs with index i of the value list. A repeated key keeps the last
    // value read.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderAttackSpeedModifier).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerCooldownReduction: a count, then all keys, then all values. It returns false
   * only on CONTINUE. An empty buffer or any answer other than BREAK leaves the field as it was.
   */
  protected boolean innerReadFieldAttackerCooldownReduction(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerCooldownReduction = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    // If reading throws before this loop, the field stays as the fresh empty map set above, not
    // the earlier contents.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerCooldownReduction).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderCooldownReduction with the shared layout: a count, a block of packed ints, then
   * a block of packed floats of the same length.
   */
  protected boolean innerReadFieldDefenderCooldownReduction(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderCooldownReduction = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderCooldownReduction).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerLargerShields. A count of zero gives an empty map, and no keys or values are
   * taken from the buffer.
   */
  protected boolean innerReadFieldAttackerLargerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerLargerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    // Duplicate keys collapse into one entry, so the map size can be less than the count.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerLargerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderLargerShields. It returns false only when shouldReadNext answers CONTINUE. An
   * empty buffer returns true before shouldReadNext is asked.
   */
  protected boolean innerReadFieldDefenderLargerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderLargerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderLargerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerLongerShields. The old map is discarded as soon as BREAK is seen, even if the
   * reads after it fail.
   */
  protected boolean innerReadFieldAttackerLongerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerLongerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerLongerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderLongerShields. Keys and values are matched only by their position in the two
   * blocks.
   */
  protected boolean innerReadFieldDefenderLongerShields(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderLongerShields = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderLongerShields).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerCritDamageBonus with the same count, keys, values order. Changing that order
   * here alone would misread this field.
   */
  protected boolean innerReadFieldAttackerCritDamageBonus(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerCritDamageBonus = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerCritDamageBonus).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderCritDamageBonus. Any shouldReadNext answer other than BREAK or CONTINUE returns
   * true without touching the field.
   */
  protected boolean innerReadFieldDefenderCritDamageBonus(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderCritDamageBonus = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderCritDamageBonus).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerEnergyGain. The count, the key block and the value block are read in that order.
   */
  protected boolean innerReadFieldAttackerEnergyGain(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerEnergyGain = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerEnergyGain).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderEnergyGain. A repeated key in the stream keeps only the value that comes last.
   */
  protected boolean innerReadFieldDefenderEnergyGain(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderEnergyGain = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderEnergyGain).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads attackerMagicVamp. It returns true after a full read, on an empty buffer, and when the
   * field is skipped. It returns false only on CONTINUE.
   */
  protected boolean innerReadFieldAttackerMagicVamp(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.attackerMagicVamp = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) attackerMagicVamp).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
  /**
   * Reads defenderMagicVamp, the last of the fourteen readers, all of which share one layout. A
   * count of 2 with keys [5, 7] and values [0.5, 1.5] gives {5=0.5, 7=1.5}.
   */
  protected boolean innerReadFieldDefenderMagicVamp(PacketReader buffer) throws IOException {
    if (buffer.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, buffer)) {
      case READ:
        break;
      case STOP:
        return false;
      default:
        return true;
    } 

    
    // Create the map of unknown size.
    java.util.List<Integer> fieldNumberADSIZE = new java.util.ArrayList<Integer>();
    this.defenderMagicVamp = new HashMap<>(0);
    
    // Read the count for the map.
    int fieldNumberCOUNT = CommonUtils.unpackSize(buffer);
    fieldNumberADSIZE.add(fieldNumberCOUNT);
    
    
    // Read the keys.
    java.util.List<java.util.List<Integer>> fieldNumberKEY =
        new java.util.ArrayList<java.util.List<Integer>>();
    fieldNumberKEY.add(new java.util.ArrayList<Integer>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Integer fieldNumberI = CommonUtils.unpackInt(buffer);
      fieldNumberKEY.get(0).add(fieldNumberI);
    }
    
    
    // Read the values.
    java.util.List<java.util.List<Float>> fieldNumberVALUE =
        new java.util.ArrayList<java.util.List<Float>>();
    fieldNumberVALUE.add(new java.util.ArrayList<Float>());
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      Float fieldNumberF = CommonUtils.unpackFloat(buffer);
      fieldNumberVALUE.get(0).add(fieldNumberF);
    }
    
    
    // Iterate over the keys and use them to add to the map from the values.
    java.util.List<Integer> fieldNumberK = fieldNumberKEY.get(0);
    java.util.List<Float> fieldNumberV = fieldNumberVALUE.get(0);
    // Entries are added only after both blocks are fully read. A failure part way through leaves
    // this field empty rather than partly filled.
    for (int fieldNumberIDX = 0; fieldNumberIDX < fieldNumberADSIZE.get(0); ++fieldNumberIDX) {
      ((Map) defenderMagicVamp).put(fieldNumberK.get(fieldNumberIDX), fieldNumberV.get(fieldNumberIDX));
    }

    return true;
  }
  
}
