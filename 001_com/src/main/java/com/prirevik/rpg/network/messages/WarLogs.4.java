package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;

public class WarLogs extends GruntMessage {

	public static String getFullName_Static() {
		return "WarLogs1";
	}

	public WarFightLog attackLog = new WarFightLog();
	public WarFightLog defenseLog = new WarFightLog();
	public WarFightLog battleLog = new WarFightLog();
	public WarBattleLog warLog = new WarBattleLog();
	public WarLog allTimeLog = new WarLog();

	protected boolean innerReadFieldAllTimeLog(PacketReader in) throws IOException {
		if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
				case READ: {
					in.beginNested();
					{
						allTimeLog = new WarLog();
						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
								case READ: {
									allTimeLog.hasNew = CommonUtils.unpackBoolean(in);
									break;
								}

								case STOP: {
									return false;
								}

							}
						}
						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
								case READ: {
									in.beginNested();
									{
										int tempCount = CommonUtils.unpackSize(in);
										allTimeLog.wars = new ArrayList<WarSummary>(tempCount);
										for (int i = 0; i < tempCount; ++i) {
											WarSummary temp = new WarSummary();
											allTimeLog.wars.add(temp);
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.rank = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.offensiveWins = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.offensiveLoses = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.defensiveWins = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.defensiveLoses = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.warStartTime = CommonUtils.unpackLong(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.mMR = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary temp : allTimeLog.wars) {
														temp.rewardTier = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										in.endNested();
									}
									break;
								}

								case STOP: {
									return false;
								}

							}
						}

						in.endNested();
					}
					break;
				}

				case STOP: {
					return false;
				}

			}
		}
		return true;
	}

	public void innerReadV1(PacketReader in, boolean constructing) throws IOException {
		if (!constructing && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
			return;
		}

		attackLog = new WarFightLog();
		attackLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		defenseLog = new WarFightLog();
		defenseLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		battleLog = new WarFightLog();
		battleLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		warLog = new WarBattleLog();
		warLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		allTimeLog = new WarLog();
		allTimeLog.innerReadV1(in, false);
	}

	@Override
	public void writeData(PacketWriter out) throws IOException {
		out.write(16);
		out.beginNested();
			attackLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			defenseLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			battleLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			warLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			allTimeLog.writeData(out);
		out.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter out) throws IOException {
		CommonUtils.packInt(out, 42);
		attackLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		defenseLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		battleLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		warLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		allTimeLog.writeDataV1(out);
	}

	@Override
	public String toString() {
		String str = "";
		str += "attackLog=" + attackLog;
		str += ", defenseLog=" + defenseLog;
		str += ", battleLog=" + battleLog;
		str += ", warLog=" + warLog;
		str += ", allTimeLog=" + allTimeLog;
		return "WarLogs [" + str + "]";
	}
}
