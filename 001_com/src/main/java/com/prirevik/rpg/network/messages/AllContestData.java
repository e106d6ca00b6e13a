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
import java.util.Map;

/**
 * Every contest of the player by contest ID. The tagged layout is the one BootData and ResyncData
 * read: the IDs, then the contest fields column by column.
 */
public class AllContestData extends GruntMessage {
	private static final String FULL_NAME = "AllContestData1";

	public Map<Long, ContestData> contests = new HashMap<Long, ContestData>(0);

	public AllContestData() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public AllContestData(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int b = reader.read();
			if (b == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else if (b == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		if ( reader.available() != 0 ) {
			switch ( shouldReadNext( 16, reader ) ) {
				case READ: {
					// Map entries arrive as all keys first, then the values' fields column by column.
					java.util.List< Integer > contestsSize = new java.util.ArrayList< Integer >();
					// Created before anything is read, so contests is an empty map,
					// not a missing one, whenever this column is present.
					this.contests = new java.util.HashMap<>( 0 );
					contestsSize.add( Integer.valueOf( CommonUtils.unpackSize( reader ) ) );
					java.util.List< java.util.List< Long > > contestsKeys = new java.util.ArrayList< java.util.List< Long > >();
					contestsKeys.add( new java.util.ArrayList< Long >() );
					// Keys arrive as one unbroken run of longs. The key at position i
					// later pairs with the value at position i.
					for ( int contestsIndex = 0, contestsMax = contestsSize.get( 0 ); contestsIndex < contestsMax; contestsIndex++ ) {
						Long contestsKey = CommonUtils.unpackLong( reader );
						contestsKeys.get( 0 ).add( contestsKey );
					}
					java.util.List< java.util.List< com.prirevik.rpg.network.messages.ContestData > > contestsValues = new java.util.ArrayList< java.util.List< com.prirevik.rpg.network.messages.ContestData > >();
					reader.beginNested();
					contestsValues.add( new java.util.ArrayList< com.prirevik.rpg.network.messages.ContestData >() );
					// Every value object exists before any column is read, so each
					// column below reads exactly one entry per contest, in key order.
					// A column absent from the stream leaves that field as a newly
					// constructed ContestData has it, for every entry.
					for ( int contestsIndex = 0, contestsMax = contestsSize.get( 0 ); contestsIndex < contestsMax; contestsIndex++ ) {
						ContestData contestsValue = new ContestData();
						contestsValues.get( 0 ).add( contestsValue );
					}
					if ( reader.available() != 0 ) {
						switch ( shouldReadNext( 16, reader ) ) {
							case READ:
								// This column holds points for all entries back to
								// back. The loop length is fixed by the count read
								// earlier, so exactly that many must be on the wire.
								for ( com.prirevik.rpg.network.messages.ContestData data: contestsValues.get( 0 ) ) {
									data.points = CommonUtils.unpackLong( reader );
								}
								break;
							case STOP:
								return false;
						}
					}
					if ( reader.available() != 0 ) {
						switch ( shouldReadNext(
								16, reader ) ) {
							case READ:
								for ( com.prirevik.rpg.network.messages.ContestData data: contestsValues.get( 0 ) ) {
									data.rank = CommonUtils.unpackInt( reader );
								}
								break;
							case STOP:
								return false;
						}
					}
					if ( reader.available() != 0 ) {
						switch ( shouldReadNext(
								16, reader ) ) {
							case READ:
								for ( com.prirevik.rpg.network.messages.ContestData data: contestsValues.get( 0 ) ) {
									data.totalPlayers = CommonUtils.unpackInt( reader );
								}
								break;
							case STOP:
								return false;
						}
					}
					if ( reader.available() != 0 ) {
						switch ( shouldReadNext(
								16, reader ) ) {
							case READ: {
								reader.beginNested();
								for ( com.prirevik.rpg.network.messages.ContestData data:
										contestsValues.get( 0 ) ) {
									// Every contest gets a new ContestExtraData once the
									// extraData column is present, even if neither task
									// map follows.
									data.extraData = new ContestExtraData();
								}
								if ( reader.available() != 0 ) {
									switch ( shouldReadNext( 16, reader ) ) {
										case READ: {
											java.util.List< Integer > taskCompletionCountSize =
													new java.util.ArrayList< Integer >();
											for ( com.prirevik.rpg.network.messages.ContestData data:
													contestsValues.get( 0 ) ) {
												// Each contest gets its map here, before its size is
												// known. A contest whose size is 0 therefore ends up
												// with an empty map rather than none.
												data.extraData.taskCompletionCount =
														new java.util.HashMap<>( 0 );
												// All per-contest sizes come first, one per contest
												// in map order, before any key. For example, two
												// contests with sizes 1 and 2 arrive as sizes 1, 2,
												// then keys a, b, c, then values x, y, z. The first
												// contest gets {a=x} and the second gets {b=y, c=z}.
												taskCompletionCountSize
														.add( Integer.valueOf( CommonUtils.unpackSize( reader ) ) );
											}
											java.util.List< java.util.List< Integer > > taskCompletionCountKeys =
													new java.util.ArrayList< java.util.List< Integer > >();
											{
												int index = 0;
												for ( com.prirevik.rpg.network.messages.ContestData data:
														contestsValues.get( 0 ) ) {
													taskCompletionCountKeys
															.add( new java.util.ArrayList< Integer >() );
													// This pass consumes the keys of every contest, so
													// it must visit contests in the same order as the
													// size loop above. Otherwise keys would be read
													// against the wrong counts.
													for ( int taskCompletionCountIndex = 0, taskCompletionCountMax =
															taskCompletionCountSize.get( index );
															taskCompletionCountIndex < taskCompletionCountMax;
															taskCompletionCountIndex++ ) {
														Integer taskCompletionCountKey =
																CommonUtils.unpackInt( reader );
														taskCompletionCountKeys
																.get( index ).add( taskCompletionCountKey );
													}
													++index;
												}
											}
											java.util.List< java.util.List< Integer > > taskCompletionCountValues =
													new java.util.ArrayList< java.util.List< Integer > >();
											{
												int index = 0;
												for ( com.prirevik.rpg.network.messages.ContestData data:
														contestsValues.get( 0 ) ) {
													taskCompletionCountValues
															.add( new java.util.ArrayList< Integer >() );
													// Values follow all keys in the same per-contest
													// grouping, so this loop must keep the same contest
													// order and counts as the key loop.
													for ( int taskCompletionCountIndex = 0,
															taskCompletionCountMax = taskCompletionCountSize
																	.get( index );
															taskCompletionCountIndex < taskCompletionCountMax;
															taskCompletionCountIndex++ ) {
														Integer taskCompletionCountValue =
																Integer.valueOf( CommonUtils.unpackInt( reader ) );
														taskCompletionCountValues
																.get( index )
																.add( taskCompletionCountValue );
													}
													++index;
												}
											}
											{
												int index = 0;
												for ( com.prirevik.rpg.network.messages.ContestData data:
														contestsValues.get( 0 ) ) {
													java.util.List< Integer > taskCompletionCountKeysList =
															taskCompletionCountKeys.get( index );
													java.util.List< Integer > taskCompletionCountValuesList =
															taskCompletionCountValues.get( index );
													// Keys and values are paired by position within each
													// contest's lists. A repeated key leaves only its
													// later value in the map.
													for ( int taskCompletionCountIndex = 0,
															taskCompletionCountMax = taskCompletionCountSize
																	.get( index );
															taskCompletionCountIndex < taskCompletionCountMax;
															taskCompletionCountIndex++ ) {
														data.extraData.taskCompletionCount
																.put(
																		taskCompletionCountKeysList.get( taskCompletionCountIndex ),
																		taskCompletionCountValuesList
																				.get( taskCompletionCountIndex ) );
													}
													++index;
												}
											}
										}
											break;
										case STOP:
											return false;
									}
								}
								if ( reader.available() != 0 ) {
									switch ( shouldReadNext(
											16, reader ) ) {
										case READ: {
											// taskPartialCount uses the same layout as
											// taskCompletionCount: all sizes, then all keys,
											// then all values, paired by position.
											java.util.List< Integer > taskPartialCountSize =
													new java.util.ArrayList< Integer >();
											for ( com.prirevik.rpg.network.messages.ContestData data:
													contestsValues.get( 0 ) ) {
												data.extraData.taskPartialCount =
														new java.util.HashMap<>( 0 );
												taskPartialCountSize
														.add( Integer.valueOf( CommonUtils.unpackSize( reader ) ) );
											}
											java.util.List< java.util.List< Integer > > taskPartialCountKeys =
													new java.util.ArrayList< java.util.List< Integer > >();
											{
												int index = 0;
												for ( com.prirevik.rpg.network.messages.ContestData data:
														contestsValues.get( 0 ) ) {
													taskPartialCountKeys
															.add( new java.util.ArrayList< Integer >() );
													for ( int taskPartialCountIndex = 0, taskPartialCountMax =
															taskPartialCountSize.get( index );
															taskPartialCountIndex < taskPartialCountMax;
															taskPartialCountIndex++ ) {
														Integer taskPartialCountKey =
																CommonUtils.unpackInt( reader );
														taskPartialCountKeys
																.get( index ).add( taskPartialCountKey );
													}
													++index;
												}
											}
											java.util.List< java.util.List< Integer > > taskPartialCountValues =
													new java.util.ArrayList< java.util.List< Integer > >();
											{
												int index = 0;
												for ( com.prirevik.rpg.network.messages.ContestData data:
														contestsValues.get( 0 ) ) {
													taskPartialCountValues
															.add( new java.util.ArrayList< Integer >() );
													for ( int taskPartialCountIndex = 0,
															taskPartialCountMax = taskPartialCountSize
																	.get( index );
															taskPartialCountIndex < taskPartialCountMax;
															taskPartialCountIndex++ ) {
														Integer taskPartialCountValue =
																Integer.valueOf( CommonUtils.unpackInt( reader ) );
														taskPartialCountValues
																.get( index )
																.add( taskPartialCountValue );
													}
													++index;
												}
											}
											{
												int index = 0;
												for ( com.prirevik.rpg.network.messages.ContestData data:
														contestsValues.get( 0 ) ) {
													java.util.List< Integer > taskPartialCountKeysList =
															taskPartialCountKeys.get( index );
													java.util.List< Integer > taskPartialCountValuesList =
															taskPartialCountValues.get( index );
													for ( int taskPartialCountIndex = 0,
															taskPartialCountMax = taskPartialCountSize
																	.get( index );
															taskPartialCountIndex < taskPartialCountMax;
															taskPartialCountIndex++ ) {
														data.extraData.taskPartialCount
																.put(
																		taskPartialCountKeysList.get( taskPartialCountIndex ),
																		taskPartialCountValuesList
																				.get( taskPartialCountIndex ) );
													}
													++index;
												}
											}
										}
											break;
										case STOP:
											return false;
									}
								}
								reader.endNested();
							}
								break;
							case STOP:
								return false;
						}
					}
					// Closes the struct opened for the value columns. The endStruct
					// below closes allContests itself.
					reader.endNested();
					java.util.List< Long > contestsKeysList =
							contestsKeys.get( 0 );
					java.util.List< com.prirevik.rpg.network.messages.ContestData > contestsValuesList =
							contestsValues.get( 0 );
					// The map is filled only here, after every column has been read.
					// If any NO_MATCH comes earlier, the method returns false and
					// contests is still the empty map created above. Pairs go in by
					// position. A repeated key keeps only its later value, so the map
					// can end up smaller than the count.
					for ( int contestsIndex = 0, contestsMax = contestsSize.get( 0 ); contestsIndex < contestsMax; contestsIndex++ ) {
						this.contests.put( contestsKeysList.get( contestsIndex ),
								contestsValuesList.get( contestsIndex ) );
					}
				}
					break;
				case STOP:
					return false;
			}
		}
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (!first && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		int contestsSize = CommonUtils.unpackSize(reader);
		this.contests = new HashMap<Long, ContestData>(Math.max(0, Math.min(contestsSize, reader.available())));
		for (int i = 0; i < contestsSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			ContestData value = new ContestData();
			value.innerReadV1(reader, false);
			this.contests.put(key, value);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		List<Long> contestKeys = new ArrayList<Long>(this.contests.keySet());
		CommonUtils.packInt(writer, contestKeys.size());
		for (Long key : contestKeys) {
			CommonUtils.packLong(writer, key);
		}
		writer.beginNested();
		writer.write(16);
		for (Long key : contestKeys) {
			CommonUtils.packLong(writer, this.contests.get(key).points);
		}
		writer.write(16);
		for (Long key : contestKeys) {
			CommonUtils.packInt(writer, this.contests.get(key).rank);
		}
		writer.write(16);
		for (Long key : contestKeys) {
			CommonUtils.packInt(writer, this.contests.get(key).totalPlayers);
		}
		writer.write(16);
		writer.beginNested();
		writer.write(16);
		for (Long key : contestKeys) {
			CommonUtils.packInt(writer, this.contests.get(key).extraData.taskCompletionCount.size());
		}
		Map<Long, List<Integer>> taskCompletionCountKeys = new HashMap<Long, List<Integer>>();
		for (Long key : contestKeys) {
			taskCompletionCountKeys.put(key, new ArrayList<Integer>(this.contests.get(key).extraData.taskCompletionCount.keySet()));
			for (Integer task : taskCompletionCountKeys.get(key)) {
				CommonUtils.packInt(writer, task);
			}
		}
		for (Long key : contestKeys) {
			for (Integer task : taskCompletionCountKeys.get(key)) {
				CommonUtils.packInt(writer, this.contests.get(key).extraData.taskCompletionCount.get(task));
			}
		}
		writer.write(16);
		for (Long key : contestKeys) {
			CommonUtils.packInt(writer, this.contests.get(key).extraData.taskPartialCount.size());
		}
		Map<Long, List<Integer>> taskPartialCountKeys = new HashMap<Long, List<Integer>>();
		for (Long key : contestKeys) {
			taskPartialCountKeys.put(key, new ArrayList<Integer>(this.contests.get(key).extraData.taskPartialCount.keySet()));
			for (Integer task : taskPartialCountKeys.get(key)) {
				CommonUtils.packInt(writer, task);
			}
		}
		for (Long key : contestKeys) {
			for (Integer task : taskPartialCountKeys.get(key)) {
				CommonUtils.packInt(writer, this.contests.get(key).extraData.taskPartialCount.get(task));
			}
		}
		writer.endNested();
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.contests.size());
		for (Map.Entry<Long, ContestData> entry : this.contests.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			entry.getValue().writeDataV1(writer);
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "contests=" + this.contests;
		return "AllContestData [" + disp + "]";
	}
}
