package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuildWarBattleExtra extends GruntMessage {

	public Long startTime = 0L;
	public Long victoryTime = 0L;
	
	public Boolean surrendered = false;
	
	public Integer pointsEarned = 0;
	public Integer targetPoints = 0;
	
	public Map<Long, WarOpponentData> defenders = new HashMap<>(0);
	
	public Map<Long, WarMemberBattleData> attackers = new HashMap<>(0);

	public Boolean ended = false;

	protected boolean innerReadFieldAttackers(PacketReader reader) throws IOException {
		while (reader.available() != 0) {
			ReadActionCodes action = shouldReadNext(16, reader);
			switch (action) {
			
				case STOP :
					return false;
					
				case READ :
					
					List<Integer> _attackers_size_ = new ArrayList<>();
					List<List<Long>> _attackers_keys_ = new ArrayList<>();
					List<List<WarMemberBattleData>> _attackers_val_ = new ArrayList<>();

					this.attackers = new HashMap<>(0);

					_attackers_size_.add(CommonUtils.unpackSize(reader));
					_attackers_keys_.add(new ArrayList<Long>());
					
					for (int _attackers_inner_ = 0; _attackers_inner_ < _attackers_size_.get(0); ++_attackers_inner_) {
						Long _attackers_temp_;
						_attackers_temp_ = CommonUtils.unpackLong(reader);
						_attackers_keys_.get(0).add(_attackers_temp_);
					}
					_attackers_val_.add(new ArrayList<WarMemberBattleData>());
					reader.beginNested();
					for (int _attackers_inner_ = 0; _attackers_inner_ < _attackers_size_.get(0); ++_attackers_inner_) {
						WarMemberBattleData _attackers_temp_ = new WarMemberBattleData();
						_attackers_val_.get(0).add(_attackers_temp_);
					}
					// the values are read column by column: one pass over all entries per field
					while (reader.available() != 0) {
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									int ordinal = CommonUtils.unpackInt(reader);
									_attackers_inner_.status = ordinal >= 0 && ordinal < GuildWarStatus.valuesCached().length
											? GuildWarStatus.valuesCached()[ordinal] : GuildWarStatus.UNKNOWN;
								}
								break;
							default :
								break;
						}
						break;
					}
					while (reader.available() != 0) {
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									_attackers_inner_.contribution = CommonUtils.unpackInt(reader);
								}
								break;
							default :
								break;
						}
						break;
					}
					while (reader.available() != 0) {
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									_attackers_inner_.attacksDone = CommonUtils.unpackInt(reader);
								}
								break;
							default :
								break;
						}
						break;
					}
					while (reader.available() != 0) {
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									int _attackers_size2_ = CommonUtils.unpackSize(reader);
									_attackers_inner_.attacks = new ArrayList<Boolean>(initialCapacity(_attackers_size2_, reader));
									for (int _attackers_inner2_ = 0; _attackers_inner2_ < _attackers_size2_; ++_attackers_inner2_) {
										Boolean _attackers_temp_;
										_attackers_temp_ = CommonUtils.unpackBoolean(reader);
										_attackers_inner_.attacks.add(_attackers_temp_);
									}
								}
								break;
							default :
								break;
						}
						break;
					}
					reader.endNested();
					List<Long> _attackers_keys3_ = _attackers_keys_.get(0);
					List<WarMemberBattleData> _attackers_val3_ = _attackers_val_.get(0);
					int _attackers_size3_ = _attackers_size_.get(0);
					for (int _attackers_inner_ = 0; _attackers_inner_ < _attackers_size3_; ++_attackers_inner_) {
						this.attackers.put(_attackers_keys3_.get(_attackers_inner_), _attackers_val3_.get(_attackers_inner_));
					}
					

					break;
				default:
					break;
			}
			return true;
		}
		
		return true;
	}
	
	private static int initialCapacity(int size, PacketReader reader) throws IOException {
		// every entry takes at least one byte of the remaining input
		return (int) Math.max(0L, Math.min((long) size, (long) reader.available()));
	}

	@Override
	public void innerReadV1(PacketReader r, boolean ergonomic) throws IOException {
		// every field is preceded by the marker 42 (only the first one is skipped when ergonomic is set);
		// reading stops at the first field whose marker is missing
		if (ergonomic || r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
			this.startTime = CommonUtils.unpackLong(r);
			if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
				this.victoryTime = CommonUtils.unpackLong(r);
				if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
					this.surrendered = CommonUtils.unpackBoolean(r);
					if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
						this.pointsEarned = CommonUtils.unpackInt(r);
						if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
							this.targetPoints = CommonUtils.unpackInt(r);
							if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
								int defenders_size = CommonUtils.unpackInt(r);
								this.defenders = new HashMap<>(initialCapacity(defenders_size, r));
								for (int defenders_inner = 0; defenders_inner < defenders_size; ++defenders_inner) {
									Long defenders_key = CommonUtils.unpackLong(r);
									WarOpponentData defenders_val = new WarOpponentData();
									defenders_val.innerReadV1(r, false);
									this.defenders.put(defenders_key, defenders_val);
								}
								if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
									int attackers_size = CommonUtils.unpackInt(r);
									this.attackers = new HashMap<>(initialCapacity(attackers_size, r));
									for (int attackers_inner = 0; attackers_inner < attackers_size; ++attackers_inner) {
										Long attackers_key = CommonUtils.unpackLong(r);
										WarMemberBattleData attackers_val = new WarMemberBattleData();
										attackers_val.innerReadV1(r, false);
										this.attackers.put(attackers_key, attackers_val);
									}
									if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
										this.ended = CommonUtils.unpackBoolean(r);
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
