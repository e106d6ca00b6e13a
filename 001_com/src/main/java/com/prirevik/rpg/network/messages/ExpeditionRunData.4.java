package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields missing from a shorter stream keep their initial values: empty lists, zero counts and
 * false.
 */
public class ExpeditionRunData extends GruntMessage {

	public List<DefenderData> defenders = new ArrayList<>(0);
	
	public Integer nodesDefeated = 0;
	
	/**
	 * The rewards earned at each node.
	 */
	public List<NodeReward> nodeRewards = new ArrayList<>(0);
	
	/**
	 * The number of chests that the player has opened.
	 */
	public Integer chestsOpened = 0;

	/**
	 * The total amount of gold the player has earned.
	 */
	public Integer totalGoldEarned = 0;
	
	public Boolean deprecatedHardMode = false;
	
	public Integer difficulty = 0;
	

	
	private static int listCapacity(PacketReader in, int count) throws IOException {
		// A negative count would otherwise give a negative capacity, which ArrayList rejects.
		if(count < 0) {
			throw new IOException("Negative element count: " + count);
		}
		// Caps the initial capacity at the bytes left so a large count can't preallocate a huge
		// list; e.g. count 1000000 with 20 bytes available gives capacity 20. The list still grows
		// to hold every element read.
		return Math.min(count, Math.max(0, in.available()));
	}

	// Each field is preceded by the marker 42; reading stops at the end of the stream or at a
	// missing marker. The marker of the first field is not read when skipMarker is set.
	public void innerReadV1(PacketReader in, boolean skipMarker) throws IOException {
		// && binds before ||, so skipMarker bypasses both the end-of-stream check and the marker
		// read.
		if(skipMarker || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {

			int defenderCount = CommonUtils.unpackInt(in);
			defenders = new ArrayList(listCapacity(in, defenderCount));

			for(int index = 0; index < defenderCount; ++index) {
				DefenderData defender = new DefenderData();
				defender.innerReadV1(in, false);
				defenders.add(defender);
			}

			// The discarded boolean and drop list must still be parsed so the later fields stay
			// aligned in the stream.
			if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
				// no longer used, read and discarded
				CommonUtils.unpackBoolean(in);

				if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
					// no longer used, read and discarded
					int dropCount = CommonUtils.unpackInt(in);
					List drops = new ArrayList(listCapacity(in, dropCount));

					for(int index = 0; index < dropCount; ++index) {
						RewardDrop drop = new RewardDrop();
						drop.innerReadV1(in, false);
						drops.add(drop);
					}

					if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
						nodesDefeated = CommonUtils.unpackInt(in);

						if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
							int rewardCount = CommonUtils.unpackInt(in);
							nodeRewards = new ArrayList(listCapacity(in, rewardCount));

							for(int index = 0; index < rewardCount; ++index) {
								NodeReward reward = new NodeReward();
								reward.innerReadV1(in, false);
								nodeRewards.add(reward);
							}

							if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
								chestsOpened = CommonUtils.unpackInt(in);

								if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
									totalGoldEarned = CommonUtils.unpackInt(in);
									
									if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
										deprecatedHardMode = CommonUtils.unpackBoolean(in);
										
										if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
											difficulty = CommonUtils.unpackInt(in);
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
