/*
 * Carries a titan unit type, killed and reward-collected flags, a reward drop and two lists of
 * minion unit types, and moves them to and from a packet in two layouts. The reading constructor
 * uses the first byte to pick a layout. innerRead and its three field helpers read fields in the
 * same order that writeData writes them, and innerReadV1 mirrors writeDataV1's 42-marked layout.
 * Enum values travel as ordinals, and out-of-range ordinals decode to DEFAULT. Any field a reader
 * does not reach keeps its current value, which for a freshly read message is the field
 * initializer.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Public fields are filled by the reading constructor or set by callers before writing; their
 * initializers are the values left when a field is skipped or absent.
 */
public class TitanTempleTitanData extends GruntMessage
{
	
	/**
	 * Message name handed to both super constructors and returned by getFullName_Static.
	 */
	private final static String FULL_NAME =  "TitanTempleTitanData1";
	
	//*********************************************************************************
	//Fields
	//*********************************************************************************
	public Boolean rewardCollected = false;
	/**
	 * Readers replace this with a fresh RewardDrop before reading reward sub-fields, so a read
	 * reward never mixes with values from an earlier one.
	 */
	public RewardDrop reward = new RewardDrop();
	/**
	 * Readers replace the whole list rather than appending to it.
	 */
	public List<UnitType> stage1Minions = new ArrayList<UnitType>(0);
	public List<UnitType> stage2Minions = new ArrayList<UnitType>(0);
	public Boolean killed = false;
	/**
	 * Sent as its ordinal, so both ends must share the same enum order.
	 */
	public UnitType titanType = UnitType.DEFAULT;
	

	//*********************************************************************************
	//Constructors
	//*********************************************************************************
	
	public TitanTempleTitanData()
	{
		// Used when building a message to write; every field starts at its initializer.
		super(FULL_NAME);
	}
	
	public TitanTempleTitanData(PacketReader pReader) throws IOException
	{
		super(FULL_NAME, pReader);
		// An empty body is taken as version 1 with every field at its default.
		if (pReader.available() == 0) 
		{
			setVersion(ProtocolVersion.V1);
		}
		else
		{
			// The first byte selects the layout: 42 for the marker-based version 1 layout, 43 for
			// the tagged layout, and any other value throws.
			int initialByte = pReader.read();
			if (initialByte == 42)
			{
				//this is a different version, read past the 0
				if (pReader.read() == 0 && pReader.read() == 0 && pReader.read() == 0)
				{
					// The 42 and three zero bytes already consumed take the place of the first
					// field's marker, which is why innerReadV1 is told to skip its first marker
					// read.
					setVersion(ProtocolVersion.V1);
					innerReadV1(pReader, true);
				}
			}
			else if (initialByte == 43)
			{
				// innerRead's boolean result is ignored, so an early STOP just leaves the
				// remaining fields at their defaults.
				innerRead(pReader);
			}
			else
			{
				throw new RuntimeException("Incompatable grunt version '" + initialByte + "'");
			}
		}
	}
	
	//*********************************************************************************
	//Functions
	//*********************************************************************************
	@SuppressWarnings("unused")
	protected boolean innerRead(final PacketReader pReader) throws IOException
	{
		//FIELDTITANTYPE
		if (pReader.available() != 0)
		{
			 // Each field is gated twice: nothing is read once the reader is empty, and
			 // shouldReadNext(16, ...) decides whether to parse the field (READ), leave it as it
			 // is (SKIP) or abandon the rest of the message by returning false (STOP).
			 switch(shouldReadNext(16, pReader))
			{	
			case STOP:
	 			return false;
			case READ:
	 		{
				int value = CommonUtils.unpackInt(pReader);
				// Ordinal-to-enum lookup with fallback: with, say, 5 cached UnitType values, 3
				// maps to the fourth constant, while -1 or 5 both give UnitType.DEFAULT.
				titanType =  value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
	 		}
			 break;
			case SKIP:
			default:
				break;
			}
		}
		//FIELDKILLED
		if (pReader.available() != 0)
		{
			 switch(shouldReadNext(16, pReader))
			{	
			case STOP:
	 			return false;
			case READ:
	 		{
	 			killed = CommonUtils.unpackBoolean(pReader);
	 		}
			 break;
			case SKIP:
			default:
				break;
			}
		}
		//FIELDREWARDCOLLECTED
		if (pReader.available() != 0)
		{
			 switch(shouldReadNext(16, pReader))
			{	
			case STOP:
	 			return false;
			case READ:
	 		{
	 			rewardCollected = CommonUtils.unpackBoolean(pReader);
	 		}
			 break;
			case SKIP:
			default:
				break;
			}
		}
		// Each helper returns false on STOP, and the chain ends there so later fields are not
		// read; the last helper's result becomes innerRead's result.
		if (!this.innerReadFieldReward(pReader)) return false;
		if (!this.innerReadFieldStage1Minions(pReader)) return false;
		return this.innerReadFieldStage2Minions(pReader);
	}
	
	/**
	 * Reads the reward as a nested block holding its own gated sub-fields, in the order itemType,
	 * resourceType, quantity, wasHeroDrop, rune list and tier; the block is opened after READ and
	 * closed after tier.
	 */
	protected boolean innerReadFieldReward(final PacketReader pReader) throws IOException
	{	
		//FIELDREWARD
		if (pReader.available() != 0)
		{
			 switch(shouldReadNext(16, pReader))
			{	
			case STOP:
	 			return false;
			case READ:
	 		{
	 			pReader.beginNested();
				reward = new RewardDrop();
	 			if (pReader.available() != 0)
				{
					 switch(shouldReadNext(16, pReader))
					{	
					case STOP:
			 			return false;
					case READ:
			 		{
						int valueitemType = CommonUtils.unpackInt(pReader);
						reward.itemType =  valueitemType >= 0 && valueitemType < ItemType.valuesCached().length ? ItemType.valuesCached()[valueitemType] : ItemType.DEFAULT;
			 		}
					 break;
					case SKIP:
					default:
						break;
					}
				}
				if (pReader.available() != 0)
				{
					 switch(shouldReadNext(16, pReader))
					{	
					case STOP:
			 			return false;
					case READ:
			 		{
						int valueresourceType = CommonUtils.unpackInt(pReader);
						reward.resourceType =  valueresourceType >= 0 && valueresourceType < ResourceType.valuesCached().length ? ResourceType.valuesCached()[valueresourceType] : ResourceType.DEFAULT;
			 		}
					 break;
					case SKIP:
					default:
						break;
					}
				}
				if (pReader.available() != 0)
				{
					 switch(shouldReadNext(16, pReader))
					{	
					case STOP:
			 			return false;
					case READ:
			 		{
			 			reward.quantity = CommonUtils.unpackInt(pReader);
			 		}
					 break;
					case SKIP:
					default:
						break;
					}
				}
				if (pReader.available() != 0)
				{
					 switch(shouldReadNext(16, pReader))
					{	
					case STOP:
			 			return false;
					case READ:
			 		{
			 			reward.wasHeroDrop = CommonUtils.unpackBoolean(pReader);
			 		}
					 break;
					case SKIP:
					default:
						break;
					}
				}
				if (pReader.available() != 0)
				{
					 switch(shouldReadNext(16, pReader))
					{	
					case STOP:
			 			return false;
					case READ:
			 		{
						pReader.beginNested();
	 					// Runes are stored column by column: the count comes first, every RuneData
	 					// is created empty, then each field is read for all runes in turn. With 2
	 					// runes, the stream holds two iD longs, then two type ordinals, then two
	 					// slot ordinals, and so on.
	 					int rune_size = CommonUtils.unpackSize(pReader);
	 					reward.rune = new ArrayList<RuneData>(rune_size);
	 					for(int i = 0; i < rune_size; ++i)
	 					{
	 						RuneData nested_rune = new RuneData();
	 						reward.rune.add(nested_rune);
	 					}
	 					if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				nested_rune.iD = CommonUtils.unpackLong(pReader);
								}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				int valuetype = CommonUtils.unpackInt(pReader);
					 				nested_rune.type =  valuetype >= 0 && valuetype < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[valuetype] : RuneSetType.DEFAULT;
	 							}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				int valueslot = CommonUtils.unpackInt(pReader);
					 				nested_rune.slot =  valueslot >= 0 && valueslot < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[valueslot] : RuneEquipSlot.DEFAULT;
	 							}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				int valuerarity = CommonUtils.unpackInt(pReader);
					 				nested_rune.rarity =  valuerarity >= 0 && valuerarity < Rarity.valuesCached().length ? Rarity.valuesCached()[valuerarity] : Rarity.DEFAULT;
	 							}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				int valueheroRestriction = CommonUtils.unpackInt(pReader);
					 				nested_rune.heroRestriction =  valueheroRestriction >= 0 && valueheroRestriction < UnitType.valuesCached().length ? UnitType.valuesCached()[valueheroRestriction] : UnitType.DEFAULT;
	 							}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				nested_rune.level = CommonUtils.unpackInt(pReader);
	 							}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				nested_rune.stars = CommonUtils.unpackInt(pReader);
	 							}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
	 							// Bonus maps are read in three passes: one size per rune, then
	 							// that many string keys per rune, then, inside another nested
	 							// block, the value columns for every bonus of every rune. Each
	 							// rune's map is reset first so no earlier entries survive.
	 							List<Integer> bonuses_sizes = new ArrayList<Integer>();
								for (RuneData nested_rune : reward.rune)
								{
	   								nested_rune.bonuses = new HashMap<>(0);
	 								bonuses_sizes.add(CommonUtils.unpackSize(pReader));
	 							}
	 							List<List<String>> bonuses_keys = new ArrayList<List<String>>();
	 							int index = 0;
								for (RuneData nested_rune : reward.rune)
								{
	 								bonuses_keys.add(new ArrayList<String>());
	 								int size = bonuses_sizes.get(index);
	 								for(int i = 0; i < size; i++)
		 							{
		 								String key = CommonUtils.unpackString(pReader);
		 								bonuses_keys.get(index).add(key);
		 							}
		 							index++;
	 							}
	 							List<List<RuneBonusData>> bonuses_values = new ArrayList<List<RuneBonusData>>();
								// Values are all created before any column is read, so a skipped
								// column leaves statType, bonusType or subLevel as RuneBonusData's
								// constructor set them.
								pReader.beginNested();
	 							index = 0;
								for (RuneData nested_rune : reward.rune)
								{
	 								bonuses_values.add(new ArrayList<RuneBonusData>());
	 								int size = bonuses_sizes.get(index);
	 								for(int i = 0; i < size; i++)
		 							{
		 								RuneBonusData nested_bonuses_value = new RuneBonusData();
		 								bonuses_values.get(index).add(nested_bonuses_value);
		 							}
		 							index++;
	 							}
	 							if (pReader.available() != 0)
								{
									 switch(shouldReadNext(16, pReader))
									{	
									case STOP:
							 			return false;
									case READ:
							 		{
										int top_index = 0;
										for (RuneData nested_rune : reward.rune)
										{
											// top_index++ in the loop header moves on to the next
											// rune's value list; the bonusType pass makes the same
											// step after its inner loop instead.
											for (RuneBonusData nested_bonuses_value : bonuses_values.get(top_index++))
											{
												nested_bonuses_value.statType = CommonUtils.unpackString(pReader);
											}
	 									}
							 		}
									 break;
									case SKIP:
									default:
										break;
									}
								}
								if (pReader.available() != 0)
								{
									 switch(shouldReadNext(16, pReader))
									{	
									case STOP:
							 			return false;
									case READ:
							 		{
										int top_index = 0;
										for (RuneData nested_rune : reward.rune)
										{
											for (RuneBonusData nested_bonuses_value : bonuses_values.get(top_index))
											{
												int valuebonusType = CommonUtils.unpackInt(pReader);
												nested_bonuses_value.bonusType =  valuebonusType >= 0 && valuebonusType < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[valuebonusType] : RuneBonusType.DEFAULT;
	 										}
						 					top_index++;
	 									}
							 		}
									 break;
									case SKIP:
									default:
										break;
									}
								}
								if (pReader.available() != 0)
								{
									 switch(shouldReadNext(16, pReader))
									{	
									case STOP:
							 			return false;
									case READ:
							 		{
										int top_index = 0;
										for (RuneData nested_rune : reward.rune)
										{
											for (RuneBonusData nested_bonuses_value : bonuses_values.get(top_index++))
											{
												nested_bonuses_value.subLevel = CommonUtils.unpackInt(pReader);
	 										}
	 									}
							 		}
									 break;
									case SKIP:
									default:
										break;
									}
								}
								pReader.endNested();
								// Keys and values are paired by position into each rune's map:
								// with sizes [2, 0], the first rune gets two entries and the
								// second stays empty. A repeated key keeps only the later value,
								// since HashMap.put replaces it.
								int top_index = 0;
								for (RuneData nested_rune : reward.rune)
								{		
									List<String> keysList = bonuses_keys.get(top_index);
									List<RuneBonusData> valuesList = bonuses_values.get(top_index);
									int sizeList = bonuses_sizes.get(top_index++);
									for(int i = 0; i < sizeList; i++)
									{
										nested_rune.bonuses.put(keysList.get(i), valuesList.get(i));
									}
			 					}	
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						if (pReader.available() != 0)
						{
							 switch(shouldReadNext(16, pReader))
							{	
							case STOP:
					 			return false;
							case READ:
					 		{
								for (RuneData nested_rune : reward.rune)
								{
					 				nested_rune.fusionPoints = CommonUtils.unpackInt(pReader);
	 							}
					 		}
							 break;
							case SKIP:
							default:
								break;
							}
						}
						// Closes the rune block opened before the rune count was read.
						pReader.endNested();
					}
					 break;
					case SKIP:
					default:
						break;
					}
				}
				if (pReader.available() != 0)
				{
					 switch(shouldReadNext(16, pReader))
					{	
					case STOP:
			 			return false;
					case READ:
			 		{
			 			reward.tier = CommonUtils.unpackInt(pReader);
			 		}
					 break;
					case SKIP:
					default:
						break;
					}
				}
				// Closes the reward block opened after READ.
				pReader.endNested();
	 		}
			 break;
			case SKIP:
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * Reads a size followed by that many UnitType ordinals; a size of 0 gives an empty list that
	 * still replaces the earlier one.
	 */
	protected boolean innerReadFieldStage1Minions(final PacketReader pReader) throws IOException
	{	
		//FIELDSTAGE1MINIONS
		if (pReader.available() != 0)
		{
			 switch(shouldReadNext(16, pReader))
			{	
			case STOP:
	 			return false;
			case READ:
	 		{
				//allocate array (size)
				int size = CommonUtils.unpackSize(pReader);
				stage1Minions = new ArrayList<UnitType>(size);
				for (int i = 0; i < size; i++)
				{
					//read array single item
					int value = CommonUtils.unpackInt(pReader);
					UnitType nested_stage1Minions =  value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
					stage1Minions.add(nested_stage1Minions);
				}
	 		}
			 break;
			case SKIP:
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * Same layout as stage1Minions and read right after it, as the last field of the tagged
	 * layout.
	 */
	protected boolean innerReadFieldStage2Minions(final PacketReader pReader) throws IOException
	{	
		//FIELDSTAGE2MINIONS
		if (pReader.available() != 0)
		{
			 switch(shouldReadNext(16, pReader))
			{	
			case STOP:
	 			return false;
			case READ:
	 		{
				//allocate array (size)
				int size = CommonUtils.unpackSize(pReader);
				stage2Minions = new ArrayList<UnitType>(size);
				for (int i = 0; i < size; i++)
				{
					//read array single item
					int value = CommonUtils.unpackInt(pReader);
					UnitType nested_stage2Minions =  value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
					stage2Minions.add(nested_stage2Minions);
				}
	 		}
			 break;
			case SKIP:
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * Version 1 layout: each field is preceded by an int 42, and the reads are nested, so an empty
	 * reader or any marker other than 42 ends reading and leaves that field and all later ones
	 * unchanged. pSkipFirstRead starts directly at titanType for a caller that has already
	 * consumed the first marker.
	 */
	public void innerReadV1(final PacketReader pReader, final boolean pSkipFirstRead) throws IOException
	{
			//FIELDTITANTYPE
		if (pSkipFirstRead || (pReader.available() != 0 && CommonUtils.unpackInt(pReader) == 42))
		{
			int value = CommonUtils.unpackInt(pReader);
			titanType =  value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
			if (pReader.available() != 0 && CommonUtils.unpackInt(pReader) == 42)
			{
				killed = CommonUtils.unpackBoolean(pReader);
				if (pReader.available() != 0 && CommonUtils.unpackInt(pReader) == 42)
				{
					rewardCollected = CommonUtils.unpackBoolean(pReader);
					if (pReader.available() != 0 && CommonUtils.unpackInt(pReader) == 42)
					{
						reward = new RewardDrop();
						reward.innerReadV1(pReader, false);
						if (pReader.available() != 0 && CommonUtils.unpackInt(pReader) == 42)
						{
							//allocate array (size)
							int size = CommonUtils.unpackInt(pReader);
							// Here the size is read with unpackInt rather than unpackSize,
							// matching the packInt that writeDataV1 uses for the count.
							stage1Minions = new ArrayList<UnitType>();
							for (int i = 0; i < size; i++)
							{
								//read array single item
								int valueloop = CommonUtils.unpackInt(pReader);
								UnitType nested_stage1Minions =  valueloop >= 0 && valueloop < UnitType.valuesCached().length ? UnitType.valuesCached()[valueloop] : UnitType.DEFAULT;
								stage1Minions.add(nested_stage1Minions);
							}
							if (pReader.available() != 0 && CommonUtils.unpackInt(pReader) == 42)
							{
								//allocate array (size)
								int sizeloop = CommonUtils.unpackInt(pReader);
								stage2Minions = new ArrayList<UnitType>();
								for (int i = 0; i < sizeloop; i++)
								{
									//read array single item
									int valueloop = CommonUtils.unpackInt(pReader);
									UnitType nested_stage2Minions =  valueloop >= 0 && valueloop < UnitType.valuesCached().length ? UnitType.valuesCached()[valueloop] : UnitType.DEFAULT;
									stage2Minions.add(nested_stage2Minions);
								}
							}
						}
					}
				}
			}
		}
	}
	
	
	//********************************************************************************* 
	//InnerWriteObject
	//*********************************************************************************
	@Override 
	public void writeData(final PacketWriter pWriter) throws IOException 
	{
		// Each field is preceded by the byte 0x10, which is the 16 that innerRead passes to
		// shouldReadNext, and fields go out in innerRead's order. titanType and every list entry
		// must be non-null, since ordinal() is called on them.
		pWriter.write(0x10);
		CommonUtils.packInt(pWriter, titanType.ordinal());
		pWriter.write(0x10);
		CommonUtils.packBoolean(pWriter, killed);
		pWriter.write(0x10);
		CommonUtils.packBoolean(pWriter, rewardCollected);
		pWriter.write(0x10);
		// The reward is wrapped in a nested block, mirroring the beginNested/endNested pair in
		// innerReadFieldReward.
		pWriter.beginNested();
		reward.writeData(pWriter);
		pWriter.endNested();
		pWriter.write(0x10);
		// The list count comes first, then one ordinal per entry in list order.
		CommonUtils.packInt(pWriter, stage1Minions.size());
		for(UnitType value : stage1Minions)
		{
			CommonUtils.packInt(pWriter, value.ordinal());	
		}
		pWriter.write(0x10);
		CommonUtils.packInt(pWriter, stage2Minions.size());
		for(UnitType value : stage2Minions)
		{
			CommonUtils.packInt(pWriter, value.ordinal());	
		}
	}
	
	//*********************************************************************************
	//InnerWriteObjectV1
	//*********************************************************************************
	@Override
	public void writeDataV1(final PacketWriter pWriter) throws IOException
	{
		//FIELDTITANTYPE
		CommonUtils.packInt(pWriter, 42);
		// Every field goes out as an int 42 followed by its value, in the order innerReadV1 checks
		// them.
		CommonUtils.packInt(pWriter, titanType.ordinal());
		//FIELDKILLED
		CommonUtils.packInt(pWriter, 42);
		CommonUtils.packBoolean(pWriter, killed);
		//FIELDREWARDCOLLECTED
		CommonUtils.packInt(pWriter, 42);
		CommonUtils.packBoolean(pWriter, rewardCollected);
		//FIELDREWARD
		CommonUtils.packInt(pWriter, 42);
		// In this layout the reward body follows its marker directly, with no nested block around
		// it as in writeData.
		reward.writeDataV1(pWriter);
		//FIELDSTAGE1MINIONS
		CommonUtils.packInt(pWriter, 42);
		CommonUtils.packInt(pWriter, stage1Minions.size());
		for(UnitType value : stage1Minions)
		{
			CommonUtils.packInt(pWriter, value.ordinal());	
		}
		//FIELDSTAGE2MINIONS
		CommonUtils.packInt(pWriter, 42);
		CommonUtils.packInt(pWriter, stage2Minions.size());
		for(UnitType value : stage2Minions)
		{
			CommonUtils.packInt(pWriter, value.ordinal());	
		}
	}
	
	//*********************************************************************************
	//ToString
	//*********************************************************************************
	@Override
	public String toString()
	{
		// Shows the fields in wire order; reward and the two lists appear through their own
		// toString.
		return "TitanTempleTitanData ["
			
				 	+
				 	"titanType=" + titanType
				 	 +
				 	", killed=" + killed
				 	 +
				 	", rewardCollected=" + rewardCollected
				 	 +
				 	", reward=" + reward
				 	 +
				 	", stage1Minions=" + stage1Minions
				 	 +
				 	", stage2Minions=" + stage2Minions
				 	 
					 + "]";
	}
	
	/**
	 * Gives the message name without needing an instance.
	 */
	public static String getFullName_Static() {
		return FULL_NAME;
	}

}
