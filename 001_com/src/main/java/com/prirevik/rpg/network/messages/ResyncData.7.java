package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

/**
 * Holds the resync payload; the reader methods below fill sub-structures of userExtra in place.
 */
public class ResyncData extends GruntMessage {

	public UserExtra userExtra = new UserExtra();


	// Each field is read only while data remains; case 1 reads the field, case 2 aborts the whole read.
	protected boolean innerReadFieldUserExtra_BossPitData(PacketReader reader) throws java.io.IOException {
		reader.beginNested();
		
		// A fresh object replaces any earlier one, so fields missing from the stream keep the new
		// object's defaults rather than older values.
		this.userExtra.bossPitData = new com.prirevik.rpg.network.messages.BossPitData();
		
		// Fields are positional and must be read in this exact order; reordering these blocks
		// shifts every later field.
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int ordinal = CommonUtils.unpackInt(reader);
					// An out-of-range ordinal, such as one from a newer enum, falls back to
					// DEFAULT instead of throwing.
					if(ordinal >= 0 && ordinal<UnitType.valuesCached().length){
						this.userExtra.bossPitData.currentBoss = UnitType.valuesCached()[ordinal];
					} else {
						this.userExtra.bossPitData.currentBoss = UnitType.DEFAULT;
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentPhase = CommonUtils.unpackInt(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentDifficulty = CommonUtils.unpackInt(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentDifficultyCap = CommonUtils.unpackInt(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentPhaseComplete = CommonUtils.unpackBoolean(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.lastAttackTime = CommonUtils.unpackLong(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int size = CommonUtils.unpackSize(reader);
					// The list is always replaced, so a size of 0 yields an empty list rather than
					// null.
					this.userExtra.bossPitData.completedBosses = new java.util.ArrayList<UnitType>();
					for(int i = 0; i < size; ++i){
					final UnitType completedBosses;
						do {
							int ordinal = CommonUtils.unpackInt(reader);
							if(ordinal >= 0 && ordinal<UnitType.valuesCached().length){
								completedBosses = UnitType.valuesCached()[ordinal];
							} else {
								completedBosses = UnitType.DEFAULT;
							}
						} while (false);
						
						this.userExtra.bossPitData.completedBosses.add(completedBosses);
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
				int size0;
				java.util.List<String> keys;
					java.util.List<Integer> values;
				
				// The map is sent as all keys first, then all values.
				do {
					java.util.List<Object> tmp0 = new java.util.ArrayList<Object>();
					// The map is replaced before reading, so a zero-size map leaves it empty.
					this.userExtra.bossPitData.wins = new java.util.HashMap<String, Integer>(0);
					tmp0.add(CommonUtils.unpackSize(reader));
					java.util.List<java.util.List<String>> tmp1 = new java.util.ArrayList<java.util.List<String>>();
					tmp1.add(new java.util.ArrayList<String>());
					size0 = (Integer)tmp0.get(0);
					for(int i = 0; i < size0; ++i){
						String key = CommonUtils.unpackString(reader);
						tmp1.get(0).add(key);
					}
					java.util.List<java.util.List<Integer>> tmp2 = new java.util.ArrayList<java.util.List<Integer>>();
					tmp2.add(new java.util.ArrayList<Integer>());
					size0 = (Integer)tmp0.get(0);
					for(int i = 0; i < size0; ++i){
						Integer value = CommonUtils.unpackInt(reader);
						tmp2.get(0).add(value);
					}
					keys = tmp1.get(0);
					values = tmp2.get(0);
					size0 = (Integer)tmp0.get(0);
					for(int i0 = 0; i0 < size0; ++i0){
						// Keys and values pair by index, so keys [a, b] with values [3, 5] give
						// a=3 and b=5; a repeated key keeps its last value, and the map can end up
						// smaller than size0.
						this.userExtra.bossPitData.wins.put(keys.get(i0), values.get(i0));
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		// This is reached only when no field aborted the read.
		reader.endNested();
		return true;
    }

			
	protected boolean innerReadFieldUserExtra_Avatar(PacketReader reader) throws java.io.IOException {
		reader.beginNested();
		
		this.userExtra.avatar = new com.prirevik.rpg.network.messages.Avatar();
		
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int ordinal = CommonUtils.unpackInt(reader);
					if(ordinal >= 0 && ordinal<UnitType.valuesCached().length){
						this.userExtra.avatar.unit = UnitType.valuesCached()[ordinal];
					} else {
						this.userExtra.avatar.unit = UnitType.DEFAULT;
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int ordinal = CommonUtils.unpackInt(reader);
					if(ordinal >= 0 && ordinal<ItemType.valuesCached().length){
						this.userExtra.avatar.skin = ItemType.valuesCached()[ordinal];
					} else {
						// An unknown skin ordinal falls back to ItemType.DEFAULT, independent of
						// the unit read above.
						this.userExtra.avatar.skin = ItemType.DEFAULT;
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		reader.endNested();
		return true;
    }

}
